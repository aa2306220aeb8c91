/*
 * Sends request parameters to the app's backend through the shared HTTP helper, and splits raw
 * response text into a leading status part and the body that follows. Both request methods encode
 * parameters as UTF-8 and attach headers that MapUtils builds from the BaseApp instance.
 */
package com.drarenix.appointment.utils;

import com.drarenix.appointment.BaseApp;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.drarenix.utils.net.http.HttpClientUtils;
import org.drarenix.utils.net.http.HttpMethod;

public class UrlsParamUtils {
    public static final String BASE_URL = "http://wap.appointment.example/GetXML/";

    /**
     * POSTs to a fixed API endpoint that is separate from BASE_URL.
     */
    public static HttpEntity getHttpEntityParams(Map paramsMap,BaseApp baseApp) throws IOException{
        return HttpClientUtils.fromToService(HttpMethod.POST, "http://api.appointment.example/app/api.php",
                paramsMap, "utf-8", MapUtils.getHttpHeadMap(baseApp));
    }
    public static HttpEntity getHttpEntitys(Map paramsMap,BaseApp baseApp) throws IOException{
        return HttpClientUtils.fromToService(HttpMethod.GET, BASE_URL,
                paramsMap, "utf-8", MapUtils.getHttpHeadMap(baseApp));
    }

    /**
     * Null or blank input gives an empty string; otherwise the result is the first five
     * characters, or fewer if the input is shorter.
     */
    public static String getReturnMessage(String str){
        String messageReturnString = "";
        if(StringUtils.isNotBlank(str)){
           messageReturnString = StringUtils.left(str, 5);
        }
        return messageReturnString;
    }
    /**
     * Skips the first six characters, so "12345Xdata" gives "data": character index 5 separates
     * the status from the body.
     */
    public static String  getReturnResult(String str){
        String messageReturnString = "";
        if(StringUtils.isNotBlank(str)){
            messageReturnString = str.substring(6,str.length());
        }
        return messageReturnString;
    }
}
