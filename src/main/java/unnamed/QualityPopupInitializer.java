/*
 * Builds the quality popup's list from two fixed entries and shows them through a new
 * PopupListAdapter stored on the activity. It highlights the current type index and wires a
 * QualityItemClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.video.VideoListActivity;

import java.util.ArrayList;
import java.util.List;

public class QualityPopupInitializer implements ViewInitializer {

	final VideoListActivity activity;

	public QualityPopupInitializer(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void initView(View popupView) {
		/* 添加列表 */
		ListView listView = (ListView) popupView.findViewById(R.id.video_pop_list);
		List<String> items = new ArrayList<String>();
		items.add("高清");
		items.add("标清");
		// This overwrites the same shared popupAdapter field that the district popup assigns.
		activity.popupAdapter = new PopupListAdapter(activity, items);
		listView.setAdapter(activity.popupAdapter);
		/* 默认选择 */
		activity.popupAdapter.setSelectedPosition(activity.typeIndex);
		/* 点击事件 */
		listView.setOnItemClickListener(new QualityItemClickListener(this));
	}
}
