/*
 * Wraps a single date string from JSON; the parser returns null when "date" is missing, so callers
 * can drop that entry.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarData implements Serializable {

	private static final long serialVersionUID = -2970168383900257551L;

	public String date;// "2014-04-01",

	public static CalendarData parseCalendarData(JSONObject json) {
		CalendarData data = null;
		try {
			data = new CalendarData();
			data.date = json.getString("date");
		} catch (JSONException e) {
			e.printStackTrace();
			data = null;
		}

		return data;
	}
}
