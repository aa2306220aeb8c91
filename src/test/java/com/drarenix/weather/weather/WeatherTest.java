/*
 * Robolectric tests of WeatherActivity, using the start, waitFor, text and click helpers from
 * CityTestSupport. One test reads the forecast shown after start and follows the tap to the PM2.5
 * screen. The other saves a two-day forecast to the weather cache file before the activity starts.
 * It checks that the screen fills two date rows from that cache and leaves the third blank.
 */
package com.drarenix.weather.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.HomeWeatherBean;
import com.drarenix.weather.career.CityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest extends CityTestSupport {

	/**
	 * Finds a view id by its resource name in the app package, for date views the tests name as
	 * strings; getIdentifier returns 0 when no such id exists.
	 */
	private static int id(String name) {
		return org.robolectric.RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.drarenix.weather");
	}

	@Test
	public void theWeatherShowsTodayAndThreeDaysAndOpensPm25() throws Exception {
		WeatherActivity weather = start(WeatherActivity.class, new Intent());
		// The status text starts empty and is filled once the forecast arrives, so the assertions
		// wait for it to be non-empty.
		waitFor(() -> text(weather, R.id.weather_status_text).length() > 0);
		assertEquals("晴转多云", text(weather, R.id.weather_status_text));
		assertEquals("24\u2103", text(weather, R.id.weather_temperature_text));
		assertEquals("星期三", text(weather, id("weather_date_text_2")));
		click(weather, R.id.weather_to_pm_view);
		// Robolectric records the started intent instead of launching it, so the target class is
		// read from the shadow.
		assertEquals(PM25Activity.class.getName(), shadowOf(weather).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aForecastOfTwoDaysFillsTwoRows() throws Exception {
		// The bean is parsed and saved to HomeWeatherBean.FILE_CATCH_WEATHER before start. No
		// waitFor follows, so the screen must show this cached two-day forecast as soon as it
		// starts.
		HomeWeatherBean.parseHomeWeatherBean("{\"code\":1001,\"result\":{\"weather\":{\"tempid\":\"1\",\"imgid\":\"1\",\"imgbg\":\"1\","
				+ "\"state\":\"多云\",\"curtemp\":\"20\"},\"pm25\":{\"aqi\":\"50\",\"level\":\"1\",\"color\":\"green\"},"
				+ "\"nextweather\":[{\"temp\":\"18~22\",\"weather\":\"多云\",\"wind\":\"东风\",\"week\":\"星期四\",\"weatherinfo\":{\"imgid\":\"1\"}},"
				+ "{\"temp\":\"17~21\",\"weather\":\"小雨\",\"wind\":\"北风\",\"week\":\"星期五\",\"weatherinfo\":{\"imgid\":\"2\"}}]}}")
				.save(HomeWeatherBean.FILE_CATCH_WEATHER);
		WeatherActivity weather = start(WeatherActivity.class, new Intent());
		assertEquals("多云", text(weather, R.id.weather_status_text));
		assertEquals("星期五", text(weather, id("weather_date_text_1")));
		// With only two days in nextweather, the third date row is expected to be an empty string.
		assertEquals("", text(weather, id("weather_date_text_2")));
	}

}
