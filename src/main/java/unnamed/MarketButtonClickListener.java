/*
 * Opens a screen for one button of a MarketButtonGroup, chosen at click time by its position in
 * the group's list. Type newslist opens the winner screen with a fixed title and the button's
 * signinfo passed as hcid. Type interpro opens the suggestion screen, and other types do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarenix.weather.market.WinnerActivity;
import com.drarenix.weather.setting.SuggestionActivity;

class MarketButtonClickListener implements View.OnClickListener
{
	private final int index;
	final MarketButtonGroup owner;
	
	MarketButtonClickListener(MarketButtonGroup owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		if(owner.buttons.get(index).type.equals("newslist"))
		{
			Intent intent = new Intent(owner.context, WinnerActivity.class);
			intent.putExtra("title", "中奖公告");
			intent.putExtra("hcid", owner.buttons.get(index).signinfo);
			owner.context.startActivity(intent);
		} else if(owner.buttons.get(index).type.equals("interpro"))
		{
			Intent intent = new Intent(owner.context, SuggestionActivity.class);
			owner.context.startActivity(intent);
		}
	}
	
}
