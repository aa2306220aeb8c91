/*
 * Opens the comment list screen for the item held by the owning share popup. It passes the popup's
 * cid, fid, link and title as intent extras, with a fixed type of "1". Values are read at click
 * time, not when the listener is built.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarenix.weather.comment.CommentListActivity;

class CommentClickListener implements View.OnClickListener {
	public void onClick(View arg0) {
		Intent campaignIntent = new Intent(owner.popup.activity,
				CommentListActivity.class);
		campaignIntent.putExtra("cid", owner.popup.cid);
		campaignIntent.putExtra("fid", owner.popup.fid);
		campaignIntent.putExtra("type", "1");
		campaignIntent.putExtra("collectionurl", owner.popup.collectionUrl);
		campaignIntent.putExtra("title", owner.popup.title);
		owner.popup.activity.startActivity(campaignIntent);

	}

	CommentClickListener(
			final SharePopupInitializer sharePopupInitializer) {
		owner = sharePopupInitializer;
	}

	final SharePopupInitializer owner;
}
