/*
 * Shows the user's appointment list in a pull-to-refresh list that is filled by a loader. The host
 * activity is captured in onAttach. onCreateView starts loader 0 and wires the header and the
 * list. A pull-to-refresh calls loaders(), which asks the activity for its order query and
 * restarts loader 0. onLoadFinished binds the returned rows to a MyButtonListAdapt keyed by six
 * map fields. When nothing comes back, it shows a toast and posts a message whose handler swaps
 * this fragment for SelectOrderFragment in the select_fragmentId container.
 */
package com.drarenix.appointment.fragment.select;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.IndexUtils;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.SelectOrderActivity;
import com.drarenix.appointment.loaders.select.SelectOrderListLoaders;
import com.drarenix.appointment.utils.MyButtonListAdapt;
import org.drarenix.utils.view.dialog.MyProgressDialog;
import org.drarenix.utils.view.list.MyRefreshListView;
import org.drarenix.utils.view.list.MyRefreshListView.OnRefreshListener;

import java.util.List;

import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.view.fragment.FragmentUtils;

public class SelectorderListFragment extends Fragment
		implements LoaderManager.LoaderCallbacks, OnClickListener {
	/**
	 * Set in onAttach. It is the context for the adapter, the dialog and the loader, and it is the
	 * object whose getSelectOrder runs on each refresh.
	 */
	private SelectOrderActivity selectOrderActivity;;
	private MyRefreshListView listView;
	private View view;
	/**
	 * Rows from the last loader delivery; onLoaderReset sets it back to null.
	 */
	private List selectList;
	private LoaderManager loaderManager;
	private MyButtonListAdapt myButtonListAdapt;
	private MyProgressDialog myProgressDialog;
	private BaseApp baseApp;
	/**
	 * The fragment swap is posted as a message rather than done inside onLoadFinished, because the
	 * support library rejects fragment transactions committed from within onLoadFinished.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Only what == 1 is acted on, and both empty-result paths send 1.
			if (msg.what == 1) {
				FragmentUtils.replaceNo(getFragmentManager(),
						new SelectOrderFragment(), R.id.select_fragmentId);
			}

		}
	};

	/**
	 * Called on pull-to-refresh, in this order: set the flag, make the activity call, then
	 * restart. restartLoader drops the old loader 0 and goes through onCreateLoader again, which
	 * reopens the progress dialog.
	 */
	protected void loaders() {
		listView.isMore = true;
		selectOrderActivity.getSelectOrder();
		loaderManager.restartLoader(0, null, this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		selectOrderActivity = (SelectOrderActivity) activity;
	}

	@Override
	public void onClick(View v) {
		// Only clicks from header_home are handled; any other view registered with this listener
		// is ignored.
		if (v.getId() == R.id.header_home) {
			IndexUtils.toIndex(selectOrderActivity);
		}
	}

	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// Every loader creation shows the dialog, and onLoadFinished cancels it.
		myProgressDialog.show();
		// Ids 0 and 1 both build a SelectOrderListLoaders on the activity; any other id yields
		// null.
		if (id == 0) {
			return new SelectOrderListLoaders(selectOrderActivity);
		} else if (id == 1) {
			return new SelectOrderListLoaders(selectOrderActivity);
		}
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The dialog must exist before initLoader, because initLoader calls onCreateLoader at once
		// when no loader 0 exists. Results are delivered once the fragment starts, by which time
		// prepare has set listView.
		loaderManager = getLoaderManager();
		myProgressDialog = new MyProgressDialog(selectOrderActivity);
		loaderManager.initLoader(0, null, this);
		view = inflater.inflate(R.layout.drarenix_select_order_list, container,
				false);
		prepare();
		return view;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		myProgressDialog.cancel();
		// Loader data is cast to a List; each row is read by the adapter through the six keys
		// below.
		selectList = (List) data;
		switch (loader.getId()) {
		case 0:
			if (selectList != null && selectList.size() > 0) {
				// Keys and view ids pair by position: doctor to doctor_name, org to
				// hospital_expert, dept to dept_expert, start_time to order_time, status to
				// select_status, orgID to back_order.
				myButtonListAdapt = new MyButtonListAdapt(selectOrderActivity,
						selectList, R.layout.drarenix_select_order_list_item,
						new String[] { "doctor", "org", "dept", "start_time",
								"status", "orgID" }, new int[] {
								R.id.doctor_name, R.id.hospital_expert,
								R.id.dept_expert, R.id.order_time,
								R.id.select_status, R.id.back_order });
				listView.setAdapter(myButtonListAdapt);
				if (listView.getAdapter() != null) {
					myButtonListAdapt.notifyDataSetChanged();
					listView.onRefreshComplete();
				}
			} else {
				// A null or empty result shows a toast and hands over to SelectOrderFragment
				// through the handler.
				ToastUtile.toashLong(selectOrderActivity, "没有预约记录！");
				handler.sendEmptyMessage(1);
			}
			break;
		case 1:
			if (selectList != null || selectList.size() > 0) {
				myButtonListAdapt = new MyButtonListAdapt(selectOrderActivity,
						selectList, R.layout.drarenix_select_order_list_item,
						new String[] { "doctor", "org", "dept", "start_time",
								"status", "orgID" }, new int[] {
								R.id.doctor_name, R.id.hospital_expert,
								R.id.dept_expert, R.id.order_time,
								R.id.select_status, R.id.back_order });
				listView.setAdapter(myButtonListAdapt);
				myButtonListAdapt.notifyDataSetChanged();
				listView.onRefreshComplete();
				listView.isMore = false;
			} else {
				myButtonListAdapt.notifyDataSetChanged();
				listView.onRefreshComplete();
				listView.isLoadMoreable = true;
				listView.isMore = true;
				handler.sendEmptyMessage(1);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the list reference when the loader's data is no longer valid.
		selectList = null;
	}

	/**
	 * Needs view to be inflated first. It binds the home button to onClick, sets the title, greets
	 * the user by the name held in BaseApp and routes refresh gestures to loaders().
	 */
	public void prepare() {
		Button home = (Button) view.findViewById(R.id.header_home);
		home.setOnClickListener(this);
		TextView headTitle = (TextView) view.findViewById(R.id.header_title);
		headTitle.setText(R.string.drarenix_select_order_list);
		TextView name = (TextView) view.findViewById(R.id.hello_title);
		baseApp = BaseApp.getInstance();
		name.setText(baseApp.getUserName() + "," + "您好");
		listView = (MyRefreshListView) view
				.findViewById(R.id.select_order_list_id);
		listView.setonRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				loaders();
			}
		});

	}
}
