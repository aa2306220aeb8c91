/*
 * Shows one photo's detail. It first displays the cached thumbnail for the "imgtburl" extra, then
 * loadDetail requests the detail for the "id" extra through a JsonRequestThread that reports to
 * the shared handler. bindData fills the texts, vote count, heart icon and comment badge from
 * photoDetail, and keeps a per-photo CommentCountBean whose isRead flag makes the badge grey or
 * highlighted. Swipes reopen this activity for the next or previous id and finish the current one.
 * Login results return with code 12 and comment results with code 16.
 */
package com.drarenix.weather.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseNoTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.CommentCountBean;
import com.drarenix.weather.bean.PhotoDetailBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.comment.CommentListActivity;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.user.UserSpaceActivity2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageCache;
import unnamed.LoadingDialog;
import unnamed.MediaShareDialog;
import unnamed.JsonRequestThread;
import unnamed.AppUtils;
import unnamed.ShowImageHandler;
import unnamed.ShowImageVoteDialogListener;
import unnamed.SwipeListener;
import unnamed.SwipeTouchListener2;

@SuppressLint("NewApi")
public class ShowImageActivity extends BaseNoTitleActivity implements View.OnClickListener, SwipeListener{
	
	public ImageView avatarView,photoView,heartIcon;
	public TextView commentCountText,voteCountText;
	public LoadingDialog progressDialog;
	public Dialog voteDialog;
	public PhotoDetailBean photoDetail;
	TextView dateText,contentText;
	View contentView4,commentView,voteView,downloadView,shareView;
	/**
	 * onCreate overwrites this with the "id" extra; if that is null, no views are wired and no
	 * detail is requested.
	 */
	public String photoId="";
	String thumbUrl;
	public Handler handler = new ShowImageHandler(this);
	/**
	 * Set from photoDetail.comments in bindData, then increased by the "count" extra the comment
	 * screen returns.
	 */
	public int commentCount;
	int isNome = 0;
	
	public void vote(){
		UserBean useBean = UserBean.getLoginUser();
		// Without a user, login is requested with code 12, and that result calls vote again in
		// onActivityResult.
		if (useBean==null) {
			UserBean.showLoginInfo(this, 12);
		}else{
			progressDialog.show();
			List<Map<String, String>> parames = new ArrayList();
			Map<String, String> pp2 = new HashMap();
		    pp2.put("name", "id");
		    pp2.put("value", photoId);
		    parames.add(pp2);
	    
		    pp2 = new HashMap();
		    pp2.put("name", "mobile");
		    pp2.put("value", useBean.mobile);
		    parames.add(pp2);
		    new JsonRequestThread(this, BaseBean.class, "http://203.0.113.10:8030/wxxm/paipai_vote.json", parames, handler, 13).start();
		}
	}
	
	public void loadDetail(){
		progressDialog.show();
		List<Map<String, String>> parames = new ArrayList();
		Map<String, String> pp2 = new HashMap();
	    pp2.put("name", "id");
	    pp2.put("value", photoId);
	    parames.add(pp2);
	    
	    UserBean loginUser = UserBean.getLoginUser();
	    // Anonymous requests send only the id; the mobile is added only for a logged-in user.
	    if(loginUser!=null){
			pp2 = new HashMap();
		    pp2.put("name", "mobile");
		    pp2.put("value", loginUser.mobile);
		    parames.add(pp2);
	    }
	    
	    new JsonRequestThread(this, PhotoDetailBean.class, "http://203.0.113.10:8030/wxxm/paipai_picdetail.json", parames, handler, 2).start();
	}
	
	/**
	 * photoDetail and its isvote must be non-null before this runs.
	 */
	public void bindData(){
		commentCount = photoDetail.comments;
		// With zero comments the badge's visibility and text are left as they were.
		if (photoDetail.comments > 0) {
			CommentCountBean count = (CommentCountBean)CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2" + photoId);
			if (count != null) {
				// Grey only when the cached entry was read and the count is unchanged: cached 5
				// read with the server at 5 gives grey, but a server count of 7 gives the
				// highlighted badge.
				if (count!=null && count.isRead==1 && commentCount == count.comments) {
					commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				}else {
					commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
				}
				// A changed count resets isRead to 0, so the badge stays highlighted until the
				// comment view is opened.
				if (count.comments != photoDetail.comments) {
					count.isRead = 0;
				}
				count.comments = photoDetail.comments;
				count.save("/data/data/com.drarenix.weather/commentscount.drarenix2" + photoId);
			}else{
				// The first view of a photo with comments stores an unread entry, and this branch
				// does not set the badge background.
				count = new CommentCountBean();
				count.comments = photoDetail.comments;
				count.isRead = 0;
				count.save("/data/data/com.drarenix.weather/commentscount.drarenix2" + photoId);
			}
			commentCountText.setVisibility(View.VISIBLE);
			commentCountText.setText(""+photoDetail.comments);
		}
		dateText.setText(photoDetail.datetime);
		voteCountText.setText(photoDetail.votes+"");
		contentText.setText(photoDetail.content);
		// Any isvote other than "0" shows the focused heart.
		if (photoDetail.isvote.equals("0")) {
			heartIcon.setImageResource(R.drawable.ic_btm_heart_def);
		}else{
			heartIcon.setImageResource(R.drawable.ic_btm_heart_focus);
		}
	}

	@Override
	public void onSwipeRight() {
		// Swipes before the detail has loaded are ignored.
		if (photoDetail!=null) {
			if (photoDetail.nextid.equals("")) {
				BaseApp.showToast("没有下一张图片");
			}else{
				Intent showIntent = new Intent(this,ShowImageActivity.class);
				showIntent.putExtra("id", photoDetail.nextid);
				startActivity(showIntent);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
				// Finishing after starting the new instance keeps the back stack from growing with
				// each swipe.
				finish();
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onSwipeLeft() {
		if (photoDetail!=null) {
			if (photoDetail.previd.equals("")) {
				BaseApp.showToast("没有上一张图片");
			}else{
				Intent showIntent = new Intent(this,ShowImageActivity.class);
				showIntent.putExtra("id", photoDetail.previd);
				startActivity(showIntent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				finish();
			}
		}
	}
	
	public void initView(){
		avatarView = (ImageView)findViewById(R.id.show_image_avatar_img);
		avatarView.setOnClickListener(this);
		
		commentView = findViewById(R.id.show_comment_view);
		commentView.setOnClickListener(this);
		
		commentCountText = (TextView)findViewById(R.id.comment_count_text);
		contentView4 = findViewById(R.id.show_image_content_view);
		// The content area and the image both get swipe listeners that call back into this
		// activity.
		contentView4.setOnTouchListener(new SwipeTouchListener2(this, this, 11));
		progressDialog = new LoadingDialog(this);
		
		photoView = (ImageView)findViewById(R.id.show_image_image);
		photoView.setOnTouchListener(new SwipeTouchListener2(this, this, 11));
		
		heartIcon = (ImageView)findViewById(R.id.show_image_heart_img);
		findViewById(R.id.back_view).setOnClickListener(this);
		
		dateText = (TextView)findViewById(R.id.show_image_date_text);
		voteCountText = (TextView)findViewById(R.id.show_image_vote_text);
		contentText = (TextView)findViewById(R.id.show_image_content_text);
		
		voteView = findViewById(R.id.show_image_vote_view);
		voteView.setOnClickListener(this);
		downloadView = findViewById(R.id.show_image_download_view);
		downloadView.setOnClickListener(this);
		shareView = findViewById(R.id.show_image_share_view);
		shareView.setOnClickListener(this);
	}
	
	public void share(){
		if (photoDetail!=null) {
			String title = photoDetail.content;
			String text = photoDetail.content+"---"+NewsDetailActivity3.getShareText();
			String imagePath = photoDetail.imgurl;
			if (imagePath!=null && imagePath.length()>0) {
				new MediaShareDialog(this, title , text, imagePath);
			}else{
				new MediaShareDialog(this, title , text, null);
			}
		}
	}
	
	public void showVoteDialog(){
		// The dialog is built once and reused on later calls.
		if (voteDialog==null) {
			voteDialog = AppUtils.createDialog(this, R.layout.vote_dialog,new ShowImageVoteDialogListener(this));
			voteDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36, LayoutParams.WRAP_CONTENT);
			voteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			voteDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			voteDialog.setCanceledOnTouchOutside(true);
		}
		voteDialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			if (12==requestCode) {
				// The vote is retried only if the login actually succeeded.
				if (UserBean.getLoginUser()!=null) {
					vote();
				}
			}else if(16==requestCode){
				// A missing "count" extra adds 0.
				commentCount += data.getIntExtra("count", 0);
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setText(commentCount+"");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_view:
			ShowImageActivity.this.finish();
			break;
		case R.id.show_image_vote_view:
			vote();
			break;
		case R.id.show_image_download_view:
			if(photoDetail!=null){
				// The full image is taken from the cache under imgurl; if it is not cached,
				// nothing is saved and no toast appears.
				Bitmap bmp = ImageCache.getInstance().getBitmap(photoDetail.imgurl);
				if (bmp!=null) {
					photoView.setImageBitmap(bmp);
					MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "myPhoto", "");
					BaseApp.showToast("已保存到相册");
				}
			}
			break;
		case R.id.show_image_avatar_img:
			if (photoDetail!=null) {
				Intent intent = new Intent(ShowImageActivity.this, UserSpaceActivity2.class);
			    intent.putExtra("userName", this.photoDetail.mobilestar);
			    intent.putExtra("userAvatar", this.photoDetail.iconUrl);
			    intent.putExtra("mobile", this.photoDetail.mobile);
			    startActivity(intent);
			}
			break;
		case R.id.show_image_share_view:
			share();
			break;
		case R.id.show_comment_view:
			// The badge turns grey and the cache is marked read even before photoDetail has
			// loaded.
			commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
			CommentCountBean count = (CommentCountBean)CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2" + photoId);
			if (count!=null) {
				count.isRead = 1;
				count.save("/data/data/com.drarenix.weather/commentscount.drarenix2" + photoId);
			}
			if (photoDetail!=null) {
				Intent commentIntent = new Intent(this, CommentListActivity.class);
				// cid 0, type 3 and isallowcomment 1 are sent as strings, and the result returns
				// with code 16 to update the badge count.
				commentIntent.putExtra("cid", 0+"");
				commentIntent.putExtra("fid", photoDetail.id);
				commentIntent.putExtra("type", 3+"");
				commentIntent.putExtra("isallowcomment", 1+"");
				commentIntent.putExtra("collectionurl", photoDetail.imgurl);
				commentIntent.putExtra("title", photoDetail.content);
				commentIntent.putExtra("images", photoDetail.imgurl);
				startActivityForResult(commentIntent, 16);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_activity);
		photoId = getIntent().getStringExtra("id");
		thumbUrl = getIntent().getStringExtra("imgtburl");
		isNome = getIntent().getIntExtra("isnome", 0);
		// A null id skips all setup, so none of the views get listeners.
		if(photoId!=null){
			initView();
			Bitmap bmp = ImageCache.getInstance().getBitmap(thumbUrl);
			if (bmp!=null) {
				photoView.setImageBitmap(bmp);
			}
			loadDetail();
		}
	}
}
