package org.drarenix.utils.zend;

/**
 * Checks of a form field; the name of each is its regular expression.
 */
public enum ZendEnum {
	EMAIL("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$"),
	IDCARD("^(\\d{15}|\\d{17}[\\dXx])$"),
	MOBILE("^1\\d{10}$");

	private final String name;

	private ZendEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
