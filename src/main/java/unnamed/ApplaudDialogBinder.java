/*
 * Fills in the applause dialog's view. It finds the list and the title, shows the count followed
 * by "人赞同", and installs a new adapter over the bean. The list and adapter are stored on the
 * activity so that later pages can be appended to them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.UserApplaudListBean;
import com.drarenix.weather.user.MyCommentActivity2;
import com.drarenix.weather.widget.XListView;

public class ApplaudDialogBinder implements DialogListener {
	final MyCommentActivity2 activity;
	private final UserApplaudListBean bean;
	
	public ApplaudDialogBinder(MyCommentActivity2 commentActivity2, UserApplaudListBean listBean) {
		this.activity = commentActivity2;
		bean = listBean;
	}



	@Override
	public void setOnDialogListener(View view) {
		activity.applaudList = (XListView) view.findViewById(R.id.comment_applaud_list);
		// The activity itself must implement XListViewListener2, or this cast throws
		// ClassCastException.
		activity.applaudList.setXListViewListener((XListViewListener2) activity);

		TextView titleView = (TextView) view.findViewById(R.id.traffic_query_dialog_title_text);
		titleView.setText(bean.count + "人赞同");
		
		activity.applaudList.setRefreshTime(AppUtils.getCurrentDateTime());
		activity.listHolder = new UserApplaudListAdapter(activity, bean, activity, 0);
		activity.applaudList.setAdapter(activity.listHolder);
	}

}
