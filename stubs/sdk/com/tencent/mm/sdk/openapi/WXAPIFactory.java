/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): WXAPIFactory and the IWXAPI it makes,
 * a plain stand-in for the WeChat app. WeChat counts as installed, with the API level that
 * timeline sharing needs (0x21020001). sendReq keeps the last request in lastReq (for the
 * process's life), so what the app built (page, title, text, thumbnail) can be read back.
 * handleIntent does what the SDK does with the intent WeChat starts the app's entry activity
 * with: it reads the response from the intent's extras (as BaseResp.toBundle writes them:
 * "_wxapi_command_type", "_wxapi_baseresp_errcode", "_wxapi_baseresp_errstr",
 * "_wxapi_baseresp_transaction") and hands it to the handler's onResp; an intent without them
 * is not handled.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	public static volatile BaseReq lastReq;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return 0x21020001;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getExtras() == null
						|| intent.getIntExtra(BaseResp.COMMAND_TYPE, 0) != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
					return false;
				}
				handler.onResp(new SendMessageToWX.Resp(intent.getExtras()));
				return true;
			}
		};
	}
}
