/*
 * Builds a map from each device contact's display name to that contact's phone numbers, joined by
 * commas, using the Android contacts provider. The outer cursor walks every contact. For each
 * contact flagged as having a phone number, a second query fetches its numbers by contact id.
 */
package org.drarenix.utils.function;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ContractUtils {

	private ContractUtils() {
	}

	/**
	 * 获取本机联系人信息
	 * 
	 * @param context
	 * @return
	 */
	public static Map getContracts(Context context) {
		Map map = new HashMap();
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		if (cursor.moveToFirst()) {
			int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
			int username = cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			int phone;
			do {
				// usernameStr receives the contact _ID, which filters the phone query below, and
				// phoneName receives the display name used as the map key.
				String usernameStr = cursor.getString(idIndex);
				String phoneName = cursor.getString(username);
				phone = cursor
						.getInt(cursor
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				// Contacts whose HAS_PHONE_NUMBER is 0 never enter the map.
				if (phone > 0) {
					List phoneNumList = new ArrayList();
					// 查询联系人电话
					Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + usernameStr, null, null);
					if (phones.moveToFirst()) {
						do {
							String phoneStr = phones.getString(phones
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							phoneNumList.add(phoneStr);
						} while (phones.moveToNext());
					}
					phones.close();
					// Contacts sharing a display name overwrite each other, so only the last one's
					// numbers remain. For example, numbers 123 and 456 are stored as "123,456".
					map.put(phoneName,
							StringUtils.defaultString(
									StringUtils.join(phoneNumList, ","), ""));
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		return map;
	}
}
