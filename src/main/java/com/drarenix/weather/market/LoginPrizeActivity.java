package com.drarenix.weather.market;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.MarketInfoBean;
import com.drarenix.weather.bean.SettingFileBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.photo.HandyPhotoActivity;
import com.drarenix.weather.setting.SmsPushActivity;
import com.drarenix.weather.web.WebActivity;
import com.drarenix.weather.web.WordCupWebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.ImageCache;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.LoginPrizeController;
import unnamed.LoginPrizeHandler;
import unnamed.UrlClickSpan2;

public class LoginPrizeActivity extends BaseTitleActivity implements
		View.OnClickListener {
	public Handler handler = new LoginPrizeHandler(this);
	String prizeId;
	String prizeTitle;
	TextView infoText;
	ImageView finishImage;
	public ImageView prizeImage;
	public LoadingDialog progressDialog;
	public MarketInfoBean info;
	Button actionButton;

	public void loadPrizeDetail() {
		progressDialog.show();
		ArrayList list = new ArrayList();
		HashMap hashmap = new HashMap();
		hashmap.put("name", "id");
		hashmap.put("value", (new StringBuilder()).append(prizeId).toString());
		list.add(hashmap);
		JsonRequestThread jsonrequestthread = new JsonRequestThread(this,
				com.drarenix.weather.bean.MarketInfoBean.class,
				"http://203.0.113.10:8030/wxxm/eventdetail.json", list,
				handler, 0);
		jsonrequestthread.start();
	}

	public void showPrizeInfo(MarketInfoBean marketinfobean) {
		setTitleText(marketinfobean.title);
		infoText.setText(Html.fromHtml(marketinfobean.content, null, null));
		infoText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence charsequence = infoText.getText();
		if (charsequence instanceof Spannable) {
			int i = charsequence.length();
			Spannable spannable = (Spannable) infoText.getText();
			URLSpan aurlspan[] = spannable.getSpans(0, i,
					android.text.style.URLSpan.class);
			SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(
					charsequence);
			spannablestringbuilder.clearSpans();
			// Replace each URLSpan with a UrlClickSpan2 over the same range
			URLSpan aurlspan1[] = aurlspan;
			int j = aurlspan1.length;
			for (int k = 0; k < j;) {
				URLSpan urlspan = aurlspan1[k];
				spannablestringbuilder.setSpan(new UrlClickSpan2(
						urlspan.getURL(), this),
						spannable.getSpanStart(urlspan), spannable
								.getSpanEnd(urlspan), 34);
				k++;
			}

			infoText.setText(spannablestringbuilder);
		}
		Bitmap bitmap = ImageCache.getInstance().getBitmap(
				marketinfobean.imgurl);
		if (bitmap != null) {
			prizeImage.setImageBitmap(bitmap);
		} else {
			prizeImage.setImageResource(R.drawable.loading_img);
		}
		if (marketinfobean.isover == 1) {
			finishImage.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.GONE);
			return;
		} else {
			finishImage.setVisibility(View.GONE);
			actionButton.setVisibility(View.VISIBLE);
			return;
		}
	}

	void recordPrizeTime() {
		SettingFileBean settingfilebean = (SettingFileBean) SettingFileBean
				.getStaticCache("/data/data/com.drarenix.weather/settingfile.drarenix2");
		if (settingfilebean == null)
			settingfilebean = new SettingFileBean();
		if (UserBean.getDistance() != null) {
			LoginPrizeController loginprizecontroller = new LoginPrizeController(
					this, 1);
			settingfilebean.time = AppUtils.getCurrentDate();
		} else {
			LoginPrizeController loginprizecontroller1 = new LoginPrizeController(
					this, 0);
			settingfilebean.unLoginTime = AppUtils.getCurrentDate();
		}
		settingfilebean
				.save("/data/data/com.drarenix.weather/settingfile.drarenix2");
	}

	public void initViews() {
		infoText = (TextView) findViewById(R.id.login_prize_info_text);
		finishImage = (ImageView) findViewById(R.id.login_prize__tag_finish_img);
		prizeImage = (ImageView) findViewById(R.id.login_prize_img);
		progressDialog = new LoadingDialog(this);
		actionButton = (Button) findViewById(R.id.login_prize_btn);
		actionButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_prize_btn:
			if (prizeId.equals("1")) {
				recordPrizeTime();
			} else if (prizeId.equals("3")) {
				Intent intent1 = new Intent(this, HandyPhotoActivity.class);
				intent1.putExtra("title", info.title);
				intent1.putExtra("id", "24");
				startActivity(intent1);
			} else if (prizeId.equals("4")) {
				Intent intent = new Intent(this, SmsPushActivity.class);
				intent.putExtra("title", info.title);
				intent.putExtra("id", "35");
				startActivity(intent);
			} else if (prizeId.equals("5")) {
				recordPrizeTime();
			} else if (prizeId.equals("10")) {
				MobclickAgent.onEvent(this, "WorldCup_10");
				Intent intent2 = new Intent(this, WordCupWebActivity.class);
				intent2.putExtra("id", prizeId);
				intent2.putExtra("title", "\u4E16\u754C\u676F\u6D3B\u52A8");
				intent2.putExtra("url", info.url);
				intent2.putExtra("comments", "0");
				startActivity(intent2);
			} else {
				Intent intent3 = new Intent(this, WebActivity.class);
				intent3.putExtra("url", info.url);
				startActivity(intent3);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.login_prize_activity);
		prizeId = getIntent().getStringExtra("id");
		prizeTitle = getIntent().getStringExtra("title");
		if (prizeId != null) {
			setTitleText("");
			initViews();
			loadPrizeDetail();
		}
	}
}
