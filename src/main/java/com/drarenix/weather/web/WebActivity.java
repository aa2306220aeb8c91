/*
 * Hosts a WebView page with a favorite toggle for an app entry. onCreate picks the page from the
 * first of four intent sources present: a plain url extra, an app entry, a saved favorite or a
 * banner. Each clears cookies for that URL and loads it through AppConfig.serverUrl. The favorite
 * view's tag holds the current state, which onFavClick treats as 0 to add and 1 to cancel. Add,
 * cancel and status checks post name/value parameter lists on background JsonRequestThread calls
 * whose replies go to WebHandler. Without a logged-in user the login screen opens, and its result
 * resumes the favorite action in onActivityResult.
 */
package com.drarenix.weather.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseNoTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.FavoritesAppData;
import com.drarenix.weather.bean.HomeBannerData;
import com.drarenix.weather.bean.SunscripAppChildListData;
import com.drarenix.weather.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConfig;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.JsonRequestThread;
import unnamed.WebDownloadListener;
import unnamed.WebHandler;
import unnamed.WebProgressClient;
import unnamed.WebViewClientImpl;

public class WebActivity extends BaseNoTitleActivity implements View.OnClickListener{

	WebView webView;
	WebSettings webSettings;

	
	/**
	 * Replaced in onCreate by the url extra, which may be null, or by the chosen entry's URL; the
	 * refresh button reloads whatever it holds.
	 */
	public String currentUrl = "";

	public ImageView favImage;
	public View favView;
	public LoadingDialog loadingDialog;
	

	View closeView;
	View commentView;
	View leftView;
	View rightView;
	View refreshView4;
	

	/**
	 * When building favorite requests, appData takes precedence over favoritesData for the app id.
	 */
	SunscripAppChildListData appData;
	
	FavoritesAppData favoritesData;
	
	HomeBannerData bannerData;

	public static void clearCookies(Context context ,String url) {
		// createInstance must run before CookieSyncManager.getInstance, which throws otherwise.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		// Only whether a cookie exists is logged, never its value
		Logger.log("cookie", "cookie ------>" + (cookieManager.getCookie(url) != null));
		// Besides removing session cookies, the cookie for this exact URL is overwritten with an
		// empty value and then synced.
		cookieManager.setCookie(url, "");
		CookieSyncManager.getInstance().sync();
	}
	
	TextView titleText;

	private Handler handler = new WebHandler(this);

	/**
	 * type comes from favView's tag: 0 adds, 1 cancels, and any other value, such as 3, does
	 * nothing once a user is logged in. Without a login, the login screen opens with request code
	 * 13, the same code onActivityResult checks.
	 */
	public void onFavClick(int type){
		UserBean bean = UserBean.getLoginUser();
		if(bean == null){
			UserBean.showLoginInfo(this, 13);
		}else{
			if(type == 0){
				addFavorite(bean);
			}else if(type == 1){
				cancelFavorite(bean);
			}
		}
	}
	
	/**
	 * The app id comes from appData first, then favoritesData. With neither set it stays empty and
	 * is sent as an empty id.
	 */
	public void addFavorite(UserBean bean){
		
		String app_id = "";
		if(appData != null){
			app_id = appData.id;
		}else if(favoritesData != null){
			app_id = favoritesData.app_id;
		}
		
		loadingDialog.show();
		
		// Each parameter is a map with a name key and a value key, added in the order type,
		// mobile, id.
		List<HashMap<String, Object>> params = new ArrayList<HashMap<String,Object>>();
		HashMap<String, Object> paramTemp; 

		paramTemp = new HashMap<String, Object>();
		paramTemp.put("name", "type");
		paramTemp.put("value", "2");
		params.add(paramTemp);

		paramTemp = new HashMap<String, Object>();
		paramTemp.put("name", "mobile");
		// Appending an empty string turns mobile into text, so a null mobile would be sent as the
		// four letters null.
		paramTemp.put("value", bean.mobile + "");
		params.add(paramTemp);

		paramTemp = new HashMap<String, Object>();
		paramTemp.put("name", "id");
		paramTemp.put("value", app_id + "");
		params.add(paramTemp);

		new JsonRequestThread(this, BaseBean.class, "http://203.0.113.10:8030/wxxm/favorites_submit.json", params, handler, 22).start();	
	}

	/**
	 * Only runs the server check for a logged-in user. Otherwise the tag becomes 3, which sends
	 * the next tap to the login branch in onFavClick.
	 */
	public void checkFavorite(String id){

		UserBean bean = UserBean.getLoginUser();
		if(bean != null){

			List<HashMap<String, Object>> params = new ArrayList<HashMap<String,Object>>();
			HashMap<String, Object> paramTemp; 

			paramTemp = new HashMap<String, Object>();
			paramTemp.put("name", "id");
			paramTemp.put("value", "" + id);
			params.add(paramTemp);

			paramTemp = new HashMap<String, Object>();
			paramTemp.put("name", "mobile");
			// Unlike the add and cancel requests, mobile is put here as is, without string
			// conversion.
			paramTemp.put("value", bean.mobile);
			params.add(paramTemp);

			loadingDialog.show();
			new JsonRequestThread(this, BaseBean.class, "http://203.0.113.10:8030/wxxm/appisfavorites.json", params, handler, 25).start();	
		}else{
			favView.setTag(3);
			
		}
	}

	public void initViews(){
		loadingDialog = new LoadingDialog(this);

		titleText = (TextView) findViewById(R.id.web_title_text);
		favImage = (ImageView) findViewById(R.id.web_fav_img);
		webView = (WebView) findViewById(R.id.web_webView);
		commentView = findViewById(R.id.web_show_comment_view);
		commentView.setOnClickListener(this);

		webSettings = webView.getSettings();
		// JavaScript and DOM storage are on for loaded pages, while file access is off.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSavePassword(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setDatabaseEnabled(true);

		webSettings.setDomStorageEnabled(true);

		// The client, chrome client and download listener each receive this activity.
		webView.setWebViewClient(new WebViewClientImpl(this));
		webView.setWebChromeClient(new WebProgressClient(this));
		webView.setDownloadListener(new WebDownloadListener(this, null));

		closeView = findViewById(R.id.close_view);
		leftView = findViewById(R.id.web_left_view);
		rightView= findViewById(R.id.web_right_view);
		favView= findViewById(R.id.web_fav_view);
		refreshView4= findViewById(R.id.web_refresh_view);
		closeView.setOnClickListener(this);
		leftView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		favView.setOnClickListener(this);
		refreshView4.setOnClickListener(this);

	}

	/**
	 * Builds the same three parameters as addFavorite, with the same app-id precedence, and posts
	 * them to the cancel endpoint instead.
	 */
	public void cancelFavorite(UserBean bean){

		String app_id = "";
		if(appData != null){
			app_id = appData.id;
		}else if(favoritesData != null){
			app_id = favoritesData.app_id;
		}
		
		loadingDialog.show();
		List<HashMap<String, Object>> params = new ArrayList<HashMap<String,Object>>();
		HashMap<String, Object> paramTemp; 

		paramTemp = new HashMap<String, Object>();
		paramTemp.put("name", "type");
		paramTemp.put("value", "2");
		params.add(paramTemp);

		paramTemp = new HashMap<String, Object>();
		paramTemp.put("name", "mobile");
		paramTemp.put("value", bean.mobile + "");
		params.add(paramTemp);

		paramTemp = new HashMap<String, Object>();
		paramTemp.put("name", "id");
		paramTemp.put("value", app_id + "");
		params.add(paramTemp);

		new JsonRequestThread(this, BaseBean.class, "http://203.0.113.10:8030/wxxm/favorites_cancel.json", params, handler, 32).start();	
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Continues only after a successful return from the login screen opened with code 13. For
		// an app entry it re-checks the status and then adds. Otherwise it first marks this
		// activity's own result as OK for its caller, then adds.
		if(resultCode == RESULT_OK && 13 == requestCode){
			UserBean bean = UserBean.getLoginUser();
			if(bean != null){
				if(appData != null){
					checkFavorite(appData.id);
					addFavorite(bean);
				}else{
					setResult(RESULT_OK);
					addFavorite(bean);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close_view:
			finish();
			break;
		case R.id.web_left_view:
			webView.goBack();
			break;
		case R.id.web_right_view:
			webView.goForward();
			break;
		case R.id.web_fav_view:
			// The tag holds the Integer state set in onCreate or checkFavorite.
			onFavClick((Integer) view.getTag());
			break;
		case R.id.web_refresh_view:
			// Refresh reloads currentUrl through serverUrl rather than re-displaying the current
			// WebView page.
			webView.loadUrl(AppConfig.serverUrl(currentUrl));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		Intent intent = getIntent();
		currentUrl = intent.getStringExtra("url");
		appData = (SunscripAppChildListData) intent.getSerializableExtra("data");
		favoritesData = (FavoritesAppData) intent.getSerializableExtra("Favorites");
		 bannerData = (HomeBannerData) intent.getSerializableExtra("HomeBanner");

		initViews();
		// A url extra wins over every data object; it hides the favorite button and leaves the
		// title empty.
		if(currentUrl != null && !currentUrl.equals("")){
			clearCookies(this, this.currentUrl);
			webView.loadUrl(AppConfig.serverUrl(currentUrl));
			favView.setVisibility(View.GONE);
			titleText.setText("");
		}else if(appData != null){
			// The status check starts before the page loads.
			checkFavorite(appData.id);
			titleText.setText(appData.title);
			currentUrl = appData.url;
			Logger.log("currentUrl", "currentUrl  " + currentUrl);
			clearCookies(this, currentUrl);
			webView.loadUrl(AppConfig.serverUrl(appData.url));
		}else if(favoritesData != null){
			// A saved favorite starts in the favorited state, with the focused icon and tag 1, so
			// the first tap cancels it.
			favImage.setImageResource(R.drawable.ic_tools_fav_focus);
			favView.setTag(1);
			titleText.setText(favoritesData.app_title);
			currentUrl = favoritesData.app_url;
			clearCookies(this, currentUrl);
			webView.loadUrl(AppConfig.serverUrl(favoritesData.app_url));
		}else if(bannerData != null){
			// Banners hide the button but still set tag 1.
			favView.setVisibility(View.GONE);
			favView.setTag(1);
			titleText.setText(bannerData.title);
			currentUrl = bannerData.url;
			clearCookies(this, currentUrl);
			webView.loadUrl(AppConfig.serverUrl(bannerData.url));
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean keyUp ;

		// Back with page history steps back in the WebView. Back without history finishes the
		// activity, and other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && this.webView.canGoBack()) {
			// Any open loading dialog is closed before the previous page loads.
			loadingDialog.dismiss();
			webView.goBack();
			keyUp = true;
		}else{
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			keyUp =  super.onKeyDown(keyCode, event);
		}

		return keyUp;
	}

}
