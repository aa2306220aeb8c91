/*
 * Shows one article in a people-themed detail screen. It loads a NewsDetailBean from a per-id file
 * cache, or fetches it from article.json on a JsonRequestThread that reports back to the shared
 * handler with a tag. The title, date and source go into a header view of an XListView. The body
 * is rendered as styled HTML in a WebView. Reading settings (text size, line spacing, night mode,
 * brightness) persist in NewsReadSetBean, and comments, favorites, sharing and swipes to the
 * previous or next article are layered on top. The theme must be set before setContentView, and
 * initViews must run before anything that touches the view fields.
 */
package com.drarenix.weather.people;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageCache;
import unnamed.BitmapLoader;
import unnamed.BrightnessManager;
import unnamed.CommentDialogListener3;
import unnamed.FavPopupListener;
import unnamed.ImageDownloadThread;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.NewsImageGetter3;
import unnamed.NewsSimpleAdapter;
import unnamed.JsonRequestThread;
import unnamed.PeopleDetailHandler;
import unnamed.PeopleDetailReloadTask;
import unnamed.PeopleDetailWebClient;
import unnamed.ReadSettingsDialogListener2;
import unnamed.RetryClickListener3;
import unnamed.ShareDialogListener2;
import unnamed.SwipeListener;
import unnamed.SwipeTouchListener2;
import unnamed.WebShareDialog;
import unnamed.XListViewListener;
import unnamed.AppUtils;
import unnamed.SharePopup2;

public class PeopleDetailActivity extends BaseUmActivity implements  View.OnClickListener ,View.OnFocusChangeListener,SwipeListener,XListViewListener{
	
	/**
	 * Request code for the login screen opened from sendComment; onActivityResult resumes the
	 * comment submit when it returns RESULT_OK.
	 */
	private static final int LOGIN_AGAIN_FOR_COMMENT = 12;
	
	/**
	 * Request code for the login screen opened from handleFavorite; after a successful login
	 * onActivityResult always adds a favorite.
	 */
	private static final int ADD_FAVORITE_SHOW     = 13;
	
	/**
	 * Request code for CommentListActivity; its result carries a "count" extra that is added to
	 * the shown comment count.
	 */
	private static final int SHOW_COMMENT_LIST     = 16;
	
	/**
	 * Handler tag for the favorites_submit.json response.
	 */
	private static final int ADD_FAVORITE_SUBMIT   = 22;
	
	/**
	 * Handler tag for the favorites_cancel.json response.
	 */
	private static final int CANCEL_FAVORITE_SUBMIT = 32;
	
	/**
	 * Line-spacing choice from 1 to 3, fed into renderContent's line-height formula and restored
	 * from NewsReadSetBean.
	 */
	public int spaceSizeType = 1;
	
	/**
	 * Stays -1 until onCreate reads the current system brightness into it; saveReadSettings
	 * persists it.
	 */
	public int screenBrightness = -1;
	
	/**
	 * Any value above 0 means night styling and theme; the day button sets -1 and the night button
	 * sets 1.
	 */
	public int  nightMode = -1;
	
	public View refreshView;//重试
	
	public  NewsDetailBean   newsDetail;
	
	public  XListView listView;
	
	public NewsSimpleAdapter  relateAdapter; 
	
	Dialog   readSetDialog;
	
	public  Dialog   sendCommentDialog;
	
	public  Dialog   loginAgainDialog;
	
	public  LoadingDialog  loadingDialog;
	
	public View  contentLayout;
	
	/** News id is used to reload news*/
	public String newsId = "";
	
	/**
	 * Sent as "hcid" with the article request; taken from the launching intent.
	 */
	String hcid = "";
	
	/**
	 * Body font size in pixels, starting at 15. It moves in steps of 2 and only grows while below
	 * 34 or shrinks while above 12, so starting from 15 the reachable values run from 11 to 35.
	 */
	int contentTextSize;
	
	/**
	 * Date and source font size in pixels; it changes in lockstep with contentTextSize.
	 */
	int dateTextSize;
	
	/**
	 * Title font size in pixels, first read from the inflated TextView; it changes in lockstep
	 * with contentTextSize.
	 */
	int titleTextSize;
	
	public  EditText commentInput;
	View   contentClickView;
	
	View   shareView;
	
	TextView   titleText;
	
	TextView   dateText;
	
	View  settingsButton;
	
	View    relateLayout;
	
	TextView    sourceText;
	 
	PopupWindow   settingsPopup;
	
	int index = 0;
	
	/**
	 * Whether the system was in automatic brightness mode when last checked; saveReadSettings
	 * stores it.
	 */
	boolean autoBrightness;
	
	/**
	 * Set from the "isFromWiget" extra; when true, leaving the screen first opens
	 * SlidingMenuActivity at index 4.
	 */
	boolean fromWidget;
	
	WebView contentWebView;
	
	/**
	 * Holds the most recent article or comment request thread; each new request replaces the
	 * reference.
	 */
	private  JsonRequestThread  pendingRequest;
	
	//评论列表
	public View showCommentView;
	
	//评论数
	public TextView  commentCountText;
	
	View sendCommentView;
	public  Button sendCommentButton;
	
	/**
	 * Receives the results of every JsonRequestThread and ImageDownloadThread started here, told
	 * apart by the tag passed with each one.
	 */
	private Handler         handler = new PeopleDetailHandler(this);

	Html.ImageGetter  imageGetter = new NewsImageGetter3(this);

	/**
	 * Static accessor so helper classes can reach the private handler.
	 */
	public static Handler getHandler(PeopleDetailActivity activity){
		return activity.handler;
	}
	
	/**
	 * Static bridge so helper classes can run the private image-click injection on a given
	 * activity.
	 */
	public static void bindImageClicks(PeopleDetailActivity activity){
		activity.injectImageClickJs();
	}

	/**
	 * js 注入
	 */
	private void injectImageClickJs() {
		// The script gives every img element an onclick that calls imagelistner.openImage(src,
		// index). The inner function captures the loop index per image; without it, each handler
		// would see the final value of i. It depends on the interface that renderContent registers
		// under "imagelistner".
		contentWebView
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\");"
						+ "for(var i=0;i<objs.length;i++)  " + "{"
						+ "objs[i].onclick=function(pos){"
						+ "return function(){"
						+ "window.imagelistner.openImage(this.src, pos);"
						+ "}" + "}(i);" + "}})()");
	}
	
	/**
	 * On a cache hit it restores reading settings, binds the cached article, then after 1000 ms
	 * runs PeopleDetailReloadTask. On a miss it shows the loading dialog and requests the article
	 * from the server.
	 */
	public  void   loadNews(){
		 // The cache file name is a fixed prefix followed by newsId, so each article has its own
		 // file.
		 newsDetail = (NewsDetailBean) NewsDetailBean.getStaticCache("/data/data/com.drarenix.weather/newDetail323.drarenix2"+newsId);
		 if(newsDetail != null){
			 this.loadReadSettings();
			 bindNewsDetail(newsDetail);
			 new Handler().postDelayed(new PeopleDetailReloadTask(this), 1000);
		 }else{
			 loadingDialog.show();
			 requestNews();
		 }
	}
	
	/**
	 * op 1 enlarges all three sizes by 2 and op 2 shrinks them by 2; any other op, such as 3, only
	 * reapplies the current sizes. Example: content 33 with op 1 passes the below-34 check and
	 * becomes 35, and a second op 1 then does nothing.
	 */
	public void changeTextSize(int op){
		if(op == 1){
			if(contentTextSize < 34){
				titleTextSize +=2;
				contentTextSize += 2;
				dateTextSize +=2;
			}
		}else if(op == 2){
			if(contentTextSize > 12){
				titleTextSize -=2;
				contentTextSize -= 2;
				dateTextSize -=2;
			}
		}
		Logger.log("contentTextSize", "titleText contentTextSize  "+titleTextSize+"  "+contentTextSize);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		// The body size is not set on a TextView; the whole HTML is reloaded into the WebView at
		// the new size.
		renderContent(newsDetail,spaceSizeType,contentTextSize,nightMode);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
		sourceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,dateTextSize);
	}
	
	
	
	/**
	 * Refreshes the header, the comment badge and the related list without re-rendering the body,
	 * and without hiding the related list when it is empty.
	 */
	public  void   showBasicInfo(NewsDetailBean  newsDetail){
		
		//comment
		if(newsDetail != null && newsDetail.isallowcomment ==1){
			sendCommentView.setVisibility(View.VISIBLE);
		}else{
			sendCommentView.setVisibility(View.GONE);
		}
		
		titleText.setText(newsDetail.title);
		dateText.setText(newsDetail.datetime);
		// An author name from the intent overrides the article's own source text.
		if(AppUtils.nullToEmpty(userName).equals("")){
			sourceText.setText(newsDetail.source);
		}else{
			sourceText.setText(userName);
		}
		if(newsDetail.isallowcomment ==1){
			showCommentView.setVisibility(View.VISIBLE);
			// The badge turns grey when the cached copy's localcommentcount equals the current
			// count, meaning the comments were already opened (see the show-comment click).
			// Otherwise it uses the highlighted background.
			if(newsDetail.commentcount!= 0){
				NewsDetailBean cacheNewDetail =  (NewsDetailBean) NewsDetailBean.getStaticCache("/data/data/com.drarenix.weather/newDetail323.drarenix2"+newsDetail.id);   
				showCommentView.setVisibility(View.VISIBLE);
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText(""+newsDetail.commentcount);
				if(cacheNewDetail != null && cacheNewDetail.localcommentcount == newsDetail.commentcount){
					commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				}else{
					commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
				}
			}else{
				commentCountText.setVisibility(View.GONE);
			}
		}else{
			showCommentView.setVisibility(View.GONE);
		}
		//relate						
		if(newsDetail.relateList != null && !newsDetail.relateList.isEmpty()){
			relateLayout.setVisibility(View.VISIBLE);
			relateAdapter = new NewsSimpleAdapter(this,newsDetail.relateList,this);
			listView.setAdapter(relateAdapter);
			//下载相关新闻的图片
			new ImageDownloadThread(handler,newsDetail.getRelateImages(),PE_RELATE_LIST_TAG).start();
		}
		
	}
	
	
	/**
	 * Line height is 5*spacingType+6 plus textSize. Example: spacing 2 and size 15 give 16 + 15 =
	 * 31px. Night mode uses a black background with grey text, day mode light grey with darker
	 * text, and images are stretched to full width.
	 */
	public  void   renderContent(NewsDetailBean  newsDetail,int spacingType,int textSize,int  nightMode){
		int  fiexdLineHeihgt = 5*spacingType+6;
		String  textContent = "";	
		int  lineHeight     = fiexdLineHeihgt + textSize;	
		
		if(nightMode>0){
			textContent = "<style>body{line-height:"+lineHeight+"px;background:#000000;color:#777777;font-size:"+textSize+"px;}img{width:100%}</style>"+newsDetail.content;	
		}else{
			textContent = "<style>body{line-height:"+lineHeight+"px;background:#eeeeee;color:#444444;font-size:"+textSize+"px;}img{width:100%}</style>"+newsDetail.content;
		}
		
		Logger.log("content", "content "+textContent);
		// The HTML is loaded with an about:blank base URL and UTF-8 encoding, so relative links in
		// the content have no server to resolve against.
		contentWebView.loadDataWithBaseURL("about:blank",textContent,"text/html","utf-8",null);
		// Registers the picture list under the name the injected click script calls, so image taps
		// can reach Java code.
		contentWebView.addJavascriptInterface(new JavascriptInterface(this,newsDetail.picList), "imagelistner");
	}
	
	/**
	 * Full bind of an article. It shows the avatar and header, sets the comment badge, renders the
	 * body, then fills or clears the related list. It also swaps the retry view for the content
	 * layout.
	 */
	public  void   bindNewsDetail(NewsDetailBean  newsDetail){
		
		//comment
		if(newsDetail != null && newsDetail.isallowcomment ==1){
			sendCommentView.setVisibility(View.VISIBLE);
		}else{
			sendCommentView.setVisibility(View.GONE);
		}
		
		// The avatar is only drawn when its bitmap is already in ImageCache; it is scaled to
		// 100x100 and then rounded. On a cache miss the image view keeps whatever it had.
		Bitmap  bitmap = ImageCache.getInstance().getBitmap(avatarUrl);
		if(bitmap != null){
			Bitmap bm = BitmapLoader.scaleBitmap(bitmap, 100, 100);      
	        Bitmap roundbm = BitmapLoader.toRoundBitmap(bm);    
			avatarImage.setImageBitmap(roundbm);
		}
			
		// The content layout starts INVISIBLE in initViews and is revealed only once an article is
		// bound.
		refreshView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		titleText.setText(newsDetail.title);
		dateText.setText(newsDetail.datetime);
		if(AppUtils.nullToEmpty(userName).equals("")){
			sourceText.setText(newsDetail.source);
		}else{
			sourceText.setText(userName);
		}
		if(newsDetail.isallowcomment ==1){
			showCommentView.setVisibility(View.VISIBLE);
			if(newsDetail.commentcount!= 0){
				NewsDetailBean cacheNewDetail =  (NewsDetailBean) NewsDetailBean.getStaticCache("/data/data/com.drarenix.weather/newDetail323.drarenix2"+newsDetail.id);   
				showCommentView.setVisibility(View.VISIBLE);
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText(""+newsDetail.commentcount);
				if(cacheNewDetail != null && cacheNewDetail.localcommentcount == newsDetail.commentcount){
					commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				}else{
					commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
				}
			}else{
				commentCountText.setVisibility(View.GONE);
			}
		}else{
			showCommentView.setVisibility(View.GONE);
		}
		
		//content
		renderContent(newsDetail,spaceSizeType,contentTextSize,nightMode);
		
		
		//relate						
		if(newsDetail.relateList != null && !newsDetail.relateList.isEmpty()){
			relateLayout.setVisibility(View.VISIBLE);
			relateAdapter = new NewsSimpleAdapter(this,newsDetail.relateList,this);
			listView.setAdapter(relateAdapter);
			//下载相关新闻的图片
			new ImageDownloadThread(handler,newsDetail.getRelateImages(),PE_RELATE_LIST_TAG).start();
		}else{
			
			// Clearing the adapter keeps the previous article's related items from lingering after
			// a swipe to an article without any.
			relateLayout.setVisibility(View.GONE);
			listView.setAdapter(null);
		}
	}
	
	/**
	 * Arguments are a list of name/value maps: id, hcid, and mobile only when a user is logged in.
	 * Pull-to-refresh calls this directly, without the loading dialog.
	 */
	public  void   requestNews(){
		List<Map<String,String>>  argsList = new  ArrayList<Map<String,String>>();
		Map<String,String> idMap = new HashMap<String,String>();
		idMap.put("name", "id");
		idMap.put("value", newsId);
		argsList.add(idMap);
		
		Map<String,String> hcidMap = new HashMap<String,String>();
		hcidMap.put("name", "hcid");
		hcidMap.put("value", hcid);
		argsList.add(hcidMap);
		
		UserBean userBean = UserBean.getLoginUser();
		if(userBean != null){
			Map<String,String> moblieMap = new HashMap<String,String>();
			moblieMap.put("name", "mobile");
			moblieMap.put("value", userBean.mobile);
			argsList.add(moblieMap);
		}

		pendingRequest =  new  JsonRequestThread(this,NewsDetailBean.class,"http://203.0.113.10:8030/wxxm/article.json",argsList,handler,NEWS_DETAIL_ARGS_TAG);
		pendingRequest.start();
	}
	
	
	//增加收藏
	public void addFavorite(UserBean  userBean){
		// Reads newsDetail.id, so an article must already be loaded; the local newsId shadows the
		// field. The request sends type "1", the user's mobile number and the article id.
		String  newsId =  newsDetail.id;
		loadingDialog.show();
		List<Map<String,String>>  argsList = new  ArrayList<Map<String,String>>();
		Map<String,String> typeMap = new HashMap<String,String>();
		typeMap.put("name", "type");
		typeMap.put("value", "1");
		argsList.add(typeMap);
		
		Map<String,String> moblieMap = new HashMap<String,String>();
		moblieMap.put("name", "mobile");
		moblieMap.put("value", ""+userBean.mobile);
		argsList.add(moblieMap);
		
		Map<String,String> idMap = new HashMap<String,String>();
		idMap.put("name", "id");
		idMap.put("value", ""+newsId);
		argsList.add(idMap);
		
		JsonRequestThread  parseArgsThread = new JsonRequestThread(this, BaseBean.class,"http://203.0.113.10:8030/wxxm/favorites_submit.json", argsList, handler,ADD_FAVORITE_SUBMIT);
		parseArgsThread.start();
	}
	
	//取消收藏
	public void cancelFavorite(UserBean  userBean){
		// Same arguments as addFavorite, sent to the cancel endpoint under CANCEL_FAVORITE_SUBMIT.
		String  newsId =  newsDetail.id;
		loadingDialog.show();
		List<Map<String,String>>  argsList = new  ArrayList<Map<String,String>>();
		Map<String,String> typeMap = new HashMap<String,String>();
		typeMap.put("name", "type");
		typeMap.put("value", "1");
		argsList.add(typeMap);
		
		Map<String,String> moblieMap = new HashMap<String,String>();
		moblieMap.put("name", "mobile");
		moblieMap.put("value", ""+userBean.mobile);
		argsList.add(moblieMap);
		
		Map<String,String> idMap = new HashMap<String,String>();
		idMap.put("name", "id");
		idMap.put("value", ""+newsId);
		argsList.add(idMap);
		
		JsonRequestThread  parseArgsThread = new JsonRequestThread(this, BaseBean.class,"http://203.0.113.10:8030/wxxm/favorites_cancel.json", argsList, handler,CANCEL_FAVORITE_SUBMIT);
		parseArgsThread.start();
	}
	
	
	//评论
	public void   sendComment(){
		// The comment is trimmed, so input made only of spaces counts as empty and only triggers a
		// toast.
		String  comment =  commentInput.getText().toString().trim();
		if(comment.equals("")||comment.length() == 0){
			BaseApp.showToast("评论内容不能为空");
		}else{
			UserBean  userBean = UserBean.getLoginUser();
			if(userBean == null){
				// With no logged-in user it opens login; onActivityResult re-reads the input and
				// submits after a successful login.
				UserBean.showLoginInfo(this, LOGIN_AGAIN_FOR_COMMENT);
			}else{
				submitComment(userBean,comment);
			}
		}
	}
	
	/**
	 * Sends fid (the article id), cid (the article's hcid), the mobile number and the text. fid
	 * and cid become empty strings when no article is loaded.
	 */
	public void submitComment(UserBean  userBean,String  commentContent){
		loadingDialog.show();
		String  newsId = "";
		String  hcid  = "";
		if(newsDetail != null){
			newsId =  newsDetail.id;
			hcid  = newsDetail.hcid ;
		}
		
		 
		List<Map<String,String>>  argsList = new  ArrayList<Map<String,String>>();
		Map<String,String> fidMap = new HashMap<String,String>();
		fidMap.put("name", "fid");
		fidMap.put("value", newsId);
		argsList.add(fidMap);
		
		Map<String,String> cidMap = new HashMap<String,String>();
		cidMap.put("name", "cid");
		cidMap.put("value", hcid);
		argsList.add(cidMap);
		
		Map<String,String> moblieMap = new HashMap<String,String>();
		moblieMap.put("name", "mobile");
		moblieMap.put("value", userBean.mobile);
		argsList.add(moblieMap);
		
		Map<String,String> contentMap = new HashMap<String,String>();
		contentMap.put("name", "content");
		contentMap.put("value", commentContent);
		argsList.add(contentMap);
		
		pendingRequest = new JsonRequestThread(this, BaseBean.class,"http://203.0.113.10:8030/wxxm/comment_submit.json", argsList, handler,NEWS_DETAIL_COMMENT_SUBMIT);
		pendingRequest.start();
	}
	
	/**
	 * Author avatar URL, name and mobile number taken from the intent in onCreate; tapping the
	 * avatar passes them to UserSpaceActivity2.
	 */
	String   avatarUrl;
	String   userName;
	String   mobile;
	ImageView  avatarImage;
	
	/**
	 * Looks up every view field and wires click listeners. It must follow setContentView, and
	 * applyTheme calls it again so the fields point at the newly inflated hierarchy.
	 */
	public void initViews(){
		//分享
		shareView = findViewById(R.id.news_detail_share_view);
		shareView.setOnClickListener(this);
		//返回
		findViewById(R.id.news_back_view).setOnClickListener(this);
		
		contentLayout = findViewById(R.id.news_detail_content_view);
		contentLayout.setVisibility(View.INVISIBLE);
				
		//刷新
		refreshView = findViewById(R.id.base_refresh_view_1);
		refreshView.setOnClickListener(new RetryClickListener3(this));
		refreshView.setVisibility(View.GONE);
		
		loadingDialog = new  LoadingDialog(this);
		
       LayoutInflater inflater = LayoutInflater.from(this);
       // Title, date, source, avatar, body WebView and related section all live in this header
       // view, which scrolls as the first row of the list.
       View contentHeadView = inflater.inflate(R.layout.people_detail_activity_headview, null);
		if(contentHeadView != null){
			sourceText = (TextView)contentHeadView.findViewById(R.id.news_detail_source_text);
			
			titleText = (TextView) contentHeadView.findViewById(R.id.news_detail_title_text);
			
			dateText = (TextView) contentHeadView.findViewById(R.id.news_detail_date_text);
			
			avatarImage  = (ImageView) contentHeadView.findViewById(R.id.people_avatar_img);
			avatarImage.setOnClickListener(this);
			
			contentWebView = (WebView)contentHeadView.findViewById(R.id.new_detail_content_text);
			// JavaScript must be enabled for the injected image-click script and the
			// "imagelistner" bridge to work.
			contentWebView.getSettings().setJavaScriptEnabled(true);
			//scroll swipe event bind .
			contentWebView.setOnTouchListener(new  SwipeTouchListener2(this,this,10));
			contentWebView.setWebViewClient(new PeopleDetailWebClient(this, null));
				
			relateLayout  = contentHeadView.findViewById(R.id.news_detail_relate_view);
		}
		//底部评论
		sendCommentView = findViewById(R.id.news_send_comment_view);
		sendCommentView.setOnClickListener(this);
		sendCommentView.setVisibility(View.GONE);
		((Button) findViewById(R.id.news_send_comment_btn_loca)).setOnClickListener(this);
		
		
		commentCountText = (TextView) findViewById(R.id.news_detail_comment_count_text);
		//内容点击(关闭相关新闻布局)
		contentClickView  = findViewById(R.id.news_detail_content_view);
		contentClickView.setOnClickListener(this);
		
		 settingsButton = findViewById(R.id.new_detail_set);
		 settingsButton.setOnClickListener(this);

		showCommentView = findViewById(R.id.news_detail_show_comment_view);
		showCommentView.setOnClickListener(this);
		showCommentView.setVisibility(View.GONE);
		
		listView = (XListView)findViewById(R.id.news_detail_list);
		// The header is added here, before bindNewsDetail sets any adapter.
		listView.addHeaderView(contentHeadView);
		listView.setXListViewListener(this);
		// Load-more is off, so onLoadMore is never needed; pull-to-refresh calls onRefresh, which
		// re-requests the article.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		
	
	}
	
	
	/**
	 * Handler tag for the related-image downloads.
	 */
	private static  final  int
	PE_RELATE_LIST_TAG = 14;
	
	/**
	 * Handler tag for the article response.
	 */
	private static  final  int
	NEWS_DETAIL_ARGS_TAG = 0;
	
	/**
	 * Handler tag for the comment-submit response.
	 */
	private static  final  int
	NEWS_DETAIL_COMMENT_SUBMIT = 111;
	
	
	/**
	 * Fetches share info only when no cached copy exists; the response arrives on the handler with
	 * tag 10.
	 */
	public void  requestShareInfo(){
		if((ShareBean) ShareBean.getStaticCache("/data/data/com.drarenix.weather/shareInfo.drarenix34") == null){
			new JsonRequestThread(this, ShareBean.class, "http://203.0.113.10:8030/wxxm/msgpkg.json", handler, 10).start();
		}
	}
	
	/**
	 * The dialog is the screen width minus 36 pixels and stays open on outside touches.
	 */
	public void  showLoginAgainDialog(){
		loginAgainDialog = AppUtils.createDialog(this, R.layout.login_again_dialog_view, new ShareDialogListener2(this));
		loginAgainDialog.getWindow().setLayout(
					getWindowManager().getDefaultDisplay().getWidth()-36, LayoutParams.WRAP_CONTENT);
		loginAgainDialog.getWindow().setWindowAnimations(
				R.style.dialog_anim_style);
		loginAgainDialog.setCanceledOnTouchOutside(false);
		loginAgainDialog.show();
	}
	
	/**
	 * 恢复阅读设置
	 */
	public  void  loadReadSettings(){
		// Without saved settings it falls back to a fresh bean's defaults and leaves brightness
		// alone. Otherwise it applies the saved brightness when the system is in manual mode, or
		// re-enables auto mode when the saved flag asks for it. It does not restore nightMode.
		NewsReadSetBean	newsReadSetBean   = NewsReadSetBean.getInatance();
		if(newsReadSetBean == null){
			newsReadSetBean = new   NewsReadSetBean();
		}else{
			//恢复阅读设置。
			BrightnessManager mgr = new BrightnessManager(this);
			if(!mgr.isAutoBrightness()){
				setBrightness(newsReadSetBean.screenBrightness);
			}else if(newsReadSetBean.isAutoBrighSystem){
				mgr.enableAutoBrightness();
			}
		}
		
		//内容设置
		titleTextSize = newsReadSetBean.textTitleSize;
		contentTextSize = newsReadSetBean.contentTextSize;
		dateTextSize =  newsReadSetBean.dateTextSize;
		spaceSizeType =  newsReadSetBean.spaceSizeType;
		// Op 3 applies the restored sizes without changing them; setSpacingType then renders the
		// body again with the restored spacing.
		changeTextSize(3);
		setSpacingType(spaceSizeType);
		
	}
	/**
	 * 保存设置
	 */
	public void   saveReadSettings(){
		// Persists the current sizes, spacing, night mode, auto-brightness state and brightness to
		// the settings file that NewsReadSetBean.getInatance reads.
		NewsReadSetBean settingInData = NewsReadSetBean.getInatance();
		if(settingInData == null){
			settingInData = new NewsReadSetBean();
		}
		settingInData.textTitleSize = titleTextSize;
		settingInData.contentTextSize = contentTextSize;
		settingInData.dateTextSize = dateTextSize;
		settingInData.spaceSizeType = spaceSizeType;
		settingInData.isNightMode = nightMode;
		
		BrightnessManager mgr = new BrightnessManager(this);
		autoBrightness = mgr.isAutoBrightness();
		settingInData.isAutoBrigh = autoBrightness;
		settingInData.screenBrightness = screenBrightness;
		settingInData.save("/data/data/com.drarenix.weather/readset.drarenix2");
	}
	
	/**
	 * 0 adds a favorite, 1 cancels it, and any other value does nothing. Without a login it opens
	 * the login screen first.
	 */
	public  void  handleFavorite(int isFavorite){
		UserBean  userBean = UserBean.getLoginUser();
		if(userBean == null){
			UserBean.showLoginInfo(this, ADD_FAVORITE_SHOW);
		}else{
			if(isFavorite == 0){
				addFavorite(userBean);
			}else if(isFavorite == 1){
				cancelFavorite(userBean);
			}
		}
	}
	
	/**
	 * Each spacing change re-renders the whole body in the WebView.
	 */
	public  void  setSpacingType(int spacingType){
		this.spaceSizeType =  spacingType;
		renderContent(newsDetail,spaceSizeType,contentTextSize,nightMode);
	}
	
	/**
	 * Sets the brightness both for this window and as the system setting.
	 */
	public  void   setBrightness(int brightness){
		BrightnessManager mgr = new BrightnessManager(this);
		BrightnessManager.setWindowBrightness(this, brightness);
    	mgr.setSystemBrightness(brightness);
	}
	
	/**
	 * Same cache-or-request logic as loadNews but without the delayed reload task; the swipe
	 * handlers use it after replacing newsId.
	 */
	public void   loadNewsById(){
		 NewsDetailBean newsDetailData = (NewsDetailBean) NewsDetailBean.getStaticCache("/data/data/com.drarenix.weather/newDetail323.drarenix2"+newsId);
		 if(newsDetailData != null){
			 newsDetail = newsDetailData;
			 loadReadSettings();
			 bindNewsDetail(newsDetail);
		 }else{
			 List<Map<String,String>>  argsList = new  ArrayList<Map<String,String>>();
				Map<String,String> idMap = new HashMap<String,String>();
				idMap.put("name", "id");
				idMap.put("value", newsId);
				argsList.add(idMap);

				Map<String,String> hcidMap = new HashMap<String,String>();
				hcidMap.put("name", "hcid");
				hcidMap.put("value", hcid);
				argsList.add(hcidMap);

				UserBean userBean = UserBean.getLoginUser();
				if(userBean != null){
					Map<String,String> moblieMap = new HashMap<String,String>();
					moblieMap.put("name", "mobile");
					moblieMap.put("value", userBean.mobile);
					argsList.add(moblieMap);
				}

				pendingRequest =  new  JsonRequestThread( this,NewsDetailBean.class,"http://203.0.113.10:8030/wxxm/article.json",argsList,handler,NEWS_DETAIL_ARGS_TAG);
				pendingRequest.start();
				loadingDialog.show();
		 }
	
	}
	
	/**
	 * Rebuilds the screen under the day or night theme. With no article loaded yet it only records
	 * the mode.
	 */
	public  void  applyTheme(int nightMode){
		//先切换主题后，再获取控件。否则控件为空。
		if(nightMode >0){
			setTheme(R.style.BrowserThemeNight);
		}else{
			setTheme(R.style.BrowserThemeDefault);
		}
		setContentView(R.layout.news_detail_activity);
		initViews();
		
		if(newsDetail == null){
			this.nightMode = nightMode;
			return;
		}
		bindNewsDetail(newsDetail);
    	// nightMode is updated only after bindNewsDetail, which therefore renders with the old
    	// mode. The renderContent call that follows redraws the body in the new mode, and the last
    	// two calls reapply sizes and spacing.
    	this.nightMode = nightMode;
		renderContent(newsDetail,spaceSizeType,contentTextSize,nightMode);
		changeTextSize(3);
		setSpacingType(spaceSizeType);
	}
	
	/**
	 * Shows the settings popup anchored to the tapped view; its favorite and read-setting items
	 * are handled in onClick.
	 */
	public void showPoPWindow(View parent){
		settingsPopup =  SharePopup2.showInflatedPopup(this, R.layout.news_det_popview, parent, 
				  new FavPopupListener(this),false);
	}
	
	/**
	 * Full-width comment dialog pinned to the bottom of the screen; outside touches do not close
	 * it.
	 */
	public void showSendCommentDialog(){    
		 sendCommentDialog =  AppUtils.createDialog(this, R.layout.news_send_view, 
					 new CommentDialogListener3(this));
		  sendCommentDialog.getWindow().setLayout(
			  getWindowManager().getDefaultDisplay().getWidth(), LayoutParams.WRAP_CONTENT);
			  
			  Window checkBoxWindow = sendCommentDialog.getWindow();
			  checkBoxWindow.setGravity(Gravity.BOTTOM);
			  checkBoxWindow.setWindowAnimations(
					  R.style.dialog_anim_style); 
		sendCommentDialog.setCanceledOnTouchOutside(false);
		sendCommentDialog.show();
	}
	
	/**
	 * Read-settings dialog, screen width minus 36 pixels; its buttons lead to the readset cases in
	 * onClick.
	 */
	public  void  showReadSettings(){
		readSetDialog = AppUtils.createDialog(this, R.layout.news_read_set_dialog, new ReadSettingsDialogListener2(this));
		readSetDialog.getWindow().setLayout(
		    getWindowManager().getDefaultDisplay().getWidth()-36, LayoutParams.WRAP_CONTENT);
		readSetDialog.getWindow().setWindowAnimations(
			R.style.dialog_anim_style);
		readSetDialog.show();
	}
	
	@Override
	public void onRefresh() {//重试
		// Triggered by pull-to-refresh and re-requests the current newsId.
		requestNews();
	}
	
	@Override
	public void onSwipeLeft() {
		// A prev_id equal to the text "null" or empty counts as no previous article. A left swipe
		// loads the previous article and a right swipe the next.
		if(newsDetail != null && !newsDetail.prev_id.equals("null") && !newsDetail.prev_id.equals("")){
			this.newsId = newsDetail.prev_id ;
			loadNewsById();
		}else{
			BaseApp.showToast("没有上一条新闻");
		}
	}

	@Override
	public void onSwipeRight() {
		if(newsDetail != null && !newsDetail.next_id.equals("null") && !newsDetail.next_id.equals("")){
			this.newsId = newsDetail.next_id;
			loadNewsById();
		}else{
			BaseApp.showToast("没有下一条新闻");
		}
	}
	
	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//登录成功后。
		if(resultCode == Activity.RESULT_OK){
			if(requestCode ==(LOGIN_AGAIN_FOR_COMMENT)){
				String  comment =  commentInput.getText().toString().trim();
				if(comment.equals("")||comment.length() == 0){
					BaseApp.showToast("评论内容不能为空");
				}else{
					UserBean  userBean = UserBean.getLoginUser();
					if(userBean != null){
						// setResult passes the successful login on to whichever screen started
						// this one.
						setResult(Activity.RESULT_OK); 
						submitComment(userBean,comment);
					}
				}
				
			}else if(ADD_FAVORITE_SHOW == requestCode){
				UserBean userBean = UserBean.getLoginUser();
				if(userBean != null){
					setResult(Activity.RESULT_OK); 
					addFavorite(userBean);
				}
			}else if(SHOW_COMMENT_LIST == requestCode){
				// The count of comments added in the list is summed in. Example: 5 shown and a
				// returned count of 2 gives 7; a missing extra adds 0.
				int count = data.getIntExtra("count", 0);
				newsDetail.commentcount =  newsDetail.commentcount + count;
				showCommentView.setVisibility(View.VISIBLE);
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText(""+newsDetail.commentcount);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Article id, hcid and the widget flag come from the launching intent.
		newsId = getIntent().getStringExtra("id");
		hcid   = getIntent().getStringExtra("hcid");
		fromWidget = getIntent().getBooleanExtra("isFromWiget", false);
		
		avatarUrl = getIntent().getStringExtra("avatarUrl");
		userName = getIntent().getStringExtra("username");
		mobile  = getIntent().getStringExtra("mobile");
		
		 NewsReadSetBean settingInData = NewsReadSetBean.getInatance();
		 // The theme must be chosen before setContentView, so the saved night-mode flag is read
		 // first.
		 if(settingInData != null && settingInData.isNightMode>0){
			 setTheme(R.style.BrowserThemeNight);
		 }else{
			 setTheme(R.style.BrowserThemeDefault);
		 }
		 
		setContentView(R.layout.news_detail_activity);
		
		initViews();
		
		// Title and date sizes start from the layout's pixel sizes, and the body starts at 15px.
		titleTextSize = (int) titleText.getTextSize();
    	contentTextSize = 15;
    	dateTextSize = (int) dateText.getTextSize();
		BrightnessManager mgr = new BrightnessManager(this);
		autoBrightness = mgr.isAutoBrightness();
    	screenBrightness = mgr.getSystemBrightness();
    	
    	// On first run the defaults are saved. Later runs take the saved night mode and overwrite
    	// the saved brightness with the current system value.
    	if(settingInData == null){
    		settingInData = new NewsReadSetBean();
    		settingInData.textTitleSize = titleTextSize;
    		settingInData.contentTextSize = contentTextSize;
    		settingInData.dateTextSize = dateTextSize;
    		settingInData.screenBrightness = screenBrightness;
    		settingInData.isAutoBrigh = mgr.isAutoBrightness();
    		settingInData.save("/data/data/com.drarenix.weather/readset.drarenix2");
		}else{
			nightMode  = settingInData.isNightMode;
			settingInData.screenBrightness = mgr.getSystemBrightness();
			settingInData.save("/data/data/com.drarenix.weather/readset.drarenix2");
		}
		
		// Runs after initViews, because both cache-hit binding and the loading dialog need the
		// view fields.
		loadNews();
		requestShareInfo();
	}

	@Override
	public void onFocusChange(View view, boolean isHasFocus) {
		if(isHasFocus){
			InputMethodManager inputManager =(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(view, 2);
			// Forces the soft keyboard to show whenever the watched view gains focus.
			inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}
	
	/**
	 * Marks the option for spacing type 1, 2 or 3 as focused and the other two as default; any
	 * other value changes nothing.
	 */
	public void highlightSpacingOption(int spacingType){
		if(spacingType == 1){
			spaceOption1.setBackgroundResource(R.drawable.btn_focus);
			spaceIcon1.setBackgroundResource(R.drawable.ic_spacing_s_focus);
			
			spaceOption2.setBackgroundResource(R.drawable.btn_def);
			spaceIcon2.setBackgroundResource(R.drawable.ic_spacing_m_def);
			
			spaceOption3.setBackgroundResource(R.drawable.btn_def);
			spaceIcon3.setBackgroundResource(R.drawable.ic_spacing_l_def);
			
		}else if(spacingType == 2){
			spaceOption1.setBackgroundResource(R.drawable.btn_def);
			spaceIcon1.setBackgroundResource(R.drawable.ic_spacing_s_def);

			spaceOption2.setBackgroundResource(R.drawable.btn_focus);
			spaceIcon2.setBackgroundResource(R.drawable.ic_spacing_m_focus);

			spaceOption3.setBackgroundResource(R.drawable.btn_def);
			spaceIcon3.setBackgroundResource(R.drawable.ic_spacing_l_def);

		}else if(spacingType == 3){
			spaceOption1.setBackgroundResource(R.drawable.btn_def);
			spaceIcon1.setBackgroundResource(R.drawable.ic_spacing_s_def);

			spaceOption2.setBackgroundResource(R.drawable.btn_def);
			spaceIcon2.setBackgroundResource(R.drawable.ic_spacing_m_def);

			spaceOption3.setBackgroundResource(R.drawable.btn_focus);
			spaceIcon3.setBackgroundResource(R.drawable.ic_spacing_l_focus);
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
    	//这里重写返回键
        if(keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
        	// From a widget, the back key first opens SlidingMenuActivity at index 4; the event
        	// still goes on to the superclass after finish.
        	if(fromWidget){
        		Intent toMain = new Intent(this, SlidingMenuActivity.class);
				toMain.putExtra("index", 4);
				startActivity(toMain);
        	}
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onClick(View view) {
		// Ids from the activity layout, the settings popup, the dialogs and the related-list rows
		// are all handled here.
		switch (view.getId()) {

		case R.id.news_set_pop_fav:
			settingsPopup.dismiss();
			if(newsDetail != null){
				handleFavorite(newsDetail.isfavorites);
			}
			break;
		case R.id.news_set_pop_read_setting:
			settingsPopup.dismiss();
			showReadSettings();
			break;
		case R.id.news_list_content_view://点击跳转
			// Related-list rows carry their SimpleNewData as the view tag, which supplies the id
			// and hcid for NewsDetailActivity3.
			SimpleNewData  simpleNewsData = (SimpleNewData) view.getTag();
			Intent   intent4 = new Intent(this,NewsDetailActivity3.class);
			intent4.putExtra("id",simpleNewsData.id);
			intent4.putExtra("hcid",simpleNewsData.hcid);
			startActivity(intent4);
			break;
		case R.id.news_send_comment_view:
			showSendCommentDialog();
			break;
		case R.id.news_send_comment_btn_loca:
			showSendCommentDialog();
			break;

		case R.id.news_readset_big_btn:
			changeTextSize(1);
			break;
		case R.id.news_readset_small_btn:
			changeTextSize(2);
			break;
		case R.id.news_readset_space_view_1:
			setSpacingType(1);
			highlightSpacingOption(1);
			break;
		case R.id.news_readset_space_view_2:
			setSpacingType(2);
			highlightSpacingOption(2);
			break;
		case R.id.news_readset_space_view_3:
			setSpacingType(3);
			highlightSpacingOption(3);
			break;
		case R.id.news_readset_day_btn:
			// -1 selects the day theme and 1 the night theme; applyTheme rebuilds the views
			// immediately.
			nightMode = -1;
			applyTheme(nightMode);
			break;
		case R.id.news_readset_night_btn:
			nightMode = 1;
			applyTheme(nightMode); 
			break;
		case R.id.news_readset_ok_btn:
			// Only the OK button persists the settings; cancel reloads the saved ones.
			saveReadSettings();
			readSetDialog.dismiss();
			break;
		case R.id.news_detail_share_view:
			if(newsDetail != null){
				String[]  images = newsDetail.getImages();
				// The share text is the title, the collection URL and the shared suffix from
				// NewsDetailActivity3; the first article image is attached when there is one.
				String content = newsDetail.title+ "---详细信息可访问"+newsDetail.collectionurl+" "+NewsDetailActivity3.getShareText();
				if(images!= null && images.length>0){
					String image  = images[0];
					WebShareDialog  shareDialog = new WebShareDialog(this,newsDetail.title,content,image,newsDetail.collectionurl);
				}else{
					WebShareDialog  shareDialog = new WebShareDialog(this,newsDetail.title,content,null,newsDetail.collectionurl);
				}
			}
			break;
		case R.id.news_readset_cancel_btn:
			// Discards unsaved changes by restoring saved sizes, spacing and brightness, then
			// reapplying the saved theme. The local nightMode shadows the field.
			loadReadSettings();
			NewsReadSetBean newsReadSetBean   = NewsReadSetBean.getInatance();
			if(newsReadSetBean == null){
				newsReadSetBean = new   NewsReadSetBean();
			}
			int nightMode = newsReadSetBean.isNightMode;
			applyTheme(nightMode);  
			readSetDialog.dismiss();
			break;
		case R.id.news_back_view:
				if(fromWidget){
					Intent toMain = new Intent(this, SlidingMenuActivity.class);
					toMain.putExtra("index", 4);
					startActivity(toMain);
				}
				finish();
			break;
		case R.id.news_send_comment_btn:
			sendComment();
			break;
		case R.id.news_detail_show_comment_view:
			if(newsDetail != null){
				Intent  intent  = new Intent(this,CommentListActivity.class);
				intent.putExtra("cid", newsDetail.hcid);
				intent.putExtra("fid" , newsDetail.id);	
				intent.putExtra("type" , "1");
				intent.putExtra("isallowcomment", newsDetail.isallowcomment);
				intent.putExtra("collectionurl", newsDetail.collectionurl);
				intent.putExtra("title", newsDetail.title);
				if(newsDetail.getImages() != null){
					intent.putExtra("images", newsDetail.getImages()[0]);
				}
				startActivityForResult(intent,SHOW_COMMENT_LIST);
				// Opening the list marks the comments as seen. The badge turns grey, and the
				// current count is saved as localcommentcount in the cache file, so later binds
				// also show the grey badge until the count changes.
				if(newsDetail.commentcount!= 0){
					commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				}
				//保存当前评论数
				newsDetail.localcommentcount = newsDetail.commentcount;
				newsDetail.save("/data/data/com.drarenix.weather/newDetail323.drarenix2"+newsId);
			}
			break;
		case R.id.new_detail_set:
			showPoPWindow(view);
			break;
		case R.id.people_avatar_img:
			// The user space opens only when an author name came with the intent.
			if(!AppUtils.nullToEmpty(userName).equals("")){
				Intent  intent = new Intent(this,UserSpaceActivity2.class);
				intent.putExtra("userAvatar", avatarUrl);
				intent.putExtra("userName", userName);
				intent.putExtra("mobile", mobile);
				startActivity(intent);
			}
			//个人中心
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Spacing option buttons and their icons, highlighted by highlightSpacingOption.
	 */
	public View spaceOption1;
	public View spaceOption2;
	public View spaceOption3;
	
	public View spaceIcon1;
	public View spaceIcon2;
	public View spaceIcon3;
}
