/*
 * Wires the buttons of a hot item's favourite dialog to the page view, which handles their clicks.
 * The delete and detail buttons are tagged with the item, so the page knows which favourite was
 * chosen.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.FavoritesHotsData;

class FavoriteDeleteDialogListener implements DialogListener {

	final FavoritesHotsPageView page;
	private final FavoritesHotsData data;
	
	FavoriteDeleteDialogListener(FavoritesHotsPageView page, FavoritesHotsData data) {
		this.page = page;
		this.data = data;
	}

	@Override
	public void setOnDialogListener(View view) {
		Button button = (Button)view.findViewById(R.id.fav_dialog_delete_btn);
		button.setOnClickListener(page);
		button.setTag(data);
		button = (Button)view.findViewById(R.id.fav_dialog_detail_btn);
		button.setOnClickListener(page);
		button.setTag(data);
		// The cancel button carries no tag. The page only closes the dialog for it.
		button = (Button)view.findViewById(R.id.cancel_btn);
		button.setOnClickListener(page);
	}
	
}
