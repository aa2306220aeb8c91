/*
 * Routes into the personal section without drawing anything. If BaseApp holds a bound account, it
 * replaces itself with PersonalInfoFragment; otherwise it opens MainActivity and finishes the host
 * activity.
 */
package com.drarenix.appointment.fragment.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.MainActivity;
import com.drarenix.appointment.activity.main.PersonalInformationActivity;

import org.apache.commons.lang.StringUtils;
import org.drarenix.utils.view.fragment.FragmentUtils;

public class PersonalFragment extends Fragment {
	private PersonalInformationActivity personalInformationActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a PersonalInformationActivity, or the cast throws ClassCastException.
		personalInformationActivity = (PersonalInformationActivity) activity;
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 用于判断是否已经绑定了用户，没有用户的跳到首页去
		if (StringUtils.isNotBlank(BaseApp.getInstance()
				.getSessinoUserCount())) {
			FragmentUtils.replaceNo(getFragmentManager(),
					new PersonalInfoFragment(), R.id.personal_fragmentId);
		} else {
			Intent intent = new Intent();
			intent.setClass(personalInformationActivity, MainActivity.class);
			personalInformationActivity.startActivity(intent);
			personalInformationActivity.finish();
		}

		// Returns no view, since this fragment's only job is the routing above.
		return null;
	}

}
