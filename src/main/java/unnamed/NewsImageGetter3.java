/*
 * Supplies images for HTML rendering from a local file cache and returns null when nothing is
 * cached or decoding fails. Images narrower than the screen's short side are centered at natural
 * size; wider ones are scaled to the short side minus 36 pixels, keeping their aspect ratio.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.people.PeopleDetailActivity;

import java.io.File;

public class NewsImageGetter3 implements Html.ImageGetter {

	final PeopleDetailActivity activity;

	public NewsImageGetter3(PeopleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		// 截掉首尾空格
		source = source.trim();
		// The cache file name is the cache directory plus the trimmed source's hash code, so the
		// same trimmed source always maps to the same file.
		String path = AppConfig.cacheDir + source.hashCode();
		if (new File(path).exists()) {
			Bitmap bitmap = ImageCache.getInstance().loadBitmap(path);
			if (bitmap != null) {

				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				Logger.info("图片地址", "图片地址" + width + "  " + height);
				// Example: a short side of 720 gives a target width of 684, so a 400x300 bitmap is
				// placed from x=142 to x=542 at its own size.
				if (width < BaseApp.screenShortSide) {
					drawable = new BitmapDrawable(bitmap);
					int boundWidth = BaseApp.screenShortSide - 36;
					drawable.setBounds((boundWidth - width) / 2, 0,
							(boundWidth - width) / 2 + width, height);
					return drawable;
				}
				width = BaseApp.screenShortSide - 36;
				// Keeps the aspect ratio: on that screen a 1000x500 image scales to 684x342.
				height = (int) ((float) width / bitmap.getWidth() * height);
				drawable = AppUtils.decodeScaledDrawable(path, width, height);
				if (drawable != null) {
					// The bounds run from 5 to width+10, so the drawn image ends up width+5 pixels
					// wide.
					drawable.setBounds(5, 0, width + 10, height);
				}
			}
		}
		return drawable;
	}
}
