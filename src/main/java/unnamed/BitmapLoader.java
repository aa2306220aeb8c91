/*
 * Decodes images into bitmaps reduced to about screen size, plus a few bitmap and string helpers.
 * Each decode method makes two passes. The first sets inJustDecodeBounds, which fills only
 * outWidth and outHeight. The second decodes for real with an inSampleSize taken from those bounds
 * and BaseApp's screen sides. The Scaled variants round a height ratio to the nearest integer,
 * while the others take the larger of the width and height ratios; stream variants reopen the
 * source because the first pass consumes it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;

import com.drarenix.weather.BaseApp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitmapLoader {

	public static  Bitmap decodeResource(Context resources,int id) {
		Bitmap bitmap = null;
		
		try {
		    	BitmapFactory.Options options = new BitmapFactory.Options();
		    	options.inJustDecodeBounds = true;
		    	// With inJustDecodeBounds set, this call allocates no pixels and returns null; it
		    	// only fills outWidth and outHeight.
		    	bitmap=BitmapFactory.decodeResource(resources.getResources(),id ,options);
		    	
		        // Integer division against the screen sides: a 2160x3840 image on a 1080x1920
		        // screen gives max(2, 2) = 2, halving each side, and an image smaller than the
		        // screen gives 0, which BitmapFactory treats as 1. The decoder rounds values that
		        // are not a power of two down, so 3 acts as 2.
		        options.inSampleSize = Math.max(
		        			options.outWidth/ BaseApp.screenShortSide, 
		        			options.outHeight/ BaseApp.screenLongSide);
		        options.inJustDecodeBounds = false;

		        bitmap=BitmapFactory.decodeResource(resources.getResources(),id ,options);
		        
		} catch (Throwable e) {
		    // Throwable also covers OutOfMemoryError and the ArithmeticException that a zero
		    // screen side raises, so these failures return null.
		    e.printStackTrace();
		}
		return bitmap;
	}
	
	public static  Bitmap decodeUri(Context context,Uri uri) {
		Bitmap bitmap = null;
		try {
			ContentResolver cr=context.getContentResolver();
		    	BitmapFactory.Options options = new BitmapFactory.Options();
		    	options.inJustDecodeBounds = true;
		    	InputStream is=cr.openInputStream(uri);
		    	try {
		    		bitmap=BitmapFactory.decodeStream(is,null,options);
		    	} finally {
		    		FileUtils.closeQuietly(is);
		    	}
		    	
		        options.inSampleSize = Math.max(
		        			options.outWidth/ BaseApp.screenShortSide, 
		        			options.outHeight/ BaseApp.screenLongSide);
		        options.inJustDecodeBounds = false;

		        is=cr.openInputStream(uri);
		        try {
		        	bitmap=BitmapFactory.decodeStream(is,null,options);
		        } finally {
		        	FileUtils.closeQuietly(is);
		        }
		        
		} catch (FileNotFoundException e) {
		    // Only an unopenable URI is caught, since openInputStream reports it as
		    // FileNotFoundException, and then the method returns null; other exceptions reach the
		    // caller.
		    e.printStackTrace();
		}
		return bitmap;
	}
	
    //转换图片成圆形  
    public static Bitmap toRoundBitmap(Bitmap bitmap) {  
        // Fills a transparent canvas with an opaque rounded rectangle whose corner radius is half
        // the width, then draws the source with SRC_IN so source pixels survive only inside that
        // shape. A 100x100 bitmap gets radius 50 and becomes a circle; the halving is integer
        // division, so width 101 also gives 50.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),  
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);  
        Canvas canvas = new Canvas(output);  
          
        final int color = 0xff424242;  
        final Paint paint = new Paint();  
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
        final RectF rectF = new RectF(rect);  
        float roundPx = bitmap.getWidth() / 2;  
  
        paint.setAntiAlias(true);  
  
        canvas.drawARGB(0, 0, 0, 0);  
        paint.setColor(color);  
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
  
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
        canvas.drawBitmap(bitmap, rect, rect, paint);  
        return output;  
    } 
    
    //按比例大小	
    public static Bitmap scaleBitmap(Bitmap b,int scaleWidth,int scaleHeight){
			int width = b.getWidth();
			int height = b.getHeight();
			// Each axis is scaled on its own to reach the exact target, so the aspect ratio is not
			// kept: 200x100 to 100x100 gives factors 0.5 and 1.0. The final true turns on bilinear
			// filtering.
			float scaleWidths = ((float) scaleWidth) / width;
			float scaleHeights = ((float) scaleHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidths, scaleHeights);
			Bitmap newMap = Bitmap.createBitmap(b, 0, 0, width, height, matrix,	true);
			return newMap;
		}
    
	public static  Bitmap decodeFile(String path) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap==null ) {
            Logger.error("SAVE_PATH_IN_SDCARD", "SAVE_PATH_IN_SDCARD  is null");
        }
		
        options.inSampleSize = Math.max(
	        			options.outWidth/ BaseApp.screenShortSide, 
	        			options.outHeight/ BaseApp.screenLongSide);
		options.inJustDecodeBounds = false;
        bitmap= BitmapFactory.decodeFile(path, options);
        if (bitmap==null) {
			return null;
		}
        return bitmap;
	}
	
	public static  Bitmap decodeFileScaled(String path,int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap==null ) {
            Logger.error("SAVE_PATH_IN_SDCARD", "SAVE_PATH_IN_SDCARD  is null");
        }
		
		// Rounds outHeight / maxHeight half up: a height of 2500 with maxHeight 1000 gives 2 with
		// a remainder ratio of 0.5, so 3, which the decoder then applies as 2. maxHeight must be
		// positive, because the int modulo throws ArithmeticException on zero.
		int sampleSize=(int) (options.outHeight/(float)maxHeight);
		float r=(options.outHeight%maxHeight)/(float)maxHeight;
		if(r>=0.5){
			sampleSize=sampleSize+1;
		}
        // Heights under half of maxHeight round to 0 and are raised to 1, which decodes at full
        // size.
        options.inSampleSize = sampleSize>0?sampleSize:1;
        options.inJustDecodeBounds = false;
        bitmap= BitmapFactory.decodeFile(path, options);
        if (bitmap==null) {
			return null;
		}
        return bitmap;
	}
	/**
	 * Turns a picked image's content URI into a file path by reading the MediaStore DATA column of
	 * the first row.
	 */
	public static String getPathFromIntent(Context context,Intent data){
		 
		 ContentResolver resolver =context.getContentResolver();
		 // 照片的原始资源地址
		 Uri originalUri = data.getData();        
   		 
		 String[] proj = { MediaStore.Images.Media.DATA };
     
		 // 好像是android多媒体数据库的封装接口，具体的看Android文档
		 Cursor cursor = resolver.query(originalUri, null,
		 null, null, null);  
		 if (cursor == null) {
			 return null;
		 }
		 try {
		 // An empty cursor has no row, so getString throws, and getColumnIndexOrThrow throws
		 // IllegalArgumentException when DATA is absent; the finally closes the cursor in every
		 // case.
		 cursor.moveToFirst();
		 
		 // 按我个人理解 这个是获得用户选择的图片的索引值
		 int column_index = cursor
		 .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		 // 将光标移至开头 ，这个很重要，不小心很容易引起越界
		 cursor.moveToFirst();
		 // 最后根据索引值获取图片路径
		String path = cursor.getString(column_index);
		return path;
		 } finally {
			 cursor.close();
		 }
		}

	/**
	 * Percent-encodes only runs of CJK ideographs from U+4E00 to U+9FA5 in the given charset and
	 * leaves all other characters as they are: with UTF-8, "a天b" becomes "a%E5%A4%A9b". An unknown
	 * charset name throws UnsupportedEncodingException.
	 */
	public static  String encodeChinese(String s, String format) 
				throws UnsupportedEncodingException{
		  StringBuffer sb = new StringBuffer();
		  Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");
		  Matcher m = p.matcher(s);
		  while (m.find()) {
		   // The encoded run holds only % and hex digits, so appendReplacement needs no escaping
		   // of $ or backslash.
		   m.appendReplacement(sb, URLEncoder.encode(m.group(0),
		     format));
		  }
		  m.appendTail(sb);
		  return sb.toString();
		}
		
	public static  Bitmap decodeUriScaled(Context context,Uri uri) {
		Bitmap bitmap = null;
		try {
			ContentResolver cr=context.getContentResolver();
		    	BitmapFactory.Options options = new BitmapFactory.Options();
		    	options.inJustDecodeBounds = true;
		    	InputStream is=cr.openInputStream(uri);
		    	try {
		    		bitmap=BitmapFactory.decodeStream(is,null,options);
		    	} finally {
		    		FileUtils.closeQuietly(is);
		    	}
		    	
		    	// Rounds outHeight against the screen's long side, half up: a height of 4000 on a
		    	// 1920 long side gives 2, with a remainder ratio of 0.08, so it stays 2.
		    	int sampleSize=(int) (options.outHeight/(float)BaseApp.screenLongSide);
		    	float r=(options.outHeight%BaseApp.screenLongSide)/(float)BaseApp.screenLongSide;
		    	if(r>=0.5){
		    		sampleSize=sampleSize+1;
		    	}
		        options.inSampleSize = sampleSize>0?sampleSize:1;
		        options.inJustDecodeBounds = false;

		        is=cr.openInputStream(uri);
		        try {
		        	bitmap=BitmapFactory.decodeStream(is,null,options);
		        } finally {
		        	FileUtils.closeQuietly(is);
		        }
		        
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Opens the file by path for both passes and uses the max-ratio sample size; a null path
	 * returns null, and any Throwable is printed.
	 */
	public static  Bitmap decodeFileStream(String path) {

		Bitmap bitmap = null;
		try {
			if(path!=null){
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        options.inJustDecodeBounds = true;
		        InputStream is=new FileInputStream(path);
		        bitmap= BitmapFactory.decodeStream(is, null, options);
		        options.inSampleSize = Math.max(
			        			options.outWidth/ BaseApp.screenShortSide, 
			        			options.outHeight/ BaseApp.screenLongSide);
				
		        options.inJustDecodeBounds = false;
		       
		        is.close();
		        is=new FileInputStream(path);
		        bitmap= BitmapFactory.decodeStream(is, null, options);
		        is.close();
			}
			
		} catch (Throwable e) {
		    e.printStackTrace();
		}
		return bitmap;
	}
	
}
