/*
 * Reads the values of a set of activity views, checks each one against a rule string, and returns
 * them in a map keyed by field name. At the first field that fails it shows a toast and returns
 * null instead. Each entry of from is paired by index with id and, when zendEnums is given, with
 * zendEnums. Values come from FragmentUtils.getViewValue, so only the view types it handles yield
 * text. A second helper goes the other way and writes one string into a view according to the
 * view's type.
 */
package org.drarenix.utils.view.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.drarenix.utils.string.MyStringUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.view.fragment.FragmentUtils;
import org.drarenix.utils.zend.ZendEnum;

/**
 * @ClassName: ActivityUtils
 * @ConstructorName: ActivityUtils
 */
public class ActivityUtils {

	/**
	 * 描述: 构造方法
	 */
	private ActivityUtils() {

	}
	
	/**
	 * 从activity取值并验证
	 * @param from
	 * rules 数组。格式：fieldName@rule-msg,;
	 * @param id
	 * 提供from中每个的字段在activity中的id
	 * @param zendEnums
	 * 在zend中的关键字，用于正则验证，可为null
	 * @return
	 * map。传递数组为(name@rule-msg, id...)为(name:value...)
	 * <p>
	 * 如果验证不成功，提示，返回null。如果验证成功，返回map
	 */
	public static Map getFormToMap(Context context, Activity activity, String[] from, int[] id, ZendEnum[] zendEnums){
		// Fields are added as they pass, but null is returned as soon as one field fails, so
		// callers never receive a partial map.
		Map map = new HashMap();
		int i = 0;
		for(String item : from){
			// For "age@required;maxs:120-Age is invalid" the field is "age", the rule is
			// "required;maxs:120" and the message is "Age is invalid". An entry with no "@" gets
			// an empty rule, which splits into no rules, so it passes unchecked and is stored
			// under the whole entry as its key.
			String field = StringUtils.substringBefore(item, "@");
			String ruleAndMsg = StringUtils.substringAfter(item, "@");
			String rule = StringUtils.substringBefore(ruleAndMsg, "-");
			String msg = "";
			// Without a dash the message stays empty, and any toast for this field shows empty
			// text.
			if(StringUtils.indexOf(ruleAndMsg, "-") != -1){
				 msg = StringUtils.substringAfter(ruleAndMsg, "-");
			}
			View view = activity.findViewById(id[i]);
			String value = FragmentUtils.getViewValue(view);
			//验证符号null，不处理，直接put
			if(StringUtils.indexOf(rule, "null") == -1){
				//分割
				String[] ruleS = StringUtils.split(rule, ";");
				//验证正确通过个数
				int right = 0;
				// A field passes only if every rule increments right, so a rule name that matches
				// no branch always fails the field. With value "30": required passes, 30 minus 120
				// is not positive so maxs passes, and right is 2 of 2.
				for(String oneRule : ruleS){
					//验证必填
					if(StringUtils.indexOf(oneRule, "required") != -1 && StringUtils.indexOf(oneRule, "norequired") == -1){
						if(StringUtils.isNotBlank(value)){
							right++;
						}
					//验证最大数
					}else if(StringUtils.indexOf(oneRule, "maxs") != -1){
						String sub = StringUtils.substringAfter(oneRule, ":");
						// A non-numeric or null value fails maxs and mins rather than being
						// compared.
						if(NumberUtils.isNumber(value)){
							if((NumberUtils.toDouble(value) - NumberUtils.toDouble(sub)) <= 0){
								right++;
							}
						}
					//验证最小数
					}else if(StringUtils.indexOf(oneRule, "mins") != -1){
						String sub = StringUtils.substringAfter(oneRule, ":");
						if(NumberUtils.isNumber(value)){
							if((NumberUtils.toDouble(value) - NumberUtils.toDouble(sub)) >= 0){
								right++;
							}
						}
					//验证最大长度
					}else if(StringUtils.indexOf(oneRule, "maxleng") != -1){
						String sub = StringUtils.substringAfter(oneRule, ":");
						// StringUtils.length counts null as 0, so an unreadable view passes
						// maxleng and fails any minleng above 0.
						if(StringUtils.length(value) <= NumberUtils.toInt(sub)){
							right++;
						}
					//验证最小长度
					}else if(StringUtils.indexOf(oneRule, "minleng") != -1){
						String sub = StringUtils.substringAfter(oneRule, ":");
						if(StringUtils.length(value) >= NumberUtils.toInt(sub)){
							right++;
						}
					//如果非必填，这跳过
					}else if(StringUtils.indexOf(oneRule, "norequired") != -1){
						right++;
					}
				}
				//如果验证无通过
				if(right != ruleS.length){
					ToastUtile.toastShort(context, msg);
					return null;
				}else{
					//验证zend
					ZendEnum e = zendEnums == null ? null : zendEnums[i];
					if(e != null){
						boolean success = MyStringUtils.valiRegexp(value, e.getName());
						//不符合zend
						if(!success){
							ToastUtile.toastShort(context, msg);
							return null;
						}else{
							//符合zend
							//如果值需要URLEncode
							if(StringUtils.indexOf(field, "$") != -1){
								// A "$" splits the field into charset and key: "GBK$name" is
								// stored under "name" and encoded with GBK, while "$name" falls
								// back to UTF-8. An unsupported charset prints a stack trace and
								// leaves the field out of the map, and the loop goes on.
								try {
									map.put(StringUtils.substringAfter(field, "$"), URLEncoder.encode(value, StringUtils.defaultIfBlank(StringUtils.substringBefore(field, "$"),"UTF-8")));
								} catch (UnsupportedEncodingException ee) {
									ee.printStackTrace();
								}
							}else{
								//不处理，直接放入
								map.put(field, value);
							}
						}
					//可以没有zend，但是依然可以URLEncode
					}else{
						//如果值需要URLEncode
						if(StringUtils.indexOf(field, "$") != -1){
							try {
								map.put(StringUtils.substringAfter(field, "$"), URLEncoder.encode(value, StringUtils.defaultIfBlank(StringUtils.substringBefore(field, "$"),"UTF-8")));
							} catch (UnsupportedEncodingException ee) {
								ee.printStackTrace();
							}
						}else{
							//不处理，直接放入
							map.put(field, value);
						}
					}
				}
			//验证符号等于NULL
			}else{
				// A rule containing "null" anywhere skips every check, including the zendEnums
				// step, but the "$" encoding still applies.
				if(StringUtils.indexOf(field, "$") != -1){
					try {
						map.put(StringUtils.substringAfter(field, "$"), URLEncoder.encode(value, StringUtils.defaultIfBlank(StringUtils.substringBefore(field, "$"),"UTF-8")));
					} catch (UnsupportedEncodingException ee) {
						ee.printStackTrace();
					}
				}else{
					map.put(field, value);
				}
			}
			// Advanced only after a field is fully handled, which keeps id and zendEnums aligned
			// with from.
			i++;
		}
		return map;
	}
	
	/**
	 * Sets TextView text, Spinner selection position parsed as an int, or RatingBar rating parsed
	 * as a float. Other view types and unknown ids are ignored. Non-numeric content for a Spinner
	 * or RatingBar throws NumberFormatException.
	 */
	public static void setStringToView(Activity activity, int id, String content){
		View view = activity.findViewById(id);
		if(view instanceof TextView){
			((TextView)view).setText(content);
		}else if(view instanceof Spinner){
			((Spinner)view).setSelection(Integer.parseInt(content));
		}else if(view instanceof RatingBar){
			((RatingBar)view).setRating(Float.parseFloat(content));
		}
	}
	
}
