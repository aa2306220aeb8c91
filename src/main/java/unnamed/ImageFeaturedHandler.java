/*
 * Applies results posted to ImageFeaturedPage. Message 12 marks a finished image download and
 * redraws the list, and message 2 carries one page of featured groups. It keeps the page counter
 * in step with what is shown: when a load past page 1 fails, the counter steps back so the next
 * pull asks for the same page again.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ImageFeaturedGroupBean;

class ImageFeaturedHandler extends Handler {

    final ImageFeaturedPage page;

    ImageFeaturedHandler(ImageFeaturedPage page) {
        super();
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 12:

                if (page.adapter != null) {
                    page.adapter.notifyDataSetChanged();
                }

                break;

            case 2:

                ImageFeaturedGroupBean bean = (ImageFeaturedGroupBean) msg.obj;

                if (bean == null) {
                    BaseApp.showToast(R.string.net_exc);
                    // Undoes the increment made by onPullLoad; e.g. if page 3 fails, the counter
                    // drops to 2, and the next pull asks for 3 again.
                    if (page.page > 1) {
                        page.page--;
                    }
                } else if (bean.code != 1001) {
                    BaseApp.showToast(bean.resultInfo);

                    if (page.page == 1) {
                        // An error on the first page shows an empty list, because a null group
                        // bean gives zero groups; the page itself is passed in as the click
                        // listener.
                        page.adapter = new ImageFeaturedExpandAdapter(
                                page.context, null, page);
                        page.listView.setAdapter(page.adapter);
                    } else if (page.page > 1) {
                        page.page--;
                    }

                } else {

                    if (!bean.groupList.isEmpty()) {

                        // The first page, or any page while no adapter exists yet, replaces the
                        // data; later pages are appended to groupBean, the adapter is rebound, and
                        // the list scrolls to the first new group, e.g. with 10 old groups it
                        // selects group 10.
                        if (page.page == 1 || page.adapter == null) {
                            page.groupBean = bean;
                            page.bindAdapter();
                        } else {
                            Logger.debug("mImageFeaturedGroupBean",
                                    "mImageFeaturedGroupBean");
                            int count = page.groupBean.groupList.size();// 原加载数据总数
                            page.groupBean.groupList.addAll(bean.groupList);

                            page.bindAdapter();

                            page.listView.setSelectedGroup(count);
                        }

                        // Pull-to-load stays on until the number of groups shown reaches the
                        // server's total count.
                        if (page.adapter.getGroupCount() >= bean.count) {
                            page.refreshView.setPullLoadEnable(false);
                        } else {
                            page.refreshView.setPullLoadEnable(true);
                        }

                        page.preloadGroupImages(bean);
                    }
                }

                // Every outcome of message 2 reaches these calls, so the pull indicators and the
                // loading dialog close after each reply.
                page.refreshView.stopRefresh();
                page.refreshView.stopLoadMore();
                page.progressDialog.dismiss();

                break;
        }
    }
}
