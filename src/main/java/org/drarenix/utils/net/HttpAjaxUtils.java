package org.drarenix.utils.net;

import java.util.Map;

import org.drarenix.utils.view.loaders.MyCallBack;

import unnamed.AjaxGetTask;
import unnamed.AjaxGetWithHeadTask;
import unnamed.AjaxPostTask;
import unnamed.AjaxPostWithHeadTask;

/**
 * Each call starts a new task and returns at once. callBack and duration are handed to that task
 * unchanged.
 */
public class HttpAjaxUtils {

	private HttpAjaxUtils() {
	}

	public static void get(MyCallBack callBack, int duration, String url, Map Param) {

		new AjaxGetTask(callBack, duration, url, Param).execute();
	}
	
	public static void get(MyCallBack callBack, int duration, String url, Map Param,Map head) {

		new AjaxGetWithHeadTask(callBack, duration, url, Param,head).execute();
	}

	public static void post(MyCallBack callBack, int duration, String url, Map Param) {

		new AjaxPostTask(callBack, duration, url, Param).execute();
	}
	

	public static void post(MyCallBack callBack, int duration, String url, Map Param,Map head) {

		new AjaxPostWithHeadTask(callBack, duration, url, Param,head).execute();
	}

}
