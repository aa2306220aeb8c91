/*
 * Supplies images in HTML article text to Html.fromHtml from locally cached files only. The file
 * name is imageCacheDir plus the hash code of the trimmed URL, and a missing or undecodable file
 * yields null. Images narrower than the screen's short side are centred; wider ones are scaled
 * down to fit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.daily.DailyDetailActivity;

import java.io.File;

public class NewsImageGetter implements Html.ImageGetter {

	final DailyDetailActivity activity;
	public NewsImageGetter(DailyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		// 获取到图片url,本地查询是否下载过,有直接返回,没有返回null
		String imageUrl = source.trim();
		String localFileName = AppConfig.imageCacheDir
				+ String.valueOf(imageUrl.hashCode());
		File localFile = new File(localFileName);
		Drawable drawable = null;
		if (!localFile.exists()) { // 文件不存在
			// 什么都不做
		} else { // 文件存在
			Bitmap bitmap = ImageCache.getInstance().loadBitmap(
					localFileName);
			if (bitmap != null) {
				int bitmapW = bitmap.getWidth();
				int bitmapH = bitmap.getHeight();
				Logger.log("图片地址", "图片地址" + bitmapW + "  "
						+ bitmapH);
				// A narrow image keeps its size and is centred within the short side less 36. With
				// a 720 short side and a 400-wide image, the bounds run from 142 to 542.
				if (bitmapW < BaseApp.screenShortSide) {
					drawable = new BitmapDrawable(bitmap);
					drawable.setBounds(
							(BaseApp.screenShortSide - 36 - bitmapW) / 2, 0,
							(BaseApp.screenShortSide - 36 - bitmapW) / 2
									+ bitmapW, bitmapH);
					return drawable;
				} else {
					// A wide image is scaled to the short side less 36, keeping its aspect ratio.
					// With 720, a 1000x500 image becomes 684x342.
					bitmapW = BaseApp.screenShortSide - 36;
					bitmapH = (int) (bitmapW / (float) bitmap.getWidth() * bitmapH);
					drawable = AppUtils.decodeScaledDrawable(localFileName,
							bitmapW, bitmapH);
					if (drawable != null) {
						drawable.setBounds(5, 0, bitmapW + 10, bitmapH);
					}
					return drawable;
				}
			}
		}

		return null;
	}

}
