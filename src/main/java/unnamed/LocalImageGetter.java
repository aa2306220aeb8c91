/*
 * Supplies drawables for images embedded in HTML text by loading them from the local image cache
 * directory. It sizes them against the screen's short side minus 36 pixels. A missing file or a
 * bitmap that fails to load yields null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.news.NewsDetailActivity3;

import java.io.File;

public class LocalImageGetter implements Html.ImageGetter {

	final NewsDetailActivity3 activity;

	public LocalImageGetter(NewsDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String url) {
		url = url.trim();
		// The cache file is named by the trimmed URL's hashCode, so one URL always maps to the
		// same file.
		String filePath = AppConfig.imageCacheDir + url.hashCode();
		File imgFile = new File(filePath);
		if (imgFile.exists()) {
			Bitmap bm = ImageCache.getInstance().loadBitmap(filePath);

			if (bm != null) {
				int width = bm.getWidth();
				int height = bm.getHeight();
				Logger.debug("图片地址", "图片地址" + width + "  " + height);
				// Example with screenShortSide 720: the usable width is 684, and a 400x300 image
				// is centred at left (684-400)/2 = 142, right 542, bottom 300; a 700-wide image
				// also takes this branch and gets left -8.
				if (width < BaseApp.screenShortSide) {
					BitmapDrawable drawable = new BitmapDrawable(bm);
					int screenWidth = BaseApp.screenShortSide - 36;
					drawable.setBounds((screenWidth - width) / 2, 0,
							(screenWidth - width) / 2 + width, height);
					return drawable;
				} else {
					int screenWidth = BaseApp.screenShortSide - 36;
					int imgWidth = 0;
					int imgHeight = 0;
					imgWidth = screenWidth;
					// Scaled to the usable width with the aspect ratio kept; for example, 1000x500
					// becomes 684x342, with horizontal bounds 5 to 694.
					imgHeight = (int) ((float) imgWidth / width * height);
					Drawable d = AppUtils.decodeScaledDrawable(filePath, imgWidth,
							imgHeight);
					if (d != null)
						d.setBounds(5, 0, imgWidth + 10, imgHeight);
					return d;
				}
			}
		}
		return null;
	}

}
