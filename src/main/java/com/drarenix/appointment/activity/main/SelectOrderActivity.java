/*
 * Hosts the order selection fragments and starts with an empty selection fragment in
 * select_fragmentId. Its fields are shared state that those fragments can read and replace through
 * the public getters and setters. Only baseApp is set here, in onCreate; every other field stays
 * null until a setter is called.
 */
package com.drarenix.appointment.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.IndexUtils;
import com.drarenix.appointment.R;
import com.drarenix.appointment.fragment.select.SelectOrderEmptyFragment;

import java.util.List;
import java.util.Map;

import org.drarenix.utils.view.fragment.FragmentUtils;

public class SelectOrderActivity extends FragmentActivity implements OnClickListener {

	private FragmentManager fragmentManager;
	private Map selectOrder;
	private List strings;
	private Map registerMaps;
	private Map formValue;
	private Map formValues;
	private Map mapIdno;
	private Map idNoByCardMaps;
	private String ssIdStr;
	private BaseApp baseApp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fetched before any fragment is added, so getBaseApp returns the instance once onCreate
		// has run.
		baseApp = BaseApp.getInstance();
		fragmentManager=getSupportFragmentManager();
		setContentView(R.layout.drarenix_select_order_fragment);
		// On first creation the screen opens with SelectOrderEmptyFragment in select_fragmentId.
		if (savedInstanceState == null) {
			final Fragment fragment=new SelectOrderEmptyFragment();
			FragmentUtils.add(fragmentManager, fragment, R.id.select_fragmentId);
		}
	
	}

	@Override
	public void onClick(View v) {
		// Only the header home button is handled; clicks from any other view are ignored.
		if (v.getId() == R.id.header_home) {
			IndexUtils.toIndex(SelectOrderActivity.this);
		}
		
	}
	
	public BaseApp getBaseApp() {
		return baseApp;
	}
	public Map getSelectOrder() {
		return selectOrder;
	}
	public List getStrings() {
		return strings;
	}
	public Map getRegisterMaps() {
		return registerMaps;
	}
	public Map getFormValue() {
		return formValue;
	}
	public Map getFormValues() {
		return formValues;
	}
	public Map getMapIdno() {
		return mapIdno;
	}
	public Map getIdNoByCardMaps() {
		return idNoByCardMaps;
	}
	public String getSsIdStr() {
		return ssIdStr;
	}
	public void setSsIdStr(String ssIdStr) {
		this.ssIdStr = ssIdStr;
	}
	public void setBaseApp(BaseApp baseApp) {
		this.baseApp = baseApp;
	}
	public void setFormValues(Map formValues) {
		this.formValues = formValues;
	}
	public void setMapIdno(Map mapIdno) {
		this.mapIdno = mapIdno;
	}
	public void setStrings(List strings) {
		this.strings = strings;
	}
	public void setRegisterMaps(Map registerMaps) {
		this.registerMaps = registerMaps;
	}
	public void setFormValue(Map formValue) {
		this.formValue = formValue;
	}
	public void setSelectOrder(Map selectOrder) {
		this.selectOrder = selectOrder;
	}
	public void setIdNoByCardMaps(Map idNoByCardMaps) {
		this.idNoByCardMaps = idNoByCardMaps;
	}

	/**
	 * Changing the manager after onCreate affects no fragment already added, since the manager is
	 * used only for that first add.
	 */
	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

}
