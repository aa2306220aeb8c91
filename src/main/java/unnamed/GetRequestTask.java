/*
 * Background task for MyAsyncTask that sends a GET with params through
 * HttpClientUtils.fromToService using UTF-8. It reads the response entity into a String and
 * returns it as the task result.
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

public class GetRequestTask extends MyAsyncTask {

    private final String url;
    private final Map params;

    public GetRequestTask(MyCallBack callBack, int requestCode, String url, Map params) {
        super(callBack, requestCode);
        this.url = url;
        this.params = params;
    }

    @Override
    protected Object doInBackground(Object... paramsArr) {
        // Stays null if either caught exception occurs, so a null result means the request or the
        // read failed.
        String resultData = null;
        try {
            // The second UTF-8 is the charset used only when the response declares none.
            resultData = EntityUtils.toString(
                    HttpClientUtils.fromToService(HttpMethod.GET, url, params, "UTF-8"), "UTF-8");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultData;
    }
}
