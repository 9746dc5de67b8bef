/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer; only the coordinate type the
 * SDK works in is provided (Baidu's own BD09LL, as nothing sets another).
 */
package com.baidu.mapapi;

public class SDKInitializer {

	private static CoordType coordType = CoordType.BD09LL;

	public static CoordType getCoordType() {
		return coordType;
	}
}
