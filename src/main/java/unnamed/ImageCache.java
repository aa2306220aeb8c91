/*
 * Process-wide bitmap cache that holds bitmaps through weak references and decodes from disk again
 * once one is collected. getBitmap maps a path to a file named imageCacheDir plus the path's
 * hashCode, while loadBitmap uses the path itself as the file. Both methods share one map.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageCache {

	private static ImageCache instance=new ImageCache();
	private Map cache=new HashMap();
	private ImageCache(){}
	
	public static ImageCache getInstance() {
		return instance;
	}
	
	@SuppressWarnings("unchecked")
	public Bitmap getBitmap(String path){
		if(path==null){
			return null;
		}
		// Paths with equal hashCode share one key and one file.
		String key=AppConfig.imageCacheDir+path.hashCode();
		if(cache.containsKey(key)){
			WeakReference ref=(WeakReference) cache.get(key);
			if(ref.get()!=null){
				return (Bitmap) ref.get();
			}
		}
		File file=new File(key);
		if(file.exists()){
			// A failed decode stores a reference to null, so the next call finds it empty and
			// reads the file again.
			WeakReference ref=new WeakReference(BitmapLoader.decodeFileStream(key));
			cache.put(key, ref);
			return (Bitmap) ref.get();
		}
		else {
			Logger.info("图片缓存", size()+"");
			return null;
		}
		
	}
	
	@SuppressWarnings("unchecked")
	public int size(){
		// Counts only entries whose bitmap is still reachable; cleared references stay in the map
		// but are not counted.
		Iterator iter=cache.keySet().iterator();
		int k=0;
		while (iter.hasNext()) {
			// key 为map对象对应的键,当初放进去的键对象
			Object key = iter.next();
			WeakReference object = (WeakReference) cache.get(key);
			if(object!=null&&object.get()!=null){
				k++;
			}
		}
		return k;
	}
	
	@SuppressWarnings("unchecked")
	public Bitmap loadBitmap(String path){
		if(path==null){
			return null;
		}
		if(cache.containsKey(path)){
			WeakReference ref=(WeakReference) cache.get(path);
			if(ref.get()!=null){
				return (Bitmap) ref.get();
			}
		}
		if(new File(path).exists()){
			WeakReference ref=new WeakReference(BitmapLoader.decodeFileStream(path));
			cache.put(path, ref);
			return (Bitmap) ref.get();
		}
		else {
			return null;
		}
	}
	
}
