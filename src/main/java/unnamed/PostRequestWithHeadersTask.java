/*
 * Background task that sends a POST with form parameters and extra request headers through
 * HttpClientUtils.fromToService and returns the body text. It differs from the plain POST task
 * only in passing headers as an extra argument.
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

public class PostRequestWithHeadersTask extends MyAsyncTask {

    private final String url;
    private final Map params;
    /**
     * Forwarded unchanged to fromToService together with params.
     */
    private final Map headers;

    public PostRequestWithHeadersTask(MyCallBack callBack, int requestCode, String url, Map params,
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
            // "UTF-8" is the fallback charset name for the body, used only when the response
            // declares none.
            resultData = EntityUtils.toString(
                    HttpClientUtils.fromToService(HttpMethod.POST, url, params, "UTF-8", headers),
                    "UTF-8");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null whenever a ClientProtocolException or IOException was caught above.
        return resultData;
    }
}
