/*
 * Builds the health record search form. On the very first visit, tracked by the healthState value
 * in SharedPreferences, it shows a help overlay once. Two date fields start with values from
 * DateUtils.getDaysTomorrow(2 and 9), and tapping a field, focusing it, or tapping its arrow icon
 * opens a date dialog. The search button checks the network, stores the query parameters in the
 * host activity, then replaces this fragment with HealthRecordListFragment in health_fragmentId.
 */
package com.drarenix.appointment.fragment.health;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.HealthRecordActivity;
import com.drarenix.appointment.utils.DialogDateUtils;
import com.drarenix.appointment.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import org.drarenix.utils.date.DateUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.view.fragment.FragmentUtils;

/**
 * @Description : 健康记录查询界面
 * 
 * @PackageName com.drarenix.appointment.fragment.health
 * @FileName HealthRecordFragment.java
 * 
 */
public class HealthRecordFragment extends Fragment implements OnClickListener {
	/**
	 * Set by the cast in onAttach, so the host must be a HealthRecordActivity.
	 */
	HealthRecordActivity healthRecordActivity;// 父Activity;
	TextView startDate;
	TextView endDate;
	/**
	 * Filled in onCreateView. The greeting checks it for null, but setSearchParame uses it without
	 * a check.
	 */
	private BaseApp baseApp;// 从父Activity取数据;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		healthRecordActivity = (HealthRecordActivity) activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 取出数据;
		baseApp = healthRecordActivity.getBaseApp();
		SharedPreferences sp = healthRecordActivity.getSharedPreferences(
				"com.drarenix.appointment", Activity.MODE_PRIVATE);
		// Defaults to 0 when the key is absent, so the help shows on the first run.
		int s = sp.getInt("healthState", 0);
		if (s == 0) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("healthState", 1);
			// The flag is written before the dialog appears, so the help does not repeat even if
			// the user leaves without closing it.
			editor.commit();
			final Dialog dialog = new Dialog(healthRecordActivity,
					R.style.Transparent);
			dialog.setContentView(R.layout.drarenix_health_help);
			ImageView imageView = (ImageView) dialog
					.findViewById(R.id.drarenix_health_help);
			// Tapping the help image closes the overlay.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.cancel();

				}
			});
			dialog.show();

		}

		View view = inflater.inflate(R.layout.drarenix_health_record, container,
				false);

		// 设置标题;
		TextView header_title = (TextView) view.findViewById(R.id.header_title);
		header_title.setText(R.string.drarenix_health_record);
		// 返回按钮;
		Button home = (Button) view.findViewById(R.id.header_home);
		home.setOnClickListener(healthRecordActivity);

		// 用户问好;
		TextView helloTitle = (TextView) view.findViewById(R.id.hello_title);
		if (baseApp != null) {
			helloTitle.setText(baseApp.getUserName() + ",您好");
		}

		// 初始化控件
		startDate = (TextView) view.findViewById(R.id.drarenix_select_start_date);
		endDate = (TextView) view.findViewById(R.id.drarenix_select_end_date);
		// Both fields start filled in, so a search works without picking dates. Each field passes
		// the same number to dialogDate below: 2 for start and 9 for end.
		startDate.setText(DateUtils.getDaysTomorrow(2, "yyyy-MM-dd"));
		endDate.setText(DateUtils.getDaysTomorrow(9, "yyyy-MM-dd"));
		startDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogDateUtils.dialogDate(healthRecordActivity, startDate, 2);

			}
		});
		// 添加焦点监听;
		startDate.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Reacts only when focus is gained, not when it is lost.
				if (hasFocus) {
					DialogDateUtils.dialogDate(healthRecordActivity, startDate,
							2);
				}

			}
		});
		endDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogDateUtils.dialogDate(healthRecordActivity, endDate, 9);

			}
		});
		// 添加焦点监听
		endDate.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					DialogDateUtils
							.dialogDate(healthRecordActivity, endDate, 9);
				}

			}
		});
		// 添加监听
		ImageView startDown = (ImageView) view.findViewById(R.id.start_downId);
		ImageView endDown = (ImageView) view.findViewById(R.id.end_downId);
		startDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrow icons use the overload without the number argument.
				DialogDateUtils.dialogDate(healthRecordActivity, startDate);
			}
		});
		endDown.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogDateUtils.dialogDate(healthRecordActivity, endDate);
			}
		});

		Button button = (Button) view.findViewById(R.id.searchbutton);
		button.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchbutton:
			// Checked before building the parameters, so nothing is stored on the activity while
			// offline.
			boolean isLine = NetWorkUtils
					.isNetworkConnected(healthRecordActivity);
			if (isLine) {
				// Must run before the list fragment replaces this one, because startDate and
				// endDate are read from this fragment's views.
				setSearchParame();
				FragmentUtils.replace(getFragmentManager(),
						new HealthRecordListFragment(), R.id.health_fragmentId);
			} else {
				ToastUtile.toashLong(healthRecordActivity, "网络未连接或异常！");
			}
			break;
		case R.id.header_btn:
			break;
		}

	}

	/**
	 * 把相关数据设置到map里面
	 */
	public void setSearchParame() {
		// Keys sent: t, txtCardId, txtPWD, Start, End. The dates are sent as the exact text shown
		// in the fields.
		Map<String, String> HistoryParame = new HashMap<String, String>();
		HistoryParame.put("t", "GetHealth");// 通用签名post参数值,获得历史记录,必需

		// Needs both session values to be set, since calling toString on a null throws
		// NullPointerException.
		HistoryParame.put("txtCardId", baseApp.getSessinoUserCount().toString()
				);
		HistoryParame.put("txtPWD", baseApp.getSessionUserPass().toString());
		HistoryParame.put("Start", startDate.getText().toString());
		HistoryParame.put("End", endDate.getText().toString());
		healthRecordActivity.setSearchMaps(HistoryParame);

	}
}
