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
		// The index is stored first because the label and highlight below read it back.
		parent.activity.districtIndex = position;
		// This reads the shared popupAdapter, which must still hold the district list here.
		parent.activity.districtText
				.setText(parent.activity.popupAdapter
						.getItemText(parent.activity.districtIndex));
		parent.activity.popupAdapter
				.setSelectedPosition(parent.activity.districtIndex);
		/* 重新加载数据 */
		parent.activity.reloadData();
		VideoListActivity.loadVideoList(parent.activity);
		parent.activity.districtPopupWindow.dismiss();
	}
}
