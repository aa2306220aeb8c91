/*
 * Provides helpers for support-library fragment transactions and for moving values between a view
 * hierarchy and maps. getViewValue turns a view into text and feeds both form readers.
 * getViewToMap copies values without checks, while getFormToMap applies the same rule strings as
 * ActivityUtils but searches under a given View. The setters go the other way, writing map or
 * string values into views by type, with optional date formatting. Key arrays and id arrays are
 * paired by index.
 */
package org.drarenix.utils.view.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.drarenix.utils.date.DateUtils;
import org.drarenix.utils.string.MyStringUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.zend.ZendEnum;

/** 
 * @ClassName: FragmentUtils
 * @ConstructorName: FragmentUtils
 */
public class FragmentUtils {

	/**
	 * 描述: 构造方法
	 */
	private FragmentUtils() {

	}
	
	/**
	 * add
	 * @param fm
	 * @param fragment
	 * @param id
	 */
	public static void add(FragmentManager fm, Fragment fragment, int id){
		// commit only schedules the transaction, so the fragment is attached on a later pass of
		// the main thread rather than before this method returns.
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(id, fragment);
		ft.commit();
	}
	
	/**
	 * remove
	 * @param fm
	 * @param fragment
	 */
	public static void remove(FragmentManager fm, Fragment fragment){
		FragmentTransaction ft = fm.beginTransaction();
		ft.remove(fragment);
		ft.commit();
	}
	
	/**
	 * replace
	 * @param fm
	 * @param fragment
	 * @param id
	 */
	public static void replace(FragmentManager fm, Fragment fragment, int id){
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(id, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// The back stack entry lets back restore the replaced fragment; replaceNo omits it, so
		// back cannot undo that change.
		ft.addToBackStack(null);//加入回退栈
		ft.commit();
	}
	
	/**
	 * replaceNo
	 * @param fm
	 * @param fragment
	 * @param id
	 */
	public static void replaceNo(FragmentManager fm, Fragment fragment, int id){
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(id, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}
	
	/**
	 * popStack
	 * @param fm
	 * @param number
	 */
	public static void popStack(FragmentManager fm, int number){
		// popBackStack only enqueues each pop, so the pops run later. A number of zero or less
		// pops nothing.
		for(int i=0; i<number; i++){
			fm.popBackStack();
		}
	}
	
	/**
	 * replace
	 * @param fm
	 * @param fragment
	 * @param id
	 * @param number
	 */
	public static void replace(FragmentManager fm, Fragment fragment, int id, int number){
		for(int i=0; i<number; i++){
			// The immediate variant finishes each pop before the next starts, so the new replace
			// lands on the already shortened stack. For example, number 2 removes two entries and
			// then adds one.
			fm.popBackStackImmediate();
		}
		replace(fm, fragment, id);
	}
	
	/**
	 * 描述: setMapToView
	 * 将map的值设置给view
	 * @param from
	 * @param id
	 * @param map
	 */
	public static void setMapValueToView(View view, Map map, String[] from, int[] id){
		int i = 0;
		for(String item : from){
			String value = null;
			// An entry "created@time-yyyy-MM-dd" reads the key "created" and formats with
			// "yyyy-MM-dd", which is everything after the first dash. Any "@" entry whose rule
			// does not start with "time" leaves the value null.
			if(StringUtils.indexOf(item, "@") != -1){
				String ruleS = StringUtils.substringAfter(item, "@");
				if(StringUtils.startsWithIgnoreCase(ruleS, "time")){
					value = ObjectUtils.toString(map.get(StringUtils.substringBefore(item, "@")));
					// Numeric values are read as milliseconds since the epoch. Non-numeric values
					// are shown unformatted.
					if(NumberUtils.isNumber(value)){
						value = DateUtils.dateFormat(new Date((long) NumberUtils.toDouble(value)), StringUtils.substringAfter(ruleS, "-"));
					}
				}
			}else{
				// ObjectUtils.toString gives "" for a missing key.
				value = ObjectUtils.toString(map.get(item));
			}
			View vi = view.findViewById(id[i]);
			// Only the RatingBar branch catches parse failures; a Spinner needs an integer
			// position. Unknown ids and other view types are skipped, but they still use up their
			// index.
			if(vi instanceof TextView){
				((TextView)vi).setText(value);
			}else if(vi instanceof Spinner){
				((Spinner)vi).setSelection(Integer.parseInt(value));
			}else if(vi instanceof RatingBar){
				try {
					float number = Float.parseFloat(value);
					((RatingBar)vi).setRating(number);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			i++;
		}
	}
	
	/**
	 * 描述: 
	 * @param view
	 * @param id
	 * @param content
	 */
	public static void setStringToView(View view, int id, String content){
		// Uses the same type dispatch as ActivityUtils.setStringToView, but looks up the id under
		// the given view.
		View temp = view.findViewById(id);
		if(temp instanceof TextView){
			((TextView)temp).setText(content);
		}else if(temp instanceof Spinner){
			((Spinner)temp).setSelection(Integer.parseInt(content));
		}else if(temp instanceof RatingBar){
			((RatingBar)temp).setRating(Float.parseFloat(content));
		}
	}
	
	/**
	 * 从界面取值并验证
	 * @param from
	 * rules 数组。格式：fieldName@rule-msg,;
	 * @param id
	 * 提供from中每个的字段在fragment中的id
	 * @param zendEnums
	 * 在zend中的关键字，用于正则验证，可为null
	 * @return
	 * map。传递数组为(name@rule-msg, id...)为(name:value...)
	 * <p>
	 * 如果验证不成功，提示，返回null。如果验证成功，返回map
	 */
	public static Map getFormToMap(Context context, View view, String[] from, int[] id, ZendEnum[] zendEnums){
		// Shows a toast and returns null at the first failing field. Otherwise every field has
		// been processed, though an unsupported charset leaves that one field out.
		Map map = new HashMap();
		int i = 0;
		for(String item : from){
			// Only the first "@" and the first "-" split an entry into field, rules joined by ";",
			// and message.
			String field = StringUtils.substringBefore(item, "@");
			String ruleAndMsg = StringUtils.substringAfter(item, "@");
			String rule = StringUtils.substringBefore(ruleAndMsg, "-");
			String msg = "";
			if(StringUtils.indexOf(ruleAndMsg, "-") != -1){
				 msg = StringUtils.substringAfter(ruleAndMsg, "-");
			}
			View view2 = view.findViewById(id[i]);
			String value = getViewValue(view2);
			//验证符号null，不处理，直接put
			if(StringUtils.indexOf(rule, "null") == -1){
				//分割
				String[] ruleS = StringUtils.split(rule, ";");
				//验证正确通过个数
				int right = 0;
				// Every rule must pass for the field to pass, and unrecognised rule names count as
				// failures.
				for(String oneRule : ruleS){
					//验证必填
					if(StringUtils.indexOf(oneRule, "required") != -1 && StringUtils.indexOf(oneRule, "norequired") == -1){
						if(StringUtils.isNotBlank(value)){
							right++;
						}
					//验证最大数
					}else if(StringUtils.indexOf(oneRule, "maxs") != -1){
						String sub = StringUtils.substringAfter(oneRule, ":");
						// maxs and mins compare as doubles: mins:18 passes "18" and "18.5" but
						// fails "17" and "abc".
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
						// The length checks count a null value as 0 characters.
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
				// A rule mentioning "null" bypasses validation but still honours "$" encoding.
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
			i++;
		}
		return map;
	}
	
	/**
	 * 获取From到MAP中
	 * @param from 
	 * 字段的字符数组
	 * @param id
	 * 字段在view中的view id字符数组
	 * <p>
	 * 可以获取EditText、TextView、Spinner、RatingBar的值
	 * spinner取的是选中位置
	 * <p>
	 * 元素数量，类型与ID必须一致
	 * @return
	 * 一个字段和值的map
	 */
	public static Map getViewToMap(Context context, View view, String[] from, int[] id){
		// Nothing is validated here. Later duplicate keys in from overwrite earlier ones, and from
		// must be at least as long as id.
		Map map = new HashMap();
		int i = 0;
		for(int item : id){
			View view2 = view.findViewById(item);
			String value = getViewValue(view2);
			map.put(from[i], value);
			i++;
		}
		return map;
	}
	
	/**
	 * 描述: 获取控件值
	 * @param view
	 * @return
	 */
	public static String getViewValue(View view){
		// Returns null for unknown ids and unsupported view types, and the form checks treat null
		// as blank.
		String value = null;
		//EditText
		if(view instanceof EditText){
			// EditText is tested first even though it is a TextView; both branches give the
			// current text.
			value = ((EditText)view).getText().toString();
		//TextView
		}else if(view instanceof TextView){
			value = ((TextView)view).getText().toString();
		//Spinner
		}else if(view instanceof Spinner){
			// A Spinner yields its selected position, such as "2", not the item itself, or "-1"
			// when nothing is selected.
			value = ObjectUtils.toString(((Spinner)view).getSelectedItemPosition());
		//RatingBar
		}else if(view instanceof RatingBar){
			// The float rating is rendered as text such as "3.5", and whole values as "4.0".
			value = ObjectUtils.toString(((RatingBar)view).getRating());
		}
		return value;
	}
}
