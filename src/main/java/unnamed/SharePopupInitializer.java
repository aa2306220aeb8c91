/*
 * Wires the popup's comment, share and copy items to three listeners that each read the item's
 * data from the same popup object.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.R;

class SharePopupInitializer implements ViewInitializer {
	public void initView(View arg0) {
		arg0.findViewById(R.id.xm_weibo_pop_comment_view)
				.setOnClickListener(new CommentClickListener(this));
		arg0.findViewById(R.id.xm_weibo_pop_share_view)
				.setOnClickListener(new ShareClickListener2(this));
		arg0.findViewById(R.id.xm_weibo_pop_copy_view)
				.setOnClickListener(new CopyClickListener2(this));
	}

	SharePopupInitializer(final SharePopup2 sharePopup) {
		popup = sharePopup;
	}

	final SharePopup2 popup;
}
