/*
 * Shows a hot-topic article above a two-sided vote and a paged list of opinions, and lets the
 * reader vote with a comment, bookmark, share and change reading settings. onCreate reads the
 * article id and category from the intent, picks the theme from saved reading settings, builds the
 * views, starts the article and vote requests and then applies sizes and spacing. Each network
 * call runs on a JsonRequestThread that reports to the shared handler with its own request code (0
 * article, 30 vote, 32 opinions, 111 submit, 22 and 42 bookmark). Text sizes, spacing and night
 * mode are shared fields; each change re-renders the WebView through loadContent. applyTheme
 * rebuilds the whole layout, so cached article, adapter and vote data are then shown again.
 */
package com.drarenix.weather.hot;

import android.app.Activity;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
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
import com.drarenix.weather.bean.HotVoteInfoBean;
import com.drarenix.weather.bean.HotVoteListBean;
import com.drarenix.weather.bean.HotVoteListData;
import com.drarenix.weather.bean.NewsDetailBean;
import com.drarenix.weather.bean.NewsReadSetBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.user.UserSpaceActivity2;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Logger;
import unnamed.HotDetailImageGetter;
import unnamed.HotDetailHandler;
import unnamed.CommentDialogListener;
import unnamed.HotDetailHideListener;
import unnamed.ReadSettingDialogListener;
import unnamed.SettingPopupListener;
import unnamed.HotVoteAdapter;
import unnamed.WebShareDialog;
import unnamed.BrightnessManager;
import unnamed.AppUtils;
import unnamed.SharePopup2;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.XListViewListener;

public class HotDetailActivity3 extends BaseUmActivity implements View.OnClickListener, 
	View.OnFocusChangeListener, XListViewListener {
	
	/**
	 * One handler per activity; getHandler exposes it so helper classes created with this activity
	 * can post to it.
	 */
	private Handler handler = new HotDetailHandler(this);
	public static Handler getHandler(HotDetailActivity3 activity){
		return activity.handler;
	}
	
	// 行间距类型
	public int spaceSizeType = 1;
	/**
	 * -1 until onCreate fills it from the system brightness or the saved settings.
	 */
	public int screenBrightness = -1;
	/**
	 * Any value above 0 selects the night colours and theme; the day button sets -1.
	 */
	public int nightMode = -1;
	// 标题文字、内容、时间
	int textTitleSize, contentTextSize, dateTextSize;
	
	// 投票区域
	View voteView;
	// 设置按钮
	View settingView;
	// 红队标题、蓝队标题
	TextView redTitleText, blueTitleText;
	// 红队人数、蓝队人数
	TextView redNumberText, blueNumberText;
	
	// 红队进度条、蓝队进度条
	LinearLayout redProgress, blueProgress;
	
	// 投票详情列表
	HotVoteListBean voteList;
	// 投票详情
	public HotVoteInfoBean voteInfo;
	// 0 蓝队，1 红队
	int voteSide = 3;
	// 投票详情列表
	public XListView listView;
	// 投票详情列表适配器
	public HotVoteAdapter adapter;
	// 评论列表页码
	public int page=1;
	// 是否发表了评论
	public boolean commentSent = false;
	
	// 对话框
	public Dialog dialog;
	// 弹出框
	PopupWindow popupWindow;
	
	public LoadingDialog loadingDialog;
	public View refreshView;
	
	// 资讯详情的ID
	String targetId="";
	// 资讯详情的分类ID
	String categoryId="";
	// 资讯详情
	public NewsDetailBean newsDetail;
	
	public View contentView;
	TextView titleText, dateText;
	// 用于显示资讯内容
	WebView contentWebView;
	
	// 图片加载回调
	Html.ImageGetter imageGetter = new HotDetailImageGetter(this);
	
	public EditText commentEdit;
	public Button sendButton;
	View shareView;
	
	public View spaceOptionView1, spaceOptionView2, spaceOptionView3;
	public View spaceIconSmall, spaceIconMedium, spaceIconLarge;
	
	/**
	 * Holds the last opinion, vote, article or opinion-list thread started; the bookmark threads
	 * are not kept here.
	 */
	private JsonRequestThread requestThread;
	
	/* 加载阅读设置 */
	public void loadReadSettings() {
		// Returns null when nothing has been saved; then the defaults of a new NewsReadSetBean are
		// used and brightness is left alone.
		NewsReadSetBean readSetBean = NewsReadSetBean.getInatance();
		
		// 没有设置时
		if ( readSetBean == null ) {
			readSetBean = new NewsReadSetBean();
		} 
		// 已设置时
		else {
			BrightnessManager brightnessManager = new BrightnessManager(this);
			// 系统不是自动调节时
			if ( !brightnessManager.isAutoBrightness() ) { 
				// Saved brightness is applied only when the system is in manual mode.
				setBrightness(readSetBean.screenBrightness);
			} else {
				// 系统是自动时
				if ( readSetBean.isAutoBrighSystem ) {
					brightnessManager.enableAutoBrightness();
				}
			}
		}
		textTitleSize = readSetBean.textTitleSize;
		contentTextSize = readSetBean.contentTextSize;
		dateTextSize = readSetBean.dateTextSize;
		spaceSizeType = readSetBean.spaceSizeType;
		// Mode 3 changes no size, it only pushes the copied sizes to the views and the page.
		changeTextSize( 3 );
		setSpaceSize( spaceSizeType );
	}
	
	/* 设置栏间距 */
	public void setSpaceSize(int spaceType) {
		// Only stores the type and re-renders; the highlight in the settings dialog is changed
		// separately by updateSpaceOptions.
		spaceSizeType = spaceType;
		loadContent( newsDetail, spaceSizeType, contentTextSize, nightMode );
	}
	
	/* 显示投票 */
	public void showVoteInfo(HotVoteInfoBean voteInfo) {
		redTitleText.setText(voteInfo.atitle);
		blueTitleText.setText(voteInfo.btitle);
		redNumberText.setText(voteInfo.acount + "");
		blueNumberText.setText(voteInfo.bcount + "");
		
		// The 0.01 factors cancel out, so this is each side's share of the total; with 30 red and
		// 10 blue votes redNO is 0.75 and blueNO 0.25.
		float redNO = (float)(voteInfo.acount*0.01/(
				(double)(voteInfo.acount+voteInfo.bcount)*0.01));
		float blueNO = (float)(voteInfo.bcount*0.01/(
				(double)(voteInfo.acount+voteInfo.bcount)*0.01));
		// A zero total makes both divisions 0/0, which is NaN, so both shares are reset to 1 and
		// the bars get equal weight.
		if ( voteInfo.acount + voteInfo.bcount == 0 ) {
			redNO = 1f;
			blueNO = 1f;
		}
		Logger.log("redNumberText", "redNO " + redNO + " blueNO " + blueNO);
		// Each bar gets the other side's share as its layout weight; with 30 and 10 votes red gets
		// 0.25 and blue 0.75.
		redProgress.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 
				blueNO));
		blueProgress.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 
				redNO));
	}
	
	/* 显示评论列表 */
	public void showCommentList(HotVoteListBean newList){
		// A null result is ignored, leaving the list and footer unchanged.
		if ( newList != null ) {
			if ( 1 == page ) {
				voteList = newList;
				adapter = new HotVoteAdapter(this, voteList, this);
				listView.setAdapter( adapter );
			} else {
				// The new rows are added both to the kept bean and to the adapter, so
				// updateListFooter counts the same rows the bean describes.
				voteList.list.addAll( newList.list );
				// 获取下一页投票内容调用
				adapter.appendVoteList( newList );
			}
			// Requires both adapter and voteList to be set, which holds after a first page has
			// arrived.
			updateListFooter();
		}
	}
	
	/* 显示新闻详情 */
	public void showNewsDetail(NewsDetailBean newsDetail) {
		contentView.setVisibility(View.VISIBLE);
		titleText.setText( newsDetail.title );
		dateText.setText( newsDetail.datetime );
		// Renders the field, not the argument, so the field must already hold the article;
		// applyTheme calls this with the field itself.
		loadContent( this.newsDetail, spaceSizeType, contentTextSize, nightMode );
		// Clears the list adapter while keeping the adapter field, which applyTheme sets again
		// right after this call.
		listView.setAdapter(null);
	}
	
	/* 加载内容 */
	public void loadContent(NewsDetailBean newsDetail, int spaceSizeType, 
			int contentTextSize, int nightMode) {
		String content = "";
		// Line height in px grows 4 per spacing step on top of the font size; spacing type 2 with
		// size 15 gives 4 + 8 + 15 = 27.
		int lineHeight = 4 + spaceSizeType * 4 + contentTextSize;

		// With no article yet only the style block is loaded, so the page shows an empty body in
		// the chosen colours.
		if (newsDetail == null) {
			if (nightMode > 0) {
				content = "<style>body{line-height:" + lineHeight
						+ "px;background:#000000;color:#777777;font-size:"
						+ contentTextSize
						+ "px;}"
						+ "img{width:100%}" + "</style>";
			} else {
				content = "<style>body{line-height:" + lineHeight
						+ "px;background:#eeeeee;color:#444444;font-size:"
						+ contentTextSize
						+ "px;}"
						+ "img{width:100%}" + "</style>";
			}
		} else {
			if (nightMode > 0) {
				content = "<style>body{line-height:" + lineHeight
						+ "px;background:#000000;color:#777777;font-size:"
						+ contentTextSize
						+ "px;}"
						+ "img{width:100%}"
						+ "</style>" + newsDetail.content;
			} else {
				content = "<style>body{line-height:" + lineHeight
						+ "px;background:#eeeeee;color:#444444;font-size:"
						+ contentTextSize
						+ "px;}"
						+ "img{width:100%}"
						+ "</style>" + newsDetail.content;
			}
		}
		
		// Uses about:blank as base URL, so relative links or images in the article have no host to
		// resolve against.
		contentWebView.loadDataWithBaseURL("about:blank", content,
				"text/html", "utf-8", null);
	}
	
	/* 取消收藏 */
	public void cancelFavorite(UserBean loginUser) {
		// Parameters are a list of name and value maps; type 3 is the same value addFavorite
		// sends, and the reply comes back as code 42.
		loadingDialog.show();
		ArrayList<HashMap<String, String>> parameters = new ArrayList<HashMap<String, String>>();
		
		HashMap<String, String> typeParam = new HashMap<String, String>();
		typeParam.put("name", "type");
		typeParam.put("value", "3");
		parameters.add(typeParam);
		
		HashMap<String, String> mobileParam = new HashMap<String, String>();
		mobileParam.put("name", "mobile");
		mobileParam.put("value", loginUser.mobile + "");
		parameters.add(mobileParam);
		
		HashMap<String, String> idParam = new HashMap<String, String>();
		idParam.put("name", "id");
		idParam.put("value", targetId + "");
		parameters.add(idParam);
		
		new JsonRequestThread(this, BaseBean.class, 
				"http://203.0.113.10:8030/app/favorites_cancel.json", parameters,
				handler, 42).start();
	}
	
	/* 提交意见 */
	public void submitOpinion(UserBean loginUser, String comment, int status) {
		// Posts the comment as an opinion for this article and category; status becomes ideatype
		// and the reply comes back as code 111.
		loadingDialog.show();
		ArrayList<HashMap<String, String>> parameters = new ArrayList<HashMap<String, String>>();
		
		HashMap<String, String> fidParam = new HashMap<String, String>();
		fidParam.put("name", "fid");
		fidParam.put("value", targetId);
		parameters.add(fidParam);
		
		HashMap<String, String> cidParam = new HashMap<String, String>();
		cidParam.put("name", "cid");
		cidParam.put("value", categoryId);
		parameters.add(cidParam);
		
		HashMap<String, String> mobileParam = new HashMap<String, String>();
		mobileParam.put("name", "mobile");
		mobileParam.put("value", loginUser.mobile);
		parameters.add(mobileParam);
		
		HashMap<String, String> contentParam = new HashMap<String, String>();
		contentParam.put("name", "content");
		contentParam.put("value", comment);
		parameters.add(contentParam);
		
		HashMap<String, String> typeParam = new HashMap<String, String>();
		typeParam.put("name", "ideatype");
		typeParam.put("value", status+"");
		parameters.add(typeParam);
		
		requestThread = new JsonRequestThread(this, BaseBean.class, 
				"http://203.0.113.10:8030/app/opinion_submit.json", parameters, handler, 111);
		requestThread.start();
	}
	
	/* 显示发送框 */
	public void showSendDialog(String title, int status) {
		// The dialog's listener gets the side title; the status argument is not read here, since
		// the side is kept in voteSide.
		dialog = AppUtils.createDialog(this, R.layout.news_send_view,
				new CommentDialogListener(this, title));
		// Full display width, anchored to the bottom, and not closed by touches outside so a typed
		// comment is not lost.
		dialog.getWindow().setLayout( getWindowManager().getDefaultDisplay().getWidth(), 
				LayoutParams.WRAP_CONTENT );
		Window window = dialog.getWindow(); 
        window.setGravity(Gravity.BOTTOM); 
        window.setWindowAnimations(R.style.dialog_anim_style); 
        dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/* 加载投票 */
	public void loadVoteInfo(){
		// Asks only for the article id; the reply comes back as code 30.
		loadingDialog.show();
		
		ArrayList<HashMap<String, String>> parameters = new ArrayList<HashMap<String, String>>();
		
		HashMap<String, String> idParam = new HashMap<String, String>();
		idParam.put("name", "id");
		idParam.put("value", targetId);
		parameters.add(idParam);
		
		requestThread = new JsonRequestThread(this, HotVoteInfoBean.class, 
				"http://203.0.113.10:8030/app/opinion_info.json", parameters,
				this.handler, 30);
		requestThread.start();
	}
	
	/*
	 * 改变文字大小 1 放大字体，2 缩小字体 3：刷新
	 */
	public void changeTextSize(int change) {
		// 放大
		if (change == 1) {
			// Sizes grow only while the title is below 32 px and shrink only while it is above 22
			// px; all three move by 2 together, so a title of 30 becomes 32 and a further increase
			// does nothing.
			if (textTitleSize < 32) {
				textTitleSize = textTitleSize + 2;
				contentTextSize = contentTextSize + 2;
				dateTextSize = dateTextSize + 2;
			}
		// 缩小
		} else if (change == 2) {
			if (textTitleSize > 22) {
				textTitleSize = textTitleSize - 2;
				contentTextSize = contentTextSize - 2;
				dateTextSize = dateTextSize - 2;
			}
		}
		
		// Sizes are raw pixels, matching the values read from getTextSize in onCreate.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTitleSize);
		loadContent( newsDetail, spaceSizeType, contentTextSize, nightMode );
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
	}
	
	/* 进行收藏文章 */
	public void addFavorite(UserBean loginUser) {
		// Same parameters as cancelFavorite on a different endpoint; the reply comes back as code
		// 22.
		loadingDialog.show();
		
		ArrayList<HashMap<String, String>> parameters = new ArrayList<HashMap<String, String>>();
		
		HashMap<String, String> typeParam = new HashMap<String, String>();
		typeParam.put("name", "type");
		typeParam.put("value", "3");
		parameters.add(typeParam);
		
		HashMap<String, String> mobileParam = new HashMap<String, String>();
		mobileParam.put("name", "mobile");
		mobileParam.put("value", loginUser.mobile + "");
		parameters.add(mobileParam);
		
		HashMap<String, String> idParam = new HashMap<String, String>();
		idParam.put("name", "id");
		idParam.put("value", targetId+"");
		parameters.add(idParam);
		
		new JsonRequestThread(this, BaseBean.class, 
				"http://203.0.113.10:8030/app/favorites_submit.json", parameters,
				this.handler, 22).start();
	}
	
	/* 读取资讯详情 */
	public void loadNewsDetail(){
		// Sends the id as id and the category as hcid; the mobile number is added only when a user
		// is logged in. The reply comes back as code 0.
		loadingDialog.show();
		
		ArrayList<HashMap<String, String>> parameters = new ArrayList<HashMap<String, String>>();
		
		HashMap<String, String> idParam = new HashMap<String, String>();
		idParam.put("name", "id");
		idParam.put("value", targetId);
		parameters.add(idParam);
		
		HashMap<String, String> hcidParam = new HashMap<String, String>();
		hcidParam.put("name", "hcid");
		hcidParam.put("value", categoryId);
		parameters.add(hcidParam);
		
		UserBean loginUser = UserBean.getLoginUser();
		if (loginUser != null) {
			HashMap<String, String> mobileParam = new HashMap<String, String>();
			mobileParam.put("name", "mobile");
			mobileParam.put("value", loginUser.mobile);
			parameters.add(mobileParam);
		}
		
		requestThread = new JsonRequestThread(this, NewsDetailBean.class, 
				"http://203.0.113.10:8030/app/article.json", parameters, this.handler , 0);
		requestThread.start();
	}
	
	public void setBrightness(int brightness) {
		// Sets both this window and the system brightness; screenBrightness is not changed here.
		BrightnessManager brightnessManager = new BrightnessManager(this);
		BrightnessManager.setWindowBrightness(this, brightness);
		brightnessManager.setSystemBrightness(brightness); 
	}

	/**
	 * Must run after setContentView, because it looks up views in the current layout and replaces
	 * every view field.
	 */
	public void initViews(){
		refreshView = findViewById(R.id.base_refresh_view_1);
		refreshView.setOnClickListener(new HotDetailHideListener(this));
		// Starts hidden; its listener is the one that hides it again.
		refreshView.setVisibility(View.GONE);
		
		findViewById(R.id.hots_back_view).setOnClickListener(this);
		
		shareView = findViewById(R.id.hots_detail_share_view);
		shareView.setOnClickListener(this);
		
		redProgress = (LinearLayout)findViewById(R.id.hot_list_progress_red);
		redProgress.setOnClickListener(this);
		blueProgress = (LinearLayout)findViewById(R.id.hot_list_progress_blue);
		blueProgress.setOnClickListener(this);
		
		redNumberText = (TextView)findViewById(R.id.hot_list_red_number_text);
		blueNumberText = (TextView)findViewById(R.id.hot_list_blue_number_text);
		redNumberText.setOnClickListener(this);
		blueNumberText.setOnClickListener(this);
		
		contentView = findViewById(R.id.hots_detail_content_view);
		contentView.setVisibility(View.VISIBLE);
		
		loadingDialog = new LoadingDialog(this);
		
		voteView = findViewById(R.id.hot_detail_vote_view);
		voteView.setOnClickListener(this);
		
		settingView = findViewById(R.id.hots_detail_set);
		settingView.setOnClickListener(this);
		
		listView = (XListView) findViewById(R.id.hot_detail_list);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		// The header holds title, date, article page and vote titles, and is added as a list
		// header so the article scrolls together with the opinions.
		View header = LayoutInflater.from(this).inflate(R.layout.hot_detail_header_view_2, null);
		
		if (header != null) {
			titleText = (TextView)header.findViewById(R.id.hot_detail_title_text);
			dateText = (TextView)header.findViewById(R.id.hot_detail_date_text);
			contentWebView = (WebView)header.findViewById(R.id.hot_detail_content_text);
			
			redTitleText = (TextView)header.findViewById(R.id.hot_detail_list_red_text);
			redTitleText.setOnClickListener(this);
			blueTitleText = (TextView)header.findViewById(R.id.hot_detail_list_blue_text);
			blueTitleText.setOnClickListener(this);
		}
		listView.addHeaderView(header);
	}
	
	/* 执行收藏 */
	public void toggleFavorite(int isFavorite) {
		// Without a login the login screen is opened with code 13, and onActivityResult then
		// always adds the bookmark, whatever isFavorite was.
		UserBean loginUser = UserBean.getLoginUser();
		if (loginUser == null) {
			UserBean.showLoginInfo(this, 13);
		} else {
			// 0 adds, 1 cancels, any other value does nothing.
			if (isFavorite == 0) {
				addFavorite(loginUser);
			} else if (isFavorite == 1) {
				cancelFavorite(loginUser);
			}
		}
	}
	
	/* 更新投票列表尾 */
	public void updateListFooter() {
		// Load-more is turned off once the rows shown reach the total reported by the server.
		if (adapter.getCount() >= voteList.count) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}

	public void applyTheme(int isNightMode) {
		// setTheme comes before setContentView so the rebuilt views take the new theme.
		if ( isNightMode>0 ) {
			setTheme(R.style.HotThemeNight);
		} else {
			setTheme(R.style.HotThemeDefault);
		}
		
		this.nightMode = isNightMode;
		// Replaces the whole layout, so every view and the loading dialog are recreated by
		// initViews.
		this.setContentView(R.layout.hot_detail_activity);
		initViews();
		if (newsDetail != null) {
			showNewsDetail(newsDetail);
		}

		// The adapter survives the rebuild, so its rows are shown again without a new request.
		if (adapter != null) {
			listView.setAdapter(adapter);
			updateListFooter();
		}

		if (voteInfo != null) {
			showVoteInfo(voteInfo);
		}
		// Reapplies the current sizes and spacing to the new views.
		changeTextSize(3);
		setSpaceSize(spaceSizeType);
	}
	
	/* 保存阅读设置 */
	public void saveReadSettings(){
		// Starts from the saved instance when there is one, so fields not set here keep their
		// saved values.
		NewsReadSetBean readSetBean = NewsReadSetBean.getInatance();
		if ( readSetBean == null ) {
			readSetBean = new NewsReadSetBean();
		}
		readSetBean.textTitleSize = textTitleSize;
		readSetBean.contentTextSize = contentTextSize;
		readSetBean.dateTextSize = dateTextSize;
		readSetBean.spaceSizeType = spaceSizeType;
		readSetBean.isNightMode = nightMode; 
		BrightnessManager brightnessManager = new BrightnessManager(this);
		readSetBean.isAutoBrigh = brightnessManager.isAutoBrightness();
		readSetBean.screenBrightness = screenBrightness;
		readSetBean.save("/data/data/com.drarenix.weather/readset.drarenix2");
	}
	
	/**
	 * Highlights the chosen spacing button and icon and resets the other two; values outside 1 to
	 * 3 change nothing. The six views are not found in initViews, so they must be assigned before
	 * this runs.
	 */
	public void updateSpaceOptions(int type){
		if(type==1){
			spaceOptionView1.setBackgroundResource(R.drawable.btn_focus);
			spaceIconSmall.setBackgroundResource(R.drawable.ic_spacing_s_focus);
			spaceOptionView2.setBackgroundResource(R.drawable.btn_def);
			spaceIconMedium.setBackgroundResource(R.drawable.ic_spacing_m_def);
			spaceOptionView3.setBackgroundResource(R.drawable.btn_def);
			spaceIconLarge.setBackgroundResource(R.drawable.ic_spacing_l_def);
		}else if(type==2){
			spaceOptionView1.setBackgroundResource(R.drawable.btn_def);
			spaceIconSmall.setBackgroundResource(R.drawable.ic_spacing_s_def);
			spaceOptionView2.setBackgroundResource(R.drawable.btn_focus);
			spaceIconMedium.setBackgroundResource(R.drawable.ic_spacing_m_focus);
			spaceOptionView3.setBackgroundResource(R.drawable.btn_def);
			spaceIconLarge.setBackgroundResource(R.drawable.ic_spacing_l_def);
		}else if(type==3){
			spaceOptionView1.setBackgroundResource(R.drawable.btn_def);
			spaceIconSmall.setBackgroundResource(R.drawable.ic_spacing_s_def);
			spaceOptionView2.setBackgroundResource(R.drawable.btn_def);
			spaceIconMedium.setBackgroundResource(R.drawable.ic_spacing_m_def);
			spaceOptionView3.setBackgroundResource(R.drawable.btn_focus);
			spaceIconLarge.setBackgroundResource(R.drawable.ic_spacing_l_focus);
		}
	}
	
	/* 加载评论 */
	public void loadComments(){
		// The loading dialog is shown only for the first page; later pages rely on the list
		// footer.
		if (page == 1) {
			loadingDialog.show();
		}
		ArrayList<HashMap<String, String>> parameters = new ArrayList<HashMap<String, String>>();
		
		HashMap<String, String> fidParam = new HashMap<String, String>();
		fidParam.put("name", "fid");
		fidParam.put("value", targetId);
		parameters.add(fidParam);
		
		HashMap<String, String> cidParam = new HashMap<String, String>();
		cidParam.put("name", "cid");
		cidParam.put("value", categoryId);
		parameters.add(cidParam);
		
		HashMap<String, String> numParam = new HashMap<String, String>();
		numParam.put("name", "num");
		// Pages hold 10 rows; the reply comes back as code 32.
		numParam.put("value", "10");
		parameters.add(numParam);
		
		HashMap<String, String> pageParam = new HashMap<String, String>();
		pageParam.put("name", "page");
		pageParam.put("value", page+"");
		parameters.add(pageParam);
		
		UserBean loginUser = UserBean.getLoginUser();
		if (loginUser != null) {
			HashMap<String, String> mobileParam = new HashMap<String, String>();
			mobileParam.put("name", "mobile");
			mobileParam.put("value", loginUser.mobile);
			parameters.add(mobileParam);
		}
		
		requestThread = new JsonRequestThread(this, HotVoteListBean.class, 
				"http://203.0.113.10:8030/app/article_comment.json", parameters,
				this.handler, 32);
		requestThread.start();
	}
	
	/* 发送评论 */
	public void sendComment( int status ){
		String comment = commentEdit.getText().toString().trim();
		// Both tests check the same trimmed text, so whitespace-only input is refused.
		if (comment.equals("") || comment.length() == 0) {
			BaseApp.showToast("评论内容不能为空");
		} else {
			UserBean loginUser = UserBean.getLoginUser();
			if (loginUser == null) {
				// Without a login the login screen is opened with code 12; onActivityResult then
				// submits the same text with voteSide.
				UserBean.showLoginInfo(this, 12);
			} else {
				submitOpinion(loginUser, comment, status);
			}
		}
	}
	
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Requests the page in the page field; showCommentList appends it when page is not 1.
		loadComments();
	}
	
	/* 弹出阅读选项框 */
	public void showReadSettingDialog(){
		dialog = AppUtils.createDialog(this, R.layout.news_read_set_dialog,
				new ReadSettingDialogListener(this));
		// The settings dialog is 36 px narrower than the display.
		dialog.getWindow().setLayout( getWindowManager().getDefaultDisplay().getWidth()-36, 
				LayoutParams.WRAP_CONTENT );
        dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style); 
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result acts; a cancelled login does nothing.
		if (Activity.RESULT_OK == resultCode) {
			if (12 == requestCode) {
				// Reads the comment box again, since the login screen may have been shown between
				// typing and sending.
				String comment = commentEdit.getText().toString().trim();
				
				// 提示发送内容为空
				if (comment.equals("") || comment.length() == 0) {
					BaseApp.showToast("评论内容不能为空");
				// 提交后台
				} else {
					UserBean loginUser = UserBean.getLoginUser();
					if (loginUser != null) {
						submitOpinion(loginUser, comment, voteSide);
					}
				}
			} else if (13 == requestCode) {
				UserBean loginUser = UserBean.getLoginUser();
				if (loginUser != null) {
					addFavorite(loginUser);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
			// 缩小文字
			case R.id.news_readset_small_btn:
				changeTextSize(2);
				return;
			// 放大文字
			case R.id.news_readset_big_btn:
				changeTextSize(1);
				return;
			// 缩小空间
			case R.id.news_readset_space_view_1:
				setSpaceSize(1);
				updateSpaceOptions(1);
				return;
			// 普通间距
			case R.id.news_readset_space_view_2:
				setSpaceSize(2);
				updateSpaceOptions(2);
				return;
			// 放大空间
			case R.id.news_readset_space_view_3:
				setSpaceSize(3);
				updateSpaceOptions(3);
				return;
			// 切换白天
			case R.id.news_readset_day_btn:
				nightMode = -1;
				applyTheme(nightMode);
				return;
			// 切换黑夜
			case R.id.news_readset_night_btn:
				nightMode = 1;
				applyTheme(nightMode);
				return;
			// 点击确定，保存到文件中
			case R.id.news_readset_ok_btn:
				saveReadSettings();
				dialog.dismiss();
				return;
			// Reloads the saved sizes and brightness and reapplies the saved night mode, dropping
			// unsaved changes.
			case R.id.news_readset_cancel_btn:
				loadReadSettings();
				NewsReadSetBean readSetBean = NewsReadSetBean.getInatance();
				if ( readSetBean == null ) {
					readSetBean = new NewsReadSetBean();
				}
				
				applyTheme(readSetBean.isNightMode);
				dialog.dismiss();
				return;
			// 点击阅读设置
			case R.id.news_set_pop_read_setting:
				popupWindow.dismiss();
				showReadSettingDialog();
				return;
			// 点击收藏
			case R.id.news_set_pop_fav:
				popupWindow.dismiss();
				// Bookmarking needs the article, so nothing happens until it has loaded.
				if (newsDetail != null) {
					toggleFavorite(newsDetail.isfavorites);
				}
				return;
			// 点击分享
			case R.id.hots_detail_share_view:
				if (newsDetail != null) {
					String shareTitle = newsDetail.title;
					// The share text joins the title with the link text supplied by
					// NewsDetailActivity3.
					String shareContent = newsDetail.title + "---详细信息可访问" + NewsDetailActivity3.getShareText();
					String thumbnailUrl = null;
					String[] imgArray = newsDetail.getImages();
					if (imgArray != null && imgArray.length > 0) {
						// The first article image, when there is one, is used as the share
						// thumbnail.
						thumbnailUrl = imgArray[0];
						new WebShareDialog(this, shareTitle, shareContent, thumbnailUrl, "http://wap.example/app/");
					} else {
						new WebShareDialog(this, shareTitle, shareContent, null, "http://wap.example/app/");
					}
				}
				return;
			// 点击返回
			case R.id.hots_back_view:
				// RESULT_OK is set only after a comment was sent, so the caller knows to refresh.
				if ( commentSent ) {
					Logger.log("isSendComment", "onClick  " + commentSent );
					setResult(Activity.RESULT_OK);
				}
				this.finish();
				return;
			// 点击设置
			case R.id.hots_detail_set:
				showPoPWindow( v );
				return;
			// 红队 
			case R.id.hot_detail_list_red_text:
			case R.id.hot_list_progress_red:
			case R.id.hot_list_red_number_text:
				// Red is side 1 and blue side 0; voteInfo must have loaded, since its title is
				// read here.
				voteSide = 1;
				showSendDialog(voteInfo.atitle, voteSide);
				return;
			// 蓝队
			case R.id.hot_detail_list_blue_text:
			case R.id.hot_list_progress_blue:
			case R.id.hot_list_blue_number_text:
				voteSide = 0;
				showSendDialog(voteInfo.btitle, voteSide);
				return;
			// 点击发送
			case R.id.news_send_comment_btn:
				sendComment( voteSide );
				return;
			// 打开别人的空间
			case R.id.hot_detail_list_red_avatar_img:
			case R.id.hot_detail_list_blue_avatar_img:
				// The avatar view's tag must be the HotVoteListData of that row.
				HotVoteListData hotVoteListData = (HotVoteListData)v.getTag();
				Intent info = new Intent(this, UserSpaceActivity2.class);
				info.putExtra("userName", hotVoteListData.mobilestar);
				info.putExtra("userAvatar", hotVoteListData.iconurl);
				info.putExtra("mobile", hotVoteListData.mobile);
				startActivity(info);
				return;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent options = getIntent();
		targetId = options.getStringExtra("id");
		categoryId = options.getStringExtra("hcid");
		
		// Saved night mode picks the theme before the layout is inflated; with no saved settings
		// the day theme is used.
		NewsReadSetBean readSetBean = NewsReadSetBean.getInatance();
		if (readSetBean != null) {
			if (readSetBean.isNightMode > 0) {
				setTheme(R.style.HotThemeNight);
			} else {
				setTheme(R.style.HotThemeDefault);
			}
		} else {
			setTheme(R.style.HotThemeDefault);
		}

		setContentView(R.layout.hot_detail_activity);
		
		initViews();
		// 装载资讯内容和投票
		loadNewsDetail();
		loadVoteInfo();
		
		// Title and date sizes start from the header views' own sizes, while the page starts at 15
		// px.
		textTitleSize = (int)titleText.getTextSize();
		contentTextSize = 15;
		dateTextSize = (int)dateText.getTextSize();
		
		BrightnessManager brightnessManager = new BrightnessManager(this);
		screenBrightness = brightnessManager.getSystemBrightness();
		// On first run the current sizes and brightness are saved at once, so a settings file
		// exists from then on.
		if ( readSetBean==null ) {
			readSetBean = new NewsReadSetBean();
			readSetBean.textTitleSize = textTitleSize;
			readSetBean.contentTextSize = contentTextSize;
			readSetBean.dateTextSize = dateTextSize;
			readSetBean.screenBrightness = screenBrightness;
			readSetBean.isAutoBrigh = brightnessManager.isAutoBrightness();
			readSetBean.save("/data/data/com.drarenix.weather/readset.drarenix2");
		} else {
			nightMode = readSetBean.isNightMode;
			screenBrightness = readSetBean.screenBrightness;
		}
		// Applies the saved or default settings to the views and the page.
		loadReadSettings();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and sets RESULT_OK only after a comment was sent; the key is
		// still passed to the superclass.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			if ( commentSent ) {
				Logger.log("isSendComment", "onKeyDown  " + commentSent );
				setResult(Activity.RESULT_OK);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void showPoPWindow( View parent ) {
		// The popup is kept in popupWindow so its menu clicks in onClick can dismiss it.
		popupWindow = SharePopup2.showInflatedPopup(this,R.layout.news_det_popview, parent, 
				new SettingPopupListener(this), false);
	}
}
