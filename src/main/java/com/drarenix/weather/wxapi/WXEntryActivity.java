/*
 * Receives WeChat SDK callbacks as an activity. onCreate builds the API object and passes the
 * launching intent to handleIntent, with this activity as the handler for onReq and onResp. onResp
 * logs the share outcome. On success with a transaction containing the news prefix, it loads that
 * news item and leaves the activity open; every other outcome finishes the activity.
 */
package com.drarenix.weather.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.ResponseLogger;
import unnamed.NewsLoader;
import unnamed.ShareConstants;
import unnamed.ShareHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    ShareHelper shareHelper;

    private void initShareHelper() {
        shareHelper = new ShareHelper(this);
    }

    /**
     * The id runs from the end of the prefix up to the first "newsid", so prefix + "42newsid"
     * yields "42". If "newsid" is absent, indexOf returns -1 and substring throws.
     */
    private void openNewsFromShare(String transaction) {
        String newsId = transaction.substring(ShareConstants.NEWS_TRANSACTION_PREFIX.length(),
                transaction.indexOf("newsid"));

        new NewsLoader(this, newsId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The intent is handed to the SDK before super.onCreate and initShareHelper run.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);

        initShareHelper();
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // The text is only logged, never shown.
        String result = "";
        ResponseLogger.logInfo("resp.errCode:" + resp.errCode + ",resp.errStr:" + resp.errStr + "resp.getType:" + resp.getType() + "resp.transaction:" + resp.transaction);
        switch (resp.errCode) {

            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";
                ResponseLogger.logInfo(result);
                // This early return skips finish(), so the activity stays open after starting the
                // news load.
                if (resp.transaction.contains(ShareConstants.NEWS_TRANSACTION_PREFIX)) {
                    openNewsFromShare(resp.transaction);
                    return;
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "分享取消";
                ResponseLogger.logInfo(result);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "分享拒绝";
                ResponseLogger.logInfo(result);
                break;
        }
        // Reached on cancel, denial, a success without the news prefix, and any unlisted error
        // code.
        finish();
    }
}
