/*
 * Shows the feedback list for the logged-in user in an XListView. The list is fetched by a
 * JsonRequestThread that reports to SuggestionListHandler with code 11. Loading from onCreate,
 * refresh, load-more, showLoading and login or compose results all goes through loadSuggestions,
 * which shows a login dialog first when nobody is logged in. If that dialog closes while still
 * logged out, the screen finishes. When opened from a widget, the back key opens
 * SlidingMenuActivity at index 4 before finishing.
 */
package com.drarenix.weather.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.SuggestionListBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.SuggestionListAdapter;
import unnamed.SuggestionListBackListener;
import unnamed.SuggestionListHandler;
import unnamed.XListViewListener;

public class SuggestionListActivity extends BaseTitleActivity implements DialogInterface.OnDismissListener,XListViewListener {
    public LoadingDialog loadingDialog;
    public XListView listView;
    public SuggestionListAdapter adapter;
    private Handler handler = new SuggestionListHandler(this);;
    JsonRequestThread requestTask;
    Dialog loginDialog;
    /**
     * Read in onCreate from the "isFromWiget" intent extra, and used by onKeyDown to choose where
     * back leads.
     */
    public boolean fromWidget;
    
    public View emptyView;
    /**
     * Sends the user's mobile number, the fixed product id 164 and limit 20. Each call starts a
     * new thread and overwrites requestTask.
     */
    public void loadSuggestions() {
        UserBean loginUser = UserBean.getLoginUser();
        if (loginUser==null) {
            loginDialog = UserBean.showLoginInfo2(this, 13);
            loginDialog.setOnDismissListener(this);
        }else {
            loadingDialog.show();
            ArrayList<Map<String, String>> params = new ArrayList<Map<String,String>>();
            Map<String, String> mobileParam = new HashMap<String, String>();
            mobileParam.put("name", "mobile");
            mobileParam.put("value", loginUser.mobile);
            params.add(mobileParam);
            
            Map<String, String> mproductidParam = new HashMap<String, String>();
            mproductidParam.put("name", "productid");
            mproductidParam.put("value", "164");
            params.add(mproductidParam);
            
            Map<String, String> limitParam = new HashMap<String, String>();
            limitParam.put("name", "limit");
            limitParam.put("value", "20");
            params.add(limitParam);
            
            requestTask = new JsonRequestThread(this, SuggestionListBean.class, "http://203.0.113.10:8030/feedback/query.json", params, handler, 11);
            requestTask.start();
        }
    }
    
    @Override
    public void onRetry() {
        Intent intent = new Intent(this, SuggestionActivity.class);
        startActivityForResult(intent, 14);
    }
    
    @Override
    public void showLoading() {
        super.showLoading();
        loadSuggestions();
    }
    
    public void initViews() {
        emptyView = findViewById(R.id.suggestion_isEmpty_view);
        emptyView.setVisibility(View.GONE);
        rightView.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog(this);
        listView = (XListView) findViewById(R.id.suggestion_list);
        listView.setXListViewListener(this);
        // Load-more is turned off here. onLoadMore and onRefresh both send the same request as
        // loadSuggestions.
        listView.setPullLoadEnable(false);
        backView.setOnClickListener(new SuggestionListBackListener(this));
    }
    
    @Override
    public void onRefresh() {
        loadSuggestions();
    }

    @Override
    public void onLoadMore() {
        loadSuggestions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
            // Reloads only if the login produced a user; otherwise the login dialog stays open.
            if (requestCode==13) {
                if (UserBean.getLoginUser()!=null) {
                    loginDialog.dismiss();
                    loadSuggestions();
                }
            }else if (requestCode == 14) {
                loadSuggestions();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestion_list_activity);
        setTitleText("意见反馈");
        fromWidget = getIntent().getBooleanExtra("isFromWiget", false);
        initViews();
        loadSuggestions();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (UserBean.getLoginUser()==null) {
            finish();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Held-key repeats are ignored, because only the first back event, with a repeat count of
        // 0, is handled.
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
            if (fromWidget) {
                Intent intent=new Intent(SuggestionListActivity.this,SlidingMenuActivity.class);
                intent.putExtra("index", 4);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
   
}
