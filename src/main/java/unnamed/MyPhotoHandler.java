/*
 * Applies results posted to MyPhotoActivity. Message 12 signals finished image downloads and
 * refreshes the photo grid, and message 2 carries one page of the user's photos. Page 1 replaces
 * the list and stamps the refresh time, later pages are appended in place, and a failed later page
 * steps the page counter back so it can be retried. Each non-empty page starts a download of its
 * images, and those downloads come back as message 12.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PhotoListBean;
import com.drarenix.weather.photo.MyPhotoActivity;

/**
 * 我的相册
 */

public class MyPhotoHandler extends Handler {

    final MyPhotoActivity activity;

    public MyPhotoHandler(MyPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            // 文件下载完成
            case 12:

                if (activity.photoAdapter != null) {
                    activity.photoAdapter.notifyDataSetChanged();
                }

                break;

            // 数据请求完成
            case 2:

                PhotoListBean photoListBean = (PhotoListBean) msg.obj;

                if (photoListBean == null) {
                    BaseApp.showToast(R.string.net_exc);
                    // Undoes the page increment made by a failed load-more, so the same page is
                    // asked for next time.
                    if (activity.page > 1) {
                        activity.page--;
                    }
                } else if (photoListBean.code != 1001) {
                    BaseApp.showToast(photoListBean.resultInfo);

                    if (activity.page == 1) {
                        // An error on the first page clears the grid by removing its adapter.
                        activity.gridView.setAdapter(null);
                    } else if (activity.page > 1) {
                        activity.page--;
                    }

                } else {
                    if (!photoListBean.list.isEmpty()) {
                        if (activity.page == 1) {

                            activity.refreshView
                                    .setRefreshTime(AppUtils.getCurrentDateTime());

                            activity.photoList = photoListBean;// 我的照片列表
                            activity.bindAdapter();
                        } else if (activity.photoAdapter != null) {
                            int count = activity.photoList.list.size();// 原加载数据总数
                            // The new items are appended to the list the adapter already shows, so
                            // a notify is enough and no rebinding is needed.
                            activity.photoList.list.addAll(photoListBean.list);
                            activity.photoAdapter.notifyDataSetChanged();
                        }

                        if (activity.photoAdapter != null) {
                            // Pull-to-load turns off once the grid holds the server's total count,
                            // e.g. 30 shown out of 30.
                            if (activity.photoAdapter.getCount() >= photoListBean.count) {
                                activity.refreshView.setPullLoadEnable(false);
                            } else {
                                activity.refreshView.setPullLoadEnable(true);
                            }
                        }

                        // 加载图片
                        new ImageDownloadThread(activity.handler,
                                photoListBean.getImages(), 12)
                                .start();

                    }
                }

                // Every outcome of message 2 reaches these calls, so the indicators and the dialog
                // close after each reply.
                activity.refreshView.stopRefresh();
                activity.refreshView.stopLoadMore();
                activity.progressDialog.dismiss();

                break;
        }
    }
}
