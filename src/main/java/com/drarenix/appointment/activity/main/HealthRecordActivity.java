/*
 * Hosts the health record screens. onCreate loads the layout, takes the shared BaseApp and the
 * support FragmentManager, and on first creation places the initial fragment in health_fragmentId.
 * Beyond that the class stores untyped maps, a list and strings behind public accessors for code
 * that holds the activity. None of them are filled here, so each starts null. The header home
 * button closes the screen through IndexUtils.
 */
package com.drarenix.appointment.activity.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.IndexUtils;
import com.drarenix.appointment.R;
import com.drarenix.appointment.fragment.health.HealthRrcordEmptyFragment;

import java.util.List;
import java.util.Map;

import org.drarenix.utils.view.fragment.FragmentUtils;

/**   
 * 健康档案
 */
public class HealthRecordActivity extends FragmentActivity  implements View.OnClickListener{
	/**
	 * Taken from the BaseApp singleton in onCreate, so every screen sharing it sees the same
	 * values.
	 */
	private BaseApp baseApp;
	private FragmentManager fragmentManager;
	private String ssIdStr;
	private Map idNoByCardMaps;
	private Map searchMaps;
	private Map formValues;
	private Map mapIdno;
	private List healthList;
	private Map registerMaps;
	private String healthDetailStr;
	public BaseApp getBaseApp() {
		return baseApp;
	}

	
	public Map getFormValues() {
		return formValues;
	}


	public String getHealthDetailStr() {
		return healthDetailStr;
	}


	public List getHealthList() {
		return healthList;
	}


	public Map getIdNoByCardMaps() {
		return idNoByCardMaps;
	}



	public Map getMapIdno() {
		return mapIdno;
	}

	public Map getRegisterMaps() {
		return registerMaps;
	}


	public Map getSearchMaps() {
		return searchMaps;
	}



	public String getSsIdStr() {
		return ssIdStr;
	}



	/**
	 * Only header_home is acted on; any other view id is ignored.
	 */
	@Override
	public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.header_home:
				IndexUtils.toIndex(this);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to contain health_fragmentId before the fragment transaction below can
		// target it.
		setContentView(R.layout.drarenix_health_record_fragment);
		fragmentManager = getSupportFragmentManager();
		baseApp=BaseApp.getInstance();
		// On first creation the content shown is HealthRrcordEmptyFragment.
		if (savedInstanceState == null) {
			// Skipped on recreation because the FragmentManager brings back the earlier fragment,
			// and adding again would duplicate it.
			FragmentUtils.add(fragmentManager, new HealthRrcordEmptyFragment(),R.id.health_fragmentId);
		}
	}
	public void setBaseApp(BaseApp baseApp) {
		this.baseApp = baseApp;
	}

	public void setFormValues(Map formValues) {
		this.formValues = formValues;
	}

	/**
	 * Replaces only the stored reference; onCreate has already used the manager it fetched.
	 */
	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void setHealthDetailStr(String healthDetailStr) {
		this.healthDetailStr = healthDetailStr;
	}

	public void setHealthList(List healthList) {
		this.healthList = healthList;
	}

	public void setIdNoByCardMaps(Map idNoByCardMaps) {
		this.idNoByCardMaps = idNoByCardMaps;
	}

	public void setMapIdno(Map mapIdno) {
		this.mapIdno = mapIdno;
	}


	public void setRegisterMaps(Map registerMaps) {
		this.registerMaps = registerMaps;
	}

	public void setSearchMaps(Map searchMaps) {
		this.searchMaps = searchMaps;
	}



	public void setSsIdStr(String ssIdStr) {
		this.ssIdStr = ssIdStr;
	}



}
