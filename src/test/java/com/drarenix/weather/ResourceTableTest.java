/*
 * Checks under Robolectric that the app's resource table loads with pinned ids: the package name,
 * the entry name one past button_11, and two R constants from other packages that must equal fixed
 * literal values.
 */
package com.drarenix.weather;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

	@Test
	public void loadsTheAppTableWithThePinnedIds() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("com.drarenix.weather", RuntimeEnvironment.getApplication().getPackageName());
		// ApnSelectWindow finds its second button as button_11 + 1.
		assertEquals("button_12", res.getResourceEntryName(0x7f0c0257 + 1));
		assertEquals(0x7f0c0257, com.dalretra.android.demo.R.id.button_11);
		assertEquals(2131493691, com.drarenix.appointment.R.id.back_order);
	}
}
