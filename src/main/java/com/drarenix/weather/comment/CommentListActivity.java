/*
 * Shows the comment thread for one piece of content as a paged list with an optional hot-comments
 * header, and lets the user reply, like, copy, share or open a commenter's space. Intent extras
 * read in onCreate fix the content id, feed id and type that every request carries. initViews
 * builds the list, and loadComments then fetches the first page. Each network call builds a list
 * of name/value maps and starts a JsonRequestThread, handing it the shared handler and its own
 * code. Clicks and popup-menu callbacks first record the chosen comment in fields such as
 * selectedComment, targetId, parentId and groupPosition, and a dialog or request reads them later.
 * Liking or sending while logged out opens login with request code 13 or 12, and onActivityResult
 * repeats that action once login returns OK.
 */
package com.drarenix.weather.comment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.NewsCommentBean;
import com.drarenix.weather.bean.NewsCommentData;
import com.drarenix.weather.bean.NewsCommentSubData;
import com.drarenix.weather.bean.UserApplaudListBean;
import com.drarenix.weather.bean.UserApplaudListData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.user.UserSpaceActivity2;
import com.drarenix.weather.widget.ScrollListView;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApplaudListDialogListener;
import unnamed.AppUtils;
import unnamed.CommentListBackListener;
import unnamed.CommentListHandler;
import unnamed.CommentPopupWindow;
import unnamed.LoadingDialog;
import unnamed.NewsCommentAdapter;
import unnamed.NewsCommentAdapter2;
import unnamed.JsonRequestThread;
import unnamed.PopMenuListener;
import unnamed.SendCommentDialogListener;
import unnamed.MediaShareDialog;
import unnamed.UserApplaudListAdapter;
import unnamed.VoteDialogListener;
import unnamed.XListViewListener;
import unnamed.XListViewListener2;

public class CommentListActivity extends BaseTitleActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, PopMenuListener, XListViewListener, XListViewListener2 {

	public View emptyView;
	public ImageView praiseIcon;
	public LoadingDialog loadingDialog;
	public Dialog sendDialog;
	public Dialog praiseDialog;
	/**
	 * Last page of like-list results; onLoadMore on the applaud list asks for its page number plus
	 * one, so it must be set before that list can load more.
	 */
	public UserApplaudListBean applaudBean;	
	public UserApplaudListAdapter moreMenu;
	public XListView lastList;
	public XListView commentListView;
	public EditText inputEdit;
	public Button sendButton;
	/**
	 * Set from the tapped row's position tags in onClick and setPopReply.
	 */
	public int groupPosition;
	public int childPosition;
	public NewsCommentAdapter hotAdapter;
	public NewsCommentAdapter2 commentAdapter;
	/**
	 * Gets the reply of every JsonRequestThread started here; each request passes a different code
	 * (0, 10, 34, 35 or 111), so replies can be told apart.
	 */
	public Handler handler=new CommentListHandler(this);
	/**
	 * 1 for taps on child rows and 0 for taps on group rows in onClick.
	 */
	public int isHotList;
	View headerView;
	ScrollListView hotList;
	/**
	 * Group whose sub-comments were loaded last; moving to another group resets the sub-comment
	 * page counter to 1.
	 */
	public int lastGroupPosition;
	View hotTitleView;
	/**
	 * Returned to the caller on back, and only when hasCommented is true and the count is above
	 * zero.
	 */
	public int commentCount = 0;
	/**
	 * Page of the top-level list; page 1 is the only one that shows the loading dialog.
	 */
	public int page = 1;
	public int isChildComment = 0;
	public int childPage = 1;
	/**
	 * 1 shows the send-comment bar, and any other value hides it; onCreate falls back to 1 when
	 * the extra is absent.
	 */
	int isAllowComment = 1;
	public int groupPage = 1;
	/**
	 * "0" marks a top-level comment; replying sets it to the id of the comment being answered, and
	 * it is sent as parentid.
	 */
	String parentId="0";
	View sendCommentView;
	Dialog applaudDialog;
	public boolean hasCommented = false;
	NewsCommentData selectedComment;
	String applaudCommentId;
	String commentType;
	String shareTitle;
	String shareImages;
	String collectionUrl;
	String contentId;
	String feedId;
	/**
	 * Serves two requests: the comment id liked by praiseComment, and the fid sent by
	 * submitComment. onActivityResult reuses it after login, so it must hold the pending target
	 * before login opens.
	 */
	String targetId;

	/**
	 * Expects setContentView to have run and isAllowComment to be read already, since both the
	 * view lookups and the visibility choice depend on them.
	 */
	public void initViews(){
		backView.setOnClickListener(new CommentListBackListener(this));
		sendCommentView = findViewById(R.id.news_send_comment_view);
		sendCommentView.setOnClickListener(this);
		emptyView = findViewById(R.id.comment_empty_view);
		if(isAllowComment == 1){//允许评论
			sendCommentView.setVisibility(View.VISIBLE);
		}else{//不允许评论
			sendCommentView.setVisibility(View.GONE);
		}
		loadingDialog = new LoadingDialog(this);
		lastList = (XListView)findViewById(R.id.comment_last_list);
		// The hot list sits in a header view added to the main list, so hot comments scroll
		// together with the latest ones.
		headerView = LayoutInflater.from(this).inflate(R.layout.comment_list_activity_header, null);
		hotList = (ScrollListView)headerView.findViewById(R.id.comment_hot_list);
		hotTitleView = headerView.findViewById(R.id.comment_hot_title_view);
		lastList.addHeaderView(headerView);
		// The cast passes this activity as an XListViewListener, since it also implements
		// XListViewListener2.
		lastList.setXListViewListener((XListViewListener) this);
	}
	
	/**
	 * The latest-comments adapter is replaced on every call. When hotlist is empty, only the hot
	 * title is hidden and the previous hot adapter stays in place.
	 */
	public void showComments(NewsCommentBean newsBean){
		commentAdapter = new NewsCommentAdapter2(this, newsBean.list, this, this);
		lastList.setAdapter(commentAdapter);		
		if(newsBean.hotlist.isEmpty()){
			hotTitleView.setVisibility(View.GONE);
		}else{
			hotTitleView.setVisibility(View.VISIBLE);
			hotAdapter = new NewsCommentAdapter(this, newsBean.hotlist, this, this);
			hotList.setAdapter(hotAdapter);
		}
	}
	
	/**
	 * Builds a new dialog on each call, 36 pixels narrower than the display and as tall as its
	 * content.
	 */
	public void showApplaudDialog(UserApplaudListBean applaudBean) {
		applaudDialog = AppUtils.createDialog(CommentListActivity.this, R.layout.comment_applaud_dialog_view, new ApplaudListDialogListener(this, applaudBean));
		Display display = getWindowManager().getDefaultDisplay();
		applaudDialog.getWindow().setLayout(display.getWidth() - 18*2, LayoutParams.WRAP_CONTENT);
		applaudDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);		
		applaudDialog.show();
	}
	
	/**
	 * Sends cid, then fid if it is not empty, then mobile, parentid, type and content. Example: a
	 * reply to comment 42 under feed 7 sends cid, fid=7, the user's mobile, parentid=42, the type
	 * and the text, while a top-level comment sends parentid=0. The reply arrives under code 111.
	 */
	public void submitComment(UserBean user, String content, String parentId, String fid, String cid){		
		loadingDialog.show();
		List<Map<String, String>> param = new ArrayList<Map<String,String>>();
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("name", "cid");
		paramMap.put("value", cid);
		param.add(paramMap);
		if(! fid.equals("")){
			paramMap = new HashMap<String, String>();
			paramMap.put("name", "fid");
			paramMap.put("value", fid);
			param.add(paramMap);
		}
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "mobile");
		paramMap.put("value", user.mobile);
		param.add(paramMap);	
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "parentid");
		paramMap.put("value", parentId + "");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "type");
		paramMap.put("value", commentType + "");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "content");
		paramMap.put("value", content);
		param.add(paramMap);
		new JsonRequestThread(CommentListActivity.this, BaseBean.class, "http://203.0.113.10:8030/wxxm/comment_submit.json", param, handler, 111).start();
	}

	/**
	 * Asks for 10 likers per page; start is a page number, 1 for a fresh list or applaudBean.page
	 * + 1 for more, and the reply comes back under code 34.
	 */
	public void loadApplauds(String commentId, int start){
		loadingDialog.show();
		List<Map<String, String>> param = new ArrayList<Map<String,String>>();
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("name", "num");
		paramMap.put("value", "10");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "page");
		paramMap.put("value", start + "");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "commentid");
		paramMap.put("value", commentId + "");
		param.add(paramMap);				
		new JsonRequestThread(CommentListActivity.this, UserApplaudListBean.class, "http://203.0.113.10:8030/wxxm/comment_lauds.json", param, handler, 34).start();
	}
	
	/**
	 * Unlike the other requests, this one shows no loading dialog. parentid is the id of the group
	 * comment whose replies are paged, and the reply comes back under code 10.
	 */
	public void loadSubComments(String parentId, String fid, String cid, int page){
		List<Map<String, String>> param = new ArrayList<Map<String,String>>();
		Map<String, String> paramMap = new HashMap<String, String>();		
		paramMap.put("name", "num");
		paramMap.put("value", "10");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "page");
		paramMap.put("value", page + "");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "cid");
		paramMap.put("value", cid + "");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "fid");
		paramMap.put("value", fid + "");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "parentid");
		paramMap.put("value", parentId + "");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "type");
		paramMap.put("value", commentType + "");
		param.add(paramMap);		
		new JsonRequestThread(CommentListActivity.this, NewsCommentData.class, "http://203.0.113.10:8030/wxxm/comment_sublist.json", param, 
						handler, 10).start();
	}
	
	/**
	 * When no user is logged in, login opens with request code 13 and onActivityResult calls this
	 * again with targetId, so callers store the id in targetId first.
	 */
	public void praiseComment(String commentId) {
		UserBean user = UserBean.getLoginUser();
		if(user == null){
			UserBean.showLoginInfo(CommentListActivity.this, 13);
		}else{
			loadingDialog.show();
			List<Map<String, String>> param = new ArrayList<Map<String,String>>();
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("name", "mobile");
			paramMap.put("value", user.mobile);
			param.add(paramMap);
			paramMap = new HashMap<String, String>();
			paramMap.put("name", "commentid");
			paramMap.put("value", commentId);
			param.add(paramMap);
			new JsonRequestThread(CommentListActivity.this, BaseBean.class, "http://203.0.113.10:8030/wxxm/comment_addlaud.json", param, handler, 35).start();
		}
	}
	
	/**
	 * Does nothing when no title came in the intent. The images extra goes to the share dialog
	 * only when it is non-empty; otherwise null is passed.
	 */
	public void shareComment(String content){
		if(shareTitle != null){
			String shareContent = content + "---" + shareTitle + "---详细信息可访问" + collectionUrl
									+ " " + NewsDetailActivity3.getShareText();
			if(shareImages != null && shareImages.length() > 0){
				new MediaShareDialog(CommentListActivity.this, shareTitle, shareContent, shareImages);
			}else{
				new MediaShareDialog(CommentListActivity.this, shareTitle, shareContent, null);
			}
		}
	}
	
	/**
	 * Builds a new full-width dialog pinned to the bottom of the screen on each call; a touch
	 * outside does not close it, so a half-typed comment is kept.
	 */
	public void showSendDialog(){
		sendDialog = AppUtils.createDialog(CommentListActivity.this, R.layout.news_send_view, new SendCommentDialogListener(this));
		Display display = getWindowManager().getDefaultDisplay();
		sendDialog.getWindow().setLayout(display.getWidth(), LayoutParams.WRAP_CONTENT);
		Window window = sendDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_anim_style);		
		sendDialog.setCanceledOnTouchOutside(false);
		sendDialog.show();
	}
	
	/**
	 * Sends num=10, page, cid, fid and type, and adds mobile only when someone is logged in. The
	 * reply arrives under code 0.
	 */
	public void loadComments(){
		if(page == 1){
			loadingDialog.show();
		}
		List<Map<String, String>> param = new ArrayList<Map<String,String>>();
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("name", "num");
		paramMap.put("value", "10");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "page");
		paramMap.put("value", page + "");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "cid");
		paramMap.put("value", contentId + "");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "fid");
		paramMap.put("value", feedId + "");
		param.add(paramMap);
		paramMap = new HashMap<String, String>();
		paramMap.put("name", "type");
		paramMap.put("value", commentType + "");
		param.add(paramMap);
		UserBean user = UserBean.getLoginUser();
		if(user != null){
			paramMap = new HashMap<String, String>();
			paramMap.put("name", "mobile");
			paramMap.put("value", user.mobile);
			param.add(paramMap);
		}
		new JsonRequestThread(this, NewsCommentBean.class, "http://203.0.113.10:8030/wxxm/comment_list.json", param, handler, 0).start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			if(requestCode == 13){
				if(UserBean.getLoginUser() != null){
					praiseComment(targetId);
				}
			}else if(requestCode == 12){
				UserBean user = UserBean.getLoginUser();
				if(user != null){
					String content = inputEdit.getText().toString().trim();
					if(content.equals("") || content.length() == 0){
						BaseApp.showToast("评论内容不能为空");
					}else{
						submitComment(user, content, parentId + "", targetId, contentId);
					}
				}
			}
		}
	}
	
	/**
	 * The dialog is built once and reused, but the animation is reloaded and restarted on every
	 * call; praiseIcon must be non-null by then.
	 */
	public void showPraiseDialog(){
		if(praiseDialog == null){
			praiseDialog = AppUtils.createDialog(this, R.layout.praise_dialog, new VoteDialogListener(this));
			Display display = getWindowManager().getDefaultDisplay();
			praiseDialog.getWindow().setLayout(display.getWidth() - 18*2, LayoutParams.WRAP_CONTENT);
			praiseDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			praiseDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			praiseDialog.setCanceledOnTouchOutside(true);
		}		
		AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.scale_rotate);
		praiseIcon.setAnimation(anim);
		anim.start();
		praiseDialog.show();
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v){
		switch(v.getId()){
		case R.id.news_send_comment_view://评论列表底部发布评论布局区域
			// A comment from the bottom bar is top-level: it targets the feed, and parentId "0"
			// drops any earlier reply target.
			targetId = feedId;
			parentId = "0";
			showSendDialog();
			break;
		case R.id.user_applaud_list_content_view://赞用户列表头像点击事件
			UserApplaudListData data = (UserApplaudListData) v.getTag();
			Intent intent = new Intent(this, UserSpaceActivity2.class);
			intent.putExtra("userAvatar", data.iconurl);
			intent.putExtra("userName", data.username);
			intent.putExtra("mobile", data.mobile);
			startActivity(intent);
			break;
		case R.id.comment_child_hotlist_content_view://子热门评论列表内容点击事件
			isChildComment = 0;
			isHotList = 1;
			groupPosition = (Integer) v.getTag(R.string.subscrip_group_position);			
			childPosition = (Integer) v.getTag(R.string.subscrip_child_position);
			// Child rows open the popup with 1 as the last argument, and group rows with 0.
			new CommentPopupWindow(this, v, this, 1).show(v);
			break;
		case R.id.comment_child_list_applaud_view://子评论列表赞数点击事件
			NewsCommentSubData cs = (NewsCommentSubData) v.getTag();
			applaudCommentId = cs.id;
			loadApplauds(applaudCommentId, 1);
			break;
		case R.id.comment_child_list_content_view://子评论列表内容点击事件
			isChildComment = 1;
			isHotList = 1;
			groupPosition = (Integer) v.getTag(R.string.subscrip_group_position);
			childPosition = (Integer) v.getTag(R.string.subscrip_child_position);
			new CommentPopupWindow(this, v, this, 1).show(v);
			break;
		case R.id.comment_group_list_icon_img://评论列表小图标点击事件
			NewsCommentData n = (NewsCommentData) v.getTag();
			intent = new Intent(this, UserSpaceActivity2.class);
			intent.putExtra("userName", n.username);
			intent.putExtra("userAvatar", n.iconurl);
			intent.putExtra("mobile", n.mobile);
			startActivity(intent);
			break;		
		case R.id.comment_group_hotlist_content_view://热门评论列表内容点击事件
			isChildComment = 0;
			isHotList = 0;
			groupPosition = (Integer) v.getTag(R.string.subscrip_group_position);
			selectedComment = (NewsCommentData) v.getTag();
			new CommentPopupWindow(this, v, this, 0).show(v);
			break;
		case R.id.comment_group_list_applaud_view://评论列表赞数点击事件
			NewsCommentData comment = (NewsCommentData) v.getTag();
			applaudCommentId = comment.id;
			loadApplauds(applaudCommentId, 1);
			break;
		case R.id.comment_group_list_content_view://评论列表内容点击事件
			isChildComment = 1;
			isHotList = 0;
			groupPosition = (Integer) v.getTag(R.string.subscrip_group_position);
			selectedComment = (NewsCommentData) v.getTag();
			new CommentPopupWindow(this, v, this, 0).show(v);
			break;
		case R.id.news_send_comment_btn://发送评论事件
			// Text that is empty after trimming shows a toast and nothing is sent; a logged-out
			// user goes to login with code 12, and onActivityResult submits afterwards.
			String content = inputEdit.getText().toString().trim();
			if(content.equals("") || content.length() == 0){
				BaseApp.showToast("评论内容不能为空");
			}else{
				UserBean user = UserBean.getLoginUser();
				if(user == null){
					//跳转到登陆页面
					UserBean.showLoginInfo(CommentListActivity.this, 12);
				}else{
					submitComment(user, content, parentId + "", targetId, contentId);
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.BrowserThemeDefault);
		setContentView(R.layout.comment_activity);
		contentId = getIntent().getStringExtra("cid");
		feedId = getIntent().getStringExtra("fid");
		commentType = getIntent().getStringExtra("type");
		shareTitle = getIntent().getStringExtra("title");
		shareImages = getIntent().getStringExtra("images");
		collectionUrl = getIntent().getStringExtra("collectionurl");
		// The extra is turned into text before parsing, so an Integer 0 and a String "0" both give
		// 0.
		isAllowComment = getIntent().hasExtra("isallowcomment") ? Integer.parseInt(String.valueOf(getIntent().getExtras().get("isallowcomment"))) : 1;
		initViews();
		loadComments();
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus){
		if(hasFocus){
			InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED); 
		}
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode != KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}
		if(hasCommented && (commentCount > 0)){
			Intent data = new Intent();
			data.putExtra("count", commentCount);
			setResult(RESULT_OK, data);
		}
		finish();
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onLoadMore(View v) {
		int pos;
		switch (v.getId()) {
		case R.id.comment_group_hotlist://热门评论列表
			isChildComment = 0;
			pos = (Integer) v.getTag(R.string.subscrip_group_position);
			if(lastGroupPosition != pos){
				groupPage = 1;
			}
			lastGroupPosition = pos;
			selectedComment = (NewsCommentData) v.getTag();
			loadSubComments(selectedComment.id, feedId, contentId, groupPage);
			break;
		case R.id.comment_group_list://评论列表
			isChildComment = 1;
			pos = (Integer) v.getTag(R.string.subscrip_group_position);
			if(lastGroupPosition != pos){
				childPage = 1;
			}
			lastGroupPosition = pos;
			selectedComment = (NewsCommentData) v.getTag();
			loadSubComments(selectedComment.id, feedId, contentId, childPage);
			break;
		case R.id.comment_applaud_list:
			// Reads applaudBean, so the first page of likers must have been stored before this
			// runs.
			loadApplauds(applaudCommentId, applaudBean.page + 1);
			break;
		}
	}

	@Override
	public void onRefresh(View v) {
		switch (v.getId()) {
		case R.id.comment_applaud_list:
			loadApplauds(applaudCommentId, 1);
			break;
		}
	}

	@Override
	public void onRefresh(){
		page = 1;
		loadComments();
	}

	@Override
	public void onLoadMore(){
		page++;
		loadComments();
	}

	@Override
	public void setPopApplaud(View v) {
		NewsCommentData n;
		switch (v.getId()) {
		case R.id.comment_child_hotlist_content_view:
		case R.id.comment_child_list_content_view:
			NewsCommentSubData comment = (NewsCommentSubData) v.getTag();
			targetId = comment.id;
			praiseComment(targetId);
			break;
		case R.id.comment_group_hotlist_content_view:
		case R.id.comment_group_list_content_view:
			n = (NewsCommentData) v.getTag();
			selectedComment = n;
			targetId = selectedComment.id;
			praiseComment(targetId);
			break;
		}
	}

	@Override
	public void setPopCopy(View v) {
		NewsCommentSubData n2;
		switch(v.getId()){
		case R.id.comment_child_hotlist_content_view:
		case R.id.comment_child_list_content_view:
			n2 = (NewsCommentSubData) v.getTag();
			String str = n2.content + "---" + shareTitle + "---详细信息可访问" + collectionUrl 
					+ " " + NewsDetailActivity3.getShareText();
			ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cmb.setText(str);
			BaseApp.showToast("复制成功");
			break;
		case R.id.comment_group_hotlist_content_view:
		case R.id.comment_group_list_content_view:
			selectedComment = (NewsCommentData) v.getTag();
			String str2 = selectedComment.content + "---" + shareTitle + "---详细信息可访问" + collectionUrl 
					+ " " + NewsDetailActivity3.getShareText();
			ClipboardManager cmb2 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cmb2.setText(str2);
			BaseApp.showToast("复制成功");
			break;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void setPopReply(View v) {
		switch(v.getId()){
		case R.id.comment_group_hotlist_content_view:
			isChildComment = 1;
			groupPosition = (Integer) v.getTag(R.string.subscrip_group_position);			
			selectedComment = (NewsCommentData) v.getTag();
			parentId = selectedComment.id;
			targetId = feedId;
			showSendDialog();
			break;
		case R.id.comment_group_list_content_view:
			isChildComment = 0;
			groupPosition = (Integer) v.getTag(R.string.subscrip_group_position);
			selectedComment = (NewsCommentData) v.getTag();
			parentId = selectedComment.id;
			targetId = feedId;
			showSendDialog();
			break;
		}
	}

	@Override
	public void setPopShare(View v) {
		NewsCommentSubData n2;
		switch(v.getId()){
		case R.id.comment_child_hotlist_content_view:
		case R.id.comment_child_list_content_view:
			n2 = (NewsCommentSubData) v.getTag();
			shareComment(n2.content);
			break;
		case R.id.comment_group_hotlist_content_view:
		case R.id.comment_group_list_content_view:
			NewsCommentData n = (NewsCommentData) v.getTag();
			shareComment(n.content);
			break;
		}
	}

	@Override
	public void setPopSpace(View v) {
		NewsCommentSubData cs;
		NewsCommentData n;
		switch(v.getId()){
		case R.id.comment_child_hotlist_content_view:
		case R.id.comment_child_list_content_view:
			cs = (NewsCommentSubData) v.getTag();
			Intent intent = new Intent(this, UserSpaceActivity2.class);
			intent.putExtra("userName", cs.username);
			intent.putExtra("userAvatar", cs.iconurl);
			intent.putExtra("mobile", cs.mobile);
			startActivity(intent);
			break;
		case R.id.comment_group_hotlist_content_view:
		case R.id.comment_group_list_content_view:
			n = (NewsCommentData) v.getTag();
			intent = new Intent(this, UserSpaceActivity2.class);
			intent.putExtra("userName", n.username);
			intent.putExtra("userAvatar", n.iconurl);
			intent.putExtra("mobile", n.mobile);
			startActivity(intent);
			break;
		}
	}

}
