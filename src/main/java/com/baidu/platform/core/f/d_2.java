/*
 * Turns a SuggestionSearchOption into request parameters when constructed: keyword as q, city as
 * region, an optional location, and city_limit as the text true or false. It also adds fixed from
 * and output values. The overridden a(c_2) returns msg.d() unchanged.
 */
package com.baidu.platform.core.f;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.baidu.platform.base.e;
import com.baidu.platform.domain.c_2;

public class d_2 extends e {
	public d_2(SuggestionSearchOption options) {
		super();
		a(options);
	}

	private void a(SuggestionSearchOption options) {
		this.a.a("q", options.mKeyword);
		this.a.a("region", options.mCity);
		if (options.mLocation != null) {
			LatLng ll = new LatLng(options.mLocation.latitude, options.mLocation.longitude);
			// When the SDK uses GCJ02, the point is first converted to Baidu coordinates and then
			// sent as "lat,lng".
			if (SDKInitializer.getCoordType() == CoordType.GCJ02) {
				ll = CoordTrans.gcjToBaidu(ll);
			}
			this.a.a("location", ll.latitude + "," + ll.longitude);
		}
		if (options.mCityLimit) {
			this.a.a("city_limit", "true");
		} else {
			this.a.a("city_limit", "false");
		}
		this.a.a("from", "android_map_sdk");
		this.a.a("output", "json");
	}

	@Override
	public String a(c_2 msg) {
		return msg.d();
	}
}
