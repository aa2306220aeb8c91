/*
 * Supplies inline images for Html text from the local image cache only. An image is looked up by
 * the hash of its trimmed URL under AppConfig.imageCachePath, and null is returned when that file
 * is missing or cannot be loaded. Images are fitted to the screen's short side minus 36 pixels.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.market.WinnerDetailActivity;

import java.io.File;

public class NewsImageGetter2 implements Html.ImageGetter {
    final WinnerDetailActivity activity;

    public NewsImageGetter2(WinnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String s) {
        Drawable d = null;
        String imgUrl = s.trim();
        String filePath = AppConfig.imageCachePath + imgUrl.hashCode();
        int imgWidth = 0;
        int imgHeight = 0;
        Bitmap bitmap = null;
        File bmp_file = new File(filePath);
        if (bmp_file.exists()) {// 判断文件路径是否存在
            bitmap = ImageCache.getInstance().loadBitmap(filePath);
        } else {
            return d;
        }
        if (bitmap != null) {
            imgWidth = bitmap.getWidth();
            imgHeight = bitmap.getHeight();

            Logger.info("图片地址", "图片地址" + imgWidth + "  " + imgHeight);
        } else {
            return d;
        }
        // Narrower images keep their size and are centred: with a short side of 720, scaleW is
        // 684, so a 400-wide image gets bounds from 142 to 542.
        if (imgWidth < BaseApp.screenShortSide) {
            d = new BitmapDrawable(bitmap);
            int scaleW = BaseApp.screenShortSide - 18 * 2;
            d.setBounds((scaleW - imgWidth) / 2, 0, (scaleW - imgWidth) / 2
                + imgWidth, imgHeight);
        } else {
            // Wider images are decoded scaled to scaleW with their aspect kept: 1000x500 on a 720
            // screen gives 684x342, with x bounds from 5 to 694.
            int scaleW = BaseApp.screenShortSide - 18 * 2;
            int scaleH = (int) ((float) scaleW / imgWidth * imgHeight);
            d = AppUtils.decodeScaledDrawable(filePath, scaleW, scaleH);
            if (d != null) {
                d.setBounds(5, 0, scaleW + 10, scaleH);
            }
        }
        return d;
    }

}
