/*
 * Stand-in for the Baidu map SDK's MKTransitRouteResult (com.baidu.mapapi.search): the answer to a transit route search,
 * which the app never asks; it appears only in MKSearchListener.
 */
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
