/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.search.sug.SuggestionSearchOption (the query
 * of a place-name suggestion search).
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

public class SuggestionSearchOption {

	public String mCity;
	public String mKeyword;
	public LatLng mLocation;
	public boolean mCityLimit;
}
