/*
 * Tests the community property screens as a user whose login file is rewritten before each test.
 * Each of the main screen's three tiles starts its own screen. The community list loads five rows,
 * searches by name, binds and unbinds a community, takes one back from the chooser and opens the
 * mobile setting screen. The notice list shows the bound community's two notices and opens one.
 */
package com.drarenix.weather.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertyListData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.career.CityTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubserver.CityService;

@RunWith(RobolectricTestRunner.class)
public class PropertyTest extends CityTestSupport {

	@Before
	public void logIn() {
		// Deleted first so no login left by an earlier test carries over; the new file holds only
		// the mobile.
		new File(UserBean.FILE_CACHE_LOGIN).delete();
		UserBean user = new UserBean();
		user.mobile = "13800000001";
		user.save(UserBean.FILE_CACHE_LOGIN);
	}

	@Test
	public void theMainScreenOpensItsServices() {
		PropertyMainActivity main = start(PropertyMainActivity.class, new Intent().putExtra("id", "9").putExtra("title", "社区物业"));
		assertEquals("社区物业", text(main, R.id.title_text));
		int[] tiles = { R.id.property_main_search_view, R.id.property_main_announce_view, R.id.property_main_change_view };
		Class<?>[] screens = { PropertySearchActivity.class, PropertyAnnounceListActivity.class, PropertyListActivity.class };
		// Each tile and the screen it opens share an index in the two arrays.
		for (int i = 0; i < 3; i++) {
			click(main, tiles[i]);
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void communitiesAreFoundByNameAndBoundAndUnboundForTheNumber() throws Exception {
		PropertyListActivity list = start(PropertyListActivity.class, new Intent());
		waitFor(() -> list.listAdapter != null && list.listAdapter.getCount() == 5);
		((EditText) list.findViewById(R.id.property_search_edit)).setText("湖里 人家");
		click(list, R.id.property_search_btn);
		waitFor(() -> list.listAdapter.getCount() == 0);
		// The name is sent as typed, inner space included, in the latest server log entry.
		assertEquals("湖里 人家", server.log.get(server.log.size() - 1).param("name"));
		((EditText) list.findViewById(R.id.property_search_edit)).setText("中华城");
		click(list, R.id.property_search_btn);
		waitFor(() -> list.listAdapter.getCount() == 1);
		// Held before the click so its Binding flag can be checked after the toggle.
		PropertyListData row = (PropertyListData) list.listAdapter.listBean.list.get(0);
		// Clicking the row toggles its binding: this click binds the community to the user and the
		// next one unbinds it, as the server's binding map shows.
		list.listView.performItemClick(null, 1, 0);
		waitFor(() -> CityService.BINDINGS.get("13800000001").contains("3502030201"));
		assertTrue(row.Binding);
		list.listView.performItemClick(null, 1, 0);
		waitFor(() -> !CityService.BINDINGS.get("13800000001").contains("3502030201"));

		click(list, R.id.property_choose_view);
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(PropertyChooseActivity.class.getName(), chooser.getComponent().getClassName());
		// Feeds back what the chooser sets: result code 1410, the pick positions, and the
		// community's name and code.
		shadowOf(list).receiveResult(chooser, 1410, new Intent().putExtra("OnClickSign", new int[] { 1, 1, 2 })
				.putExtra("Name", "鹭江新城").putExtra("Code", "3502030102"));
		waitFor(() -> list.listAdapter.getCount() == 1
				&& "鹭江新城".equals(((PropertyListData) list.listAdapter.listBean.list.get(0)).CommunityName));

		click(list, R.id.property_set_view);
		assertEquals(PropertySetMobileActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// Also starts the mobile setting screen directly, so its setup runs.
		start(PropertySetMobileActivity.class, new Intent());
	}


	@Test
	public void theNoticesOfTheBoundCommunityOpenOneByOne() throws Exception {
		PropertyAnnounceListActivity notices = start(PropertyAnnounceListActivity.class, new Intent());
		waitFor(() -> notices.announceAdapter != null && notices.announceAdapter.getCount() == 2);
		// The change button shows the bound community's name.
		assertEquals("海景花园", notices.changeButton.getText().toString());
		notices.announceList.performItemClick(null, 1, 0);
		Intent open = shadowOf(notices).getNextStartedActivity();
		assertEquals("101", open.getStringExtra("ID"));
		PropertyAnnounceDetailActivity detail = start(PropertyAnnounceDetailActivity.class, open);
		waitFor(() -> "停水通知".equals(text(detail, R.id.property_announce_detail_title_text)));
	}

}
