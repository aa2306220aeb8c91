/*
 * Declares five callbacks, each given a View, that a popup menu's owner implements.
 */
package unnamed;

import android.view.View;

/**
 * 菜单详情监听事件接口.
 */
public interface PopMenuListener {
	/**赞*/
	public void setPopApplaud(View v);
	/**回复*/
	public void setPopReply(View v);
	/**复制*/
	public void setPopCopy(View v);
	/**转发*/
	public void setPopShare(View v);
	public void setPopSpace(View v);
}
