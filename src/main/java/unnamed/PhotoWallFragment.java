/*
 * Shows a pull-to-refresh grid of photos for one period, fetched nine per page from one JSON
 * endpoint and voted on through another. Requests run on JsonRequestThread and report back through
 * PhotoWallHandler, which replaces or extends photoList and drives the adapter. The handler also
 * reads and changes page and clickedPosition. Voting needs a logged-in user; without one, vote
 * asks for login with request code 112 and onActivityResult retries the vote. A RESULT_OK return
 * from ShowImageActivity under code 32 marks the tapped photo as voted locally, without reloading.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PhotoListBean;
import com.drarenix.weather.bean.PhotoListData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.photo.ShowImageActivity;
import com.drarenix.weather.widget.PullToRefreshView;
import com.drarenix.weather.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoWallFragment extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener,
		ActivityResultListener,
		OnPullRefreshListener,
		OnPullLoadListener{

	/**
	 * Replies to both requests arrive here: what 2 for the photo list and 13 for a vote.
	 */
	Handler handler = new PhotoWallHandler(this);
	PhotoListBean photoList;
	PhotoWallAdapter adapter;
	PullToRefreshView pullToRefreshView;
	ScrollGridView gridView;
	/**
	 * Page number sent with list requests. Page 1 replaces the list and higher pages append; the
	 * handler steps the number back after a failed load.
	 */
	int page = 1;
	/**
	 * Photo chosen through its vote button, kept so the vote can be retried after login.
	 */
	PhotoListData votedPhoto;
	/**
	 * Period id sent as timeid. It stays empty until setTimeId is called.
	 */
	String timeId = "";
	Dialog voteDialog;
	/**
	 * Index into photoList of the last tapped photo. Both a vote reply and onActivityResult update
	 * the entry at this index.
	 */
	int clickedPosition = 0;
	LoadingDialog progressDialog;
	
	public PhotoWallFragment(Context context, LoadingDialog dialog) {
		super(context);
		this.context = context;
		this.progressDialog = dialog;
	}

	/**
	 * Views must be bound before any load, because the handler uses pullToRefreshView and
	 * gridView.
	 */
	public void init() {
		super.init();
		inflateView(R.layout.photo_wall_pageview);
		bindViews();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// 32 is the request code used to open ShowImageActivity, which sets RESULT_OK after a
			// successful vote. The tapped entry is therefore updated in place.
			if (requestCode == 32) {
				Logger.log("onTabActivityResult", "onTabActivityResult");
				photoList.list.get(clickedPosition).isvote = "1";
				photoList.list.get(clickedPosition).votes ++;
				adapter.notifyDataSetChanged();
			}else if(requestCode == 112){
				if(UserBean.getLoginUser() != null){
					vote(votedPhoto.id);
				}
			}
		}
	} 
	
	public void setupAdapter(){
		adapter = new PhotoWallAdapter(context, photoList, this);
		gridView.setAdapter(adapter);
	}

	public void onPullLoad(PullToRefreshView view) {
		// If this page fails, the handler decrements page again so the next pull retries it.
		page ++;
		loadPhotos();
	}
	
	public void onPullRefresh(PullToRefreshView view) {
		page = 1;
		loadPhotos();
	}
	
	/**
	 * Changing the period restarts at page 1, so the grid is replaced rather than extended.
	 */
	public void setTimeId(String id){
		timeId = id;
		page = 1;
		loadPhotos();
	}
	
	public void vote(String id){
		UserBean userBean = UserBean.getLoginUser();
		// With no logged-in user, shows the login prompt with request code 112 and returns without
		// sending. The answer comes back through onActivityResult.
		if(userBean == null){
			UserBean.showLoginInfo(context, 112);
			return;
		}
		progressDialog.show();
		// Parameters are sent as a list of name/value maps, here id and mobile.
		ArrayList params = new ArrayList();
		HashMap param = new HashMap();
		param.put("name", "id");
		param.put("value", id);
		params.add(param);
		param = new HashMap();
		param.put("name", "mobile");
		param.put("value", userBean.mobile);
		params.add(param);
		// what 13 routes the reply to the vote branch of PhotoWallHandler.
		new JsonRequestThread(context, BaseBean.class, "http://203.0.113.1:8030/wxxm/paipai_vote.json", params, handler, 
				13).start();
	}
	
	public void loadPhotos() {
		// Only the first page shows the blocking dialog; later pages rely on the pull-to-load
		// indicator. The handler dismisses the dialog either way.
		if(page == 1){
			progressDialog.show();
		}
		ArrayList params = new ArrayList();
		HashMap param = new HashMap();
		param.put("name", "num");
		// Page size is fixed at nine photos.
		param.put("value", "9");
		params.add(param);
		param = new HashMap();
		param.put("name", "page");
		param.put("value", page + "");
		params.add(param);
		param = new HashMap();
		param.put("name", "timeid");
		param.put("value", timeId);
		params.add(param);
		UserBean userBean = UserBean.getLoginUser();
		// mobile is sent only for a logged-in user.
		if(userBean != null){
			param = new HashMap();
			param.put("name", "mobile");
			param.put("value", userBean.mobile);
			params.add(param);
		}
		// The reply comes back as message 2.
		new JsonRequestThread(context, PhotoListBean.class, "http://203.0.113.1:8030/wxxm/paipai_piclist.json", params, handler, 
				2).start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Loads only while no adapter exists. The handler creates the adapter after a non-empty
		// first page, so later resumes keep the grid already shown.
		if(adapter == null){
			loadPhotos();
		}
	}
	
	public void bindViews() {
		pullToRefreshView = (PullToRefreshView)findView(R.id.photo_wall_pullToRefreshView);
		gridView = (ScrollGridView)findView(R.id.photo_wall_gridView);
		gridView.setOnItemClickListener(this);
		pullToRefreshView.setOnPullLoadListener((OnPullLoadListener) this);
		pullToRefreshView.setOnPullRefreshListener((OnPullRefreshListener) this);
	}

	public void showVoteDialog() {
		VoteDialogInitializer2 initializer = new VoteDialogInitializer2(this);
		voteDialog = AppUtils.createDialog(context, R.layout.vote_dialog, initializer);
		// Dialog width is the screen width less 36 pixels; a 720-pixel display gives 684.
		voteDialog.getWindow().setLayout(((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - 36, LayoutParams.WRAP_CONTENT);
		voteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		voteDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		voteDialog.setCanceledOnTouchOutside(true);
		voteDialog.show();
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.photo_wall_grid_vote_view:
			// The plain tag must hold a PhotoListData and the keyed tag an Integer position, or
			// these casts throw.
			votedPhoto = (PhotoListData)view.getTag();
			clickedPosition = (Integer)view.getTag(R.string.subscrip_group_position);
			// A vote is sent only when votestatus is 2; in other states the tap does nothing.
			if(votedPhoto.votestatus == 2){
				vote(votedPhoto.id);
			}
			break;
		case R.id.photo_wall_grid_content_view:
		case R.id.photo_wall_grid_image:
			PhotoListData data = (PhotoListData)view.getTag();
			clickedPosition = (Integer)view.getTag(R.string.subscrip_group_position);
			// Opens the photo detail with request code 32, so a vote made there is reflected on
			// return.
			Intent intent = new Intent(context, ShowImageActivity.class);
			intent.putExtra("id", data.id);
			intent.putExtra("imgtburl", data.imgtburl);
			((Activity) context).startActivityForResult(intent, 32);
			break;
		}
	}

	/**
	 * Unlike onClick, this path leaves clickedPosition unchanged. The code 32 handling in
	 * onActivityResult uses whatever position was last stored.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Logger.log("position", "position  " + position);
		PhotoListData data = adapter.getPhotoData(position);
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("id", data.id);
		((Activity) context).startActivityForResult(intent, 32);
	}

	
}
