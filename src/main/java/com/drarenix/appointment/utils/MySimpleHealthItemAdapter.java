/*
 * Adds nothing to MySimpleAdapter: its constructor passes the rows, item layout and from/to
 * bindings straight through.
 */
package com.drarenix.appointment.utils;

import android.content.Context;

import java.util.List;

import org.drarenix.utils.view.adapter.MySimpleAdapter;

/**
 * The tables of one health record.
 */
public class MySimpleHealthItemAdapter extends MySimpleAdapter {

	public MySimpleHealthItemAdapter(Context context, List data, int itemLayout, String[] from, int[] to) {
		super(context, data, itemLayout, from, to);
	}
}
