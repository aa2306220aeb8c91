/*
 * Shows the booking success screen and fills its text from the host activity's successContent
 * value, read through a reflective getter call. Each time the view is created it calls
 * setLoaInteger(1) on the activity. On every resume, if the app-wide expert success flag equals 2,
 * this fragment is replaced with a new ExpertOrderFragment in expert_fragmentId.
 */
package com.drarenix.appointment.fragment.expert;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.ExpertOrderActivity;

import org.drarenix.utils.reflection.ReflectionUtils;
import org.drarenix.utils.view.fragment.FragmentUtils;

/**
 * @Description : 预约成功
 * 
 * @PackageName com.drarenix.appointment.fragment.expert
 * @FileName ExpertOrderSuccessFragment.java
 * 
 */
public class ExpertOrderSuccessFragment extends Fragment {
	TextView contentTxt;
	private ExpertOrderActivity expertOrderActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an ExpertOrderActivity, or this cast throws.
		expertOrderActivity = (ExpertOrderActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.drarenix_expert_order_detail_sunccess, container, false);
		expertOrderActivity.setLoaInteger(1);
		TextView header_title = (TextView) view.findViewById(R.id.header_title);
		header_title.setText("预约成功");
		Button homeBtn = (Button) view.findViewById(R.id.header_home);
		homeBtn.setOnClickListener(expertOrderActivity);
		contentTxt = (TextView) view.findViewById(R.id.content_success);
		// The getter is found by the property name at runtime, so renaming it on the activity
		// breaks this without a compile error.
		String contentStr =(String)ReflectionUtils.invokeGetterMethod(expertOrderActivity, "successContent");
		// The leading tab indents the first line of the message.
		contentTxt.setText("\t"+contentStr);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, including when returning from another screen, and not only on
		// first display.
		if (BaseApp.getInstance().getExpertSuccess() == 2) {
			FragmentUtils.replaceNo(getFragmentManager(),new ExpertOrderFragment(),
					R.id.expert_fragmentId);
		}
	}
}
