/*
 * Provides a base Activity that wraps a subclass's layout in a shared frame with back, settings
 * and comment-count controls, and keeps a per-item comment badge in step with a locally stored
 * read state. When a subclass calls setContentView, the base layout is installed and initViews
 * reads the title, url, id and comment count from the launching Intent and inflates the subclass
 * layout into the content frame. loadCommentCount then starts a background count request that
 * reports to the handler. openCommentList and onActivityResult both read and rewrite the same
 * CommentCountBean cache entry, keyed by itemId, and that entry decides whether the badge is grey
 * or highlighted.
 */
package com.drarenix.weather.baseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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

import unnamed.CommentCountActivityHandler;
import unnamed.CommentActivityClickC;
import unnamed.CommentActivityClickB;
import unnamed.CommentActivityClickA;
import unnamed.CommentActivityClickFinish;
import unnamed.CommentActivityClickD;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;

public class BaseCommentActivity extends Activity{
	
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
	 * Starts from the "comments" Intent extra, or 0 when the extra is absent, and grows by the
	 * count that each successful comment-list result reports.
	 */
	public int commentCount;
	
	/**
	 * Created in initViews, so showProgress and hideProgress can only be used after setContentView
	 * has run.
	 */
	public LoadingDialog progressDialog;
	
	/**
	 * Must run after the base layout has been set, because every findViewById here searches that
	 * layout and would return null before it.
	 */
	private void initViews(int res) {
		rightAddImage = (ImageView) findViewById(R.id.right_view_img_add);
		rightAddImage.setOnClickListener(new CommentActivityClickC(this));
		backView = findViewById(R.id.back_view);
		showCommentView = findViewById(R.id.show_comment_view);
		settingView = findViewById(R.id.set_view);
		rightImage = (ImageView) findViewById(R.id.right_view_img);
		
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		itemId = getIntent().getStringExtra("id");
		commentCount = getIntent().getIntExtra("comments", 0);
		progressDialog = new LoadingDialog(this);
		// With no "id" extra the comment button is hidden, and loadCommentCount also sends no
		// request. The click listener is still attached below.
		if(itemId == null){
			showCommentView.setVisibility(View.GONE);
		}
		showCommentView.setOnClickListener(new CommentActivityClickB(this));
		settingView.setOnClickListener(new CommentActivityClickA(this));
		
		titleText = (TextView) findViewById(R.id.title_text);
		commentCountText = (TextView) findViewById(R.id.comment_count_text);
		// The badge is set up only for a positive count. Otherwise it keeps its state from the
		// layout. It turns grey when the stored entry is marked read and already covers at least
		// this many comments. For example, with a stored entry of 5 marked read, an extra of 5
		// gives grey, while an extra of 7 gives the highlighted background.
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
		backView.setOnClickListener(new CommentActivityClickFinish(this));
		refreshView = findViewById(R.id.base_refresh_view);
		contentLayout = (FrameLayout) findViewById(R.id.base_content_view);

		LayoutInflater lif = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The subclass layout is inflated with no parent and then added to base_content_view, so
		// it sits inside the shared frame. The retry view starts hidden.
		contentView = lif.inflate(res, null);
		contentLayout.addView(contentView);
		refreshView.setVisibility(View.GONE);
		refreshView.setOnClickListener(new CommentActivityClickD(this));
	}

	/**
	 * Builds the request parameters as a list of name/value maps: id, type, and mobile when a user
	 * is logged in. Nothing is sent when itemId is null.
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

			// The mobile entry is added only when getLoginUser returns a user.
			UserBean user = UserBean.getLoginUser();
			if (user != null) {
				Map<String, String> jMap2 = new HashMap<String, String>();
				jMap2.put("name", "mobile");
				jMap2.put("value", user.mobile);
				map.add(jMap2);
			}

			// The handler field is set by its initializer when the object is constructed, so it is
			// non-null by the time setContentView leads here. It is handed to the request thread
			// together with the code 555.
			new JsonRequestThread(this, CommentCountBean.class,
					"http://203.0.113.10:8030/wxxm/comment_amount.json", map, handler, 555).start();
		}
	}
	
	/**
	 * Sets the image of the add button and makes it visible. The other right image, rightImage, is
	 * not changed.
	 */
	public void setRightImage(int id) {
		rightAddImage.setImageResource(id);
		rightAddImage.setVisibility(View.VISIBLE);
	}

	public void setTitleText(String text) {
		titleText.setText(text);
	}

	/**
	 * Shows exactly one of the retry view and the content view. Both fields are assigned in
	 * setContentView; before that, refreshView is null and this call throws a
	 * NullPointerException.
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
	 * Constructed with this activity and passed as the callback target of the comment-count
	 * request.
	 */
	private Handler handler = new CommentCountActivityHandler(this);
	
	/**
	 * Request code 216 must match the check in onActivityResult. The stored entry, created with the
	 * current count if none exists, is marked read, and the badge turns grey.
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
		
		// The entry is marked read as soon as the list is launched, before any result comes back.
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
	
	public void setSettingVisible(boolean isVisible) {
		if (isVisible) {
			settingView.setVisibility(View.VISIBLE);
		} else {
			settingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Empty here; it does something only when a subclass overrides it, as does onRetry.
	 */
	public void onRefresh() {

	}

	public void onRetry() {

	}
	
	/**
	 * Only switches to the retry view. Calling setLoading(false) brings the content back.
	 */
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
		// Only a successful result for request 216 is handled. The returned count is added both to
		// the shown number and to the stored entry. For example, shown 3 and stored 3 with a
		// returned 2 give a badge of 5 and a stored 5. A missing entry is first seeded with the
		// old total, so after the addition it equals the new total.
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
		// Reports the pause to Umeng analytics, paired with the onResume call below.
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
