/*
 * Background task that sends a GET with both query parameters and extra request headers through
 * HttpClientUtils.fromToService and returns the response body as a String. Client-protocol and I/O
 * errors are printed and leave the result null.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;
import org.drarenix.utils.net.http.HttpClientUtils;
import org.drarenix.utils.net.http.HttpMethod;
import org.drarenix.utils.view.loaders.MyAsyncTask;
import org.drarenix.utils.view.loaders.MyCallBack;

public class GetRequestWithHeadersTask extends MyAsyncTask {

    private final String url;
    private final Map params;
    /**
     * Passed as the last argument of fromToService, next to params.
     */
    private final Map headers;

    public GetRequestWithHeadersTask(MyCallBack callBack, int requestCode, String url, Map params,
                                     Map headers) {
        super(callBack, requestCode);
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    @Override
    protected Object doInBackground(Object... paramsArr) {
        String resultData = null;
        try {
            // The trailing "UTF-8" is the fallback charset name, used only when the response names
            // none.
            resultData = EntityUtils.toString(
                    HttpClientUtils.fromToService(HttpMethod.GET, url, params, "UTF-8", headers),
                    "UTF-8");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when an exception was caught; otherwise the whole body text.
        return resultData;
    }
}
