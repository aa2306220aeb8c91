/*
 * Sets up the applaud-list dialog's view and hands its parts to CommentListActivity. The XListView
 * becomes activity.commentListView and the new UserApplaudListAdapter becomes activity.moreMenu.
 * CommentListHandler later pages into these two fields and redraws them. The title shows the
 * bean's total count.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.UserApplaudListBean;
import com.drarenix.weather.comment.CommentListActivity;
import com.drarenix.weather.widget.XListView;

/**
 * 点赞列表Dialog
 * 
 */
public class ApplaudListDialogListener implements DialogListener {

	final CommentListActivity activity;
	private final UserApplaudListBean bean;
	public ApplaudListDialogListener(CommentListActivity activity, UserApplaudListBean applaudListBean) {
		this.activity = activity;
		this.bean = applaudListBean;
	}

	@Override
	public void setOnDialogListener(View view) {
		activity.commentListView = (XListView) view.findViewById(R.id.comment_applaud_list);
		// The cast needs CommentListActivity to implement XListViewListener2; otherwise this
		// throws ClassCastException when the dialog is set up.
		activity.commentListView.setXListViewListener((XListViewListener2) activity);
		// The list only pages with load-more; pull-to-refresh is turned off.
		activity.commentListView.setPullRefreshEnable(false);
		TextView titleText = (TextView) view
				.findViewById(R.id.traffic_query_dialog_title_text);
		titleText.setText(bean.count + "人赞同");

		activity.commentListView.setRefreshTime(AppUtils.getCurrentDateTime());
		activity.moreMenu = new UserApplaudListAdapter(activity, bean, activity, 0);
		activity.commentListView.setAdapter(activity.moreMenu);
	}

}
