/*
 * Shows the signed-in user's greeting and stored profile fields, and offers a header button that
 * signs the user out and returns to MainActivity. onAttach keeps the host activity, and
 * onCreateView inflates the layout and calls prepare. prepare caches BaseApp, wires the buttons
 * and fills the fields from the user XML string held in BaseApp. onClick relies on the baseApp and
 * headbtn fields that prepare sets, so it works only after the view exists.
 */
package com.drarenix.appointment.fragment.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.IndexUtils;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.MainActivity;
import com.drarenix.appointment.activity.main.PersonalInformationActivity;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.drarenix.utils.io.MyIOUtils;
import org.drarenix.utils.view.fragment.FragmentUtils;
import org.drarenix.utils.xml.Dom4jUtils;

/***
 * 个人信息 显示界面
 */
public class PersonalInfoFragment extends Fragment implements View.OnClickListener {

	private PersonalInformationActivity personalInformationActivity;
	private Button headbtn;
	private BaseApp baseApp;
	private View view;

	/** 将activity传进fragment **/
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a PersonalInformationActivity; any other activity
		// throws ClassCastException here.
		this.personalInformationActivity = (PersonalInformationActivity) activity;
	}

	/**
	 * The header button acts as sign-out. With an account in session it wipes the in-memory login
	 * and the saved preferences; in either case it opens MainActivity with the extra unbing set to
	 * 1 and closes this activity.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.header_home)
			IndexUtils.toIndex(personalInformationActivity);
		else if (view.getId() == R.id.header_btn) {

			/** 存在帐号的情形 **/
			if (StringUtils.isNotBlank(baseApp.getSessinoUserCount())) {
				// Clearing the account in BaseApp makes later isNotBlank checks treat the user as
				// signed out.
				baseApp.setSessinoUserCount(null);
				baseApp.setSessionUserPass(null);
				SharedPreferences sp = personalInformationActivity
						.getSharedPreferences("com.drarenix.appointment",
								Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				// Blanks rather than removes the saved account, user XML and name, so readers of
				// these keys get an empty string.
				editor.putString("sessionusercount", "");
				editor.putString("xmlString", "");
				editor.putString("name", "");
				// commit writes synchronously, so the preferences are cleared before the next
				// activity starts.
				editor.commit();
				headbtn.setText("绑定帐号");
			} else
				headbtn.setText(R.string.drarenix_head_btn);

			Intent intent = new Intent();
			intent.setClass(personalInformationActivity, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("unbing", 1);
			intent.putExtras(bundle);
			personalInformationActivity.startActivity(intent);
			// Finishing removes this screen, so going back from MainActivity does not return to
			// the signed-out profile.
			personalInformationActivity.finish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = paramLayoutInflater.inflate(
				R.layout.drarenix_personal_information, paramViewGroup, false);
		// prepare must run after inflation because every lookup goes through view.
		prepare();
		return view;
	}

	public void prepare() {
		baseApp = BaseApp.getInstance();
		Button homeBtn = (Button) view.findViewById(R.id.header_home);
		homeBtn.setOnClickListener(this);
		// The resource label replaces the layout's text only when an account is in session.
		headbtn = (Button) view.findViewById(R.id.header_btn);
		/** 存在帐号的情形 **/
		if (StringUtils.isNotBlank(baseApp.getSessinoUserCount()))
			headbtn.setText(R.string.drarenix_head_btn);
		headbtn.setOnClickListener(this);
		TextView title = (TextView) view.findViewById(R.id.header_title);
		title.setText(R.string.drarenix_personal_information);
		TextView hellotitle = (TextView) view.findViewById(R.id.hello_title);
		StringBuilder sb = new StringBuilder();
		// If getUserName returns null, StringBuilder appends the text null before the greeting.
		sb.append(baseApp.getUserName()).append(",您好");
		hellotitle.setText(sb.toString());
		/** 修改信息和修改密码按钮的点击由activity处理 **/
		Button changeMsg = (Button) view.findViewById(R.id.change_msg);
		// The host activity handles these clicks through its own listener, not through onClick
		// above.
		changeMsg.setOnClickListener(personalInformationActivity);
		Button changePwd = (Button) view.findViewById(R.id.change_pwd);
		changePwd.setOnClickListener(personalInformationActivity);
		// Profile fields are filled only with an account in session; otherwise they keep the
		// layout's text.
		if (StringUtils.isNotBlank(baseApp.getSessinoUserCount()))
			try {
				Document document = null;
				// Turns the stored user XML string into a UTF-8 stream and parses it with dom4j.
				document = Dom4jUtils
						.getReadDocument(MyIOUtils.stringToStream(
								baseApp.getUserXmlString(), "UTF-8"));
				Map<String, String> userXmlMap = Dom4jUtils.getXmlToMap(
						document, "//root",
						new String[] { "ssid", "name", "birthday", "address",
								"telphone", "email" }, null);
				// Keys and view ids pair up by index, so both arrays must keep the same length and
				// order; for example telphone goes to personal_linknumber and birthday to
				// personal_both.
				FragmentUtils.setMapValueToView(view, userXmlMap, new String[] {
						"ssid", "name", "birthday", "address", "telphone",
						"email" }, new int[] { R.id.personal_ciay_card,
						R.id.personal_name, R.id.personal_both,
						R.id.personal_address, R.id.personal_linknumber,
						R.id.personal_email });
			} catch (UnsupportedEncodingException e) {
				// On an encoding or parse failure the error is only logged and the fields keep
				// their layout text.
				e.printStackTrace();
			} catch (DocumentException e) {
				e.printStackTrace();
			}
	}

}
