/*
 * Shows one parking lot. onCreate fills the fields at once from the ParkingListData passed as
 * "data", then requests the full ParkingDetailBean by its ID, with DetailHandler receiving the
 * result under code 13. Both display methods set the same texts, a ParkingPNum/Lot count, and a
 * progress bar coloured by the ratio of those two numbers. showDetail reads the detailBean field
 * rather than its argument, so detailBean must be assigned before it runs. The phone row dials
 * detailBean.ContactsPhone, and static accessors expose the fragment and progress bar to outside
 * classes.
 */
package com.drarenix.weather.parking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleFragment;
import com.drarenix.weather.bean.ParkingDetailBean;
import com.drarenix.weather.bean.ParkingListData;
import com.drarenix.weather.widget.MyProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import unnamed.DetailHandler;
import unnamed.ParkingDetailFragment;
import unnamed.JsonRequestThread;

public class ParkingDetailActivity extends BaseTitleFragment implements
		View.OnClickListener {

	public static ParkingDetailFragment getDetailFragment(
			ParkingDetailActivity a) {
		return a.detailFragment;
	}

	public static MyProgressBar getProgressBar(ParkingDetailActivity a) {
		return a.progressBar;
	}

	TextView nameText;
	TextView addressText;
	TextView feeText;
	TextView phoneText;
	TextView countText;
	TextView manageNameText;
	public ScrollView scrollView;

	ParkingListData listData;
	public ParkingDetailBean detailBean;
	private ParkingDetailFragment detailFragment;

	View phoneView;
	private MyProgressBar progressBar;
	View contentView3;

	int progressMax = 100;

	public int scrollY;
	public Timer timer;

	public int lastCount = 0;
	public int lastTotal = 0;

	/**
	 * Built with this activity and passed to the detail request in loadDetail.
	 */
	Handler handler = new DetailHandler(this);

	/**
	 * isview 1 shows the manager, fee and phone rows, and any other value hides them. The phone
	 * row starts hidden in initViews, so dialing, which reads detailBean, becomes reachable only
	 * through this method.
	 */
	@SuppressLint("ResourceAsColor") public void showDetail(ParkingDetailBean bean) {
		if (detailBean.isview == 1) {
			findViewById(R.id.park_detail_manageName_layout).setVisibility(
					View.VISIBLE);
			findViewById(R.id.park_detail_fee_layout).setVisibility(
					View.VISIBLE);
			findViewById(R.id.park_detail_phone_view).setVisibility(
					View.VISIBLE);

		} else {
			findViewById(R.id.park_detail_manageName_layout).setVisibility(
					View.GONE);
			findViewById(R.id.park_detail_fee_layout).setVisibility(View.GONE);
			findViewById(R.id.park_detail_phone_view).setVisibility(View.GONE);
		}

		nameText.setText(detailBean.CarPark);
		addressText.setText(detailBean.Direction);
		feeText.setText(detailBean.Fees);
		manageNameText.setText(detailBean.ManageName);
		countText.setText(detailBean.ParkingPNum + "/" + detailBean.Lot);
		contentView3.setVisibility(View.VISIBLE);
		final int MAX = detailBean.ParkingPNum;
		progressBar.setMax(detailBean.Lot);
		progressBar.setProgress(detailBean.ParkingPNum);

		// The cast to float avoids integer division, since 15 / 100 in ints would give 0. A ratio
		// of 0.15 picks red, 0.5 blue and 0.9 green. With Lot 0 the division gives Infinity, which
		// picks green, or NaN when both numbers are 0, which matches no branch.
		float percent = (float) detailBean.ParkingPNum / detailBean.Lot;
		if (percent <= 0.2) {
			progressBar.setBackgroundResource(R.color.park_list_color_red);
			progressBar.setColorRes(R.color.park_list_color_redbb);

		} else if (percent > 0.2 && percent <= 0.8) {
			progressBar.setBackgroundResource(R.color.park_list_color_blue);
			progressBar.setColorRes(R.color.park_list_color_bluebb);
		} else if (percent > 0.8) {
			progressBar.setBackgroundResource(R.color.park_list_color_green);
			progressBar.setColorRes(R.color.park_list_color_greenbb);
		}

		phoneText.setText(detailBean.ContactsPhone);

	}

	/**
	 * Same fields and colour bands as showDetail, with the bar animated. Row visibility is left
	 * unchanged, so the phone row stays hidden until detail data arrives.
	 */
	@SuppressLint("ResourceAsColor") public void showListData(ParkingListData bean) {
		nameText.setText(bean.CarPark);
		addressText.setText(bean.Direction);
		feeText.setText(bean.Fees);
		manageNameText.setText(bean.ManageName);
		countText.setText(bean.ParkingPNum + "/" + bean.Lot);
		contentView3.setVisibility(View.VISIBLE);
		progressBar.setAnimated(true);
		progressBar.setMax(bean.Lot);
		progressBar.setProgress(bean.ParkingPNum);

		float percent = (float) bean.ParkingPNum / bean.Lot;
		if (percent <= 0.2) {
			progressBar.setBackgroundResource(R.color.park_list_color_red);
			progressBar.setColorRes(R.color.park_list_color_redbb);

		} else if (percent > 0.2 && percent <= 0.8) {
			progressBar.setBackgroundResource(R.color.park_list_color_blue);
			progressBar.setColorRes(R.color.park_list_color_bluebb);
		} else if (percent > 0.8) {
			progressBar.setBackgroundResource(R.color.park_list_color_green);
			progressBar.setColorRes(R.color.park_list_color_greenbb);
		}

		phoneText.setText(bean.ContactsPhone);
	}

	/**
	 * showProgress comes from the base class. The lot's ID from the list entry is sent as the "id"
	 * parameter.
	 */
	public void loadDetail() {
		super.showProgress();
		ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> idPara = new HashMap<String, String>();
		idPara.put("name", "id");
		idPara.put("value", listData.ID);
		params.add(idPara);
		new JsonRequestThread(this, ParkingDetailBean.class, "http://203.0.113.10:8030/wxxm/parking_detail.json",
				params, handler, 13).start();
	}

	/**
	 * Must run after setContentView. The content block and phone row start hidden until data is
	 * shown, and the detail fragment is added into parking_detail_frame.
	 */
	public void initViews() {

		nameText = (TextView) findViewById(R.id.park_detail_name_text);
		addressText = (TextView) findViewById(R.id.park_detail_address_text);
		feeText = (TextView) findViewById(R.id.park_detail_fee_text);
		phoneText = (TextView) findViewById(R.id.park_detail_phone_text);
		manageNameText = (TextView) findViewById(R.id.park_detail_manageName_text);
		countText = (TextView) findViewById(R.id.park_detail_count_text);
		phoneView = findViewById(R.id.park_detail_phone_view);
		progressBar = (MyProgressBar) findViewById(R.id.park_detail_count_bar);

		phoneView.setOnClickListener(this);

		contentView3 = findViewById(R.id.park_detail_content_view);
		contentView3.setVisibility(View.GONE);
		phoneView.setVisibility(View.GONE);
		detailFragment = new ParkingDetailFragment();
		detailFragment = new ParkingDetailFragment();
		FragmentTransaction ft = this.getSupportFragmentManager()
				.beginTransaction();
		ft.add(R.id.parking_detail_frame, detailFragment);
		ft.commit();
		scrollView = (ScrollView) findViewById(R.id.parking_detail_scroll);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.park_detail_phone_view: {
			// ACTION_DIAL opens the dialer with the number filled in, without placing the call.
			Uri uri = Uri.parse("tel:" + detailBean.ContactsPhone);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);

			startActivity(intent);

			break;
		}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initViews looks up views, and listData is read before
		// showListData uses it.
		setContentView(R.layout.parking_detail_activity);
		listData = (ParkingListData) getIntent().getSerializableExtra("data");
		this.setTitleText("停车场详情");

		initViews();

		showListData(listData);
		loadDetail();
	}

}
