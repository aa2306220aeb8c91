/*
 * Acts only on PUSH_REGISTER_TASK. A null reply is logged as a failure, and any other reply is
 * logged with its code and result.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.receiver.MyPushMessageReceiver;

/**
 * The reply of baidu_register.json for MyPushMessageReceiver; the server's answer is only logged.
 */
public class ReceiverHandler extends Handler {

	final MyPushMessageReceiver receiver;

	public ReceiverHandler(MyPushMessageReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		// For a plain Handler the base method does nothing, so this call has no effect on the
		// outcome.
		super.handleMessage(msg);
		switch (msg.what) {
		case MyPushMessageReceiver.PUSH_REGISTER_TASK:
			BaseBean bean = (BaseBean) msg.obj;
			Logger.info(MyPushMessageReceiver.TAG, bean == null ? "register failed" : "register " + bean.code + " " + bean.result);
			break;
		}
	}
}
