package org.drarenix.utils.string;

import java.util.regex.Pattern;

public class MyStringUtils {

	private MyStringUtils() {
	}

	public static boolean valiRegexp(String value, String regexp) {
		return value != null && Pattern.matches(regexp, value);
	}

	/** A class's simple name as a table name: UserInfo → user_info. */
	public static String stringToTableName(String className) {
		return className.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
	}
}
