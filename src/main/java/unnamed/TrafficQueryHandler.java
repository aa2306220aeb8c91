/*
 * Handles the two query results of TrafficQueryActivity: a violation lookup and a list of past
 * queries. A successful lookup saves the entered plate settings, opens the result list with the
 * activity's item details and closes the query screen. Past queries have their car-type codes
 * turned into picker positions before the record dialog opens.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.TrafficRecordBean;
import com.drarenix.weather.bean.TrafficUserInfoBean;
import com.drarenix.weather.bean.ViolateInfoListBean;
import com.drarenix.weather.traffic.TrafficQueryActivity;
import com.drarenix.weather.traffic.TrafficResultListActivity;

public class TrafficQueryHandler extends Handler {

	final TrafficQueryActivity activity;
	
	public TrafficQueryHandler(TrafficQueryActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 查询违章信息
		case 13:
			ViolateInfoListBean bean = (ViolateInfoListBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (bean.code == 1001) {

				// 保存用户配置信息
				String plateNum = activity.plateNumEdit.getText().toString()
						.trim();
				String lastSix = activity.lastSixEdit.getText().toString()
						.trim();
				// Stores each picker's value alongside its index, together with the trimmed plate
				// and last-six inputs.
				TrafficUserInfoBean userInfo = new TrafficUserInfoBean();
				userInfo.cityCode = activity.areaCodeValues[activity.areaCodeIndex];
				userInfo.cityCodeId = activity.areaCodeIndex;
				userInfo.carNum = plateNum;
				userInfo.carType = activity.carTypeValues[activity.carTypeIndex];
				userInfo.carCode = lastSix;
				userInfo.carTypeId = activity.carTypeIndex;
				userInfo.save("/data/data/com.drarenix.weather/trafficInfo.drarenix2");
				// 转到查询详情页
				Intent intent = new Intent(activity,
						TrafficResultListActivity.class);
				intent.putExtra("data", bean);
				intent.putExtra("id", activity.itemId);
				intent.putExtra("title", activity.title);
				intent.putExtra("comments", activity.commentCount);
				intent.putExtra("url", activity.url);
				activity.startActivity(intent);
				// finish removes the query screen from the back stack, so Back from the results
				// does not return to it.
				activity.finish();
			} else {
				BaseApp.showToast(bean.result);
			}
			activity.loadingDialog.dismiss();
			break;
		// 查询历史记录
		case 14:
			activity.recordBean = (TrafficRecordBean) msg.obj;
			activity.loadingDialog.dismiss();
			if (activity.recordBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				// An empty server list is replaced by the locally cached records.
				if (activity.recordBean.list.size() == 0) {
					activity.recordBean = (TrafficRecordBean) TrafficRecordBean
							.getStaticCache("/data/data/com.drarenix.weather/trafficrecord.drarenix2");
				} else {
					// Each record's server car-type code becomes its position in the car-type
					// picker, and the raw code is kept as text in carType. For example, code 3
					// with carTypeIdToPos[3] equal to 1 gives carTypeId 1 and carType "3".
					for (int i = 0; i < activity.recordBean.list.size(); i++) {
						int code = activity.recordBean.list.get(i).carTypeId;
						activity.recordBean.list.get(i).carTypeId = activity.carTypeIdToPos[code];
						activity.recordBean.list.get(i).carType = String
								.valueOf(code);
					}
				}

				activity.showRecordDialog();
			}
			break;
		default:
			break;
		}
	}

}
