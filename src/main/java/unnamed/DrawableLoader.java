/*
 * Loads packed images from a class-path data file, decodes them, scales them to the screen and
 * caches them by index. The file begins with an index of 8-byte entries, each an offset and a
 * length. loadDrawable seeks to a single entry on demand, while startLoading runs a
 * ResourceLoaderThread that fills the same drawableCache in the background. releaseResources stops
 * that thread before recycling the cached bitmaps.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

public final class DrawableLoader {

    /**
     * Each pair is read as createStateListDrawable expects: index 0 is the normal image id and
     * index 1 the pressed or focused one. drawableIds1028 repeats one id, so both states show the
     * same image.
     */
    public static final int[] drawableIds1036;
    public static final int[] drawableIds1020;
    public static final int[] drawableIds1024;
    public static final int[] drawableIds1028;
    public static final int[] drawableIds1015;
    public static final int[] drawableIds1009;
    public static final int[] drawableIds1011;
    public static final int[] drawableIds1001;
    public static final int[] drawableIds1007;
    public static final int[] drawableIds1005;
    public static final int[] drawableIds1018;
    public static final int[] drawableIds1019;
    public static final int[] drawableIds1002;
    public static final int[] drawableIds1034;
    public static final int[] drawableIds1030;
    public static final int[] drawableIds1032;
    /**
     * As ARGB ints, -1 is opaque white and 0xff000000 is opaque black. In createColorStateList,
     * index 0 is the default colour and index 1 the focused or pressed colour.
     */
    public static final int[] whiteBlackColors;
    /**
     * Maps an image index (id minus 1000) to its scaled Drawable. Both loadDrawable and the loader
     * thread write to it.
     */
    HashMap drawableCache;
    private BitmapDrawable cachedBitmapDrawable;
    private Thread loaderThread;


    static {
        drawableIds1036 = new int[]{
                1036, 1037
        };
        drawableIds1020 = new int[]{
                1020, 1021
        };
        drawableIds1024 = new int[]{
                1024, 1025
        };
        drawableIds1028 = new int[]{
                1028, 1028
        };
        drawableIds1015 = new int[]{
                1015, 1014
        };
        drawableIds1009 = new int[]{
                1009, 1008
        };
        drawableIds1011 = new int[]{
                1011, 1010
        };
        drawableIds1001 = new int[]{
                1001, 1000
        };
        drawableIds1007 = new int[]{
                1007, 1006
        };
        drawableIds1005 = new int[]{
                1005, 1004
        };
        drawableIds1018 = new int[]{
                1018, 1016
        };
        drawableIds1019 = new int[]{
                1019, 1017
        };
        drawableIds1002 = new int[]{
                1002, 1003
        };
        drawableIds1034 = new int[]{
                1034, 1033
        };
        drawableIds1030 = new int[]{
                1030, 1029
        };
        drawableIds1032 = new int[]{
                1032, 1031
        };
        whiteBlackColors = new int[]{
                -1, 0xff000000
        };
    }

    public DrawableLoader()
    {
        drawableCache = new HashMap();
        cachedBitmapDrawable = null;
        loaderThread = null;
    }

    public static ColorStateList createColorStateList(int ai[])
    {
        return StateDrawables.createColorStateList(ai);
    }

    // 创建按状态切换的图像
    public static StateListDrawable createStateListDrawable(Context ctx, int ai[])
    {
        return StateDrawables.createStateListDrawable(ctx, ai);
    }

    // 缩放图像
    static Drawable scaleDrawable(Drawable drawable, int id)
    {
        // Only bitmap drawables are resized. Anything else, including null, is returned unchanged.
        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            float f = ScreenMetrics.scale;
            // 需要缩放
            if (f != 1.0F) {
                // Width always uses the full scale, but for ids 1029 to 1034 the height uses a
                // reduced factor on 240x320 and 640x960 screens. Example: with scale 0.75 on
                // 240x320, a 100x40 image becomes 75x24, because the height factor is 0.75*0.8 =
                // 0.6.
                float verticalScale = f;

                // 这些图像在特定分辨率下纵向缩放比例减小
                if (id == 1034 || id == 1033 || id == 1032 || id == 1031 || id == 1030 || id == 1029)
                    if (ScreenMetrics.screenWidth == 240 && ScreenMetrics.screenHeight == 320)
                        verticalScale = f * 0.8F;
                    else if (ScreenMetrics.screenWidth == 640 && ScreenMetrics.screenHeight == 960)
                        verticalScale = f * 0.9F;

                BitmapDrawable bmd = (BitmapDrawable) drawable;
                Bitmap bitmap = bmd.getBitmap();
                int scaledWidth = (int) (f * (float) bmd.getIntrinsicWidth());
                int scaledHeight = (int) (verticalScale * (float) bmd.getIntrinsicHeight());
                // The scaled copy replaces the original, whose bitmap is recycled, so the drawable
                // passed in must not be drawn afterwards.
                Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                drawable = new BitmapDrawable(newBitmap);
                bitmap.recycle();
            }
        }
        return drawable;
    }

    static Drawable createDrawableFromStream(InputStream inputStream)
    {
        Drawable drawable = null;

        // 版本号大于3
        if (DeviceUtil.getSdkVersion() > 3) {
            TypedValue tv = new TypedValue();
            Method method = null;
            try {

                Field deity = TypedValue.class.getField("density");
                deity.setAccessible(true);
                deity.set(tv, 0);
                method = BitmapDrawable.class.getMethod("createFromResourceStream",
                        new Class[]{Resources.class, TypedValue.class, InputStream.class, String.class});

                drawable = (Drawable) method.invoke(null, new Object[]{null, tv, inputStream, null});

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            drawable = Drawable.createFromStream(inputStream, null);
        }

        return drawable;
    }

    // 创建按选中状态切换的图像
    public static StateListDrawable createCheckableStateListDrawable(Context context, int[] aiDrawables)
    {
        return StateDrawables.createCheckableStateListDrawable(context, aiDrawables);
    }


    public final Drawable loadDrawable(int drawableId)
    {
        InputStream dataStream = null;

        // 根据屏幕选择数据文件
        String drawableFileName = ScreenMetrics.smallScreen ? "res/drawable/data_high.bin" : "res/drawable/data_low.bin";

        // 得到资源输入流
        dataStream = ResourceHolder.class.getClassLoader().getResourceAsStream(drawableFileName);

        // The file chosen depends on ScreenMetrics.smallScreen, and the loader thread makes the
        // same choice.
        DataInputStream resourceDataStream = new DataInputStream(dataStream);

        // Ids start at 1000, so id 1005 becomes index 5, which is both the cache key and the
        // index-table entry.
        drawableId = drawableId - 1000;

        // A cached image is returned without reading, though a new stream has already been opened
        // on every call.
        Drawable drawable = (Drawable) drawableCache.get(drawableId);

        // 如果图片没有缓存
        if (drawable == null) {
            // 索引表中每项8字节：偏移量和长度
            int indexOffset = drawableId * 8;
            try {
                // skip may move fewer bytes than asked, so it repeats until the entry is reached.
                // Example: index 5 starts at byte 40.
                while (true) {
                    long skippedNum = resourceDataStream.skip(indexOffset);
                    if (skippedNum >= indexOffset)
                        break;
                    indexOffset = (int) (indexOffset - skippedNum);
                }

                // 偏移量
                int drawableOffset = resourceDataStream.readInt();
                int drawableLength = resourceDataStream.readInt();

                // The stream now sits just past this 8-byte entry, so the image starts offset -
                // (index*8 + 8) bytes further on. Example: index 5 with offset 400 skips 352
                // bytes.
                int remainingNum = drawableOffset - (drawableId * 8 + 8);
                while (true) {
                    long skippedNum = resourceDataStream.skip(remainingNum);
                    if (skippedNum >= remainingNum)
                        break;
                    remainingNum = (int) (remainingNum - skippedNum);
                }
                resourceDataStream.mark(drawableLength);
                drawable = createDrawableFromStream(resourceDataStream);
                // 缩放图像
                drawable = scaleDrawable(drawable, (1000 + drawableId));
                // Scaling receives the full id again, so the per-id height rule applies. A null
                // from a failed decode is stored too, but it reads as missing on the next call.
                drawableCache.put(drawableId, drawable);
                resourceDataStream.close();
                dataStream.close();

            } catch (IOException e) {
                e.printStackTrace();
                // On an I/O error nothing is cached and null is returned.
                drawable = null;
            }
        }

        try {
            resourceDataStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    public final void startLoading()
    {
        loaderThread = new ResourceLoaderThread(this);
        loaderThread.start();
    }

    public final void releaseResources()
    {
        // The thread is interrupted, then polled every 50 ms until it ends, so it can no longer
        // add entries while the bitmaps below are recycled.
        if (loaderThread != null) {
            if (loaderThread.isAlive())
                loaderThread.interrupt();
            while (loaderThread.isAlive()) {
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
            }

            loaderThread = null;
        }
        // Every cached value is cast to BitmapDrawable and its bitmap recycled before the map is
        // cleared. Drawables handed out earlier must not be drawn after this.
        for (Iterator iterator = drawableCache.values().iterator(); iterator.hasNext(); ((BitmapDrawable) iterator.next()).getBitmap().recycle()) ;
        drawableCache.clear();
        if (cachedBitmapDrawable != null) {
            cachedBitmapDrawable.getBitmap().recycle();
            cachedBitmapDrawable = null;
        }
    }
}
