/*
 * Mutable holder for one order's descriptive fields, payer details and card fields, all plain
 * strings plus an enabled flag.
 */
package unnamed;

/**
 * PayRequest.reset assigns one shared static instance to every reset request's info field, so
 * setters used on it after a reset affect all such requests.
 */
public class OrderInfo {
	private String channel;
	private String orderNo;
	private String title;
	private String subtitle;
	private String description;
	/**
	 * Amounts and counts are kept as strings with no parsing or format checks, so values such as
	 * 12.50 and 12.5 stay distinct.
	 */
	private String price;
	private String quantity;
	private String unit;
	private String total;
	private String discount;
	private String tax;
	private String currency;
	private String remark;
	private String payerId;
	private String payerName;
	private String payerPhone;
	/**
	 * Card fields are stored exactly as given; cardNo, bankCode and bankName can be set but have
	 * no getter in this class.
	 */
	private String cardNo;
	private String cvv;
	private String expireDate;
	private String bankCode;
	private String bankName;
	/**
	 * Primitive flag, so it starts false while every String field starts null.
	 */
	private boolean enabled;

	public OrderInfo() {
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getPayerId() {
		return payerId;
	}

	public void setPayerId(String payerId) {
		this.payerId = payerId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getPayerName() {
		return payerName;
	}

	public void setPayerName(String payerName) {
		this.payerName = payerName;
	}

	public void setPayerPhone(String payerPhone) {
		this.payerPhone = payerPhone;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCvv() {
		return cvv;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}


}
