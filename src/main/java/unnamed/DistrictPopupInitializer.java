/*
 * Fills the district popup's list with six fixed entries and shows them through a new
 * PopupListAdapter. It highlights the activity's current area index and attaches a
 * DistrictItemClickListener to handle choices.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.video.VideoListActivity;

import java.util.ArrayList;
import java.util.List;

public class DistrictPopupInitializer implements ViewInitializer {

	final VideoListActivity activity;

	public DistrictPopupInitializer(VideoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void initView(View popupView) {
		ListView listView = (ListView) popupView
				.findViewById(R.id.video_pop_list);
		List<String> items = new ArrayList<String>();
		items.add("思明区");
		items.add("湖里区");
		items.add("海沧区");
		items.add("集美区");
		items.add("同安区");
		items.add("翔安区");
		// This replaces the activity's shared popupAdapter, which the quality popup also assigns,
		// so whichever popup was built last owns that field.
		activity.popupAdapter = new PopupListAdapter(activity, items);
		listView.setAdapter(activity.popupAdapter);
		/* 默认选择 */
		activity.popupAdapter.setSelectedPosition(activity.areaIndex);
		/* 点击事件 */
		listView.setOnItemClickListener(new DistrictItemClickListener(this));
	}
}
