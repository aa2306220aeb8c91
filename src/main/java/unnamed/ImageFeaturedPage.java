/*
 * Shows featured images as an expandable list of issues, with pull-to-refresh and pull-to-load.
 * requestData asks for the current page and featured id through JsonRequestThread,
 * ImageFeaturedHandler turns the reply into groups, and bindAdapter rebuilds the list adapter from
 * groupBean. The page counter is shared with the handler: refresh and setFeaturedId reset it to 1,
 * pull-to-load increments it before requesting, and the handler steps it back when a load fails.
 * Tapping an image opens ShowImageActivity for that image.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.ImageFeaturedGroupBean;
import com.drarenix.weather.bean.ImageFeaturedListBean;
import com.drarenix.weather.bean.ImageFeaturedListData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.photo.ShowImageActivity;
import com.drarenix.weather.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageFeaturedPage extends BaseView implements View.OnClickListener, OnPullRefreshListener, OnPullLoadListener {
    PullToRefreshView refreshView;
    ExpandableListView listView;

    /**
     * Holds every group loaded so far; the handler appends each later page into it.
     */
    ImageFeaturedGroupBean groupBean;
    ImageFeaturedExpandAdapter adapter;

    public ImageFeaturedPage(Context context, LoadingDialog progressDialog) {
        super(context);
        this.context = context;
        this.progressDialog = progressDialog;
    }

    /**
     * The page number sent to the server starts at 1, and page 1 means a fresh load that replaces
     * groupBean.
     */
    int page = 1;
    /**
     * Stays empty until setFeaturedId picks an issue, and is sent as the id parameter.
     */
    String featuredId = "";

    /**
     * This Handler is created along with the page, so it handles messages on the thread that
     * builds the page.
     */
    Handler handler = new ImageFeaturedHandler(this);
    LoadingDialog progressDialog;

    @Override
    protected void init() {
        super.init();
        inflateView(R.layout.image_featured_pageview);
        bindViews();
    }

    public void preloadGroupImages(ImageFeaturedGroupBean bean) {

        // Starts one download thread for each group, using message code 12, so each finished
        // download makes the handler redraw the list.
        for (int i = 0, count = bean.groupList.size(); i < count; i++) {
            ImageFeaturedListBean groupBean = (ImageFeaturedListBean) bean.groupList.get(i);
            new ImageDownloadThread(handler, groupBean.getImages(), 12).start();
        }

        // Expands groups so their image grids show without a tap.
        for (int j = 0, count = listView.getCount(); j < count; j++)
            listView.expandGroup(j);

    }

    @Override
    public void onPullRefresh(PullToRefreshView view) {
        // Pulling to refresh reloads from page 1; the handler replaces the shown groups.
        page = 1;
        requestData();
    }


    public void setFeaturedId(String id) {
        this.featuredId = id;
        this.page = 1;
        requestData();
    }

    public void requestData() {

        // Only a first-page load shows the dialog, and the handler dismisses it after each reply.
        if (page == 1) {
            progressDialog.show();
        }

        ArrayList<Map<String, String>> mapList = new ArrayList<Map<String, String>>();

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("name", "num");
        // Asks for 10 groups per page.
        map2.put("value", "10");
        mapList.add(map2);

        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("name", "page");
        map4.put("value", String.valueOf(page));
        mapList.add(map4);

        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("name", "id");
        map5.put("value", featuredId);
        mapList.add(map5);

        UserBean bean = UserBean.getLoginUser();
        // The logged-in user's mobile number is added when there is one; otherwise the request is
        // sent without it.
        if (bean != null) {
            Map<String, String> mobile = new HashMap<String, String>();
            mobile.put("name", "mobile");
            mobile.put("value", bean.mobile);
            mapList.add(mobile);
        }

        // The reply reaches ImageFeaturedHandler as message 2.
        new JsonRequestThread(context, ImageFeaturedGroupBean.class,
                "http://203.0.113.10:8030/wxxm/paipai_toppic.json", mapList,
                handler, 2).start();
    }

    @Override
    public void onPullLoad(PullToRefreshView view) {
        // Pulling to load fetches the next page; the handler appends it.
        page++;
        requestData();
    }

    public void bindAdapter() {
        adapter = new ImageFeaturedExpandAdapter(context, groupBean, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads only when no adapter is bound yet, so coming back to the page keeps the groups
        // already loaded.
        if (adapter == null) {
            requestData();
        }

    }

    @Override
    public void bindViews() {

        refreshView = (PullToRefreshView) findView(R.id.image_featured_pullToRefreshView);
        refreshView.setOnPullLoadListener((OnPullLoadListener) this);
        refreshView.setOnPullRefreshListener((OnPullRefreshListener) this);

        listView = (ExpandableListView) findView(R.id.image_featured_expandableList);

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.image_featured_child_content_view:

                // The tag holds the item data that the grid adapter sets on each bind; the context
                // must be an Activity for the cast used below.
                ImageFeaturedListData data = (ImageFeaturedListData) arg0.getTag();

                Intent intent = new Intent(context, ShowImageActivity.class);

                // Passes the image id and thumbnail URL, and the result comes back to the host
                // activity with request code 32.
                intent.putExtra("id", data.id);
                intent.putExtra("imgtburl", data.imgtburl);

                ((Activity) context).startActivityForResult(intent, 32);

                break;


        }
    }

}
