/*
 * Searches the device contacts by display name, lists each match with its phone number, and lets
 * the user tick numbers to recommend the app by SMS. A search can start from the search button,
 * the Enter key or a suggestion pick. Each one clears the two parallel name and number lists,
 * refills them from the contacts provider, then rebuilds the list adapter. Ticking a number adds
 * it to selectedNumbers and sends it to the server for verification, and the reply goes to the
 * shared handler. onRetry opens the system SMS composer for all selected numbers, and outside
 * helpers reach the activity through its public fields and two static accessors.
 */
package com.drarenix.weather.setting;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.MarketInfoBean;
import com.drarenix.weather.bean.ShareBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.widget.XListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.SearchTextWatcher;
import unnamed.SmsPushListAdapter;
import unnamed.SmsPushMessageHandler;
import unnamed.XListViewListener;

public class SmsPushActivity extends BaseTitleActivity implements 
						View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener, XListViewListener {
	/**
	 * The column order matters because queryContacts reads columns by index: 0 is the name, 1 the
	 * number, 2 the photo id and 3 the contact id.
	 */
	private static final String[] PHONE_PROJECTION = new String[]{  
	    ContactsContract.Contacts.DISPLAY_NAME,
	    ContactsContract.CommonDataKinds.Phone.NUMBER,
	    ContactsContract.CommonDataKinds.Photo.PHOTO_ID,
	    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
	};
	
	public LoadingDialog loadingDialog;
	XListView listView;
	
	SmsPushListAdapter contactAdapter;
	
	
	String selectedKeyword;
	String title;
	String pushId;
	
	public MarketInfoBean marketInfo;
	public Button clearButton;
	public AutoCompleteTextView searchEdit;
	public ArrayAdapter suggestAdapter;
	/**
	 * contactNames and contactNumbers are parallel lists: index i of each comes from the same
	 * phone row, and the adapter receives both together.
	 */
	private ArrayList contactNames=new ArrayList();
	private ArrayList contactNumbers=new ArrayList();
	private ArrayList candidateList=new ArrayList();
	Context context=null;
	/**
	 * Numbers the user has ticked, in tick order. onActivityResult reuses the last entry, and
	 * onRetry joins all of them into one smsto address.
	 */
	private ArrayList selectedNumbers=new ArrayList();
	/**
	 * Default SMS body, which loadShareContent replaces with the cached share text when a cache
	 * exists.
	 */
	public String recommendContent=
			"亲爱的朋友，无线厦门为您提供最近最全的本地新闻资讯及违章查询、交通路口视频等多类便民服务，评论新闻还有机会获得30元话费奖励。"+NewsDetailActivity3.getShareText();
	public Handler handler=new SmsPushMessageHandler(this);
	
	/**
	 * These static accessors give code outside the class access to the private name list and the
	 * private search method.
	 */
	public static ArrayList getContactNames(SmsPushActivity client){
		return client.contactNames;
	}
	public static void searchContacts(SmsPushActivity client,String content){
		client.queryContacts(content);
	}
	
	View searchButton;
	
	@SuppressLint("NewApi")
	private void queryContacts(String keyword) {
		loadingDialog.show();
		ContentResolver resolver = context.getContentResolver(); 
		Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PHONE_PROJECTION, "display_name LIKE ?", 
				new String[]{"%"+keyword+"%"}, "display_name COLLATE LOCALIZED"); 
				
		if (phoneCursor!=null) {
			Long contactid;     
	        Long photoid;        
	        String contactname;
	        String contactnumber;
	        while(phoneCursor.moveToNext()){		        	
	        	// Rows with a null or empty number are skipped, and a contact with two numbers
	        	// gives two entries.
	        	contactnumber=phoneCursor.getString(1);
	        	if(TextUtils.isEmpty(contactnumber)){	
	        	}else{	        	
		        	contactname = phoneCursor.getString(0);     
		            contactid = phoneCursor.getLong(3);     
		            photoid = phoneCursor.getLong(2);     
		            if(photoid > 0 ) {     
		            	Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);     
		                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
		                BitmapFactory.decodeStream(input);     
		            }else {     
		                BitmapFactory.decodeResource(getResources(), R.drawable.avatar_def);     
		            }     
		            contactNames.add(contactname);
		            contactNumbers.add(contactnumber);
	        	}
	        }   
	        phoneCursor.close();
		}
		
	}
	
	/**
	 * Called right after each search. An empty result only shows a toast and leaves the list's
	 * adapter as it was; otherwise a new adapter is built over the same two lists. Both paths
	 * close the dialog opened in queryContacts.
	 */
	public void showResults(){
		if(contactNames.isEmpty()){
			BaseApp.showToast("无搜索内容");
			loadingDialog.dismiss();
		}else{
			contactAdapter = new SmsPushListAdapter(SmsPushActivity.this, contactNames, contactNumbers,this);
			listView.setAdapter(contactAdapter);
			loadingDialog.dismiss();
		}
		
	}

	/**
	 * Pull refresh and load more are both disabled in initViews, so these callbacks do nothing.
	 */
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	/**
	 * Request code 13 is the one verifyNumber passes when no user is logged in, so after a
	 * successful login the most recently ticked number is verified again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK&&requestCode==13&&!selectedNumbers.isEmpty()){
			verifyNumber((String)selectedNumbers.get(selectedNumbers.size()-1));
		}
	}
	
	/**
	 * With two numbers selected, for example 123 and 456, the URI becomes smsto:123;456, and the
	 * composer opens with recommendContent as its body.
	 */
	@Override
	public void onRetry() {
		if(selectedNumbers.isEmpty()){
			BaseApp.showToast("请选择你所要推荐的号码");
		}else{
			Uri smsToUri = Uri.parse("smsto:"+android.text.TextUtils.join(";", selectedNumbers));
			Intent mIntent = new Intent( Intent.ACTION_SENDTO, smsToUri );
			mIntent.putExtra( "sms_body", recommendContent);
			startActivity( mIntent );
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.search_but:
			performSearch();
			break;
		case R.id.search_x_btn:
			searchEdit.setText("");
			break;
		case R.id.traffic_query_dialog_list_content_view:
			// Each row view carries its position under a keyed tag and its phone number as the
			// plain tag. The adapter's checked state after toggling decides whether the number is
			// added and verified, or removed by its first equal entry.
			int selectedPosition=(Integer)view.getTag(R.string.subscrip_child_position);
			String number=(String)view.getTag();//选择的号码
			contactAdapter.toggleChecked(selectedPosition);
			if((Boolean)contactAdapter.checkedStates.get(selectedPosition)){
				selectedNumbers.add(number);
				verifyNumber(number);//验证号码
			}else{
				selectedNumbers.remove(number);
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_push_activity);
		pushId=getIntent().getStringExtra("id");
		title=getIntent().getStringExtra("title");
		if(title!=null){
			setTitleText(title);
		}else{
			setTitleText("短信推荐");
		}
		// context must be set before any search, because queryContacts reaches the contacts
		// provider through it.
		context = SmsPushActivity.this;
		initViews();
		// loadShareContent runs after initViews because it may show loadingDialog, which initViews
		// creates.
		loadShareContent();
		
	}

	/**
	 * With no logged-in user, this opens login with request code 13 and sends nothing. Otherwise
	 * it strips +86, dashes and spaces, so "+86 138-0000" becomes "1380000", and posts the
	 * sender's mobile and the target as name/value maps. The reply reaches handler with code 23.
	 */
	public void verifyNumber(String number){
		UserBean user=UserBean.getLoginUser();
		if(user==null){
			UserBean.showLoginInfo(SmsPushActivity.this, 13);
		}else{
			loadingDialog.show();
			String tomobile=number.replace("+86", "").replace("-", "").replace(" ", "");
			ArrayList  nvps = new ArrayList ();
			HashMap param=new HashMap();
			param.put("name", "mobile");
			param.put("value", user.mobile);
			nvps.add(param);	
			param=new HashMap();
			param.put("name", "tomobile");
			param.put("value", tomobile);
			nvps.add(param);	
			new JsonRequestThread(this, BaseBean.class, "http://203.0.113.1:8030/client/recommend_verify.json", nvps, handler, 23).start();
		}
	}
	
	public void initViews() {
		clearButton=(Button) findViewById(R.id.search_x_btn);
		clearButton.setOnClickListener(this);
		searchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);
		searchEdit.setOnKeyListener(this);
		searchEdit.setOnItemClickListener(this);
		
		rightView.setVisibility(View.VISIBLE);
		setRightImage(R.drawable.ic_top_ok);
		
		loadingDialog=new LoadingDialog(SmsPushActivity.this);
		listView = (XListView) findViewById(R.id.sms_push_list);
		listView.setXListViewListener(this);	
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		searchButton = findViewById(R.id.search_but);
		searchButton.setOnClickListener(this);

		searchEdit.addTextChangedListener(new SearchTextWatcher(SmsPushActivity.this));
		
	}
	
	/**
	 * Empty or whitespace-only input only shows a toast, and the previous results stay on screen.
	 */
	public void performSearch() {
		String content=searchEdit.getText().toString().trim();
		if(content.length()==0){
			BaseApp.showToast("请输入搜索内容");
		}else{
			contactNames.clear();
			contactNumbers.clear();
			queryContacts(content);
			showResults();
		}
		
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent argKeyEvent) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			if (argKeyEvent.getAction() == KeyEvent.ACTION_UP)
				performSearch();
			break;
		}
		
		return false;
	}
	
	
	/**
	 * suggestAdapter is public and is not assigned in this class, so a pick is ignored until
	 * something has set it.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (suggestAdapter!= null ) {
			selectedKeyword=(String) suggestAdapter.getItem(position);
			contactNames.clear();
			contactNumbers.clear();
			queryContacts(selectedKeyword);
			showResults();
		}
	}

	/**
	 * Uses the share text cached in the app's data directory if there is one. Otherwise it fetches
	 * the text with reply code 14 to handler, and the default text stays in place until then.
	 */
	public void loadShareContent(){
		ShareBean content=(ShareBean) ShareBean.getStaticCache("/data/data/com.drarenix.weather/shareInfo.drarenix34");
		if(content==null){
			loadingDialog.show();
			new JsonRequestThread(this,ShareBean.class,"http://203.0.113.1:8030/wxxm/msgpkg.json",handler,14).start();
		}else{
			recommendContent=content.smsrecommendcontent;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if(contactAdapter==null){
			loadingDialog.show();
			handler.sendEmptyMessageDelayed(22, 1000);
		}
	}
	
}
