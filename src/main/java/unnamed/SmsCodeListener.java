/*
 * A single callback that is handed a received code as a string.
 */
package unnamed;

public interface SmsCodeListener {

	void onSmsCodeReceived(String code);
}
