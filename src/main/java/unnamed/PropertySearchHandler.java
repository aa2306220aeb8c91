/*
 * Handles the arrears search reply for PropertySearchActivity on the UI thread; message 0 is the
 * only case it acts on. A null payload shows a network-error toast. A Code other than 1 shows the
 * server's Name text as a toast, clears the list and brings back the hint. A successful reply
 * shows the results and remembers the user code. The loading dialog is dismissed in all three
 * outcomes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertySearchBean;
import com.drarenix.weather.property.PropertySearchActivity;

public class PropertySearchHandler extends Handler {

	final PropertySearchActivity activity;

	public PropertySearchHandler(PropertySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			PropertySearchBean searchResult = (PropertySearchBean) msg.obj;
			if (searchResult == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (searchResult.Code != 1) {
				//没查到欠费信息
				BaseApp.showToast(searchResult.Name);
				activity.resultTagView.setVisibility(View.GONE);
				activity.searchHint.setVisibility(View.VISIBLE);
				activity.listView.setAdapter(null);
			} else {
				activity.showResult(searchResult);
				activity.rememberUser(activity.userCode);
			}
			activity.loadingDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
