/*
 * Applies results posted to the people-list screen on the main thread, keyed by msg.what: 0
 * carries a page of posts, 13 means downloaded images are cached, and 555 carries a comment count.
 * A page result either binds a fresh list or appends to the adapter, then turns pull-to-load on or
 * off. It then starts image and avatar downloads that post 13 back here.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.CommentCountBean;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.people.PeopleListActivity;

public class PeopleListHandler extends Handler {
	final PeopleListActivity activity;

	public PeopleListHandler(PeopleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 列表数据返回
		case 0:
			SimpleNewsBean bean = (SimpleNewsBean) msg.obj;
			
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
				activity.listView.setVisibility(View.GONE);
				activity.refreshView.setVisibility(View.VISIBLE);
			} else {
				// Any code other than 1001 only shows the list again and leaves its rows
				// unchanged.
				if (bean.code != 1001) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.refreshView.setVisibility(View.GONE);
				} else {
					activity.listView.setVisibility(View.VISIBLE);
					activity.refreshView.setVisibility(View.GONE);
					// Page 1, or no adapter yet, rebuilds the list; later pages are appended. The
					// count check below reads activity.adapter, so it must be set by then.
					if (activity.page == 1 || activity.adapter == null) {
						activity.listView.setRefreshTime(AppUtils.getCurrentDateTime());
						activity.loadingDialog.dismiss();
						activity.bindList(bean);
						activity.listView.setLayoutAnimation(AppUtils.createLayoutAnimation());
					} else {
						activity.adapter.addNews(bean);
					}
					// More pages are offered only while fewer rows are loaded than the total; e.g.
					// 20 of 25 keeps loading on, 25 of 25 turns it off.
					if (activity.adapter.getCount() >= bean.count) {
						activity.listView.setPullLoadEnable(false);
					} else {
						activity.listView.setPullLoadEnable(true);
					}
					new ImageDownloadThread(PeopleListActivity.getHandler(activity), bean.getImages(), 13).start();
					new ImageDownloadThread(PeopleListActivity.getHandler(activity), bean.getAvatarImages(), 13).start();
				}
			}

			// Runs on every outcome so the pull indicators and the loading dialog never stay up.
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			activity.loadingDialog.dismiss();
			break;
		// 图片加载完成
		case 13:
			if(activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
			activity.loadingDialog.dismiss();
			break;
		// 评论数返回
		case 555:
			CommentCountBean countBean = (CommentCountBean) msg.obj;
			if(countBean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				if(countBean.code == 1001) {
					CommentCountBean preCountBean = (CommentCountBean) CommentCountBean.getStaticCache("/data/data/com.drarenix.weather/commentscount.drarenix240");
					// A badge appears only for a positive count that differs from the last saved
					// one; saving it afterwards keeps the same count from being badged again.
					if(countBean.comments > 0 && (preCountBean == null || countBean.comments != preCountBean.comments)) {
						activity.commentCountText.setVisibility(View.VISIBLE);
						activity.commentCountText.setText(new StringBuilder().append(countBean.comments).toString());
						activity.commentCountText.setBackgroundResource(R.drawable.number_tips_hdip);
					}
					countBean.save("/data/data/com.drarenix.weather/commentscount.drarenix240");
				}
			}
		}
	}

}
