/*
 * Lists the logged-in user's messages in an expandable list, grouped as the server returns them,
 * with every group opened, and routes a tapped message to a news page. onCreate sets up the window
 * and views, then loadSms sends the user's mobile on a JsonRequestThread whose MySmsGroupBean
 * result goes to requestHandler; showGroups builds the adapter from that bean. A tapped child
 * opens either NewsActivity with the whole item or NewsDetailActivity3 with fid and hcid.
 */
package com.drarenix.weather.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.MySmsGroupBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsActivity;
import com.drarenix.weather.news.NewsDetailActivity3;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.LoadingDialog;
import unnamed.MySmsExpandableAdapter;
import unnamed.MySmsHandler;
import unnamed.JsonRequestThread;

public class MySmsActivity extends BaseTitleActivity implements
		ExpandableListView.OnChildClickListener {
	MySmsExpandableAdapter smsAdapter;
	ExpandableListView smsList;
	public LoadingDialog loadingDialog;
	Handler requestHandler = new MySmsHandler(this);

	/**
	 * 加载我的消息
	 */
	public void loadSms() {

		UserBean userBean = UserBean.getLoginUser();
		// Without a logged-in user no request is made and the list stays empty.
		if (userBean != null) {
			loadingDialog.show();
			ArrayList<HashMap<String, String>> args = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> arg0 = new HashMap<String, String>();
			arg0.put("name", "mobile");
			arg0.put("value", userBean.mobile);
			args.add(arg0);

			new JsonRequestThread(this, MySmsGroupBean.class,
					"http://203.0.113.10:8030/wxxm/mymessage.json", args,
					requestHandler, 0).start();
		}
	}

	/**
	 * 显示消息分组并全部展开
	 * @param data
	 */
	public void showGroups(MySmsGroupBean data) {
		smsAdapter = new MySmsExpandableAdapter(this, data);
		smsList.setAdapter(smsAdapter);
		// Every group is expanded after the adapter is set, so all messages show at once.
		int len = smsAdapter.getGroupCount();
		for (int i = 0; i < len; i++) {
			smsList.expandGroup(i);
		}
	}

	public void initViews() {
		loadingDialog = new LoadingDialog(this);
		smsList = (ExpandableListView) findViewById(R.id.my_sms_expandableList);
		smsList.setOnChildClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setTheme(R.style.BrowserThemeDefault);
		setContentView(R.layout.my_sms_activity);
		setTitleText("我的消息");
		initViews();
		loadSms();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		SimpleNewData list = smsAdapter.getChildData(groupPosition,
				childPosition);
		// An item with special "1" and fid "0" is passed whole to NewsActivity; any other opens
		// NewsDetailActivity3 by fid and hcid.
		if (list.special.equals("1") && list.fid.equals("0")) {
			Intent intent = new Intent(this, NewsActivity.class);
			intent.putExtra("data", list);
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, NewsDetailActivity3.class);
			intent.putExtra("id", list.fid);
			intent.putExtra("hcid", list.hcid);
			startActivity(intent);
		}
		// Returning false reports the click as not handled.
		return false;
	}

}
