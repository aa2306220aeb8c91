/*
 * Base for the reply beans: it holds the status code and result text fields shared by the parsers,
 * and persists a bean to a file by Java serialization. getCache reads the file back only if it was
 * modified within two hours, getStaticCache reads it regardless of age, and deleteCache removes
 * it.
 */
package com.drarenix.weather.bean;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileStore;
import unnamed.Logger;

public class BaseBean implements Serializable {
	public int code;
	public String result;
	
	public String resultInfo;
	
	public String session;
	public String info;
	
	public boolean status;

	public BaseBean() {
	}

	/**
	 * 序列化保存实体类
	 * 
	 * @param path
	 *            本地文件路径
	 * @return
	 */
	public boolean save(String path) {
		// Returns false only if FileStore.saveObject throws; the exception is logged and
		// swallowed.
		boolean flag = true;
		try {
			FileStore.saveObject(new File(path), this);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("save", "e.printStackTrace()" + e.getMessage());
			flag = false;
		}
		return flag;
	}

	/**
	 * 读取序列化本地实体类
	 * 
	 * @param path
	 *            本地文件路径
	 * @return
	 */
	public static Object getCache(String path) {
		File file = new File(path);
		if (file.exists()) {
			Date nowD = new Date();
			// Taking the absolute difference also accepts a file time up to two hours ahead of
			// now. Example: a file written 90 minutes ago gives 5400000 ms, within the 7200000 ms
			// limit, so it is read; at 121 minutes it is ignored and null is returned.
			long time = Math.abs(nowD.getTime() - file.lastModified());
			// 缓存有效期两小时
			if (time <= 7200000L) {
				return FileStore.readObject(file);
			}
		}
		return null;
	}

	/**
	 * 读取本地实体类(跟时间无关)
	 * 
	 * @param path
	 *            本地文件路径
	 * @return
	 */
	public static Object getStaticCache(String path) {
		File file = new File(path);
		if (file.exists()) {
			return FileStore.readObject(file);
		}
		return null;
	}

	public static BaseBean parseBaseBean(String result) {
		try {
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				BaseBean bean = new BaseBean();
				// code becomes 0 and result an empty string when the keys are absent; only a null
				// argument or invalid JSON text makes the method return null.
				bean.code = obj.optInt("code");
				bean.result = obj.optString("result");
				return bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	public static void deleteCache(String fileRoot){
		File file=new File(fileRoot);
		if (file.exists()) {
			file.delete();
		}
	}
}
