/*
 * A Handler holding a PushMessageReceiver; its handleMessage calls only the base implementation,
 * because the switch has no cases.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.receiver.PushMessageReceiver;

public class PushReceiverHandler extends Handler{
	
	final PushMessageReceiver receiver;
	
	public PushReceiverHandler(PushMessageReceiver receiver){
		super();
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch(msg.what){
		
		}
	}

}
