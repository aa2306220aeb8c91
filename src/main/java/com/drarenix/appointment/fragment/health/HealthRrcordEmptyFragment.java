/*
 * Acts as a routing fragment with no view of its own. When the session holds a non-blank user
 * count, it swaps HealthRecordFragment into the health container. Otherwise it opens MainActivity
 * and finishes the health activity.
 */
package com.drarenix.appointment.fragment.health;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.HealthRecordActivity;
import com.drarenix.appointment.activity.main.MainActivity;

import org.apache.commons.lang.StringUtils;
import org.drarenix.utils.view.fragment.FragmentUtils;

public class HealthRrcordEmptyFragment extends Fragment {

	private HealthRecordActivity healthRecordActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		healthRecordActivity = (HealthRecordActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		String user = BaseApp.getInstance().getSessinoUserCount();
		// isNotBlank rejects null, empty and whitespace-only values, so each of these leads to
		// MainActivity.
		if (StringUtils.isNotBlank(user)) {
			Fragment healthRecordFragment = new HealthRecordFragment();
			FragmentManager fragmentManager = getFragmentManager();
			FragmentUtils.replaceNo(fragmentManager, healthRecordFragment,
					R.id.health_fragmentId);
		} else {
			Intent intent = new Intent();
			intent.setClass(healthRecordActivity, MainActivity.class);
			healthRecordActivity.startActivity(intent);
			healthRecordActivity.finish();
		}
		// Returns no view, since this fragment is either replaced or its activity is finishing.
		return null;
	}
}
