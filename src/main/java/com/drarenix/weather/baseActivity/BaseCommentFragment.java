/*
 * Same comment-aware frame as the plain Activity version, but built on the support-library
 * FragmentActivity so that subclasses can host fragments. setContentView installs the shared
 * layout, and initViews takes title, url, id and comment count from the Intent and inflates the
 * subclass layout into the content frame. loadCommentCount then requests a fresh count that
 * reports to the handler. The badge color depends on a CommentCountBean cache entry keyed by
 * itemId, which openCommentList marks read and onActivityResult advances by the count the comment
 * list returns.
 */
package com.drarenix.weather.baseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.CommentCountBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.comment.CommentListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.CommentCountFragmentHandler;
import unnamed.CommentFragmentClickC;
import unnamed.CommentFragmentClickB;
import unnamed.CommentFragmentClickA;
import unnamed.CommentFragmentClickFinish;
import unnamed.CommentFragmentClickD;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;

public class BaseCommentFragment extends FragmentActivity{
	
	FrameLayout contentLayout;
	public View contentView;
	public View refreshView = null;
	public boolean isLoading = false;
	
	public View backView;
	public View settingView;
	public View showCommentView;
	TextView titleText;
	public TextView commentCountText;
	ImageView rightImage;
	ImageView rightAddImage;
	public String title;
	public String url = "";
	public String itemId;
	/**
	 * Initially the "comments" extra (0 if missing); later increased by each successful
	 * comment-list result.
	 */
	public int commentCount;
	
	/**
	 * Assigned in initViews, so showProgress and hideProgress need setContentView to have run
	 * first.
	 */
	public LoadingDialog progressDialog;
	
	/**
	 * Every lookup here searches the base layout, so this must run only after
	 * super.setContentView.
	 */
	private void initViews(int res) {
		rightAddImage = (ImageView) findViewById(R.id.right_view_img_add);
		rightAddImage.setOnClickListener(new CommentFragmentClickC(this));
		backView = findViewById(R.id.back_view);
		showCommentView = findViewById(R.id.show_comment_view);
		settingView = findViewById(R.id.set_view);
		rightImage = (ImageView) findViewById(R.id.right_view_img);
		
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		itemId = getIntent().getStringExtra("id");
		commentCount = getIntent().getIntExtra("comments", 0);
		progressDialog = new LoadingDialog(this);
		// A missing "id" extra hides the comment button, and loadCommentCount then skips the
		// request as well.
		if(itemId == null){
			showCommentView.setVisibility(View.GONE);
		}
		showCommentView.setOnClickListener(new CommentFragmentClickB(this));
		settingView.setOnClickListener(new CommentFragmentClickA(this));
		
		titleText = (TextView) findViewById(R.id.title_text);
		commentCountText = (TextView) findViewById(R.id.comment_count_text);
		// A count of 0 leaves the badge as the layout defines it. The badge is grey only if the
		// stored entry is read and its count is at least the current one. For example, stored 4
		// marked read with a current 4 gives grey, while a current 6 gives the highlighted
		// background.
		if (commentCount > 0) {
			CommentCountBean cache = (CommentCountBean) CommentCountBean
					.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2" + itemId);
			if (cache != null && cache.isRead == 1 && commentCount <= cache.comments) {
				commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
			} else {
				commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
			}
			commentCountText.setVisibility(View.VISIBLE);
			commentCountText.setText(new StringBuilder().append(commentCount)
					.toString());
		}
		backView.setOnClickListener(new CommentFragmentClickFinish(this));
		refreshView = findViewById(R.id.base_refresh_view);
		contentLayout = (FrameLayout) findViewById(R.id.base_content_view);

		LayoutInflater lif = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent and then attached to base_content_view. The retry view is
		// hidden until setLoading(true) is called.
		contentView = lif.inflate(res, null);
		contentLayout.addView(contentView);
		refreshView.setVisibility(View.GONE);
		refreshView.setOnClickListener(new CommentFragmentClickD(this));
	}

	/**
	 * The parameters go as name/value maps for id and type, plus mobile when a user is logged in.
	 * Nothing is sent when itemId is null.
	 */
	private void loadCommentCount() {
		if (itemId != null) {
			ArrayList<Map<String, String>> map = new ArrayList<Map<String, String>>();
			Map<String, String> jMap = new HashMap<String, String>();
			jMap.put("name", "id");
			jMap.put("value", itemId);
			map.add(jMap);
			Map<String, String> jMapType = new HashMap<String, String>();
			jMapType.put("name", "type");
			jMapType.put("value", "2");
			map.add(jMapType);

			// mobile is sent only when getLoginUser returns a user.
			UserBean user = UserBean.getLoginUser();
			if (user != null) {
				Map<String, String> jMap2 = new HashMap<String, String>();
				jMap2.put("name", "mobile");
				jMap2.put("value", user.mobile);
				map.add(jMap2);
			}

			// The handler is already non-null here because its field initializer runs at
			// construction. It is passed to the thread together with the code 555.
			new JsonRequestThread(this, CommentCountBean.class,
					"http://203.0.113.10:8030/wxxm/comment_amount.json", map, handler, 555).start();
		}
	}
	
	public void setRightImage(int id) {
		rightAddImage.setImageResource(id);
		rightAddImage.setVisibility(View.VISIBLE);
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}

	/**
	 * Toggles between the retry view and the content view. Calling this before setContentView
	 * fails, because both views are still null.
	 */
	public void setLoading(boolean isLoading) {
		if (isLoading) {
			refreshView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
		} else {
			refreshView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Constructed with this activity and used as the callback target of the count request.
	 */
	private Handler handler = new CommentCountFragmentHandler(this);
	
	/**
	 * 216 must match onActivityResult. The stored entry, created with the current count if none
	 * exists, is marked read, and the badge goes grey.
	 */
	public void openCommentList() {
		Intent intent = new Intent(this, CommentListActivity.class);
		intent.putExtra("cid", "0");
		intent.putExtra("fid", itemId);
		intent.putExtra("type", "2");
		intent.putExtra("isallowcomment", "1");
		intent.putExtra("collectionurl", url);
		intent.putExtra("title", title);
		startActivityForResult(intent, 216);
		
		// The cache is updated at launch time, regardless of the result the comment list later
		// returns.
		CommentCountBean cache = (CommentCountBean) CommentCountBean
				.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2" + itemId);
		if (cache == null) {
			cache = new CommentCountBean();
			cache.comments = commentCount;
		}
		cache.isRead = 1;
		cache.save("/data/data/com.drarenix.weather/commentscount.drarenix2" + itemId);
		commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
	}
	
	/**
	 * Empty here; both onRefresh and onRetry act only when a subclass overrides them.
	 */
	public void onRefresh() {

	}

	public void onRetry() {

	}
	
	public void showLoading() {
		setLoading(true);
	}
	
	public void showProgress() {
		progressDialog.show();
	}
	
	public void hideProgress() {
		progressDialog.dismiss();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only a successful result for request 216. The returned count raises both the
		// badge and the stored entry. For example, badge 2 and stored 2 with a returned 3 give 5
		// and 5. A missing entry is seeded with the old total so it also ends at the new total.
		if (resultCode == RESULT_OK && 216 == requestCode) {
			int count = data.getIntExtra("count", 0);
			commentCount = commentCount + count;
			commentCountText.setVisibility(View.VISIBLE);
			commentCountText.setText(new StringBuilder().append(commentCount)
							.toString());
			commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);

			CommentCountBean cache = (CommentCountBean) CommentCountBean
					.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2" + itemId);
			if (cache == null) {
				cache = new CommentCountBean();
				cache.comments = commentCount - count;
			}
			cache.isRead = 1;
			cache.comments = count + cache.comments;
			cache.save("/data/data/com.drarenix.weather/commentscount.drarenix2" + itemId);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng analytics pause reporting, matched by onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void setContentView(int res) {
		super.setContentView(R.layout.base_comment_activity);
		initViews(res);
		loadCommentCount();
	}
}
