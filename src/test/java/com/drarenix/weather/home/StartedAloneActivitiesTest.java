/*
 * Starts three screens directly and checks their content. The screens are the app grid fed by the
 * subscribed-apps cache file, the guide with its image flipper, and the download screen.
 */
package com.drarenix.weather.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.appServices.DownLoadActivity;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens that nothing starts: each shows its content when started. */
@RunWith(RobolectricTestRunner.class)
public class StartedAloneActivitiesTest {

	@After
	public void tearDown() {
		// The subscribed-list cache is written by the test and removed afterwards, so other tests
		// see no stored list.
		new File(SunscripAppChildListBean.FILE_CACHE_SUBSCRIP_LIST).delete();
	}

	@Test
	public void gridGuideAndDownloadShowTheirContent() {
		SunscripAppChildListBean subscribed = new SunscripAppChildListBean();
		SunscripAppChildListData app = new SunscripAppChildListData();
		app.title = "交通违章";
		subscribed.childList.add(app);
		// The list is saved before GragGridActivity is built, because the grid takes its entries
		// from this cache file.
		subscribed.save(SunscripAppChildListBean.FILE_CACHE_SUBSCRIP_LIST);
		GragGridActivity grid = Robolectric.buildActivity(GragGridActivity.class).setup().get();
		// One saved entry gives two grid cells, and the first cell shows that entry's title.
		assertEquals(2, grid.gridAdapter.getCount());
		assertEquals("交通违章", ((TextView) grid.gridAdapter.getView(0, null, grid.gridView).findViewById(R.id.home_grid_text)).getText());

		PromptActivity guide = Robolectric.buildActivity(PromptActivity.class).setup().get();
		assertEquals(4, guide.flipper.getChildCount());
		// Clicking the guide's last image leads on to HomeTipActivity.
		guide.lastImage.performClick();
		assertEquals(HomeTipActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		Activity download = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
		// The download screen is checked only for its progress and text views.
		assertNotNull(download.findViewById(R.id.download_progress));
		assertNotNull(download.findViewById(R.id.download_update_text));
	}
}
