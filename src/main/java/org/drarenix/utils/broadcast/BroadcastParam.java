package org.drarenix.utils.broadcast;

/** Broadcast actions; the param is the intent action. */
public enum BroadcastParam {
	SMSRECEIVE("android.provider.Telephony.SMS_RECEIVED");

	private final String param;

	private BroadcastParam(String param) {
		this.param = param;
	}

	public String getParam() {
		return param;
	}
}
