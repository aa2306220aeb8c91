/*
 * Handles broadcasts whose action equals the SMS receive action. It turns each raw PDU in the
 * extras into an SmsMessage, then prints each sender and message body to standard output.
 */
package org.drarenix.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * 接受短息广播
 */
public class ReceiveNoteBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(BroadcastParam.SMSRECEIVE.getParam())) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The pdus extra holds one byte array per message part.
				Object[] p = (Object[]) bundle.get("pdus");
				// 短信
				SmsMessage[] msgs = new SmsMessage[p.length];
				for (int i = 0; i < p.length; i++) {
					msgs[i] = SmsMessage.createFromPdu((byte[]) p[i]);
				}

				for (SmsMessage smsMessage : msgs) {
					// 接受短信内容
					String content = smsMessage.getMessageBody();
					// 接受短信的发送者
					String address = smsMessage.getOriginatingAddress();

					System.out.println(address + "------------" + content);
				}
			}
		}
	}
}
