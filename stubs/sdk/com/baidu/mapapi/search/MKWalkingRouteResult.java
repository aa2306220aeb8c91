/*
 * Stand-in for the Baidu map SDK's MKWalkingRouteResult (com.baidu.mapapi.search): the answer to a walking route search,
 * which the app never asks; it appears only in MKSearchListener.
 */
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
