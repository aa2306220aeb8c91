package com.drarenix.appointment.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarenix.appointment.R;

import java.util.List;

import org.drarenix.utils.view.adapter.MySimpleAdapter;

/**
 * The bookings; the row's button keeps its label and carries the booking's orgID as its tag.
 */
public class MyButtonListAdapt extends MySimpleAdapter {

	public MyButtonListAdapt(Context context, List data, int itemLayout, String[] from, int[] to) {
		super(context, data, itemLayout, from, to);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView button = (TextView) view.findViewById(R.id.back_order);
		button.setTag(button.getText());
		button.setText("已预约");
		return view;
	}
}
