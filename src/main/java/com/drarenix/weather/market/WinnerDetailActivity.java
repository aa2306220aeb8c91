/*
 * Shows one news article in a WebView under a title, date and source header, with related articles
 * in a pull-to-refresh list below it. The article is read from a per-id file cache or, on a miss,
 * fetched by a JsonRequestThread that reports to the activity's handler; showNews then fills the
 * header, the comment badge, the HTML body and the related list. Reading settings (text sizes,
 * line spacing, night mode, brightness) are kept in fields, rebuilt into the HTML style whenever
 * they change, and persisted through NewsReadSetBean. Comments, favorites and share info use the
 * same request-thread pattern, and login round-trips are resumed in onActivityResult by request
 * code.
 */
package com.drarenix.weather.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.utils.JavascriptInterface;
import com.drarenix.weather.widget.XListView;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BrightnessManager;
import unnamed.CommentDialogInitializer;
import unnamed.DetailWebViewClient2;
import unnamed.AppUtils;
import unnamed.SharePopup2;
import unnamed.ImageDownloadThread;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.NewsImageGetter2;
import unnamed.NewsSimpleAdapter;
import unnamed.PopupMenuInitializer;
import unnamed.ReadSettingsDialogInitializer2;
import unnamed.ReloadClickListener;
import unnamed.ShareDialogInitializer2;
import unnamed.SwipeListener;
import unnamed.SwipeTouchListener2;
import unnamed.WebShareDialog;
import unnamed.WinnerDetailHandler;
import unnamed.WinnerDetailLoader;
import unnamed.XListViewListener;

public class WinnerDetailActivity extends BaseUmActivity implements View.OnClickListener, 
View.OnFocusChangeListener, IWXAPIEventHandler, SwipeListener, XListViewListener {
	
	public View refreshView;
	public View contentView;
	/**
	 * Each spacing button and its icon (spaceIconN) are restyled together by highlightSpaceOption.
	 */
	public View spaceView1, spaceView2, spaceView3; //阅读设置界面的三个间距按钮
	public View spaceIcon1, spaceIcon2, spaceIcon3;
	Dialog readSetDialog;
	public Dialog sendCommentDialog; //发表评论的Dialog
	public Dialog loginAgainDialog; //重新登录提示的Dialog
	
	public EditText commentEdit;
	public Button sendCommentButton;
	public View showCommentView;
	View sendCommentView, shareView;
	public XListView relateList;
	View relateView;
	public TextView commentCountText;
	public NewsSimpleAdapter relateAdapter;
	public LoadingDialog loadingDialog;

	/**
	 * Receives results from every JsonRequestThread and ImageDownloadThread started here; each one
	 * is tagged with its own request code.
	 */
	private Handler handler = new WinnerDetailHandler(this);
	Html.ImageGetter imageGetter = new NewsImageGetter2(this);
	/**
	 * Line-spacing step from 1 to 3; loadContentHtml adds spaceSizeType * 5 px to the CSS line
	 * height.
	 */
	public int spaceSizeType = 1; 
	/**
	 * Stays -1 until onCreate reads the system brightness.
	 */
	public int screenBrightness = -1; 
	public NewsDetailBean newsDetail;
	/**
	 * Any value above 0 selects the night theme and the dark HTML style; -1 and 0 select day.
	 */
	public int nightMode = -1;
	
	/**
	 * Static accessors let helper classes outside this file reach the private handler and the
	 * private script injection.
	 */
	public static Handler getHandler(WinnerDetailActivity activity) {
		return activity.handler;
	}
	
	public static void reinjectImageClickScript(WinnerDetailActivity activity) {
		activity.injectImageClickScript();
	}
	
	private JsonRequestThread requestThread;
	PopupWindow popupWindow;
	TextView titleText, sourceText, dateText;
	WebView contentWebView;
	String hcid = "";
	int titleTextSize;
	int contentTextSize;
	int dateTextSize;
	
	View contentClickView, settingView;
	public String newsId = "";
	// for widget start.
	boolean fromWidget;
	boolean autoBrightness;
	
	
	WebShareDialog shareHelper;
	/**
	 * Falls back to the built-in download text unless a cached ShareBean exists whose sharecontent
	 * is not the literal string "null".
	 */
	public static String getShareContent() {
		ShareBean cache = (ShareBean) ShareBean.getStaticCache(
				"/data/data/com.drarenix.weather/shareInfo.drarenix34");
		String shareContent = "下载地址：http://www.app.example/download/wxxm 【无线厦门】";
		if (cache != null && (!cache.sharecontent.equals("null"))) {
			shareContent = cache.sharecontent;
		}
		return shareContent;
	}
	
	
	/**
	 * Sets an onclick on every img in the loaded page. The inner function captures the index i for
	 * each image separately, so a tap passes that image's src and its position to the
	 * "imagelistner" interface registered in loadContentHtml.
	 */
	private void injectImageClickScript() {
		contentWebView.loadUrl("javascript:(function(){"
				+"var objs = document.getElementsByTagName(\"img\");"
				+"for(var i=0;i<objs.length;i++)  "
				+"{"
				+"objs[i].onclick=function(pos){return function(){window.imagelistner.openImage(this.src, pos);}}(i);"
				+"}"
				+"})()");
	}
	
	
	/**
	 * A cache hit restores the reading settings before showNews, so the first render already uses
	 * the saved sizes. The fresh fetch is then run one second later through WinnerDetailLoader. A
	 * miss shows the loading dialog and fetches, with nothing rendered until the response arrives.
	 */
	public void loadNews() {
		newsDetail = (NewsDetailBean) NewsDetailBean.getStaticCache(
				"/data/data/com.drarenix.weather/newDetail323.drarenix2" + newsId);
		if (newsDetail != null) { //加载成功
			restoreReadSettings();
			showNews(newsDetail);
			
			//延迟1秒加载
			new Handler().postDelayed(new WinnerDetailLoader(this), 1000);
		} else {
			loadingDialog.show();
			fetchNewsDetail();		
		}	
	}
	
	
	/**
	 * isFavoriteInt 0 adds the favorite and 1 cancels it; any other value does nothing. A user who
	 * is not logged in is sent to login with request code 13, and onActivityResult then always
	 * adds the favorite.
	 */
	public void handleFavoriteClick(int isFavoriteInt) {
		UserBean user = UserBean.getLoginUser();
		if (user == null) {
			UserBean.showLoginInfo(this, 13);	
		} else {
			if (isFavoriteInt == 0) //当前不是喜好，点击后添加喜好
				addFavorite(user);
			else if (isFavoriteInt == 1) //当前已经喜好，点击后取消喜好
				cancelFavorite(user);
		}
	}
	
	
	/**
	 * Parameters are sent in order as name/value maps: id, hcid, then mobile only when a user is
	 * logged in. The endpoint, bean class and request code 0 are the same as in the fetch branch
	 * of loadNewsById.
	 */
	public void fetchNewsDetail() {
		if (newsId == null && hcid == null)
			return;
		ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
		Map<String, String> param1 = new HashMap<String, String>();
		param1.put("name", "id");
		param1.put("value", newsId);
		
		params.add(param1);
		
		Map<String, String> par = new HashMap<String, String>();
		par.put("name", "hcid");
		par.put("value", hcid);
		params.add(par);
		
		UserBean user = UserBean.getLoginUser();
		if (user != null) {
			Map<String, String> param3 = new HashMap<String, String>();
			param3.put("name", "mobile");
			param3.put("value", user.mobile);
			params.add(param3);
		}
		requestThread = new JsonRequestThread(
				this, NewsDetailBean.class, "http://203.0.113.10:8030/wxxm/article.json", params, handler, 0);
		requestThread.start();
	}
	
	
	int unusedCounter = 0;
	
	
	//显示调整阅读字体，从小变大
	//type 1 大，2表小，3为显示标题等信息
	public void changeTextSize(int type) {
		if (type == 1) {
			if (contentTextSize < 34) {
				titleTextSize += 2; 
				contentTextSize += 2; 
				dateTextSize += 2; 
			}
		} else if (type == 2) {
			if (contentTextSize > 12) { //设定最小为12px
				titleTextSize -= 2; 
				contentTextSize -= 2;
				dateTextSize -= 2;
			}
		}
		Logger.log("contentTextSize", "titleText contentTextSize" + "  "
				+ titleTextSize + "  " + contentTextSize);
		// Sizes are stored in pixels, so they are applied in COMPLEX_UNIT_PX to avoid a second
		// scaling by density.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		loadContentHtml(newsDetail, spaceSizeType, contentTextSize, nightMode);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
		sourceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
	}

	
	/**
	 * Refreshes only the header, the comment badge and the related list; unlike showNews it leaves
	 * the content and refresh views and the HTML body as they are, and it does not hide the
	 * related section when the list is empty.
	 */
	public void showNewsHeader(NewsDetailBean newsDetail2) {
		if (newsDetail2 != null && newsDetail2.isallowcomment == 1) {
			sendCommentView.setVisibility(View.VISIBLE);
		} else {
			sendCommentView.setVisibility(View.GONE);
		}
		
		titleText.setText(newsDetail2.title);
		dateText.setText(newsDetail2.datetime);
		sourceText.setText(AppUtils.nullToEmpty(newsDetail2.source));
		if (newsDetail2.isallowcomment == 1) {
			showCommentView.setVisibility(View.VISIBLE);
			if (newsDetail2.commentcount != 0) {
				NewsDetailBean cachedDetail = (NewsDetailBean) NewsDetailBean.getStaticCache(
						"/data/data/com.drarenix.weather/newDetail323.drarenix2" + newsDetail2.id);		
				showCommentView.setVisibility(View.VISIBLE);
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText(newsDetail2.commentcount + "");
				// The badge is highlighted when no cached copy exists or when the cached
				// localcommentcount (the count the user last opened) differs from the current
				// count. For example, a cached 5 against a server count of 7 is highlighted, and 7
				// against 7 is grey.
				if (cachedDetail == null
						|| cachedDetail.localcommentcount != newsDetail2.commentcount) {
					commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
				} else {
					commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				}
			} else {
				commentCountText.setVisibility(View.GONE);
			}
		} else {
			showCommentView.setVisibility(View.GONE);
		}
		if (newsDetail2.relateList != null && !newsDetail2.relateList.isEmpty()) {
			relateView.setVisibility(View.VISIBLE);
			relateAdapter = new NewsSimpleAdapter(this, newsDetail2.relateList, this);
			relateList.setAdapter(relateAdapter);
			ImageDownloadThread imageLoadingThread = new ImageDownloadThread(
					handler, newsDetail2.getRelateImages(), 14);
			imageLoadingThread.start();
		}
	}
	
	public void loadContentHtml(NewsDetailBean newsDetail2, int spaceSizeType2, 
			int contentTextSize2, int nightMode2) {
		// For example, spacing type 2 with 15 px text gives 2 * 5 + 15 + 6 = 31 px line height.
		int lineSpace = spaceSizeType2 * 5 + contentTextSize2 + 6;
		String content;
		if (nightMode2 > 0) {
			content = "<style>" + "body,table,tbody,td{line-height:" + lineSpace 
					+ "px;background:#000000;color:#777777;font-size:"
					+ contentTextSize2 + "px;}img{width:100%}" + "</style>"
					+ newsDetail2.content;
		} else {
			content = "<style>" + "body,table,tbody,td{line-height:" + lineSpace 
					+ "px;background:#eeeeee;color:#444444;font-size:"
					+ contentTextSize2 + "px;}img{width:100%}" + "</style>"
					+ newsDetail2.content;
		}
		Logger.log("content", "content " + content);
		// The style block is put before the article HTML so that it applies to the whole body; img
		// width 100% fits images to the WebView width.
		contentWebView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
		// Registered again on each render so that the interface holds the picList of the article
		// being shown.
		contentWebView.addJavascriptInterface(
				new JavascriptInterface(
						this, newsDetail2.picList), "imagelistner");
	}
	

	
	//取消收藏
	public void cancelFavorite(UserBean userBean) {
		// Needs newsDetail to be loaded. Sends the same type, mobile and id parameters as
		// addFavorite, but to the cancel endpoint with request code 32.
		String fid = newsDetail.id;
		loadingDialog.show();
		
		ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
		Map<String, String> par = new HashMap<String, String>();
		par.put("name", "type");
		par.put("value", "1");
		params.add(par);
		
		Map<String, String> param3 = new HashMap<String, String>();
		param3.put("name", "mobile");
		param3.put("value", userBean.mobile + "");
		params.add(param3);
		
		Map<String, String> param4 = new HashMap<String, String>();
		param4.put("name", "id");
		param4.put("value", fid + "");
		params.add(param4);
		
		new JsonRequestThread(
				this, BaseBean.class, "http://203.0.113.10:8030/wxxm/favorites_cancel.json", params, handler, 32).start();
	}
	
	//提交评论
	public void submitComment(UserBean user, String content) {
		loadingDialog.show();
		// Without a loaded article, fid and cid are sent as empty strings.
		String fid = "";
		String cid = "";
		if (newsDetail != null) {
			fid = newsDetail.id;
			cid = newsDetail.hcid;
		}
		ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
		Map<String, String> param1 = new HashMap<String, String>();
		param1.put("name", "fid");
		param1.put("value", fid);
		params.add(param1);
		
		Map<String, String> param2 = new HashMap<String, String>();
		param2.put("name", "cid");
		param2.put("value", cid);
		params.add(param2);
		
		Map<String, String> param3 = new HashMap<String, String>();
		param3.put("name", "mobile");
		param3.put("value", user.mobile);
		params.add(param3);
		
		Map<String, String> param4 = new HashMap<String, String>();
		param4.put("name", "content");
		param4.put("value", content);
		params.add(param4);
		
		requestThread = new JsonRequestThread(
				this, BaseBean.class, "http://203.0.113.10:8030/wxxm/comment_submit.json", 
				params, handler, 111);
		requestThread.start();
	}
	
	
	//发表评论的Dialog
	public void showSendCommentDialog() {
		sendCommentDialog = AppUtils.createDialog(this, R.layout.news_send_view,
				new CommentDialogInitializer(this));
		// Full display width and wrap-content height; together with bottom gravity this makes the
		// dialog a bottom sheet.
		sendCommentDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		Window window = sendCommentDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_anim_style);
		// Touching outside the dialog does not cancel it, so a typed comment is not lost by a
		// stray tap.
		sendCommentDialog.setCanceledOnTouchOutside(false);
		sendCommentDialog.show();
	}

	
	/**
	 * Needs newsDetail to be loaded, because the HTML is rebuilt from it at once.
	 */
	public void setSpaceSize(int sizeType) {
		spaceSizeType = sizeType;
		loadContentHtml(newsDetail, spaceSizeType, contentTextSize, nightMode);
	}

	
	//显示新闻内容
	public void showNews(NewsDetailBean newsDetail2) {

		// Assumes newsDetail2 is non-null: only the first check guards null, and the lines after
		// it dereference the object directly.
		if (newsDetail2 != null && newsDetail2.isallowcomment == 1) {
			sendCommentView.setVisibility(View.VISIBLE);
		} else {
			sendCommentView.setVisibility(View.GONE);
		}
		// Hides the retry view and reveals the content view that initViews left INVISIBLE.
		refreshView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		titleText.setText(newsDetail2.title);
		dateText.setText(newsDetail2.datetime);
		sourceText.setText(AppUtils.nullToEmpty(newsDetail2.source));
		if (newsDetail2.isallowcomment == 1) {
			showCommentView.setVisibility(View.VISIBLE);
			if (newsDetail2.commentcount != 0) {
				
				NewsDetailBean cachedDetail = (NewsDetailBean) NewsDetailBean.getStaticCache(
						"/data/data/com.drarenix.weather/newDetail323.drarenix2" + newsDetail2.id);		
				showCommentView.setVisibility(View.VISIBLE);
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText(newsDetail2.commentcount + "");
				if (cachedDetail == null
						|| cachedDetail.localcommentcount != newsDetail2.commentcount) {
					commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
				} else {
					commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				}
			} else {
				commentCountText.setVisibility(View.GONE);
			}
		} else {
			showCommentView.setVisibility(View.GONE);
		}

		loadContentHtml(newsDetail2, spaceSizeType, contentTextSize, nightMode);
		
		// An empty or missing related list also clears the adapter, so rows from the previously
		// shown article do not remain.
		if (newsDetail2.relateList == null || newsDetail2.relateList.isEmpty()) {
			relateView.setVisibility(View.GONE);
			relateList.setAdapter(null);
		} else {
			relateView.setVisibility(View.VISIBLE);
			relateAdapter = new NewsSimpleAdapter(this, newsDetail2.relateList, this);
			relateList.setAdapter(relateAdapter);
			// Loads related thumbnails in the background; the results reach the handler under code
			// 14.
			ImageDownloadThread imageLoadingThread = new ImageDownloadThread(
					handler, newsDetail2.getRelateImages(), 14);
			imageLoadingThread.start();
		}
	}
	
	//加入收藏
	public void addFavorite(UserBean userBean) {
		String fid = newsDetail.id;
		loadingDialog.show();
		
		ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
		Map<String, String> par = new HashMap<String, String>();
		par.put("name", "type");
		par.put("value", "1");
		params.add(par);
		
		Map<String, String> param3 = new HashMap<String, String>();
		param3.put("name", "mobile");
		param3.put("value", userBean.mobile + "");
		params.add(param3);
		
		Map<String, String> param4 = new HashMap<String, String>();
		param4.put("name", "id");
		param4.put("value", fid + "");
		params.add(param4);
		
		// Request code 22 separates this response from the cancel response (code 32) in the
		// handler.
		new JsonRequestThread(
				this, BaseBean.class, "http://203.0.113.10:8030/wxxm/favorites_submit.json", params, handler, 22).start();
	}
	
	/**
	 * Reads the current auto-brightness state into both the field and the bean before saving, so
	 * the file reflects the device state at save time.
	 */
	public void saveReadSettings() {
		NewsReadSetBean readSetBean = NewsReadSetBean.getInatance();
		if (readSetBean == null) {
			readSetBean = new NewsReadSetBean();
		}
		readSetBean.textTitleSize = titleTextSize;
		readSetBean.contentTextSize = contentTextSize;
		readSetBean.dateTextSize = dateTextSize;
		readSetBean.spaceSizeType = spaceSizeType;
		readSetBean.isNightMode = nightMode;
		autoBrightness = new BrightnessManager(this).isAutoBrightness();
		readSetBean.isAutoBrigh = autoBrightness;
		readSetBean.screenBrightness = screenBrightness;
		readSetBean.save("/data/data/com.drarenix.weather/readset.drarenix2");
	}
	
	/**
	 * setTheme only takes effect on views created after it, so the layout is inflated again and
	 * initViews rebinds every view field. When an article is loaded it is re-rendered, nightMode
	 * is stored, the HTML is rebuilt with that mode, and the text sizes and spacing are applied
	 * again to the new views.
	 */
	public void applyTheme(int nightMode2) {
		if (nightMode2 > 0) {
			setTheme(R.style.BrowserThemeNight);
		} else {
			setTheme(R.style.BrowserThemeDefault);
		}
		setContentView(R.layout.news_detail_activity);
		initViews();
		// With no article yet, only the mode is recorded for the next render.
		if (newsDetail == null) {
			nightMode = nightMode2;
			return;
		}
		showNews(newsDetail);
		nightMode = nightMode2;
		loadContentHtml(newsDetail, spaceSizeType, contentTextSize, nightMode);
		changeTextSize(3);
		setSpaceSize(spaceSizeType);
	}
	
	/**
	 * The literal string "null" and the empty string both mean that there is no next article.
	 */
	@Override
	public void onSwipeRight() {
		if (newsDetail != null && (!newsDetail.next_id.equals("null")) && (!newsDetail.next_id.equals(""))) {
			newsId = newsDetail.next_id;
			loadNewsById();
		} else {
			BaseApp.showToast("没有下一条新闻");
		}
	}
	
	
	/**
	 * Applies the value to the current window and also writes it as the system brightness.
	 */
	public void setBrightness(int value) {
		BrightnessManager brightManager = new BrightnessManager(this);
		BrightnessManager.setWindowBrightness(this, value);
		brightManager.setSystemBrightness(value);
	}
	
	@Override
	public void onSwipeLeft() {
		if (newsDetail != null && (!newsDetail.prev_id.equals("null")) && (!newsDetail.prev_id.equals(""))) {
			newsId = newsDetail.prev_id;
			loadNewsById();
		} else {
			BaseApp.showToast("没有上一条新闻");
		}
	}
	
	/**
	 * Focuses the chosen spacing button and resets the other two; a value outside 1 to 3 changes
	 * nothing.
	 */
	public void highlightSpaceOption(int option) {
		if (option == 1) {
			spaceView1.setBackgroundResource(R.drawable.btn_focus);
			spaceIcon1.setBackgroundResource(R.drawable.ic_spacing_s_focus);
			spaceView2.setBackgroundResource(R.drawable.btn_def);
			spaceIcon2.setBackgroundResource(R.drawable.ic_spacing_m_def);
			spaceView3.setBackgroundResource(R.drawable.btn_def);
			spaceIcon3.setBackgroundResource(R.drawable.ic_spacing_l_def);
		} else if (option == 2) {
			spaceView1.setBackgroundResource(R.drawable.btn_def);
			spaceIcon1.setBackgroundResource(R.drawable.ic_spacing_s_def);
			spaceView2.setBackgroundResource(R.drawable.btn_focus);
			spaceIcon2.setBackgroundResource(R.drawable.ic_spacing_m_focus);
			spaceView3.setBackgroundResource(R.drawable.btn_def);
			spaceIcon3.setBackgroundResource(R.drawable.ic_spacing_l_def);
		} else if (option == 3) {
			spaceView1.setBackgroundResource(R.drawable.btn_def);
			spaceIcon1.setBackgroundResource(R.drawable.ic_spacing_s_def);
			spaceView2.setBackgroundResource(R.drawable.btn_def);
			spaceIcon2.setBackgroundResource(R.drawable.ic_spacing_m_def);
			spaceView3.setBackgroundResource(R.drawable.btn_focus);
			spaceIcon3.setBackgroundResource(R.drawable.ic_spacing_l_focus);
		}
	}
	
	/**
	 * Unlike loadNews, a cache hit here shows the stored copy with no delayed refresh. On a miss
	 * the request is started before the loading dialog is shown.
	 */
	public void loadNewsById() {
		NewsDetailBean bean = (NewsDetailBean) NewsDetailBean.getStaticCache(
				"/data/data/com.drarenix.weather/newDetail323.drarenix2" +
				newsId);
		if (bean != null) {
			newsDetail = bean;
			restoreReadSettings();
			showNews(newsDetail);
		} else {
			ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
			Map<String, String> param1 = new HashMap<String, String>();
			param1.put("name", "id");
			param1.put("value", newsId);
			
			params.add(param1);
			
			Map<String, String> par = new HashMap<String, String>();
			par.put("name", "hcid");
			par.put("value", hcid);
			params.add(par);
			
			UserBean user = UserBean.getLoginUser();
			if (user != null) {
				Map<String, String> param3 = new HashMap<String, String>();
				param3.put("name", "mobile");
				param3.put("value", user.mobile);
				params.add(param3);
			}
			requestThread = new JsonRequestThread(
					this, NewsDetailBean.class, "http://203.0.113.10:8030/wxxm/article.json", params, handler, 0);
			requestThread.start();
			loadingDialog.show();
		}
	}
	
	@Override
	public void onRefresh() {
		fetchNewsDetail();
	}
	
	/**
	 * Left empty because initViews disables pull-to-load-more.
	 */
	@Override
	public void onLoadMore() {
		
	}
	
	public void showReadSettingDialog() {
		readSetDialog = AppUtils.createDialog(this, R.layout.news_read_set_dialog,
				new ReadSettingsDialogInitializer2(this));
		// Dialog width is the display width minus 36 px (18 px on each side).
		readSetDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 18 * 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		readSetDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		readSetDialog.show();
	}
	
	
	/**
	 * Also called again from applyTheme after re-inflation, so it must bind every view field that
	 * the rest of the activity uses.
	 */
	public void initViews() {
		shareView = findViewById(R.id.news_detail_share_view);
		shareView.setOnClickListener(this);
		findViewById(R.id.news_back_view).setOnClickListener(this);
		
		contentView = findViewById(R.id.news_detail_content_view);
		// Kept INVISIBLE until showNews has content to display.
		contentView.setVisibility(View.INVISIBLE);
		
		refreshView = findViewById(R.id.base_refresh_view_1);
		refreshView.setOnClickListener(new ReloadClickListener(this));
		refreshView.setVisibility(View.GONE);
		
		loadingDialog = new LoadingDialog(this);
		
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// The title, date, source, WebView and related section sit in a header view that is added
		// to relateList, so all of them scroll together with the related rows.
		View dataHead = layoutInflater.inflate(
				R.layout.news_detail_header_view_2, null);
		if (dataHead != null) {
			sourceText = (TextView) dataHead.findViewById(R.id.news_detail_source_text);
			titleText = (TextView) dataHead.findViewById(R.id.news_detail_title_text);
			dateText = (TextView) dataHead.findViewById(R.id.news_detail_date_text);
			contentWebView = (WebView) dataHead.findViewById(R.id.new_detail_content_text);
			contentWebView.getSettings().setJavaScriptEnabled(true);
			// Horizontal swipes on the article call onSwipeLeft and onSwipeRight to move to the
			// previous or next article.
			contentWebView.setOnTouchListener(new SwipeTouchListener2(this, this, 10));
			contentWebView.setWebViewClient(new DetailWebViewClient2(this, null));
			relateView = dataHead.findViewById(R.id.news_detail_relate_view);
		}
		
		sendCommentView = findViewById(R.id.news_send_comment_view);
		sendCommentView.setOnClickListener(this);
		sendCommentView.setVisibility(View.GONE);
		
		Button sendButton = (Button) findViewById(R.id.news_send_comment_btn_loca);
		sendButton.setOnClickListener(this);
		commentCountText = (TextView) findViewById(R.id.news_detail_comment_count_text);
		
		// Uses the same id as contentView, so it refers to the same view, now with this activity
		// as its click listener.
		contentClickView = findViewById(R.id.news_detail_content_view);
		contentClickView.setOnClickListener(this);
		
		settingView = findViewById(R.id.new_detail_set);
		settingView.setOnClickListener(this);
		
		
		//点击显示共有多少评论
		showCommentView = findViewById(R.id.news_detail_show_comment_view);
		showCommentView.setOnClickListener(this);
		showCommentView.setVisibility(View.GONE);
		
		relateList = (XListView) findViewById(R.id.news_detail_list);
		relateList.addHeaderView(dataHead);
		relateList.setXListViewListener(this);
		// Only pull-to-refresh is active; it triggers onRefresh, which fetches the article again.
		relateList.setPullLoadEnable(false); 
		relateList.setPullRefreshEnable(true); 
	}
	

	
	/**
	 * The text is trimmed first, so input made only of whitespace counts as empty. A user who is
	 * not logged in is sent to login with code 12, and onActivityResult submits the same text
	 * afterwards.
	 */
	public void sendComment() {
		String content = commentEdit.getText().toString().trim();
		if (content.equals("") || content.length() == 0) {
			BaseApp.showToast("评论内容不能为空");
		}
		else {
			UserBean user = UserBean.getLoginUser();
			if (user == null) {
				UserBean.showLoginInfo(this, 12);
			} else {
				submitComment(user, content);
			}
		}
	}
	
	//获取分享数据
	public void fetchShareInfo() {
		// Requests share info (code 10) only when nothing is cached; a cached copy is never
		// refreshed here.
		ShareBean shareBean = (ShareBean) ShareBean.getStaticCache(
				"/data/data/com.drarenix.weather/shareInfo.drarenix34");
		if (shareBean == null) {		
			new JsonRequestThread(
					this, ShareBean.class, "http://203.0.113.10:8030/wxxm/msgpkg.json", 
					handler, 10).start();		
		}
	}
	
	//重新登录提示的Dialog
	public void showLoginAgainDialog() {
		loginAgainDialog = AppUtils.createDialog(this, 
				R.layout.login_again_dialog_view, 
				new ShareDialogInitializer2(this));
		loginAgainDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 18 * 2,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		loginAgainDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		loginAgainDialog.setCanceledOnTouchOutside(false);
		loginAgainDialog.show();
	}
	

	/**
	 * Codes 12 and 13 continue the comment or favorite action that started the login. Code 16
	 * returns from the comment list with the number of comments added there.
	 */
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 12) {
				String content = commentEdit.getText().toString().trim();
				if (content.equals("") || content.length() == 0) {
					BaseApp.showToast("评论内容不能为空");
				}
				else {
					UserBean user = UserBean.getLoginUser();
					if (user != null) {
						setResult(RESULT_OK);
						submitComment(user, content);
					}
				}
			} else if (13 == requestCode) {
				UserBean user = UserBean.getLoginUser();
				if (user != null) {
					setResult(RESULT_OK);
					addFavorite(user);
				}
			} else if (16 == requestCode) {
				// The count extra is added to the current total, which is shown with the grey
				// badge and saved to the article's cache file.
				int count = data.getIntExtra("count", 0);
				newsDetail.commentcount += count; 
				showCommentView.setVisibility(View.VISIBLE);
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);	
				commentCountText.setText(newsDetail.commentcount + "");
				newsDetail.save(
						"/data/data/com.drarenix.weather/newDetail323.drarenix2" + newsId);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.news_detail_show_comment_view:

			if (newsDetail != null) {
				Intent intent = new Intent(
						this, CommentListActivity.class);
				intent.putExtra("cid", newsDetail.hcid); 
				intent.putExtra("fid", newsDetail.id);
				intent.putExtra("type", "1");
				intent.putExtra("isallowcomment", newsDetail.isallowcomment);
				intent.putExtra("collectionurl", newsDetail.collectionurl);
				intent.putExtra("title", newsDetail.title);
				// When getImages returns an array, its first element is passed, so the array is
				// assumed to be non-empty.
				if (newsDetail.getImages() != null)
					intent.putExtra("images", newsDetail.getImages()[0]);
				startActivityForResult(intent, 16);
			
				// Opening the comment list marks the current count as seen: localcommentcount is
				// saved equal to commentcount, so the next render shows the grey badge until the
				// count changes.
				if (newsDetail.commentcount != 0) {
					commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				}
				newsDetail.localcommentcount = newsDetail.commentcount;
				newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2" + newsId);
			}
			break;
		case R.id.news_back_view:
			// When opened from the widget, the main menu is started at index 4 before finishing,
			// so the user does not leave the app from here.
			if (fromWidget) {
				Intent intent = new Intent(this, SlidingMenuActivity.class);
				intent.putExtra("index", 4);
				startActivity(intent);			
			}
			finish();
			break;
		case R.id.new_detail_set:
			showPoPWindow(view);
			break;
		case R.id.news_send_comment_view:
		case R.id.news_send_comment_btn_loca:
			showSendCommentDialog();
			break;
		case R.id.news_detail_share_view:
			if (newsDetail != null) {
				String[] images = newsDetail.getImages();
				// The share text is the title, the article URL and the app's share text; the first
				// article image is used as the picture when one exists.
				String content = newsDetail.title
						+ ",详细信息可访问" + newsDetail.collectionurl + " " + getShareContent();
				if (images != null && images.length > 0) {
					String picUri = images[0];
					shareHelper = new WebShareDialog(this, newsDetail.title,
							content, picUri, newsDetail.collectionurl);
				} else {
					shareHelper = new WebShareDialog(this, newsDetail.title,
							content, null, newsDetail.collectionurl);
				}
			}
			break;
		case R.id.news_set_pop_fav:
			popupWindow.dismiss();
			if (newsDetail != null) {
				handleFavoriteClick(newsDetail.isfavorites);
			}
			break;
		case R.id.news_set_pop_read_setting:
			popupWindow.dismiss();
			showReadSettingDialog();
			break;
		case R.id.news_list_content_view:
			// Each related row carries its SimpleNewData as the view tag; the article opens in a
			// new instance of this activity.
			SimpleNewData clickItem = (SimpleNewData) view.getTag();
			Intent intent = new Intent(
					this, WinnerDetailActivity.class);
			intent.putExtra("id", clickItem.id);
			intent.putExtra("hcid", clickItem.hcid);
			startActivity(intent);

			break;
		case R.id.news_readset_big_btn:
			changeTextSize(1);
			break;
		case R.id.news_readset_small_btn:
			changeTextSize(2);
			break;
		case R.id.news_readset_space_view_1:
			setSpaceSize(1);
			highlightSpaceOption(1);
			break;
		case R.id.news_readset_space_view_2:
			setSpaceSize(2);
			highlightSpaceOption(2);
			break;
		case R.id.news_readset_space_view_3:
			setSpaceSize(3);
			highlightSpaceOption(3);
			break;
		case R.id.news_readset_day_btn:
			// nightMode is set before applyTheme, so showNews already renders with the new mode.
			nightMode = -1;
			applyTheme(nightMode);
			break;
		case R.id.news_readset_night_btn:
			nightMode = 1;
			applyTheme(nightMode);
			break;
		// Settings are saved only when an article is loaded; otherwise the dialog just closes.
		case R.id.news_readset_ok_btn:
			if (newsDetail != null) {
				saveReadSettings();
			}
			readSetDialog.dismiss();
			break;
		case R.id.news_readset_cancel_btn:	
			if (newsDetail != null) {
				// Restores the saved sizes and spacing, then rebuilds the theme from the saved
				// night mode, which discards the changes made while the dialog was open.
				restoreReadSettings();
				NewsReadSetBean readSet = NewsReadSetBean.getInatance();
				if (readSet == null) {
					readSet = new NewsReadSetBean();
				}
				applyTheme(readSet.isNightMode);
			}
			readSetDialog.dismiss();
			break;
		case R.id.news_send_comment_btn:
			sendComment();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both the window feature and the theme must be set before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		newsId = getIntent().getStringExtra("id");
		hcid = getIntent().getStringExtra("hcid");
		fromWidget = getIntent().getBooleanExtra("isFromWiget", false);
		NewsReadSetBean readSetBean = NewsReadSetBean.getInatance();
		if (readSetBean != null && readSetBean.isNightMode > 0) {
			setTheme(R.style.BrowserThemeNight);
		} else {
			setTheme(R.style.BrowserThemeDefault);
		}
		setContentView(R.layout.news_detail_activity);
		initViews();
		// The title and date sizes start from the layout's pixel sizes, while the content size
		// starts at a fixed 15 px.
		titleTextSize = (int) titleText.getTextSize();
		contentTextSize = 15; 
		dateTextSize = (int) dateText.getTextSize();
		
		BrightnessManager brightManager = new BrightnessManager(this);
		autoBrightness = brightManager.isAutoBrightness();
		screenBrightness = brightManager.getSystemBrightness();
		// On first use a settings file is created from the current defaults. Later, only the
		// brightness in the file is refreshed from the system, and the saved night mode is
		// adopted.
		if (readSetBean == null) {
			readSetBean = new NewsReadSetBean();
			readSetBean.textTitleSize = titleTextSize;
			readSetBean.contentTextSize = contentTextSize;
			readSetBean.dateTextSize = dateTextSize;
			readSetBean.screenBrightness = screenBrightness;
			readSetBean.isAutoBrigh = brightManager.isAutoBrightness();
			readSetBean.save("/data/data/com.drarenix.weather/readset.drarenix2");
		} else {
			nightMode = readSetBean.isNightMode;
			readSetBean.screenBrightness = brightManager.getSystemBrightness();
			readSetBean.save("/data/data/com.drarenix.weather/readset.drarenix2");
		}
		// Uses the theme and fields prepared above; on a cache hit loadNews also replaces the
		// sizes with the saved ones.
		loadNews();
		fetchShareInfo();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	    if (hasFocus) {
	        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);       
	        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED); 
	        // Shows the keyboard as soon as the field gets focus, without waiting for a tap.
	        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY); 
	    }                
	} 
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first key-down of the back key, not to auto-repeats.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (fromWidget) {
				Intent intent = new Intent(this, SlidingMenuActivity.class);
				intent.putExtra("index", 4);
				startActivity(intent);			
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//微信分享
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps the new intent for later getIntent calls; the share SDK then reads it
        // and calls back onReq or onResp on this activity.
        setIntent(intent);
        shareHelper.getWxApi().handleIntent(intent, this);
    }
	@Override
	public void onReq(BaseReq req) {
		
	}
	//微信分享结果提示
	@Override
	public void onResp(BaseResp resp) {
		// Maps the share SDK's error code to a message resource; any code not listed falls to the
		// unknown message.
		int result;
		switch(resp.errCode){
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
	
	//还原阅读设置
	public void restoreReadSettings() {
		NewsReadSetBean readSetBean = NewsReadSetBean.getInatance();
		if (readSetBean == null) {
			readSetBean = new NewsReadSetBean();
		} else {
			BrightnessManager brightManager = new BrightnessManager(this);
			if (!brightManager.isAutoBrightness()) {
				setBrightness(readSetBean.screenBrightness);
			} else {
				if (readSetBean.isAutoBrighSystem)
					brightManager.enableAutoBrightness();
			}
		}
		titleTextSize = readSetBean.textTitleSize;
		contentTextSize = readSetBean.contentTextSize;
		dateTextSize = readSetBean.dateTextSize;
		spaceSizeType = readSetBean.spaceSizeType;
		changeTextSize(3);
		setSpaceSize(spaceSizeType);
	}
	
	/**
	 * Keeps the popup in a field so that the favorite and read-setting cases in onClick can
	 * dismiss it.
	 */
	public void showPoPWindow(View view) {
		popupWindow = SharePopup2.showInflatedPopup(this, R.layout.news_det_popview, view, 
				new PopupMenuInitializer(this), false);
	}
}
