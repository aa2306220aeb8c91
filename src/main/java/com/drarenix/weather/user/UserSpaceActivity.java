/*
 * Shows another user's space: a list header with name, avatar, a randomly picked background,
 * praise count and up to five photo thumbnails, above a paged list of that user's comments.
 * onCreate reads the viewed user's mobile, name and avatar URL from the launching intent, builds
 * the views, then starts background JSON requests for photos, profile and comments, plus an avatar
 * download when the avatar is not cached. Each request is given the one shared handler and an
 * integer code, and the show methods take the bean types those requests name. Pull-to-refresh
 * resets commentPage to 1 and reloads all three requests, while load-more advances commentPage and
 * fetches only comments.
 */
package com.drarenix.weather.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.MyCommentBean;
import com.drarenix.weather.bean.MyCommentData;
import com.drarenix.weather.bean.PhotoListBean;
import com.drarenix.weather.bean.PhotoListData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.bean.UserInfoBean;
import com.drarenix.weather.hot.HotDetailActivity3;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.photo.MyPhotoActivity;
import com.drarenix.weather.photo.ShowImageActivity;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.ImageCache;
import unnamed.BitmapLoader;
import unnamed.ImageDownloadThread;
import unnamed.Logger;
import unnamed.LoadingDialog;
import unnamed.MyCommentAdapter3;
import unnamed.JsonRequestThread;
import unnamed.UserSpaceHandler;
import unnamed.VoteDialogListener2;
import unnamed.XListViewListener;

public class UserSpaceActivity extends BaseUmActivity implements
		OnClickListener, XListViewListener {

	/** 列表 */
	public XListView listView;
	/** 头像 */
	public ImageView avatarImage;
	/** 等待框 */
	public LoadingDialog loadingDialog;
	/** 赞的数量 */
	public TextView praiseText;
	/** 图片数量、用户昵称 */
	TextView photoCountText, nameText;
	/** 用户Mobile 用户昵称 */
	String userMobile, userName;
	/** 头像地址 */
	public String avatarUrl;
	/** 赞按钮 */
	View praiseView;
	/** 图片View */
	public View photoView;
	/** 图片数据 */
	public PhotoListBean photoListBean;
	/** 用户信息Bean */
	public UserInfoBean userInfoBean;
	/** 当前加载的评论页数 */
	public int commentPage = 1;
	/**
	 * Replaced by a new adapter each time showComments runs.
	 */
	public MyCommentAdapter3 commentAdapter;
	/** 评论label */
	public View commentTitleView;
	/** 背景 */
	View contentView;
	/**
	 * Built lazily on the first showPraiseDialog call and reused on every later call.
	 */
	public Dialog praiseDialog;

	/**
	 * One handler wrapping this activity; every request thread and the avatar download started
	 * here are given it, and getHandler exposes it to other classes.
	 */
	private Handler handler = new UserSpaceHandler(this);

	/** 供外部类获取本页的Handler */
	public static Handler getHandler(UserSpaceActivity activity) {
		return activity.handler;
	}

	/**
	 * Request code 13 is the one praiseUser passes to the login prompt; when that screen returns
	 * RESULT_OK and a login user now exists, the praise is sent again, so the user does not have
	 * to tap a second time.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 13) {
				UserBean info = UserBean.getLoginUser();
				if (info != null)
					praiseUser();
			}
		}
	}

	/** 加载评论列表 */
	public void loadComments() {
		// Only the first page blocks the screen with the loading dialog, so paging through
		// onLoadMore does not show it.
		if (commentPage == 1) {
			loadingDialog.show();
		}
		// Parameters are a list of name/value maps: the viewed user's mobile, page size 10 and the
		// current page, e.g. page 3 is sent as the string "3".
		ArrayList<HashMap<String, String>> paramArgs = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> mobile = new HashMap<String, String>();
		// 被查看的用户的mobile
		mobile.put("name", "mobile");
		mobile.put("value", userMobile);
		paramArgs.add(mobile);

		HashMap<String, String> num = new HashMap<String, String>();
		num.put("name", "num");
		num.put("value", "10");
		paramArgs.add(num);

		HashMap<String, String> page = new HashMap<String, String>();
		page.put("name", "page");
		page.put("value", commentPage + "");
		paramArgs.add(page);

		// The reply is parsed as MyCommentBean and handed to the shared handler under code 0.
		JsonRequestThread parseArgs = new JsonRequestThread(this,
				MyCommentBean.class, "http://203.0.113.10:8030/wxxm/mycomment.json", paramArgs, handler, 0);
		parseArgs.start();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		/** 返回 */
		case R.id.back_view:
			finish();
			break;
		/** 跳转到新闻详情页 */
		case R.id.news_comment_content_view:
			// The tag must be a MyCommentData; a title that is empty or the literal text "null"
			// means there is no article to open, so the tap does nothing.
			MyCommentData md = (MyCommentData) v.getTag();
			if (!md.articletitle.equals("") && !md.articletitle.equals("null")) {
				// isopinion 1 opens the hot-topic detail screen and any other value opens the news
				// detail, both with the article id and the comment id as hcid.
				if (md.isopinion == 1) {
					intent = new Intent(UserSpaceActivity.this,
							HotDetailActivity3.class);
					intent.putExtra("id", md.articleid);
					intent.putExtra("hcid", md.cid);
					startActivity(intent);
				} else {
					intent = new Intent(UserSpaceActivity.this,
							NewsDetailActivity3.class);
					intent.putExtra("id", md.articleid);
					intent.putExtra("hcid", md.cid);
					startActivity(intent);
				}
			}
			break;
		/** 赞 */
		case R.id.user_space_praise_view:
			praiseUser();
			break;
		/** 预览图片 */
		case R.id.user_space_image_0:
		case R.id.user_space_image_2:
		case R.id.user_space_image_1:
		case R.id.user_space_image_3:
			// Slots 0 to 3 carry the PhotoListData tag set in showPhotos and open that photo by
			// id.
			PhotoListData pd = (PhotoListData) v.getTag();
			intent = new Intent(UserSpaceActivity.this, ShowImageActivity.class);
			intent.putExtra("id", pd.id);
			startActivity(intent);
			break;
		// The fifth slot has no photo tag; it opens the photo list of the viewed user by mobile.
		case R.id.user_space_image_4:
			intent = new Intent(this, MyPhotoActivity.class);
			intent.putExtra("mobile", userMobile);
			startActivity(intent);
			break;
		}
	}

	/** 显示评论列表 */
	public void showComments(MyCommentBean bean) {
		commentAdapter = new MyCommentAdapter3(this, bean, this);
		listView.setAdapter(commentAdapter);
	}

	/** 显示用户图片及数量 */
	public void showPhotos(PhotoListBean bean) {
		// 有图片
		if (!bean.list.isEmpty()) {
			// The photo section is visible only when the returned list is non-empty.
			photoView.setVisibility(View.VISIBLE);
			int i = bean.list.size();

			// The count shown is bean.count with the 张 suffix, not the list size, so it can exceed
			// the number of thumbnails.
			photoCountText.setText(bean.count + "张");

			// Slots are looked up by name, user_space_image_0 through user_space_image_4, so the
			// header layout must define those ids.
			for (int index = 0; index < i; index++) {
				// 图片空间ID
				int viewId = getResources().getIdentifier(
						"user_space_image_" + index, "id",
						getPackageName());
				ImageView iv = (ImageView) findViewById(viewId);
				iv.setVisibility(View.VISIBLE);
				iv.setOnClickListener(this);

				// Slot 4 always shows the default placeholder instead of a photo, because it is
				// the entry to the full photo list.
				if (index == 4) {
					iv.setImageResource(R.drawable.photo_bg_def);
					continue;
				}

				PhotoListData pd = bean.list.get(index);
				// 存储图片数据
				iv.setTag(pd);
				// Only cached thumbnails are drawn; for an uncached one nothing here starts a
				// download, and the slot keeps its current image.
				Bitmap bp = ImageCache.getInstance().getBitmap(pd.imgtburl);
				if (bp != null) {
					// The first thumbnail is drawn larger: for a short side of 720 it is scaled to
					// 480 by 340.
					if (index == 0) {
						bp = BitmapLoader.scaleBitmap(bp, BaseApp.screenShortSide * 2/3,
								BaseApp.screenShortSide / 2 - 20);
					}
					iv.setImageBitmap(bp);
				}
			}

			/** 图片数量不够5张 */
			if (i < 5) {
				// Unused slots below 4 are hidden and slot 4 still gets its placeholder and
				// listener, e.g. with 2 photos slots 2 and 3 are gone.
				for (; i < 5; i++) {
					// 图片空间ID
					int viewId = getResources().getIdentifier(
							"user_space_image_" + i, "id",
							getPackageName());
					ImageView iv = (ImageView) findViewById(viewId);
					if (i == 4) {
						iv.setOnClickListener(this);
						iv.setImageResource(R.drawable.photo_bg_def);
						continue;
					} else {
						iv.setVisibility(View.GONE);
					}
				}
			}
			// 没有图片
		} else {
			// With no photos the whole photo section is hidden.
			photoView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_space_activity);
		Intent intent = getIntent();
		// The launching intent must supply mobile, userName and userAvatar; mobile is the key for
		// every request below.
		userMobile = intent.getStringExtra("mobile");
		userName = intent.getStringExtra("userName");
		avatarUrl = intent.getStringExtra("userAvatar");

		// initViews must run first, because the following calls use the views and the
		// loadingDialog it creates.
		initViews();
		showUserHeader();
		loadPhotos();
		loadUserInfo();
		loadComments();
	}

	@Override
	public void onRefresh() {
		// Refresh restarts the comments at page 1 and also reloads photos and profile.
		commentPage = 1;
		loadPhotos();
		loadUserInfo();
		loadComments();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so the first load-more fetches page 2.
		commentPage++;
		loadComments();
	}

	/** 界面初始化 */
	public void initViews() {
		listView = (XListView) findViewById(R.id.user_space_list);

		// The inflated header holds the profile, photo and comment-title views and is added above
		// the comment rows.
		View header = LayoutInflater.from(this).inflate(
				R.layout.user_space_activity_header, null);
		contentView = header.findViewById(R.id.user_space_content_view);

		// 随机选择背景图
		Logger.log("(Math.random()*100)%3", "(Math.random()*100)%3 " + (int) (Math.random() * 100) % 3);
		// The cast applies before %, giving user_bg_0, user_bg_1 or user_bg_2: e.g. a random 0.574
		// gives 57, and 57 % 3 is 0.
		int rid = getResources().getIdentifier(
				"user_bg_" + (int) (Math.random() * 100) % 3, "drawable", getPackageName());
		contentView.setBackgroundResource(rid);

		avatarImage = (ImageView) header.findViewById(R.id.my_space_avatar_image);
		avatarImage.setOnClickListener(this);

		header.findViewById(R.id.back_view).setOnClickListener(this);

		praiseView = header.findViewById(R.id.user_space_praise_view);
		praiseView.setOnClickListener(this);

		commentTitleView = header.findViewById(R.id.user_space_comment_title_view);
		photoView = header.findViewById(R.id.user_space_photo_view);

		praiseText = (TextView) header.findViewById(R.id.user_space_praise_text);

		photoCountText = (TextView) header.findViewById(R.id.user_space_photo_count_text);

		nameText = (TextView) header.findViewById(R.id.my_space_name_text);

		listView.addHeaderView(header);

		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);

		loadingDialog = new LoadingDialog(this);
	}

	/** 显示用户信息 */
	public void showUserHeader() {
		nameText.setText(userName);

		// A cached avatar is scaled to 130 by 130 and made round at once; otherwise a download
		// thread is given the handler and code 52.
		Bitmap bitmap = ImageCache.getInstance().getBitmap(avatarUrl);
		if (bitmap != null) {
			bitmap = BitmapLoader.scaleBitmap(bitmap, 130, 130);
			bitmap = BitmapLoader.toRoundBitmap(bitmap);
			avatarImage.setImageBitmap(bitmap);
		} else {
			// 开启线程获取头像图片
			new ImageDownloadThread(handler, avatarUrl, 52).start();
		}

		listView.setAdapter(null);
	}

	/** 显示赞数量 */
	public void showUserInfo(UserInfoBean bean) {
		praiseText.setText(bean.lauds + "");
	}

	/** 给用户的点赞 */
	public void praiseUser() {
		UserBean userInfo = UserBean.getLoginUser();
		// Without a logged-in user, the login prompt is shown with request code 13, which
		// onActivityResult uses to call this method again.
		if (userInfo == null) {
			UserBean.showLoginInfo(UserSpaceActivity.this, 13);
		} else {
			loadingDialog.show();
			// Sends the logged-in user's mobile as mobile and the viewed user's as tomobile; the
			// reply is parsed as a plain BaseBean under code 35.
			ArrayList<HashMap<String, String>> paramArgs = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> mobile = new HashMap<String, String>();
			mobile.put("name", "mobile");
			mobile.put("value", userInfo.mobile);
			paramArgs.add(mobile);

			HashMap<String, String> tomobile = new HashMap<String, String>();
			tomobile.put("name", "tomobile");
			tomobile.put("value", userMobile);
			paramArgs.add(tomobile);

			JsonRequestThread mThread = new JsonRequestThread(UserSpaceActivity.this, BaseBean.class,
					"http://203.0.113.10:8030/wxxm/userbaseinfo_addlaud.json",
					paramArgs, handler, 35);
			mThread.start();
		}
	}

	/** 用户信息 */
	public void loadUserInfo() {
		loadingDialog.show();
		ArrayList<HashMap<String, String>> paramArgs = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> mobile = new HashMap<String, String>();
		mobile.put("name", "mobile");
		mobile.put("value", userMobile);
		paramArgs.add(mobile);

		// Fetches the viewed user's profile, parsed as UserInfoBean under code 32; showUserInfo
		// reads its lauds for the praise count.
		JsonRequestThread parseArgs = new JsonRequestThread(this,
				UserInfoBean.class, "http://203.0.113.10:8030/wxxm/userbaseinfo.json", paramArgs, handler, 32);
		parseArgs.start();
	}

	/** 他的图片列表 */
	public void loadPhotos() {
		loadingDialog.show();
		ArrayList<HashMap<String, String>> paramArgs = new ArrayList<HashMap<String, String>>();
		// Always page 1 with 5 items, matching the five thumbnail slots; the reply is parsed as
		// PhotoListBean under code 2.
		HashMap<String, String> num = new HashMap<String, String>();
		num.put("name", "num");
		num.put("value", "5");
		paramArgs.add(num);

		HashMap<String, String> page = new HashMap<String, String>();
		page.put("name", "page");
		page.put("value", "1");
		paramArgs.add(page);

		HashMap<String, String> mobile = new HashMap<String, String>();
		mobile.put("name", "mobile");
		mobile.put("value", userMobile);
		paramArgs.add(mobile);

		JsonRequestThread parseArgs = new JsonRequestThread(
				UserSpaceActivity.this, PhotoListBean.class,
				"http://203.0.113.10:8030/wxxm/paipai_mypiclist.json", paramArgs, handler, 2);
		parseArgs.start();
	}

	/** 拍友点赞Dialog */
	public void showPraiseDialog() {
		// The dialog is created once, so later calls only show the same instance.
		if (praiseDialog == null) {
			VoteDialogListener2 listener = new VoteDialogListener2(this);
			praiseDialog = AppUtils.createDialog(this, R.layout.praise_dialog,
					listener);
			WindowManager wm = getWindowManager();
			// The width is the screen width minus 36 pixels, e.g. 1080 gives 1044; the transparent
			// window background lets the layout's own shape show.
			int width = wm.getDefaultDisplay().getWidth();
			praiseDialog.getWindow().setLayout(width - 36,
					LayoutParams.WRAP_CONTENT);
			praiseDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			praiseDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			praiseDialog.setCanceledOnTouchOutside(true);
		}

		praiseDialog.show();
	}
}
