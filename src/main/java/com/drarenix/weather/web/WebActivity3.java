/*
 * Displays a web page from the launching intent in a WebView with navigation buttons, a refresh
 * button and a favorite button, on a title-bar base activity. onCreate reads the "url", "title",
 * "id" and "nofav" extras, runs initViews to bind views and set up the WebView, and loads the
 * page; when a title is given, it first asks the server for the item's favorite state. Favorite
 * requests run on background threads and all report to favHandler with distinct codes. A login
 * screen started when no user is logged in leads back through onActivityResult to a status check
 * and an add request.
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
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.comment.CommentListActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.WebActivity3ChromeClient;
import unnamed.WebActivity3DownloadListener;
import unnamed.WebActivity3Handler;
import unnamed.WebActivity3ViewClient;

public class WebActivity3 extends BaseTitleActivity implements View.OnClickListener {

	/**
	 * Address from the "url" extra, expanded by AppConfig.serverUrl on each load and handed to the
	 * comment list as "collectionurl".
	 */
	public String url = "";
	/**
	 * Item id from the intent. It is used in every favorite request and as "fid" for comments, and
	 * null decides the onActivityResult branch.
	 */
	String id;
	
	WebView webView;

	WebSettings webSettings;
	
	public LoadingDialog dialog;
	String title;
	public ImageView favImg;
	
	View leftView;
	View rightView2;
	public View favView; 
	View refreshView6; 
	ImageView leftImg;
	ImageView rightImg;
	/**
	 * 1 from the "nofav" extra hides the favorite view; the default 0 leaves it visible.
	 */
	int noFav = 0;
	

	/**
	 * Finds the views and configures the WebView. onCreate calls it right after setContentView.
	 * dialog, webView and favView stay null until it has run, so the favorite methods and key
	 * handling depend on it.
	 */
	@SuppressLint("NewApi")
	public void initViews() {

		dialog = new LoadingDialog(this);
		favImg = (ImageView) findViewById(R.id.web_fav_img);

		webView = (WebView) findViewById(R.id.web_webView);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
        
        // With wide viewport and overview mode the page renders at its declared width, scaled to
        // fit; zoom support plus built-in controls let users enlarge it.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        
		// The clients are constructed with this activity so they can reach its public fields, such
		// as dialog, favImg and favView.
		webView.setWebViewClient(new WebActivity3ViewClient(this));
		webView.setWebChromeClient(new WebActivity3ChromeClient(this));
		webView.setDownloadListener(new WebActivity3DownloadListener(this, null));

		leftImg = (ImageView) findViewById(R.id.web_left_img);

		rightImg = (ImageView) findViewById(R.id.web_right_img);
		leftView = findViewById(R.id.web_left_view);

		rightView2 = findViewById(R.id.web_right_view);
		favView = findViewById(R.id.web_fav_view);
		
		refreshView6 = findViewById(R.id.web_refresh_view);

		// Only the back, forward, favorite and refresh views are registered as click sources here.
		leftView.setOnClickListener(this);
		rightView2.setOnClickListener(this);
		favView.setOnClickListener(this);
		refreshView6.setOnClickListener(this);
	}


	/**
	 * Sends type "2", mobile and id to the submit endpoint on a JsonRequestThread after showing
	 * the dialog; the reply reaches favHandler with code 22. Concatenating + "" makes a null
	 * mobile or id arrive as the text "null".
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
	 * Identical request to addFavorite except for the cancel endpoint and reply code 32.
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
     * Created at instance initialization, passing this activity. It is the single receiver for the
     * check (25), add (22) and cancel (32) replies.
     */
    private Handler favHandler = new WebActivity3Handler(this);

	public WebActivity3() {
		super();
	}

    /**
     * Called from the favorite button with the view's tag. No logged-in user means the login
     * screen opens with request code 13. Otherwise tag 0 adds, tag 1 cancels, and other tags, such
     * as the 3 set by checkFavorite, send nothing.
     */
    public void toggleFavorite(int type) {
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
	 * With a logged-in user, it shows the dialog and sends id and mobile, with no type, to the
	 * check endpoint, with reply code 25. Without one, it tags favView with 3, so a later tap goes
	 * through toggleFavorite's login check.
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
	  * Handles only a RESULT_OK return for request code 13, the login screen, and only if a user
	  * is now logged in. With an id, the status check and the add request are started back to
	  * back. With no id, this activity's own result is set to RESULT_OK.
	  */
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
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
		// Launches the comment list for this item with its id, url and title, under request code
		// 16.
		case R.id.web_show_comment_view:
			
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("cid", "0");
			intent.putExtra("fid", id);
			intent.putExtra("type", "2");
			intent.putExtra("isallowcomment", "1");
			intent.putExtra("collectionurl", url);
			intent.putExtra("title", title);
			startActivityForResult(intent, 16);
			break;
		case R.id.web_left_view:
			webView.goBack();
			break;
		case R.id.web_right_view:
			webView.goForward();
			break;
		case R.id.web_fav_view:
			// Tag must be an Integer for this cast; it chooses the action in toggleFavorite.
			int type = (Integer) v.getTag();
			toggleFavorite(type);
			break;
		case R.id.web_refresh_view:
			// Reloads the intent's url, so pages reached by following links are left.
			webView.loadUrl(AppConfig.serverUrl(url));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		url = getIntent().getStringExtra("url");
		Logger.log("url-----", url);
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		
		noFav = getIntent().getIntExtra("nofav", 0);
		// Runs before favView is touched below, since initViews is what assigns it.
		initViews();
		if(noFav == 1){
			favView.setVisibility(View.GONE);
		}else{
			favView.setVisibility(View.VISIBLE);
		}
		
		// A missing or empty title hides the favorite view even when "nofav" allowed it, and skips
		// the favorite check; otherwise the check is started before the page loads.
		if(null == title || title.equals("")){
			 webView.loadUrl(AppConfig.serverUrl(url));
			 favView.setVisibility(View.GONE);
			 setTitleText("");
		}else{
			checkFavorite(id);
			setTitleText(title);
			webView.loadUrl(AppConfig.serverUrl(url));
		}
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with WebView history navigates the page instead of leaving, after dismissing the
		// loading dialog, and returns true to consume the key; otherwise the activity's normal
		// Back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			dialog.dismiss();
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
