package com.drarenix.appointment.utils;

import com.drarenix.appointment.BaseApp;

import java.util.Map;

/**
 * Headers of the GetXML calls.
 */
public class MapUtils {

	/** The GetXML service takes the session in the query, so no headers are sent. */
	public static Map getHttpHeadMap(BaseApp baseApp) {
		return null;
	}
}
