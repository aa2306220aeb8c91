/*
 * Shows a horizontally scrolling tab strip (a GridView inside a HorizontalScrollView) above a
 * ViewPager that holds one service page per group of a SunscripAppGroupListBean. The list comes
 * from a cache file through loadCache, or from the network through requestAppList, which sends its
 * result to the AppServicesHandler under ACTION_APP_LIST. showGroups builds the tab grid and then
 * calls setupPages, which rebuilds the pages and reselects currentPageIndex. Tab taps, page swipes
 * and rebuilds all read and write currentPageIndex. The activity runs inside a MainActivity
 * parent, whose tab buttons, initialized flag and activity context it uses, so initViews must run
 * before any other method.
 */
package com.drarenix.weather.appServices;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TableRow;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.MainActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppGroupListBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.subscription.SubscripManageAppActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityResultListener;
import unnamed.AppGridAdapter;
import unnamed.AppPageView;
import unnamed.AppServicesHandler;
import unnamed.AppUtils;
import unnamed.BaseView;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.JsonRequestThread;
import unnamed.ViewPagerAdapter;

/**
 * 服务界面
 *
 */
public class AppServicesActivity extends BaseUmActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener, ActivityResultListener {
    /** 应用列表缓存文件 */
    private static final String SUNSCRIP_APP_PATH = "/data/data/com.drarenix.weather/allSubscripExpandpp36.drarenix5";
    /**
     * Endpoint for the group list; when a user is logged in, requestAppList adds their mobile
     * field as a "mobile" parameter.
     */
    private static final String API_APP_LIST = "http://203.0.113.10:8030/wxxm/applist.json";
    /**
     * Passed to JsonRequestThread so the handler can tell the app-list reply apart from other
     * messages.
     */
    private static final int ACTION_APP_LIST = 23;
    /**
     * Request code for the subscription manager; a RESULT_OK return under this code reloads the
     * list from the cache.
     */
    private static final int SUNSCRIP = 134;
    /**
     * Request code whose RESULT_OK return triggers a fresh network request instead of a cache
     * read.
     */
    private static final int RESULT_REFRESH = 132;

    ViewPager viewPager;
    MainActivity mainActivity;
    GridView gridView;
    AppGridAdapter appGridAdapter;
    public LoadingDialog loadingDialog;
    /** 添加订阅控件 */
    View addSubscripView;
    View searchView;
    ArrayList<BaseView> pages = new ArrayList<BaseView>();

    /**
     * Index of the selected group, kept across rebuilds so the same tab and page are shown again
     * after a reload.
     */
    int currentPageIndex = 0;
    /**
     * Set while a gesture on the first page's header is in progress; onTouch keeps it from one
     * event to the next.
     */
    private boolean touchDown;
    /**
     * Set once a gesture has left the header, so a return into the header starts a new header
     * gesture.
     */
    private boolean touchMoved;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Receives the results of the JsonRequestThread started in requestAppList.
     */
    private Handler handler = new AppServicesHandler(this);
    private HorizontalScrollView scrollView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns are handled; a cancelled return leaves the current pages
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == SUNSCRIP) { // 从订阅管理界面返回后重新加载
                loadCache();
            } else if (requestCode == RESULT_REFRESH) { // a service page (WebActivity2, request 132)
                requestAppList();
            }
        }
    }

    /**
     * 读取缓存的应用列表，没有缓存时请求网络
     */
    public void loadCache() {
        SunscripAppGroupListBean l = (SunscripAppGroupListBean) SunscripAppGroupListBean
                .getCache(SUNSCRIP_APP_PATH);
        // A missing or empty cache falls through to the network request.
        if (l == null || l.groupList.isEmpty()) {
            requestAppList();
        } else {
            // Shows the group list returned by getTagSubscrip, not the raw cached object.
            showGroups(l.getTagSubscrip());
        }
    }

    /**
     * 生成应用列表，填充页面
     * @param l
     */
    public void showGroups(SunscripAppGroupListBean l) {
        appGridAdapter = new AppGridAdapter(this,
                l);

        // Each tab is a third of the screen's short side and the grid is that width times the tab
        // count, so more than three tabs overflow into the scroll view; a 1080 short side with 5
        // groups gives 360 per tab and a 1800-wide grid.
        int width = BaseApp.screenShortSide
                / 3;
        TableRow.LayoutParams params = new TableRow.LayoutParams(width
                * appGridAdapter.getCount(), TableRow.LayoutParams.WRAP_CONTENT);

        gridView.setColumnWidth(width);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // One column per group keeps every tab on a single row.
        gridView.setNumColumns(appGridAdapter.getCount());
        gridView.setAdapter(appGridAdapter);
        gridView.setLayoutParams(params);
        gridView.setSelection(currentPageIndex);
        // Must follow the adapter setup, because setupPages sets the selected index on
        // appGridAdapter.
        setupPages(l);
        // Clearing the host's flag makes later onResume calls skip the cache reload while pages
        // exist.
        mainActivity.initialized = false;
    }

    /**
     * 请求应用列表
     */
    public void requestAppList() {
        // The dialog is shown here for both branches; dismissing it is left to whoever handles the
        // reply.
        loadingDialog.show();
        UserBean u = UserBean.getLoginUser();
        // Without a logged-in user the list is requested with no parameters.
        if (u != null) {
            ArrayList<HashMap<String, String>> getList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> h1 = new HashMap<String, String>();
            h1.put("name", "mobile");
            h1.put("value", u.mobile);
            getList.add(h1);
            // 异步网络请求
            new JsonRequestThread(this, SunscripAppGroupListBean.class,
                    API_APP_LIST, getList, handler, ACTION_APP_LIST).start();
        } else {// 异步网络请求
            new JsonRequestThread(this, SunscripAppGroupListBean.class,
                    API_APP_LIST, handler, ACTION_APP_LIST).start();
        }
    }

    /**
     * 根据分组生成页面
     * @param l
     */
    public void setupPages(SunscripAppGroupListBean l) {
        // A null list keeps the pages already shown.
        if (l == null)
            return;
        // Pages are rebuilt from scratch; page i is created with index i and shares the activity's
        // loading dialog.
        pages.clear();
        SunscripAppChildListBean childBean;
        for (int i = 0, size = l.groupList.size(); i < size; i++) {
            childBean = l.groupList.get(i);
            pages.add(new AppPageView(getParent(), childBean,
                    loadingDialog, i));
        }

        // A new adapter and listener replace any from an earlier build, so the pager shows only
        // the new pages.
        viewPager = (ViewPager) findViewById(R.id.app_pager);
        viewPager.setOnPageChangeListener(this);
        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        // Guards a saved index that is past the end after the list shrank; then no tab is
        // reselected.
        if (currentPageIndex < pages.size()) {
            appGridAdapter.setSelectedIndex(currentPageIndex);
            appGridAdapter.notifyDataSetChanged();
            pages.get(currentPageIndex).onResume();
            // Touch forwarding applies only on the first page, since onTouch works with the header
            // of page 0.
            viewPager.setOnTouchListener(currentPageIndex == 0 ? this : null);
            viewPager.setCurrentItem(currentPageIndex);
        }
    }

    public void initViews() {
        searchView = findViewById(R.id.app_search_view);
        searchView.setOnClickListener(this);
        findViewById(R.id.news_back_view).setOnClickListener(this);

        addSubscripView = findViewById(R.id.app_service_add_subscrip_view);
        addSubscripView.setOnClickListener(this);

        // The dialog is built on the parent activity, the same context the pages are created with.
        loadingDialog = new LoadingDialog(getParent());
        gridView = (GridView) findViewById(R.id.app_grid);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemSelectedListener(this);
        // The cast requires this activity to be hosted by MainActivity; mainActivity is read by
        // onClick, onKeyDown, showGroups and onResume.
        mainActivity = (MainActivity) getParent();
        scrollView = (HorizontalScrollView) findViewById(R.id.app_scroll);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_back_view:
                // The back view hands control to the host's second tab.
                mainActivity.tabButton2.performClick();
                break;
            case R.id.app_search_view:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.app_service_add_subscrip_view:
                Intent intent = new Intent(this, SubscripManageAppActivity.class);
                intent.putExtra("position", 1);
                // Started through the parent with SUNSCRIP, the code onActivityResult checks
                // before reloading the cache.
                this.getParent().startActivityForResult(intent, SUNSCRIP);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_services_activity);
        this.initViews();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.app_grid:
                // Taps on tabs without a matching page are ignored.
                if (position < pages.size()) {
                    appGridAdapter.setSelectedIndex(position);
                    appGridAdapter.notifyDataSetChanged();
                    // The page is resumed before the pager switches to it, then the index is
                    // recorded.
                    pages.get(position).onResume();
                    viewPager.setCurrentItem(position);
                    currentPageIndex = position;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * 处理分发手势事件，防止app Grid View 与可下拉list View 出现的滑动冲突，实际就是对事件进行重新分发
     */
    public boolean onTouch(View v, MotionEvent event) {
        // 第一页的头部视图
        View head = pages.get(0).getHeaderView();
        Rect rect = new Rect();
        if (head == null || rect == null) {
            return false;
        }
        // The header's visible rect in its own coordinates is compared directly with the event's
        // coordinates in the pager.
        head.getLocalVisibleRect(rect);
        if (rect.contains((int) event.getX(), (int) event.getY())) {
            // Inside the header the event goes to the header; if the finger had left it, the pager
            // gets a synthetic UP to end its gesture and the header a synthetic DOWN to start a
            // new one.
            touchDown = true;
            head.onTouchEvent(event);
            if (touchMoved) {// 如果是跨view滑动
                touchMoved = false;
                event.setAction(MotionEvent.ACTION_UP);
                v.onTouchEvent(event);
                event.setAction(MotionEvent.ACTION_DOWN);
                head.dispatchTouchEvent(event);
            }
        } else {
            // Outside the header the pager takes over: if a header gesture was running, the header
            // gets UP and the pager DOWN; otherwise false lets the pager handle the event itself.
            touchMoved = true;
            if (touchDown) {// 结束header滑动
                touchDown = false;
                event.setAction(MotionEvent.ACTION_UP);
                head.dispatchTouchEvent(event);
                event.setAction(MotionEvent.ACTION_DOWN);
                v.dispatchTouchEvent(event);
            }else{
                return false;
            }
        }
        // Events routed here are reported as consumed.
        return true;
    }
    
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageSelected(int index) {
        // The touch listener is attached only on the first page and removed elsewhere.
        if (index == 0) {
            viewPager.setOnTouchListener(this);
        } else {
            viewPager.setOnTouchListener(null);
        }
        gridView.setSelection(index);
        appGridAdapter.setSelectedIndex(index);
        appGridAdapter.notifyDataSetChanged();
        int pos[] = new int[2];
        int left = 0;
        int width = 0;
        View view = gridView.getChildAt(index);
        currentPageIndex = index;
        if (view != null) {
            width = view.getWidth();
            view.getLocationInWindow(pos);
            // left is the tab's right edge in window coordinates: a tab at x=900 and 360 wide
            // gives 1260, past a 1080 short side, so the strip scrolls to its end; a tab at x=-200
            // gives 160 < 360, so it scrolls back to the start.
            left = pos[0] + width;
            if (left > BaseApp.screenShortSide) {
                scrollView.smoothScrollTo(gridView.getWidth(), 0);
            } else if (left < width) {
                scrollView.smoothScrollTo(0, 0);
            }
            // The page is resumed only when its tab view exists and it has a page.
            if (pages != null) {
                if (index < pages.size())
                    pages.get(index).onResume();
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back switches the host to its first tab and consumes the key, so this activity is not
        // finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mainActivity.tabButton1.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps a single "退出" item with id 0 however often the menu is prepared.
        menu.clear();
        menu.add(Menu.NONE, 0, Menu.NONE, "退出");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        Logger.debug("onMenuItemSelected", item.getItemId() + "  onMenuItemSelected");
        switch (item.getItemId()) {
            case 0:
                // Quitting calls AppUtils.markAppOpened and then finishes the parent, closing the
                // host with this tab.
                AppUtils.markAppOpened();
                getParent().finish();
                break;

            default:
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A full load runs on the first resume (no adapter yet) or when the host's initialized
        // flag is set; otherwise only a missing cache file triggers a new request and the shown
        // pages stay.
        if (pagerAdapter == null || mainActivity.initialized) {
            loadCache();
        } else {
            SunscripAppGroupListBean appList = (SunscripAppGroupListBean) SunscripAppGroupListBean.getCache(SUNSCRIP_APP_PATH);
            if (appList == null) {
                requestAppList();
            }
        }
    }
}
