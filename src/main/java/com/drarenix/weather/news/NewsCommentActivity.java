/*
 * Lists the comments on one news article, passed in as a NewsDetailBean extra, and lets a
 * logged-in user post a new one. Requests are JsonRequestThread POSTs whose form fields are
 * name/value maps; replies go to the shared handler with code 0 for the list and 111 for a
 * submission. The handler reaches back into public members such as showComments, page,
 * commentCount and commentChanged. The send dialog collects text for submitComment, and the back
 * key returns a changed count to the caller.
 */
package com.drarenix.weather.news;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.NewsCommentBean;
import com.drarenix.weather.bean.NewsCommentData;
import com.drarenix.weather.bean.NewsDetailBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.comment.CommentListActivity;
import com.drarenix.weather.user.UserSpaceActivity2;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.NewsCommentHandler;
import unnamed.CommentInputDialogListener;
import unnamed.ShareDialogListener;
import unnamed.CommentCloseClickListener;
import unnamed.NewsCommentAdapter3;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.XListViewListener;

/*
 * 新闻评论页面。
 */
public class NewsCommentActivity extends BaseTitleActivity implements
		View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener,
		AdapterView.OnItemClickListener, XListViewListener {

	public XListView commentList;
	/**
	 * 评论列表Adapter
	 */
	public NewsCommentAdapter3 commentAdapter;
	public LoadingDialog loadingDialog;
	/**
	 * 评论按钮
	 */
	public Button sendButton;
	/**
	 * 评论信息
	 */
	public EditText commentInput;

	/**
	 * Handler bound to this activity; it receives replies from both requests, and the static
	 * getter exposes it to other classes.
	 */
	private Handler handler = new NewsCommentHandler(this);

	public static Handler getHandler(NewsCommentActivity activity) {
		return activity.handler;
	}

	/**
	 * 发送评论对话框
	 */
	public Dialog sendDialog, loginDialog;

	/**
	 * 新闻详情
	 */
	public NewsDetailBean newsDetail;

	View sendView;

	/**
	 * page is the next comment page to request; commentCount and commentChanged decide what the
	 * back key reports.
	 */
	public int page = 1, commentCount = 0;

	public boolean commentChanged = false;

	/**
	 * 
	 * 显示发送评论界面
	 */
	public void showSendDialog() {
		// The input dialog spans the full screen width at the bottom, and touching outside it does
		// not dismiss it.
		sendDialog = AppUtils.createDialog(this, R.layout.news_send_view,
				new CommentInputDialogListener(this));
		sendDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				LayoutParams.WRAP_CONTENT);
		Window window = sendDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_anim_style);
		sendDialog.setCanceledOnTouchOutside(false);
		sendDialog.show();
	}

	/**
	 * 显示评论列表
	 * 
	 * @param commentBean
	 */
	public void showComments(NewsCommentBean commentBean) {
		commentAdapter = new NewsCommentAdapter3(this, commentBean, this);
		commentList.setAdapter(commentAdapter);
	}

	/**
	 * 发送评论
	 * 
	 * @param user
	 * @param content
	 */
	public void submitComment(UserBean user, String content) {
		loadingDialog.show();
		// Without an article, fid and cid stay empty strings but are still sent.
		String fid = "", cid = "";
		if (newsDetail != null) {
			fid = newsDetail.id;
			cid = newsDetail.hcid;
		}
		// Each form field is a map with "name" and "value" keys, appended here in the order fid,
		// cid, mobile, content.
		ArrayList<HashMap<String, String>> postData = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> fieldData = new HashMap<String, String>();
		fieldData.put("name", "fid");
		fieldData.put("value", fid);
		postData.add(fieldData);

		fieldData = new HashMap<String, String>();
		fieldData.put("name", "cid");
		fieldData.put("value", cid);
		postData.add(fieldData);

		fieldData = new HashMap<String, String>();
		fieldData.put("name", "mobile");
		fieldData.put("value", user.mobile);
		postData.add(fieldData);

		fieldData = new HashMap<String, String>();
		fieldData.put("name", "content");
		fieldData.put("value", content);
		postData.add(fieldData);

		// The reply is parsed as BaseBean and delivered to the handler with code 111.
		JsonRequestThread submitTask = new JsonRequestThread(this, BaseBean.class,
				"http://203.0.113.10:8030/wxxm/comment_submit.json",
				postData, handler, 111);
		submitTask.start();
	}

	/**
	 * 评论时如果没有登录，先提示登录，请登陆后再来
	 */
	public void showLoginDialog() {
		loginDialog = AppUtils.createDialog(this,
				R.layout.login_again_dialog_view, new ShareDialogListener(this));
		// The login prompt is the screen width minus 36 pixels wide.
		loginDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth() - 36,
				LayoutParams.WRAP_CONTENT);
		loginDialog.getWindow().setWindowAnimations(
				R.style.dialog_anim_style);
		loginDialog.setCanceledOnTouchOutside(false);
		loginDialog.show();
	}

	/**
	 * 加载评论列表
	 */
	public void loadComments() {
		// Without an article nothing is requested and no dialog is shown.
		if (newsDetail != null) {
			if (page == 1)
				loadingDialog.show();
			String id = newsDetail.id;
			String hcid = newsDetail.hcid;

			// The fields sent are cid=hcid, fid=id, num=10 and page as text (page 3 sends "3");
			// mobile is added only when a user is logged in.
			ArrayList<HashMap<String, String>> postData = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> fieldData = new HashMap<String, String>();
			fieldData.put("name", "cid");
			fieldData.put("value", hcid);
			postData.add(fieldData);

			fieldData = new HashMap<String, String>();
			fieldData.put("name", "fid");
			fieldData.put("value", id);
			postData.add(fieldData);

			fieldData = new HashMap<String, String>();
			fieldData.put("name", "num");
			fieldData.put("value", "10");
			postData.add(fieldData);

			fieldData = new HashMap<String, String>();
			fieldData.put("name", "page");
			fieldData.put("value", page + "");
			postData.add(fieldData);

			UserBean user = UserBean.getLoginUser();
			if (user != null) {
				fieldData = new HashMap<String, String>();
				fieldData.put("name", "mobile");
				fieldData.put("value", user.mobile);
				postData.add(fieldData);
			}

			// The reply is parsed as NewsCommentBean and delivered with code 0; page is used as it
			// stands and is not changed here.
			JsonRequestThread requestTask = new JsonRequestThread(this,
					NewsCommentBean.class,
					"http://203.0.113.10:8030/wxxm/article_comment.json",
					postData, handler, 0);
			requestTask.start();

		}
	}

	public void initViews() {
		backView.setOnClickListener(new CommentCloseClickListener(this));
		sendView = findViewById(R.id.news_send_comment_view);
		sendView.setOnClickListener(this);
		// The send entry is visible only when isallowcomment is 1; with no article, the layout's
		// default visibility is kept.
		if (newsDetail != null) {
			if (newsDetail.isallowcomment == 1)
				sendView.setVisibility(View.VISIBLE);
			else
				sendView.setVisibility(View.GONE);
		}
		loadingDialog = new LoadingDialog(this);
		commentList = (XListView) findViewById(R.id.refresh_list);
		commentList.setOnItemClickListener(this);
		commentList.setXListViewListener(this);
		commentList.setPullLoadEnable(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.BrowserThemeDefault);
		setContentView(R.layout.news_comment_activity);
		// newsDetail must be read before initViews and loadComments, since both depend on it.
		newsDetail = (NewsDetailBean) getIntent().getSerializableExtra(
				"NewsDetailBean");
		initViews();
		loadComments();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen; the new count is returned only when comments changed and the
		// count is positive, and setResult comes before finish so the caller receives it.
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		if (commentChanged && commentCount > 0) {
			Intent requestData = new Intent();
			requestData.putExtra("count", commentCount);
			setResult(RESULT_OK, requestData);
		}
		finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.news_comment_icon_img:
			// The avatar's tag holds its NewsCommentData, whose display name, icon URL and mobile
			// are passed to the user space screen.
			NewsCommentData commentData = (NewsCommentData) view.getTag();
			Intent userDetailIntent = new Intent(this,
					UserSpaceActivity2.class);
			userDetailIntent.putExtra("userName", commentData.mobilestar);
			userDetailIntent.putExtra("userAvatar", commentData.iconurl);
			userDetailIntent.putExtra("mobile", commentData.mobile);
			startActivity(userDetailIntent);
			break;
		case R.id.news_send_comment_view:
			showSendDialog();
			break;
		case R.id.news_send_comment_btn:
			// Input is trimmed, so whitespace-only text counts as empty; without a logged-in user,
			// showLoginInfo is called with 12 instead of posting.
			String content = commentInput.getText().toString().trim();
			if (content.equals("") || content.length() == 0) {
				BaseApp.showToast("评论内容不能为空");
			} else {
				UserBean user = UserBean.getLoginUser();
				if (user == null) {
					UserBean.showLoginInfo(this, 12);
				} else
					submitComment(user, content);
			}
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On gaining focus, the soft keyboard is requested for the view and then toggled with
		// SHOW_FORCED.
		if (hasFocus) {
			InputMethodManager inputMgr = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long itemId) {
		// Every row opens CommentListActivity with no extras, whatever its position.
		Intent commentDetailIntent=new Intent(this, CommentListActivity.class);
		startActivity(commentDetailIntent);
	}

	@Override
	public void onRefresh() {
		// A refresh restarts from page 1, which also brings back the loading dialog.
		page = 1;
		loadComments();
	}

	@Override
	public void onLoadMore() {
		loadComments();
	}
}
