/*
 * Builds a full-screen information page from the current request: a header at the top, and below
 * it a scroll area holding three titled lists filled from the request's rules, itemList and errors
 * collections, separated by two thin divider views. Each child is placed under the previous one
 * with RelativeLayout BELOW rules that point at fixed ids, so every id and the rule that names it
 * must change together. When the view is attached to a window, it passes a ShowBankInfoTask to the
 * hosting PayActivity's a method. That task's run replaces the activity's content with the view
 * built by the request's display. The view must be constructed with a PayActivity as its context.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.unionpay.uppay.PayActivity;

public final class BankInfoView extends RelativeLayout {

	public BankInfoView(Context ctx) {
		super(ctx);
		// The request is read only here, during construction, so later changes to its collections
		// are not reflected in the lists built below.
		PayRequest r = AppContext.getRequest(ctx);

		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Labels.colorBackground);

		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutSizes.headerHeight);
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		String headerTitle = Labels.bankInfoTitle;

		HeaderView header = new HeaderView(ctx, headerTitle);
		// Id 10001 is the anchor the scroll view's BELOW rule points at; changing one without the
		// other detaches the scroll area from the header.
		header.setId(10001);
		addView(header, headerParams);

		ScrollView scrollView = new ScrollView(ctx);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		scrollParams.addRule(RelativeLayout.BELOW, 10001);
		addView(scrollView, scrollParams);

		RelativeLayout layout = new RelativeLayout(ctx);
		// The scroll view gets a single RelativeLayout child, and every list and divider goes into
		// that child so that they scroll together as one block.
		scrollView.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		String[] ruleLines = null;

		if (r.rules != null) {
			// A null collection leaves ruleLines null, and that null is handed to TitledListView
			// unchanged; an empty collection instead gives a zero-length array.
			ruleLines = (String[]) r.rules.toArray(new String[0]);
		}

		String title = Labels.listTitle1;
		String[] rulesArray = ruleLines;

		TitledListView rulesView = new TitledListView(ctx, title, rulesArray);
		// Id 10027 is the anchor for the first divider's BELOW rule.
		rulesView.setId(10027);
		RelativeLayout.LayoutParams rulesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This list has no BELOW rule, so it sits at the top of the scrolling layout, offset only
		// by this scaled top margin.
		rulesParams.topMargin = ScreenMetrics.scaleValueByRatio(10);
		layout.addView(rulesView, rulesParams);

		HintTextView divider1 = new HintTextView(ctx);
		int dividerColor1 = -7764088;
		divider1.setBackgroundColor(dividerColor1);
		divider1.setId(10033);
		// The height is 2 raw pixels and is not passed through ScreenMetrics, so the divider keeps
		// the same pixel thickness at any screen density.
		RelativeLayout.LayoutParams divider1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
		divider1Params.addRule(RelativeLayout.BELOW, 10027);
		// Horizontal margins are scaled with scaleValue and the vertical one with
		// scaleValueByRatio, the same split this code uses for x and y sizes elsewhere.
		int leftMargin = ScreenMetrics.scaleValue(20);
		int topMargin = ScreenMetrics.scaleValueByRatio(20);
		int rightMargin = ScreenMetrics.scaleValue(15);
		int bottomMargin = -1;

		divider1Params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
		divider1.setLayoutParams(divider1Params);
		layout.addView(divider1);

		String[] itemLines = null;

		if (r.itemList != null) {
			itemLines = (String[]) r.itemList.toArray(new String[0]);
		}

		String title2 = Labels.listTitle2;
		String[] itemsArray = itemLines;

		TitledListView itemsView = new TitledListView(ctx, title2, itemsArray);
		RelativeLayout.LayoutParams itemsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		itemsView.setId(10032);
		// Placing this list under divider 10033, which is itself under list 10027, gives the
		// vertical order rules, divider, items.
		itemsParams.addRule(RelativeLayout.BELOW, 10033);
		itemsParams.topMargin = ScreenMetrics.scaleValueByRatio(15);
		layout.addView(itemsView, itemsParams);

		HintTextView divider2 = new HintTextView(ctx);
		int dividerColor2 = -7764088;
		divider2.setBackgroundColor(dividerColor2);
		// Id 10029 is the anchor for the errors list below; the second divider repeats the first
		// divider's color, height and margins.
		divider2.setId(10029);
		RelativeLayout.LayoutParams divider2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
		divider2Params.addRule(RelativeLayout.BELOW, 10032);

		// The margin locals are recomputed with the same inputs as for the first divider, so both
		// dividers get identical insets.
		leftMargin = ScreenMetrics.scaleValue(20);
		topMargin = ScreenMetrics.scaleValueByRatio(20);
		rightMargin = ScreenMetrics.scaleValue(15);
		bottomMargin = -1;

		divider2Params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
		divider2.setLayoutParams(divider2Params);
		layout.addView(divider2);

		String[] errorLines = null;

		if (r.errors != null) {
			errorLines = (String[]) r.errors.toArray(new String[0]);
		}

		String title3 = Labels.listTitle3;
		String[] errorsArray = errorLines;

		// The errors list gets no id because it is the last element and no other view is
		// positioned relative to it.
		TitledListView errorsView = new TitledListView(ctx, title3, errorsArray);
		RelativeLayout.LayoutParams errorsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		errorsParams.addRule(RelativeLayout.BELOW, 10029);
		errorsParams.topMargin = ScreenMetrics.scaleValueByRatio(15);
		layout.addView(errorsView, errorsParams);
	}

	@Override
	protected final void onAttachedToWindow() {
		// The cast throws ClassCastException if the view was built with any context other than a
		// PayActivity.
		PayActivity act = (PayActivity) this.getContext();

		// The task holds this view and the activity; its run fetches the request again and calls
		// setContentView on the activity.
		act.a(new ShowBankInfoTask(this, act));
		super.onAttachedToWindow();
	}
}
