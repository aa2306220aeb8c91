/*
 * Hosts MainActivity as an embedded activity inside a sliding menu whose list shows news channels.
 * Channels come from a static cache file; when that is missing or empty, a JsonRequestThread is
 * started with the handler and code 23. loadChannels builds the menu layout once, fills the list
 * and embeds MainActivity on the first successful load. selectedChannel is shared state: menu taps
 * set it, getSelectedChannelData clamps it, and the channel-changed listener and the first tab
 * button are triggered so the embedded screen updates. Back closes an open menu, returns to the
 * first tab from other tabs, or sends the app to the home screen.
 */
package com.drarenix.weather.home;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.drarenix.weather.LoadingActivity;
import com.drarenix.weather.MainActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.NewsChannelData;
import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.subscription.SubscripManageAppActivity;
import com.drarenix.weather.widget.SlidingMenuView;

import unnamed.FinishActivityTask;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.NewsChannelAdapter;
import unnamed.SlidingMenuHandler;

public class SlidingMenuActivity extends ActivityGroup implements
		OnClickListener, OnItemClickListener {

	public SlidingMenuView slidingMenuView;
	public MainActivity mainActivity;
	View tabView;
	public ViewGroup contentContainer;
	public Handler handler = new SlidingMenuHandler(this);
	public LoadingDialog loadingDialog;
	public ListView listView;
	public NewsChannelAdapter channelAdapter;
	View subscripView;
	/**
	 * Tab index from the "index" extra. It is passed on to MainActivity, and when it is 0
	 * LoadingActivity is shown at start.
	 */
	public int index;
	/**
	 * Position in channelAdapter. It can go stale when the list shrinks, and
	 * getSelectedChannelData then resets it to 0.
	 */
	public int selectedChannel = 0;
	long startTime = System.currentTimeMillis();
	Dialog confirmDialog;

	@SuppressLint("NewApi")
	public void startLoadingActivity() {
		Intent intent = new Intent(this, LoadingActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * A null mainActivity marks the first load, so the layout is set up before the list is used
	 * and MainActivity is embedded only once an adapter exists. A null list on the first load sets
	 * up the menu but opens no tab.
	 */
	public void loadChannels(NewsChannelListBean listBean) {
		if (mainActivity == null) {
			setupMenu();
		}
		if (listBean != null) {
			channelAdapter = new NewsChannelAdapter(this, listBean, this);
			listView.setAdapter(channelAdapter);
			channelAdapter.setSelectedIndex(selectedChannel);
		}
		if (mainActivity == null && channelAdapter != null) {
			openMainTab();
		}
	}

	public void setupMenu() {
		// Replaces the whole content view, so this runs only while mainActivity is still null.
		setContentView(R.layout.sliding_menu_activity);
		slidingMenuView = (SlidingMenuView) findViewById(R.id.sliding_menu_view);
		tabView = slidingMenuView.findViewById(R.id.sliding_tab);
		contentContainer = (ViewGroup) slidingMenuView
				.findViewById(R.id.sliding_body);
		subscripView = slidingMenuView
				.findViewById(R.id.sliding_menu_subscrip_view);
		subscripView.setOnClickListener(this);
		listView = (ListView) slidingMenuView.findViewById(R.id.sliding_list);
		listView.setOnItemClickListener(this);
	}

	public void refreshChannels() {
		NewsChannelListBean listBean = (NewsChannelListBean) NewsChannelListBean
				.getStaticCache("/data/data/com.drarenix.weather/newsbannerchannel2.drarenix4");
		// A non-empty cache is used directly. Otherwise the dialog is shown and the channels are
		// requested; this needs loadingDialog, which onCreate creates.
		if (listBean == null || listBean.list.isEmpty()) {
			loadingDialog.show();
			JsonRequestThread thread = new JsonRequestThread(this,
					NewsChannelListBean.class,
					"http://203.0.113.10:8030/wxxm/channel.json",
					handler, 23);
			thread.start();
		} else {
			loadChannels(listBean);
			// On a reload with a listener registered, the listener is notified and then the stored
			// selection is applied to the rebuilt adapter.
			if (slidingMenuView.listener != null) {
				slidingMenuView.listener.onChannelChanged();
				channelAdapter.setSelectedIndex(this.selectedChannel);
			}
		}
	}

	public void openMainTab() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("index", index);
		View view = this.getLocalActivityManager()
				.startActivity(MainActivity.class.getName(), intent)
				.getDecorView();
		// The body is cleared first, so the new decor view is child 0. Its context is a DecorContext
		// since Android 7, so the hosted MainActivity comes from the manager.
		contentContainer.removeAllViews();
		contentContainer.addView(view);
		mainActivity = (MainActivity) this.getLocalActivityManager()
				.getActivity(MainActivity.class.getName());
		// The embedded screen starts on the "new" tab with its first button clicked.
		mainActivity.tabHost.setCurrentTabByTag("new");
		mainActivity.tabButton1.performClick();
	}

	/**
	 * Returns null and starts a reload when no channels are loaded. For example, selectedChannel 5
	 * with 3 channels resets to 0 and returns the first channel.
	 */
	public NewsChannelData getSelectedChannelData() {
		if (channelAdapter != null && channelAdapter.getCount() > 0) {
			if (selectedChannel > channelAdapter.getCount() - 1) {
				selectedChannel = 0;
			}
			return channelAdapter.getChannel(selectedChannel);
		} else {
			refreshChannels();
		}
		return null;
	}

	public void hideMenu(View v) {
		slidingMenuView.scrollToNext();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Only the subscription screen (request 134) with RESULT_OK reloads the channels.
			case 134:
				refreshChannels();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sliding_menu_subscrip_view:
			Intent intent = new Intent(this, SubscripManageAppActivity.class);
			startActivityForResult(intent, 134);
			break;
		case R.id.ok_btn:
			confirmDialog.dismiss();
			// The finish task runs 300 ms later, after the dialog has been dismissed.
			new Handler().postDelayed(new FinishActivityTask(this), 300L);
			break;
		case R.id.cancel_btn:
			confirmDialog.dismiss();
			break;
		case R.id.sliding_menu_list_content_view:
			// Channel rows carry their position as an Integer tag and then follow the same steps
			// as onItemClick.
			int position = (Integer) v.getTag();
			this.selectedChannel = position;
			channelAdapter.setSelectedIndex(position);
			channelAdapter.notifyDataSetChanged();
			slidingMenuView.scrollToNext();
			if (slidingMenuView.listener != null) {
				slidingMenuView.listener.onChannelChanged();
			} else {
				Logger.warn("getSelectChannelData",
						"slidingMenuView.mSlidingMenuChangeDataListener null");
			}
			// A non-null channel implies a channel adapter exists, and loadChannels embeds
			// mainActivity as soon as one does.
			if (getSelectedChannelData() != null) {
				mainActivity.tabButton1.performClick();
			} else {
				Logger.warn("getSelectChannelData", "selectChannelDate null");
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		index = getIntent().getIntExtra("index", 0);
		// Index 0 shows LoadingActivity over this screen first.
		if(index==0){
		startLoadingActivity();
		}
		loadingDialog = new LoadingDialog(this);
	}

	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// The order is to highlight the row, store the index, close the menu, notify the listener,
		// then click the first tab so the embedded screen shows the new channel.
		this.channelAdapter.setSelectedIndex(position);
		this.channelAdapter.notifyDataSetChanged();
		this.selectedChannel = position;
		slidingMenuView.scrollToNext();
		if (slidingMenuView.listener != null) {
			slidingMenuView.listener.onChannelChanged();
		} else {
			Logger.warn("getSelectChannelData",
					"slidingMenuView.mSlidingMenuChangeDataListener null");
		}
		if (getSelectedChannelData() != null) {
			mainActivity.tabButton1.performClick();
		} else {
			Logger.warn("getSelectChannelData", "selectChannelDate null");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// When clickEnabled is false, Back calls scrollToNext, the same call hideMenu makes,
			// instead of navigating.
			if (slidingMenuView != null && !slidingMenuView.clickEnabled) {
				slidingMenuView.scrollToNext();
			} else if (mainActivity != null
					&& !mainActivity.tabHost.getCurrentTabTag().equals("new")
					&& !mainActivity.tabHost.getCurrentTabTag().equals(
							"baoliao")
					&& !mainActivity.tabHost.getCurrentTabTag().equals(
							"weibo")
					&& !mainActivity.tabHost.getCurrentTabTag().equals(
							"daily")) {
				// Tabs other than the four listed fall back to the first tab.
				mainActivity.tabButton1.performClick();
			} else {
				// go to the home screen instead of closing the app
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_HOME);
				startActivity(intent);
			}
			// A Back key-down is always consumed here, in all three branches.
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Channels load on the first resume only; later resumes keep the existing adapter.
		if(channelAdapter==null){
		refreshChannels();
		}
	}

	public void showMenu(View v) {
		// scrollToPrevious is the counterpart of hideMenu's scrollToNext.
		slidingMenuView.scrollToPrevious();
	}
}
