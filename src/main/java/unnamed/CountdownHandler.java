/*
 * Turns the countdown thread's messages into label updates on the CountdownButton, on the thread
 * whose Looper it was created with.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
	final CountdownButton owner;
	final String finalText;
	final String countdownSuffix;

	CountdownHandler(CountdownButton owner, String finalText, String countdownSuffix) {
		this.owner = owner;
		this.finalText = finalText;
		this.countdownSuffix = countdownSuffix;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message message) {

		// -1 is the end marker and cannot clash with a count, since counts are at least 1; any
		// other value, e.g. 59 with suffix "s", shows "59s".
		if (message.what == -1) {
			owner.setEnabled(true);

			owner.textView.setBlackText(finalText);

		} else {
			owner.textView.setText(message.what + countdownSuffix);
		}
	}
}
