/*
 * Maps one traffic record JSON object to plate, code and type fields, and derives cityCodeId from
 * the first letter of the city code.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class TrafficRecordData implements Serializable {
	public int carTypeId;
	public String carType;
	/**
	 * Default plate prefix; the parser replaces it with the carnumlan value, or an empty string
	 * when that key is absent.
	 */
	public String carNumLan = "闽";
	public String carNum;
	public String carCode;
	public int cityCodeId;
	public String cityCode;

	public static TrafficRecordData parseTrafficRecordData(JSONObject json) {
		TrafficRecordData data = new TrafficRecordData();
		data.carNumLan = json.optString("carnumlan");
		data.cityCode = json.optString("citycode");
		data.carNum = json.optString("carnum");
		data.carCode = json.optString("carcode");
		// Only carTypeId is filled from cartype; the parser leaves carType unset.
		data.carTypeId = json.optInt("cartype");
		char[] chars = data.cityCode.toCharArray();
		// Letters A to O map to 0 to 14 in order, e.g. "C" gives 2. An empty city code switches on
		// a space. Any unmatched first character, including lowercase, leaves cityCodeId at 0, the
		// same value as A.
		switch (chars.length > 0 ? chars[0] : ' ') {
		case 'A':
			data.cityCodeId = 0;
			break;
		case 'B':
			data.cityCodeId = 1;
			break;
		case 'C':
			data.cityCodeId = 2;
			break;
		case 'D':
			data.cityCodeId = 3;
			break;
		case 'E':
			data.cityCodeId = 4;
			break;
		case 'F':
			data.cityCodeId = 5;
			break;
		case 'G':
			data.cityCodeId = 6;
			break;
		case 'H':
			data.cityCodeId = 7;
			break;
		case 'I':
			data.cityCodeId = 8;
			break;
		case 'J':
			data.cityCodeId = 9;
			break;
		case 'K':
			data.cityCodeId = 10;
			break;
		case 'L':
			data.cityCodeId = 11;
			break;
		case 'M':
			data.cityCodeId = 12;
			break;
		case 'N':
			data.cityCodeId = 13;
			break;
		case 'O':
			data.cityCodeId = 14;
			break;
		}
		return data;
	}

}
