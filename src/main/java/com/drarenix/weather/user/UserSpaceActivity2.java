/*
 * Shows another user's space: a header with avatar, name, received-praise count, up to five photo
 * slots and a participant list, placed above a pull-to-refresh list of that user's comments.
 * onCreate reads the owner's mobile, name and avatar from the intent, builds the header into the
 * comment list, then starts background JSON requests. Every request gets the same handler plus a
 * number that differs for each kind of request, and the public show methods take the same bean
 * types those requests parse. Clicks, popup-menu picks and list refresh or load-more events all
 * lead back into these request builders. Actions that need a login open the login screen with a
 * request code, and onActivityResult resumes them.
 */
package com.drarenix.weather.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.NewsCommentBean;
import com.drarenix.weather.bean.NewsCommentData;
import com.drarenix.weather.bean.NewsCommentSubData;
import com.drarenix.weather.bean.PhotoListBean;
import com.drarenix.weather.bean.PhotoListData;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UserApplaudListBean;
import com.drarenix.weather.bean.UserApplaudListData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.bean.UserInfoBean;
import com.drarenix.weather.hot.HotDetailActivity3;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.news.NewsTopicActivity;
import com.drarenix.weather.people.PeopleDetailActivity;
import com.drarenix.weather.photo.MyPhotoActivity;
import com.drarenix.weather.photo.ShowImageActivity;
import com.drarenix.weather.widget.PhotoUrlBrowseActivity;
import com.drarenix.weather.widget.XListView;
import com.drarenix.weather.widget.XScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.ApplaudDialogListener;
import unnamed.ImageCache;
import unnamed.BitmapLoader;
import unnamed.CommentDialogListener4;
import unnamed.CommentPopupWindow;
import unnamed.ImageDownloadThread;
import unnamed.LoadingDialog;
import unnamed.NewsCommentAdapter4;
import unnamed.JsonRequestThread;
import unnamed.PeopleUserAdapter;
import unnamed.PopMenuListener;
import unnamed.UserApplaudListAdapter;
import unnamed.UserSpaceHandler2;
import unnamed.UserSpaceVoteDialogListener;
import unnamed.XListViewListener;
import unnamed.XListViewListener2;

/**
 * One object serves as the click, key, focus, both list-listener styles and the popup-menu
 * listener, so each callback switches on the view id to decide what the event means.
 */
public class UserSpaceActivity2 extends BaseUmActivity implements
		View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener, XListViewListener,
		PopMenuListener, XListViewListener2 {

	//昵称
	String userName; 
	//参与人列表
	public XScrollListView peopleList;
	//赞列表适配
	public UserApplaudListAdapter adapter;
	//头像url
	public String avatarUrl; 
	//头像
	public ImageView avatarImage;
	
	//照片数
	TextView photoCountText;
	//照片list
	public PhotoListBean photoList;
	
	//点赞
	View praiseView;
	//用户信息
	public UserInfoBean userInfo;
	//用户手机号
	String mobile;
	
	//评论列表
	public XListView commentList;
	//评论标题
	public View commentTitleView;
	//评论适配
	public NewsCommentAdapter4 commentAdapter; 
	
	//评论编辑
	public EditText commentInput; 
	//评论对话框
	public Dialog replyDialog;
	//发送按钮
	public Button sendButton;
	//回复的评论
	NewsCommentData replyTarget; 
	//分组位置
	public int groupPosition; 
	//子评论位置
	public int childPosition; 
	//评论页
	public int commentPage = 1;
	//回复页
	public int subPage = 1;
	//弹出菜单类型
	public int replyType = 0;
	//赞列表
	public UserApplaudListBean applaudList;
	//赞列表对话框
	Dialog applaudDialog;
	//选择id
	String selectedId; 
	//名称文本
	TextView nameText;
	//点赞对话框
	public Dialog praiseDialog; 
	//赞次数文本
	public TextView praiseCountText;
	public XListView hotList;
	//参与人适配
	public PeopleUserAdapter peopleAdapter;
	//参与人页数
	public int peoplePage = 1;
	//照片布局
	public View photoView;
	//头部内容布局
	View contentView;
	//参与人标题
	View peopleTitleView;
	//上次的分组位置
	public int lastGroupPosition;
	//加载框
	public LoadingDialog loadingDialog;


	//处理网络请求结果
	private Handler handler = new UserSpaceHandler2(this);

	/**
	 * Static accessor for the private handler, so code holding the activity can post to the same
	 * handler the requests report to.
	 */
	public static Handler getHandler(UserSpaceActivity2 activity) {
		return activity.handler;
	}




	//加载参与人列表
	public void loadBrokeList(){
		// Request parameters are a list of maps, one per form field, each holding a "name" and a
		// "value" entry; every request method in this class builds its parameters this way.
		ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("name","mobile");
		map1.put("value", mobile); 
		params.add(map1);
		
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name","num");
		map2.put("value", "2"); 
		params.add(map2);
		
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name","page");
		// peoplePage starts at 1 and rises only in onLoadMore(View) for the people list, so each
		// later call asks for the next page while num stays fixed at 2.
		map3.put("value", peoplePage+""); 
		params.add(map3);
		
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("name","cid");
		map4.put("value","329"); 
		params.add(map4);
		
		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("name","isnome");
		map5.put("value","1"); 
		params.add(map5);
		
		
		// The request runs on its own thread and reports through the shared handler under number
		// 41.
		new JsonRequestThread(this, 
				SimpleNewsBean.class, 
				"http://203.0.113.10:8030/wxxm/broke_list.json",
				params,
				handler, 41).start();
 
	}
	
	

	//显示评论列表
    public void showCommentList(NewsCommentBean bean2) {
    	// A new adapter over bean2.list is built on every call, so the list shows exactly the
    	// comments this bean carries.
    	commentAdapter = new NewsCommentAdapter4(this, bean2.list, this, this);
        commentList.setAdapter(commentAdapter);
        
	}


	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Most branches read the data object from the clicked view's tag, set by the adapters or
		// by showPhotoGrid, and cast it to the type that view id carries.
		switch (v.getId()) {

		case R.id.my_space_avatar_image:
			//照片浏览
			Intent intent =  new Intent(this, PhotoUrlBrowseActivity.class);
			intent.putExtra("path", avatarUrl);
			startActivity(intent);
			break;

			//查看图片
		case R.id.user_space_image_0:
		case R.id.user_space_image_1:
		case R.id.user_space_image_2:
		case R.id.user_space_image_3:
			// showPhotoGrid tags slots 0 to 3 with their PhotoListData, so the tag is present for
			// these ids.
			PhotoListData data = (PhotoListData) v.getTag();
			Intent intent2 = new Intent(this, ShowImageActivity.class);
			intent2.putExtra("id", data.id);
			intent2.putExtra("imgtburl", data.imgtburl);
			startActivity(intent2);
			break;


			//更多照片
		case R.id.user_space_image_4:
			// Slot 4 is the "more" tile, which carries no tag; it opens the full photo list for
			// this space's mobile.
			Intent intent3 = new Intent(this, MyPhotoActivity.class);
			intent3.putExtra("isnome", 1);
			intent3.putExtra("mobile", mobile);
			startActivity(intent3);
			break;	

			//子评论赞列表
		case R.id.comment_child_list_applaud_view:
			// selectedId is kept so that refresh and load-more in the applaud dialog, and a laud
			// retried after login, act on the same comment.
			selectedId = ((NewsCommentSubData) v.getTag()).id;
			loadLauds(selectedId, 1);
			break; 
			//评论赞列表
		case R.id.comment_group_list_applaud_view:
			selectedId = ((NewsCommentData) v.getTag()).id;
			loadLauds(selectedId, 1);
			break;

			//赞的用户空间
		case R.id.user_applaud_list_content_view:
			UserApplaudListData data6 = (UserApplaudListData) v.getTag();
			Intent intent6 = new Intent(this, UserSpaceActivity2.class);
			intent6.putExtra("userAvatar", data6.iconurl);
			intent6.putExtra("userName", data6.username);
			intent6.putExtra("mobile", data6.mobile);
			startActivity(intent6);
			break;	

			//评论弹出菜单
		case R.id.comment_group_list_comment_content_view:
			// replyType is 1 for a top-level comment and 0 for a reply; only the top-level path
			// sets replyTarget, which the send button later uses.
			replyType = 1;
			replyTarget = (NewsCommentData) v.getTag();
			// The group position is stored under a string resource id as tag key; setPopCopy and
			// setPopShare later use it to look up the comment's article title.
			groupPosition = (Integer) v.getTag(R.string.subscrip_group_position);
			// The popup's menu choices come back through the PopMenuListener methods
			// setPopApplaud, setPopCopy, setPopReply and setPopShare.
			new CommentPopupWindow(this, v, this, 2).show(v);
			break;

			//子评论弹出菜单
		case R.id.comment_child_hotlist_content_view:
			replyType = 0;
			groupPosition = (Integer) v.getTag(R.string.subscrip_group_position); 
			childPosition = (Integer) v.getTag(R.string.subscrip_child_position); 
			new CommentPopupWindow(this, v, this, 1).show(v);
			break;

		case R.id.comment_group_hotlist_content_view:
			NewsCommentData data12 = (NewsCommentData) v.getTag();
			// Only type 1 with a real article title opens an article; an empty title or the
			// literal text "null" counts as missing. Type 3 opens the image viewer by fid, type 2
			// does nothing, and the return skips the article branch.
			if (data12.articletitle.equals("") || data12.articletitle.equals("null") || data12.type != 1) {
				if (data12.type == 2) {
					
				} else if (data12.type == 3) {
					Intent intent12 = new Intent(this, ShowImageActivity.class);
					intent12.putExtra("id", data12.fid);
					startActivity(intent12);
				}
				return;
			}
			// isopinion 1 chooses the hot-topic detail screen, otherwise the news detail screen;
			// both get fid as id and cid as hcid.
			if (data12.isopinion == 1) {
				Intent intent12 = new Intent(this, HotDetailActivity3.class);
				intent12.putExtra("id", data12.fid);
				intent12.putExtra("hcid", data12.cid);
				startActivity(intent12);
			} else {
				Intent intent12 = new Intent(this, NewsDetailActivity3.class);
				intent12.putExtra("id", data12.fid);
				intent12.putExtra("hcid", data12.cid);
				startActivity(intent12);
			}
			break;


			//给用户点赞
		case R.id.user_space_praise_view:
			praiseUser();
			break;

			//参与人点击
		case R.id.news_list_content_view:
			SimpleNewData simpleNewsData = (SimpleNewData) v.getTag();
			// Only special "1" together with fid "0" opens the topic screen with the whole item;
			// every other item opens the person detail screen.
			if(simpleNewsData.special.equals("1") && simpleNewsData.fid.equals("0")){
				Intent intent5 = new Intent(this, NewsTopicActivity.class);
				intent5.putExtra("data", simpleNewsData);
				startActivity(intent5);	
			}else{
				Intent intent7 = new Intent(this, PeopleDetailActivity.class);
				intent7.putExtra("id", simpleNewsData.id);
				intent7.putExtra("hcid", simpleNewsData.hcid);
				intent7.putExtra("username", simpleNewsData.username);
				intent7.putExtra("mobile", simpleNewsData.mobile);
				intent7.putExtra("avatarUrl", simpleNewsData.iconurl);
				startActivity(intent7);	
			}

			break;

			//发送回复
		case R.id.news_send_comment_btn:
			String commentStr2 = commentInput.getText().toString().trim();
			// Blank input after trimming only shows a toast, and nothing is sent.
			if (commentStr2.equals("") || commentStr2.length() == 0) {
				BaseApp.showToast("评论内容不能为空");
				return;
			}
			UserBean user2 = UserBean.getLoginUser();
			if (user2 == null) {
				// Request code 12 ties to onActivityResult, which rereads commentInput after
				// login, so the typed text must still be there.
				UserBean.showLoginInfo(this, 12);				
			} else {
				// With no replyTarget chosen, the click sends nothing and gives no message.
				if(replyTarget != null){
					submitComment(user2, commentStr2, replyTarget.id + "", replyTarget.fid,
							replyTarget.cid, replyTarget.type);
				}
			}
			break;

		case R.id.back_view:
			this.finish();
			break;

		      }
	        }



	

	//提交评论
	public void submitComment(UserBean user, String content, String id, String fid, String cid, int type) {
		// The loading dialog comes from initViews, so this must not run before initViews.
		loadingDialog.show();
		ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map0 = new HashMap<String, Object>();
		map0.put("name", "cid");
		map0.put("value", cid);
		params.add(map0);
		// fid is left out entirely when it is empty, while cid is always sent. For example, a
		// reply with fid "" sends only cid, mobile, parentid, type and content.
		if(!fid.equals("")){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", "fid");
			map.put("value", fid);
			params.add(map);
		}

		HashMap<String, Object> map1 = new HashMap<String, Object>();     
		map1.put("name", "mobile");
		map1.put("value", user.mobile);
		params.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();     
		map2.put("name", "parentid");
		// parentid is the id of the comment being replied to.
		map2.put("value", id+""); 
		params.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();     
		map3.put("name", "type");
		map3.put("value", type+""); 
		params.add(map3);

		HashMap<String, Object> map4 = new HashMap<String, Object>();     
		map4.put("name", "content");
		map4.put("value", content);
		params.add(map4);

		new JsonRequestThread(this, 
				BaseBean.class,
				"http://203.0.113.10:8030/wxxm/comment_submit.json",
				params, 
				handler,111).start();
	}

 

	//显示用户获赞数
	public void showLaudCount(UserInfoBean info) {
		// Appending "" turns the count into text so setText shows the number itself.
		praiseCountText.setText(info.lauds + "");
	}


	//评论点赞
	public void addLaud(String commentId) {

		// The login check comes first, and code 33 makes onActivityResult retry with selectedId,
		// which is why callers set selectedId before calling.
		UserBean user = UserBean.getLoginUser();
		if (user == null) {
			UserBean.showLoginInfo(UserSpaceActivity2.this, 33); 
			return;
		}
		loadingDialog.show();
		ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("name", "mobile");
		map1.put("value", user.mobile);
		params.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "commentid");
		map2.put("value", commentId);
		params.add(map2);

		new JsonRequestThread(this, 
				BaseBean.class,
				"http://203.0.113.10:8030/wxxm/comment_addlaud.json",
				params, 
				handler, 
				38).start(); 
	}

	//显示赞列表对话框
	public void showApplaudDialog(UserApplaudListBean data) {

		// A new dialog is built on every call. Its width is the screen width minus 36 pixels, so a
		// 1080-pixel-wide screen gives 1044.
		applaudDialog = AppUtils.createDialog(this, R.layout.comment_applaud_dialog_view,
				new ApplaudDialogListener(this, data));
		applaudDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36, 
				LayoutParams.WRAP_CONTENT);
        applaudDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		applaudDialog.show();
	}


	//加载评论赞列表
	public void loadLauds(String id, int page) {
		// The page is passed in, so refresh asks for 1 and load-more asks for the page after
		// applaudList.page; num is fixed at 10.
		loadingDialog.show();
		ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("name", "num");
		map1.put("value", "10"); 
		params.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "page");
		map2.put("value", page + ""); 
		params.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name", "commentid");
		map3.put("value", id + ""); 
		params.add(map3);

		new JsonRequestThread(this, 
				UserApplaudListBean.class,
				"http://203.0.113.10:8030/wxxm/comment_lauds.json",
				params,
				handler, 34).start(); 
	}

	//加载回复列表
	public void loadSubComments(String id, String fid, String cid, int type, int page) {

		// Unlike most requests here, this one shows no loading dialog first.
		ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("name","num");
		map1.put("value", "10"); 
		params.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name","page");
		map2.put("value", page + ""); 
		params.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name","cid");
		map3.put("value", cid + ""); 
		params.add(map3);

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("name","fid");
		map4.put("value", fid + ""); 
		params.add(map4);

		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("name","parentid");
		map5.put("value", id + ""); 
		params.add(map5);

		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("name","type");
		map6.put("value", type+""); 
		params.add(map6);

		// The reply page is parsed as a single NewsCommentData, not a list bean, and is reported
		// under number 10.
		new JsonRequestThread(this, 
				NewsCommentData.class,
				"http://203.0.113.10:8030/wxxm/comment_sublist.json", 
				params,
				handler, 10).start();
	}
	 



	//显示回复对话框
	public void showReplyDialog() {

		// A fresh dialog spans the full screen width and sits at the bottom; because touching
		// outside does not cancel it, it closes only through its own controls.
		replyDialog = AppUtils.createDialog(this, 
				R.layout.news_send_view, 
				new CommentDialogListener4(this));
		replyDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), LayoutParams.WRAP_CONTENT);
		Window window = replyDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialog_anim_style);
		replyDialog.setCanceledOnTouchOutside(false);
		replyDialog.show();
	}

	//分享文本
	public void shareText(String text) {
		AppUtils.shareWithImage(UserSpaceActivity2.this, "", text);
	}

	//加载评论
	public void loadComments() {
		// Only the first page shows the loading dialog, so loading more pages does not cover the
		// list.
		if(commentPage == 1){
			loadingDialog.show();
		}
		ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("name", "mobile");
		map.put("value", mobile);
		params.add(map);

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("name","num");
		map1.put("value","10"); 
		params.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name","page");
		map2.put("value", commentPage+""); 
		params.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name", "isnome"); 
		map3.put("value", "1"); 
		params.add(map3);


		// mobile selects the space owner; results come back under number 0.
		new JsonRequestThread(this,
				NewsCommentBean.class,
				"http://203.0.113.10:8030/wxxm/mycomment.json",
				params,
				handler,0).start();
	}


	//载入用户信息
	public void loadUserInfo() {
		loadingDialog.show();
		ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("name", "mobile");
		map1.put("value", mobile);
		params.add(map1);

		new JsonRequestThread(this, 
				UserInfoBean.class,
				"http://203.0.113.10:8030/wxxm/userbaseinfo.json",
				params,
				handler, 32).start(); 
	}


	//载入照片
	public void loadPhotos() {
		loadingDialog.show();
		ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("name", "num");
		map1.put("value", "5");
		params.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "page");
		map2.put("value", "1");
		params.add(map2);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("name", "mobile");
		map3.put("value", mobile);
		params.add(map3);	

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("name", "isnome"); 
		map4.put("value", "1"); 
		params.add(map4);

		new JsonRequestThread(this, 
				PhotoListBean.class,
				"http://203.0.113.10:8030/wxxm/paipai_mypiclist.json",
				params,
				handler, 2).start(); 
	}


	//显示照片，共5个位置，最后一个为更多
	public void showPhotoGrid(PhotoListBean list) {
		// An empty photo list hides the whole photo section.
		if(!list.list.isEmpty()){
			photoView.setVisibility(View.VISIBLE);
			int size = list.list.size();
			PhotoListData photo;
			// The caption uses the count field from the response rather than the list size,
			// followed by "张".
			photoCountText.setText(list.count+"张");
			// Slot views are looked up by the composed name user_space_image_i, so the loop relies
			// on at most five items, matching the num of 5 requested in loadPhotos.
			for (int i = 0; i < size; i++) {
				ImageView imageView = (ImageView) findViewById(
						getResources().getIdentifier("user_space_image_"+i, "id", getPackageName()));
				imageView.setOnClickListener(this);
				imageView.setVisibility(View.VISIBLE);
				// Slot 4 always shows the default drawable as the "more" tile, whatever photo sits
				// at index 4.
				if(i == 4){
					imageView.setImageResource(R.drawable.photo_bg_def);
				}else{
					photo = list.list.get(i);
					imageView.setTag(photo);
					// Only the image cache is read here; a missing bitmap leaves the slot's
					// current image unchanged.
					Bitmap bitmap = ImageCache.getInstance().getBitmap(photo.imgtburl);
					if (bitmap != null) {
						if(i == 0){
							// The first slot is scaled to two thirds of the short screen side by
							// half of it minus 20. For example, a short side of 720 gives 480 by
							// 340.
							bitmap = BitmapLoader.scaleBitmap(bitmap, BaseApp.screenShortSide * 2/3, BaseApp.screenShortSide/2 -20);
						}
						imageView.setImageBitmap(bitmap);
					}
				}
			}
			// Unused slots below 4 are hidden, and slot 4 stays as the "more" tile. For example,
			// two photos hide slots 2 and 3 and keep slot 4.
			if(size < 5){
				for (int i = size; i < 5; i++) {
					ImageView imageView = (ImageView) findViewById(
							getResources().getIdentifier("user_space_image_"+i, "id", getPackageName()));

					if(i == 4){
						imageView.setOnClickListener(this);
						imageView.setImageResource(R.drawable.photo_bg_def);
					}else{
						imageView.setVisibility(View.GONE);
					} 
				}
			}
		}else{
			photoView.setVisibility(View.GONE);
		}
	}


	public void showPeopleList(SimpleNewsBean list) {
		// The people adapter is replaced on every call, and the list and its title are revealed
		// only once data arrives.
		peopleAdapter = new PeopleUserAdapter(this, list, this);
		peopleList.setAdapter(peopleAdapter);
		peopleList.setVisibility(View.VISIBLE);
		peopleTitleView.setVisibility(View.VISIBLE);
	}

	//绑定头部
	public void bindHeader() {
		nameText.setText(userName);
		// On a cache hit the avatar is scaled to 130 by 130 and made round. On a miss, a download
		// thread reports through the handler under number 52.
		Bitmap bitmap = ImageCache.getInstance().getBitmap(avatarUrl);
		if (bitmap != null) {
			Bitmap roundBitmap = BitmapLoader.toRoundBitmap(BitmapLoader.scaleBitmap(bitmap, 130, 130));
			avatarImage.setImageBitmap(roundBitmap);
		} else {
			new ImageDownloadThread(handler, avatarUrl, 52).start();
		} 

		// Clearing the adapter leaves only the header showing until showCommentList supplies
		// comments.
		commentList.setAdapter(null);
	} 

	//给用户点赞
	public void praiseUser() {
		UserBean user = UserBean.getLoginUser();
		if (user == null) {
			// Code 13 makes onActivityResult call praiseUser again once a login exists.
			UserBean.showLoginInfo(UserSpaceActivity2.this, 13);
			return;
		}
		loadingDialog.show();
		ArrayList<HashMap<String, Object>> params = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("name", "mobile");
		map1.put("value", user.mobile);
		params.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("name", "tomobile");
		// mobile is the logged-in user who gives the praise; tomobile is the owner of this space.
		map2.put("value", mobile);
		params.add(map2);

		new JsonRequestThread(this, 
				BaseBean.class,
				"http://203.0.113.10:8030/wxxm/userbaseinfo_addlaud.json",
				params,
				handler, 
				35).start(); 
	}

	


	@Override
	public void onRefresh() {
		// Refresh restarts comments at page 1 and reloads photos and user info; the people list
		// and peoplePage are left as they are.
		commentPage = 1;
		loadPhotos();
		loadUserInfo(); 
		loadComments();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request, so the request asks for the next page.
		commentPage = commentPage + 1;
		loadComments();
	}

	//显示点赞对话框
	public void showPraiseDialog() {
		// The dialog is built once, on first use, and then reused; touching outside closes it.
		if (praiseDialog == null) {
			praiseDialog = AppUtils.createDialog(this, R.layout.praise_dialog,
					new UserSpaceVoteDialogListener(this));
			praiseDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 36,
					LayoutParams.WRAP_CONTENT);
			praiseDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			praiseDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			praiseDialog.setCanceledOnTouchOutside(true);
		}
		praiseDialog.show();
	}


	public void initViews() {
		commentList = (XListView) findViewById(R.id.user_space_list);
		View headerView = LayoutInflater.from(UserSpaceActivity2.this).inflate(
				R.layout.user_space_activity_header, null);
		contentView = headerView.findViewById(R.id.user_space_content_view);
		// Math.random()*100 truncates to 0 through 99, and % 3 gives 0, 1 or 2. For example, 0.57
		// gives 57, then 0, which picks drawable user_bg_0.
		int random = (int) (Math.random()*100) % 3;
		int resId = getResources().getIdentifier("user_bg_"+random, "drawable", getPackageName());
		contentView.setBackgroundResource(resId);

		avatarImage = (ImageView) headerView.findViewById(R.id.my_space_avatar_image);
		avatarImage.setOnClickListener(this);
		headerView.findViewById(R.id.back_view).setOnClickListener(this);

		praiseView = headerView.findViewById(R.id.user_space_praise_view);
		praiseView.setOnClickListener(this);
		
		//参与人
		peopleTitleView = headerView.findViewById(R.id.user_space_people_title_view);
		peopleList = (XScrollListView) headerView.findViewById(R.id.user_space_people_list);
		// The casts pick which setXListViewListener overload applies: the people list uses the
		// view-aware XListViewListener2 and the comment list uses XListViewListener.
		peopleList.setXListViewListener((XListViewListener2) this);
		// Load-more starts off for both lists.
		peopleList.setPullLoadEnable(false);
		
		commentTitleView = headerView.findViewById(R.id.user_space_comment_title_view);
		photoView = headerView.findViewById(R.id.user_space_photo_view);

		praiseCountText = (TextView) headerView.findViewById(R.id.user_space_praise_text);
		photoCountText = (TextView) headerView.findViewById(R.id.user_space_photo_count_text);

		nameText = (TextView) headerView.findViewById(R.id.my_space_name_text);

		// The header becomes part of the comment list, so the whole screen scrolls as one list.
		commentList.addHeaderView(headerView);
		commentList.setXListViewListener((XListViewListener) this);
		commentList.setPullLoadEnable(false);

		// Every request method that shows the loading dialog depends on this line having run.
		loadingDialog = new LoadingDialog(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful returns are handled; the request codes match those given to
		// UserBean.showLoginInfo in addLaud (33), praiseUser (13) and the send button (12).
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			UserBean user;
			String commentStr;
			switch (requestCode) {
			case 33: // 登录后点赞
				user = UserBean.getLoginUser();
				if (user == null) {
					return;
				}
				addLaud(selectedId);
				break;
			case 13:
				if (UserBean.getLoginUser() != null) {
					praiseUser();
				}
				break;

			// The send-button checks are repeated here because the login screen interrupted the
			// original click.
			case 12: // 登录后回复评论
				user = UserBean.getLoginUser();
				if (user == null) {
					return;
				}
				commentStr = commentInput.getText().toString().trim();
				if (commentStr.equals("") || commentStr.length() == 0) {
					BaseApp.showToast("评论内容不能为空");
					return;
				}
				if (replyTarget != null) {
					submitComment(user, commentStr, replyTarget.id + "", replyTarget.fid, replyTarget.cid, replyTarget.type);
				}  
				break;
			default:
				break;
			}
		}
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.BrowserThemeDefault);
		setContentView(R.layout.user_space_activity);

		// mobile names the space owner and goes into most requests; a missing extra leaves it
		// null.
		mobile = getIntent().getStringExtra("mobile");
		userName = getIntent().getStringExtra("userName");										  
		avatarUrl = getIntent().getStringExtra("userAvatar");
		 

		// initViews must come first because bindHeader and every load method use the views and the
		// loading dialog it creates.
		initViews();
		bindHeader(); 
		loadBrokeList();
		loadPhotos();
		loadUserInfo();
		loadComments();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves key events to their default handling.
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	public void onLoadMore(View view) {
		switch (view.getId()) {
		case R.id.comment_applaud_list: 
			// applaudList.page is the last page loaded, so this asks for the one after it with the
			// same selectedId.
			loadLauds(selectedId, applaudList.page + 1);
			break;   


		case R.id.user_space_people_list:
			peoplePage = peoplePage + 1;
			loadBrokeList();
			break;   

			


		case R.id.comment_group_hotlist: 
			// subPage goes back to 1 when load-more comes from a different group than last time,
			// so one group's page does not carry over to another.
			int groupPosition = (Integer) view.getTag(R.string.subscrip_group_position); 
			if(lastGroupPosition != groupPosition){
				subPage = 1;
			}
			lastGroupPosition = groupPosition;
			NewsCommentData data = (NewsCommentData) view.getTag();
			// Only type 1 sends the comment's own cid; other types send "0" in its place.
			if(data.type == 1){
				loadSubComments(data.id, data.fid, data.cid, data.type, subPage);
			}else{
				loadSubComments(data.id, data.fid, "0", data.type, subPage);
			}
			break;  
		}
	} 

	@Override
	public void onRefresh(View view) {
		switch (view.getId()) { 
		// Only the applaud list handles view-aware refresh, and it restarts at page 1.
		case R.id.comment_applaud_list: 
			loadLauds(selectedId, 1);
			break;  
		}
	}

	//点赞
	@Override
	public void setPopApplaud(View v) {
		switch (v.getId()) {
		case R.id.comment_group_list_comment_content_view:
			// selectedId is set before addLaud so that a login redirect (code 33) retries the same
			// comment.
			selectedId = ((NewsCommentData) v.getTag()).id;
			addLaud(selectedId);
			break;

		case R.id.comment_child_hotlist_content_view:
			selectedId = ((NewsCommentSubData) v.getTag()).id;
			addLaud(selectedId);
			break;
		}
	}

	//复制文本
	@Override
	public void setPopCopy(View v) {
		switch (v.getId()) {
		case R.id.comment_group_list_comment_content_view:
			NewsCommentData data = (NewsCommentData) v.getTag();
			// The copied text is the comment content, "---", the title of the comment at
			// groupPosition, then the shared text. groupPosition was stored when the popup was
			// opened in onClick.
			String text = data.content+"---"+commentAdapter.getComment(groupPosition).articletitle+NewsDetailActivity3.getShareText();
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(text);
			BaseApp.showToast("复制成功");
			break; 


		case R.id.comment_child_hotlist_content_view:
			NewsCommentSubData data2 = (NewsCommentSubData) v.getTag();
			String text2 = data2.content+"---"+commentAdapter.getComment(groupPosition).articletitle+NewsDetailActivity3.getShareText();
			ClipboardManager cmb2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb2.setText(text2);
			BaseApp.showToast("复制成功");
			break;
		}
	} 

	//设置回复
	@Override
	public void setPopReply(View v) {
		// Only top-level comments open the reply dialog; reply rows do nothing here.
		switch (v.getId()) {
		case R.id.comment_group_list_comment_content_view:
			showReplyDialog();
			break; 
		}
	}


	//设置分享
	@Override
	public void setPopShare(View v) {
		switch (v.getId()) {
		case R.id.comment_group_list_comment_content_view:
			NewsCommentData data = (NewsCommentData) v.getTag();
			shareText(data.content+"---"+commentAdapter.getComment(groupPosition).articletitle+"---"+NewsDetailActivity3.getShareText());
			break;


		case R.id.comment_child_hotlist_content_view:
			NewsCommentSubData data2 = (NewsCommentSubData) v.getTag();
			shareText(data2.content+"---"+commentAdapter.getComment(groupPosition).articletitle+"---"+NewsDetailActivity3.getShareText());
			break; 
		}
	}

	@Override
	public void setPopSpace(View v) {
		// The tag is expected to be a NewsCommentSubData; the extras use the same keys onCreate
		// reads, so the user's space opens in a new instance of this screen.
		NewsCommentSubData data = (NewsCommentSubData) v.getTag();
		Intent intent = new Intent(this, UserSpaceActivity2.class);
		intent.putExtra("userName", data.username);
		intent.putExtra("userAvatar", data.iconurl);
		intent.putExtra("mobile", data.mobile);
		startActivity(intent);
	}
}
