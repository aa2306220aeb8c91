/*
 * Builds and drives a card payment screen: a header, then either a read-only card-number notice or
 * a bound-card selector with card fields, optional agreement and link rows, and an action button.
 * Every server reply arrives in onResponse. The step field, set around each request, tells it
 * which reply this is: 1 is card data after selectCard, 2 is confirmPay after onPayResult, 3 is a
 * transaction number after startPayRequest, and 4 is a status poll. Steps 3 and 4 form a loop that
 * queries every 3 seconds until the status leaves "01" or the retries run out.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentView extends BasePayView implements PayResultListener, ViewStateListener {
	/** 步骤，标识当前处于哪个支付环节 */
	int step = 0;

	CardInputView cardInput = null;
	private View.OnClickListener primaryClickListener = null;
	private View.OnClickListener secondaryClickListener = null;
	private TextView actionButton = null;
	private PinInputView pinInput = null;
	CardSelectorView cardSelector = null;
	LinearLayout cardContainer = null;
	/**
	 * The current and the prior card index; the prior one is restored when loading a newly
	 * selected card's data fails.
	 */
	private int selectedIndex = 0;
	private int previousIndex = 0;
	/**
	 * Transaction number read from the "qn" field at step 3 and passed to every status poll.
	 */
	private String accountNumber = "";
	/**
	 * Polls still allowed; set to 5 when polling starts and decremented by each scheduleQuery
	 * call.
	 */
	private int retryCount = 5;
	CheckRow extraSection = null;

	PaymentView(Context context) {
		super(context);
		layoutType = 13;
		primaryClickListener = new NextStepClickListener(this);
		secondaryClickListener = new BindCardClickListener(this);
		setBackgroundColor(0xFFFEFBFA);
		showStep(1);
	}

	/**
	 * 发起交易请求，结果中的流水号用于后续轮询
	 */
	static void startPayRequest(PaymentView view, String value) {
		// Clears busy and sets step 3 before sending, so onResponse reads the reply as the
		// transaction number.
		view.busy = false;
		view.step = 3;
		view.dialog.show(UiStrings.current.loadingMessage);
		view.service.startTransaction(view.config.payData, "2", "yes", value);
	}

	@Override
	protected final void addTitleView() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		String title = UiStrings.current.payTitle;
		TitleView view = new TitleView(context, title);
		// -1 is RelativeLayout.TRUE, so the title is centered in rootLayout.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		rootLayout.addView(view, lp);
	}

	/**
	 * 向容器视图中添加子项
	 * 
	 * @param container
	 *            容器视图
	 * @param items
	 *            子项数据
	 */
	private void addItems(LinearLayout container, JSONArray items) {
		// A null array adds nothing, and elements for which createField returns null are skipped.
		if (items != null) {
			int size = items.length();
			for (int i = 0; i < size; ++i) {
				JSONObject item = (JSONObject) JsonUtil.getObject(items, i);
				FormFieldView view = createField(item);
				if (view != null) {
					container.addView(view);
				}
			}
		}
	}

	@Override
	public final void onResponse(JSONObject json) {
		switch (step) {
		case 1:
			// 获取卡数据结果
			resetState();
			// 解析结果，如果有错误，提示错误信息并触发控件回滚
			int errorCode = ErrorCodeParser.parse(config, json);
			// A nonzero code rolls the selector back to the previously chosen card. Zero keeps the
			// new card and refreshes the input fields from config.cardFields.
			if (errorCode != 0) {
				showErrorCode(errorCode);
				setSelectedIndex(previousIndex);
			} else {
				setSelectedIndex(selectedIndex);
				cardSelector.reset();
				cardInput.setData(config.cardFields);
			}
			break;
		case 3:
			// 获取交易流水号结果
			accountNumber = JsonUtil.getString(json, "qn");
			// Without a transaction number polling cannot start, so error 2 is shown and step
			// stays 3.
			if (accountNumber == null) {
				showErrorCode(2);
				break;
			}
			// 启动轮询
			retryCount = 5;
			// Resetting to 5 before the first scheduleQuery gives this payment its full poll
			// budget; that first call leaves 4.
			scheduleQuery(accountNumber, "02");
			break;
		case 4:
			// 获取支付结果
			String status = JsonUtil.getString(json, "status");
			// 处理中才触发轮询
			if (retryCount > 0 && status.equalsIgnoreCase("01")) {
				scheduleQuery(accountNumber, "02");
				break;
			}
			// Any other outcome ends polling: "00" stores the result fields in config and goes to
			// step 8, and "03" shows fail_msg. Any other status with retries left shows nothing.
			resetState();
			if (status.equalsIgnoreCase("00")) {
				// 支付成功，使进度流程到达终点
				step = 0;
				config.result = JsonUtil.getJson(json, "result");
				config.openUpgradeFlag = JsonUtil.getString(json, "openupgrade_flag");
				config.temporaryPayFlag = JsonUtil.getString(json, "temporary_pay_flag");
				config.temporaryPayInfo = JsonUtil.getString(json, "temporary_pay_info");
				config.frontUrl = JsonUtil.getString(json, "front_url");
				config.frontRequest = JsonUtil.getString(json, "front_request");
				goToStep(8);
			} else if (status.equalsIgnoreCase("03")) {
				// 提示失败原因
				String msg = "" + JsonUtil.getString(json, "fail_msg");
				showError(msg);
			} else if (retryCount <= 0) {
				// 超出轮询次数，查询失败
				showErrorCode(19);
			}
			break;
		case 2:
			// 支付结果
			resetState();
			cardInput.resetInput();
			break;
		}
	}

	/**
	 * 卡片选择事件回调
	 * 
	 * @param index
	 *            卡片索引
	 */
	@Override
	public final void selectCard(int index) {
		// Remembers the old index before overwriting it, so a failed card-data reply can roll
		// back.
		previousIndex = selectedIndex;
		selectedIndex = index;
		String card = RequestBuilder.cardInfo(config.cards, index);
		busy = false;
		step = 1;
		// 查询卡数据
		dialog.show(UiStrings.current.loadingMessage);
		// Step 1 is set before sending, so the reply is read as card data.
		service.submitQuery(RequestBuilder.buildRequest("1", card, "1", "2"));
	}

	@Override
	public final void onPayResult(PayResult result) {
		// validate runs on every result, before the success check; its return value is not used
		// here.
		cardInput.validate();
		if (!result.isSuccess()) {
			showError(result.message);
			return;
		}
		busy = false;
		dialog.show(UiStrings.current.loadingMessage);
		service.confirmPay(this.config.tradeData, result.message);
		// Step 2 makes the reply only reset the state and clear the card input.
		step = 2;
	}

	@Override
	public final void setButtonEnabled(boolean enabled) {
		actionButton.setEnabled(enabled);
	}

	@Override
	protected final void buildLayout() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Using hashCode as the id gives each layout an id that later RelativeLayout.BELOW rules
		// can refer to.
		layout.setId(layout.hashCode());

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = Dimens.itemSpacing;
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		contentLayout.addView(layout, lp);
		addItems(layout, config.headerItems);
		// 添加纵向布局，上下排列
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setId(container.hashCode());
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, layout.getId());
		contentLayout.addView(container, lp);
		// Without bound cards, only a read-only card-number notice is shown, built from an inline
		// JSON field list; a parse failure is caught and leaves the container empty.
		if (!hasBankCards()) {
			try {
				// 未绑卡时显示只读的卡号提示
				JSONArray array = new JSONArray(
						"[{\"placeholder\" : \"银行卡卡号\",\"name\" : \"pan\",\"value\" : \"您尚未绑定银行卡\",\"label\" : \"\",\"type\" : \"pan\",\"readonly\" : \"true\",\"tip\" : \"\"}]");
				container.addView(new CardInputView(context, array,
						service.getParams(), this));
			} catch (Exception e) {
			}
		} else {
			// 创建已经绑定的卡列表视图
			cardContainer = new LinearLayout(context);
			cardContainer.setOrientation(LinearLayout.VERTICAL);
			cardContainer.setId(cardContainer.hashCode());
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.BELOW, layout.getId());
			container.addView(cardContainer, lp);
			// cardSelector and cardInput are created only here, so code that uses them needs bound
			// cards at layout time.
			cardSelector = new CardSelectorView(context, config, this);
			cardContainer.addView(cardSelector);
			cardInput = new CardInputView(context, config.cardFields,
					service.getParams(), this);
			cardInput.setId(cardInput.hashCode());
			lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.BELOW, cardContainer.getId());
			container.addView(cardInput, lp);
		}
		// 创建更多协议列表
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setId(layout.hashCode());
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, container.getId());
		lp.topMargin = Dimens.margin;
		lp.leftMargin = lp.bottomMargin = Dimens.margin;
		contentLayout.addView(layout, lp);
		// 更多协议列表在未绑卡前不出现
		if (config.agreementLinks != null && hasBankCards()) {
			extraSection = CheckRow.create(context, UiStrings.current.agreementLabel);
			LinkRow linkRow = LinkRow.create(context, config.agreementLinks, null);
			String href = linkRow.getHref();
			linkRow.setClickListener(new ExtraItemListener(this, href));
			extraSection.addLinkRow(linkRow);
			layout.addView(extraSection);
		}
		// LinkRow.create may return null, and then no extra link is added.
		LinkRow linkRow = LinkRow.create(context, config.extraLink, imageLoader.getDrawable(1017));
		if (linkRow != null) {
			String href = linkRow.getHref();
			linkRow.setClickListener(new ExtraActionListener(this, href));
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param.topMargin = Dimens.itemSpacing;
			layout.addView(linkRow, param);
		}
		// 底部的确认按钮
		actionButton = new TextView(context);
		// With bound cards, the button starts disabled until setButtonEnabled(true) is called.
		// Without cards, it is enabled at once and uses the secondary listener.
		if (hasBankCards()) {
			// 绑过卡的用户
			actionButton.setText(UiStrings.current.nextButtonText);
			actionButton.setOnClickListener(primaryClickListener);
			actionButton.setEnabled(false);
		} else {
			// 没有绑定卡的用户
			actionButton.setText(UiStrings.current.bindCardButtonText);
			actionButton.setOnClickListener(secondaryClickListener);
			actionButton.setEnabled(true);
		}
		actionButton.setTextSize(22);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setShadowLayer(1, 0, -2, 0x66000000);
		int height = Dimens.buttonHeight;

		Drawable drawable = imageLoader.getDrawable(2009);
		actionButton.setBackgroundDrawable(drawable);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		lp.addRule(RelativeLayout.BELOW, layout.getId());
		lp.topMargin = Dimens.itemSpacing;
		contentLayout.addView(actionButton, lp);
	}

	private final boolean hasBankCards() {
		// True only for a non-null, non-empty card list; a null list counts as no cards.
		return config.cards != null && config.cards.size() > 0;
	}

	/**
	 * 切换选中的卡
	 * 
	 * @param index
	 *            卡索引
	 * @see #selectCard(int)
	 */
	private void setSelectedIndex(int index) {
		// Needs cardSelector, which exists only when bound cards were present at layout time.
		selectedIndex = index;
		cardSelector.select(index);
	}

	@Override
	protected final boolean onInputSubmit(String message) {
		// Only a failure during card-data loading is handled here: it rolls the selection back and
		// returns true, while any other step returns false.
		if (step == 1) {
			// 选卡获取卡数据
			setSelectedIndex(previousIndex);
			cardSelector.reset();
			resetState();
			showError(message);
			return true;
		}
		return false;
	}

	private void scheduleQuery(final String accountNumber, final String transactionType) {
		// Sets step 4 and sends one status query 3 seconds later. new Handler() posts to the
		// calling thread's Looper, and the counter drops when the query is scheduled, not when it
		// runs.
		step = 4;
		int remaining = retryCount;
		PayLogger.info("uppay", "wait time=3");

		// 3 秒后发起轮询请求
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				service.queryStatus(accountNumber, transactionType);
			}
		}, 3000);
		--retryCount;
	}

	@Override
	public final void onViewClosed(View view) {
		// Only a view that is now GONE triggers re-applying the current selection to the selector.
		if (view != null && view.getVisibility() == View.GONE) {
			setSelectedIndex(selectedIndex);
		}
	}

	@Override
	public final void onNextStep() {
		// A null cardInput skips validation, and a true result from validate stops here. Otherwise
		// the card list is shown if config.cardList has entries; if not, showBindCard runs.
		if (cardInput != null) {
			if (cardInput.validate()) {
				return;
			}
		}
		if (config.cardList != null && config.cardList.length() > 0) {
			showCardList();
		} else {
			showBindCard();
		}
	}
}
