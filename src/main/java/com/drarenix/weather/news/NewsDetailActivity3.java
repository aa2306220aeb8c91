/*
 * Shows one news article: it loads the article from a per-article cache file or requests it from
 * the server, renders its HTML body in a WebView inside the header of a pull-to-refresh list of
 * related articles, and lets the reader share, comment, favorite and swipe to the previous or next
 * article. Network and image threads post their results to the NewsDetailHandler held in handler,
 * which calls back into the public methods here. Reading settings (text sizes, spacing, night
 * mode, brightness) live in the fields below, are pushed into the page by loadContent, and are
 * saved through NewsReadSetBean. initViews must run after every setContentView (onCreate and
 * applyTheme), because every view field is re-bound there.
 */
package com.drarenix.weather.news;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.NewsDetailBean;
import com.drarenix.weather.bean.NewsReadSetBean;
import com.drarenix.weather.bean.ShareBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.comment.CommentListActivity;
import com.drarenix.weather.desktopplug.UpdateUIService4x2;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.utils.JavascriptInterface;
import com.drarenix.weather.widget.XListView;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.SharePopup2;
import unnamed.ActivityRefreshTask;
import unnamed.BrightnessManager;
import unnamed.CommentDialogListener2;
import unnamed.ImageDownloadThread;
import unnamed.ImageClickListener2;
import unnamed.ImageLongClickListener;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.LocalImageGetter;
import unnamed.NewsDetailHandler;
import unnamed.NewsDetailWebClient;
import unnamed.NewsSetPopupInitializer;
import unnamed.NewsSimpleAdapter;
import unnamed.JsonRequestThread;
import unnamed.ReadSettingsDialogListener;
import unnamed.ReloadClickListener2;
import unnamed.SwipeListener;
import unnamed.SwipeTouchListener2;
import unnamed.WebShareDialog;
import unnamed.XListViewListener;

public class NewsDetailActivity3 extends BaseUmActivity implements OnClickListener,
		OnFocusChangeListener, IWXAPIEventHandler, SwipeListener, XListViewListener {

	/**
	 * Request code for the login screen opened when a comment is sent while logged out;
	 * onActivityResult resubmits the comment text on success.
	 */
	private static final int REQUEST_CODE_SEND_ACTIVITY = 12;
	/**
	 * Request code for the login screen opened by toggleFavorite; on success onActivityResult
	 * calls addFavorite.
	 */
	private static final int REQUEST_CODE_LOGIN_SAVE = 13;
	
	/**
	 * Request code for the comment list; its result carries a "count" extra that is added to the
	 * shown comment count.
	 */
	private static final int REQUEST_CODE_SHOW_COMMENT = 16;
	
	/**
	 * The article id is appended to this path, so each article has its own cache file, read by
	 * getStaticCache and written by newsBean.save.
	 */
	private static final String NEWS_DETAIL_CACHE_FILE = "/data/data/com.drarenix.weather/newDetail323.drarenix2";
	private static final String NEWS_READSET_CACHE_FILE = "/data/data/com.drarenix.weather/readset.drarenix2";
	private static final String SHARE_INFO_CACHE_FILE = "/data/data/com.drarenix.weather/shareInfo.drarenix34";
	
	/**
	 * Whether the system brightness is in auto mode, read from BrightnessManager in onCreate and
	 * again in saveReadSettings.
	 */
	boolean autoBrightness;
	/**
	 * Stays -1 until onCreate reads the system brightness.
	 */
	public int screenBrightness = -1;
	/**
	 * Set from the "isFromWiget" extra; when true, leaving this screen also launches
	 * SlidingMenuActivity.
	 */
	boolean fromWidget;
	// ui
	public NewsDetailBean newsBean;
	WebView contentWebView;
	public TextView commentCountText;
	/**
	 * Kept so the OK and Cancel buttons of the reading-settings dialog can dismiss it.
	 */
	Dialog readSetDialog;

	/**
	 * Bound to the same view id as contentView, so taps on the content area reach onClick.
	 */
	View contentClickView;

	TextView titleText, dateText, sourceText;
	/**
	 * contentView and refreshView are swapped by showNews; showCommentView opens the comment list.
	 */
	public View contentView, refreshView, showCommentView; 
	View shareView, settingView, relateView;

	/** 间距按钮及其图标 */
	public View spaceView1, spaceView2, spaceView3;
	public View spaceIcon1, spaceIcon2, spaceIcon3;

	/**
	 * The header view with title, date, source and WebView is added to this list, so the article
	 * and its related items scroll together.
	 */
	public XListView relateList;

	/**
	 * Kept so menu items handled in onClick can dismiss the popup.
	 */
	private PopupWindow popupWindow;

	/** 评论编辑 */
	public EditText commentEdit;
	/** 评论按钮 */
	public Button sendButton;
	/** 发表评论入口 */
	View sendCommentView;

	/**
	 * Bottom comment dialog built by showSendDialog; its layout is wired by
	 * CommentDialogListener2.
	 */
	public Dialog sendDialog;
	public LoadingDialog progressDialog;
	// textSize
	int titleTextSize, contentTextSize, dateTextSize;
	/**
	 * Values above 0 mean night mode; -1 is day.
	 */
	public int nightMode = -1;
	/**
	 * Spacing level 1, 2 or 3; loadContent turns it into pixels.
	 */
	public int spaceSizeType = 1;

	/** 正在使用的请求任务 */
	private JsonRequestThread requestTask;

	public NewsSimpleAdapter relateAdapter;

	public String newsId = "";
	/**
	 * Second id sent with article and comment requests; may be null when the intent lacks the
	 * extra.
	 */
	String hcid = "";
	
	int pageIndex = 0;
	/**
	 * Receives results from JsonRequestThread and ImageDownloadThread, each posted with the code
	 * given when the thread was started.
	 */
	private Handler handler = new NewsDetailHandler(this);

	/**
	 * Static accessor so helper classes holding only the activity can post to its handler.
	 */
	public static Handler getHandler(NewsDetailActivity3 activity) {
		return activity.handler;
	}
	/** 加载图片 */
	Html.ImageGetter imageGetter = new LocalImageGetter(this);
	WebShareDialog shareHelper;
	
	
	/**
	 * Static entry used by helpers (such as the WebView client) to make images in the freshly
	 * loaded page clickable.
	 */
	public static void refreshContent(NewsDetailActivity3 activity) {
		activity.injectImageClickScript();
	}

	/**
	 * Runs a script in the page that gives every img element an onclick calling
	 * imagelistner.openImage with its src and index; the index is captured through an immediately
	 * invoked function so each image keeps its own position rather than the loop's last value. It
	 * only works after loadContent has registered the imagelistner interface.
	 */
	private void injectImageClickScript() {
		if (Build.VERSION.SDK_INT >= 19) {
			contentWebView.loadUrl("javascript:(function(){"
					+ "var objs = document.getElementsByTagName(\"img\");"
					+ "for(var i=0;i<objs.length;i++) " + " {"
					+ "objs[i].onclick=function(pos){"
					+ "return function(){" + "window.imagelistner.openImage(this.src, pos);"
					+ "}}(i);" + "}" + "})()");
		} else {
			contentWebView.loadUrl("javascript:(function(){"
					+ "var objs = document.getElementsByTagName(\"img\");"
					+ "for(var i=0;i<objs.length;i++) " + " {"
					+ "objs[i].onclick=function(pos){"
					+ "return function(){" + "window.imagelistner.openImage(this.src, pos);"
					+ "}}(i);" + "}" + "})()");
		}
	}

	/**
	 * 首次加载新闻
	 */
	public void loadNews() {
		// Cache lookup first; a hit shows the article without waiting for the network.
		String cache_path = NEWS_DETAIL_CACHE_FILE + newsId;
		newsBean = (NewsDetailBean) NewsDetailBean.getStaticCache(cache_path);
		if (newsBean != null) {
			applyReadSettings();
			showNews(newsBean);
			// After one second an ActivityRefreshTask runs on a new main-thread Handler, so a
			// cached article is still followed by a refresh step.
			new Handler().postDelayed(new ActivityRefreshTask(this), 1000);
		} else {
			// With no cache, the progress dialog stays up until the handler gets the reply for
			// code 0.
			progressDialog.show();
			requestNews();
		}
	}
	
	
	/**
	 * 调整新闻的字体
	 * 
	 * @param action
	 */
	public void adjustTextSize(int action) {
		// Action 1 enlarges and 2 shrinks all three sizes by 2 px together; any other value (3 is
		// used by applyReadSettings and applyTheme) changes nothing and only re-applies the
		// current sizes. Starting from 15, growth continues while the content size is below 34, so
		// 33 still grows to 35; shrinking continues while above 12, so 13 goes to 11.
		if (action == 1) {
			if (contentTextSize < 34) {
				titleTextSize = titleTextSize + 2;
				contentTextSize = contentTextSize + 2;
				dateTextSize = dateTextSize + 2;
			}
		} else if (action == 2) {
			if (contentTextSize > 12) {
				titleTextSize = titleTextSize - 2;
				contentTextSize = contentTextSize - 2;
				dateTextSize = dateTextSize - 2;
			}
		}
		Logger.log("contentTextSize","titleText contentTextSize  "+titleTextSize+"  "+contentTextSize);
		// Sizes are in raw pixels, matching the values read with getTextSize in onCreate.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		// The body text lives in the WebView, so its size change needs a full reload of the HTML;
		// newsBean must be set before this is called.
		loadContent(newsBean, spaceSizeType, contentTextSize, nightMode);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
		sourceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
	}

	
	/** 显示新闻头部信息及相关新闻列表 */
	public void fillHeader(NewsDetailBean newsBean){

		// Same header logic as showNews, without touching refreshView, contentView or the WebView
		// body.
		if (newsBean != null && newsBean.isallowcomment == 1) {
			sendCommentView.setVisibility(View.VISIBLE);
		} else {
			sendCommentView.setVisibility(View.GONE);
		}
		// The null check above covers only the comment entry; from here on newsBean is
		// dereferenced directly.
		titleText.setText(newsBean.title);

		dateText.setText(newsBean.datetime);
		sourceText.setText(AppUtils.nullToEmpty(newsBean.source));
		
		
		if (newsBean.isallowcomment == 1) {
			showCommentView.setVisibility(View.VISIBLE);
			if (newsBean.commentcount != 0) {

				// The cached copy holds localcommentcount, the count the reader last saw in the
				// comment list. If it equals the current count, the badge is grey (nothing new);
				// otherwise the highlighted badge is used. Example: cached 5, server 7 gives the
				// highlighted badge.
				String cache_path = NEWS_DETAIL_CACHE_FILE + newsBean.id;
				NewsDetailBean newbean = (NewsDetailBean) NewsDetailBean.getStaticCache(cache_path);

				showCommentView.setVisibility(View.VISIBLE);
				
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText(newsBean.commentcount + "");
				if(newbean!=null && newbean.localcommentcount == newsBean.commentcount){
					commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				}else{
					commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
				}
			} else {
				commentCountText.setVisibility(View.GONE);
			}
		} else {
			showCommentView.setVisibility(View.GONE);
		}

		// 相关新闻
		if (newsBean.relateList == null || newsBean.relateList.isEmpty()) {
			
		} else {
			relateView.setVisibility(View.VISIBLE);
			relateAdapter = new NewsSimpleAdapter(this, newsBean.relateList, this);
			relateList.setAdapter(relateAdapter);
			// Downloads thumbnails of related items; results come back to handler with code 14.
			new ImageDownloadThread(handler, newsBean.getRelateImages(), 14).start();
		}
	}
	
	
	/**
	 * 加载新闻的内容
	 * 
	 * @param bean
	 * @param spaceIndex
	 * @param textSize
	 * @param nightMode
	 */
	
	public void loadContent(NewsDetailBean bean, int spaceIndex, int textSize, int nightMode) {
		// Spacing level to pixels: 6 + level * 5, so levels 1, 2, 3 give 11, 16, 21 px. Line
		// height adds the text size: level 2 at 15 px text gives a line-height of 31px.
		int spaceSize = 6 + spaceIndex * 5;
		int lineSpaceSize = spaceSize + textSize;
		String content;
		// A style block is placed before the article HTML; night mode uses a black background with
		// grey text, day mode a light grey background with dark text, and both force images to
		// full width.
		if (nightMode > 0) {
			content = "<style>body,table,tbody,td{" +
					"line-height:" + lineSpaceSize + "px;" +
					"background:#000000;" +
					"color:#777777;" +
					"font-size:" + textSize + "px;" +
					"}img{width:100%}" +
					"</style>" + bean.content;
		}
		else {
			content = "<style>body,table,tbody,td{" +
					"line-height:" + lineSpaceSize + "px;" +
					"background:#eeeeee;" +
					"color:#444444;" +
					"font-size:" + textSize + "px;" +
					"}img{width:100%}" +
					"</style>" + bean.content;
		}
		
		Logger.log("content","content "+content);
		// Loaded with an about:blank base URL, so relative links in the content have no server to
		// resolve against.
		contentWebView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
		// The imagelistner bridge used by injectImageClickScript is only registered when SDK_INT
		// is 17 or higher; on older devices the injected onclick handlers find no such object.
		if (Build.VERSION.SDK_INT >= 19) {
			contentWebView.addJavascriptInterface(new JavascriptInterface(
							NewsDetailActivity3.this, bean.picList), "imagelistner");
		} else if (Build.VERSION.SDK_INT >= 17) {
			contentWebView.addJavascriptInterface(new JavascriptInterface(
							NewsDetailActivity3.this, bean.picList), "imagelistner");
		}
		
		contentWebView.setOnClickListener(new ImageClickListener2(this));
		contentWebView.setOnLongClickListener(new ImageLongClickListener(this));
	}

	/** 取消收藏 */
	public void cancelFavorite(UserBean user) {
		// newsBean must be non-null; the user is identified only by mobile.
		String id = newsBean.id;
		progressDialog.show();
		// Each request parameter is a map with "name" and "value" keys; JsonRequestThread receives
		// the whole list.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		map = new HashMap<String, String>();
		map.put("name", "type");
		map.put("value", "1");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("name", "mobile");
		map.put("value", user.mobile + "");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("name", "id");
		map.put("value", id + "");
		list.add(map);
		// Reply goes to handler with code 32, parsed as a BaseBean.
		new JsonRequestThread(this, BaseBean.class,
				"http://203.0.113.10:8030/wxxm/favorites_cancel.json", list, handler, 32).start();
	}


	/** 提交评论 */
	public void submitComment(UserBean user, String content) {
		progressDialog.show();
		// Falls back to the ids from the intent when the article has not been loaded yet.
		String id = newsId;
		String cid = hcid;
		if (newsBean != null) {
			id = newsBean.id;
			cid = newsBean.hcid;
		}
		List<Map<String, String>> args = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		map = new HashMap<String, String>();
		map.put("name", "fid");
		map.put("value", id);
		args.add(map);
		map = new HashMap<String, String>();
		map.put("name", "cid");
		map.put("value", cid);
		args.add(map);
		map = new HashMap<String, String>();
		map.put("name", "mobile");
		map.put("value", user.mobile);
		args.add(map);
		map = new HashMap<String, String>();
		map.put("name", "content");
		map.put("value", content);
		args.add(map);
		String url = "http://203.0.113.10:8030/wxxm/comment_submit.json";
		// Stored in requestTask; reply comes back to handler with code 111.
		requestTask = new JsonRequestThread(this, BaseBean.class, url, args, handler, 111);
		requestTask.start();

	}

	// //////////////////////////////////////////////////////////////////

	/** 显示提交评论对话框 */
	public void showSendDialog() {
		sendDialog = AppUtils.createDialog(this, R.layout.news_send_view,
				new CommentDialogListener2(this));
		// Full screen width, anchored to the bottom, and not closed by touches outside so a
		// half-typed comment is not lost.
		sendDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
				LayoutParams.WRAP_CONTENT);
		Window mWindow = sendDialog.getWindow();
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.dialog_anim_style);
		sendDialog.setCanceledOnTouchOutside(false);
		sendDialog.show();
	}	
	
	/**
	 * 设置新闻的间距 1:small; 2:medium; 3:Large
	 * 
	 * @param spaceIndex
	 */
	public void setSpaceSize(int spaceIndex) {
		// The new level is kept in spaceSizeType so later reloads (text size, theme) keep it.
		spaceSizeType = spaceIndex;
		loadContent(newsBean, spaceSizeType, contentTextSize, nightMode);
	}
	
	/** 显示新闻 */
	public void showNews(NewsDetailBean newsBean) {

		// Articles with isallowcomment other than 1 hide the send-comment entry.
		if (newsBean != null && newsBean.isallowcomment == 1) {
			sendCommentView.setVisibility(View.VISIBLE);
		} else {
			sendCommentView.setVisibility(View.GONE);
		}
		
		// Swaps the retry view for the content, which initViews left INVISIBLE.
		refreshView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		


		titleText.setText(newsBean.title);

		dateText.setText(newsBean.datetime);
		sourceText.setText(AppUtils.nullToEmpty(newsBean.source));
		
		
		if (newsBean.isallowcomment == 1) {
			showCommentView.setVisibility(View.VISIBLE);
			if (newsBean.commentcount != 0) {

				String cache_path = NEWS_DETAIL_CACHE_FILE + newsBean.id;
				NewsDetailBean newbean = (NewsDetailBean) NewsDetailBean.getStaticCache(cache_path);

				showCommentView.setVisibility(View.VISIBLE);
				
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText(newsBean.commentcount + "");
				if(newbean!=null && newbean.localcommentcount == newsBean.commentcount){
					commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				}else{
					commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
				}
			} else {
				commentCountText.setVisibility(View.GONE);
			}
		} else {
			showCommentView.setVisibility(View.GONE);
		}

		// The WebView body is reloaded with the current spacing, size and night mode each time an
		// article is shown.
		loadContent(newsBean, spaceSizeType, contentTextSize, nightMode);

		// Unlike fillHeader, an empty related list clears the adapter so items from a previous
		// article do not remain after a swipe.
		if (newsBean.relateList == null || newsBean.relateList.isEmpty()) {
			relateView.setVisibility(View.GONE);
			relateList.setAdapter(null);
		} else {
			relateView.setVisibility(View.VISIBLE);
			relateAdapter = new NewsSimpleAdapter(this, newsBean.relateList, this);
			relateList.setAdapter(relateAdapter);
			new ImageDownloadThread(handler, newsBean.getRelateImages(), 14)
					.start();
		}
	}

	/** 添加收藏 */
	public void addFavorite(UserBean user) {
		// Same parameters as cancelFavorite; reply goes to handler with code 22.
		String id = newsBean.id;
		progressDialog.show();
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		map = new HashMap<String, String>();
		map.put("name", "type");
		map.put("value", "1");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("name", "mobile");
		map.put("value", user.mobile + "");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("name", "id");
		map.put("value", id + "");
		list.add(map);
		new JsonRequestThread(this, BaseBean.class,
				"http://203.0.113.10:8030/wxxm/favorites_submit.json", list, handler, 22).start();
	}

	public void saveReadSettings() {
		// 保存阅读设置
		NewsReadSetBean setBean = NewsReadSetBean.getInatance();
		if (setBean == null) {
			setBean = new NewsReadSetBean();
		}
		setBean.textTitleSize = titleTextSize;
		setBean.contentTextSize = contentTextSize;
		setBean.dateTextSize = dateTextSize;
		setBean.spaceSizeType = spaceSizeType;
		setBean.isNightMode = nightMode;
		// Brightness mode is re-read at save time, since the user may have changed it while the
		// dialog was open.
		autoBrightness = new BrightnessManager(this).isAutoBrightness();
		setBean.isAutoBrigh = autoBrightness;
		setBean.screenBrightness = screenBrightness;
		setBean.save(NEWS_READSET_CACHE_FILE);
	}

	/**
	 * @param save
	 *            0:添加收藏 1:取消收藏
	 */
	public void toggleFavorite(int save) {
		// With no logged-in user, login opens with REQUEST_CODE_LOGIN_SAVE; onActivityResult for
		// that code calls addFavorite whatever value of save was passed here.
		UserBean info = UserBean.getLoginUser();
		if (info == null) {
			UserBean.showLoginInfo(this, REQUEST_CODE_LOGIN_SAVE);
		} else {
			if (save == 0) {
				addFavorite(info);
			} else if (save == 1) {
				cancelFavorite(info);
			}
		}
	}

	//////////////////////////////////////////////////////////////
	
	/**请求新闻*/
	public void requestNews() {
		// Returns early only when both ids are null.
		if (newsId == null && hcid == null) {
			return;
		}
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map;
		map = new HashMap<String, String>();
		map.put("name", "id");
		map.put("value", newsId);
		list.add(map);
		map = new HashMap<String, String>();
		map.put("name", "hcid");
		map.put("value", hcid);
		list.add(map);
		// The mobile parameter is added only for a logged-in user.
		UserBean user = UserBean.getLoginUser();
		if (user != null) {
			map = new HashMap<String, String>();
			map.put("name", "mobile");
			map.put("value", user.mobile);
			list.add(map);
		}
		// Reply is parsed as NewsDetailBean and delivered with code 0, the same code
		// loadCurrentNews uses.
		requestTask = new JsonRequestThread(this, NewsDetailBean.class,
				"http://203.0.113.10:8030/wxxm/article.json", list, handler, 0);
		requestTask.start();
	}
	
	
	/**
	 * 设置主题
	 * 
	 * @param day
	 *            大于0为夜间模式，否则为默认主题
	 */
	public void applyTheme(int day) {
		// setTheme only affects views inflated afterwards, so the layout is inflated again and
		// initViews re-binds every view field; earlier view references become stale.
		if (day > 0) {
			setTheme(R.style.BrowserThemeNight);
		} else {
			setTheme(R.style.BrowserThemeDefault);
		}
		setContentView(R.layout.news_detail_activity);
		initViews();
		// With no article loaded, only the mode is stored; it is used when the article arrives.
		if (newsBean == null) {
			nightMode = day;
			return;
		}
		// showNews runs with the old nightMode; the loadContent after the assignment repaints with
		// the new one, and the last two calls restore text sizes and spacing on the new views.
		showNews(newsBean);
		nightMode = day;
		loadContent(newsBean, spaceSizeType, contentTextSize, nightMode);
		adjustTextSize(3);
		setSpaceSize(spaceSizeType);
	}

	@Override
	public void onSwipeRight() {
		// next_id values "null" and "" both mean there is no next article; next_id itself must not
		// be null.
		if (newsBean != null && !newsBean.next_id.equals("null") && !newsBean.next_id.equals("")) {
			newsId = newsBean.next_id;
			// Uses the cache for the new id when present, otherwise requests it.
			loadCurrentNews();
		} else {
			BaseApp.showToast("没有下一条新闻");
			return;
		}
	}

	
	/**设置屏幕亮度*/
	public void setScreenBrightness(int value) {
		// Changes both this window's brightness and the system setting.
		BrightnessManager bnm = new BrightnessManager(this);
		BrightnessManager.setWindowBrightness(this, value);
		bnm.setSystemBrightness(value);
	}
	
	@Override
	public void onSwipeLeft() {
		// Mirror of onSwipeRight using prev_id.
		if (newsBean != null && !newsBean.prev_id.equals("null") && !newsBean.prev_id.equals("")) {
			newsId = newsBean.prev_id;
			loadCurrentNews();
		} else {
			BaseApp.showToast("没有上一条新闻");
			return;
		}
	}
	
	/**更新间距按钮*/
	public void updateSpaceButtons(int index) {
		// Exactly one of the three spacing buttons gets the focus background and icon; an index
		// outside 1 to 3 leaves all buttons unchanged.
		if (index == 1) {
			spaceView1.setBackgroundResource(R.drawable.btn_focus);
			spaceIcon1.setBackgroundResource(R.drawable.ic_spacing_s_focus);
			spaceView2.setBackgroundResource(R.drawable.btn_def);
			spaceIcon2.setBackgroundResource(R.drawable.ic_spacing_m_def);
			spaceView3.setBackgroundResource(R.drawable.btn_def);
			spaceIcon3.setBackgroundResource(R.drawable.ic_spacing_l_def);
		} else if (index == 2) {
			spaceView1.setBackgroundResource(R.drawable.btn_def);
			spaceIcon1.setBackgroundResource(R.drawable.ic_spacing_s_def);
			spaceView2.setBackgroundResource(R.drawable.btn_focus);
			spaceIcon2.setBackgroundResource(R.drawable.ic_spacing_m_focus);
			spaceView3.setBackgroundResource(R.drawable.btn_def);
			spaceIcon3.setBackgroundResource(R.drawable.ic_spacing_l_def);
		} else if (index == 3) {
			spaceView1.setBackgroundResource(R.drawable.btn_def);
			spaceIcon1.setBackgroundResource(R.drawable.ic_spacing_s_def);
			spaceView2.setBackgroundResource(R.drawable.btn_def);
			spaceIcon2.setBackgroundResource(R.drawable.ic_spacing_m_def);
			spaceView3.setBackgroundResource(R.drawable.btn_focus);
			spaceIcon3.setBackgroundResource(R.drawable.ic_spacing_l_focus);
		}
	}
	
////////////////////////////////////////////////////////////////////////////////////
	
	
	/** 取当前ID新闻 */
	public void loadCurrentNews() {
		// Same cache key scheme as loadNews; a cached article is shown at once with the saved
		// reading settings applied.
		String cache_path = NEWS_DETAIL_CACHE_FILE + newsId;
		NewsDetailBean cacheBean = (NewsDetailBean) NewsDetailBean
				.getStaticCache(cache_path);
		if (cacheBean != null) {
			newsBean = cacheBean;
			applyReadSettings();
			showNews(newsBean);
		} else {
			// 发送请求取
			List<Map<String, String>> con = new ArrayList<Map<String, String>>();
			Map<String, String> map;
			map = new HashMap<String, String>();
			map.put("name", "id");
			map.put("value", newsId);
			con.add(map);
			map = new HashMap<String, String>();
			map.put("name", "hcid");
			map.put("value", hcid);
			con.add(map);
			UserBean user = UserBean.getLoginUser();
			if (user != null) {
				map = new HashMap<String, String>();
				map.put("name", "mobile");
				map.put("value", user.mobile);
				con.add(map);
			}
			requestTask = new JsonRequestThread(this, NewsDetailBean.class,
					"http://203.0.113.10:8030/wxxm/article.json", con, handler, 0);
			requestTask.start();
			progressDialog.show();
		}
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh re-requests the current article from the server, bypassing the cache.
		requestNews();
	}

	/**
	 * Left empty because initViews disables pull-to-load-more.
	 */
	@Override
	public void onLoadMore() {
	}

	/** 显示设置对话框 */
	public void showReadSettingDialog() {
		readSetDialog = AppUtils.createDialog(this, R.layout.news_read_set_dialog,
				new ReadSettingsDialogListener(this));
		// Dialog is 36 px narrower than the screen.
		readSetDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36,
				LayoutParams.WRAP_CONTENT);
		readSetDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		readSetDialog.show();
	}

	/**初始化*/
	public void initViews() {

		shareView = findViewById(R.id.news_detail_share_view);
		shareView.setOnClickListener(this);
		
		findViewById(R.id.news_back_view).setOnClickListener(this);
		
		contentView = findViewById(R.id.news_detail_content_view);
		// Hidden until showNews makes it visible, so an empty layout is not shown while loading.
		contentView.setVisibility(View.INVISIBLE);

		refreshView = findViewById(R.id.base_refresh_view_1);
		refreshView.setOnClickListener(new ReloadClickListener2(this));
		refreshView.setVisibility(View.GONE);
		progressDialog = new LoadingDialog(this);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		
		// Inflated without a parent; it becomes the list header at the end of this method.
		View conteView = inflater.inflate(R.layout.news_detail_header_view_2, null);
		
		if (conteView != null) {
			sourceText = (TextView) conteView.findViewById(R.id.news_detail_source_text);
			titleText = (TextView) conteView.findViewById(R.id.news_detail_title_text);
			dateText = (TextView) conteView.findViewById(R.id.news_detail_date_text);
			contentWebView = (WebView) conteView.findViewById(R.id.new_detail_content_text);
			WebSettings webSettings = contentWebView.getSettings();
			// JavaScript must be on for the image click script injected by injectImageClickScript.
			webSettings.setJavaScriptEnabled(true);
			
			// Touches on the WebView feed SwipeTouchListener2, which calls onSwipeLeft or
			// onSwipeRight on this activity.
			this.contentWebView.setOnTouchListener(new SwipeTouchListener2(this,this,10));
			contentWebView.setWebViewClient(new NewsDetailWebClient(this, null));
			
			relateView =  conteView.findViewById(R.id.news_detail_relate_view);
		}
		
		sendCommentView = findViewById(R.id.news_send_comment_view);
		sendCommentView.setOnClickListener(this);
		
		// Hidden until showNews or fillHeader finds that comments are allowed.
		sendCommentView.setVisibility(View.GONE);
		
		Button sendCommentButton = (Button) findViewById(R.id.news_send_comment_btn_loca);
		sendCommentButton.setOnClickListener(this);

		/** 评论计数 */
		commentCountText = (TextView) findViewById(
				R.id.news_detail_comment_count_text);
		
		/** 内容区域 */
		contentClickView = findViewById(R.id.news_detail_content_view);
		contentClickView.setOnClickListener(this);
		
		settingView = findViewById(R.id.new_detail_set);
		settingView.setOnClickListener(this);
		
		
		showCommentView = findViewById(
				R.id.news_detail_show_comment_view);
		showCommentView.setOnClickListener(this);
		//默认隐藏条数显示
		showCommentView.setVisibility(View.GONE);
		
		/** 列表 */
		relateList = (XListView) findViewById(R.id.news_detail_list);
		// Must be added before any adapter is set on the list, which showNews and fillHeader do
		// later.
		relateList.addHeaderView(conteView);
		relateList.setXListViewListener(this);
		relateList.setPullLoadEnable(false);
		// Pull-to-refresh triggers onRefresh; loading more is turned off.
		relateList.setPullRefreshEnable(true);
	}

	/** 提交评论 */
	public void submitCommentFromEdit() {
		// commentEdit is bound by CommentDialogListener2, so this must only run while sendDialog
		// is open. Whitespace-only input is trimmed to empty and rejected.
		String content = commentEdit.getText().toString().trim();
		if (content.equals("") || content.length() == 0) {
			BaseApp.showToast("评论内容不能为空");
		} else {
			UserBean user = UserBean.getLoginUser();
			if (user == null) {
				// Logged-out users go to login; onActivityResult for REQUEST_CODE_SEND_ACTIVITY
				// re-reads the same text and submits it.
				UserBean.showLoginInfo(this, REQUEST_CODE_SEND_ACTIVITY);
			} else {
				submitComment(user, content);
			}
		}
	}

////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.news_back_view:
			// When opened from the widget there is no screen behind this one, so the main menu is
			// launched in a new task with extra "index" 4 before finishing.
			if(fromWidget){
				Intent intentMenu = new Intent(getApplicationContext(), SlidingMenuActivity.class);
				intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentMenu.setAction(Intent.ACTION_MAIN);
				intentMenu.addCategory(Intent.CATEGORY_LAUNCHER);
				intentMenu.putExtra("index", 4);
				startActivity(intentMenu);
			}
			
			finish();
			break;
		
		case R.id.news_detail_share_view:
			// The share text is the title, the article's collection URL and the share slogan from
			// getShareText; the first article image, if any, is passed as the share picture.
			if (newsBean != null) {
				String[] images = newsBean.getImages();
				String content = newsBean.title + ",详细信息可访问" +
						newsBean.collectionurl + " " + getShareText();
				String imageUrl = null;
				if (images != null && images.length > 0) {
					imageUrl = images[0];
					// The dialog is kept in shareHelper because onNewIntent uses its API object to
					// handle the share callback.
					this.shareHelper = new WebShareDialog(this, newsBean.title, content,
							imageUrl, newsBean.collectionurl);
				} else {
					this.shareHelper = new WebShareDialog(this, newsBean.title, content,
							null, newsBean.collectionurl);
				}
			}
			break;
			
		case R.id.news_send_comment_view:
		case R.id.news_send_comment_btn_loca:
			showSendDialog();
			break;

			/** 新闻内容的评论条数显示 */
		case R.id.news_detail_show_comment_view:
			// Opens the comment list for the result, then records the current count as seen and
			// saves the article to its cache file, which is what turns the badge grey on later
			// visits.
			if (newsBean != null) {
				Intent intent = new Intent(this, CommentListActivity.class);
				intent.putExtra("cid", newsBean.hcid);
				intent.putExtra("fid", newsBean.id);
				intent.putExtra("type", "1");
				intent.putExtra("isallowcomment", newsBean.isallowcomment);
				intent.putExtra("collectionurl", newsBean.collectionurl);
				intent.putExtra("title", newsBean.title);
				if(newsBean.getImages() != null && newsBean.getImages().length > 0){
					intent.putExtra("images", newsBean.getImages()[0]);
				}
				startActivityForResult(intent, REQUEST_CODE_SHOW_COMMENT);
				//已查看评论，条数背景置灰
				if(newsBean.commentcount!=0){
					commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				}
				newsBean.localcommentcount = newsBean.commentcount;
				String cache_path = NEWS_DETAIL_CACHE_FILE + newsId;
        		newsBean.save(cache_path);
        		
			}
			break;

			/** 相关新闻点击 */
		case R.id.news_list_content_view:
			// Related list items carry their SimpleNewData in the view tag; each opens a new
			// instance of this activity.
			SimpleNewData item= (SimpleNewData) view.getTag();
			Intent intent = new Intent(this, NewsDetailActivity3.class);
			intent.putExtra("id", item.id);
			intent.putExtra("hcid", item.hcid);
			startActivity(intent);
			break;

		case R.id.news_set_pop_read_setting:
			popupWindow.dismiss();
			// 显示设置对话框
			showReadSettingDialog();
			break;

		case R.id.news_set_pop_fav:
			popupWindow.dismiss();
			if (newsBean != null) {
				// isfavorites 0 adds and 1 removes; toggleFavorite ignores other values.
				toggleFavorite(newsBean.isfavorites);
			}
			break;
			
			
		case R.id.new_detail_set:
			showPoPWindow(view);
			break;

		// The reading-settings buttons are wired to this listener by ReadSettingsDialogListener
		// and NewsSetPopupInitializer.
		case R.id.news_readset_big_btn:
			adjustTextSize(1);
			break;
		case R.id.news_readset_small_btn:
			adjustTextSize(2);
			break;

		case R.id.news_readset_space_view_1:
			setSpaceSize(1);
			updateSpaceButtons(1);
			break;
		case R.id.news_readset_space_view_2:
			setSpaceSize(2);
			updateSpaceButtons(2);
			break;
		case R.id.news_readset_space_view_3:
			setSpaceSize(3);
			updateSpaceButtons(3);
			break;

		case R.id.news_readset_day_btn:
			// Switching theme re-inflates the whole layout through applyTheme.
			nightMode = -1;
			applyTheme(nightMode);
			break;

		case R.id.news_readset_night_btn:
			nightMode = 1;
			applyTheme(nightMode);
			break;
		case R.id.news_readset_ok_btn:
			// Settings are only saved when an article is loaded; the dialog closes either way.
			if (newsBean != null) {
				saveReadSettings();
			}
			readSetDialog.dismiss();
			break;
		case R.id.news_readset_cancel_btn:
			if (newsBean != null) {
				// Cancel restores saved sizes and spacing, then re-applies the saved theme,
				// falling back to a new NewsReadSetBean's default mode.
				applyReadSettings();
				NewsReadSetBean setBean = NewsReadSetBean.getInatance();
				if (setBean == null) {
					setBean = new NewsReadSetBean();
				}
				applyTheme(setBean.isNightMode);
			}
			readSetDialog.dismiss();
			break;
		case R.id.news_send_comment_btn:
			submitCommentFromEdit();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		newsId = getIntent().getStringExtra("id");
		hcid = getIntent().getStringExtra("hcid");
		fromWidget = getIntent().getBooleanExtra("isFromWiget", false);
		//通知刷新widge数据
		sendBroadcast(new Intent(UpdateUIService4x2.actionRefreshNews));
		// 获取设置
		NewsReadSetBean setBean = NewsReadSetBean.getInatance();
		// The theme must be set before setContentView inflates the layout.
		if (setBean != null && setBean.isNightMode > 0) {
			setTheme(R.style.BrowserThemeNight);
		} else {
			setTheme(R.style.BrowserThemeDefault);
		}
		setContentView(R.layout.news_detail_activity);
		initViews();
		// Title and date sizes start from the layout's own pixel sizes; the body always starts at
		// 15 px.
		titleTextSize = (int) titleText.getTextSize();
		contentTextSize = 15;
		dateTextSize = (int) dateText.getTextSize();

		//屏幕亮度取自系统设置
        BrightnessManager bnm = new BrightnessManager(this);
        autoBrightness = bnm.isAutoBrightness();
        screenBrightness = bnm.getSystemBrightness();
        
		
		// First run: the defaults just read are saved as the initial settings. Otherwise the saved
		// night mode is adopted and the stored brightness is overwritten with the current system
		// value.
		if (setBean == null) {
			setBean = new NewsReadSetBean();
			setBean.textTitleSize = titleTextSize;
			setBean.contentTextSize = contentTextSize;
			setBean.dateTextSize = dateTextSize;
			setBean.screenBrightness = screenBrightness;
			setBean.isAutoBrigh = bnm.isAutoBrightness();
			setBean.save(NEWS_READSET_CACHE_FILE);
		}else{
			nightMode = setBean.isNightMode;
			setBean.screenBrightness = bnm.getSystemBrightness();
			setBean.save(NEWS_READSET_CACHE_FILE);
		}
		// loadNews may call applyReadSettings, which needs the views bound above.
		loadNews();
		loadShareInfo();
	}
	
	/**获取分享语*/
	public static  String getShareText(){
		ShareBean  shareinfo= (ShareBean) ShareBean.getStaticCache(SHARE_INFO_CACHE_FILE);
		// Falls back to a built-in slogan when nothing is cached or the cached content is the
		// string "null".
		if(shareinfo==null||shareinfo.sharecontent.equals("null")){
			return "下载地址：http://download.example/download/wxxm 【无线厦门】";
		}else{
			return shareinfo.sharecontent;
		}
	} 
	
	/**获取分享信息*/
	public void loadShareInfo() {
		ShareBean  shareinfo= (ShareBean) ShareBean.getStaticCache(SHARE_INFO_CACHE_FILE);
		// Requested only when nothing is cached; the reply goes to handler with code 10.
		if(shareinfo==null){
			JsonRequestThread  task = new JsonRequestThread(this, 
					ShareBean.class, "http://203.0.113.10:8030/wxxm/msgpkg.json", handler, 10);

			task.start();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Service.INPUT_METHOD_SERVICE);
			// Forces the soft keyboard open when a view (the comment box) gains focus.
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Same widget return path as the back button in onClick.
			if(fromWidget){
				Intent intentMenu = new Intent(this, SlidingMenuActivity.class);
				intentMenu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intentMenu.setAction(Intent.ACTION_MAIN);
				intentMenu.addCategory(Intent.CATEGORY_LAUNCHER);
				intentMenu.putExtra("index", 4);
				startActivity(intentMenu);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        // Passes the new intent to the share SDK, which calls onReq or onResp on this activity.
        shareHelper.getWxApi().handleIntent(intent, this);
	}
	
	
	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// Maps the share SDK's error code to a message resource: success, cancel, denied, or
		// unknown for anything else.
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
        
        BaseApp.showToast(result);
	}
	
////////////////////////////////////////////////////////////////////////////////
	
	
	
	public void applyReadSettings() {
		NewsReadSetBean setBean = NewsReadSetBean.getInatance();
		if (setBean == null) {
			// With nothing saved, sizes and spacing come from a new NewsReadSetBean and brightness
			// is left untouched.
			setBean = new NewsReadSetBean();
		} else {

            BrightnessManager bm = new BrightnessManager(this);
            // Saved brightness is applied only when the system is in manual mode; if the system is
            // in auto mode and isAutoBrighSystem is set, auto mode is enabled.
            if (!bm.isAutoBrightness()) {
                setScreenBrightness(setBean.screenBrightness);
            } else if (setBean.isAutoBrighSystem) {
                bm.enableAutoBrightness();
            }

		}
		titleTextSize = setBean.textTitleSize;
		contentTextSize = setBean.contentTextSize;
		dateTextSize = setBean.dateTextSize;
		spaceSizeType = setBean.spaceSizeType;
		// Both calls reload the WebView, so newsBean must already be set; callers assign it first.
		adjustTextSize(3);
		setSpaceSize(spaceSizeType);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_SEND_ACTIVITY) {
				// commentEdit still holds the text the user typed before being sent to log in.
				String content = commentEdit.getText().toString().trim();
				if (content.equals("") || content.length() == 0) {
					BaseApp.showToast("评论内容不能为空");
				} else {
					UserBean user = UserBean.getLoginUser();
					if (user != null) {
						// 返回新闻页
						setResult(RESULT_OK);
						submitComment(user, content);
					}
				}
			} else if (REQUEST_CODE_LOGIN_SAVE == requestCode) {
				UserBean user = UserBean.getLoginUser();
				if (user != null) {
					// 返回信息页
					setResult(RESULT_OK);
					addFavorite(user);
				}
			}
			else if(REQUEST_CODE_SHOW_COMMENT == requestCode){
				// The comment list returns how many comments were added; the badge is shown grey
				// because the reader has just seen them, and the new total is saved to the cache.
				int add = data.getIntExtra("count", 0);
				newsBean.commentcount = newsBean.commentcount+add;
				showCommentView.setVisibility(View.VISIBLE);
				
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				commentCountText.setText(newsBean.commentcount + "");
				String cache_path = NEWS_DETAIL_CACHE_FILE + newsId;
        		newsBean.save(cache_path);
			}
		}
	}
	
	
	public void showPoPWindow(View view) {
		// The popup is anchored to the tapped view; its menu items are wired to onClick by
		// NewsSetPopupInitializer.
		popupWindow = SharePopup2.showInflatedPopup(this, R.layout.news_det_popview, view,
				new NewsSetPopupInitializer(this), false);
	}
	
}
