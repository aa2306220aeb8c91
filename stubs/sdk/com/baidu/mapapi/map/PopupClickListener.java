/*
 * Stand-in for the Baidu map SDK's PopupClickListener (com.baidu.mapapi.map): what a
 * PopupOverlay calls when its popup is clicked.
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
