/*
 * Decodes every image of the packed data file into a DrawableLoader's cache on a background
 * thread. It reads the 41 index entries first, keeping only each length. It then decodes the
 * images one after another straight from the stream, so it depends on the images following the
 * index in index order with no gaps.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

final class ResourceLoaderThread extends Thread
{

    final DrawableLoader owner;

    ResourceLoaderThread(DrawableLoader classDrawabledraw)
    {
        super();
        owner = classDrawabledraw;
    }

    @Override public final void run()
    {
        int drawableSizeArray[] = new int[41];
        try
        {
            InputStream inputstream = null;
            LimitedInputStream limitedinputstream = null;
            if (ScreenMetrics.smallScreen)
                inputstream = ResourceHolder.class.getClassLoader().getResourceAsStream("res/drawable/data_high.bin");
            else
                inputstream = ResourceHolder.class.getClassLoader().getResourceAsStream("res/drawable/data_low.bin");
            limitedinputstream = new LimitedInputStream(inputstream);

            for (int drawableIndex = 0; drawableIndex < 41; drawableIndex++)
            {
                limitedinputstream.readInt();
                drawableSizeArray[drawableIndex] = limitedinputstream.readInt();
            }

            for (int drawableIndex = 0; drawableIndex < 41; drawableIndex++)
            {
                // sleep(0) throws InterruptedException once releaseResources has interrupted the
                // thread, which ends the pass quietly between images.
                sleep(0L);
                limitedinputstream.setLimit(drawableSizeArray[drawableIndex]);
                Drawable drawable = DrawableLoader.createDrawableFromStream(limitedinputstream);
                // Indexes 0 to 40 are the same keys loadDrawable uses for ids 1000 to 1040. An
                // entry it has already cached is kept, and this duplicate bitmap is recycled.
                if (owner.drawableCache.get(drawableIndex) != null)
                {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    bitmap.recycle();
                }
                else
                {
                    drawable = DrawableLoader.scaleDrawable(drawable, 1000+drawableIndex);
                    owner.drawableCache.put(drawableIndex, drawable);
                }
                limitedinputstream.resetCount();
            }

            limitedinputstream.close();
            inputstream.close();
        }
        catch (InterruptedException ie)
        {
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
