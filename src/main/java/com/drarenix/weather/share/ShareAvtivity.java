/*
 * Shares a page (title, description, link and optional thumbnail) passed in by the launching
 * intent, either to a WeChat chat, to the WeChat timeline, or through a generic share routine.
 * onCreate inflates the layout, wires the three share views to onClick and then reads the intent
 * extras, so the extras must be in place before any click. Both WeChat paths create and register
 * an API object, build a web-page message with a 150x150 thumbnail taken from the image cache, and
 * send it. onResp turns the SDK's result code into a string resource and shows it in a dialog.
 */
package com.drarenix.weather.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import unnamed.AppUtils;
import unnamed.ImageCache;
import unnamed.BitmapLoader;
import unnamed.LoadingDialog;
import unnamed.Logger;

/**
 * 分享界面
 */
public class ShareAvtivity extends Activity implements OnClickListener, IWXAPIEventHandler {

    LoadingDialog loadingDialog;
    View wxFriendView;
    View wxFriendCircleView;
    View moreView;

    String title;
    String content;
    String url;
    String pathFile;
    IWXAPI wxApi;

    /**
     * Makes the request's transaction tag by appending the current time in milliseconds to the
     * type, e.g. "img" at 12345 ms gives "img12345". A null type gives only the digits.
     */
    private String createTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis())
                : (type + System.currentTimeMillis());
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; onCreate
     * keeps that order.
     */
    public void initViews() {
        loadingDialog = new LoadingDialog(this);
        wxFriendView = findViewById(R.id.share_wx_friend_view);
        wxFriendCircleView = findViewById(R.id.share_wx_friend_circle_view);
        moreView = findViewById(R.id.share_more_view);
        wxFriendView.setOnClickListener(this);
        wxFriendCircleView.setOnClickListener(this);
        moreView.setOnClickListener(this);
    }

    /**
     * Each call makes a new API object and keeps it in wxApi. When WeChat is not installed, only a
     * toast is shown and nothing is sent.
     */
    public void shareToWeChatFriend() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        if (!wxApi.isWXAppInstalled()) {
            BaseApp.showToast("您未安装微信软件");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;

        // The thumbnail is attached only when the cache holds a bitmap for pathFile. Otherwise the
        // message goes out with no thumbData.
        Bitmap thumbBmp = ImageCache.getInstance().getBitmap(pathFile);
        if (thumbBmp != null) {
            msg.thumbData = Util.bmpToByteArray(BitmapLoader.scaleBitmap(thumbBmp, 150, 150), true);
            Logger.log("thumbBmp", "thumbBmp");
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img");
        req.message = msg;
        // WXSceneSession sends to a chat conversation, where shareToWeChatCircle uses
        // WXSceneTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        wxApi.sendReq(req);
        loadingDialog.dismiss();
    }

    public void shareToWeChatCircle() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        if (!wxApi.isWXAppInstalled()) {
            BaseApp.showToast("您未安装微信软件");
        } else if (wxApi.getWXAppSupportAPI() < 0x21020001) {
            BaseApp.showDialog("您当前的微信版本不支持分享到朋友圈");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            msg.title = title;
            msg.description = content;

            Bitmap thumbBmp = ImageCache.getInstance().getBitmap(pathFile);
            if (thumbBmp != null) {
                msg.thumbData = Util.bmpToByteArray(BitmapLoader.scaleBitmap(thumbBmp, 150, 150), true);
                Logger.log("thumbBmp", "thumbBmp");
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransactionId("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

            wxApi.sendReq(req);
            // Hands the launching intent to the SDK with this activity as the event handler, so
            // onReq or onResp can be called if that intent carries an SDK message.
            wxApi.handleIntent(getIntent(), this);
            loadingDialog.dismiss();
        }
    }

    /**
     * Only title, content and pathFile are passed here; url is not used on this path.
     */
    public void shareMore() {
        AppUtils.shareWithUrl(this, title, content, pathFile);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than the three share views fall through and do nothing.
        switch (v.getId()) {
            case R.id.share_wx_friend_view:
                shareToWeChatFriend();
                break;
            case R.id.share_wx_friend_circle_view:
                shareToWeChatCircle();
                break;
            case R.id.share_more_view:
                shareMore();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_avtivity);
        initViews();
        // A missing extra leaves its field null, and that null is copied as is into the outgoing
        // message.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        content = getIntent().getStringExtra("content");
        pathFile = getIntent().getStringExtra("pathfile");
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Holds a string resource id. Every errCode, including unknown ones through default,
        // assigns one, so the initial 0 is never shown.
        int result = 0;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        BaseApp.showDialog(result);
    }

}
