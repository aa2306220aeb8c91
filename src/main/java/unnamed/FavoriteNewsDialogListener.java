/*
 * Wires the buttons of a news item's favourite dialog to the page view, which handles their
 * clicks. The delete and detail buttons are tagged with the item, so the page's onClick can read
 * which favourite was chosen.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.FavoritesNewsData;

class FavoriteNewsDialogListener implements DialogListener {

	final FavoritesNewsPageView page;
	private final FavoritesNewsData data;
	
	FavoriteNewsDialogListener(FavoritesNewsPageView page, FavoritesNewsData data) {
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
		button = (Button)view.findViewById(R.id.cancel_btn);
		button.setOnClickListener(page);
	}
	
}
