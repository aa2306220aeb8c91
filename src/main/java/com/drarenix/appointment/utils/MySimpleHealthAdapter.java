/*
 * Renders health record rows with MySimpleAdapter and wires each row's detail button. A tap asks
 * the HealthRecordListFragment in health_fragmentId for that row's detail maps, stores them on
 * HealthRecordActivity, then replaces the list with HealthRecordListItemFragment.
 */
package com.drarenix.appointment.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.HealthRecordActivity;
import com.drarenix.appointment.fragment.health.HealthRecordListFragment;
import com.drarenix.appointment.fragment.health.HealthRecordListItemFragment;

import java.util.List;

import org.drarenix.utils.view.adapter.MySimpleAdapter;
import org.drarenix.utils.view.fragment.FragmentUtils;

/**
 * The health records; a row's detail button opens the record's tables.
 */
public class MySimpleHealthAdapter extends MySimpleAdapter {

	private final HealthRecordActivity activity;

	public MySimpleHealthAdapter(Context context, List data, int itemLayout, String[] from, int[] to) {
		super(context, data, itemLayout, from, to);
		// The context must be a HealthRecordActivity, or construction fails with a
		// ClassCastException.
		activity = (HealthRecordActivity) context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		View button = view.findViewById(R.id.health_detail_btn);
		((android.widget.TextView) button).setText("详情");
		// The listener is set on every getView because rows are recycled. The final position
		// captured here is the row being bound.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast expects the list fragment to still occupy health_fragmentId when the
				// button is tapped.
				HealthRecordListFragment list = (HealthRecordListFragment) activity.getSupportFragmentManager()
						.findFragmentById(R.id.health_fragmentId);
				activity.setHealthList(list.getHealthRecordDetailMaps(position));
				FragmentUtils.replace(activity.getSupportFragmentManager(), new HealthRecordListItemFragment(),
						R.id.health_fragmentId);
			}
		});
		return view;
	}
}
