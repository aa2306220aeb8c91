/*
 * Fills the applaud dialog's view when the dialog hands it over. The list and its adapter are
 * stored in the activity's fields, not kept here, so the activity's own code reaches them later.
 * The title shows the bean's count with a fixed suffix.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.UserApplaudListBean;
import com.drarenix.weather.user.UserSpaceActivity2;
import com.drarenix.weather.widget.XListView;

/**
 * Binds the applaud dialog of UserSpaceActivity2 and keeps its list and adapter on the activity.
 */
public class ApplaudDialogListener implements DialogListener {
	final UserSpaceActivity2 activity;
	private final UserApplaudListBean bean;

	public ApplaudDialogListener(UserSpaceActivity2 activity, UserApplaudListBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void setOnDialogListener(View view) {
		activity.hotList = (XListView) view.findViewById(R.id.comment_applaud_list);
		// The cast needs the activity to implement XListViewListener2, or it throws
		// ClassCastException here.
		activity.hotList.setXListViewListener((XListViewListener2) activity);
		((TextView) view.findViewById(R.id.traffic_query_dialog_title_text)).setText(bean.count + "人赞同");
		// This replaces whatever adapter the activity held before.
		activity.adapter = new UserApplaudListAdapter(activity, bean, activity, 0);
		activity.hotList.setAdapter(activity.adapter);
	}
}
