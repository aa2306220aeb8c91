package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.utils.JavascriptInterface;

public class BigImageHandler extends Handler {

	final JavascriptInterface jsInterface;

	public BigImageHandler(JavascriptInterface jsInterface) {
		this.jsInterface = jsInterface;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		// Only what 56 is handled: it shows the big image for the current imagePath, then
		// dismisses jsInterface.loadingDialog. Other values are ignored.
		case 56:
			jsInterface.showBigImageDialog(jsInterface.imagePath);
			jsInterface.loadingDialog.dismiss();
		}
	}
	
}
