/*
 * Shows one news article in a themed screen: a WebView renders the HTML body inside a
 * pull-to-refresh list whose header also holds the title, date, source and related articles, and a
 * bar offers comments, sharing and reading settings. The article comes from a per-id cache file
 * when present, otherwise from a background JSON request whose result goes back through the shared
 * handler; bindNewsDetail then fills the views. Reading settings (text sizes, line spacing, night
 * mode, brightness) live in fields, are applied by re-rendering the HTML, and are saved to or
 * restored from a settings bean. Swipes move to the previous or next article, and favorite,
 * comment, praise and share actions each post a request or open a dialog, resuming after login
 * through onActivityResult.
 */
package com.drarenix.weather.daily;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.NewsCommentData;
import com.drarenix.weather.bean.NewsCommentSubData;
import com.drarenix.weather.bean.NewsDetailBean;
import com.drarenix.weather.bean.NewsReadSetBean;
import com.drarenix.weather.bean.ShareBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.comment.CommentListActivity;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.user.UserSpaceActivity2;
import com.drarenix.weather.utils.JavascriptInterface;
import com.drarenix.weather.widget.XListView;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Logger;
import unnamed.NewsCommentAdapter2;
import unnamed.CommentPopupWindow;
import unnamed.DailyDetailHandler;
import unnamed.NewsImageGetter;
import unnamed.DailyDetailReloadRunnable;
import unnamed.DailyDetailDialogListener;
import unnamed.VoteDialogInitializer;
import unnamed.ReplyActionClickListener;
import unnamed.ShareDialogInitializer;
import unnamed.ReadSettingsDialogInitializer;
import unnamed.FavPopupInitializer;
import unnamed.DetailWebViewClient;
import unnamed.NewsSimpleAdapter;
import unnamed.WebShareDialog;
import unnamed.BrightnessManager;
import unnamed.AppUtils;
import unnamed.SharePopup2;
import unnamed.ImageDownloadThread;
import unnamed.PopMenuListener;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.SwipeListener;
import unnamed.SwipeTouchListener2;
import unnamed.XListViewListener;
import unnamed.XListViewListener2;

public class DailyDetailActivity extends BaseUmActivity implements
		View.OnClickListener, View.OnFocusChangeListener, IWXAPIEventHandler,
		PopMenuListener, SwipeListener, XListViewListener,XListViewListener2 {

	
	/** 行间距类型 */
	public int spaceSizeType = 1;
	/** 亮度 */
	public int screenBrightness = -1;
	/** 是否采用夜间模式 */
	public int nightMode = -1;
	/**
	 * 新聞id */
	public String newsId = "";

	/**
	 * Sent next to newsId in article requests and passed as cid when a comment is submitted.
	 */
	String hcid = "";

	int state = 0;

	/**
	 * Article currently bound to the views; it stays null until the cache or the server supplies
	 * one, and many handlers check for that.
	 */
	public NewsDetailBean newsDetail;

	/**
	 * Set only by the share button; onNewIntent forwards incoming intents to its API only while it
	 * is non-null.
	 */
	public WebShareDialog shareHelper;

	/** 推荐新聞Adapter */
	public NewsSimpleAdapter relateAdapter;

	/** 长按评论的位置 */
	public int groupPosition, childPosition;
	/** 回复的父评论id */
	String replyParentId;
	/** 赞的留言id */
	String praiseId;
	/** 当前长按的评论 */
	NewsCommentData currentComment;
	/** comment类别 */
	public int commentType;

	private JsonRequestThread loadTask;
	/**
	 * Every background request and image download in this screen reports to this handler, each
	 * with its own integer code.
	 */
	private Handler handler = new DailyDetailHandler(this);

	/** 评论adapter */
	public NewsCommentAdapter2 listAdapter;

	/** 标题文字大 */
	int titleTextSize;
	/** 正文大 */
	int contentTextSize;
	/** 发表日期字体大 */
	int dateTextSize;

	/**
	 * Shown before each request; hiding it is left to whatever handles the reply.
	 */
	public LoadingDialog loadingDialog;

	/** 分享按钮view */
	View shareView;
	/** 设置按钮view */
	View settingsButton;

	/** 行距选项按钮及图标 */
	public View spaceOneIcon, spaceTwoIcon, spaceThreeIcon;
	public View spaceOneView, spaceTwoView, spaceThreeView;

	public View showCommentView;

	/** 新闻基本内容的容器view */
	View contentView;

	/** 新闻详细显示的标题 */
	TextView titleText;
	/** 发表时间的显示文字 */
	TextView dateText;
	/** 新闻来源 */
	TextView sourceText;
	/** 更新内容等待图片、文字 */
	public View refreshView;
	/** 基本内容正文 */
	public View contentLayout;
	/** 回复数 */
	public TextView commentCountText;
	/** 新闻详细内容 */
	WebView contentWebView;
	/** 阅读设置框 */
	Dialog readSettingDialog;
	/** 发布留言框 */
	public Dialog sendCommentDialog;
	/** 重新登录框 */
	public Dialog loginAgainDialog;
	View sendCommentView;
	/** 发表回复按钮 */
	public Button sendButton;

	/** 点赞动画图标 */
	public ImageView praiseIcon;
	/** 点赞弹框 */
	public Dialog praiseDialog;

	/** 是否从桌面小部件启动 */
	boolean fromWidget;

	/** 留言框评论输入框 */
	public EditText commentEdit;
	/** 相关列表 */
	public XListView relateList;
	/** 相关列表view */
	View relateView;

	/** 是否有自动调亮 */
	boolean autoBrightness;

	/**
	 * Helper that fetches images for HTML text, built with a reference to this activity.
	 */
	Html.ImageGetter imageGetter = new NewsImageGetter(this);

	/**
	 * Static accessor so helper classes holding the activity can post to its private handler.
	 */
	public static Handler getHandler(DailyDetailActivity activity) {
		return activity.handler;
	}

	/**
	 * 刷新图片列表监听器 */
	public static void refreshImageListeners(DailyDetailActivity activity) {
		activity.injectImageClickScript();
	}

	/**
	 * A cache hit binds at once and restores the saved reading settings; a miss shows the loading
	 * dialog and fetches from the server.
	 */
	public void loadNewsDetail() {
		// The cache path is a fixed prefix with the news id appended, so every article has its own
		// file.
		newsDetail = (NewsDetailBean) NewsDetailBean
				.getStaticCache("/data/data/com.drarenix.weather/newDetail323.drarenix2"
				+ newsId);

		/*
		 * 在缓存文件取到新闻的场合. */

		if (newsDetail != null) {
			this.restoreReadSettings();
			bindNewsDetail(newsDetail);
			// 延迟一秒执行
			new Handler().postDelayed(new DailyDetailReloadRunnable(this), 1 * 1000);
		} else {
			loadingDialog.show();
			fetchNewsDetail();
		}

	}

	/**
	 * 字体大小更改：1 增大，2 减小，其他值只应用当前字号 */
	public void changeTextSize(int way) {
		// The limits are checked before the step, so from a start of 15 the body size moves by 2
		// within 11 to 35: 33 passes the check and grows to 35, while 13 passes the other check
		// and shrinks to 11.
		if (way == 1) {
			if (contentTextSize < 34) {

				titleTextSize += 2;
				contentTextSize += 2;
				dateTextSize += 2;
			}
		} else if (way == 2) {
			if (contentTextSize > 12) {
				titleTextSize -= 2;
				contentTextSize -= 2;
				dateTextSize -= 2;
			}
		}
		// Any other value of way skips both branches and just re-applies the current sizes, which
		// is how restoreReadSettings and applyTheme call it with 3.
		Logger.log("contentTextSize", "titleText contentTextSize  "
				+ titleTextSize + "  " + contentTextSize);
		// Sizes are applied in pixels because they were read with getTextSize, which reports
		// pixels.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		// The body is in the WebView, so a new size means rendering the HTML again.
		loadContent(newsDetail, spaceSizeType, contentTextSize, nightMode);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
		sourceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);

	}

	/**
	 * 显示新闻头部信息 */
	public void bindHeader(NewsDetailBean detail) {

		// 如果这个新闻没有打开回复，可以不显示回复框
		if (detail != null && detail.isallowcomment == 1) {
			sendCommentView.setVisibility(View.VISIBLE);
		} else {
			sendCommentView.setVisibility(View.GONE);
		}
		// 标题
		titleText.setText(detail.title);
		// 更新日期
		dateText.setText(detail.datetime);
		// 新闻来源
		sourceText.setText(AppUtils.nullToEmpty(detail.source));
		// 有回复的场合现实回复按钮
		if (detail.isallowcomment == 1) {
			showCommentView.setVisibility(View.VISIBLE);
			// 回复数不为0时显示回复数视图
			if (detail.commentcount != 0) {
				// The cached copy holds localcommentcount, the count recorded when the comment
				// list was last opened.
				NewsDetailBean nd = (NewsDetailBean) NewsDetailBean
						.getStaticCache("/data/data/com.drarenix.weather/newDetail323.drarenix2"
								+ detail.id);
				showCommentView.setVisibility(View.VISIBLE);
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText(detail.commentcount + "");
				// A grey badge means nothing new: with a cached count of 5 and a current count of
				// 7 the highlighted badge is chosen instead.
				if (nd != null && nd.localcommentcount == detail.commentcount) {
					commentCountText
							.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				} else {
					commentCountText
							.setBackgroundResource(R.drawable.number_tips_hdip);
				}
			} else {
				commentCountText.setVisibility(View.GONE);
			}
		} else {
			showCommentView.setVisibility(View.GONE);
		}

		// 推荐新聞
		if (detail.relateList != null && !detail.relateList.isEmpty()) {
			relateView.setVisibility(View.VISIBLE);
			relateAdapter = new NewsSimpleAdapter(this,
					detail.relateList, this);
			relateList.setAdapter(relateAdapter);
			// Related images download on a separate thread that reports to handler with code 14.
			new ImageDownloadThread(handler, detail.getRelateImages(),
					14).start();
		}

	}

	/**
	 * 加载正文内容 */
	public void loadContent(NewsDetailBean detail, int space, int contentSize,
			int isNight) {

		// Line height grows with size and spacing: size 15 with spacing 1 gives 6 + 15 + 5 = 26
		// px, and spacing 3 gives 36 px.
		int lineHeight = 6 + contentSize + 5 * space;
		String content = "";
		if (isNight > 0) {
			content = "<style>" + "body,table{line-height:" + lineHeight
					+ "px;" + "background:#000000;" + "color:#777777;"
					+ "font-size:" + contentSize + "px;" + "}"
					+ "img{width:100%}" + "</style>" + detail.content;
		} else {
			content = "<style>" + "body,table{line-height:" + lineHeight
					+ "px;" + "background:#eeeeee;" + "color:#444444;"
					+ "font-size:" + contentSize + "px;" + "}"
					+ "img{width:100%}" + "</style>" + detail.content;
		}
		Logger.log("content", "content " + content);
		// A base URL of about:blank lets the HTML string load without a real page address.
		contentWebView.loadDataWithBaseURL("about:blank", content, "text/html",
				"utf-8", null);
		// The name imagelistner must match the object that injectImageClickScript calls from
		// JavaScript; the bridge gets the article's picture list.
		contentWebView.addJavascriptInterface(new JavascriptInterface(this,
				detail.picList), "imagelistner");
	}

	/**
	 * 取消收藏这个闻 */
	public void cancelFavorite(UserBean user) {
		// Reads newsDetail without a check, so callers must call this only once an article is
		// bound.
		String id = newsDetail.id;
		loadingDialog.show();
		ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("name", "type");
		param.put("value", "1");
		args.add(param);
		param = new HashMap<String, String>();
		param.put("name", "mobile");
		param.put("value", user.mobile + "");
		args.add(param);
		param = new HashMap<String, String>();
		param.put("name", "id");
		param.put("value", id + "");
		args.add(param);

		JsonRequestThread t = new JsonRequestThread(this, BaseBean.class,
				"http://203.0.113.1:8030/wxxm/favorites_cancel.json", args, handler,
				32);
		t.start();

	}

	/**
	 * 将回复内容提交服务器 */
	public void submitComment(UserBean user, String content,
			String comment_type, String fid, String cid) {
		loadingDialog.show();
		ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("name", "cid");
		param.put("value", cid);
		args.add(param);
		// An empty fid leaves that parameter out of the request entirely.
		if (!fid.equals("")) {
			param = new HashMap<String, String>();
			param.put("name", "fid");
			param.put("value", fid);
			args.add(param);
		}
		param = new HashMap<String, String>();
		param.put("name", "mobile");
		param.put("value", user.mobile);
		args.add(param);
		param = new HashMap<String, String>();
		param.put("name", "parentid");
		param.put("value", comment_type + "");
		args.add(param);
		param = new HashMap<String, String>();
		param.put("name", "type");
		param.put("value", "1");
		args.add(param);
		param = new HashMap<String, String>();
		param.put("name", "content");
		param.put("value", content);
		args.add(param);

		// The reply comes back to handler with code 111.
		JsonRequestThread t = new JsonRequestThread(this, BaseBean.class,
				"http://203.0.113.1:8030/wxxm/comment_submit.json", args, handler,
				111);
		t.start();

	}

	/**
	 * 将这个回复内容设置为转发 */
	public void shareComment(String conetnt) {
		if (newsDetail != null) {
			conetnt += "---" + newsDetail.title + "---" + "详细信息可访问"
					+ newsDetail.collectionurl + " " + NewsDetailActivity3.getShareText();
			// The first article image becomes the share picture, and without images null is
			// passed.
			if (newsDetail.getImages() != null
					&& newsDetail.getImages().length > 0) {
				new WebShareDialog(this, newsDetail.title, conetnt,
						newsDetail.getImages()[0], newsDetail.collectionurl);
			} else {
				new WebShareDialog(this, newsDetail.title, conetnt, null,
						newsDetail.collectionurl);
			}

		}
	}

	/** 编辑留言框 */
	public void showSendCommentDialog() {
		// A new dialog is built on each call; the listener fills the inflated layout, and the
		// window is stretched to full screen width and pinned to the bottom.
		sendCommentDialog = AppUtils.createDialog(this, R.layout.news_send_view,
				new DailyDetailDialogListener(this));
		sendCommentDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		Window dialogWindow = sendCommentDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.dialog_anim_style);
		// Touches outside do not close it, so typed text is not lost by accident.
		sendCommentDialog.setCanceledOnTouchOutside(false);
		sendCommentDialog.show();
	}

	@Override
	public void onSwipeRight() {
		// 最後一篇報道
		if (newsDetail == null || newsDetail.next_id.equals("null")
				|| newsDetail.next_id.equals("")) {
			BaseApp.showToast("没有下一条新闻");
			return;
		}
		// Swapping newsId before loadNewsById makes it load the new article from cache or server.
		newsId = newsDetail.next_id;
		loadNewsById();
	}

	@Override
	public void onSwipeLeft() {
		// 已是第一条新闻时提示
		if (newsDetail == null || newsDetail.prev_id.equals("null")
				|| newsDetail.prev_id.equals("")) {
			BaseApp.showToast("没有上一条新闻");
			return;
		}
		newsId = newsDetail.prev_id;
		loadNewsById();
	}

	/**
	 * Stores the spacing and renders the body again; newsDetail must be set, because loadContent
	 * reads its content.
	 */
	public void setSpaceSizeType(int type) {
		spaceSizeType = type;
		loadContent(newsDetail, spaceSizeType, contentTextSize, nightMode);
	}

	/**
	 * Binds a full article: shows the content area, fills the header and badge, renders the body
	 * and rebuilds or clears the related list.
	 */
	public void bindNewsDetail(NewsDetailBean detail) {
		// 如果这个新闻没有打开回复，可以不显示回复框
		if (detail != null && detail.isallowcomment == 1) {
			sendCommentView.setVisibility(View.VISIBLE);
		} else {
			sendCommentView.setVisibility(View.GONE);
		}
		// The refresh view stays hidden and the content area, invisible since initViews, is shown
		// once data exists.
		refreshView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		// 标题
		titleText.setText(detail.title);
		// 更新日期
		dateText.setText(detail.datetime);

		// 新闻来源
		sourceText.setText(AppUtils.nullToEmpty(detail.source));

		// 有回复的场合现实回复按钮
		if (detail.isallowcomment == 1) {
			showCommentView.setVisibility(View.VISIBLE);
			// 回复数不为0时显示回复数视图
			if (detail.commentcount != 0) {
				NewsDetailBean nd = (NewsDetailBean) NewsDetailBean
						.getStaticCache("/data/data/com.drarenix.weather/newDetail323.drarenix2"
								+ detail.id);
				showCommentView.setVisibility(View.VISIBLE);
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText(detail.commentcount + "");

				// The badge turns grey only when the cached copy's localcommentcount equals the
				// current commentcount.
				if (nd != null && nd.localcommentcount == detail.commentcount) {
					commentCountText
							.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				} else {
					commentCountText
							.setBackgroundResource(R.drawable.number_tips_hdip);
				}
			} else {
				commentCountText.setVisibility(View.GONE);
			}
		} else {
			showCommentView.setVisibility(View.GONE);
		}

		// 正文
		loadContent(detail, spaceSizeType, contentTextSize, nightMode);

		// 推荐新聞
		if (detail.relateList != null && !detail.relateList.isEmpty()) {
			relateView.setVisibility(View.VISIBLE);
			relateAdapter = new NewsSimpleAdapter(this,
					detail.relateList, this);
			relateList.setAdapter(relateAdapter);
			new ImageDownloadThread(handler, detail.getRelateImages(),
					14).start();
		} else {
			relateView.setVisibility(View.GONE);
			relateList.setAdapter(null);
		}

	}

	/** 添加收藏 */
	public void addFavorite(UserBean user) {
		String id = newsDetail.id;
		loadingDialog.show();
		ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("name", "type");
		param.put("value", "1");
		args.add(param);
		param = new HashMap<String, String>();
		param.put("name", "mobile");
		param.put("value", user.mobile + "");
		args.add(param);
		param = new HashMap<String, String>();
		param.put("name", "id");
		param.put("value", id + "");
		args.add(param);

		JsonRequestThread t = new JsonRequestThread(this, BaseBean.class,
				"http://203.0.113.1:8030/wxxm/favorites_submit.json", args, handler,
				22);
		t.start();
	}

	/**
	 * 赞留言 */
	public void praiseComment(String commentId) {
		UserBean user = UserBean.getLoginUser();
		if (user == null) {
			UserBean.showLoginInfo(this, 15);
		} else {
			loadingDialog.show();
			ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("name", "mobile");
			param.put("value", user.mobile);
			args.add(param);
			param = new HashMap<String, String>();
			param.put("name", "commentid");
			param.put("value", commentId);
			args.add(param);

			JsonRequestThread t = new JsonRequestThread(this, BaseBean.class,
					"http://203.0.113.1:8030/wxxm/comment_addlaud.json", args, handler,
					35);
			t.start();
		}
	}

	/**
	 * 保存显示设置 */
	public void saveReadSettings() {
		NewsReadSetBean bean = NewsReadSetBean.getInatance();
		// A missing saved bean is replaced by a fresh one, so saving always writes a full settings
		// record.
		if (bean == null) {
			bean = new NewsReadSetBean();
		}
		bean.textTitleSize = titleTextSize;
		bean.contentTextSize = contentTextSize;
		bean.dateTextSize = dateTextSize;
		bean.spaceSizeType = spaceSizeType;
		bean.isNightMode = nightMode;
		BrightnessManager manager = new BrightnessManager(this);
		autoBrightness = manager.isAutoBrightness();
		bean.isAutoBrigh = autoBrightness;
		bean.screenBrightness = screenBrightness;
		bean.save("/data/data/com.drarenix.weather/readset.drarenix2");
	}

	/**
	 * 收藏或取消收藏，未登录时先登录 */
	public void handleFavoriteClick(int isFavorite) {
		UserBean user = UserBean.getLoginUser();
		if (user == null) {
			UserBean.showLoginInfo(this, 13);
		} else {
			if (isFavorite == 0) {
				addFavorite(user);
			} else if (isFavorite == 1) {
				cancelFavorite(user);
			}
		}
	}

	/** 从服务器取到新闻详情 */
	public void fetchNewsDetail() {
		if (newsId == null && hcid == null) {
			return;
		}
		ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("name", "id");
		param.put("value", newsId);
		args.add(param);
		param = new HashMap<String, String>();
		param.put("name", "hcid");
		param.put("value", hcid);
		args.add(param);

		// The mobile number is sent only for a logged-in user.
		UserBean user = UserBean.getLoginUser();
		if (user != null) {
			param = new HashMap<String, String>();
			param.put("name", "mobile");
			param.put("value", user.mobile);
			args.add(param);
		}

		// Kept in loadTask; the article reply reaches handler with code 0.
		loadTask = new JsonRequestThread(DailyDetailActivity.this,
				NewsDetailBean.class, "http://203.0.113.1:8030/wxxm/article.json", args, handler,
				0);
		loadTask.start();
	}

	/**
	 * Since a theme only affects views inflated after setTheme, the layout is inflated again and
	 * initViews recreates every view reference.
	 */
	public void applyTheme(int themeRes) {
		if (themeRes > 0) {
			this.setTheme(R.style.BrowserThemeNight);
		} else {
			this.setTheme(R.style.BrowserThemeDefault);
		}
		setContentView(R.layout.news_detail_activity);
		initViews();
		// With no article yet, only the mode is stored, because the fresh views have nothing to
		// bind.
		if (newsDetail == null) {
			nightMode = themeRes;
			return;
		}
		// The new views start empty, so the article is bound and the stored sizes and spacing
		// applied again.
		bindNewsDetail(newsDetail);
		nightMode = themeRes;
		loadContent(newsDetail, spaceSizeType, contentTextSize, themeRes);
		// 应用当前字号
		changeTextSize(3);
		setSpaceSizeType(spaceSizeType);
	}

	/**
	 * 设置屏幕亮度 */
	public void setBrightness(int brightness) {
		// Changes both the current window and the system setting to the same value.
		BrightnessManager manager = new BrightnessManager(this);
		BrightnessManager.setWindowBrightness(this, brightness);
		manager.setSystemBrightness(brightness);
	}

	/**
	 * Highlights the chosen spacing button and resets the other two; a type outside 1 to 3 changes
	 * nothing.
	 */
	public void highlightSpaceOption(int type) {
		if (type == 1) {
			spaceOneView.setBackgroundResource(R.drawable.btn_focus);
			spaceOneIcon.setBackgroundResource(R.drawable.ic_spacing_s_focus);
			spaceTwoView.setBackgroundResource(R.drawable.btn_def);
			spaceTwoIcon.setBackgroundResource(R.drawable.ic_spacing_m_def);
			spaceThreeView.setBackgroundResource(R.drawable.btn_def);
			spaceThreeIcon.setBackgroundResource(R.drawable.ic_spacing_l_def);
		} else if (type == 2) {
			spaceOneView.setBackgroundResource(R.drawable.btn_def);
			spaceOneIcon.setBackgroundResource(R.drawable.ic_spacing_s_def);
			spaceTwoView.setBackgroundResource(R.drawable.btn_focus);
			spaceTwoIcon.setBackgroundResource(R.drawable.ic_spacing_m_focus);
			spaceThreeView.setBackgroundResource(R.drawable.btn_def);
			spaceThreeIcon.setBackgroundResource(R.drawable.ic_spacing_l_def);
		} else if (type == 3) {
			spaceOneView.setBackgroundResource(R.drawable.btn_def);
			spaceOneIcon.setBackgroundResource(R.drawable.ic_spacing_s_def);
			spaceTwoView.setBackgroundResource(R.drawable.btn_def);
			spaceTwoIcon.setBackgroundResource(R.drawable.ic_spacing_m_def);
			spaceThreeView.setBackgroundResource(R.drawable.btn_focus);
			spaceThreeIcon.setBackgroundResource(R.drawable.ic_spacing_l_focus);
		}
	}

	/**
	 * Used when swiping: a cached article binds at once with the saved settings, otherwise it
	 * posts the same article request as fetchNewsDetail.
	 */
	public void loadNewsById() {
		NewsDetailBean newsCache = (NewsDetailBean) NewsDetailBean
				.getStaticCache("/data/data/com.drarenix.weather/newDetail323.drarenix2"
				+ newsId);
		if (newsCache != null) {
			newsDetail = newsCache;
			this.restoreReadSettings();
			bindNewsDetail(newsDetail);
		} else {
			ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("name", "id");
			param.put("value", newsId);
			args.add(param);
			param = new HashMap<String, String>();
			param.put("name", "hcid");
			param.put("value", hcid);
			args.add(param);

			UserBean user = UserBean.getLoginUser();
			if (user != null) {
				param = new HashMap<String, String>();
				param.put("name", "mobile");
				param.put("value", user.mobile);
				args.add(param);
			}

			loadTask = new JsonRequestThread(DailyDetailActivity.this,
					NewsDetailBean.class, "http://203.0.113.1:8030/wxxm/article.json", args,
					handler, 0);
			loadTask.start();
			// Unlike fetchNewsDetail, the loading dialog appears here only on a cache miss, after
			// the request thread has started.
			loadingDialog.show();
		}
	}

	/**
	 * Pull-to-refresh always fetches from the server, skipping the cache.
	 */
	@Override
	public void onRefresh() {
		fetchNewsDetail();
	}

	/**
	 * Left empty because initViews disables pull-to-load on the list.
	 */
	@Override
	public void onLoadMore() {

	}

	/**
	 * Builds a new settings dialog on each call, 36 px narrower than the screen.
	 */
	public void showReadSettingDialog() {
		readSettingDialog = AppUtils.createDialog(this,
				R.layout.news_read_set_dialog,
				new ReadSettingsDialogInitializer(this));
		readSettingDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth() - 36,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		readSettingDialog.getWindow().setWindowAnimations(
				R.style.dialog_anim_style);
		readSettingDialog.show();
	}

	/**
	 * 用户为回复点赞时候使用的pop的 */
	public void showPraiseDialog() {
		// Built once and reused, so later calls only replay the animation and show it again.
		if (this.praiseDialog == null) {
			praiseDialog = AppUtils.createDialog(this, R.layout.praise_dialog,
					new VoteDialogInitializer(this));
			praiseDialog.getWindow().setLayout(
					getWindowManager().getDefaultDisplay().getWidth() - 36,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			praiseDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			praiseDialog.getWindow().setWindowAnimations(
					R.style.dialog_anim_style);
			praiseDialog.setCanceledOnTouchOutside(true);
		}

		// The animation is loaded fresh each time and attached to praiseIcon, so praiseIcon must
		// already be set.
		AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(this,
				R.anim.scale_rotate);
		praiseIcon.setAnimation(set);
		set.start();
		praiseDialog.show();
	}

	/**
	 * Finds the views and attaches listeners to the current layout; it must run after every
	 * setContentView, because applyTheme replaces all views.
	 */
	public void initViews() {
		// 分享键
		shareView = findViewById(R.id.news_detail_share_view);
		shareView.setOnClickListener(this);

		/*
		 * 返回 */
		findViewById(R.id.news_back_view).setOnClickListener(this);

		contentLayout = findViewById(R.id.news_detail_content_view);
		// Kept invisible until bindNewsDetail shows it, so an empty layout is not visible while
		// the article loads.
		contentLayout.setVisibility(View.INVISIBLE);

		refreshView = findViewById(R.id.base_refresh_view_1);
		refreshView.setOnClickListener(new ReplyActionClickListener(this));
		refreshView.setVisibility(View.GONE);

		loadingDialog = new LoadingDialog(this);

		// The title, date, source, WebView and related block sit in a header inflated separately
		// and added to the list below, so they scroll with it.
		View header = LayoutInflater.from(this).inflate(
				R.layout.news_detail_header_view_2, null);

		if (header != null) {
			sourceText = (TextView) header
					.findViewById(R.id.news_detail_source_text);
			titleText = (TextView) header
					.findViewById(R.id.news_detail_title_text);
			dateText = (TextView) header.findViewById(R.id.news_detail_date_text);
			contentWebView = (WebView) header
					.findViewById(R.id.new_detail_content_text);
			WebSettings settings = contentWebView.getSettings();
			// JavaScript must be on for the injected image click script and the imagelistner
			// bridge.
			settings.setJavaScriptEnabled(true);
			// Swipe gestures on the body are caught here and sent to onSwipeLeft and onSwipeRight.
			contentWebView.setOnTouchListener(new SwipeTouchListener2(this,
					this, 10));
			contentWebView.setWebViewClient(new DetailWebViewClient(this, null));

			relateView = header
					.findViewById(R.id.news_detail_relate_view);

		}

		sendCommentView = findViewById(R.id.news_send_comment_view);
		sendCommentView.setOnClickListener(this);
		sendCommentView.setVisibility(View.GONE);
		((Button) findViewById(R.id.news_send_comment_btn_loca)).setOnClickListener(this);

		commentCountText = (TextView) findViewById(R.id.news_detail_comment_count_text);

		contentView = findViewById(R.id.news_detail_content_view);
		contentView.setOnClickListener(this);
		settingsButton = findViewById(R.id.new_detail_set);
		settingsButton.setOnClickListener(this);

		// 回复附加view
		showCommentView = findViewById(R.id.news_detail_show_comment_view);
		showCommentView.setOnClickListener(this);
		showCommentView.setVisibility(View.GONE);

		relateList = (XListView) findViewById(R.id.news_detail_list);
		relateList.addHeaderView(header);
		// The cast picks the listener type whose refresh calls reach onRefresh() with no
		// arguments.
		relateList.setXListViewListener((XListViewListener) this);
		relateList.setPullLoadEnable(false);
		relateList.setPullRefreshEnable(true);
	}

	/**
	 * 发送回复 */
	public void sendComment() {

		// Blank input shows a toast; a missing login opens the login flow with code 12, and
		// onActivityResult sends the text afterwards.
		String comment = commentEdit.getText().toString().trim();
		if (comment.equals("") || comment.length() == 0) {
			BaseApp.showToast("评论内容不能为空");
			return;
		} else {
			UserBean loginUser = UserBean.getLoginUser();
			if (loginUser == null) {
				UserBean.showLoginInfo(this, 12);

			} else {
				// hcid is passed as cid and newsId as fid.
				this.submitComment(loginUser, comment, replyParentId + "",
						newsId, hcid);
			}
		}
	}

	/**
	 * Fetches share text only when none is cached; the reply reaches handler with code 10.
	 */
	public void loadShareInfo() {

		ShareBean shareCache = (ShareBean) ShareBean
				.getStaticCache("/data/data/com.drarenix.weather/shareInfo.drarenix34");
		if (shareCache != null) {
			return;
		}

		JsonRequestThread t = new JsonRequestThread(DailyDetailActivity.this,
				ShareBean.class, "http://203.0.113.1:8030/wxxm/msgpkg.json",
				handler, 10);
		t.start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so each retry below runs only after success.
		if (resultCode != RESULT_OK) {
			return;
		}
		// Code 12 resumes a comment, 13 a favorite add, 15 a praise, and 16 marks the return from
		// the comment list.
		if (requestCode == 12) {
			// The text is read again from commentEdit, so the dialog's input must still be there
			// after login.
			String comment = commentEdit.getText().toString().trim();
			if (comment.equals("") || comment.length() == 0) {
				BaseApp.showToast("评论内容不能为空");
				return;
			} else {
				UserBean user = UserBean.getLoginUser();
				if (user != null) {
					setResult(RESULT_OK);
					this.submitComment(user, comment, replyParentId + "",
							newsId, hcid);
				}
			}

		} else if (13 == requestCode) {
			UserBean user = UserBean.getLoginUser();
			if (user != null) {
				setResult(RESULT_OK);
				addFavorite(user);
			}
		} else if (16 == requestCode) {
			// The comment list returns how many comments were added: 3 stored plus 2 returned
			// gives 5, shown with the grey badge and saved to the cache.
			int count = data.getIntExtra("count", 0);
			newsDetail.commentcount += count;
			showCommentView.setVisibility(View.VISIBLE);
			commentCountText.setVisibility(View.VISIBLE);
			commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
			commentCountText.setText("" + newsDetail.commentcount);
			newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2"+newsId);
		} else if (requestCode == 15) {
			UserBean user = UserBean.getLoginUser();
			if (user != null) {
				praiseComment(praiseId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_back_view:
			// When opened from the widget, back first reopens the main screen at index 4 before
			// this screen closes.
			if (fromWidget) {
				Intent i = new Intent(DailyDetailActivity.this,
						SlidingMenuActivity.class);
				i.putExtra("index", 4);
				startActivity(i);

			}
			finish();
			break;

		/*
		 * 点击发表回复画面 */
		case R.id.news_send_comment_btn_loca:
		case R.id.news_send_comment_view:
			showSendCommentDialog();
			break;
		/*
		 * 点击打开回复列表 */
		case R.id.news_detail_show_comment_view:
			// Opens the comment list with the article's ids and details, then records the current
			// count as seen so the badge turns grey.
			if (newsDetail != null) {
				Intent i = new Intent(DailyDetailActivity.this,
						CommentListActivity.class);
				i.putExtra("cid", newsDetail.hcid);
				i.putExtra("fid", newsDetail.id);
				i.putExtra("type", "1");
				i.putExtra("isallowcomment", newsDetail.isallowcomment);
				i.putExtra("collectionurl", newsDetail.collectionurl);
				i.putExtra("title", newsDetail.title);
				// Only the first image is passed to the comment list.
				if (newsDetail.getImages() != null) {
					i.putExtra("images", newsDetail.getImages()[0]);
				}

				startActivityForResult(i, 16);
				if (newsDetail.commentcount != 0) {
					commentCountText
							.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				}
				// Saving the seen count to the per-article cache lets bindNewsDetail show the grey
				// badge next time.
				newsDetail.localcommentcount = newsDetail.commentcount;
				newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2"+newsId);
			}

			break;

		/*
		 * 点击设置新闻按钮 */
		case R.id.new_detail_set:
			showPoPWindow(v);
			break;

		/*
		 * 点击回复按钮 */
		case R.id.comment_child_list_content_view:
			commentType = 1;
			// The positions come from view tags keyed by resource ids, set when the comment list
			// builds its rows.
			groupPosition = (Integer) v
					.getTag(R.string.subscrip_group_position);
			childPosition = (Integer) v
					.getTag(R.string.subscrip_child_position);
			new CommentPopupWindow(this, v, this, 1).show(v);
			break;
		case R.id.comment_group_list_content_view:
			commentType = 0;
			groupPosition = (Integer) v
					.getTag(R.string.subscrip_group_position);
			currentComment = (NewsCommentData) v.getTag();
			new CommentPopupWindow(this, v, this, 0).show(v);
			break;
		case R.id.news_detail_share_view:
			if (newsDetail != null) {
				// The share text is the title, the link and the cached or default share content.
				String[] images = newsDetail.getImages();
				String contet = newsDetail.title + ",详细信息可访问"
						+ newsDetail.collectionurl + " " + getShareContent();

				if (images != null && images.length > 0) {
					shareHelper = new WebShareDialog(DailyDetailActivity.this,
							newsDetail.title, contet, images[0],
							newsDetail.collectionurl);
				} else {
					shareHelper = new WebShareDialog(DailyDetailActivity.this,
							newsDetail.title, contet, null,
							newsDetail.collectionurl);
				}
			}
			break;
		/*
		 * 收藏 */
		case R.id.news_set_pop_fav:
			// The menu popup must already exist, since these buttons live inside it.
			popupWindow.dismiss();
			if (newsDetail != null) {
				this.handleFavoriteClick(newsDetail.isfavorites);
			}
			break;
		/*
		 * 阅读设置 */
		case R.id.news_set_pop_read_setting:
			popupWindow.dismiss();
			showReadSettingDialog();
			break;

		case R.id.news_list_content_view:
			// Each related row carries its article in the view tag; it opens in a different detail
			// screen with its id and hcid.
			SimpleNewData news = (SimpleNewData) v.getTag();
			Intent i = new Intent(DailyDetailActivity.this,
					NewsDetailActivity3.class);
			i.putExtra("id", news.id);
			i.putExtra("hcid", news.hcid);
			startActivity(i);
			break;

		case R.id.news_readset_big_btn:
			this.changeTextSize(1);
			break;
		case R.id.news_readset_small_btn:
			this.changeTextSize(2);
			break;
		// Stores the spacing, re-renders the body and moves the highlight to the chosen button.
		case R.id.news_readset_space_view_1:
			setSpaceSizeType(1);
			highlightSpaceOption(1);
			break;
		case R.id.news_readset_space_view_2:
			setSpaceSizeType(2);
			highlightSpaceOption(2);
			break;
		case R.id.news_readset_space_view_3:
			setSpaceSizeType(3);
			highlightSpaceOption(3);
			break;
		case R.id.news_readset_day_btn:
			// The mode is set before applyTheme, because applyTheme reads its argument to choose
			// the theme.
			nightMode = -1;
			applyTheme(nightMode);
			break;
		case R.id.news_readset_night_btn:
			nightMode = 1;
			applyTheme(nightMode);
			break;
		case R.id.news_readset_ok_btn:
			// Settings are saved only while an article is bound.
			if (newsDetail != null) {
				saveReadSettings();
			}
			readSettingDialog.dismiss();
			break;
		case R.id.news_readset_cancel_btn:
			// Cancel reloads the saved sizes and theme, undoing the live changes made while the
			// dialog was open.
			if (newsDetail != null) {
				restoreReadSettings();
				NewsReadSetBean bean = NewsReadSetBean.getInatance();
				if(bean==null){
					bean = new NewsReadSetBean();
				}
				applyTheme(bean.isNightMode);
			}
			readSettingDialog.dismiss();
			break;

		case R.id.news_send_comment_btn:
			sendComment();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because window features are fixed once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		newsId = getIntent().getStringExtra("id");
		hcid = getIntent().getStringExtra("hcid");
		fromWidget = getIntent().getBooleanExtra("isFromWiget", false);

		NewsReadSetBean bean = NewsReadSetBean.getInatance();
		if (bean != null) {
			// The theme is chosen from the saved night mode before the layout is inflated, since
			// it only affects views inflated later.
			if (bean.isNightMode > 0) {
				this.setTheme(R.style.BrowserThemeNight);
			} else {
				this.setTheme(R.style.BrowserThemeDefault);
			}
		} else {
			this.setTheme(R.style.BrowserThemeDefault);
		}
		setContentView(R.layout.daily_detail_activity);
		initViews();

		// Title and date sizes come from the inflated views in pixels, while the body is fixed at
		// 15 until saved settings replace it.
		titleTextSize = (int) titleText.getTextSize();
		contentTextSize = 15;
		dateTextSize = (int) dateText.getTextSize();
		BrightnessManager manager = new BrightnessManager(this);
		autoBrightness = manager.isAutoBrightness();
		screenBrightness = manager.getSystemBrightness();
		// The first launch saves defaults from the current views and brightness; later launches
		// keep the saved values but refresh the stored brightness.
		if (bean == null) {
			bean = new NewsReadSetBean();
			bean.textTitleSize = titleTextSize;
			bean.contentTextSize = contentTextSize;
			bean.dateTextSize = dateTextSize;
			bean.screenBrightness = screenBrightness;
			bean.isAutoBrigh = manager.isAutoBrightness();
			bean.save("/data/data/com.drarenix.weather/readset.drarenix2");
		} else {
			nightMode = bean.isNightMode;
			bean.screenBrightness = manager.getSystemBrightness();
			bean.save("/data/data/com.drarenix.weather/readset.drarenix2");
		}

		// Loading comes last, because binding needs the views and sizes prepared above.
		loadNewsDetail();

		// 取到分享相关信息
		loadShareInfo();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// When a view gains focus, the soft keyboard is asked to appear for it.
		if (hasFocus == true) {

			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(v, 2);
			inputManager.toggleSoftInput(2, 1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of a held back key counts; the event still goes on to the
		// superclass after finish.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (fromWidget) {
				Intent i = new Intent(DailyDetailActivity.this,
						SlidingMenuActivity.class);
				i.putExtra("index", 4);
				startActivity(i);

			}
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onLoadMore(View view) {

	}

	/**
	 * The share SDK delivers its results as a new intent; passing it to the helper's API routes
	 * them to onReq and onResp.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (shareHelper != null) {
			shareHelper.getWxApi().handleIntent(intent, this);
		}
	}

	@Override
	public void onRefresh(View view) {

	}

	/** 为正文中的图片注入点击事件 */
	private void injectImageClickScript() {
		contentWebView
				.loadUrl("javascript:("
						+ "function(){var objs = document.getElementsByTagName(\"img\");"
						+ "for(var i=0;i<objs.length;i++) "
						+ " {objs[i].onclick=function(pos){return function(){window.imagelistner.openImage(this.src, pos);}}(i);}"
						+ "})()");
	}

	@Override
	public void onReq(BaseReq req) {

	}

	/**
	 * Static so other code can build share text; without a cached share bean, or when its text
	 * reads null, a fixed download line is used.
	 */
	public static String getShareContent() {
		ShareBean bean = (ShareBean) ShareBean
				.getStaticCache("/data/data/com.drarenix.weather/shareInfo.drarenix34");
		if (bean == null || bean.sharecontent.equals("null")) {
			return "下载地址：http://www.app.example/download/wxxm 【无线厦门】";
		} else {
			return bean.sharecontent;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Maps the share result code to a message: success, cancel, denied, or unknown for any
		// other code.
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

	/**
	 * 重新登录提示框 */
	public void showLoginAgainDialog() {
		// Built fresh on each call, and touches outside cannot dismiss it.
		loginAgainDialog = AppUtils.createDialog(this, R.layout.login_again_dialog_view,
				new ShareDialogInitializer(this));
		loginAgainDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth() - 36,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		loginAgainDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		loginAgainDialog.setCanceledOnTouchOutside(false);
		loginAgainDialog.show();
	}

	/**
	 * Loads saved reading settings into the fields and re-renders; with no saved bean it uses a
	 * new bean's defaults and leaves brightness alone.
	 */
	public void restoreReadSettings() {
		NewsReadSetBean bean = NewsReadSetBean.getInatance();
		if (bean == null) {
			bean = new NewsReadSetBean();
		} else {
			BrightnessManager manager = new BrightnessManager(this);
			// With system auto-brightness off, the saved level is applied; with it on, auto mode
			// is enabled only when isAutoBrighSystem is set.
			if (!manager.isAutoBrightness()) {
				setBrightness(bean.screenBrightness);
			} else {
				if (bean.isAutoBrighSystem) {
					manager.enableAutoBrightness();
				}
			}
		}
		titleTextSize = bean.textTitleSize;
		contentTextSize = bean.contentTextSize;
		dateTextSize = bean.dateTextSize;
		spaceSizeType = bean.spaceSizeType;
		// 应用当前字号
		changeTextSize(3);
		setSpaceSizeType(spaceSizeType);

	}

	@Override
	public void setPopApplaud(View v) {
		// A child row's tag holds the sub-comment and a top-level row's tag holds the comment;
		// each case takes the id and sends a praise.
		switch (v.getId()) {
		case R.id.comment_child_list_content_view:
			NewsCommentSubData bean2 = (NewsCommentSubData) v.getTag();
			praiseId = bean2.id;

			praiseComment(praiseId);
			break;
		case R.id.comment_group_list_content_view:
			currentComment = (NewsCommentData) v.getTag();
			praiseId = currentComment.id;
			praiseComment(praiseId);
			break;
		}
	}

	@Override
	public void setPopCopy(View v) {
		switch (v.getId()) {
		case R.id.comment_child_list_content_view:
			NewsCommentSubData bean2 = (NewsCommentSubData) v.getTag();
			ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// The copied text joins the comment, title, link and shared tail text, like
			// shareComment.
			String conetnt = bean2.content + "---"
					+ newsDetail.title + "---" + "详细信息可访问"
					+ newsDetail.collectionurl + " "
					+ NewsDetailActivity3.getShareText();
			clip.setText(conetnt);
			BaseApp.showToast("复制成功");
			break;
		case R.id.comment_group_list_content_view:
			currentComment = (NewsCommentData) v.getTag();
			ClipboardManager clip1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			String conetnt2 = currentComment.content + "---"
					+ newsDetail.title + "---" + "详细信息可访问"
					+ newsDetail.collectionurl + " "
					+ NewsDetailActivity3.getShareText();
			clip1.setText(conetnt2);
			BaseApp.showToast("复制成功");
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void setPopReply(View v) {
		switch (v.getId()) {
		// Only top-level comments can be replied to; the child case does nothing.
		case R.id.comment_group_list_content_view:

			groupPosition = (Integer) v
					.getTag(R.string.subscrip_group_position);
			currentComment = (NewsCommentData) v.getTag();
			replyParentId = currentComment.id;
			// Resetting newsId to the bound article's id makes the reply go to the article on
			// screen.
			newsId = newsDetail.id;
			this.showSendCommentDialog();
			break;
		case R.id.comment_child_list_content_view:
			break;
		}
	}

	@Override
	public void setPopShare(View v) {
		// Both row types share their comment text through shareComment.
		switch (v.getId()) {
		case R.id.comment_child_list_content_view:
			NewsCommentSubData bean2 = (NewsCommentSubData) v.getTag();
			shareComment(bean2.content);
			break;
		case R.id.comment_group_list_content_view:
			NewsCommentData bean = (NewsCommentData) v.getTag();
			shareComment(bean.content);
			break;
		}
	}

	@Override
	public void setPopSpace(View v) {
		switch (v.getId()) {

		// Opens the author's user space, passing name, avatar and mobile from the row's tag.
		case R.id.comment_child_list_content_view:
			// 空格用户
			Intent i = null;

			NewsCommentSubData bean2 = (NewsCommentSubData) v.getTag();
			i = new Intent(this, UserSpaceActivity2.class);
			i.putExtra("userName", bean2.username);
			i.putExtra("userAvatar", bean2.iconurl);
			i.putExtra("mobile", bean2.mobile);

			startActivity(i);
			break;
		case R.id.comment_group_list_content_view:
			// 空格用户
			Intent i1 = null;

			NewsCommentData bean = (NewsCommentData) v.getTag();
			i1 = new Intent(this, UserSpaceActivity2.class);
			i1.putExtra("userName", bean.username);
			i1.putExtra("userAvatar", bean.iconurl);
			i1.putExtra("mobile", bean.mobile);
			startActivity(i1);
			break;
		}
	}

	/**
	 * Set when the menu is shown; the favorite and read-setting buttons dismiss it before acting.
	 */
	PopupWindow popupWindow;

	/**
	 * Shows the menu popup under the anchor, and its initializer wires the buttons inside it.
	 */
	public void showPoPWindow(View anchor) {
		popupWindow = SharePopup2.showInflatedPopup(this, R.layout.news_det_popview, anchor,
				new FavPopupInitializer(this),false);
	}
}
