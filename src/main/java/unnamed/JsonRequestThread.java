/*
 * Thread that fetches a URL, parses the body with a reflective parser and hands the result to a
 * handler. run chooses among GET, form POST, multipart file upload and multipart photo upload by
 * which of paramList, extraString and extraList were set. It logs the response and then calls the
 * public static method named "parse" plus the parser class's simple name. The result, or null on
 * any failure, arrives as message.obj under what; a cancelled run sends 404 instead.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestThread extends Thread{
	static String parsePrefix="parse";
	Class parserClass;
	Handler handler;
	int what=-1;
	String url="";
	public volatile boolean cancelled=false;
	private List paramList=null;
	private Context context;
	String extraString;
	List extraList;
	public JsonRequestThread(Context context, Class parserClass, String url, List paramList,Handler handler,int what){
		this.url=url;
		this.paramList=paramList;
		this.parserClass=parserClass;
		this.handler=handler;
		this.what=what;
		this.context=context;
	}
	public JsonRequestThread(Context context, Class parserClass, String url, List paramList,String extraString,Handler handler,int what){
		this.url=url;
		this.paramList=paramList;
		this.parserClass=parserClass;
		this.handler=handler;
		this.what=what;
		this.context=context;
		this.extraString=extraString;
		
	}
	public JsonRequestThread(Context context, Class parserClass, String url, List paramList,List list,Handler handler,int what){
		this.url=url;
		this.paramList=paramList;
		this.parserClass=parserClass;
		this.handler=handler;
		this.what=what;
		this.context=context;
		this.extraList=list;
	}
	
	public JsonRequestThread(Context context, Class parserClass, String url, Handler handler,int what){
		this.url=url;
		this.parserClass=parserClass;
		this.handler=handler;
		this.what=what;
		this.context=context;
	}
	public Object parseResponse(Class parserClass, String response)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		// For a parser class Weather this calls parseWeather(String), passing the Class as
		// receiver, so the method must be static; if it is missing, NoSuchMethodException is
		// thrown.
		Object result = parserClass.getMethod(parsePrefix + parserClass.getSimpleName(), String.class).invoke(parserClass, response);
		return result;
	}
	@Override
	public void run(){
		super.run();
		String origin = null;
		// A null paramList always means GET, even if an extra was set, and extraString is tested
		// before extraList.
		if (paramList == null) {
			origin = NetworkApi.httpGet(url, context);
		} else if(extraString==null&&extraList==null){
			origin = NetworkApi.postForm(url, paramList,context);
		}else if(extraString!=null){
			origin = NetworkApi.postMultipartFile(this.context, url, paramList, extraString);
		}else if(extraList!=null){
			origin = NetworkApi.postMultipartPhotos(this.context, url, paramList, extraList);
			Logger.info("picture result", origin+"");
		}
		
		if(origin!=null){
			try {
				Logger.info("无线城市 result",new JSONObject(origin).toString());
				StringBuffer buffer=new StringBuffer(new JSONObject(origin).toString());
				// Responses over 1000 characters are also logged in 300-character slices tagged by
				// their offset: 1250 characters give slices at 0, 300, 600 and 900, plus a
				// 50-character tail at 1200.
				if(buffer.length()>1000){
					for (int i = 0; i < buffer.length(); i = i+300) {
						if(i+300 >buffer.length())
							Logger.debug("---"+i, buffer.substring(i));
						else{
							Logger.debug("---"+i, buffer.substring(i, i+300));
						}
					}
				}
			} catch (JSONException e) {
				// A body that is not a JSON object only skips this logging; parsing below still
				// runs.
				e.printStackTrace();
			}
		}else{
			Logger.info("无线城市 result",null+"");
		}
		
		Object result = null;
		// cancelled is public (set when the user cancels); if it is already true here, the handler gets 404 instead of the
		// parsed result.
		if (cancelled) {
			handler.sendEmptyMessage(404);
		} else {
			if (origin != null) {
				try {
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
			// Checked again after parsing, so a cancel that lands during the parse still gives
			// 404.
			if (cancelled) {
				handler.sendEmptyMessage(404);
			} else {
				handler.sendMessage(message);
			}
			// Set after delivery, so once run ends the flag reads true whether or not the request
			// was cancelled.
			cancelled = true;
		}
	}
}
