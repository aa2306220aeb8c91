/*
 * Shows a paged news list for the channel selected in the parent's sliding menu, with an optional
 * banner gallery header, inside a parent activity that it casts to MainActivity. Selecting a
 * channel reads a per-channel cache file and otherwise requests JSON from the server through
 * JsonRequestThread, whose result arrives on the shared NewsHandler and is drawn by showNewsList.
 * The page and pageIndex fields hold the paging state: pull-to-refresh and several result paths
 * reset it, and load-more advances it before the same loadNews request runs. Taps on list rows and
 * banners open detail, topic, weather, video, traffic or web screens. Resuming rebuilds the layout
 * when the night-mode setting has changed.
 */
package com.drarenix.weather.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drarenix.weather.MainActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.BaoPingBean;
import com.drarenix.weather.bean.HomeBannerData;
import com.drarenix.weather.bean.NewsChannelData;
import com.drarenix.weather.bean.NewsReadSetBean;
import com.drarenix.weather.bean.SettingFileBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.favorites.MyFavoritesActivity;
import com.drarenix.weather.people.PeopleEditActivity;
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.traffic.TrafficQueryActivity;
import com.drarenix.weather.video.VideoListActivity;
import com.drarenix.weather.weather.WeatherActivity;
import com.drarenix.weather.web.WebActivity2;
import com.drarenix.weather.widget.FlingGallery;
import com.drarenix.weather.widget.GalleryIndicator;
import com.drarenix.weather.widget.XListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityResultListener;
import unnamed.ResponseLogger;
import unnamed.AppUtils;
import unnamed.ImageCache;
import unnamed.ChannelChangeListener;
import unnamed.ImageDownloadThread;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.LoginPrizeController;
import unnamed.NewsBannerAdapter;
import unnamed.NewsHandler;
import unnamed.NewsListAdapter3;
import unnamed.NewsRefreshClickListener;
import unnamed.JsonRequestThread;
import unnamed.XListViewListener;

public class NewsActivity extends BaseUmActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory,
        ActivityResultListener, ChannelChangeListener, XListViewListener {
    
    /**
     * Latest news-list request, replaced each time loadNews runs.
     */
    JsonRequestThread requestTask;
    public NewsListAdapter3 newsAdapter;
    
    public NewsBannerAdapter bannerAdapter;
    
    /**
     * Channel currently shown; it supplies the request URL parts, the cache-file suffix and the id
     * that rows are marked read under.
     */
    public NewsChannelData channel;
    public LoadingDialog loadingDialog;
    /**
     * Banner header view; it is non-null only while attached to listView, and onItemClick uses
     * that to choose the row offset.
     */
    View headerView;
    
    public ImageDownloadThread bannerImageTask;
    
    public View refreshView;
    public int pageIndex = 0;
    public XListView listView;
    ImageView topImage;
    TextView titleText;
    View localView, searchView;
    FlingGallery bannerGallery;
    GalleryIndicator bannerIndicator;
    TextSwitcher bannerTitle;
    public int page = 1; // 当前页数
    int pageSize = 10; // 每页显示的条数
    public MainActivity mainActivity;

    /**
     * Last night-mode value applied, starting at -1 so that onResume can tell when the stored
     * setting differs from the one drawn.
     */
    int nightMode = -1;
    private Handler handler = new NewsHandler(this);

    /**
     * Static accessor that gives outside helpers the activity's private handler.
     */
    public static Handler getHandler(NewsActivity newsActivity2) {
        return newsActivity2.handler;
    }

    /**
     * Static entry that lets outside helpers trigger loadNews for this activity.
     */
    public static void refreshNews(NewsActivity activity) {
        activity.loadNews();
    }

    /**
     * Sends an aquarius check only for a logged-in user whose isOpenAquarius flag is not 1,
     * posting the user's mobile number as one name/value pair.
     */
    private void checkAquarius() {
        UserBean bean = UserBean.getLoginUser();
        if (bean != null && bean.isOpenAquarius != 1) {
            Logger.debug("Baoping", "aaaa");
            ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> p = new HashMap<String, String>();
            p.put("name", "mobile");
            p.put("value", bean.mobile);
            list.add(p);
            // The response is delivered to the shared handler tagged with 15, which differs from
            // the codes used by the news and banner-image tasks here.
            new JsonRequestThread(this, BaoPingBean.class, "http://203.0.113.1:8030/wxxm/aquarius_check.json", list,
                    handler, 15).start();
        }
    }

    /**
     * 加载新闻列表数据
     */
    private void loadNews() {
        // The loading dialog appears only on a first-page load, where pageIndex is 0, and only
        // after initViews has created it.
        if (pageIndex == 0 && listView != null) {
            loadingDialog.show();
        }
        String hcid = "";
        if (channel != null) {
            hcid = channel.parameter;
        }
        // The URL puts together the channel's apiurl, its raw parameter string, the current page
        // and the URL-encoded title, e.g. page 3 after two load-mores gives "&page=3".
        String url = "http://203.0.113.1:8030/" + channel.apiurl + ".json?num=10&" + hcid
                + "&page=" + page + "&title=" + URLEncoder.encode(channel.title);
        Logger.info("urlurl", channel.title + "  url " + url);
        // The response comes back on the shared handler tagged with 54.
        requestTask = new JsonRequestThread(this, SimpleNewsBean.class, url, handler, 54);
        requestTask.start();
    }

    /**
     * Runs the login-prize check at most once per calendar day by comparing the saved time with
     * today's date; a missing settings file is replaced by a new bean.
     */
    void updateLoginTime() {
        SettingFileBean settingFileBean = (SettingFileBean) SettingFileBean
                .getStaticCache("/data/data/com.drarenix.weather/settingfile.drarenix2");
        if (settingFileBean == null) {
            settingFileBean = new SettingFileBean();
        }
        if (!settingFileBean.time.equals(AppUtils.getCurrentDate())) {
            if (UserBean.getLoginUser() != null) {
                // Logged-in users get mode 1 and also have unLoginTime stamped; the else branch
                // passes mode 0 and stamps only time.
                new LoginPrizeController(mainActivity, 1);
                settingFileBean.unLoginTime = AppUtils.getCurrentDate();
                settingFileBean.time = AppUtils.getCurrentDate();
            } else {
                new LoginPrizeController(mainActivity, 0);
                settingFileBean.time = AppUtils.getCurrentDate();
            }
            // Saving writes the date back, so later calls on the same day skip the whole block.
            settingFileBean.save("/data/data/com.drarenix.weather/settingfile.drarenix2");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, whatever the request code.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // 34 comes back from PeopleEditActivity, started from onClick, so the list is reloaded
            // from page 1.
            case 34:
                resetPaging();
                loadNews();
                break;
            // 35 comes back from the banner article opened through the parent in onItemClick.
            case 35:
                Logger.info("onActivityResult", "onActivityResult  ON_RESULT_LOGIN");
                mainActivity.paused = true;
                break;
            // 44 is the code passed to the login prompt from the favorites button, so a successful
            // login continues to the favorites screen.
            case 44:
                startActivity(new Intent(this, MyFavoritesActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Draws a news bean that came from the network or from cache, attaching the banner header when
     * the bean carries banners and detaching it when it does not.
     */
    public void showNewsList(SimpleNewsBean newsBean) {
        Logger.info("setNewsListView", "setNewsListView");
        int bannerCount = newsBean.bannerlist == null ? 0 : newsBean.bannerlist.size();
        if (bannerCount > 0) {
            // The header is built only once; building it reloads the layout and calls initViews
            // again, so the list, title and top image are fresh views before the header is added.
            if (headerView == null) {
                setContentView(R.layout.news_activity);
                initViews();
                titleText.setText(channel.title);
                showTopImage();
                headerView = LayoutInflater.from(this).inflate(
                        R.layout.news_activity_header, null);
                bannerGallery = (FlingGallery) headerView.findViewById(R.id.news_banner_gallery);
                bannerGallery.setOnItemSelectedListener(this);
                bannerGallery.setOnItemClickListener(this);

                bannerIndicator = (GalleryIndicator) headerView.findViewById(R.id.news_gallery_indicator);

                bannerTitle = (TextSwitcher) headerView.findViewById(R.id.news_banner_title);
                bannerTitle.setFactory(this);
                bannerTitle.setInAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_in));
                bannerTitle.setOutAnimation(AnimationUtils.loadAnimation(this,
                        android.R.anim.fade_out));
                // The header is added here, before the adapter is set at the end of this method,
                // as older ListView versions require.
                listView.addHeaderView(headerView);
            }
            Logger.info("setNewsListView", "NewsBannerAdapter");
            bannerAdapter = new NewsBannerAdapter(this, newsBean.bannerlist);
            bannerGallery.setAdapter(bannerAdapter);
            bannerIndicator.setCount(bannerAdapter.getCount());
            // Banner images are downloaded in the background and reported to the handler tagged
            // with 60.
            new ImageDownloadThread(handler, newsBean.getBannerImages(), 60).start();
        } else {
            if (headerView != null) {
                // Clearing headerView as well makes onItemClick go back to the one-row offset.
                listView.removeHeaderView(headerView);
                headerView = null;
            }
        }
        // Load-more stays off from initViews until the first data has been drawn.
        listView.setPullLoadEnable(true);
        newsAdapter = new NewsListAdapter3(this, newsBean, this);
        listView.setAdapter(newsAdapter);
    }

    /**
     * 加载新闻频道数据
     */
    public void loadChannel() {
        // Reads the selected channel from the sliding menu and always registers this activity as
        // its listener; if nothing is selected yet it reads the selection again before showing it.
        channel = mainActivity.slidingMenu.getSelectedChannelData();
        if (channel != null) {
            mainActivity.slidingMenu.slidingMenuView.setListener(this);
            showTopImage();
            showChannelNews();
        } else {
            mainActivity.slidingMenu.slidingMenuView.setListener(this);
            channel = mainActivity.slidingMenu.getSelectedChannelData();
            showChannelNews();
        }
    }

    /**
     * 显示频道新闻
     */
    public void showChannelNews() {
        // Cached data is keyed by channel id, so each channel has its own file and its paging
        // resumes from the saved pageIndex.
        if (channel != null) {
            titleText.setText(channel.title);
            SimpleNewsBean newBean = (SimpleNewsBean) SimpleNewsBean
                    .getCache("/data/data/com.drarenix.weather/allnews.drarenix13" + channel.id);
            if (newBean == null) {
                loadNews(); // 请求接口获取数据
            } else {
                pageIndex = newBean.pageIndex;
                page = pageIndex;
                showNewsList(newBean); // 使用缓存数据
            }
        } else {
            // With no channel, the list is hidden and the refresh view is shown in its place.
            listView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChannelChanged() {
        if (newsAdapter == null) {
            loadChannel();
        }
        if (mainActivity.slidingMenu.getSelectedChannelData() != null && channel != null
                && !channel.id.equals(mainActivity.slidingMenu.getSelectedChannelData().id)) {
            channel = mainActivity.slidingMenu.getSelectedChannelData();
            showTopImage();
            // The title, paging and news are reloaded only for channeltype 1; other types switch
            // the channel and top image but keep the old list.
            if (channel.channeltype != 2 && channel.channeltype == 1) {
                mainActivity.setOverrideAnimation(false);
                titleText.setText(channel.title);
                resetPaging();
                showChannelNews();
            }
        }
    }

    /** Shows the channel's image at the top once it is in the image cache. */
    private void showTopImage() {
        Bitmap bm = ImageCache.getInstance().getBitmap(channel.imgurl);
        if (bm != null) {
            topImage.setImageBitmap(bm);
        }
    }

    /**
     * Returns to the first page: pageIndex 0 makes loadNews show the loading dialog, and page 1 is
     * the first page sent to the server.
     */
    public void resetPaging() {
        pageIndex = 0;
        page = 1;
    }

    /**
     * Looks up every view of the current layout, so it must run after each setContentView; it also
     * sets the refresh view back to hidden and load-more back to off.
     */
    public void initViews() {
        refreshView = findViewById(R.id.base_refresh_view);
        refreshView.setOnClickListener(new NewsRefreshClickListener(this));
        refreshView.setVisibility(View.GONE);
        topImage = (ImageView) findViewById(R.id.news_top_img);
        titleText = (TextView) findViewById(R.id.news_title_text);
        localView = findViewById(R.id.news_local_view);
        searchView = findViewById(R.id.news_search_view);
        findViewById(R.id.news_fav_view).setOnClickListener(this);
        localView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.news_list);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        // The dialog and mainActivity both use the parent activity, as this activity is hosted
        // inside it.
        loadingDialog = new LoadingDialog(getParent());
        mainActivity = (MainActivity) getParent();
    }

    @Override
    public void onRefresh() {
        resetPaging();
        loadNews();
    }

    @Override
    public void onLoadMore() {
        // Only page moves forward here; pageIndex is left unchanged, so no loading dialog appears
        // for these requests.
        page++;
        loadNews();
    }

    @Override
    public View makeView() {
        TextView tTxt = new TextView(this);
        tTxt.setTextColor(Color.parseColor("#ffffff"));
        tTxt.setTextSize(14);
        tTxt.setSingleLine(true);
        return tTxt;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.news_local_view:
                mainActivity.updateTitleBar();
                break;
            case R.id.news_search_view:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("fromAcitivity", "News");
                startActivity(intent);
                break;
            case R.id.news_fav_view:
                // Without a logged-in user the login prompt opens with code 44, and
                // onActivityResult continues to favorites once login succeeds.
                if (UserBean.getLoginUser() == null) {
                    UserBean.showLoginInfo(getParent(), 44);
                    return;
                }
                startActivity(new Intent(this, MyFavoritesActivity.class));
                break;
            case R.id.news_banner_img:
            case R.id.news_people_view:
                startActivityForResult(new Intent(this, PeopleEditActivity.class), 34);
                break;
            case R.id.news_list_content_view:
                // Rows carry their list position under a separate tag key and their SimpleNewData
                // as the plain tag.
                int position = (Integer) v.getTag(R.string.subscrip_group_position);
                SimpleNewData newData = (SimpleNewData) v.getTag();
                // Items with special "1" and fid "0" open as topics and all others as articles; in
                // both cases the row is marked read first.
                if (newData.special.equals("1") && newData.fid.equals("0")) {
                    newsAdapter.markRead(position, channel.id);
                    intent = new Intent(this, NewsTopicActivity.class);
                    intent.putExtra("data", newData);
                    startActivity(intent);
                } else {
                    newsAdapter.markRead(position, channel.id);
                    intent = new Intent(this, NewsDetailActivity3.class);
                    intent.putExtra("id", newData.id);
                    intent.putExtra("hcid", newData.hcid);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        NewsReadSetBean bean = NewsReadSetBean.getInatance();
        if (bean != null && bean.isNightMode > 0) {
            setTheme(R.style.BrowserThemeNight);
            nightMode = bean.isNightMode;
        } else {
            setTheme(R.style.BrowserThemeDefault);
        }
        setContentView(R.layout.news_activity);
        initViews();
        updateLoginTime();
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        ResponseLogger.logInfo("onItemClick----->" + position);
        Intent intent;
        switch (adapterView.getId()) {
            case R.id.news_list:
                // Position counts the header rows above the news: with the banner header two rows
                // are subtracted, otherwise one, e.g. a click at 3 with the banner maps to news
                // item 1.
                if (headerView != null) {
                    position = position - 2;
                } else {
                    position = position - 1;
                }
                SimpleNewData newData = newsAdapter.getNews(position);
                if (newData.special.equals("1") && newData.fid.equals("0")) {
                    ResponseLogger.logInfo("onItemClick----->NewsTopicActivity");
                    newsAdapter.markRead(position, channel.id);
                    intent = new Intent(getParent(), NewsTopicActivity.class);
                    intent.putExtra("data", newData);
                    getParent().startActivity(intent);
                } else {
                    ResponseLogger.logInfo("onItemClick----->NewsDetailActivity3");
                    newsAdapter.markRead(position, channel.id);
                    intent = new Intent(getParent(), NewsDetailActivity3.class);
                    intent.putExtra("id", newData.id);
                    intent.putExtra("hcid", newData.hcid);
                    getParent().startActivity(intent);
                }
                break;
            case R.id.news_banner_gallery:
                // The banner type picks the target: 1 opens an article, 2 a topic, 3 an in-app
                // section chosen by its label, and 4 a web page.
                HomeBannerData homeBanner = bannerAdapter.getBanner(position);
                if (homeBanner.type == 1) {
                    intent = new Intent(getParent(), NewsDetailActivity3.class);
                    intent.putExtra("id", homeBanner.articleid);
                    intent.putExtra("hcid", "");
                    // Started through the parent with code 35, so the result goes to the parent
                    // activity.
                    getParent().startActivityForResult(intent, 35);
                } else if (homeBanner.type == 2) {
                    intent = new Intent(getParent(), NewsTopicActivity.class);
                    intent.putExtra("HomeBanner", homeBanner);
                    getParent().startActivity(intent);
                } else if (homeBanner.type == 3) {
                    // Only the weather, traffic-video and violation-query labels start a screen
                    // here.
                    if (homeBanner.internalprogram.equals("天气")) {
                        intent = new Intent(getParent(), WeatherActivity.class);
                        getParent().startActivity(intent);
                    } else if (homeBanner.internalprogram.equals("交通视频")) {
                        intent = new Intent(getParent(), VideoListActivity.class);
                        getParent().startActivity(intent);
                    } else if (homeBanner.internalprogram.equals("违章查询")) {
                        intent = new Intent(getParent(), TrafficQueryActivity.class);
                        getParent().startActivity(intent);
                    } else if (homeBanner.internalprogram.equals("应用服务")) {
                    } else if (homeBanner.internalprogram.equals("新闻资讯")) {
                    }
                } else if (homeBanner.type == 4) {
                    intent = new Intent(getParent(), WebActivity2.class);
                    intent.putExtra("id", homeBanner.id);
                    intent.putExtra("title", homeBanner.title);
                    intent.putExtra("url", homeBanner.url);
                    getParent().startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // Keeps the page indicator and the fading title in step with the banner the gallery shows.
        bannerIndicator.setCurrentIndex(position);
        bannerTitle.setText(bannerAdapter.getBanner(position).title);
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is left unhandled here and never reaches the superclass; all other keys are
        // handled as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        Logger.info("onMenuItemSelected", item.getItemId() + "  onMenuItemSelected");
        switch (item.getItemId()) {
            // Item 0 is the only entry that onPrepareOptionsMenu adds; it marks the app as opened
            // and finishes the parent activity.
            case 0:
                AppUtils.markAppOpened();
                getParent().finish();
                break;
            default:
                break;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt each time it is shown, so the single item is never added
        // twice.
        menu.clear();
        menu.add(Menu.NONE, 0, 0, "退出");
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        NewsReadSetBean bean = NewsReadSetBean.getInatance();
        // On the first resume with a stored mode of 0, nightMode is still -1 from onCreate, so
        // this block runs once and records 0.
        if (bean != null && nightMode != bean.isNightMode) {
            nightMode = bean.isNightMode;
            if (bean.isNightMode > 0) {
                setTheme(R.style.BrowserThemeNight);
            } else {
                setTheme(R.style.BrowserThemeDefault);
            }
            // A new theme only takes effect once the layout is inflated again, and the new layout
            // has no banner header, so headerView is cleared before the channel loads again.
            setContentView(R.layout.news_activity);
            initViews();
            headerView = null;
            loadChannel();
        }
        // A list drawn earlier is kept as it is unless its cache file is gone, and in that case it
        // is fetched again from page 1.
        if (newsAdapter == null) {
            loadChannel();
        } else {
            // 从缓存文件读取
            if (channel != null) {
                SimpleNewsBean newBean = (SimpleNewsBean) SimpleNewsBean
                        .getCache("/data/data/com.drarenix.weather/allnews.drarenix13" + channel.id);
                if (newBean == null) {
                    resetPaging();
                    loadNews(); // 请求接口获取数据
                }
            }
        }

        // The aquarius check runs on every resume, after the list handling above.
        checkAquarius();
    }
}
