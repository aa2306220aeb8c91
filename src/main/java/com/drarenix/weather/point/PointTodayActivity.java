/*
 * Shows one date's article list and loads it page by page. Pull-to-refresh resets to page 1, and
 * load-more moves to the next page; both re-run loadNews with the current pageNumber and date. The
 * first tap on the calendar button fetches calendar data, and later taps reopen the existing
 * dialog. Article taps arrive through onClick, because the list adapter is given this activity as
 * its click listener.
 */
package com.drarenix.weather.point;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.CalendarBean;
import com.drarenix.weather.bean.NewsReadSetBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.news.NewsTopicActivity;
import com.drarenix.weather.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CalendarAdapter;
import unnamed.PointTodayHandler;
import unnamed.CalendarDialogListener;
import unnamed.SimpleNewsAdapter;
import unnamed.AppUtils;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.XListViewListener;

/**
 * Shows articles for one date, paged, with a calendar dialog to pick the date. Loads run on
 * JsonRequestThread and report back through handler.
 */
public class PointTodayActivity extends BaseUmActivity implements View.OnClickListener, XListViewListener {
	public LoadingDialog loadingDialog;
	public XListView listView;
	public SimpleNewsAdapter newsAdapter;
	public CalendarAdapter calendarView;
	public CalendarBean calendarData;
	public Dialog calendarDialog;
	
	/**
	 * Gives outside code access to this activity's private handler.
	 */
	public static Handler getHandler(PointTodayActivity activity) {
		return activity.handler;
	}
	/**
	 * Created at field initialisation with this activity, so it exists before onCreate starts any
	 * load.
	 */
	private Handler handler = new PointTodayHandler(this);
	
	View calendarButton;
	
	/**
	 * Counts from 1. Only page 1 shows the loading dialog, so load-more runs without blocking the
	 * screen.
	 */
	public int pageNumber = 1;//当前第几页
	public int selectedIndex = 0;//当前历史上的那天
	public String date = "";//当前历史上的那天
	
	/**
	 * Shows the loading dialog and starts the calendar request in the background. Nothing waits
	 * for it here.
	 */
	public void loadCalendar() {
		loadingDialog.show();
		JsonRequestThread parseArgs = new JsonRequestThread(this,
				CalendarBean.class,
				"http://203.0.113.1:8030/wxxm/hotdate.json",
				handler,
				10);
		parseArgs.start();
	}

	/**
	 * Each call replaces the list adapter with a new one built from the given bean.
	 */
	public void bindNews(SimpleNewsBean simpleNewsBean) {
		newsAdapter = new SimpleNewsAdapter(this, simpleNewsBean, this);
		listView.setAdapter(newsAdapter);
	}

	public void loadNews() {
		if (pageNumber == 1) {
			loadingDialog.show();
		}
		
		// Each parameter is a map with a "name" key and a "value" key. Every request asks for 10
		// items per page.
		ArrayList params = new ArrayList();
		
		HashMap<String, String> param1 = new HashMap<String, String>();
		param1.put("name", "num");
		param1.put("value", "10");
		params.add(param1);
		
		HashMap<String, String> param2 = new HashMap<String, String>();
		param2.put("name", "page");
		param2.put("value", pageNumber + "");
		params.add(param2);
		
		HashMap<String, String> param3 = new HashMap<String, String>();
		param3.put("name", "date");
		param3.put("value", date + "");
		params.add(param3);
		
		UserBean userBean = UserBean.getLoginUser();
		// The mobile parameter is only sent when a user is logged in.
		if (userBean != null) {
			HashMap<String, String> param4 = new HashMap<String, String>();
			param4.put("name", "mobile");
			param4.put("value", userBean.mobile);
			params.add(param4);
		}
		
		JsonRequestThread localSimpleNewsBeanThread = new JsonRequestThread(
				this,
				SimpleNewsBean.class,
				"http://203.0.113.1:8030/wxxm/hotarticle.json",
				params,
				handler,
				0);
		localSimpleNewsBeanThread.start();
	}

	TextView titleView;
	String title;
	
	public void initViews() {
		loadingDialog = new LoadingDialog(this);
		
		listView = (XListView) findViewById(R.id.point_today_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		
		findViewById(R.id.back_view).setOnClickListener(this);
		
		calendarButton = findViewById(R.id.point_today_calendar_view);
		calendarButton.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.title_text);
	}
	
	/**
	 * The first call creates the dialog and sizes it to the screen less 36 by 86 pixels; for
	 * example, 720x1280 gives 684x1194. Later calls reuse the dialog and re-apply selectedIndex to
	 * calendarView first.
	 */
	public void showCalendarDialog() {					
		if (calendarDialog != null) {
			calendarView.setSelectedIndex(selectedIndex);
		} else {
			calendarDialog = AppUtils.createDialog(this,
					R.layout.traffic_query_dialog_view,
					new CalendarDialogListener(this));
			
			// 设置大小
			calendarDialog.getWindow().setLayout(getWindowManager()
					.getDefaultDisplay().getWidth() - 36,
					getWindowManager().getDefaultDisplay().getHeight() - 86);
			calendarDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		}

		calendarDialog.show();
	}
	
	@Override
	public void onRefresh() {
		pageNumber = 1;
		loadNews();
	}
	
	@Override
	public void onLoadMore() {
		pageNumber++;
		loadNews();
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.back_view:
			finish();
			break;
		case R.id.news_list_content_view:
			// The tag holds the SimpleNewData of the tapped row. special and fid must be non-null,
			// because equals is called on them.
			SimpleNewData data = (SimpleNewData) view.getTag();
			// 特殊的新闻，打开专题页面
			if (data.special.equals("1") && data.fid.equals("0"))
			{
				Intent intent = new Intent(this, NewsTopicActivity.class);
				intent.putExtra("data", data);
				startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(this, NewsDetailActivity3.class);
				intent.putExtra("id", data.id);
				intent.putExtra("hcid", data.hcid);
				startActivity(intent);
			}
			break;		
		case R.id.point_today_calendar_view:
			// A null dialog means calendar data has not been fetched yet, so it is loaded instead
			// of shown.
			if (calendarDialog == null) {
				loadCalendar();
			} else {
				showCalendarDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		NewsReadSetBean newsReadSetBean = NewsReadSetBean.getInatance();
		// The theme is set before setContentView so that the inflated views use it.
		if (newsReadSetBean != null && newsReadSetBean.isNightMode > 0) {
			setTheme(R.style.BrowserThemeNight);
		} else {
			setTheme(R.style.BrowserThemeDefault);
		}
		
		setContentView(R.layout.point_today_activity);
		initViews();
		
		title = getIntent().getStringExtra("title");
		if (title != null) {
			titleView.setText(title);
		}
		
		// The first load uses page 1 and an empty date.
		loadNews();
		
		// Records an analytics event keyed by the title extra.
		MobclickAgent.onEvent(this, title);
	}
}
