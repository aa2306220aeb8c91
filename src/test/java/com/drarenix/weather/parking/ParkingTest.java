/*
 * Covers the parking list and the parking map, both opened with the same id and title extras. The
 * list test loads a page of ten, taps the last row to load one more, pulls down to reload, and
 * searches by name, including a search that finds nothing. The map test waits for ten markers,
 * taps the first, follows its popup to the detail screen and searches the map down to no markers.
 */
package com.drarenix.weather.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ParkingListBean;
import com.drarenix.weather.career.CityTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ParkingMapFragment;

@RunWith(RobolectricTestRunner.class)
public class ParkingTest extends CityTestSupport {

	/**
	 * Builds the id and title extras that both tests open their screen with.
	 */
	private static Intent fromHome() {
		return new Intent().putExtra("id", "7").putExtra("title", "停车场");
	}

	/**
	 * Scans the map's overlays for the first itemized one, which holds the lot markers, and
	 * returns null if there is none. It is called afresh on every poll, so overlays added later
	 * are found.
	 */
	private static ItemizedOverlay lots(MapView map) {
		for (Overlay o : map.getOverlays()) {
			if (o instanceof ItemizedOverlay) {
				return (ItemizedOverlay) o;
			}
		}
		return null;
	}

	@Test
	public void theListSearchesRefreshesAndLoadsMoreAndRemembersTheChoice() throws Exception {
		ParkingListActivity list = start(ParkingListActivity.class, fromHome());
		// The saved parking setting must record the list, not the map, as the current choice.
		assertFalse(((ParkingListBean) ParkingListBean.getStaticCache("/data/data/com.drarenix.weather/padking.drarenix2")).isMap);
		waitFor(() -> list.listAdapter != null && list.listAdapter.getCount() == 10);
		ListView view = list.listView;
		// Clicks the last position of the list view's own adapter, which loads the next page and
		// grows the lot adapter from 10 to 11.
		view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view).performClick();
		waitFor(() -> list.listAdapter.getCount() == 11);

		// A down at y 0 and an up at y 400 make a pull-down gesture, which reloads the first page
		// and brings the count back to ten.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
		waitFor(() -> list.listAdapter.getCount() == 10);
		// The reload must not start another screen.
		assertNull(shadowOf(list).getNextStartedActivity());

		list.searchEdit.setText("中山");
		click(list, R.id.search_but);
		waitFor(() -> list.listAdapter.getCount() == 3);
		assertEquals("中山路停车场", list.listAdapter.getParkingData(0).CarPark);
		list.searchEdit.setText("没有这个停车场");
		click(list, R.id.search_but);
		waitFor(() -> list.listAdapter.getCount() == 0);
	}

	@Test
	public void theMapMarksEachLotAndItsPopupOpensTheDetail() throws Exception {
		ParkingMapActivity map = start(ParkingMapActivity.class, fromHome());
		ParkingMapFragment fragment = ParkingMapActivity.getMapFragment(map);
		MapView mapView = (MapView) fragment.getView().findViewById(R.id.paking_mapview);
		waitFor(() -> lots(mapView).getAllItem().size() == 10);
		lots(mapView).onTap(0);
		View popup = mapView.getChildAt(mapView.getChildCount() - 1);
		assertEquals("中山路停车场", ((TextView) popup.findViewById(R.id.parking_pop_name)).getText().toString());
		popup.performClick();
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(ParkingDetailActivity.class.getName(), detail.getComponent().getClassName());

		((TextView) map.findViewById(R.id.paking_search_edit)).setText("没有这个停车场");
		click(map, R.id.paking_search_image);
		waitFor(() -> lots(mapView).getAllItem().isEmpty());
	}


}
