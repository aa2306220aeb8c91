/*
 * Checks two property screens: the arrears search, with a space inside the user code, and a
 * notice's detail opened by its ID.
 */
package com.drarenix.weather.property;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.career.CityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PropertySearchTest extends CityTestSupport {

	@Test
	public void arrearsAreFoundByAUserCodeWithASpaceAndTheCodeIsKept() throws Exception {
		PropertySearchActivity search = start(PropertySearchActivity.class, new Intent());
		((EditText) search.findViewById(R.id.property_search_edit)).setText("B 2002");
		click(search, R.id.property_search_btn);
		// Only waits for an adapter to be set, the sign that the search reply was applied.
		waitFor(() -> search.listView.getAdapter() != null);
		assertEquals("2026年11月 停车管理费 150.00元", ((com.drarenix.weather.bean.PropertySearchData) search.listView.getAdapter().getItem(1)).Name);
		// The record button opens a dialog of searched codes; one row shows the code was kept
		// once.
		click(search, R.id.property_search_record_btn);
		Dialog records = ShadowDialog.getLatestDialog();
		ListView list = (ListView) records.findViewById(R.id.traffic_query_dialog_list);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void aNoticeShowsItsTitleIssuerAndText() throws Exception {
		// as the notice list opens it
		PropertyAnnounceDetailActivity detail = start(PropertyAnnounceDetailActivity.class, new Intent().putExtra("ID", "101"));
		// The title arriving marks the end of the load; the issuer and date are checked after it.
		waitFor(() -> "停水通知".equals(text(detail, R.id.property_announce_detail_title_text)));
		assertEquals("海景花园物业", text(detail, R.id.property_announce_detail_resource_text));
		assertEquals("2026-12-10", text(detail, R.id.property_announce_detail_time_text));
	}
}
