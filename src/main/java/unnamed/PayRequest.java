/*
 * Holds one payment request's data: order, card configs, merchant, route, list fields and session
 * strings, plus helper objects created with each instance. reset swaps the data fields for shared
 * empty defaults and clears the helpers. clearSession empties only the five session strings.
 */
package unnamed;

import com.unionpay.uppay.util.PayEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付请求
 */
public final class PayRequest {

	/**
	 * These defaults are shared by every instance, so changes made through a reset request's
	 * fields reach all other reset requests.
	 */
	private static final OrderInfo emptyInfo = new OrderInfo();
	private static final CardInfo emptyConfig = new CardInfo();
	private static final MerchantInfo emptyMerchant = new MerchantInfo();
	private static final PayRoute emptyRoute = new PayRoute();
	private static final List emptyList = new ArrayList<>(0);
	
	public float amount = 0.0F;
	public String sessionKey = "";
	public String mobile = "";
	public String pin = "";
	public String token = "";
	public String bizId = "";
	public boolean verified = false;
	/**
	 * info and both configs start null until reset runs, while merchant and route start with fresh
	 * objects.
	 */
	public OrderInfo info;
	public CardInfo primaryConfig;
	public CardInfo secondaryConfig;
	public PageFactory display = new PageFactory();
	public PayEngine engine = new PayEngine();
	public OrderState inputState = new OrderState();
	public DrawableLoader pluginState = new DrawableLoader();
	public PayRoute route = new PayRoute();
	public MerchantInfo merchant = new MerchantInfo();
	public List cards;
	public List itemList;
	public List rules;
	public List errors;
	public String orderState;

	public final void reset() {
		this.info = emptyInfo;
		this.primaryConfig = emptyConfig;
		// After a reset, both configs hold the same CardInfo object.
		this.secondaryConfig = emptyConfig;
		this.merchant = emptyMerchant;
		this.route = emptyRoute;
		this.cards = emptyList;
		this.itemList = null;
		this.rules = null;
		this.errors = null;
		this.amount = 0.0F;
		this.display.reset();
		this.pluginState.clear();
	}

	public final void clearSession() {
		this.sessionKey = "";
		this.mobile = "";
		this.pin = "";
		this.token = "";
		this.bizId = "";
	}
}
