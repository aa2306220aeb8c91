/*
 * Manages subscribed app services through two lists. One is the subscribed list, built in
 * initViews from a cached child bean file. The other is an expandable list of available services,
 * built by initExpandAdapter from groupBean. onResume starts loadSubscriptions while the
 * expandable adapter is absent. That method sends a JSON request whose result goes to
 * SubscripManageAppHandler tagged 23, and groupBean must be set before initExpandAdapter runs.
 * Taps move an entry between the two adapters and set RESULT_OK to mark that subscriptions
 * changed.
 */
package com.drarenix.weather.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;
import com.drarenix.weather.bean.SunscripAppGroupListBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.widget.ScrollExpendListView;
import com.drarenix.weather.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.SubscripAppAdapter;
import unnamed.SubscripAppExpandableAdapter;
import unnamed.SubscripManageAppHandler;

public class SubscripManageAppActivity extends BaseTitleActivity implements
        OnClickListener {

    SubscripAppExpandableAdapter expandAdapter;
    ScrollListView listHad;
    SubscripAppAdapter adapterHad;
    ScrollExpendListView expandList;
    public LoadingDialog loadingDialog;
    public SunscripAppGroupListBean groupBean;
    SunscripAppChildListBean childBean;
    Handler handler = new SubscripManageAppHandler(this);

    public void initViews() {
        rightView.setVisibility(View.VISIBLE);
        setRightImage(R.drawable.ic_top_search);

        loadingDialog = new LoadingDialog(this);
        listHad = (ScrollListView) findViewById(R.id.subscrip_app_had_list);
        expandList = (ScrollExpendListView) findViewById(R.id.subscrip_app_had_expandablelist);
        // Reads the subscribed list back from its cache file. The result may be null and is handed
        // to the adapter as is.
        childBean = (SunscripAppChildListBean) SunscripAppChildListBean.getStaticCache(
                "/data/data/com.drarenix.weather/subscriplist.drarenix36");
        adapterHad = new SubscripAppAdapter(this, childBean, this);
        listHad.setAdapter(adapterHad);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // After the base class's retry handling, opens the search screen.
        startActivity(new Intent(this, SearchActivity.class));
    }

    /**
     * Builds the request as a list of name/value maps. The isFilterIndex entry with an empty value
     * is always sent; mobile is added only when a user is logged in. The reply reaches the handler
     * under tag 23.
     */
    public void loadSubscriptions() {
        loadingDialog.show();
        ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", "isFilterIndex");
        map.put("value", "");
        params.add(map);
        UserBean user = UserBean.getLoginUser();
        if (user != null) {
            map = new HashMap<String, String>();
            map.put("name", "mobile");
            map.put("value", user.mobile);
            params.add(map);
        }
        new JsonRequestThread(this, SunscripAppGroupListBean.class,
                "http://203.0.113.1:8030/wxxm/subscribe_list.json", params, handler,
                23).start();
    }

    public void initExpandAdapter() {
        expandAdapter = new SubscripAppExpandableAdapter(this, groupBean, this);
        expandList.setAdapter(expandAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subscrip_not_list_subscr_view: {
                int groupPosition = (Integer) v
                        .getTag(R.string.subscrip_group_position);
                int childPosition = (Integer) v
                        .getTag(R.string.subscrip_child_position);

                SunscripAppChildListData appChildBean = expandAdapter
                        .getChildData(groupPosition, childPosition);
                // Stores the entry's source positions on the entry itself before moving it.
                // getChildData is called again with the same positions before removeChild, so both
                // calls address the same entry.
                appChildBean.groupPosition = groupPosition;
                appChildBean.childPosition = childPosition;

                adapterHad.addChild(expandAdapter.getChildData(groupPosition,
                        childPosition));
                expandAdapter.removeChild(groupPosition, childPosition);
                setResult(RESULT_OK);
            }

            break;

            case R.id.subcrip_list_cancel_view: {
                int groupPosition = (Integer) v
                        .getTag(R.string.subscrip_group_position);

                SunscripAppChildListData childData = adapterHad
                        .getChild(groupPosition);
                // Fixed subscriptions are refused with a toast, and both lists stay unchanged.
                if (childData.isfixed == 1) {
                    BaseApp.showToast(childData.title + "是固定订阅的应用服务，不能取消");
                    return;
                }
                // Entries flagged isindex are appended to the deleted-subscriptions cache file,
                // which is created empty if absent. Each cancel therefore adds to what earlier
                // cancels saved.
                if (childData.isindex == 1) {
                    SunscripAppChildListBean childBean = (SunscripAppChildListBean) SunscripAppChildListBean
                            .getStaticCache("/data/data/com.drarenix.weather/deletesubscriplist.drarenix36");
                    if (childBean == null) {
                        childBean = new SunscripAppChildListBean();
                    }
                    childBean.childList.add(childData);
                    childBean.save("/data/data/com.drarenix.weather/deletesubscriplist.drarenix36");
                }

                childData = adapterHad.removeChild(groupPosition);
                // expandAdapter is null until the subscription request has been handled. In that
                // case the entry leaves the subscribed list without being added to the other list.
                if (expandAdapter != null)
                    expandAdapter.addChild(childData);
                setResult(RESULT_OK);
            }

            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscrip_app_service_pageview);
        setTitleText("订阅");

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request runs only while the expandable adapter is absent, so coming back to a filled
        // screen does not fetch again.
        if (expandAdapter == null)
            loadSubscriptions();
    }
}
