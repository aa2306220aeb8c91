/*
 * Acts as a routing fragment with no view of its own. When the session holds a non-blank user
 * count, it swaps SelectOrderFragment into the select container. Otherwise it opens MainActivity
 * and finishes the order activity.
 */
package com.drarenix.appointment.fragment.select;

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
import com.drarenix.appointment.activity.main.MainActivity;
import com.drarenix.appointment.activity.main.SelectOrderActivity;

import org.apache.commons.lang.StringUtils;
import org.drarenix.utils.view.fragment.FragmentUtils;

public class SelectOrderEmptyFragment extends Fragment {

	private SelectOrderActivity selectOrderActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		selectOrderActivity = (SelectOrderActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		String user = BaseApp.getInstance().getSessinoUserCount();
		// A null, empty or whitespace-only user count sends the user to MainActivity.
		if (StringUtils.isNotBlank(user)) {
			Fragment selectOrderFragment = new SelectOrderFragment();
			FragmentManager fragmentManager = getFragmentManager();
			FragmentUtils.replaceNo(fragmentManager, selectOrderFragment, R.id.select_fragmentId);
		} else {
			Intent intent = new Intent();
			intent.setClass(selectOrderActivity, MainActivity.class);
			selectOrderActivity.startActivity(intent);
			selectOrderActivity.finish();
		}
		// Returns no view, since this fragment is either replaced or its activity is finishing.
		return null;
	}
}
