/*
 * Hosts the expert appointment flow. On first creation it adds an ExpertOrderFragment into the
 * expert_fragmentId container; after recreation it leaves the restored fragment in place. The rest
 * of the class is a holder for untyped Maps, strings and integers, exposed through public getters
 * and setters to code that holds this activity. Nothing here fills them, so all start null except
 * returnState, which starts at 0. The header home button finishes the activity through IndexUtils.
 */
package com.drarenix.appointment.activity.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.IndexUtils;
import com.drarenix.appointment.R;
import com.drarenix.appointment.fragment.expert.ExpertOrderFragment;

import java.util.Map;

import org.drarenix.utils.view.fragment.FragmentUtils;

public class ExpertOrderActivity extends FragmentActivity  implements View.OnClickListener{
	/**
	 * Set from the BaseApp singleton in onCreate; setBaseApp swaps it for this activity only.
	 */
	private BaseApp baseApp;
	private Map deptMaps;
	private Map dateSpinnerMaps;
	private Map detailMaps;//存放医师详细资料
	private Map orgMaps;
	private Map registerMaps;
	private Map formValues;
	private Map expertDetailStartDate;//挂号开始日期
	private Map detailOrderMaps;
	private Map mapIdno;
	private Map datesMap;
	private FragmentManager fragmentManager;
	private Map idNoByCardMaps;
	private String ssIdStr;
	private String successContent;
	private Integer loaInteger;
	/**
	 * Starts at 0, unlike loaInteger, which stays null until set.
	 */
	private Integer returnState=0;
	final int SINGLE_DIALOG = 275; 
	public BaseApp getBaseApp() {
		return baseApp;
	}

	
	public Map getDateSpinnerMaps() {
		return dateSpinnerMaps;
	}


	public Map getDatesMap() {
		return datesMap;
	}


	public Map getDeptMaps() {
		return deptMaps;
	}

	
	public Map getDetailMaps() {
		return detailMaps;
	}

	public Map getDetailOrderMaps() {
		return detailOrderMaps;
	}

	public Map getExpertDetailStartDate() {
		return expertDetailStartDate;
	}

	public Map getFormValues() {
		return formValues;
	}
	
	public Integer getLoaInteger() {
		return loaInteger;
	}

	public Map getMapIdno() {
		return mapIdno;
	}

	public Map getOrgMaps() {
		return orgMaps;
	}
	public Map getRegisterMaps() {
		return registerMaps;
	}

	
	public Integer getReturnState() {
		return returnState;
	}

	public String getSsIdStr() {
		return ssIdStr;
	}

	public String getSuccessContent() {
		return successContent;
	}
	/**
	 * Only the header home button is handled; clicks from any other view fall through and are
	 * ignored.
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
		// The layout must supply the expert_fragmentId container before the fragment is added into
		// it below.
		setContentView(R.layout.drarenix_expert_order_fragment);
		baseApp=BaseApp.getInstance();
		fragmentManager = getSupportFragmentManager();
		// After a configuration change the FragmentManager restores the earlier fragment by
		// itself, so adding again here would stack a second copy.
		if (savedInstanceState == null) {
			FragmentUtils.add(fragmentManager, new ExpertOrderFragment(),R.id.expert_fragmentId);
		}
	}
	
	public void setBaseApp(BaseApp baseApp) {
		this.baseApp = baseApp;
	}

	public void setDateSpinnerMaps(Map dateSpinnerMaps) {
		this.dateSpinnerMaps = dateSpinnerMaps;
	}


	public void setDatesMap(Map datesMap) {
		this.datesMap = datesMap;
	}


	public void setDeptMaps(Map deptMaps) {
		this.deptMaps = deptMaps;
	}

	public void setDetailMaps(Map detailMaps) {
		this.detailMaps = detailMaps;
	}

	public void setDetailOrderMaps(Map detailOrderMaps) {
		this.detailOrderMaps = detailOrderMaps;
	}

	public void setExpertDetailStartDate(Map expertDetailStartDate) {
		this.expertDetailStartDate = expertDetailStartDate;
	}


	public void setFormValues(Map formValues) {
		this.formValues = formValues;
	}


	/**
	 * Replaces only the stored reference; onCreate has already used the manager it fetched itself.
	 */
	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}


	public void setLoaInteger(Integer loaInteger) {
		this.loaInteger = loaInteger;
	}

	public void setMapIdno(Map mapIdno) {
		this.mapIdno = mapIdno;
	}

	public void setOrgMaps(Map orgMaps) {
		this.orgMaps = orgMaps;
	}

	public void setRegisterMaps(Map registerMaps) {
		this.registerMaps = registerMaps;
	}
	public void setReturnState(Integer returnState) {
		this.returnState = returnState;
	}


	public void setSsIdStr(String ssIdStr) {
		this.ssIdStr = ssIdStr;
	}


	public void setSuccessContent(String successContent) {
		this.successContent = successContent;
	}

}
