/*
 * Shows two fixed tabs, "赞我的人" and "我赞的人", above a ViewPager of ApplaudListPage pages. The first
 * onResume builds a two-group list in memory, passes it to setupGrid for the tab strip and to
 * showGroups for the pages; later resumes only resume the current page. Tab taps and swipes share
 * currentPageIndex, touches on the first page are redistributed between its header and the pager,
 * and the back key returns to SlidingMenuActivity when the screen was opened with the
 * "isFromWiget" flag.
 */
package com.drarenix.weather.applaud;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.TableRow;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppGroupListBean;
import com.drarenix.weather.home.SlidingMenuActivity;

import java.util.ArrayList;

import unnamed.ApplaudClickListener;
import unnamed.ApplaudListPage;
import unnamed.AppGridAdapter;
import unnamed.BaseView;
import unnamed.LoadingDialog;
import unnamed.ViewPagerAdapter;

/**
 * 赞我的人和我赞的人
 */
public class UserApplaudActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    LoadingDialog dialog;
    ViewPager viewPager;
    GridView gridView;
    AppGridAdapter appGridAdapter;
    /**
     * Read from the "isFromWiget" extra in onCreate; onKeyDown uses it to decide whether back
     * opens SlidingMenuActivity.
     */
    public boolean fromWidget;
    ArrayList<BaseView> pages = new ArrayList<BaseView>();
    int currentPageIndex = 0;
    /**
     * Header-gesture state carried between onTouch calls, as in the touch logic below.
     */
    private boolean touchDown;
    private boolean touchMoved;
    private ViewPagerAdapter pagerAdapter;
    private HorizontalScrollView scrollView;

    public void initViews() {
        dialog = new LoadingDialog(this);
        gridView = (GridView) this.findViewById(R.id.app_grid);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemSelectedListener(this);

        scrollView = (HorizontalScrollView) this.findViewById(R.id.app_scroll);

        backView.setOnClickListener(new ApplaudClickListener(this));
    }

    /**
     * 根据分组生成页面
     * 
     * @param l
     */
    public void showGroups(SunscripAppGroupListBean l) {
        // A null list keeps the existing pages.
        if (l == null)
            return;
        pages.clear();
        SunscripAppChildListBean childBean;
        for (int i = 0, size = l.groupList.size(); i < size; i++) {
            childBean = l.groupList.get(i);
            // Group id 1 becomes an ApplaudListPage with mode 0 and id 2 one with mode 1; other
            // ids get no page, so there can be fewer pages than tabs.
            if (childBean.id == 1) {
                pages.add(new ApplaudListPage(this, dialog, 0));
            } else if (childBean.id == 2) {
                pages.add(new ApplaudListPage(this, dialog, 1));
            }
        }

        viewPager = (ViewPager) this.findViewById(R.id.app_pager);
        viewPager.setOnPageChangeListener(this);
        pagerAdapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        // With no pages nothing is selected or resumed.
        if (pages.size() > 0) {
            viewPager.setOnTouchListener(currentPageIndex == 0 ? this : null);
            viewPager.setCurrentItem(currentPageIndex);
            pages.get(currentPageIndex).onResume();
        }
    }

    /**
     * 创建选项卡
     * @param appListBean
     */
    public void setupGrid(SunscripAppGroupListBean appListBean) {
        appGridAdapter = new AppGridAdapter(this,
                appListBean);

        // Columns share the short side minus 36, divided by the tab count; two tabs on a 1080
        // short side give 522 each and a 1044-wide grid.
        int width = (BaseApp.screenShortSide - 36)
                / appGridAdapter.getCount();
        int len = (BaseApp.screenShortSide - 24)
                / appGridAdapter.getCount();
        TableRow.LayoutParams params = new TableRow.LayoutParams(width
                * appGridAdapter.getCount(), TableRow.LayoutParams.WRAP_CONTENT);

        gridView.setColumnWidth(width);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setNumColumns(appGridAdapter.getCount());
        gridView.setAdapter(appGridAdapter);
        gridView.setLayoutParams(params);
        gridView.setSelection(currentPageIndex);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hot_comment_activity);
        this.fromWidget = getIntent().getBooleanExtra("isFromWiget", false);
        initViews();
        // Title is set after initViews, once the layout is in place.
        setTitleText("赞我的人和我赞的人");
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.app_grid:
                // Highlights the tapped tab, resumes its page, switches the pager and records the
                // index.
                appGridAdapter.setSelectedIndex(position);
                appGridAdapter.notifyDataSetChanged();
                pages.get(position).onResume();
                viewPager.setCurrentItem(position);
                currentPageIndex = position;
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
        View head = pages.get(0).getHeaderView();
        Rect rect = new Rect();
        if (head == null || rect == null) {
            return false;
        }
        head.getLocalVisibleRect(rect);
        // Same redistribution as a two-state machine: inside the header the header gets the event,
        // and returning from outside restarts the header gesture with UP to the pager and DOWN to
        // the header.
        if (rect.contains((int) event.getX(), (int) event.getY())) {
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
            // Leaving the header ends its gesture with UP and hands a DOWN to the pager; a touch
            // that never started on the header returns false.
            touchMoved = true;
            if (touchDown) {// 结束header滑动
                touchDown = false;
                event.setAction(MotionEvent.ACTION_UP);
                head.dispatchTouchEvent(event);
                event.setAction(MotionEvent.ACTION_DOWN);
                v.dispatchTouchEvent(event);
            } else {
                return false;
            }
        }
        return true;
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageScrollStateChanged(int arg0) {
    }

    public void onPageSelected(int index) {
        // Only the first page keeps the touch listener.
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
            // Right edge of the tab in window coordinates; past the short side the strip scrolls
            // to its end, and below the tab's width (left edge off screen) it scrolls back to the
            // start.
            left = pos[0] + width;
            if (left > BaseApp.screenShortSide) {
                scrollView.smoothScrollTo(gridView.getWidth(), 0);
            } else if (left < width) {
                scrollView.smoothScrollTo(0, 0);
            }
            // The page is resumed only when its tab view exists and the index has a page.
            if (pages != null) {
                if (index < pages.size())
                    pages.get(index).onResume();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press acts; from a widget SlidingMenuActivity is started with index
        // 4 before finishing, and super still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (fromWidget) {
                Intent intent = new Intent(this, SlidingMenuActivity.class);
                
                intent.putExtra("index", 4);
                startActivity(intent);
            }
            finish();
            
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // First resume: a two-group list is built in memory and the grid is set up before the
        // pages, so appGridAdapter exists when page selection callbacks use it.
        if (pagerAdapter == null) {
            SunscripAppGroupListBean appList = new SunscripAppGroupListBean();
            SunscripAppChildListBean grous = new SunscripAppChildListBean();
            grous.id = 1;
            grous.title = "赞我的人";
            appList.groupList.add(grous);
            grous = new SunscripAppChildListBean();
            grous.id = 2;
            grous.title = "我赞的人";
            appList.groupList.add(grous);
            setupGrid(appList);
            showGroups(appList);
        } else {
            // Later resumes only refresh the current page, guarded against an index past the page
            // count.
            if(currentPageIndex < pages.size())
            pages.get(currentPageIndex).onResume();
        }
    }
}
