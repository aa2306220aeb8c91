/*
 * Shows the detail page of one market event, chosen by the string id in the launching intent.
 * onCreate binds the views and calls loadPrizeDetail, which posts that id to the event-detail
 * endpoint on a JsonRequestThread whose result reaches handler tagged 0; showPrizeInfo then
 * renders a MarketInfoBean. The public info field is read by onClick, so it must hold the loaded
 * bean before the action button is pressed. Depending on the id, the button either stamps a claim
 * date into the settings file or opens another screen.
 */
package com.drarenix.weather.market;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

	/**
	 * Sends a single name/value pair, id = prizeId, as the parameter list, and asks for the reply
	 * to be parsed as MarketInfoBean. progressDialog is created in initViews, so that must run
	 * first.
	 */
	public void loadPrizeDetail() {
		progressDialog.show();
		ArrayList list = new ArrayList();
		HashMap param = new HashMap();
		param.put("name", "id");
		param.put("value", (new StringBuilder()).append(prizeId).toString());
		list.add(param);
		new JsonRequestThread(this,
				MarketInfoBean.class,
				"http://203.0.113.10:8030/wxxm/eventdetail.json", list,
				handler, 0).start();
	}

	/**
	 * Sets the title from the bean, renders its HTML body with tappable links, picks the image
	 * from the cache, and shows either the finished tag or the action button.
	 */
	public void showPrizeInfo(MarketInfoBean bean) {
		setTitleText(bean.title);
		infoText.setText(Html.fromHtml(bean.content, null, null));
		infoText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = infoText.getText();
		// Setting a movement method makes the TextView keep its text as Spannable, so this branch
		// is the one that rebuilds the links.
		if (text instanceof Spannable) {
			int length = text.length();
			Spannable spannable = (Spannable) infoText.getText();
			URLSpan urlSpans[] = spannable.getSpans(0, length,
					URLSpan.class);
			SpannableStringBuilder builder = new SpannableStringBuilder(
					text);
			// clearSpans drops every span from the copy, including bold or other HTML styling, so
			// only the link ranges put back below keep any span.
			builder.clearSpans();
			// Replace each URLSpan with a UrlClickSpan2 over the same range
			int count = urlSpans.length;
			for (int k = 0; k < count;) {
				URLSpan urlspan = urlSpans[k];
				// Offsets from the original text are valid in the builder because the characters
				// are identical: a link over characters 4 to 10 gets a new span over 4 to 10. The
				// span carries the URL and this activity.
				builder.setSpan(new UrlClickSpan2(
						urlspan.getURL(), this),
						spannable.getSpanStart(urlspan), spannable
								.getSpanEnd(urlspan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				k++;
			}

			infoText.setText(builder);
		}
		// Only the in-memory cache is consulted; on a miss the placeholder is shown, and nothing
		// in this method fetches the image.
		Bitmap bitmap = ImageCache.getInstance().getBitmap(
				bean.imgurl);
		if (bitmap != null) {
			prizeImage.setImageBitmap(bitmap);
		} else {
			prizeImage.setImageResource(R.drawable.loading_img);
		}
		// isover == 1 marks an ended event, so the finished tag replaces the action button; any
		// other value shows the button and hides the tag.
		if (bean.isover == 1) {
			finishImage.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.GONE);
			return;
		} else {
			finishImage.setVisibility(View.GONE);
			actionButton.setVisibility(View.VISIBLE);
			return;
		}
	}

	/**
	 * Uses the cached settings at the fixed path, or a fresh bean if none is cached. It stamps
	 * today's date into time for a logged-in user or into unLoginTime otherwise, then saves to the
	 * same path. The LoginPrizeController gets 1 or 0 to match the login state, and the object is
	 * not kept.
	 */
	void recordPrizeTime() {
		SettingFileBean settings = (SettingFileBean) SettingFileBean
				.getStaticCache("/data/data/com.drarenix.weather/settingfile.drarenix2");
		if (settings == null)
			settings = new SettingFileBean();
		if (UserBean.getLoginUser() != null) {
			new LoginPrizeController(this, 1);
			settings.time = AppUtils.getCurrentDate();
		} else {
			new LoginPrizeController(this, 0);
			settings.unLoginTime = AppUtils.getCurrentDate();
		}
		settings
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
			// Ids 1 and 5 record the claim date. Ids 3 and 4 open the photo and SMS screens with
			// fixed ids 24 and 35. Id 10 logs an analytics event and opens the web view with
			// info.url. Any other id opens info.url in WebActivity. Every branch except 1 and 5
			// reads info.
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
		// Without an id, no views are bound and no request is made, so the layout stays unfilled.
		// Because of this guard, prizeId is non-null whenever the button can be clicked.
		prizeId = getIntent().getStringExtra("id");
		prizeTitle = getIntent().getStringExtra("title");
		if (prizeId != null) {
			// The title stays blank until showPrizeInfo sets it from bean.title.
			setTitleText("");
			initViews();
			loadPrizeDetail();
		}
	}
}
