/*
 * Handles a tap in the district popup: it stores the position as the area index, updates the area
 * button and highlight, resets paging, reloads the video list and closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.drarenix.weather.video.VideoListActivity;

class DistrictItemClickListener implements AdapterView.OnItemClickListener {

	final DistrictPopupInitializer parent;

	DistrictItemClickListener(DistrictPopupInitializer parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View itemView,
			int position, long id) {
		parent.activity.areaIndex = position;
		// The label comes from the activity's single shared popupAdapter, so this relies on the
		// district initializer having assigned it most recently.
		parent.activity.areaButton
				.setText(parent.activity.popupAdapter
						.getItemText(parent.activity.areaIndex));
		parent.activity.popupAdapter
				.setSelectedPosition(parent.activity.areaIndex);
		/* 重新加载数据 */
		parent.activity.resetPage();
		VideoListActivity.refreshList(parent.activity);
		parent.activity.areaPopup.dismiss();
	}
}
