/*
 * Adapter for a grid of buttons. Each position becomes a new Button whose text is the item's
 * context field and whose click listener gets this adapter and that position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.drarenix.weather.bean.MarketListDataBtn;

import java.util.List;

/** The buttons of an event (QuickspotActivity's grid): one cell a button, titled by its label. */
public class MarketButtonGroup extends BaseAdapter {

	final Context context;
	final List<MarketListDataBtn> buttons;

	public MarketButtonGroup(Context context, List<MarketListDataBtn> buttons) {
		this.context = context;
		this.buttons = buttons;
	}

	@Override
	public int getCount() {
		return buttons.size();
	}

	@Override
	public Object getItem(int position) {
		return buttons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new Button is built on every call, and convertView is not reused.
		Button button = new Button(context);
		button.setText(buttons.get(position).context);
		button.setOnClickListener(new MarketButtonClickListener(this, position));
		return button;
	}
}
