/*
 * Hosts the personal-information screens as fragments in one container. PersonalFragment is shown
 * first, and clicks routed to onClick swap in the profile-edit or password-change fragment or go
 * to the index screen. The other members are plain getters and setters that keep maps, a string
 * and the BaseApp reference on the activity; nothing in this class reads them.
 */
package com.drarenix.appointment.activity.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.IndexUtils;
import com.drarenix.appointment.R;
import com.drarenix.appointment.fragment.userinfo.PersonChangepassFragment;
import com.drarenix.appointment.fragment.userinfo.PersonalFragment;
import com.drarenix.appointment.fragment.userinfo.PersonalInfoChangeFragment;

import java.util.Map;

import org.drarenix.utils.view.fragment.FragmentUtils;

public class PersonalInformationActivity extends FragmentActivity implements OnClickListener{

	private FragmentManager fragmentManager;
	private Map registerMaps;
	private Map formValues;
	private String ssIdStr;
	private BaseApp baseApp;

	private Map formValue;

	private Map mapIdno;
	
	private Map idNoByCardMaps;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseApp=BaseApp.getInstance();
		fragmentManager=getSupportFragmentManager();
		setContentView(R.layout.drarenix_personal_information_fragment);
		// On recreation the FragmentManager restores the existing fragment, so adding one only on
		// a fresh start avoids stacking a second PersonalFragment.
		if (savedInstanceState == null) {
			FragmentUtils.add(fragmentManager, new PersonalFragment(), R.id.personal_fragmentId);
		}
	}

	public BaseApp getBaseApp() {
		return baseApp;
	}

	public Map getFormValue() {
		return formValue;
	}

	public Map getFormValues() {
		return formValues;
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

	public String getSsIdStr() {
		return ssIdStr;
	}

	@Override
	public void onClick(View arg0) {
		// Each view id is tested in its own if; a view has one id, so at most one branch runs per
		// click.
		if(arg0.getId()==R.id.change_msg){
			FragmentUtils.replace(fragmentManager, new PersonalInfoChangeFragment(), R.id.personal_fragmentId);
		}
		if(arg0.getId()==R.id.change_pwd){
			FragmentUtils.replace(fragmentManager,new PersonChangepassFragment(),R.id.personal_fragmentId);
		}
		
		if(arg0.getId()==R.id.header_home){
			IndexUtils.toIndex(this);
		}
	}

	public void setBaseApp(BaseApp baseApp) {
		this.baseApp = baseApp;
	}

	public void setFormValue(Map formValue) {
		this.formValue = formValue;
	}

	public void setFormValues(Map formValues) {
		this.formValues = formValues;
	}

	/**
	 * Replaces the manager that onClick uses for fragment swaps; onCreate sets it from
	 * getSupportFragmentManager.
	 */
	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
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

	public void setSsIdStr(String ssIdStr) {
		this.ssIdStr = ssIdStr;
	}

	
}
