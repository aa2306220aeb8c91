/*
 * Shows the applaud list in an XListView. Pages of ten entries are loaded through
 * JsonRequestThread, and the user can praise a listed user. Replies arrive on ApplaudHandler,
 * which fills or extends the adapter, corrects the page counter and shows a praise dialog after a
 * successful praise. type selects which list endpoint is called and whether a row's mobile or
 * tomobile identifies the other user. The first load starts on onResume while there is no adapter;
 * pull-to-refresh resets to page 1 and load-more advances the page.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.UserApplaudListBean;
import com.drarenix.weather.bean.UserApplaudListData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.user.UserSpaceActivity2;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplaudListPage extends BaseView implements View.OnClickListener,
XListViewListener {

	XListView listView;
	ApplaudListAdapter adapter;
	/**
	 * One-based page number sent with each list request.
	 */
	int page = 1;
	int type = 0;
	/**
	 * Created as the object is built, so it is bound to the looper of the thread that constructs
	 * the page.
	 */
	Handler handler = new ApplaudHandler(this);
	LoadingDialog loadingDialog;
	/**
	 * Row of the last tapped praise button, which the handler updates when the praise reply
	 * succeeds.
	 */
	int praisePosition;

	Dialog praiseDialog;
	ImageView dialogImage;

	public ApplaudListPage(Context context, LoadingDialog loadingDialog,
			int type) {
		// BaseView's constructor runs init, which inflates the layout and binds listView. Fields
		// with initializers, such as page and handler, get their values only after super returns,
		// so init must not use them.
		super(context);
		this.context = context;
		this.loadingDialog = loadingDialog;
		this.type = type;
	}

	@Override
	protected void init() {
		super.init();
		inflateView(R.layout.top_comment_activity);
		bindViews();
	}

	/**
	 * Called for page 1 replies. The adapter gets this page as its click listener and type as its
	 * mode.
	 */
	public void showList(UserApplaudListBean data) {
		adapter = new ApplaudListAdapter(context, data, this, type);
		listView.setAdapter(adapter);
	}

	/**
	 * Does nothing when UserBean.getLoginUser returns null. The reply arrives as message 35, which
	 * dismisses the loading dialog.
	 */
	public void sendPraise(String mobile) {
		// The request sends two name/value maps: the sender's mobile and the target's.
		UserBean user = UserBean.getLoginUser();
		if (user != null) {
			loadingDialog.show();
			ArrayList list = new ArrayList();
			HashMap map = new HashMap();
			map.put("name", "mobile");
			map.put("value", user.mobile);
			list.add(map);
			map = new HashMap();
			map.put("name", "tomobile");
			map.put("value", mobile);
			list.add(map);
			new JsonRequestThread(context, BaseBean.class,
					"http://203.0.113.10:8030/wxxm/userbaseinfo_addlaud.json", list, handler,
					35).start();
		}
	}

	/**
	 * Sends num 10 and the current page, plus the logged-in user's mobile when there is one. Only
	 * page 1 shows the loading dialog. type 1 requests one endpoint and any other value the other,
	 * and both reply as message 0.
	 */
	public void loadData() {
		if (page == 1)
			loadingDialog.show();
		ArrayList list = new ArrayList();
		HashMap map = new HashMap();
		map.put("name", "num");
		map.put("value", "10");
		list.add(map);
		map = new HashMap();
		map.put("name", "page");
		map.put("value", new StringBuilder().append(page).toString());
		list.add(map);
		UserBean user = UserBean.getLoginUser();
		if (user != null) {
			map = new HashMap();
			map.put("name", "mobile");
			map.put("value", user.mobile);
			list.add(map);
		}
		if (type == 1)
			new JsonRequestThread(context, UserApplaudListBean.class,
					"http://203.0.113.10:8030/wxxm/mylauds.json", list, handler, 0)
					.start();
		else
			new JsonRequestThread(context, UserApplaudListBean.class,
					"http://203.0.113.10:8030/wxxm/mylaudeds.json", list, handler, 0)
					.start();
	}

	public void showPraiseDialog() {
		// The dialog is built only on first use and then reused. dialogImage, animated below, is
		// assigned in PraiseDialogListener.setOnDialogListener.
		if (praiseDialog == null) {
			DialogListener listener = new PraiseDialogListener(this);
			praiseDialog = AppUtils.createDialog(context,
					R.layout.praise_dialog, listener);
			Window dialogWindow = praiseDialog.getWindow();
			// The dialog is as wide as the screen minus 36 pixels, and its height wraps its
			// content.
			dialogWindow.setLayout(
					((Activity) context).getWindowManager().getDefaultDisplay()
							.getWidth() * 1 - 36, LayoutParams.WRAP_CONTENT);
			dialogWindow
					.setBackgroundDrawableResource(android.R.color.transparent);
			dialogWindow.setWindowAnimations(R.style.dialog_anim_style);
			praiseDialog.setCanceledOnTouchOutside(true);
		}
		AnimationSet animationSet = (AnimationSet) AnimationUtils
				.loadAnimation(context, R.anim.scale_rotate);
		dialogImage.setAnimation(animationSet);
		animationSet.start();

		praiseDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads only while no page 1 reply has created an adapter.
		if (adapter == null)
			loadData();
	}

	@Override
	public void bindViews() {
		listView = (XListView) findView(R.id.top_comment_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request. ApplaudHandler steps it back if that page
		// fails.
		page++;
		loadData();

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_applaud_list_content_view:
			UserApplaudListData user = (UserApplaudListData) view.getTag();
			Intent intent = new Intent(context, UserSpaceActivity2.class);
			intent.putExtra("userAvatar", user.iconurl);
			// type 0 identifies the other user by mobile, and other types by tomobile. The praise
			// branch below uses the same choice.
			if (type == 0) {
				intent.putExtra("userName", user.username);
				intent.putExtra("mobile", user.mobile);
			} else {
				intent.putExtra("userName", user.username);
				intent.putExtra("mobile", user.tomobile);
			}
			context.startActivity(intent);
			break;
		case R.id.user_applaud_list_praise_view:
			user = (UserApplaudListData) view.getTag();
			// The adapter sets this position tag for the row, and the praise reply needs it to
			// update that row.
			praisePosition = (Integer) view
					.getTag(R.string.subscrip_group_position);
			if (type == 0) {
				sendPraise(user.mobile);
			} else {
				sendPraise(user.tomobile);
			}
			break;

		default:
			break;
		}
	}
}
