/*
 * Displays one market item passed in as a serialized MarketListData. The item's HTML content goes
 * into a JavaScript-enabled WebView, and its image is downloaded in the background. Below them
 * comes either a grid of the item's buttons or, when the intent carries join=true, a single join
 * button. The handler created in the constructor receives the download result tagged 0; getImage
 * exposes the private image view to code outside the class.
 */
package com.drarenix.weather.market;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.MarketListData;

import unnamed.ImageDownloadThread;
import unnamed.LoadingDialog;
import unnamed.MarketButtonGroup;
import unnamed.QuickspotHandler;
import unnamed.QuickspotWebViewClient;
import unnamed.QuickspotWordCupClickListener;

public class QuickspotActivity extends BaseTitleActivity {
	public MarketListData listData;
	private ImageView image;
	public LoadingDialog progressDialog;
	private WebView webView;
	private GridView gridView;
	private MarketButtonGroup adapter;
	private boolean joined;
	private TextView joinButton;
	private String title;
	Handler handler;

	/**
	 * Creating the handler here means it exists before onCreate starts any download. joined stays
	 * false until the intent is read.
	 */
	public QuickspotActivity() {
		joined = false;
		handler = new QuickspotHandler(this);
	}

	public static ImageView getImage(QuickspotActivity activity) {
		return activity.image;
	}

	/**
	 * Needs listData and joined to be set, so onCreate calls it only after reading both from the
	 * intent. It also creates the loading dialog that is shown while the page loads.
	 */
	public void loadSpot() {
		title = listData.title;
		setTitleText(title);
		progressDialog = new LoadingDialog(this);
		progressDialog.show();
		image = (ImageView) findViewById(R.id.quick_image);
		webView = (WebView) findViewById(R.id.quick_webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultFontSize(18);
		webView.setWebViewClient(new QuickspotWebViewClient(this));
		// The content is loaded as an HTML string with a null base URL, so relative links inside
		// it have no base to resolve against.
		webView.loadDataWithBaseURL(null, listData.content, "text/html",
				"utf-8", null);
		if (joined) {
			showJoinButton();
		} else {
			initGrid();
		}
		// The image is fetched after the view setup, and its result is handled asynchronously
		// through handler.
		new ImageDownloadThread(handler,
				listData.imgurl, 0).start();
	}

	public void initGrid() {
		gridView = (GridView) findViewById(R.id.quick_gridView);
		if (listData.BtnDatas.size() == 0) {
			Toast.makeText(this, "000", Toast.LENGTH_SHORT).show();
		}
		// An empty button list still gets an adapter, leaving the grid empty.
		adapter = new MarketButtonGroup(this, listData.BtnDatas);
		gridView.setAdapter(adapter);
	}

	public void showJoinButton() {
		// The grid and the join button share the screen area; only one of them is shown.
		findViewById(R.id.quick_gridView).setVisibility(View.GONE);
		joinButton = (TextView) findViewById(R.id.join_action);
		joinButton.setVisibility(View.VISIBLE);
		joinButton.setOnClickListener(new QuickspotWordCupClickListener(this));
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.quickspot_activity);
		Intent intent = getIntent();
		listData = (MarketListData) getIntent().getSerializableExtra("data");
		joined = intent.getBooleanExtra("join", false);
		// Without data, nothing is loaded and no download starts.
		if (listData != null)
			loadSpot();
	}

}
