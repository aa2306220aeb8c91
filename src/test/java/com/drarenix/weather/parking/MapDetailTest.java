/*
 * Opens the map detail screen with an empty intent and waits until its map view holds twelve
 * overlays, the last of them an itemized one. It then takes the screen's lot overlay, clears it
 * through clearOverlay and restores it through resetOverlay, expecting the item count to return.
 */
package com.drarenix.weather.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.drarenix.weather.career.CityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapDetailTest extends CityTestSupport {

	@Test
	public void theOlderMapMarksThePlaceOfEachKeyword() throws Exception {
		MapDetailActivity map = start(MapDetailActivity.class, new Intent());
		MapView mapView = MapDetailActivity.getMapView(map);
		// the location overlay and one marker overlay per lot name
		waitFor(() -> mapView.getOverlays().size() == 12);
		assertTrue(mapView.getOverlays().get(11) instanceof ItemizedOverlay);
		// clearing the lot markers, then resetting, brings them back
		ItemizedOverlay lots = MapDetailActivity.getOverlay(map);
		// Recorded before clearing, so the reset is compared with the count the screen built
		// rather than with a fixed number.
		int marked = lots.getAllItem().size();
		map.clearOverlay(null);
		assertEquals(0, lots.getAllItem().size());
		map.resetOverlay(null);
		assertEquals(marked, lots.getAllItem().size());
	}
}
