/*
 * Hands a lot to the detail screen through the "data" extra and waits for the screen to fill in.
 * It then checks the manager name and the count text, and that tapping the phone row starts a dial
 * intent with the lot's number.
 */
package com.drarenix.weather.parking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.ParkingListData;
import com.drarenix.weather.career.CityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParkingDetailTest extends CityTestSupport {

	@Test
	public void theDetailShowsTheManagerAndDialsThePhone() throws Exception {
		// the row of the list or the map's popup hands its lot over
		ParkingListData lot = new ParkingListData();
		lot.ID = "2";
		lot.CarPark = "火车站停车场";
		lot.Lot = 300;
		ParkingDetailActivity detail = start(ParkingDetailActivity.class, new Intent().putExtra("data", lot));
		// The phone row turning visible is the sign that the detail reply was applied; without
		// this wait the text checks below would race it.
		waitFor(() -> detail.findViewById(R.id.park_detail_phone_view).getVisibility() == View.VISIBLE);
		assertEquals("铁路停车服务中心", text(detail, R.id.park_detail_manageName_text));
		// The 300 after the slash is the Lot set above; the figure before it does not come from
		// the lot handed in.
		assertEquals("150/300", text(detail, R.id.park_detail_count_text));
		click(detail, R.id.park_detail_phone_view);
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0592-2100002", dial.getData().toString());
	}
}
