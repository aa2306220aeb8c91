/*
 * Reads an incoming SMS and, when its sender ends with the fixed suffix, passes the number found
 * in it to a SmsCodeListener. onReceive joins the bodies of all PDUs in the broadcast, then checks
 * the sender and looks for an 11-digit run starting with 1.
 */
package com.drarenix.weather.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.SmsCodeListener;

/**
 * 一键登录：接收短信网关的回复短信，取出其中的手机号码交给监听者
 */
public class SMSCodeBroadcast extends BroadcastReceiver {

	final Context context;
	final SmsCodeListener listener;

	public SMSCodeBroadcast(Context context, SmsCodeListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Object[] pdus = bundle == null ? null : (Object[]) bundle.get("pdus");
		if (pdus == null) {
			return;
		}
		StringBuilder body = new StringBuilder();
		String from = null;
		for (Object pdu : pdus) {
			// The format extra defaults to 3gpp when absent.
			SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, bundle.getString("format", "3gpp"));
			// The sender of the last PDU is the one checked.
			from = message.getOriginatingAddress();
			body.append(message.getMessageBody());
		}
		Matcher matcher = Pattern.compile("1\\d{10}").matcher(body);
		if (from != null && from.endsWith("106500001") && matcher.find()) {
			// Stops lower-priority receivers from getting this ordered broadcast before the number
			// is handed on.
			abortBroadcast();
			listener.onSmsCodeReceived(matcher.group());
		}
	}
}
