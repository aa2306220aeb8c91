/*
 * Shows one health record's detail page: the host activity supplies an HTML string, which a
 * WebView loads with JavaScript enabled and UTF-8 as the encoding. Above it sit a fixed title, a
 * home button handled by the activity, and a greeting built from the user name held by BaseApp.
 */
package com.drarenix.appointment.fragment.health;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.HealthRecordActivity;

import org.apache.commons.lang.ObjectUtils;

/**
 * @PackageName com.drarenix.appointment.fragment.health
 * @FileName HealthRecordListDetailFragment.java
 * 
 */
public class HealthRecordListDetailFragment extends Fragment{
	
	/**
	 * Set in onAttach, and prepare reads the detail HTML from it, so the fragment must be attached
	 * to a HealthRecordActivity.
	 */
	private HealthRecordActivity healthRecordActivity;//父Activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		healthRecordActivity=(HealthRecordActivity)activity;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.drarenix_health_detail_web_view, container, false);
		prepare(view);
		return view;
	}
	
	/**
	 * 
	*<p>方法描述: 数据与控件的绑定 (prepare description)</p>
	 */
	private void prepare(View view) {
		BaseApp	baseApp=BaseApp.getInstance();
		//标题
		TextView header_title=(TextView)view.findViewById(R.id.header_title);
		header_title.setText("就诊详情表");
		//返回
		Button home=(Button)view.findViewById(R.id.header_home);
		home.setOnClickListener(healthRecordActivity);	
		//问候
		TextView helloTitle=(TextView)view.findViewById(R.id.hello_title);
		// A null user name becomes an empty string, so the greeting never shows the word null.
		helloTitle.setText(ObjectUtils.toString(baseApp.getUserName())+",您好");
		//Web显示详情
		WebView healthView=(WebView)view.findViewById(R.id.health_wv);
		healthView.getSettings().setJavaScriptEnabled(true); // 可用JS
		healthView.requestFocus();
		String dataStr=healthRecordActivity.getHealthDetailStr();
	    healthView.getSettings().setDefaultTextEncodingName("UTF-8");
		// The HTML string is passed directly as text/html in UTF-8, with no page fetched from the
		// network.
		healthView.loadDataWithBaseURL("", dataStr, "text/html", "UTF-8", "");
	}
	
}
