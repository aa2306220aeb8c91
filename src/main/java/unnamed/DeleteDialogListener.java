/*
 * Binds the favorites delete dialog's buttons to FavoritesAppPageView, whose onClick tells them
 * apart by view id.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.FavoritesAppData;

class DeleteDialogListener implements DialogListener {
	private final FavoritesAppData appData;
	final FavoritesAppPageView page;

	DeleteDialogListener(FavoritesAppPageView page, FavoritesAppData data) {
		this.page = page;
		appData = data;
	}

	@Override
	public void setOnDialogListener(View view) {
		Button deleteBtn = (Button) view.findViewById(R.id.fav_dialog_delete_btn);
		deleteBtn.setOnClickListener(page);
		// The delete and detail buttons carry the favorite as their tag, because the page reads it
		// from the clicked view; cancel needs no data.
		deleteBtn.setTag(appData);
		Button detailBtn = (Button) view.findViewById(R.id.fav_dialog_detail_btn);
		detailBtn.setOnClickListener(page);
		detailBtn.setTag(appData);
		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(page);
	}
}
