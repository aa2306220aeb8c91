/*
 * Hosts two swipeable pages, a photo wall and a featured list, kept in step with a row of tabs in
 * a GridView, plus a flow for posting a photo. The camera or gallery result is saved to
 * AppConfig.cameraImagePath, rotated by EXIF, sent through the system crop with code 22, then
 * handed to PostPhotoActivity with code 52; imageUri and pickSource carry state between these
 * onActivityResult calls. A comment badge compares the intent's count with a per-article cache
 * file to show it as read or unread. Day and week time lists, and the comment count, are requested
 * through JsonRequestThread and delivered to one shared handler under distinct codes.
 */
package com.drarenix.weather.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseNoTitleActivity;
import com.drarenix.weather.bean.CommentCountBean;
import com.drarenix.weather.bean.FirstOpenBean;
import com.drarenix.weather.bean.PhotoTimeBean;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppGroupListBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.comment.CommentListActivity;
import com.drarenix.weather.market.LoginPrizeActivity;
import com.drarenix.weather.news.NewsTipActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityResultListener;
import unnamed.AppConfig;
import unnamed.BaseView;
import unnamed.BitmapLoader;
import unnamed.AppGridAdapter;
import unnamed.AppUtils;
import unnamed.SharePopup2;
import unnamed.EndDateDialogSetup;
import unnamed.FileStore;
import unnamed.HandyPhotoHandler;
import unnamed.ImageFeaturedPage;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.PhotoDialogSetup;
import unnamed.PhotoTimeAdapter;
import unnamed.PhotoWallFragment;
import unnamed.PopupViewBinder;
import unnamed.StartDateDialogSetup;
import unnamed.ViewPagerAdapter;

public class HandyPhotoActivity extends BaseNoTitleActivity 
		implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	int startIndex = 1;
	
	private HorizontalScrollView appScroll;
	ViewPager pager;
	GridView appGrid;
	View postView;
	PopupWindow popupWindow;
	
	private ViewPagerAdapter pagerAdapter;
	AppGridAdapter gridAdapter;
	LoadingDialog loadingDialog;
	/**
	 * Pages built by setupPages; an index here matches a tab position and currentPage.
	 */
	public ArrayList pages = new ArrayList();
	
	/**
	 * Index of the visible page, updated by tab clicks, page swipes and the post-photo result.
	 */
	int currentPage=0;
	
	public Dialog dayDialog;
	public Dialog weekDialog;
	Dialog avatarDialog;
	/**
	 * 1 after the camera, 2 after the gallery. It is set before the crop starts and read when the
	 * crop result (22) arrives.
	 */
	public int pickSource=0;
	
	public PhotoTimeAdapter dayPicker;
	public PhotoTimeAdapter weekPicker;
	/**
	 * Selections that are restored into the pickers each time a dialog is reopened.
	 */
	public int dayIndex = 0;
	public int weekIndex = 0;
	/**
	 * While these are null, a photo_pop_data click requests the times instead of opening the
	 * picker.
	 */
	public PhotoTimeBean dayTimeBean;
	public PhotoTimeBean weekTimeBean;

	/**
	 * Holds the crop output file URI set when the crop starts, so the code 22 branch can read the
	 * cropped image.
	 */
	Uri imageUri;
	
	//评论
	String collectionUrl = "";
	View commentView;
	public String articleId;
	String title;
	public int commentCount;
	public TextView commentCountText;
	TextView titleText;
	
	View moreView;

	
	
	/**
	 * 裁剪图片方法实现
	 * @param uri
	 */
	public static String startCrop(Context context, Uri uri, int width, int height, int requestCode) {
		// The crop result goes to a new timestamped JPEG under cropDir, and that path is returned
		// to the caller. The context must be an Activity because of the cast below. Callers pass
		// the decoded image size, so for an 800x600 image the aspect is 800:600 and the output is
		// 800x600.
		String path = AppConfig.cropDir+System.currentTimeMillis()+".jpg";
		
	    Uri imageUri = Uri.fromFile(new File(path));
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    intent.putExtra("crop", "true");
	    // aspectX aspectY 是宽高的比例
	    intent.putExtra("aspectX", width);
	    intent.putExtra("aspectY", height);
	    // outputX outputY 是裁剪图片宽高
	    intent.putExtra("outputX", width);
	    intent.putExtra("outputY", height);
	    intent.putExtra("scale", true);

	    intent.putExtra("output", imageUri);

	    // With no bitmap in the returned intent, the result is read back from the output file.
	    intent.putExtra("return-data", false);

	    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	    intent.putExtra("noFaceDetection", true);
	    ((Activity)context).startActivityForResult(intent, requestCode);
	    return path;
	}
	/**
	 * Requests this article's comment count with type "2", the same type passed to
	 * CommentListActivity; the result arrives on handler with code 555.
	 */
	private void loadCommentCount(){
		
		ArrayList<HashMap> params = new ArrayList<HashMap>();
		HashMap id_p = new HashMap();
		id_p.put("name", "id");
		id_p.put("value", articleId);
		params.add(id_p);
		
		HashMap type = new HashMap();
		type.put("name", "type");
		type.put("value", "2");
		params.add(type);
		
		UserBean userBean = UserBean.getLoginUser();
		if (userBean != null) {
			HashMap mobile = new HashMap();
			mobile.put("name", "mobile");
			mobile.put("value", userBean.mobile);
			params.add(mobile);
		}

		
		JsonRequestThread jsonThread = new JsonRequestThread(this, 
				CommentCountBean.class, 
				"http://203.0.113.10:8030/wxxm/comment_amount.json", 
				params, handler, 555);

		jsonThread.start();
		
	}

	/**
	 * Shared by every request here; results are told apart by code (2 day times, 3 week times, 555
	 * comment count).
	 */
	Handler handler = new HandyPhotoHandler(this);	
	
	/**
	 * With storage mounted, the file at cameraImagePath is decoded scaled to imageWidth and
	 * rewritten. Otherwise the thumbnail in the intent's "data" extra is saved there instead, and
	 * nothing happens if the intent is null.
	 */
	public void handleCameraResult(Intent data){
		Bitmap photo;
		if (AppUtils.isExternalStorageMounted()) {
			photo = BitmapLoader.decodeFileScaled(AppConfig.cameraImagePath, imageWidth);
			Logger.log("cameraResult", "存储卡可用");

			// 存到文件
			FileStore.saveBitmap(new File(AppConfig.cameraImagePath),photo);
		} else {

			if(data==null) return;
			
			// 缩略图
			photo = (Bitmap) data.getExtras().get("data"); 
			Logger.log("cameraResult", "存储卡no可用");
			
			// 存到文件
			FileStore.saveBitmap(new File(AppConfig.cameraImagePath),photo);
		}
	}
	public void showMorePopup(View v, int index){
		
		// The binder receives the current page index for the popup layout.
		popupWindow = SharePopup2.showInflatedPopup(this, R.layout.photo_header_popview, v, new PopupViewBinder(this, index), false);
	}	
	/**
	 * Builds one page per group: id 1 becomes a PhotoWallFragment, id 2 an ImageFeaturedPage, and
	 * other ids are skipped, so page indices follow only the kept groups. A null result changes
	 * nothing.
	 */
	public void setupPages(SunscripAppGroupListBean result){
		if(result!=null){
			
			pages.clear();
			
			SunscripAppChildListBean userData;
			BaseView page;
			int size = result.groupList.size();
			for(int i=0; i<size; i++){
				userData = result.groupList.get(i);
				if(userData.id == 1){
					
					page = new PhotoWallFragment(this, loadingDialog);
				}
				else if(userData.id == 2){
					page = new ImageFeaturedPage(this, loadingDialog);
				}
				else{
					continue;
				}
				
				pages.add(page);
			}
			
			pager = (ViewPager)findViewById(R.id.app_pager);
			pager.setOnPageChangeListener(this);
			pagerAdapter = new ViewPagerAdapter(pages);
			pager.setAdapter(pagerAdapter);
			
			// The current page's onResume is called explicitly here, as it is whenever a page
			// becomes current.
			if(pages.size()>0){
				pager.setCurrentItem(currentPage);
				((BaseView)pages.get(currentPage)).onResume();
			}
		}
	}
	public void showFirstOpenTips(){
    	// A per-install flag file. If it is missing, a new bean is used; when isPhotoTips is set,
    	// the tip screen is shown once and the flag is saved as false so it does not appear again.
    	FirstOpenBean bean = (FirstOpenBean) FirstOpenBean.getStaticCache("/data/data/com.drarenix.weather/opensetting.drarenix2");
    	if(bean == null){
    		bean = new FirstOpenBean();
    	}
    	
    	if(bean.isPhotoTips){
    		Intent intent = new Intent(this, NewsTipActivity.class);
    		intent.putExtra("type", 1);
    		startActivity(intent);
    		
    		bean.isPhotoTips = false;
    		bean.save("/data/data/com.drarenix.weather/opensetting.drarenix2");
    	}
	}
	/**
	 * Each tab gets an equal share of the short screen side minus 36 px. For example, 720 px with
	 * 2 tabs gives 342 px columns and a 684 px wide grid.
	 */
	public void setupGrid(SunscripAppGroupListBean result){
		
		gridAdapter = new AppGridAdapter(this, result);
		int columnPadding = 36;
		int column = (BaseApp.screenShortSide-columnPadding)/gridAdapter.getCount();
		int type2 = (BaseApp.screenShortSide-24)/gridAdapter.getCount();
		TableRow.LayoutParams params = new TableRow.LayoutParams(gridAdapter.getCount()*column,LayoutParams.WRAP_CONTENT);
		
		appGrid.setColumnWidth(column);
		appGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		appGrid.setNumColumns(gridAdapter.getCount());
		appGrid.setAdapter(gridAdapter);
		appGrid.setLayoutParams(params);
		appGrid.setSelection(0);
	}

	/**
	 * Day times use type "1" and code 2; loadWeekTimes hits the same endpoint with type "2" and
	 * code 3.
	 */
	public void loadDayTimes(){
		ArrayList<HashMap> params = new ArrayList<HashMap>();
		
		
		HashMap typeParam = new HashMap();
		typeParam.put("name", "type");
		typeParam.put("value", "1");
		params.add(typeParam);
		
		JsonRequestThread jsonThread = new JsonRequestThread(this, 
				PhotoTimeBean.class, 
				"http://203.0.113.10:8030/wxxm/paipai_daytime.json", 
				params, handler, 2);

		jsonThread.start();
	}
	public void loadWeekTimes(){
		ArrayList<HashMap> params = new ArrayList<HashMap>();
		
		
		HashMap typeParam = new HashMap();
		typeParam.put("name", "type");
		typeParam.put("value", "2");
		params.add(typeParam);
		
		JsonRequestThread jsonThread = new JsonRequestThread(this, 
				PhotoTimeBean.class, 
				"http://203.0.113.10:8030/wxxm/paipai_daytime.json", 
				params, handler, 3);

		jsonThread.start();
	}
	/**
	 * The dialog is created on first use and then reused; a reopened dialog gets its picker set
	 * back to dayIndex. Its size is the display width minus 36 and height minus 86.
	 */
	public void showDayPicker(){
		if(dayDialog!=null){
			dayPicker.setSelectedIndex(dayIndex);
		} else {
            dayDialog = AppUtils.createDialog(this, R.layout.traffic_query_dialog_view, new StartDateDialogSetup(this));
            dayDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 4*9, getWindowManager().getDefaultDisplay().getHeight() - 86);
            dayDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);  
        }
		
		dayDialog.show();
	}	
	public void showWeekPicker(){
		if(weekDialog!=null){
			weekPicker.setSelectedIndex(weekIndex);
		} else {
            weekDialog = AppUtils.createDialog(this, R.layout.traffic_query_dialog_view, new EndDateDialogSetup(this));
            weekDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 4*9, getWindowManager().getDefaultDisplay().getHeight() - 86);
            weekDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);  
        }
		
		weekDialog.show();
	}	
	public void initViews(){
		
		commentView = findViewById(R.id.handy_show_comment_view);
		commentView.setOnClickListener(this);
		postView = findViewById(R.id.handy_photo_post_view);
		
		postView.setOnClickListener(this);
		
		findViewById(R.id.news_back_view).setOnClickListener(this);
		findViewById(R.id.handy_show_comment_view).setOnClickListener(this);
		titleText = (TextView)findViewById(R.id.title_text);
		commentCountText = (TextView)findViewById(R.id.comment_count_text);
		
		loadingDialog = new LoadingDialog(this);
		appGrid = (GridView)findViewById(R.id.app_grid);
		appGrid.setOnItemClickListener(this);
		appGrid.setOnItemSelectedListener(this);
		
		moreView = findViewById(R.id.handy_more_view);
		moreView.setOnClickListener(this);

		appScroll = (HorizontalScrollView)findViewById(R.id.app_scroll);
	}
	
	private boolean pageTouched;
	private boolean outsideTouch;
	
	/**
	 * Target width when decoding camera images for rotation and saving.
	 */
	int imageWidth = BaseApp.screenLongSide-180;
	int screenSize = BaseApp.screenShortSide;
	
	/**
	 * Reads the EXIF rotation of the saved capture, rotates the decoded bitmap, and replaces the
	 * file with the result. If decoding or rotating yields null, the file is left untouched.
	 */
	public void rotateCapturedImage(){
		Bitmap sourceBitmap = BitmapLoader.decodeFileScaled(AppConfig.cameraImagePath, imageWidth);

		if(sourceBitmap==null) return;
		
		File mFile = new File(AppConfig.cameraImagePath);
		int rotateDegree = AppUtils.readExifRotation(mFile.getAbsolutePath());
		Bitmap newBitmap = AppUtils.rotateBitmap(rotateDegree, sourceBitmap);
		if (newBitmap == null) return;

		
		if (mFile.exists()) {
			mFile.delete();
			Logger.log("rotaingImageView", "mFile.delete()");
		}

		FileStore.saveBitmap(new File(AppConfig.cameraImagePath),newBitmap);
	}
	public void pickImageFromGallery(){
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		
		// Request code 13 selects the gallery branch in onActivityResult.
		startActivityForResult(intent, 13);
	}
	public void showAvatarDialog(){

		avatarDialog = AppUtils.createDialog(this, R.layout.dialog_replace_avatar_view, new PhotoDialogSetup(this));
		avatarDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth() - 4*9, LayoutParams.WRAP_CONTENT);
		avatarDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);  
		avatarDialog.show();
	}
	public void takePhoto(){
		String path=AppConfig.cameraImagePath;//图片存储路径
		
		File file = new File(path);
		// Removes any earlier capture first, so an old file is not read as the new photo.
		if(file.exists()) file.delete();

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Without mounted storage no output file is given, and the camera's thumbnail extra is
		// used through handleCameraResult.
		if (AppUtils.isExternalStorageMounted()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		}
		startActivityForResult(intent, 12);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The current page sees every result, whatever its code or status, before this activity
		// handles it, but only if it implements ActivityResultListener.
		if(!pages.isEmpty()&&currentPage<pages.size()){
			BaseView page = (BaseView)pages.get(currentPage);
			if(page instanceof ActivityResultListener){
				((ActivityResultListener) page).onActivityResult(requestCode, resultCode, data);
			}
		}

		if (resultCode == RESULT_OK) {
			 switch (requestCode) {

	        // Camera path: fill the file if needed, fix rotation, then crop at the image's own
	        // size with code 22. The crop is skipped if the file cannot be decoded.
	        case 12:

	        	pickSource = 1;
	        	if (!AppUtils.isExternalStorageMounted()) handleCameraResult(data);
	            rotateCapturedImage();
	            
	    		Uri afterCameraUri = Uri.fromFile(new File(AppConfig.cameraImagePath));
	            Bitmap originCameraImg = BitmapLoader.decodeUriScaled(this, afterCameraUri);
	            if (originCameraImg == null) break;
	            imageUri = Uri.fromFile(new File(startCrop(this, afterCameraUri, originCameraImg.getWidth(), originCameraImg.getHeight(), 22)));
	            
	            break;
	        // Gallery path: a decoded copy is saved to cameraImagePath and rotated, but the crop
	        // itself starts from the gallery URI.
	        case 13:
	        	pickSource = 2;
	        	
	            imageUri = data.getData();
	            Bitmap originPhotoImg = BitmapLoader.decodeUriScaled(this, imageUri);
	            if (originPhotoImg == null) break;
	            // 存到文件
	            FileStore.saveBitmap(new File(AppConfig.cameraImagePath),originPhotoImg);
	            
	            rotateCapturedImage();
	            
	            imageUri = Uri.fromFile(new File(startCrop(this, data.getData(), originPhotoImg.getWidth(), originPhotoImg.getHeight(), 22)));
	            
	            break;
	            
	        case 22:
	        	// For either source, the crop output at imageUri is decoded and saved to cameraImagePath.
	        	if(pickSource == 1) {
	        		FileStore.saveBitmap(new File(AppConfig.cameraImagePath), AppUtils.decodeUri(this, imageUri));
	        		// Request code 52 resets the tabs once the post screen returns OK.
	        		startActivityForResult(new Intent(this, PostPhotoActivity.class), 52);
	        	}else if(pickSource == 2){
	        		if(imageUri!=null){
	        			
	            		Bitmap photo = AppUtils.decodeUri(this, imageUri);
	        			// 存到文件
	            		FileStore.saveBitmap(new File(AppConfig.cameraImagePath),photo);
	            		
	            		startActivityForResult(new Intent(this, PostPhotoActivity.class), 52);
	        		}

	        	}
	        	break;
				
			// After a post, both tabs and the pager return to the first page, and the wall's time
			// id and the day selection are cleared.
			case 52:
				
				currentPage = 0;
				appGrid.setSelection(0);
				pager.setCurrentItem(0);
				((PhotoWallFragment)pages.get(0)).setTimeId("");
				dayIndex = 0;
				break;
			// Adds the returned count to the badge. For example, with 5 shown and 2 returned, the
			// badge reads 7; with no cache, bean.comments starts at 5 and becomes 7, and with a
			// cache its stored value grows by 2 and is marked read.
			case 16:
				int comment = data.getIntExtra("count", 0);
				
				commentCount += comment;
				commentCountText.setVisibility(View.VISIBLE);
				commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
				commentCountText.setText(commentCount+"");
				
				CommentCountBean bean = (CommentCountBean) CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2" + articleId);
				if(bean==null) {
					bean = new CommentCountBean();
					bean.comments = commentCount - comment;
				}
				bean.isRead = 1;
				bean.comments += comment;
				bean.save("/data/data/com.drarenix.weather/commentscount.drarenix2" + articleId);
				break;
				
			default:
				break;
			}
		}
		
		// Superclass handling runs after this activity's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.news_back_view:
			finish();
			break;
		case R.id.dialog_photograph_btn:
			
			// Both picture buttons start their request before closing the dialog they belong to.
			takePhoto();
			avatarDialog.dismiss();
			break;
		case R.id.dialog_pic_btn:
			
			pickImageFromGallery();
			avatarDialog.dismiss();
			break;

		case R.id.cancel_btn:
			avatarDialog.dismiss();
			break;
			
		// Opens the comments with code 16 so a returned count can update the badge. The badge
		// turns grey at once, and a cached count, if any, is marked read.
		case R.id.handy_show_comment_view:

			Intent i = new Intent(this, CommentListActivity.class);
			i.putExtra("cid", "0");
			i.putExtra("fid", articleId);
			i.putExtra("type", "2");
			i.putExtra("isallowcomment", "1");
			i.putExtra("collectionurl", collectionUrl);
			i.putExtra("title", title);
			
			startActivityForResult(i, 16);

			commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
			CommentCountBean bean2 = (CommentCountBean) CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2" + articleId);
			if(bean2!=null){
				bean2.isRead = 1;
				bean2.save("/data/data/com.drarenix.weather/commentscount.drarenix2" + articleId);
			}
			break;
			
		case R.id.handy_more_view:
			showMorePopup(v, currentPage);
			
			break;
			
		case R.id.handy_photo_post_view:
			showAvatarDialog();
			
			break;
		// Page 0 uses day times and page 1 uses week times; each is requested on first need if not
		// yet received. Other pages do nothing.
		case R.id.photo_pop_data:
			if(currentPage==0){
				if(dayTimeBean==null){
					loadDayTimes();
					
				}else{
					
					showDayPicker();
				}
			}
			else if(currentPage==1){
				if(weekTimeBean==null){
					loadWeekTimes();
				}else{
					
					showWeekPicker();
				}
				break;
				
			}
			break;
		case R.id.photo_pop_info:
			
			Intent intent = new Intent(this, LoginPrizeActivity.class);
			intent.putExtra("id", "3");
			startActivity(intent);
			break;
		default:
		
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handy_photo_activity);

		initViews();
		
		// Article URL, id and title come from the starting intent and are later passed to the
		// comment screen.
		collectionUrl = getIntent().getStringExtra("url");
		articleId = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		
		commentCount = getIntent().getIntExtra("comments", 0);

		if(title != null){
			titleText.setText(title);
		}
		
		// The badge is grey only when the cache is marked read and the count is not above its
		// cached total. For example, 10 from the intent against a cached 8 shows the unread style,
		// and a count of 0 leaves the badge untouched.
		if(commentCount>0){
			CommentCountBean bean = (CommentCountBean) CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix2" + articleId);
			if(bean!=null && bean.isRead==1 && commentCount<=bean.comments){
				commentCountText.setBackgroundResource(R.drawable.number_tips_grey_hdip);
			}else{
				commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
			}
			commentCountText.setVisibility(View.VISIBLE);
			commentCountText.setText(commentCount+"");

		}
		loadCommentCount();

		showFirstOpenTips();
		
		// Both time lists are requested at start, so the pickers can usually open without waiting
		// for a request.
		loadDayTimes();
		loadWeekTimes();
	}
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.app_grid:
			// The tab position is used directly as the page index, so tabs and pages must stay in
			// the same order.
			gridAdapter.setSelectedIndex(position);
			gridAdapter.notifyDataSetChanged();
			((BaseView)pages.get(position)).onResume();
		
			pager.setCurrentItem(position);
			currentPage = position;
			break;

		default:
			
			break;
		}
		
	}
	public void onItemSelected(AdapterView parent, View view, int position,
			long arg3) {
		
		
	}
	public void onNothingSelected(AdapterView arg0) {
		
		
	}
	public void onPageScrollStateChanged(int arg0) {
		
		
	}
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}
	/**
	 * Only the first page gets the touch routing in onTouch. The tab strip scrolls to its end when
	 * the selected tab's right edge passes the short screen side, and to its start when the tab
	 * begins left of the screen. For example, a 342 px tab starting at 500 px ends at 842 px, past
	 * 720 px, so the strip scrolls to its end. Pages are resumed only when the tab view exists.
	 */
	public void onPageSelected(int position) {
		
		if(position == 0){
			pager.setOnTouchListener(this);
		}
		else{
			pager.setOnTouchListener(null);
		}
		
		
		appGrid.setSelection(position);
		
		gridAdapter.setSelectedIndex(position);
		gridAdapter.notifyDataSetChanged();
		
		View viewItem=appGrid.getChildAt(position);
		currentPage = position;
	
		
		if(viewItem!=null){
			int width=viewItem.getWidth();
	        int offset[] = new int[2];
	        viewItem.getLocationInWindow(offset);
	        int right=width+offset[0];
			
	        if(right>BaseApp.screenShortSide){
	        	appScroll.smoothScrollTo(appGrid.getWidth(), 0);
	        }else if(right<width){
	        	appScroll.smoothScrollTo(0, 0);
	        }
	        
	        if(pages!=null&&position<pages.size()){
	    		((BaseView)pages.get(position)).onResume();
	    	}
	        
		}
		
        
	}
	@Override
	public void onResume() {
		super.onResume();

		// The first resume builds a fixed two-group list (ids 1 and 2) to set up the tabs and
		// pages; later resumes only resume the current page.
		if(pagerAdapter==null){
			SunscripAppGroupListBean fakeResult = new SunscripAppGroupListBean();
			
			SunscripAppChildListBean data = new SunscripAppChildListBean();
			data.id = 1;
			data.title = "最新";
			fakeResult.groupList.add(data);
			
			data = new SunscripAppChildListBean();
			data.id = 2;
			data.title = "精选";
			fakeResult.groupList.add(data);
			
			setupGrid(fakeResult);
			setupPages(fakeResult);
		}
		else if(!pages.isEmpty()&&currentPage<pages.size()){
			BaseView page = (BaseView)pages.get(currentPage);
			page.onResume();
		}
	}
	/**
	 * Sends touches inside the wall page's header to the header itself. When a touch crosses the
	 * header's edge, an UP is sent to the side being left and a DOWN to the side being entered,
	 * with pageTouched and outsideTouch recording which side had the last events. Returning true
	 * keeps the pager from receiving touches the header took.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		BaseView curPage = (BaseView)pages.get(0);

		View wallView = curPage.getHeaderView();
		Rect wallRect = new Rect();
		if(wallView!=null && wallRect!=null){
			wallView.getLocalVisibleRect(wallRect);
			if(wallRect.contains((int)event.getX(), (int)event.getY())){
				pageTouched = true;
				wallView.onTouchEvent(event);
				if(outsideTouch){
					outsideTouch = false;
					event.setAction(MotionEvent.ACTION_UP);
					v.onTouchEvent(event);
					event.setAction(MotionEvent.ACTION_DOWN);
					wallView.dispatchTouchEvent(event);
				}
				return true;
			}else{
				outsideTouch = true;
				if(pageTouched){
					pageTouched = false;
					event.setAction(MotionEvent.ACTION_UP);
					wallView.dispatchTouchEvent(event);
					event.setAction(MotionEvent.ACTION_DOWN);
					v.dispatchTouchEvent(event);
					return true;
				}
			}
		}
		return false;
	}
	
}
