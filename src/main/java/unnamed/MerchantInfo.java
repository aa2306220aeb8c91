/*
 * Mutable holder for merchant and product strings, all null until set.
 */
package unnamed;

/**
 * PayRequest.reset points request merchants at one shared static instance, so setters called after
 * a reset change that instance for every reset request.
 */
public class MerchantInfo {
	private String merchantId;
	private String merchantName;
	private String returnUrl;
	private String notifyUrl;
	private String signKey;
	private String productName;
	private String productDesc;

	public MerchantInfo() {
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

}
