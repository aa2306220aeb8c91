/*
 * Static helpers that pick one of four request task classes, chosen by method (GET or POST) and by
 * whether a header map is given. Each builds its task from the callback, duration, URL and
 * parameters and calls execute on it right away.
 */
package org.drarenix.utils.net;

import java.util.Map;

import org.drarenix.utils.view.loaders.MyCallBack;

import unnamed.GetRequestTask;
import unnamed.GetRequestWithHeadersTask;
import unnamed.PostRequestTask;
import unnamed.PostRequestWithHeadersTask;

public class HttpAjaxUtils {

	private HttpAjaxUtils() {
	}

	public static void get(MyCallBack callBack, int duration, String url, Map Param) {

		new GetRequestTask(callBack, duration, url, Param).execute();
	}
	
	public static void get(MyCallBack callBack, int duration, String url, Map Param,Map head) {

		new GetRequestWithHeadersTask(callBack, duration, url, Param,head).execute();
	}

	public static void post(MyCallBack callBack, int duration, String url, Map Param) {

		new PostRequestTask(callBack, duration, url, Param).execute();
	}
	

	public static void post(MyCallBack callBack, int duration, String url, Map Param,Map head) {

		new PostRequestWithHeadersTask(callBack, duration, url, Param,head).execute();
	}

}
