/*
 * Holds one process-wide, serializable set of login and session values (flags, account strings,
 * counters and a scratch string) and moves it to and from a file through FileCacheUtils.
 * getInstance hands out the single instance created when the class loads, and save writes that
 * instance to the path it is given. getStaticCache reads back whatever object a file holds and
 * returns null when the file does not exist, leaving the cast to the caller. Its result never
 * replaces the instance returned by getInstance, because that field is final.
 */
package com.drarenix.appointment;

import com.drarenix.appointment.utils.FileCacheUtils;

import java.io.File;
import java.io.Serializable;

public class BaseApp implements Serializable{
	
	/**
	 * FILE_CATCH is built by appending a file name to this directory, so changing it moves the
	 * cache file as well.
	 */
	public static final String DATA_DIR = "/data/data/com.drarenix.weather/";// 数据缓存路径
	public static final String FILE_CATCH = DATA_DIR + "baseapp.drarenix5";// 程序缓存文件
	
	/**
	 * The private constructor keeps other classes from calling new, so getInstance always returns
	 * this one object.
	 */
	private static final BaseApp BASE_APP = new BaseApp();// 实例化 建立单例模式
	
	private boolean autoSubmit;// 选择自动登录
	private boolean memoryPwd;// 记住密码？
	private String pass;
	private String sessinoUserCount;
	private String sessionUserPass;
	/**
	 * Both counters start at 0 until a setter changes them.
	 */
	private int state=0;
	private int expertSuccess=0;
	private String temp;
	private String userName;
	private String userXmlString;
	private String usercount;

	private BaseApp() {
	}

	public static BaseApp getInstance() {
		return BASE_APP;
	}

	/**
	 * Returns null rather than throwing when no file exists at the given path.
	 */
	public static Object getStaticCache(String file) {
		File fsFile = new File(file);
		Object obj = null;
		if (fsFile.exists()) {
			obj = FileCacheUtils.readObj(fsFile);
		}
		return obj;
	}
	public int getExpertSuccess() {
		return expertSuccess;
	}
	public String getPass() {
		return pass;
	}
	public String getSessinoUserCount() {
		return sessinoUserCount;
	}

	public String getSessionUserPass() {
		return sessionUserPass;
	}

	public int getState() {
		return state;
	}

	public String getTemp() {
		return temp;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserXmlString() {
		return userXmlString;
	}

	public String getUsercount() {
		return usercount;
	}

	public boolean isAutoSubmit() {
		return autoSubmit;
	}

	public boolean isMemoryPwd() {
		return memoryPwd;
	}

	/**
	 * 保存程序运行状态和重要数据
	 * 
	 * @param toSave
	 *            保存到指定文件
	 * @return 是否保存成功
	 */
	public boolean save(String toSave) {
		// Stays false if fileCache throws; the exception is only printed, so callers must check
		// the returned boolean.
		boolean success = false;
		try {
			FileCacheUtils.fileCache(new File(toSave), this);
			// Reached only after fileCache returns normally.
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}

	public void setAutoSubmit(boolean autoSubmit) {
		this.autoSubmit = autoSubmit;
	}

	public void setExpertSuccess(int expertSuccess) {
		this.expertSuccess = expertSuccess;
	}
	public void setMemoryPwd(boolean memoryPwd) {
		this.memoryPwd = memoryPwd;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setSessinoUserCount(String sessinoUserCount) {
		this.sessinoUserCount = sessinoUserCount;
	}

	public void setSessionUserPass(String sessionUserPass) {
		this.sessionUserPass = sessionUserPass;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserXmlString(String userXmlString) {
		this.userXmlString = userXmlString;
	}

	public void setUsercount(String usercount) {
		this.usercount = usercount;
	}
	

}
