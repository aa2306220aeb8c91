/*
 * Handles a tap in the quality popup: it saves the position as the type index, shows that label on
 * the type button, moves the highlight, resets paging, reloads the video list and closes the
 * popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.drarenix.weather.video.VideoListActivity;

class QualityItemClickListener implements AdapterView.OnItemClickListener {

	final QualityPopupInitializer parent;

	QualityItemClickListener(QualityPopupInitializer parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View itemView,
			int position, long id) {
		parent.activity.typeIndex = position;
		parent.activity.typeButton.setText(parent.activity.popupAdapter
				.getItemText(parent.activity.typeIndex));
		parent.activity.popupAdapter
				.setSelectedPosition(parent.activity.typeIndex);
		/* 重新加载数据 */
		parent.activity.resetPage();
		VideoListActivity.refreshList(parent.activity);
		parent.activity.typePopup.dismiss();
	}
}
