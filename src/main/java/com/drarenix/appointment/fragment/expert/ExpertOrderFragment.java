/*
 * Lets the user pick a hospital, a department and a date, then opens the doctor list. onCreateView
 * starts loader 0 to fetch the hospitals, and onLoadFinished parses the reply into orgList. The
 * hospital dialog in onClick sets orgIndex, and showOrg refills the department spinner from that
 * entry. The search button stores the chosen codes and date as maps on ExpertOrderActivity, then
 * replaces this fragment with ExpertOrderListFragment. onResume swaps in
 * ExpertOrderListDetailFragment when the activity's return state is 1.
 */
package com.drarenix.appointment.fragment.expert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.ExpertOrderActivity;
import com.drarenix.appointment.loaders.expert.ExpertOrderLoaders;
import com.drarenix.appointment.utils.DialogDateUtils;
import com.drarenix.appointment.utils.DomUtils;
import com.drarenix.appointment.utils.UrlsParamUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.dom4j.DocumentException;
import org.drarenix.utils.date.DateUtils;
import org.drarenix.utils.io.MyIOUtils;
import org.drarenix.utils.view.SpinnerUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.view.dialog.MyProgressDialog;
import org.drarenix.utils.view.fragment.FragmentUtils;
import org.drarenix.utils.xml.Dom4jUtils;

/**
 * @Description : 专家挂号: hospital, department and date, then the doctor list
 *              (ExpertOrderListFragment); a doctor chosen there comes back here and opens the
 *              booking form (ExpertOrderListDetailFragment).
 */
public class ExpertOrderFragment extends Fragment implements LoaderCallbacks<Object>, View.OnClickListener {

	/**
	 * Host activity, cast in onAttach. The request maps for the loader and the next fragments are
	 * stored on it, and onResume reads its return state.
	 */
	private ExpertOrderActivity expertOrderActivity;
	private MyProgressDialog myProgressDialog;
	private TextView dateText, hospitalText;
	private Spinner deptSpinner;
	/** //org maps, each with its departments under "codeList". */
	private List orgList;
	/**
	 * Index into orgList of the chosen hospital. -1 means none has been picked, which both showOrg
	 * and the search button test.
	 */
	private int orgIndex = -1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		expertOrderActivity = (ExpertOrderActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		myProgressDialog = new MyProgressDialog(expertOrderActivity);
		View view = inflater.inflate(R.layout.drarenix_expert_order, container, false);
		((TextView) view.findViewById(R.id.header_title)).setText(R.string.drarenix_expert_order);
		view.findViewById(R.id.header_home).setOnClickListener(expertOrderActivity);
		dateText = (TextView) view.findViewById(R.id.expert_date);
		dateText.setText(DateUtils.getDaysTomorrow(2, "yyyy-MM-dd"));
		dateText.setOnClickListener(this);
		hospitalText = (TextView) view.findViewById(R.id.expert_hostipalName);
		deptSpinner = (Spinner) view.findViewById(R.id.spinner_expert_dept);
		view.findViewById(R.id.expert_order_click).setOnClickListener(this);
		view.findViewById(R.id.expertBtn).setOnClickListener(this);
		// orgList is an instance field, so it survives when the view is rebuilt on return from the
		// back stack, and the hospitals are requested only while it is still null. setOrgMaps runs
		// before restartLoader so the request map is in place when loader 0 is created.
		if (orgList == null) {
			Map orgMaps = new HashMap();
			orgMaps.put("t", "GetOrg");
			expertOrderActivity.setOrgMaps(orgMaps);
			getLoaderManager().restartLoader(0, null, this);
		}
		// On the first pass orgList is usually still null and orgIndex is -1, so this shows the
		// default hospital name and only the fixed departments.
		showOrg();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The state is reset before the replace so the detail fragment is pushed once, not on
		// every later resume.
		if (expertOrderActivity.getReturnState() == 1) {
			expertOrderActivity.setReturnState(0);
			FragmentUtils.replace(getFragmentManager(), new ExpertOrderListDetailFragment(), R.id.expert_fragmentId);
		}
	}

	/**
	 * Spinner entries are the fixed drarenix_depts strings followed by the chosen hospital's
	 * departments, so spinner position minus the fixed count is the index into codeList. With one
	 * fixed entry and three departments, the spinner has four items and position 2 is department
	 * 1.
	 */
	private void showOrg() {
		String[] hospitals = getResources().getStringArray(R.array.drarenix_hospital);
		List depts = new ArrayList(Arrays.asList(getResources().getStringArray(R.array.drarenix_depts)));
		if (orgIndex >= 0) {
			Map org = (Map) orgList.get(orgIndex);
			hospitalText.setText(ObjectUtils.toString(org.get("name")));
			for (Object dept : (List) org.get("codeList")) {
				depts.add(((Map) dept).get("name"));
			}
		} else {
			hospitalText.setText(hospitals[0]);
		}
		SpinnerUtils.simpleSpinnerAdapt(expertOrderActivity, deptSpinner, depts, R.layout.drarenix_spinner);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.expert_date) {
			DialogDateUtils.dialogDate(expertOrderActivity, dateText);
		} else if (v.getId() == R.id.expert_order_click && orgList != null) {
			String[] names = new String[orgList.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = ObjectUtils.toString(((Map) orgList.get(i)).get("name"));
			}
			new AlertDialog.Builder(expertOrderActivity).setItems(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// names was filled in orgList order, so which indexes orgList directly.
					orgIndex = which;
					showOrg();
				}
			}).show();
		} else if (v.getId() == R.id.expertBtn) {
			// Example: with one fixed entry, position 0 gives -1 and is refused below, while
			// position 3 gives department 2.
			int dept = deptSpinner.getSelectedItemPosition() - getResources().getStringArray(R.array.drarenix_depts).length;
			if (orgIndex < 0 || dept < 0) {
				ToastUtile.toashLong(expertOrderActivity, "请选择医院和科室");
				return;
			}
			Map org = (Map) orgList.get(orgIndex);
			Map deptMaps = new HashMap();
			deptMaps.put("t", "GetDoctor");
			deptMaps.put("OrgCode", org.get("code"));
			deptMaps.put("deptCode", ((Map) ((List) org.get("codeList")).get(dept)).get("code"));
			expertOrderActivity.setDeptMaps(deptMaps);
			Map datesMap = new HashMap();
			datesMap.put("expertDates", dateText.getText().toString());
			datesMap.put("expertTimesOptions", "0");
			expertOrderActivity.setDatesMap(datesMap);
			FragmentUtils.replace(getFragmentManager(), new ExpertOrderListFragment(), R.id.expert_fragmentId);
		}
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		// The dialog shown here is cancelled in onLoadFinished.
		myProgressDialog.show();
		return new ExpertOrderLoaders(expertOrderActivity);
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		myProgressDialog.cancel();
		String xml = (String) data;
		// null means the request failed. A reply whose return message is error has its result text
		// shown instead.
		if (xml == null) {
			ToastUtile.toashLong(expertOrderActivity, "网络异常！");
		} else if (UrlsParamUtils.getReturnMessage(xml).equals("error")) {
			ToastUtile.toashLong(expertOrderActivity, UrlsParamUtils.getReturnResult(xml));
		} else {
			try {
				// Parse failures are only printed and leave orgList as it was, so after a failed
				// first load the hospital dialog stays unavailable. The views are not refreshed
				// here; showOrg runs once a hospital is picked.
				orgList = DomUtils.getXmlToListByAttribute(
						Dom4jUtils.getReadDocument(MyIOUtils.stringToStream(xml, "UTF-8")), "//org", null, null);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
	}
}
