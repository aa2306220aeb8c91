/*
 * Fills the user-selection dialog. It sets the title, loads the saved user codes from a cache file
 * and, when there are any, puts a PropertyUsersAdapter on the dialog list. The adapter is stored
 * on the activity as loader, and UserSelectClickListener reads it from there when a row is tapped.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertyUsersBean;
import com.drarenix.weather.property.PropertySearchActivity;

public class PropertyUserDialogListener implements DialogListener {
	
	final PropertySearchActivity activity;

	public PropertyUserDialogListener(PropertySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		ListView listView = (ListView) view
				.findViewById(R.id.traffic_query_dialog_list);
		TextView titleText = (TextView) view
				.findViewById(R.id.traffic_query_dialog_title_text);
		titleText.setText("选择用户号");

		UserSelectClickListener userClickListener = new UserSelectClickListener(this);

		// 加载用户
		PropertyUsersBean usersBean = (PropertyUsersBean) PropertyUsersBean
				.getStaticCache("/data/data/com.drarenix.weather/propertyUsers.drarenix");

		// If the cache yields nothing or an empty list, the dialog list gets no adapter and loader
		// keeps its previous value.
		if (usersBean != null && !usersBean.list.isEmpty()) {
			activity.loader = new PropertyUsersAdapter(activity, usersBean,userClickListener);
			listView.setAdapter(activity.loader);
		}

	}
}
