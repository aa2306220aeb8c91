/*
 * Handles a tap on a user row in the selection dialog. The position tag that PropertyUsersAdapter
 * set identifies the user. That user's code fills the search box, becomes the saved selection and
 * starts an arrears query, and then the dialog closes.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.drarenix.weather.bean.PropertyUsersData;

class UserSelectClickListener implements OnClickListener {

	final PropertyUserDialogListener owner;

	public UserSelectClickListener(PropertyUserDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		PropertyUsersData data = owner.activity.loader
				.getItemData(position);
		owner.activity.searchInput.setText(data.userName);
		owner.activity.loader.setSelectedUser(data);
		// 获取欠费数据
		owner.activity.userCode = data.userName;
		owner.activity.queryArrears(data.userName);
		owner.activity.recordDialog.dismiss();
	}
}
