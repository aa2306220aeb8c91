/*
 * Shows search keywords nine at a time in a fixed grid of text views and lets the user pick one to
 * search. Keywords come from a cache file. When the cache yields nothing, they come from a
 * background request whose code 23 result KeywordHandler stores, animates and saves. Each
 * animateKeywords call fills the next group of nine through fillKeywords, then slides every view
 * in with a random size and color, and swipes call it again to move on. Tapping a keyword copies
 * it into the shared input and clicks the trigger view to run the search.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SearchKeyWordsBean;
import com.drarenix.weather.bean.SearchKeyWordsData;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchKeywordPageView extends BaseView implements View.OnClickListener {

	/**
	 * Index of the next group of nine to show; fillKeywords advances it and wraps it to 0.
	 */
	int pageIndex = 0;
	TextView[] keywordViews;
	/**
	 * Scratch pool of colors that one animateKeywords call draws from.
	 */
	ArrayList colorPool;
	SearchKeyWordsBean keywordBean;
	private Handler handler = new KeywordHandler(this);
	SwipeTouchListener touchListener;

	static final int textSizes[] = { 16, 19, 21 };
	static final int textColors[] = { Color.parseColor("#ff00ff00"),
			Color.parseColor("#ffff7878"), Color.parseColor("#ff0064ff"),
			Color.parseColor("#ffba8801"), Color.parseColor("#ffff0000"),
			Color.parseColor("#ff002fa7"), Color.parseColor("#ffff00ff"),
			Color.parseColor("#ff006400"), Color.parseColor("#ffff7d00") };

	Context context4;
	LoadingDialog dialog;
	View triggerView;
	EditText keywordInput;

	public SearchKeywordPageView(Context context, LoadingDialog dialog,
			EditText keywordInput, View triggerView) {
		super(context);
		this.context4 = context;
		this.dialog = dialog;
		this.triggerView = triggerView;
		this.keywordInput = keywordInput;
	}

	void animateKeywords(SearchKeyWordsBean sk) {
		fillKeywords(sk);

		// The pool gains all nine colors here and loses nine in the loop below, so each call
		// starts from the full set and no two views share a color.
		int colorCount = textColors.length;
		for (int i = 0; i < colorCount; i++) {
			colorPool.add(textColors[i]);
		}

		// slide each keyword in with a random size and a color taken from the pool
		for (int i = 0; i < 9; i++) {
			int right = keywordViews[i].getRight();
			// The animation starts with the view shifted left by its right edge, which puts it
			// just outside the parent's left side, and slides it into place over 800 ms.
			TranslateAnimation ta = new TranslateAnimation(-right, 0, 0, 0);
			ta.setDuration(800l);

			int randomSize = (int) (Math.random() * 100);
			// A number from 0 to 99 taken mod 3 picks one of the three sizes; for example, 47
			// gives index 2, which is size 21.
			keywordViews[i].setTextSize(textSizes[randomSize % 3]);
			keywordViews[i].startAnimation(ta);
			int poolSize = colorPool.size();
			// With 9 colors left the index runs from 0 to 7; on the last view only one color is
			// left and the index is 0.
			int colorIndex = (int) (Math.random() * (poolSize - 1));
			keywordViews[i].setTextColor((Integer)colorPool.get(colorIndex));
			// Removing the used color keeps it from going to another view in the same call.
			colorPool.remove(colorIndex);
		}

	}

	private void fillKeywords(SearchKeyWordsBean sk) {
		// With no bean or no list the views keep their text, but the caller still runs the
		// animation.
		if (sk == null || sk.list == null) {
			return;
		}
		int keywordCount = sk.list.size();
		for (int i = 0; i < 9; i++) {
			int index = pageIndex * 9 + i;
			// When the last group is short, the views past the end keep the text of the previous
			// group.
			if (keywordCount > index) {
				keywordViews[i].setText(((SearchKeyWordsData) sk.list.get(index)).keyword);
			}
		}

		// step to the next group of nine, wrapping around at the end
		int pageCount = (sk.list.size() + 8) / 9;
		// For example, 60 keywords give (60+8)/9 = 7 groups with indexes 0 to 6. Group 6 covers
		// items 54 to 59, and the call after it returns to group 0.
		if (pageIndex < pageCount - 1) {
			pageIndex++;
		} else {
			pageIndex = 0;
		}
	}
	
	@Override
	protected void init() {
    super.init();
    
    inflateView(R.layout.search_keyword_pageview);
    
    // Views are bound and the pool is created only when a layout was inflated, and onResume checks
    // the same condition.
    if (getContentView() != null) {
      bindViews();
      colorPool = new ArrayList();
    }
  }
	
	public void loadKeywords() {
		keywordBean = (SearchKeyWordsBean) SearchKeyWordsBean
				.getCache("/data/data/com.drarenix.weather/" + "searchkeywords.drarenix30");
		// A missing cache triggers the network request; otherwise the cached keywords are shown
		// without one.
		if (keywordBean == null) {
			requestKeywords();
		} else {
			animateKeywords(keywordBean);
		}
	}

	public void requestKeywords() {
		dialog.show();
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> key = new HashMap<String, String>();
		key.put("name", "num");
		// Asks for 60 keywords, which fill up to seven groups of nine.
		key.put("value", "60");
		list.add(key);
		JsonRequestThread t;
		t = new JsonRequestThread(context4, SearchKeyWordsBean.class,
				"http://203.0.113.10:8030/wxxm/searchwords.json", list, handler, 23);
		t.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once a bean is held, later resumes keep showing the current group instead of loading
		// again.
		if (getContentView() != null && keywordBean == null) {
			loadKeywords();
		}
	}

	@Override
	public void bindViews() {
		if (findView(R.id.key_top1) != null) {
			Logger.log("prepareView", "prepareView");
		}

		// The array follows the grid row by row from top to bottom, and fillKeywords puts item i
		// of a group into view i.
		keywordViews = new TextView[9];
		keywordViews[0] = (TextView) findView(R.id.key_top1);
		keywordViews[1] = (TextView) findView(R.id.key_top2);
		keywordViews[2] = (TextView) findView(R.id.key_top3);
		keywordViews[3] = (TextView) findView(R.id.center_left);
		keywordViews[4] = (TextView) findView(R.id.key_center);
		keywordViews[5] = (TextView) findView(R.id.center_right);
		keywordViews[6] = (TextView) findView(R.id.key_bottom1);
		keywordViews[7] = (TextView) findView(R.id.key_bottom2);
		keywordViews[8] = (TextView) findView(R.id.key_bottom3);

		// Made here: bindViews runs from BaseView's constructor, before field initializers.
		touchListener = new KeywordTouchListener(this);
		// Each view gets both the swipe listener and this click listener, so swipes move to the
		// next group and clicks search.
		for (int i = 0; i < 9; i++) {
			keywordViews[i].setLongClickable(true);
			keywordViews[i].setOnTouchListener(touchListener);
			keywordViews[i].setOnClickListener(this);
		}

		View animView = findView(R.id.anim_view);
		animView.setClickable(false);
		animView.setLongClickable(true);
		// The background area has its own listener, so swipes outside the keywords also move to
		// the next group.
		animView.setOnTouchListener(new KeywordAnimListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.center_left:
		case R.id.center_right:
		case R.id.key_bottom1:
		case R.id.key_bottom2:
		case R.id.key_bottom3:
		case R.id.key_center:
		case R.id.key_top1:
		case R.id.key_top2:
		case R.id.key_top3:
			String keyword = ((TextView) v).getText().toString();
			keywordInput.setText(keyword);
			// Runs the search through the trigger view, as if the user had pressed it.
			triggerView.performClick();
			break;
		default:
			break;
		}
	}
}
