/*
 * Lets a logged-in user book a time slot with one doctor, then reports the booking outcome back to
 * a server. On creation the fragment reads the doctor, organisation and date maps from the host
 * ExpertOrderActivity and starts loader 1 to fetch free slots for the preset date. Picking another
 * date restarts loader 2, and the order button runs loader 0 with the booking request.
 * onLoadFinished uses finishState, and for the date reload the loader id, to decide whether a
 * reply is a slot list or a booking result. Request maps are handed to the activity just before
 * each loader is built, so these steps must run in that order.
 */
package com.drarenix.appointment.fragment.expert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarenix.appointment.BaseApp;
import com.drarenix.appointment.R;
import com.drarenix.appointment.activity.main.ExpertOrderActivity;
import com.drarenix.appointment.activity.main.LoginActivity;
import com.drarenix.appointment.loaders.expert.ExpertOrderDateSpinnerLoaders;
import com.drarenix.appointment.loaders.expert.ExpertOrderListDetaiDateLoaders;
import com.drarenix.appointment.loaders.expert.ExpertOrderListDetailLoaders;
import com.drarenix.appointment.utils.ImagesUtils;
import org.drarenix.utils.view.dialog.MyProgressDialog;
import com.drarenix.appointment.utils.NetWorkUtils;
import com.drarenix.appointment.utils.TimeToStrUtils;
import com.drarenix.appointment.utils.UrlsParamUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.drarenix.utils.date.DateUtils;
import org.drarenix.utils.image.ImageUtils;
import org.drarenix.utils.io.MyIOUtils;
import org.drarenix.utils.net.HttpAjaxUtils;
import org.drarenix.utils.view.SpinnerUtils;
import org.drarenix.utils.view.ToastUtile;
import org.drarenix.utils.view.fragment.FragmentUtils;
import org.drarenix.utils.view.loaders.MyCallBack;
import org.drarenix.utils.xml.Dom4jUtils;

/**
 * Implements the loader callbacks, the order button's click listener and the MyCallBack reply hook
 * used by HttpAjaxUtils.post.
 */
public class ExpertOrderListDetailFragment extends Fragment
		implements LoaderCallbacks, OnClickListener, MyCallBack {
	private TextView doctor_name_detail, doctor_chief_detail,
			hospital_expert_detail, dept_expert_detail, helloTitle;
	Spinner exper_order_detail_time;
	TextView startDate;
	private EditText exper_order_detail_phone;
	private ImageView img;
	private MyProgressDialog myProgressDialog;
	private View view;
	private Button orderBtn;
	private AlertDialog dialog;
	private List listDateMap;
	/**
	 * finishState is 1 while replies should be parsed as slot lists and 0 while a booking reply is
	 * pending. backState is set to 1 after a successful booking, which stops the empty-slot toast
	 * until loader 2 resets it to 0.
	 */
	int loaderState, finishState, backState;
	ExpertOrderActivity expertOrderActivity;
	/**
	 * mapParam is created in prepare and filled by getParampers, so both must run before either
	 * post to the API.
	 */
	private Map detailMap, datesMaps, orgMap, mapParam;
	private LoaderManager loaderManager;
	BaseApp baseApp;
	/**
	 * Becomes 1 once the login button is pressed, so that onResume closes the login prompt when
	 * the user comes back.
	 */
	int dialogState;

	/**
	 * Runs the success path on the main thread: it marks the success on BaseApp, swaps in the
	 * success fragment, then posts mapParam, which by then carries reservestatus 1 and the server
	 * text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				baseApp.setExpertSuccess(1);
				backState = 1;
				FragmentUtils.replace(getFragmentManager(),
						new ExpertOrderSuccessFragment(), R.id.expert_fragmentId);
				getPostCity();
			}
		};
	};

	/**
	 * Both choosing a date and pressing the negative button call loaders(), so the slot list is
	 * fetched again either way.
	 */
	private void dateOptionDialog(Context ctx, Calendar calendar,
			final TextView view, final String dateFormat) {
		DatePickerDialog dateDialog = new DatePickerDialog(ctx,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, so a picker month of 2 becomes "3" here. The
						// string is then parsed and re-formatted into the requested pattern.
						String date = year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth;
						date = DateUtils.dateFormat(
								DateUtils.dateFormat(date, "yyyy-MM-dd"),
								dateFormat);
						view.setText(date);
						loaders();
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		dateDialog.show();
		// The negative button is replaced after show(); its handler reloads the slots rather than
		// leaving the old list in place.
		dateDialog.setButton2("eliminate", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				loaders();
			}
		});
	}

	/**
	 * The dialog opens on the date that DateUtils.getDaysTomorrow returns for offset n. That
	 * string is parsed back into a Calendar to seed the picker. A parse failure only prints a
	 * stack trace and shows no dialog.
	 */
	final void dialogDate(Context ctx, TextView view, int n) {
		try {
			String date = DateUtils.getDaysTomorrow(n, "yyyy-MM-dd");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date d = sdf.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			dateOptionDialog(ctx, calendar, view, "yyyy-MM-dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds the views and fills them from detailMap. It also makes the wrapper layouts forward
	 * taps to the spinner and the date field, which widens the tap target.
	 */
	private void prepare(View view) {
		mapParam = new HashMap();
		helloTitle = (TextView) view.findViewById(R.id.hello_title);
		((TextView) view.findViewById(R.id.header_title)).setText("预约信息");
		((Button) view.findViewById(R.id.header_home))
				.setOnClickListener(expertOrderActivity);
		img = (ImageView) view.findViewById(R.id.doctor_photo_detail);
		exper_order_detail_time = (Spinner) view
				.findViewById(R.id.exper_order_detail_time);
		LinearLayout lyTimes = (LinearLayout) view.findViewById(R.id.lyTimes);
		lyTimes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exper_order_detail_time.performClick();
			}
		});
		// The spinner ignores direct taps; lyTimes forwards them through performClick instead.
		exper_order_detail_time.setClickable(false);
		exper_order_detail_phone = (EditText) view
				.findViewById(R.id.exper_order_detail_phone);
		doctor_name_detail = (TextView) view.findViewById(R.id.doctor_name_detail);
		doctor_chief_detail = (TextView) view
				.findViewById(R.id.doctor_chief_detail);
		hospital_expert_detail = (TextView) view
				.findViewById(R.id.hospital_expert_detail);
		dept_expert_detail = (TextView) view.findViewById(R.id.dept_expert_detail);
		if (detailMap != null) {
			doctor_name_detail
					.setText((CharSequence) detailMap.get("DoctorName"));
			doctor_chief_detail
					.setText((CharSequence) detailMap.get("tech"));
			hospital_expert_detail
					.setText((CharSequence) detailMap.get("orgname"));
			dept_expert_detail
					.setText((CharSequence) detailMap.get("deptname"));
			if (StringUtils.isNotBlank((String) detailMap.get("photo"))) {
				Bitmap bm = ImagesUtils.getImageBitMap(
						detailMap.get("photo"), img);
				img.setImageBitmap(ImageUtils.resetImage(bm, 125, 160));
			}
		}
		orderBtn = (Button) view.findViewById(R.id.order_detail_btn);
		orderBtn.setOnClickListener(this);
		startDate = (TextView) view.findViewById(R.id.expert_detail_date);
		LinearLayout lyDates = (LinearLayout) view.findViewById(R.id.lyDates);
		lyDates.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDate.performClick();
			}
		});
		// datesMaps must be non-null here, since the preset date text is read from it without a
		// check.
		startDate.setText((CharSequence) datesMaps.get("expertDates"));
		startDate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Offset 2 is passed, so the picker starts on the date DateUtils returns for two
				// days out.
				dialogDate(expertOrderActivity, (TextView) v, 2);
			}
		});
	}

	/**
	 * Builds the post-back parameters from the activity's detail map, the logged-in user and the
	 * current form values.
	 */
	public void getParampers() {
		Map map = expertOrderActivity.getDetailMaps();
		mapParam.put("fullname",
				ObjectUtils.toString(baseApp.getUserName()));
		mapParam.put("mobile", exper_order_detail_phone.getText()
				.toString());
		mapParam.put("medicareno", (String) map.get("txtCardId"));
		mapParam.put("hospital", (String) map.get("orgname"));
		mapParam.put("medical", (String) map.get("DoctorName"));
		// The time string is the picked date, a space, the selected slot such as 09:30, then
		// ":00". This gives a string like "yyyy-MM-dd 09:30:00", which TimeToStrUtils converts
		// with that pattern.
		String reservetime = TimeToStrUtils.getStrToTimes(
				ObjectUtils.toString(startDate.getText().toString() + " "
						+ exper_order_detail_time.getSelectedItem() + ":00"),
				"yyyy-MM-dd HH:mm:ss");
		mapParam.put("reservetime", reservetime);
		mapParam.put("regprice", (String) map.get("fee"));
		mapParam.put("plat", "3");
		mapParam.put("intime",
				ObjectUtils.toString(TimeToStrUtils.getTimeLong()));
	}

	/**
	 * Posts mapParam with callback flag 0. The reply arrives in onFinished, which does nothing
	 * with it.
	 */
	public void getPostCity() {
		HttpAjaxUtils.post(this, 0, "http://wap.appointment-api.example/app/api.php",
				mapParam);
	}

	/**
	 * Setting finishState to 1 first makes onLoadFinished treat the loader 2 reply as a slot list.
	 */
	public void loaders() {
		finishState = 1;
		loaderManager.restartLoader(2, null, this);
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be an ExpertOrderActivity; any other activity throws ClassCastException
		// here.
		expertOrderActivity = (ExpertOrderActivity) activity;
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View view) {
		if ((view.getId()) == R.id.order_detail_btn) {
			// A non-blank session account counts as logged in. finishState 0 routes the next reply
			// to the booking branch. The order map must reach the activity before restartLoader(0)
			// builds the loader.
			if (StringUtils.isNotBlank(baseApp.getSessinoUserCount())) {
				finishState = 0;
				loaderState = 0;
				expertOrderActivity.setLoaInteger(loaderState);
				setDetailOrderMap();
				getParampers();
				loaderManager.restartLoader(0, null, this);
			} else {
				// When not logged in, a prompt is shown sized to half the display height and the
				// full width, with 0.8 opacity and 0.7 dimming.
				dialog = new AlertDialog.Builder(expertOrderActivity).create();
				View v = getLayoutInflater(null).inflate(
						R.layout.drarenix_dialog_view, null);
				dialog.setView(v);
				dialog.show();
				Display display = expertOrderActivity.getWindowManager()
						.getDefaultDisplay();
				LayoutParams lp = dialog.getWindow().getAttributes();
				lp.height = (int) (display.getHeight() * 0.5);
				lp.width = (int) (display.getWidth() * 1.0);
				lp.alpha = 0.8f;
				lp.dimAmount = 0.7f;
				dialog.getWindow().setAttributes(lp);
				expertOrderActivity.getWindow().setGravity(Gravity.CENTER_VERTICAL);
				Button loginBtn = (Button) dialog.findViewById(R.id.dialog_btn);
				loginBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialogState = 1;
						Intent intent = new Intent();
						intent.setClass(expertOrderActivity, LoginActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("unbing", 1);
						intent.putExtras(bundle);
						expertOrderActivity.startActivity(intent);
					}
				});
			}
		} else if ((view.getId() == R.id.header_btn)) {
		}
	}

	/**
	 * Each id stores its request map on the activity before the loader is built, because the
	 * loaders receive only the activity. Id 0 books a slot, id 1 loads slots for the preset date,
	 * and id 2 loads slots for the newly picked date. Any other id returns null.
	 */
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		Loader loader = null;
		// The progress dialog opens for every loader and is cancelled at the top of
		// onLoadFinished.
		myProgressDialog.show();
		switch (id) {
		case 0:
			loader = new ExpertOrderListDetailLoaders(expertOrderActivity);
			break;
		case 1:
			setorderDates();
			loader = new ExpertOrderDateSpinnerLoaders(expertOrderActivity);
			break;
		case 2:
			setExpertDetailDate();
			backState = 0;
			loader = new ExpertOrderListDetaiDateLoaders(expertOrderActivity);
			break;
		default:
			break;
		}
		return loader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		baseApp = BaseApp.getInstance();
		// The progress dialog and the two maps must exist before restartLoader(1). That call
		// builds the loader at once, which shows the dialog and reads detailMap and datesMaps in
		// setorderDates.
		loaderManager = getLoaderManager();
		myProgressDialog = new MyProgressDialog(expertOrderActivity);
		detailMap = expertOrderActivity.getDetailMaps();
		finishState = 1;
		orgMap = expertOrderActivity.getOrgMaps();
		datesMaps = expertOrderActivity.getDatesMap();
		loaderManager.restartLoader(1, null, this);
		view = inflater.inflate(R.layout.drarenix_expert_order_list_detail, container,
				false);
		prepare(view);
		return view;
	}

	/**
	 * Both HttpAjaxUtils posts end here. Flag 0 is the success report and flag 1 the failure
	 * report; neither reply is used.
	 */
	@Override
	public void onFinished(Object obj, int flag) {
		switch (flag) {
		case 0:
			String reString = (String) obj;
			break;
		case 1:
			String reString1 = (String) obj;
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// Stays 0 unless a date element sets it. A reply with no date elements therefore ends in
		// the disabled "choose a time" state.
		int leave = 0;
		myProgressDialog.cancel();
		if (data == null) {
			ToastUtile.toashLong(expertOrderActivity, "网络未连接或异常！");
			return;
		}
		// Loader 2 replies are always treated as slot lists, even if finishState was still 0.
		if (finishState == 1 || loader.getId() == 2) {
			String xml = (String) data;
			String message = UrlsParamUtils.getReturnMessage(xml);
			String result = UrlsParamUtils.getReturnResult(xml);
			if (!message.equals("error")) {
				exper_order_detail_time.setEnabled(true);
				List spinnerList = new ArrayList();
				boolean isNetworkConnected = NetWorkUtils
						.isNetworkConnected(expertOrderActivity);
				InputStream inputStream;
				try {
					if (isNetworkConnected) {
						inputStream = MyIOUtils.stringToStream(xml, "UTF-8");
						Document document = Dom4jUtils
								.getReadDocument(inputStream);
						List dateMap = Dom4jUtils.getXmlToListByAttribute(
								document, "//date", null, null);
						listDateMap = Dom4jUtils.getXmlToListByAttribute(
								document, "//section", null, null);
						// Each date's status overwrites leave, so only the last date element
						// decides whether slots are offered.
						for (Iterator iterator = dateMap.iterator(); iterator
								.hasNext();) {
							Map map = (Map) iterator.next();
							leave = Integer.parseInt(ObjectUtils.toString(map.get("status")));
						}
						if (leave == 1) {
							// only sections that still have free slots are offered
							for (Iterator iterator1 = listDateMap.iterator();iterator1.hasNext();) {
								Map map1 = (Map) iterator1.next();
								// Both attributes must be integer strings; otherwise parseInt
								// throws NumberFormatException, which nothing here catches.
								int nums=Integer.parseInt(ObjectUtils.toString(map1.get("used"))); //当前预约数
								int numMax=Integer.parseInt(ObjectUtils.toString(map1.get("max"))); //当前医生出诊号
								if(nums<numMax){ 
									// Keeps the part after the first space, then cuts at the last
									// colon. For example, "x 09:30:00" becomes "09:30:00" and then
									// "09:30".
									String startTime =StringUtils.substringAfter((String)map1.get("start_time"), " ");
									spinnerList.add(ObjectUtils.toString(startTime.substring(0,startTime.lastIndexOf(":"))));
								}
							}
							SpinnerUtils.simpleSpinnerAdapt(
									expertOrderActivity,
									exper_order_detail_time, spinnerList,
									R.layout.drarenix_spinner);
							// The saved option index is only restored on the first load (id 1),
							// not after the user picks a new date.
							if(datesMaps!=null && loader.getId()==1){
							exper_order_detail_time.setSelection(
									Integer.parseInt((String) datesMaps
											.get("expertTimesOptions")),
									true);}
						
						}else{
							// With no usable slots, the spinner shows a single placeholder and is
							// disabled. The toast is skipped only after a successful booking has
							// set backState to 1.
							String[] reserveTimes = new String[] { "--请选择时间--" };
							SpinnerUtils.simpleSpinnerAdapt(
									expertOrderActivity,
									exper_order_detail_time, reserveTimes,
									R.layout.drarenix_spinner);
							exper_order_detail_time.setEnabled(false);
							if(backState==0){
								ToastUtile.toashLong(expertOrderActivity,"预约时间为空，请重新选择日期");
							}
						}
					} else {
						ToastUtile.toashLong(expertOrderActivity,"网络异常！");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (DocumentException e) {
					e.printStackTrace();
					String[] reserveTimes = new String[] { "--请选择时间--" };
					SpinnerUtils.simpleSpinnerAdapt(expertOrderActivity,exper_order_detail_time, reserveTimes, R.layout.drarenix_spinner);
					exper_order_detail_time.setEnabled(false);
					ToastUtile.toashLong(expertOrderActivity,"获取预约时间失败，请重新选择日期");
				}
			} else {
				// Drops the first 13 characters of the result. An empty remainder falls through to
				// the code after the last colon, and a non-empty remainder is shown as is.
				String result1 = result.substring(13, result.length());
				String[] reserveTimes = new String[] { "--请选择时间--" };
				SpinnerUtils.simpleSpinnerAdapt(expertOrderActivity,exper_order_detail_time, reserveTimes, R.layout.drarenix_spinner);
				exper_order_detail_time.setEnabled(false);
				if (result1.trim().equals("")) {
					int index = result.lastIndexOf(":");
					String result2 = result.substring(index + 1, result.length());
					// Codes 50007 and 50006 each get their own toast. Any other code gets the
					// generic failure toast.
					if (result2.trim().equals("50007")) {
						ToastUtile.toashLong(expertOrderActivity,"您的预约时间段已被他人预约");
					} else if (result2.trim().equals("50006")) {
						ToastUtile.toashLong(expertOrderActivity,"大人无法预约儿科");
					}  else {
						ToastUtile.toashLong(expertOrderActivity,"预约挂号失败");
					}

				} else {
					ToastUtile.toashLong(expertOrderActivity,result1);
				}
			}
		} else if (finishState == 0) {
			String xml = (String) data;
			String message = UrlsParamUtils.getReturnMessage(xml);
			String result = UrlsParamUtils.getReturnResult(xml);
			if (!message.equals("error")) {
				// The booking text is the reply minus its first 6 and last 7 characters. It is
				// passed to the activity and to the success post-back.
				String addOrderStr = xml.substring(6, xml.length() - 7);
				expertOrderActivity.setSuccessContent(addOrderStr);
				finishState = 1;
				mapParam.put("statusreason", addOrderStr);
				mapParam.put("reservestatus", "1");
				handler.sendEmptyMessage(1);
			} else {
				// A failed booking reloads the slot list for the current date, since finishState
				// is 1 again after loaders().
				loaders();
				finishState = 1;
				// Position is -1 when the spinner has no items. In that case no failure report is
				// sent and only the empty-time toast is shown.
				if (exper_order_detail_time
						.getSelectedItemPosition() >= 0) {
					String reString;
					// The reason is the text after the first ">" when a "<br/>" is present,
					// otherwise the text after the last colon. For example, "a:b:full" gives
					// "full".
					if (result.indexOf("<br/>") != -1) {
						reString = result.substring(result.indexOf(">") + 1,
								result.length());
					} else {
						int index = result.lastIndexOf(":");
						reString = result.substring(index + 1, result.length());
					}
					mapParam.put("reservestatus", "0");
					mapParam.put("statusreason", reString);
					// Posts the failure report with flag 0 replaced by 1, after marking
					// reservestatus 0 and adding the reason.
					HttpAjaxUtils.post(this, 1,
							"http://wap.appointment-api.example/app/api.php", mapParam);
					ToastUtile.toashLong(expertOrderActivity, reString);
				} else {
					ToastUtile.toashLong(expertOrderActivity, "预约时间不能为空！");
				}
			}
		}
	}

	@Override
	public void onLoaderReset(Loader arg0) {
		detailMap = expertOrderActivity.getDetailMaps();
	}

	public void onResume() {
		super.onResume();
		// Clears the success flag each time the fragment returns to the foreground.
		baseApp.setExpertSuccess(0);
		if (StringUtils.isNotBlank(baseApp.getSessinoUserCount())) {
			helloTitle.setText(baseApp.getUserName() + ",您好");
			// Closes the login prompt opened before LoginActivity, then fills the phone field from
			// the telphone value in the stored user XML.
			if(dialogState==1){
				dialog.cancel();
			}
			try {
				String userXmlString = baseApp.getUserXmlString();
				InputStream inputStream  =MyIOUtils.stringToStream(userXmlString, "UTF-8");
				String[] keys=new String[]{"telphone"};
				Document document=Dom4jUtils.getReadDocument(inputStream);
				Map resultMap=Dom4jUtils.getXmlToMap(document, "//root", keys, null);
				FragmentUtils.setMapValueToView(view, resultMap, keys, new int[]{R.id.exper_order_detail_phone});
				dialogState=0;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (DocumentException e) {
				e.printStackTrace();
			}	
		} else {
			helloTitle.setText("帐号未登录");
		}
	}

	/**
	 * Builds the WebRegister request from the doctor codes, the session credentials, the typed
	 * phone and the same date-plus-slot time string used in getParampers.
	 */
	public void setDetailOrderMap() {
		Map docMap = new HashMap();
		docMap.put("t", "WebRegister");
		docMap.put("OrgCode", (String) detailMap.get("orgCode"));
		docMap.put("DeptCode", (String) detailMap.get("deptCode"));
		docMap.put("DocCode", (String) detailMap.get("DocCode"));
		docMap.put("DoctorName", (String) detailMap.get("DoctorName"));
		docMap.put("txtCardId", baseApp.getSessinoUserCount());
		docMap.put("txtPWD", baseApp.getSessionUserPass());
		docMap.put("txtMobile", exper_order_detail_phone.getText().toString());
		docMap.put("DocListtime", ObjectUtils.toString(startDate.getText().toString() + " "
				+ exper_order_detail_time.getSelectedItem() + ":00"));
		expertOrderActivity.setDetailOrderMaps(docMap);
	}

	/**
	 * Same GetDoctorTime request as setorderDates, but the start date comes from the date field
	 * rather than datesMaps. This lets loader 2 follow the user's pick.
	 */
	public void setExpertDetailDate() {
		Map docMap = new HashMap();
		docMap.put("t", "GetDoctorTime");
		docMap.put("OrgCode", (String) detailMap.get("orgCode"));
		docMap.put("DeptCode", (String) detailMap.get("deptCode"));
		docMap.put("DocCode", (String) detailMap.get("DocCode"));
		docMap.put("DoctorName", (String) detailMap.get("DoctorName"));
		docMap.put("Start", startDate.getText().toString());
		expertOrderActivity.setExpertDetailStartDate(docMap);
	}

	/**
	 * Called from onCreateLoader case 1 before the views exist, so it reads the start date from
	 * datesMaps instead of the date field.
	 */
	public void setorderDates() {
		Map docMap = new HashMap();
		docMap.put("t", "GetDoctorTime");
		docMap.put("OrgCode", (String) detailMap.get("orgCode"));
		docMap.put("DeptCode", (String) detailMap.get("deptCode"));
		docMap.put("DocCode", (String) detailMap.get("DocCode"));
		docMap.put("DoctorName", (String) detailMap.get("DoctorName"));
		docMap.put("Start", (String) datesMaps.get("expertDates"));
		expertOrderActivity.setDateSpinnerMaps(docMap);
	}
}
