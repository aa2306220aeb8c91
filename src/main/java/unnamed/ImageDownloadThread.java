/*
 * Thread that downloads one or more image paths through NetworkApi and sends a handler message
 * after each successful download. The array constructor sends a message only when downloadImage
 * returns 1, and the single-path constructors on any nonzero result. withIndex puts the path's
 * index in arg1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class ImageDownloadThread extends Thread {
	private Handler handler;
	private String[] paths;
	private int what;
	private boolean multiple=false;
	boolean withIndex=false;
	public volatile boolean stopped=false;
	public ImageDownloadThread(Handler handler, String[] paths, int what){
		this.handler=handler;
		this.paths=paths;
		this.what=what;
		this.multiple=true;
	}
	public ImageDownloadThread(Handler handler, String path, int what){
		this.handler=handler;
		this.paths=new String[]{path};
		this.what=what;
		this.multiple=false;
	}
	public ImageDownloadThread(Handler handler, String path, int what,boolean withIndex){
		this.handler=handler;
		this.paths=new String[]{path};
		this.what=what;
		this.multiple=false;
		this.withIndex=withIndex;
	}
	@Override
	public void run() {
		super.run();
		Logger.info("ImagesThread", "start");
		if(paths!=null){
			int size=paths.length;
			for (int i=0;i<size;i++) {
				// stopped is checked before each download, so setting it ends the loop at the next
				// path but does not interrupt a download in progress.
				if(stopped){
					return;
				}
			int res=NetworkApi.downloadImage(paths[i])	;
				if(multiple){
					if(res==1){
						if(withIndex){
							Message message = new Message();
							message.what = what;
							message.arg1=i;
							handler.sendMessage(message);
						}else{
							handler.sendEmptyMessage(what);
						}
					}
				} else {
					if(res!=0){
						// With the single-path constructors, i is always 0.
						if(withIndex){
							Message message = new Message();
							message.what = what;
							message.arg1=i;
							handler.sendMessage(message);
						}else{
							handler.sendEmptyMessage(what);
						}
					}
				}
				
				
			}
			
		}

	}
	
}
