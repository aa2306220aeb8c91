/*
 * Stand-in for the Baidu map SDK's MKDrivingRouteResult (com.baidu.mapapi.search): the answer to a driving route search,
 * which the app never asks; it appears only in MKSearchListener.
 */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
