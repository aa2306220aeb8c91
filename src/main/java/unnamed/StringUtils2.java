package unnamed;

/** Checks of what a user types into the account forms. */
public class StringUtils2 {

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNumber(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	/** 6 to 16 letters, digits or underscores. */
	public static boolean isValidPassword(String s) {
		return s != null && s.matches("\\w{6,16}");
	}
}
