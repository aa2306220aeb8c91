/*
 * Caches a post row's avatar, texts, picture and clickable area for WeiboListAdapter to reuse on
 * each bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class WeiboListHolder {
	final WeiboListAdapter adapter;
	WeiboListHolder(WeiboListAdapter adapter){
		this.adapter = adapter;
	}
	ImageView avatar;
	TextView date;
	TextView source;
	ImageView image;
	TextView content;
	View contentView;
}
