/*
 * Shows one community notice. onCreate reads the notice ID from the launching intent and builds
 * the views. It then starts a ParseRequestThread for the GetNotice URL with this activity's
 * handler and tag 0, showing the loading dialog in the meantime. showAnnounce fills the title,
 * issuer and time texts and renders the notice body as HTML in a WebView.
 */
package com.drarenix.weather.property;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.PropertyAnnounceDetailBean;

import unnamed.Logger;
import unnamed.PropertyAnnounceDetailHandler;
import unnamed.ParseRequestThread;
import unnamed.LoadingDialog;

public class PropertyAnnounceDetailActivity extends BaseTitleActivity {
	private Handler handler = new PropertyAnnounceDetailHandler(this);
	String announceId;
	TextView titleText4; 
	TextView timeText ;
	TextView issuerText;
	WebView contentWebView;
	public LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.property_announce_detail_activity);
		setTitleText("小区通知公告");
		Intent intent = getIntent();
		announceId = intent.getStringExtra("ID");
		// initViews must run before loadAnnounce, because loadAnnounce shows the progressDialog
		// that initViews creates.
		initViews();
		loadAnnounce();
	}

	public void initViews() {
		progressDialog = new LoadingDialog(this);
		titleText4 = (TextView) findViewById(R.id.property_announce_detail_title_text);
		timeText = (TextView) findViewById(R.id.property_announce_detail_time_text);
		issuerText = (TextView) findViewById(R.id.property_announce_detail_resource_text);
		contentWebView = (WebView) findViewById(R.id.property_announce_detail_content_WebView);
	}

	public void showAnnounce(PropertyAnnounceDetailBean bean) {
		titleText4.setText("" + ""+bean.Title);
		issuerText.setText("" + ""+bean.Issuer);
		timeText.setText(""+bean.IssuesTime);
		String content = bean.Content;
		// The style block placed before the body sets line height, colours and font size for body
		// and table cells, and scales every image to the WebView's width.
		content =  "<style>body,table,tbody,td{line-height:24px;background:#fcfcfc;color:#777777;font-size:17px;}img{width:100%}</style>"+ content;
		Logger.info("content", "content " + content);
		contentWebView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
	}
	
	public void loadAnnounce() {
		this.progressDialog.show();
		// The ID goes into the query string exactly as received from the intent, without URL
		// encoding.
		Thread t = new ParseRequestThread(PropertyAnnounceDetailActivity.this, PropertyAnnounceDetailBean.class, "http://app.property-service.example/IApp2/GetNotice?ID=" + announceId, this.handler, 0);
		t.start();
	}

}
