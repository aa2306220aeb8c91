/*
 * Fills the area picker from activity.cityArea and records a pick in every place it is used: the
 * activity's index, id and title, the saved settings, and a fresh tile request. selectArea is also
 * called by the location listener, so it relies on cityArea being loaded and the index being in
 * range.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.CityAreaData;
import com.drarenix.weather.bean.SettingFileBean;
import com.drarenix.weather.home.HomeActivity;

/** The city-area picker of the home tab: a pick shows that area's tiles and is kept. */
public class CityAreaDialogListener implements DialogListener, View.OnClickListener {
	final HomeActivity activity;

	public CityAreaDialogListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		ListView list = (ListView) view.findViewById(R.id.traffic_query_dialog_list);
		((TextView) view.findViewById(R.id.traffic_query_dialog_title_text)).setText("选择区域");
		int n = activity.cityArea.list.size();
		// names and ids share positions, so row i maps back to entry i of cityArea.list.
		String[] names = new String[n], ids = new String[n];
		for (int i = 0; i < n; i++) {
			names[i] = activity.cityArea.list.get(i).name;
			ids[i] = activity.cityArea.list.get(i).id;
		}
		activity.popupController = new TrafficQueryListAdapter(view.getContext(), names, ids, this);
		// The previous pick is marked, so the dialog opens with it highlighted.
		activity.popupController.setSelectedIndex(activity.selectedIndex);
		list.setAdapter(activity.popupController);
	}

	@Override
	public void onClick(View v) {
		// The clicked row's tag is read as its index into cityArea.list.
		int index = (Integer) v.getTag();
		activity.popupController.setSelectedIndex(index);
		// The dialog is dismissed before selectArea starts the tile request.
		activity.queryDialog.dismiss();
		selectArea(activity, index);
	}

	/** Makes the area at index the chosen one: title, setting, tiles. */
	static void selectArea(HomeActivity activity, int index) {
		CityAreaData area = activity.cityArea.list.get(index);
		activity.selectedIndex = index;
		activity.cityAreaId = area.id;
		activity.locationTitleText.setText(area.name);
		SettingFileBean sf = (SettingFileBean) SettingFileBean.getStaticCache(SettingFileBean.FILE_CACHE_SETTING);
		// With no cached settings yet, a new bean is made so the area still gets saved.
		if (sf == null) {
			sf = new SettingFileBean();
		}
		sf.cityareaid = area.id;
		sf.citytitle = area.name;
		sf.save(SettingFileBean.FILE_CACHE_SETTING);
		activity.requestSubscripList(area.id);
	}
}
