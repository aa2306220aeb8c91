/*
 * Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map): what MapView.getOverlays()
 * holds. Nothing is drawn here.
 */
package com.baidu.mapapi.map;

public class Overlay {
}
