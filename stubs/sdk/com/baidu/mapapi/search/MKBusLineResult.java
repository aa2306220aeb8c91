/*
 * Stand-in for the Baidu map SDK's MKBusLineResult (com.baidu.mapapi.search): the answer to a bus line search,
 * which the app never asks; it appears only in MKSearchListener.
 */
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
