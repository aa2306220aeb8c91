/*
 * Starts PM25Activity for station id 8 and waits for its data to load. It then checks that each of
 * the three report lists holds three rows and that the daily AQI text names the report date.
 */
package com.drarenix.weather.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.career.CityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Pm25Test extends CityTestSupport {

	@Test
	public void pm25ShowsTheDailyAndHourlyReportsOfEachStation() throws Exception {
		PM25Activity pm = start(PM25Activity.class, new Intent().putExtra("id", "8").putExtra("title", "空气质量"));
		ListView day = (ListView) pm.findViewById(R.id.pm25_aqi_day_list);
		// Waiting on the adapter keeps the count checks from running before the load has finished
		// and filled the lists.
		waitFor(() -> day.getAdapter() != null);
		assertEquals(3, day.getAdapter().getCount());
		assertEquals(3, ((ListView) pm.findViewById(R.id.pm25_aqi_hour_list)).getAdapter().getCount());
		assertEquals(3, ((ListView) pm.findViewById(R.id.pm25_hour_list)).getAdapter().getCount());
		assertTrue(text(pm, R.id.pm25_aqi_day_text).contains("2026-12-15"));
	}
}
