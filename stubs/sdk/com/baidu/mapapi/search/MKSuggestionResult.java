/*
 * Stand-in for the Baidu map SDK's MKSuggestionResult (com.baidu.mapapi.search): the answer to a suggestion search,
 * which the app never asks; it appears only in MKSearchListener.
 */
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
