/*
 * Background loop that counts down 60 seconds. About once a second it sends the handler the whole
 * seconds left. It then sends -1 and clears the owner's thread field.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class CountdownThread extends Thread {
	final CountdownButton owner;
	final Handler handler;

	CountdownThread(CountdownButton owner, Handler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {

		Message msg = null;

		long end = System.currentTimeMillis() + 60000L;
		while (true) {
			long now = System.currentTimeMillis();
			if (now > end) {
				break;
			}

			// The cast applies to the millisecond difference before dividing, so 59999 ms left
			// gives 59; once fewer than 1000 ms remain the result is 0 and the loop ends.
			int secondNum = (int) (end - now) / 1000;
			if (secondNum == 0) {
				break;
			}
			msg = new Message();
			msg.what = secondNum;
			this.handler.sendMessage(msg);
			try {
				sleep(1000L);
			} catch (InterruptedException interruptedException) {
				// An interrupt ends the countdown early but still sends -1, so the button is
				// re-enabled.
				msg = new Message();
				msg.what = -1;
				this.handler.sendMessage(msg);
				return;
			}
		}

		msg = new Message();
		msg.what = -1;
		this.handler.sendMessage(msg);

		this.owner.countdownThread = null;
	}
}
