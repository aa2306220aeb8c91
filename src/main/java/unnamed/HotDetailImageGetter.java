/*
 * Supplies drawables to Html for the image URLs in the detail text, from images cached on disk
 * only. The cache file is named by the trimmed URL's hash code. Images narrower than the screen's
 * short side keep their size and are centered. Wider images are decoded scaled to that side minus
 * 36 pixels. A missing file or a failed decode gives null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.hot.HotDetailActivity3;

import java.io.File;

public class HotDetailImageGetter implements Html.ImageGetter {
	final HotDetailActivity3 activity;

	public HotDetailImageGetter(HotDetailActivity3 activity) {
		this.activity = activity;
	}

	public Drawable getDrawable(String url) {
		Drawable imageDrawable = null;
		url = url.trim();
		// Trimming first makes a URL with stray spaces map to the same cache file as the bare URL.
		String path = AppConfig.cacheDir + url.hashCode();
		File file = new File(path);
		if (file.exists()) {
			// 从缓存加载图片
			Bitmap b = ImageCache.getInstance().loadBitmap(path);
			if (b != null) {
				int width = b.getWidth();
				int heigth = b.getHeight();
				Logger.debug("图片地址", "图片地址" + width + "  " + heigth);
				// 当图片宽度小于屏幕短边
				if (width < BaseApp.screenShortSide) {
					imageDrawable = new BitmapDrawable(b);
					int imageWidth = BaseApp.screenShortSide - 36;
					imageDrawable.setBounds((imageWidth - width) / 2, 0,
							width + (imageWidth - width) / 2, heigth);// 设置图片salce
				} else {
					// Wide case: width 1000 and height 500 on a 720 screen give imageWidth 684 and
					// imageHeight 342. The bounds run from 5 to 694, keeping the aspect ratio.
					int imageWidth = BaseApp.screenShortSide - 36;
					int imageHeight = (int) ((float) imageWidth / width * heigth);
					imageDrawable = AppUtils.decodeScaledDrawable(path,
							imageWidth, imageHeight);
					if (imageDrawable != null) {
						imageDrawable.setBounds(5, 0, imageWidth + 10,
								imageHeight);
					}
				}
			}
		}
		return imageDrawable;
	}
}
