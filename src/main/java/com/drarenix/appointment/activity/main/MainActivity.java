/*
 * Hosts the four main tabs. Before the tab host is built, it copies a remembered login from the
 * app's private preferences into the BaseApp singleton. When there is no session user count, the
 * tab change listener sends users who pick any tab but the first to LoginActivity, passing the
 * requested tab index. LoginActivity hands that bundle back when it reopens this activity, and
 * prepare then selects that tab.
 */
package com.drarenix.appointment.activity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TabHost;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;

import org.apache.commons.lang.StringUtils;
import org.drarenix.utils.view.myview.MyTabActivity;

public class MainActivity extends MyTabActivity{
	BaseApp baseApp=null;
	private Bundle bundle;
	private void prepare(){
		// Tabs are added in this order, so their indexes are 0 expert order, 1 select order, 2
		// personal information and 3 health record; tabId values refer to these indexes.
		setIndicator(R.drawable.drarenix_expert_tab_indicator,R.string.drarenix_expert_order,new Intent(MainActivity.this,ExpertOrderActivity.class), R.layout.drarenix_tab_indicator, R.id.icon,R.id.title);
		setIndicator(R.drawable.drarenix_select_tab_indicator,R.string.drarenix_select_order,new Intent(MainActivity.this,SelectOrderActivity.class),R.layout.drarenix_tab_indicator, R.id.icon,R.id.title);
		setIndicator(R.drawable.drarenix_personal_tab_indicator,R.string.drarenix_personal_information,new Intent(MainActivity.this,PersonalInformationActivity.class), R.layout.drarenix_tab_indicator, R.id.icon,R.id.title);
		setIndicator(R.drawable.drarenix_health_tab_indicator,R.string.drarenix_health_record,new Intent(MainActivity.this,HealthRecordActivity.class), R.layout.drarenix_tab_indicator_no, R.id.icon,R.id.title);
		if(bundle!=null){
			// getInt falls back to tab 0 when tabId is absent.
			tabHost.setCurrentTab(bundle.getInt("tabId", 0));
		}else{
			tabHost.setCurrentTab(0);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		SharedPreferences sp=this.getSharedPreferences("com.drarenix.appointment", MODE_PRIVATE);
		bundle=this.getIntent().getExtras();
		baseApp=BaseApp.getInstance();
		// Restores the session only when a remembered login saved a non-blank session key;
		// otherwise BaseApp keeps whatever it already holds.
		if(StringUtils.isNotBlank(sp.getString("sessionusercount", ""))){
			baseApp.setSessinoUserCount(sp.getString("usercount", ""));
			baseApp.setSessionUserPass(sp.getString("pass", ""));
			baseApp.setUserXmlString(sp.getString("xmlString", ""));
			baseApp.setUserName(sp.getString("name", ""));
		}
		setContentView(R.layout.drarenix_appointmain);		
		tabHost=getTabHost();
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
			@Override
			public void onTabChanged(String arg0) { 
				// Leaving the first tab moves an expert success state of 1 on to 2.
				if(tabHost.getCurrentTab()!=0&&baseApp.getExpertSuccess()==1){
					baseApp.setExpertSuccess(2);
					
				}
				// Tabs other than the first need a logged-in user
				if(StringUtils.isBlank(baseApp.getSessinoUserCount())){
					// State 0 opens the login screen. Any other state just returns to the first
					// tab and resets state to 0, so the next attempt opens login.
					if(tabHost.getCurrentTab()!=0&&baseApp.getState()==0){
						Intent intent=new Intent();
						intent.setClass(MainActivity.this, LoginActivity.class);
						Bundle bundle =new Bundle();
						bundle.putInt("tabId", tabHost.getCurrentTab());
						intent.putExtras(bundle);
						MainActivity.this.startActivity(intent);
						MainActivity.this.overridePendingTransition(R.anim.drarenix_up, R.anim.drarenix_stop);
						// Switching back to tab 0 keeps the protected tab from showing while the
						// login screen is open.
						tabHost.setCurrentTab(0);
					}else if(baseApp.getState()!=0){
						tabHost.setCurrentTab(0);
						baseApp.setState(0);
					}
				}
			}
		});
		
		prepare();
	}
	
	
}
