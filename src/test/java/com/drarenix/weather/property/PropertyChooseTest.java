/*
 * Opens the chooser with district 0 picked and nothing below it, then clicks district 1, street 1
 * and community 2, each time waiting for the next list to load three rows. The last click sets
 * result code 1410 along with the community's name and code.
 */
package com.drarenix.weather.property;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.career.CityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PropertyChooseTest extends CityTestSupport {

	@Test
	public void theChooserPicksADistrictThenAStreetThenACommunity() throws Exception {
		PropertyChooseActivity choose = start(PropertyChooseActivity.class, new Intent().putExtra("choose_onClick", new int[] { 0, -1, -1 }));
		((ListView) choose.findViewById(R.id.choose_list_district)).performItemClick(null, 1, 0);
		waitFor(() -> choose.streetAdapter != null && choose.streetAdapter.getCount() == 3);
		choose.streetList.performItemClick(null, 1, 0);
		waitFor(() -> choose.communityAdapter != null && choose.communityAdapter.getCount() == 3);
		choose.communityList.performItemClick(null, 2, 0);
		// PropertyTest feeds the same code, 1410, back to the community list as the chooser's
		// result.
		assertEquals(1410, shadowOf(choose).getResultCode());
		assertEquals("鹭江新城", shadowOf(choose).getResultIntent().getStringExtra("Name"));
		assertEquals("3502030102", shadowOf(choose).getResultIntent().getStringExtra("Code"));
	}
}
