/*
 * Fills the big-image dialog's view: it finds the image view, attaches a zoom touch listener and
 * shows the cached bitmap for imagePath.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.utils.JavascriptInterface;

public class BigImageDialogListener implements DialogListener{

	private final String imagePath;
	final JavascriptInterface jsInterface;

	public BigImageDialogListener(JavascriptInterface jsInterface, String imagePath) {
		this.jsInterface=jsInterface;
		this.imagePath=imagePath;
	}

	@Override
	public void setOnDialogListener(View view) {
		ImageView iv= (ImageView) view.findViewById(R.id.xm_weibo_big_img);
		iv.setOnTouchListener(new ImageZoomTouchListener());
		Bitmap bitmap=ImageCache.getInstance().getBitmap(imagePath);
		// A null from ImageCache, when no cached file exists or decoding fails, leaves the view's
		// image unchanged.
		if(bitmap!=null){
			iv.setImageBitmap(bitmap);
		}
	}
	
}
