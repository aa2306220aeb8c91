/*
 * Shows the logged-in user's own comments in a pull-to-refresh list and handles the actions on
 * them: opening the commented article or picture, listing and adding applauds, paging
 * sub-comments, and copying, sharing or opening a profile from a popup. Each network call builds a
 * list of name/value maps and starts a JsonRequestThread that reports to the shared
 * requestHandler, so results arrive through that handler rather than as return values. Paging
 * state (page, subPage, lastGroupPosition) and the selected commentId, groupPosition and
 * childPosition are fields written by click and list callbacks and read by later requests and
 * popup actions. initViews must run before any loader that shows loadingDialog.
 */
package com.drarenix.weather.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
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
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.hot.HotDetailActivity3;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.photo.ShowImageActivity;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApplaudDialogBinder;
import unnamed.AppUtils;
import unnamed.BackClickListener2;
import unnamed.CommentPopupWindow;
import unnamed.LoadingDialog;
import unnamed.NewsCommentAdapter4;
import unnamed.NewsCommentHandler2;
import unnamed.JsonRequestThread;
import unnamed.PopMenuListener;
import unnamed.UserApplaudListAdapter;
import unnamed.VoteDialogBinder;
import unnamed.XListViewListener;
import unnamed.XListViewListener2;

public class MyCommentActivity2 extends BaseTitleActivity implements
		View.OnClickListener, PopMenuListener, XListViewListener,
		XListViewListener2 {
	Dialog applaudDialog;
	/**
	 * Set by applaud clicks and by setPopApplaud, then reused when the applaud list is refreshed
	 * or paged and when addApplaud is retried after login.
	 */
	String commentId; // 点击弹出框的ID
	/**
	 * onLoadMore(View) requests the applaud page after this bean's page field.
	 */
	public UserApplaudListBean applaudListBean; // 点赞列表数据
	public UserApplaudListAdapter listHolder;
	public ImageView praiseImage;
	public Dialog praiseDialog; // 点赞对话框
	/**
	 * Group whose sub-comments were last paged; when a different group asks for more, subPage
	 * restarts at 1.
	 */
	public int lastGroupPosition;
	/**
	 * Set when a child comment's content is clicked, before its popup opens; the copy and share
	 * actions read the parent comment's article title at this position.
	 */
	public int groupPosition;
	public int childPosition;
	public NewsCommentAdapter4 commentAdapter;// 评论Adapter
	public XListView commentList; // 评论列表
	public XListView applaudList;
	public View emptyView; // 空提示视图
	/**
	 * When true, back opens SlidingMenuActivity with index 4 before finishing.
	 */
	public boolean fromWidget;

	/**
	 * Both come from the starting intent, default to 0, and are sent with every comment request.
	 */
	int relatedType;
	int relatedInfo;

	public LoadingDialog loadingDialog;
	public int offset = 0;// 当前条目
	/**
	 * Sent as the page parameter of each comment request; only page 1 shows the loading dialog.
	 */
	public int page = 1; // 第几页
	public int subPage = 1; // 子条目，第几页

	/**
	 * 重置分页参数
	 */
	public void resetPaging() {
		offset = 0;
		page = 1;
	}

	/**
	 * Receives the results of every request this class starts, each tagged with its own code; it
	 * is built with this activity.
	 */
	public Handler requestHandler = new NewsCommentHandler2(this);

	/***
	 * 显示评论列表
	 * 
	 * @param commentList
	 */
	public void showComments(NewsCommentBean commentList) {
		// A new adapter is built on each call, so the list shows only the rows in the given bean
		// rather than adding them to earlier ones.
		commentAdapter = new NewsCommentAdapter4(this, commentList.list, this,
				this);
		this.commentList.setAdapter(commentAdapter);
	}

	/***
	 * 显示点赞列表对话框
	 * 
	 * @param listData
	 */
	public void showApplaudDialog(UserApplaudListBean listData) {
		// Unlike praiseDialog, a new dialog is created on every call.
		applaudDialog = AppUtils.createDialog(this,
				R.layout.comment_applaud_dialog_view,
				new ApplaudDialogBinder(this, listData));
		// Width is the screen width minus 36 pixels, e.g. 720 - 36 = 684 on a 720-pixel display;
		// height follows the content.
		applaudDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth() - 36,
				LayoutParams.WRAP_CONTENT);
		applaudDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		applaudDialog.show();
	}

	/***
	 * 加载点赞列表
	 * 
	 * @param eachId
	 * @param page
	 */
	public void loadApplaudList(String eachId, int page) {
		loadingDialog.show();
		// Parameters: 10 items per page, the requested page, and the comment id as commentid.
		ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> arg0 = new HashMap<String, String>();
		arg0.put("name", "num");
		arg0.put("value", "10");
		args.add(arg0);
		HashMap<String, String> arg1 = new HashMap<String, String>();
		arg1.put("name", "page");
		arg1.put("value", page + "");
		args.add(arg1);
		HashMap<String, String> arg2 = new HashMap<String, String>();
		arg2.put("name", "commentid");
		arg2.put("value", eachId + "");
		args.add(arg2);

		// The reply is parsed as UserApplaudListBean and delivered to requestHandler with code 34.
		new JsonRequestThread(this, UserApplaudListBean.class,
				"http://203.0.113.10:8030/wxxm/comment_lauds.json", args,
				requestHandler, 34).start();
	}

	/**
	 * 加载 某个条目的子条目评论
	 * 
	 * @param parentid
	 * @param artilteId
	 * @param commentId
	 * @param type
	 * @param page
	 */
	public void loadSubComments(String parentid, String artilteId,
			String commentId, int type, int page) {
		// Asks for 10 sub-comments of one comment; unlike the other loaders it shows no loading
		// dialog.
		ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> arg0 = new HashMap<String, String>();
		arg0.put("name", "num");
		arg0.put("value", "10");
		args.add(arg0);
		HashMap<String, String> arg1 = new HashMap<String, String>();
		arg1.put("name", "page");
		arg1.put("value", page + "");
		args.add(arg1);
		HashMap<String, String> arg2 = new HashMap<String, String>();
		arg2.put("name", "cid");
		arg2.put("value", commentId + "");
		args.add(arg2);
		HashMap<String, String> arg3 = new HashMap<String, String>();
		arg3.put("name", "fid");
		arg3.put("value", artilteId + "");
		args.add(arg3);
		HashMap<String, String> arg4 = new HashMap<String, String>();
		arg4.put("name", "parentid");
		arg4.put("value", parentid + "");
		args.add(arg4);
		HashMap<String, String> arg5 = new HashMap<String, String>();
		arg5.put("name", "type");
		arg5.put("value", type + "");
		args.add(arg5);

		// The reply is parsed as NewsCommentData and delivered with code 10.
		new JsonRequestThread(this, NewsCommentData.class,
				"http://203.0.113.10:8030/wxxm/comment_sublist.json", args,
				requestHandler, 10).start();
	}

	/**
	 * 分享评论
	 * 
	 * @param text
	 */
	public void shareText(String text) {
		AppUtils.shareWithImage(MyCommentActivity2.this, "", text);
	}


	/***
	 * 点赞
	 * 
	 * @param commentid
	 */
	public void addApplaud(String commentid) {
		UserBean userBean = UserBean.getLoginUser();
		// With no logged-in user the login screen is opened with request code 13; onActivityResult
		// retries addApplaud for commentId once a user is logged in.
		if (userBean == null) {
			UserBean.showLoginInfo(this, 13);
		} else {
			loadingDialog.show();
			ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> arg0 = new HashMap<String, String>();
			arg0.put("name", "mobile");
			arg0.put("value", userBean.mobile);
			args.add(arg0);
			HashMap<String, String> arg1 = new HashMap<String, String>();
			arg1.put("name", "commentid");
			arg1.put("value", commentid);
			args.add(arg1);

			// The reply is parsed as BaseBean and delivered with code 35.
			new JsonRequestThread(this, BaseBean.class,
					"http://203.0.113.10:8030/wxxm/comment_addlaud.json",
					args, requestHandler, 35).start();
		}
	}

	/**
	 * 加载评论
	 */
	public void loadComments() {
		UserBean userBean = UserBean.getLoginUser();
		// With no logged-in user nothing is requested and the list keeps what it shows.
		if (userBean != null) {
			if (page == 1) {
				loadingDialog.show();
			}
			ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> arg0 = new HashMap<String, String>();
			arg0.put("name", "mobile");
			arg0.put("value", userBean.mobile);
			args.add(arg0);
			HashMap<String, String> arg1 = new HashMap<String, String>();
			arg1.put("name", "num");
			arg1.put("value", "10");
			args.add(arg1);
			HashMap<String, String> arg2 = new HashMap<String, String>();
			arg2.put("name", "page");
			arg2.put("value", page + "");
			args.add(arg2);
			HashMap<String, String> arg3 = new HashMap<String, String>();
			arg3.put("name", "relatedtype");
			arg3.put("value", relatedType + "");
			args.add(arg3);
			HashMap<String, String> arg4 = new HashMap<String, String>();
			arg4.put("name", "relatedinfo");
			arg4.put("value", relatedInfo + "");
			args.add(arg4);

			// The reply is parsed as NewsCommentBean and delivered with code 0.
			new JsonRequestThread(this, NewsCommentBean.class,
					"http://203.0.113.10:8030/wxxm/mycomment.json",
					args, requestHandler, 0).start();
		}
	}

	/**
	 * 显示点赞对话框
	 */
	public void showPraiseDialog() {
		// The dialog is built once and reused on later calls; only the animation below runs again
		// each time.
		if (praiseDialog == null) {
			praiseDialog = AppUtils.createDialog(this, R.layout.praise_dialog,
					new VoteDialogBinder(this));
			praiseDialog.getWindow().setLayout(
					getWindowManager().getDefaultDisplay().getWidth() - 36,
					LayoutParams.WRAP_CONTENT);
			praiseDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			praiseDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			praiseDialog.setCanceledOnTouchOutside(true);
		}
		AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(
				this, R.anim.scale_rotate);
		praiseImage.setAnimation(animationSet);
		animationSet.start();
		praiseDialog.show();
	}

	public void initViews() {
		emptyView = findViewById(R.id.my_comment_isEmpty_view);
		// The empty view starts hidden.
		emptyView.setVisibility(View.GONE);
		loadingDialog = new LoadingDialog(this);
		commentList = (XListView) findViewById(R.id.refresh_list);
		// The cast selects the no-argument XListViewListener callbacks, so pull-to-refresh and
		// load-more on this list reach onRefresh() and onLoadMore().
		commentList.setXListViewListener((XListViewListener) this);
		commentList.setPullLoadEnable(true);
		backView.setOnClickListener(new BackClickListener2(this));
	}

	@Override
	public void onRefresh() {
		// Back to page 1 so the reload starts from the top.
		resetPaging();
		loadComments();
	}

	@Override
	public void onLoadMore() {
		// Requests the current page value; this method does not change page.
		loadComments();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the login screen opened by addApplaud (request 13), with a
		// user now logged in, retries the applaud for the stored commentId.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 13) {
				if (UserBean.getLoginUser() != null) {
					addApplaud(commentId);
				}
			}
		}
	}

	@Override
	public void onClick(View mV) {
		switch (mV.getId()) {
		case R.id.comment_group_hotlist_content_view: // 跳新闻详情
		case R.id.comment_group_list_comment_content_view: // 跳新闻详情
			NewsCommentData item = (NewsCommentData) mV.getTag();
			// Only news comments (type 1) with a real article title open a detail page; isopinion
			// 1 picks HotDetailActivity3, otherwise NewsDetailActivity3, both given fid as id and
			// cid as hcid.
			if (!item.articletitle.equals("")
					&& !item.articletitle.equals("null")
					&& item.type == 1) {// 是新闻类跳新闻
				if (item.isopinion == 1) {
					Intent intent = new Intent(this, HotDetailActivity3.class);
					intent.putExtra("id", item.fid);
					intent.putExtra("hcid", item.cid);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this, NewsDetailActivity3.class);
					intent.putExtra("id", item.fid);
					intent.putExtra("hcid", item.cid);
					startActivity(intent);
				}
			} else {
				// Type 3 opens the picture viewer with fid; type 2, any other type, and type-1
				// items without a title open nothing.
				if (item.type == 2) {
				} else if (item.type == 3) {// 跳图片
					Intent intent = new Intent(this, ShowImageActivity.class);
					intent.putExtra("id", item.fid);
					startActivity(intent);
				}
			}
			break;
		case R.id.comment_group_list_applaud_view:
			// Kept in commentId so refreshing or paging the applaud list, and the login retry, act
			// on this same comment.
			commentId = ((NewsCommentData) mV.getTag()).id;
			loadApplaudList(commentId, 1);
			break;
		case R.id.comment_child_list_applaud_view:
			commentId = ((NewsCommentSubData) mV.getTag()).id;
			loadApplaudList(commentId, 1);
			break;
		case R.id.comment_child_hotlist_content_view:
			// Positions are stored before the popup opens because setPopCopy and setPopShare later
			// look up the parent comment by groupPosition.
			groupPosition = (Integer) mV
					.getTag(R.string.subscrip_group_position);
			childPosition = (Integer) mV
					.getTag(R.string.subscrip_child_position);
			CommentPopupWindow popupWindow = new CommentPopupWindow(this, mV,
					this, 1);
			popupWindow.show(mV);
			break;
		// A row in the applaud list opens that user's space page.
		case R.id.user_applaud_list_content_view:
			UserApplaudListData data = (UserApplaudListData) mV.getTag();
			Intent intent = new Intent(this, UserSpaceActivity2.class);
			intent.putExtra("userAvatar", data.iconurl);
			intent.putExtra("userName", data.username);
			intent.putExtra("mobile", data.mobile);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_comment_activity);
		// The widget flag is read under the key isFromWiget as spelled.
		fromWidget = getIntent().getBooleanExtra("isFromWiget", false);
		relatedType = getIntent().getIntExtra("relatedtype", 0);
		relatedInfo = getIntent().getIntExtra("relatedinfo", 0);
		setTitleText("我的评论");
		// initViews must come before loadComments, which shows loadingDialog.
		initViews();
		loadComments();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here, not key auto-repeats.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (fromWidget) {
				Intent i = new Intent(MyCommentActivity2.this,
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
		int tag;
		switch (view.getId()) {
		case R.id.comment_applaud_list:
			loadApplaudList(commentId, applaudListBean.page + 1);
			break;
		case R.id.comment_group_hotlist:
			// Example: paging group 2 after group 0 resets subPage to 1; paging group 2 again
			// keeps subPage as it is.
			tag = (Integer) view.getTag(R.string.subscrip_group_position);
			if (lastGroupPosition != tag) {
				subPage = 1;
			}
			lastGroupPosition = tag;
			NewsCommentData _item = (NewsCommentData) view.getTag();
			// Only news items (type 1) send their cid; other types send "0" in its place.
			if (_item.type == 1) {
				loadSubComments(_item.id, _item.fid, _item.cid, _item.type,
						subPage);
			} else {
				loadSubComments(_item.id, _item.fid, "0", _item.type, subPage);
			}
			break;
		}
	}

	@Override
	public void onRefresh(View view) {
		switch (view.getId()) {
		// Only the applaud list reloads, from page 1; other views are ignored.
		case R.id.comment_applaud_list:
			loadApplaudList(commentId, 1);
			break;
		}
	}

	@Override
	public void setPopApplaud(View v) {
		NewsCommentSubData data = (NewsCommentSubData) v.getTag();
		// Stored so the login retry in onActivityResult applauds the same comment.
		commentId = data.id;
		addApplaud(data.id);
	}

	@Override
	public void setPopCopy(View v) {
		NewsCommentSubData data = (NewsCommentSubData) v.getTag();
		// Copied text is the reply content, "---", the parent comment's article title, then the
		// suffix from NewsDetailActivity3.getShareText().
		String text = data.content
				+ "---"
				+ this.commentAdapter.getComment(groupPosition).articletitle
				+ NewsDetailActivity3.getShareText();
		// This is the older android.text ClipboardManager, whose setText replaces the clipboard
		// with plain text.
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
		BaseApp.showToast("复制成功");
	}

	@Override
	public void setPopReply(View v) {
	}

	@Override
	public void setPopShare(View v) {
		NewsCommentSubData data = (NewsCommentSubData) v.getTag();
		// Builds the same text as the copy action and hands it to the share sheet.
		shareText(data.content
				+ "---"
				+ this.commentAdapter.getComment(groupPosition).articletitle
				+ NewsDetailActivity3.getShareText());
	}

	@Override
	public void setPopSpace(View v) {
		// Opens the replying user's space page with their name, avatar and mobile.
		NewsCommentSubData _data = (NewsCommentSubData) v.getTag();
		Intent intent = new Intent(this, UserSpaceActivity2.class);
		intent.putExtra("userName", _data.username);
		intent.putExtra("userAvatar", _data.iconurl);
		intent.putExtra("mobile", _data.mobile);
		startActivity(intent);
	}

}
