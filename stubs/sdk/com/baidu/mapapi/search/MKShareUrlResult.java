/*
 * Stand-in for the Baidu map SDK's MKShareUrlResult (com.baidu.mapapi.search): the answer to a share URL request,
 * which the app never asks; it appears only in MKSearchListener.
 */
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
