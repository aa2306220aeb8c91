/*
 * Drives the background picker through its two check views and its grid, and after each click
 * reads back the SetBackgroundBean saved in its cache file. The about test only reads the version
 * text. The saved file is deleted before the first build, so the picker opens in auto mode, and
 * again after each test.
 */
package com.drarenix.weather.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SetBackgroundBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The background picker and the about page, as the settings screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class SetBackgroundActivityTest {

	private static final String SAVED = "/data/data/com.drarenix.weather/setbackgroud.drarenix";

	@After
	public void forget() {
		new File(SAVED).delete();
	}

	private static SetBackgroundBean saved() {
		return (SetBackgroundBean) SetBackgroundBean.getStaticCache(SAVED);
	}

	@Test
	public void aFixedBackgroundIsSavedAndKeptWhenSwitchingBackFromAuto() {
		new File(SAVED).delete();
		SetBackgroundActivity activity = Robolectric.buildActivity(SetBackgroundActivity.class).setup().get();
		assertTrue(((CheckBox) activity.findViewById(R.id.set_background_auto_checkBox)).isChecked());
		GridView grid = (GridView) activity.findViewById(R.id.set_background_scrollGridView);
		// Position 2 is the third grid cell. Clicking it switches to fixed mode, saved as isAuto
		// 1, and saves 2 as selectDrawableId.
		View third = grid.getAdapter().getView(2, null, grid);
		third.findViewById(R.id.set_backgroud_grid_view).performClick();
		assertEquals(1, saved().isAuto);
		assertEquals(2, saved().selectDrawableId);

		// A second screen built from the saved file opens with the fixed box checked. Switching to
		// auto writes isAuto 0, and switching back to fixed writes 1 again while the earlier pick,
		// 2, is kept.
		SetBackgroundActivity again = Robolectric.buildActivity(SetBackgroundActivity.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.set_background_fix_checkBox)).isChecked());
		again.findViewById(R.id.set_background_auto_view).performClick();
		assertEquals(0, saved().isAuto);
		again.findViewById(R.id.set_background_fix_view).performClick();
		assertEquals(1, saved().isAuto);
		assertEquals(2, saved().selectDrawableId);
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The version shown comes from the installed package info, which is 1.0 under the test
		// runner.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_version_text)).getText().toString());
	}
}
