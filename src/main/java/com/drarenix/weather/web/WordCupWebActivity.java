/*
 * Hosts a fixed player page in a WebView with back, forward, refresh and favorite controls.
 * onCreate replaces the intent's "url" extra with a constant address, reads title, id and "nofav",
 * binds and configures views in loadCommentCount, then loads the page and, when a title is
 * present, checks the favorite state. Add, cancel and check requests run on JsonRequestThread and
 * all answer to favHandler with codes 22, 32 and 25. The fields are private, so static accessors
 * give code outside the class access to the favorite image and view, the dialog and the url.
 */
package com.drarenix.weather.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseCommentActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.comment.CommentListActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.WordCupChromeClient;
import unnamed.WordCupDownloadListener;
import unnamed.WordCupViewClient;
import unnamed.WordCupWebActivityHandler;

public class WordCupWebActivity extends BaseCommentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate to the constant player address. It is loaded through AppConfig.serverUrl and
	 * sent to the comment list, and setUrl can change it later.
	 */
	private String url3 = "";
	/**
	 * "id" extra; used in favorite requests and as the comment list's "fid", and checked for null
	 * after login.
	 */
	private String id;
	
	private WebView webView;

	private WebSettings webSettings;
	
	private LoadingDialog dialog;
	private String title5;
	private ImageView favImg;
	
	private View leftView;
	private View rightView;
	private View favView; 
	private View refreshView7; 
	private ImageView leftImg;
	private ImageView rightImg;
	/**
	 * 1, from the "nofav" extra, hides the favorite view; the default is 0.
	 */
	private int noFav = 0;

	// Static accessors for the private fields
	public static ImageView getFavImg(WordCupWebActivity activity) {
		return activity.favImg;
	}

	/**
	 * Changes the address that later refresh taps and comment-list launches use; the page already
	 * loaded is not reloaded.
	 */
	public static void setUrl(WordCupWebActivity activity, String url) {
		activity.url3 = url;
	}

	public static View getFavView(WordCupWebActivity activity) {
		return activity.favView;
	}

	public static LoadingDialog getDialog(WordCupWebActivity activity) {
		return activity.dialog;
	}
	

	/**
	 * Binds the views and configures the WebView. dialog, webView and favView are null until it
	 * runs, which is why onCreate calls it before any favorite or visibility code.
	 */
	@SuppressLint("NewApi")
	public void loadCommentCount() {

		dialog = new LoadingDialog(this);
		favImg = (ImageView) findViewById(R.id.web_fav_img);

		webView = (WebView) findViewById(R.id.web_webView);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
        
        // Overview mode with a wide viewport fits the page's own width to the screen, and the zoom
        // settings let the user zoom it with built-in controls.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        
		// The clients receive this activity, and through the static accessors they can reach its
		// private dialog, favImg and favView.
		webView.setWebViewClient(new WordCupViewClient(this));
		webView.setWebChromeClient(new WordCupChromeClient(this));
		webView.setDownloadListener(new WordCupDownloadListener(this, null));

		leftImg = (ImageView) findViewById(R.id.web_left_img);

		rightImg = (ImageView) findViewById(R.id.web_right_img);
		leftView = findViewById(R.id.web_left_view);

		rightView = findViewById(R.id.web_right_view);
		favView = findViewById(R.id.web_fav_view);
		
		refreshView7 = findViewById(R.id.web_refresh_view);

		// These four views are the only ones this method registers with onClick.
		leftView.setOnClickListener(this);
		rightView.setOnClickListener(this);
		favView.setOnClickListener(this);
		refreshView7.setOnClickListener(this);
	}


	/**
	 * Shows the dialog and starts a background POST of type "2", mobile and id to the submit
	 * endpoint, with reply code 22 to favHandler. With + "", a null id is sent as "null" rather
	 * than skipped.
	 */
	public void addFavorite(UserBean userBean) {
		dialog.show();
		ArrayList<HashMap<String, String>> maps = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("name", "type");
		map1.put("value", "2");
		maps.add(map1);
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("name", "mobile");
		map2.put("value", userBean.mobile + "");
		maps.add(map2);
		HashMap<String, String> map3 = new HashMap<String, String>();
		map3.put("name", "id");
		map3.put("value", id + "");
		maps.add(map3);
		new JsonRequestThread(this, BaseBean.class,
				"http://203.0.113.1:8030/wxxm/favorites_submit.json", maps, favHandler, 22).start();
	}
	/**
	 * Same request as addFavorite, but to the cancel endpoint and with reply code 32.
	 */
	public void cancelFavorite(UserBean userBean) {
		dialog.show();
		ArrayList<HashMap<String, String>> maps = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("name", "type");
		map1.put("value", "2");
		maps.add(map1);
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("name", "mobile");
		map2.put("value", userBean.mobile + "");
		maps.add(map2);
		HashMap<String, String> map3 = new HashMap<String, String>();
		map3.put("name", "id");
		map3.put("value", id + "");
		maps.add(map3);
		new JsonRequestThread(this, BaseBean.class,
				"http://203.0.113.1:8030/wxxm/favorites_cancel.json", maps, favHandler, 32).start();
	}
	
    /**
     * Constructed during instance initialization, with this activity, and shared by the add,
     * cancel and check requests.
     */
    private Handler favHandler = new WordCupWebActivityHandler(this);

	public WordCupWebActivity() {
		super();
	}

    /**
     * Favorite-button action keyed by the view's tag. It sends the user to login (request code 13)
     * when no one is logged in. Otherwise 0 adds, 1 cancels, and any other value, e.g. the tag 3
     * from checkFavorite, does nothing.
     */
    public void initViews(int type) {
    		UserBean userBean = UserBean.getLoginUser();
    		if(userBean == null){
    			UserBean.showLoginInfo(this, 13);
    		}else{
    			if(type == 0){
        			addFavorite(userBean);
        		}else if(type == 1){
        			cancelFavorite(userBean);
        		}
    		}
	}
    
	/**
	 * A logged-in user triggers a check request with id and mobile only and reply code 25. With no
	 * user, favView is tagged 3 and no request is made.
	 */
	public void checkFavorite(String id) {
		UserBean userBean = UserBean.getLoginUser();
		
		if (userBean != null) {
			ArrayList<HashMap<String, String>> maps = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> map1 = new HashMap<String, String>();
			map1.put("name", "id");
			map1.put("value", id + "");
			maps.add(map1);
			HashMap<String, String> map2 = new HashMap<String, String>();
			map2.put("name", "mobile");
			map2.put("value", userBean.mobile);
			maps.add(map2);
			dialog.show();
			new JsonRequestThread(this, BaseBean.class,
					"http://203.0.113.1:8030/wxxm/appisfavorites.json", maps, favHandler, 25)
					.start();
		} else {
			favView.setTag(3);
		}
	}
	 /**
	  * Resumes the favorite flow only after the login screen (code 13) returns RESULT_OK with a
	  * user now present. With an id, the check and add requests are both started immediately.
	  * Without one, RESULT_OK is returned to whoever started this activity.
	  */
	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK)
			{	
				if(13 == requestCode){
					UserBean userBean = UserBean.getLoginUser();
					if(userBean != null){
						if(null != id){
							checkFavorite(id);
							addFavorite(userBean);
						}else{
							setResult(RESULT_OK);
						}
					}
				}
			}
		}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_view:
			finish();
			break;
		// Opens the comment list for this item, passing id, the current url3 and the title, with
		// request code 16.
		case R.id.web_show_comment_view:
			
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("cid", "0");
			intent.putExtra("fid", id);
			intent.putExtra("type", "2");
			intent.putExtra("isallowcomment", "1");
			intent.putExtra("collectionurl", url3);
			intent.putExtra("title", title5);
			startActivityForResult(intent, 16);
			break;
		case R.id.web_left_view:
			webView.goBack();
			break;
		case R.id.web_right_view:
			webView.goForward();
			break;
		case R.id.web_fav_view:
			// The tag must be an Integer for this cast to succeed; it selects add, cancel or
			// nothing.
			int type = (Integer) v.getTag();
			initViews(type);
			break;
		case R.id.web_refresh_view:
			// Reloads url3, the constant address or whatever setUrl last set, rather than the page
			// currently shown.
			webView.loadUrl(AppConfig.serverUrl(url3));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		url3 = getIntent().getStringExtra("url");
		// Overwrites the extra just read, so this activity always starts on the same player page
		// whatever the launcher passed.
		url3 = "http://203.0.113.2/Player.aspx";
		Logger.log("WW ___", "-----");
		title5 = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		
		noFav = getIntent().getIntExtra("nofav", 0);
		// Has to run before favView's visibility is set below, since this call assigns favView.
		loadCommentCount();
		if(noFav == 1){
			favView.setVisibility(View.GONE);
		}else{
			favView.setVisibility(View.VISIBLE);
		}
		
		// No title means the favorite view is hidden regardless of "nofav" and no check is sent. A
		// title starts the check and then loads the page.
		if(null == title5 || title5.equals("")){
			 webView.loadUrl(AppConfig.serverUrl(url3));
			 favView.setVisibility(View.GONE);
			 setTitleText("");
		}else{
			checkFavorite(id);
			setTitleText(title5);
			webView.loadUrl(AppConfig.serverUrl(url3));
		}
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the WebView can go back, the dialog is dismissed, the page steps back and the key
		// is consumed; otherwise the key falls through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			dialog.dismiss();
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
