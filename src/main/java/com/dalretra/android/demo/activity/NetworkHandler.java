/*
 * Brings up a data connection on a chosen access point name (APN) and reports its state, working
 * through the telephony carriers content provider and ConnectivityManager. The constructor fixes
 * the wanted APN and resolves "default" from Wi-Fi state or the network operator. netConnect then
 * registers a ConnectivityBroadcastReceiver and takes one of two paths: connectForAndroid finds or
 * inserts the APN row, makes it preferred and starts the mobile feature, while on OMS devices
 * connectForOMS hands the polling to a ConnectThread. The receiver, that thread and getNetworkInfo
 * all set isConnected; the static cmwapFlag and address are shared by every instance; close
 * unregisters the receiver.
 */
package com.dalretra.android.demo.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public class NetworkHandler extends Thread {

	public static final String TAG = "NetworkHandler";
	public static final Uri PREFERRED_APN_URI = Uri
			.parse("content://telephony/carriers/preferapn");
	public static final Uri APN_TABLE_URI = Uri
			.parse("content://telephony/carriers");
	/**
	 * Holds the host part last parsed by isNeedDNS; because the field is static, every caller sees
	 * the most recent parse.
	 */
	private static String address = null;
	/**
	 * Written by netConnect and resetApn from apnType, and by ConnectThread from the interface
	 * type it finds.
	 */
	public static boolean cmwapFlag = false;
	/**
	 * When this is set, connectForOMS uses it in place of apnType.
	 */
	public static String defaultApn = null;

	/**
	 * Holds the interface name filled in by ConnectThread or by the OMS branch of
	 * getSucceedConnection; getNetworkInfo and getSucceedConnection reset it to null first.
	 */
	public String connName = null;
	public boolean isOMS = false;
	/**
	 * Serves as the loop condition for ConnectThread. The receiver, ConnectThread and
	 * getNetworkInfo set it to true, and within this class only netConnect clears it.
	 */
	public boolean isConnected = false;
	String apnType = null;
	private ConnectivityBroadcastReceiver mReceiver = null;

	ContentResolver resolver = null;
	ConnectivityManager connectivity = null;
	TelephonyManager telephonyManager = null;
	Activity activityInstance = null;
	/**
	 * Records whether getNetworkInfo found a usable link during the last connectForAndroid call.
	 */
	public boolean sleepFlag = false;
	ConnectThread ct = null;

	/**
	 * apn must be non-null because it is compared with equals at once; the value "default" is
	 * resolved right away through getDefaultApnType.
	 */
	public NetworkHandler(Activity c, String apn) {
		activityInstance = c;
		resolver = activityInstance.getContentResolver();
		connectivity = (ConnectivityManager) activityInstance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		telephonyManager = (TelephonyManager) activityInstance
				.getSystemService(Context.TELEPHONY_SERVICE);

		apnType = apn;
		if (apn.equals("default")) {
			getDefaultApnType();
		}
	}

	final void connectForAndroid() {
		boolean link_status = getNetworkInfo();
		sleepFlag = link_status;
		// If Wi-Fi or the wanted APN is already connected, getNetworkInfo has set isConnected and
		// no APN is changed.
		if (!isConnected) {
			String savedApnType = getCurrentApnInUse(); // return null if no apn
														// is being used
			int apnId = searchApn(this.apnType);

			// create the APN only when it is neither in use nor already stored
			if ((savedApnType == null || !savedApnType
					.equalsIgnoreCase(this.apnType)) && apnId == -1)
			{
				if (this.apnType.equalsIgnoreCase("cmwap")) {
					apnId = InsertAPN("CMWAP", this.apnType);
				} else {
					apnId = InsertAPN("CMNET", this.apnType);
				}
			}

			// An id of -1 means neither the search nor the insert produced a row, so the preferred
			// APN is left alone. Otherwise the row becomes preferred and the "*" feature is
			// requested. Example: apnType "cmwap" with no stored row inserts a row named CMWAP
			// with the proxy fields, then selects its id.
			if (apnId != -1) {
				setDefaultAPN(apnId);
				startNetwork("*");
			}
		}
	}

	/**
	 * Returns right away, because the ConnectThread waits for the connection rather than this
	 * method; callers learn of success only through isConnected.
	 */
	private void connectForOMS() {
		listActiveNetworkInfo();

		getCurrentApnInUse();
		if (defaultApn != null) {
			apnType = defaultApn; // set the apn to the default apn if the
									// default existed
		}

		ct = new ConnectThread(this);
		ct.start();
	}

	public static String getAddressName() {
		return address;
	}

	/**
	 * Maps the APN name to the type that is compared with NetworkInfo's reflective getApType.
	 * "cmwap" in any case, or any name containing lowercase "wap" such as "mywap", gives "wap"; a
	 * name such as "3gnet" gives "internet".
	 */
	final String getApType() {
		if (apnType.equalsIgnoreCase("cmwap") || apnType.indexOf("wap") != -1) {
			return "wap";
		} else {
			return "internet";
		}
	}

	public static boolean isNeedDNS(String url) {
		String temp = url.substring(url.indexOf("://") + 3);
		int slash = temp.indexOf("/");
		String ip = slash == -1 ? temp : temp.substring(0, slash);
		int couple = ip.indexOf(":");
		if (couple != -1) {
			ip = ip.substring(0, couple);
		}
		setAddressName(ip);

		try {
			String patternStr = "[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}";
			Pattern pattern = Pattern.compile(patternStr);
			java.util.regex.Matcher matcher = pattern.matcher(address);
			// find accepts the four digit groups anywhere in the host, not only as the whole host.
			if (matcher.find()) {
				return false;
			}
		} catch (Exception e) {
			return true;
		}
		return true;
	}

	/**
	 * Detects OMS with two reflective probes: a nested Settings class whose name contains
	 * "Data_connection", or a loadable oms.dcm.DataConnectivityConstants class. A missing class
	 * throws and leaves that probe false, so plain Android gives false.
	 */
	@SuppressWarnings("unused")
    public static boolean isOMS() {
		boolean isOMS = false;
		boolean isOMSC = false;
		boolean isOMSS = false;

		try {
			Class<?> settingsClass = Class.forName("android.provider.Settings");
			Class<?>[] classArray = settingsClass.getClasses();
			if (classArray != null) {
				int length = classArray.length;
				for (int i = 0; i < length; i++) {
					Class<?> temp = classArray[i];
					if (temp.getName().indexOf("Data_connection") != -1) {
						isOMSS = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Class<?> dcmClass = Class
					.forName("oms.dcm.DataConnectivityConstants");
			if (dcmClass != null) {
				isOMSC = true;
			}
		} catch (Exception e) {
			;
		}

		if (isOMSC || isOMSS) {
			isOMS = true;
		}
		return isOMS; // default return false
	}

	private void listActiveNetworkInfo() {
		NetworkInfo[] apnList = null;
		int num = 0;

		// Walks the list only while the mobile network (type 0) is CONNECTED; the count stays
		// local to this method.
		apnList = connectivity.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED ? connectivity
				.getAllNetworkInfo() : null;
		if (apnList != null) {
			for (NetworkInfo netTemp : apnList) {
				netTemp.getExtraInfo();
				if (netTemp.isConnected()) {
					num++;
				}
			}
		}
	}

	private static void setAddressName(String name) {
		address = name;
	}

	/**
	 * Inserts a carrier row and returns its _id, or -1 when the provider returns no URI or throws
	 * SQLException.
	 */
	public int InsertAPN(String name, String apn) {
		int id = -1;
		String NUMERIC = "numeric";
		String MCC = "mcc";
		String MNC = "mnc";

		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("apn", apn);
		values.put("current", 1);
		// Only the exact lowercase "cmwap" gets the proxy, the port and the wap type; every other
		// APN is typed "default,internet".
		if (apn.equals("cmwap")) {
			values.put("proxy", "10.0.0.172");
			values.put("port", "80");
			values.put("type", "default,wap");
		} else {
			values.put("type", "default,internet");
		}

		String mnc = "00";
		String mcc = "460";
		// The SIM operator code is split after three characters: "46001" gives mcc "460", mnc "01"
		// and numeric "46001". A missing code, or one shorter than five characters, keeps "460"
		// and "00".
		String operator = telephonyManager.getSimOperator();
		if (operator != null && operator.length() >= 5) {
			mcc = operator.substring(0, 3);
			mnc = operator.substring(3);
		}

		values.put(NUMERIC, mcc + mnc);
		values.put(MCC, mcc);
		values.put(MNC, mnc);

		Cursor c = null;
		try {
			Uri insertUri = resolver.insert(APN_TABLE_URI, values);
			if (insertUri != null) {
				c = resolver.query(insertUri, null, null, null, null);
				int idIndex = c.getColumnIndex("_id");
				c.moveToFirst();
				id = c.getShort(idIndex);
			}
		} catch (SQLException e) {
			;
		}

		if (c != null)
			c.close();
		return id;
	}

	/**
	 * Types 0 and 1 are the mobile and Wi-Fi networks, and either one being CONNECTED is enough to
	 * return true.
	 */
	public boolean checkNetworkInfo() {
		NetworkInfo.State mobile_State = connectivity.getNetworkInfo(0)
				.getState();
		NetworkInfo.State wifi_State = connectivity.getNetworkInfo(1)
				.getState();
		if (mobile_State == NetworkInfo.State.CONNECTED
				|| wifi_State == NetworkInfo.State.CONNECTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Errors from unregistering are ignored, and clearing mReceiver lets a later netConnect
	 * register a fresh receiver.
	 */
	public void close() {
		if (mReceiver != null) {
			try {
				activityInstance.unregisterReceiver(mReceiver);
			} catch (Exception e) {
				;
			}
			mReceiver = null;
		}
	}

	public String getApnType() {
		return apnType;
	}

	/**
	 * Reads the preferred-APN row and returns its apn column, or null when the provider has no
	 * preferred row.
	 */
	public String getCurrentApnInUse() {
		String apn = null;

		Cursor mCursor = resolver.query(PREFERRED_APN_URI, new String[] {
				"_id", "apn", "type" }, null, null, null);
		mCursor.moveToFirst();
		if (!mCursor.isAfterLast()) {
			mCursor.getLong(0);
			apn = mCursor.getString(1);
			mCursor.getString(2);
		}
		mCursor.close();
		return apn;
	}

	/**
	 * A connected Wi-Fi network (type 1) always wins and sets "WIFI". Otherwise only an apnType
	 * still equal to "default" is mapped, from the registered network operator code and only for
	 * mcc "460": mnc "00", "02" or "07" give "cmnet", "01" or "06" give "3gnet", and "03" or "05"
	 * give "ctnet". Example: "46006" yields "3gnet", while "46011" or a short code leaves
	 * "default".
	 */
	public String getDefaultApnType() {
		NetworkInfo netInfo = connectivity.getNetworkInfo(1);
		if (netInfo.getState() == NetworkInfo.State.CONNECTED) {
			apnType = "WIFI";
		} else if (apnType.equals("default")) {
			String operator = telephonyManager.getNetworkOperator();
			if (operator != null && operator.length() >= 5) {
				String mcc = operator.substring(0, 3);
				String mnc = operator.substring(3);
				if (mcc.equals("460"))
				{
					if (mnc.equals("00") || mnc.equals("02") || mnc.equals("07")) {
						apnType = "cmnet";
					} else if (mnc.equals("01") || mnc.equals("06")) {
						apnType = "3gnet";
					} else if (mnc.equals("03") || mnc.equals("05")) {
						apnType = "ctnet";
					}
				}
			}
		} // end for else if

		return apnType;
	}

	/**
	 * Resolves url in up to tryNum attempts and pauses 500 ms after each failure, including the
	 * last, so three failures cost 1.5 s of sleep. Returns null when all attempts fail or when
	 * tryNum is zero or less; the local address hides the static field.
	 */
	public String getIPbyName(String url, int tryNum) {
		String address = null;
		for (int i = 0; i < tryNum; i++) {
			try {
				address = InetAddress.getByName(url).getHostAddress();
				break;
			} catch (UnknownHostException e) {
				e.printStackTrace();
				try {
					sleep(500);
				} catch (InterruptedException ee) {
					ee.printStackTrace();
				}
			}
		}
		return address;
	}

	/**
	 * Returns true and sets isConnected at the first connected entry that is either Wi-Fi (unless
	 * the wanted APN is cmwap) or has extra info equal to apnType, ignoring case. This method
	 * never sets isConnected to false.
	 */
	public boolean getNetworkInfo() {
		boolean linkOk = false;
		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		connName = null;

		for (int i = 0; info != null && i < info.length; i++) {
			NetworkInfo nInfo = info[i];
			String strtemp = nInfo.getExtraInfo();
			if (!apnType.equalsIgnoreCase("cmwap")
					&& nInfo.getTypeName().equalsIgnoreCase("WIFI")
					&& nInfo.isConnected()) {
				linkOk = true;
				isConnected = true;
				break;
			}
			if (strtemp != null && strtemp.equalsIgnoreCase(apnType)
					&& nInfo.isConnected()) {
				linkOk = true;
				isConnected = true;
				break;
			}
		}

		return linkOk;
	}

	/**
	 * Names the live connection. On plain Android it returns "WIFI" or the extra info of the first
	 * connected non-Wi-Fi entry, in list order. On OMS the reflective getApType must equal
	 * getApType() and connName receives the interface name. Returns null when nothing matches or
	 * when reflection fails.
	 */
	public String getSucceedConnection() {
		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		connName = null;

		if (!isOMS) {
			for (int i = 0; info != null && i < info.length; i++) {
				NetworkInfo nInfo = info[i];
				String strtemp = nInfo.getExtraInfo();
				if (nInfo.getTypeName().equalsIgnoreCase("WIFI")) {
					if (nInfo.isConnected()) {
						return "WIFI";
					}
				} else if (strtemp != null && nInfo.isConnected()) {
					return strtemp;
				}
			}
		} else {
			try {
				Class<?> netClass = Class.forName("android.net.NetworkInfo");
				Method getApn = netClass.getMethod("getApType");
				Method getFace = netClass.getMethod("getInterfaceName");

				for (int i = 0; info != null && i < info.length; i++) {
					NetworkInfo nInfo = info[i];

					String apn = (String) getApn.invoke(nInfo);

					if (nInfo.getTypeName().equalsIgnoreCase("WIFI")
							&& nInfo.isConnected()) {
						return "WIFI";
					}
					if (apn.equals(getApType()) && nInfo.isConnected()) {
						connName = (String) getFace.invoke(nInfo);
						return nInfo.getExtraInfo();
					}
				}
			} catch (Exception e) {
				;
			}
		}

		return null;
	}

	/**
	 * The receiver is registered once per handler and before connecting, so a CONNECTED broadcast
	 * during the APN switch is seen. cmwapFlag is set last from apnType, which connectForOMS may
	 * have just replaced with defaultApn; a ConnectThread can overwrite the flag later.
	 */
	public void netConnect() {
		isConnected = false;
		isOMS = isOMS();

		if (mReceiver == null) {
			mReceiver = new ConnectivityBroadcastReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.intent.action.ANY_DATA_STATE");
			try {
				activityInstance.registerReceiver(mReceiver, intentFilter);
			} catch (Exception e) {
				;
			}
		}

		if (isOMS) {
			connectForOMS();
		} else {
			connectForAndroid();
		}

		if (apnType.equalsIgnoreCase("cmwap")) {
			cmwapFlag = true;
		} else {
			cmwapFlag = false;
		}
	}

	/**
	 * Changes only the wanted APN and cmwapFlag; it starts no reconnect.
	 */
	public void resetApn(String apn) {
		apnType = apn;
		if (apnType.equalsIgnoreCase("cmwap")) {
			cmwapFlag = true;
		} else {
			cmwapFlag = false;
		}
	}

	/**
	 * Returns the _id of the first carrier row whose apn equals the argument (ignoring case) and
	 * whose mcc and mnc columns equal the SIM's, or -1 if no row matches. Null columns become the
	 * text "null" so the comparisons cannot throw.
	 */
	public int searchApn(String apn) {
		String mnc = "00";
		String mcc = "460";
		String numeric = "";
		String guess_numeric;

		Cursor mCursor = resolver.query(APN_TABLE_URI, new String[] { "_id",
				"apn", "type", "name", "proxy", "port", "mcc", "mnc" }, null,
				null, null);
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			int id = mCursor.getInt(0);

			String nai = mCursor.getString(1);
			if (nai == null) {
				nai = "null";
			}

			String types = mCursor.getString(2);
			if (types == null) {
				types = "null";
			}

			String mNaic = mCursor.getString(3);
			if (mNaic == null) {
				;
			}

			String proxyStr = mCursor.getString(4);
			if (proxyStr == null) {
				proxyStr = "null";
			}

			String portStr = mCursor.getString(5);
			if (portStr == null) {
				portStr = "null";
			}

			// guess_numeric holds the mcc column and numeric holds the mnc column; both are
			// matched against the SIM's mcc and mnc below.
			guess_numeric = mCursor.getString(6);
			if (guess_numeric == null) {
				guess_numeric = "null";
			}

			numeric = mCursor.getString(7);
			if (numeric == null) {
				numeric = "null";
			}

			String operator = telephonyManager.getSimOperator();
			if (operator != null && operator.length() >= 5) {
				mcc = operator.substring(0, 3);
				mnc = operator.substring(3);
			}

			mCursor.moveToNext();
			// When apn is cmwap, a matching row that fails the proxy check still enters this
			// branch, skips the else-if, and the scan moves on to the next row.
			if (nai.equalsIgnoreCase(apn) && guess_numeric.equals(mcc)
					&& numeric.equals(mnc) && apn.equalsIgnoreCase("cmwap")) {
				// a cmwap entry only counts when it carries the wap proxy
				if (proxyStr.equals("10.0.0.172") && portStr.equals("80")
						&& types.indexOf("default") != -1) {
					mCursor.close();
					return id;
				}
			} else if (nai.equalsIgnoreCase(apn) && guess_numeric.equals(mcc)
					&& numeric.equals(mnc)) {
				mCursor.close();
				return id;
			}
		}
		mCursor.close();
		return -1;
	}

	public void setApnType(String apn) {
		apnType = apn;
	}

	/**
	 * Points the preferred-APN entry at row id, then queries that row back. The result is true
	 * when the query returned a cursor, even an empty one, and false when it returned null or
	 * something threw.
	 */
	public boolean setDefaultAPN(int id) {
		boolean res = false;
		ContentValues values = new ContentValues();
		values.put("apn_id", Integer.valueOf(id));
		Cursor c = null;
		try {
			resolver.update(PREFERRED_APN_URI, values, null, null);

			c = resolver.query(PREFERRED_APN_URI, new String[] {
					"name", "apn", "type" }, "_id=" + id, null, null);
			if (c != null) {
				res = true;
				if (c.moveToFirst()) {
					c.getString(0);
					c.getString(1);
					c.getString(2);
				}
			} else {
				res = false;
			}
		} catch (Exception e) {
			;
		} finally {
			if (c != null)
				c.close();
		}

		return res;
	}

	/**
	 * Requests feature func on network type 0 (mobile) and returns the platform's result code.
	 * connectForAndroid passes "*", and ConnectThread passes the "wap" or "internet" type.
	 */
	public int startNetwork(String func) {
		return connectivity.startUsingNetworkFeature(0, func);
	}

	/**
	 * Releases a feature on the same network type that startNetwork requests it on.
	 */
	public int stopNetwork(String func) {
		return connectivity.stopUsingNetworkFeature(0, func);
	}
}
