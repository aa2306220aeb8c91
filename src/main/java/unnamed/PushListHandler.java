/*
 * Handles the push-news reply for PushListActivity under message 2. A null result starts a new
 * JsonRequestThread for the same feed, which reports back to the activity's handler with code 2,
 * so each failure triggers another request. A non-null result is stored on the activity, saved to
 * a cache file and shown through loadNews.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.push.PushListActivity;

public class PushListHandler extends Handler {

	public PushListHandler(PushListActivity activity) {
		this.activity = activity;
	}

	final PushListActivity activity;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			SimpleNewsBean newsBean = (SimpleNewsBean) msg.obj;
			
			if (newsBean == null) {
				JsonRequestThread parser = new JsonRequestThread(
						activity.getApplicationContext(), SimpleNewsBean.class,
						"http://203.0.113.10:8030/wxxm/articlepush.json", activity.handler,
						2);
				parser.start();
			} else {
				//更新列表
				activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
				activity.news = newsBean;
				newsBean.save("/data/data/com.drarenix.weather/push.drarenix14");
				activity.loadNews();
			}
			
			// Both loading indicators stop on either outcome, including while a retry is still
			// running.
			activity.listView.stopLoadMore();
			activity.listView.stopRefresh();
			break;

		default:
			break;
		}
	}
}
