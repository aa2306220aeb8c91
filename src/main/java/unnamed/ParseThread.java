/*
 * Thread like ParseRequestThread that uses NetworkApi's anonymous calls. With a paramList it sends
 * a form post, or a multipart file post when extraString is set; without one it sends an anonymous
 * GET. The body is logged, parsed by the public static parse method named after the parser class,
 * and sent to the handler as message.obj under what, or as null on failure.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseThread extends Thread {
	private Context context;
	Class parserClass;
	Handler handler;
	int what = -1;
	String url = "";
	/**
	 * If it is true when run reaches the check, the handler gets 404 and nothing is parsed; run
	 * sets it true after sending its message.
	 */
	public boolean finished = false;
	String extraString;
	static String parsePrefix = "parse";
	private List paramList = null;

	public ParseThread(Context context, Class parserClass, String url,
			Handler handler, int what) {
		this.url = url;
		this.parserClass = parserClass;
		this.handler = handler;
		this.what = what;
		this.context = context;
	}

	public ParseThread(Context context, Class parserClass, String url,
			List paramList, Handler handler, int what) {
		this.url = url;
		this.paramList = paramList;
		this.parserClass = parserClass;
		this.handler = handler;
		this.what = what;
		this.context = context;
	}

	public Object parseResponse(Class parserClass, String response)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		Object result = parserClass.getMethod(parsePrefix + parserClass.getSimpleName(), String.class).invoke(parserClass, response);
		return result;
	}

	@Override
	public void run() {
		super.run();
		String origin = null;
		if (paramList != null) {
			if (extraString == null) {
				origin = NetworkApi.postFormAnonymous(url, paramList, context);
			} else {
				origin = NetworkApi.postMultipartFileAnonymous(context, url,
						paramList, extraString);
			}
		} else {
			origin = NetworkApi.httpGetAnonymous(url, context);
		}
		if(origin!=null){
			try {
				Logger.info("无线城市 result",new JSONObject(origin).toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			Logger.info("无线城市 result",null+"");
		}
		
		Object result = null;
		if (finished) {
			handler.sendEmptyMessage(404);
		} else {
			if (origin != null) {
				try {
					// Any reflection or parser exception is printed and leaves result null, and
					// that null is still delivered.
					result = parseResponse(parserClass, origin);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Message message = new Message();
			message.what = what;
			try {
				message.obj = result;
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendMessage(message);
			finished = true;
		}
	}

}
