/*
 * Stand-in for the Baidu map SDK's com.baidu.mapsdkplatform.comapi.util.CoordTrans: converts a
 * GCJ-02 coordinate to Baidu's BD-09 with the published conversion formula.
 */
package com.baidu.mapsdkplatform.comapi.util;

import com.baidu.mapapi.model.LatLng;

public class CoordTrans {

	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	public static LatLng gcjToBaidu(LatLng gcj) {
		double x = gcj.longitude;
		double y = gcj.latitude;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
