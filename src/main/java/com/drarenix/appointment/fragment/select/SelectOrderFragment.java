/*
 * Shows a form for searching registrations by date range. prepare fills the greeting, presets the
 * start and end dates, shows a help dialog on the first visit, and attaches the date pickers. When
 * the network is up, the search button collects both dates into a map and adds the request name
 * and the session credentials. It stores that map on the activity, then sends a handler message
 * that swaps in SelectorderListFragment. Replacing through the handler runs the fragment
 * transaction after the click handler has returned.
 */
package com.drarenix.appointment.fragment.select;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.IndexUtils;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.SelectOrderActivity;
import com.drarenix.appointment.utils.DialogDateUtils;
import com.drarenix.appointment.utils.NetWorkUtils;

import java.util.Map;

import org.drarenix.utils.date.DateUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.view.fragment.FragmentUtils;

public class SelectOrderFragment extends Fragment implements View.OnClickListener {

	SelectOrderActivity selectOrderActivity;
	private BaseApp baseApp;
	private View view;
	
	TextView startDate;
	TextView endDate;
	
	/**
	 * The message content is ignored, and any message replaces this fragment with the list
	 * fragment.
	 */
	private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
        	FragmentUtils.replace(getFragmentManager(), new SelectorderListFragment(), R.id.select_fragmentId);
         };
    }; 
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		selectOrderActivity = (SelectOrderActivity) activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.searchbutton) {
			// With no network, only a toast is shown and nothing is stored.
			if (NetWorkUtils.isNetworkConnected(selectOrderActivity)) {
				// Reads the two date fields into the map under the keys "Start" and "End".
				Map fromMap = FragmentUtils.getViewToMap(selectOrderActivity,
						this.view, new String[] { "Start", "End" },
						new int[] { R.id.select_start_date, R.id.select_end_date });
				fromMap.put("t", "GetRegList");
				// baseApp is assigned in prepare, which runs before any listener here is attached.
				fromMap.put("txtCardId", baseApp.getSessinoUserCount());
				fromMap.put("txtPWD", baseApp.getSessionUserPass());
				// The form is stored on the activity first. The fragment swap happens only
				// afterwards, through the handler.
				selectOrderActivity.setFormValue(fromMap);
				handler.sendEmptyMessage(0);
			} else {
				ToastUtile.toashLong(selectOrderActivity, "网络未连接或异常！");
			}

		} else if (v.getId() == R.id.header_home) {
			IndexUtils.toIndex(selectOrderActivity);
		} else if (v.getId() == R.id.header_btn) {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because both prepare and onClick look up child views from it.
		view = inflater.inflate(R.layout.drarenix_select_order, container, false);
		prepare();
		return view;
	}

	public void prepare() {
		((TextView) view.findViewById(R.id.header_title))
				.setText(R.string.drarenix_select_order);
		TextView hell =(TextView) view.findViewById(R.id.hello_title);
		baseApp = BaseApp.getInstance();
		
		SharedPreferences sharedPreferences = selectOrderActivity.getSharedPreferences("com.drarenix.appointment", Activity.MODE_PRIVATE);
		// A stored value of 0, or no stored value, marks the first visit.
		int state = sharedPreferences.getInt("selectState", 0);
		// 首次进入时显示帮助
		if ( state == 0 ){
			// The flag is committed before the dialog is shown, so the help appears only once,
			// even if the screen is left without closing it.
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("selectState", 1);
			editor.commit();
			final Dialog dialog = new Dialog(selectOrderActivity, R.style.Transparent);
			dialog.setContentView(R.layout.drarenix_select_help);
	    	ImageView give = (ImageView)dialog.findViewById(R.id.drarenix_select_help);
	    	// A tap on the help image closes the dialog.
	    	give.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
	    	});
        	dialog.show();
		}
		hell.setText(baseApp.getUserName()+",您"+"好");
		startDate = (TextView) view.findViewById(R.id.select_start_date);
		endDate = (TextView) view.findViewById(R.id.select_end_date);
		
		// The start date is preset with offset 2 and the end date with offset 9. The same numbers
		// are passed to dialogDate for the matching field below.
		startDate.setText(DateUtils.getDaysTomorrow(2, "yyyy-MM-dd"));
		endDate.setText(DateUtils.getDaysTomorrow(9, "yyyy-MM-dd"));
		
		ImageView downId = (ImageView) view.findViewById(R.id.downId);
		ImageView downId3 = (ImageView) view.findViewById(R.id.downId3);
		
		((Button) view.findViewById(R.id.header_home)).setOnClickListener(this);
		startDate.setText(DateUtils.getDaysTomorrow(2, "yyyy-MM-dd"));
		endDate.setText(DateUtils.getDaysTomorrow(9, "yyyy-MM-dd"));
		
		//选择开始时间
		startDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				DialogDateUtils.dialogDate(selectOrderActivity, startDate, 2);
			}
		});
		
		startDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if ( hasFocus ) {
					
					DialogDateUtils.dialogDate(selectOrderActivity, startDate, 2);
				}
			}
		});
		//选择结束时间
		endDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if ( hasFocus ) {
					
					DialogDateUtils.dialogDate(selectOrderActivity, endDate, 9);
				}
			}
		});
		
		endDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				DialogDateUtils.dialogDate(selectOrderActivity, endDate, 9);
			}
		});
		//选择开始时间
		downId.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogDateUtils.dialogDate(selectOrderActivity, startDate);
			}
		});
		//选择结束时间
		downId3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogDateUtils.dialogDate(selectOrderActivity, endDate);
			}
		});
		((Button) view.findViewById(R.id.searchbutton)).setOnClickListener(this);
	}
}
