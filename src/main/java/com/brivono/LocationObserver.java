/*
 * Observer base that sorts each emitted location into success or failure for subclasses.
 * Subclasses override onLocationSuccess (or onReceiveLocation) and onLocationFailed (or
 * onLocationError); the latter names default to doing nothing.
 */
package com.brivono;

import android.text.TextUtils;

import com.baidu.location.BDLocation;

import happy.util.EmptyUtils;

import io.reactivex.Observer;

public abstract class LocationObserver implements Observer {

    @Override
    public void onNext(Object o) {
        // Each emitted item must be a BDLocation; any other type throws ClassCastException here.
        BDLocation bdLocation = (BDLocation) o;
        handleLocation(bdLocation);
    }

    public void handleLocation(BDLocation location) {
        String fail = "";
        if (EmptyUtils.isNotEmpty(location)) {
            String locTypeDescription = location.getLocTypeDescription();
            // Success means a description containing "successful". Otherwise the description,
            // which may be null or empty, is passed as the failure reason, and a null location
            // gives an empty reason.
            if (!TextUtils.isEmpty(locTypeDescription) && locTypeDescription.contains("successful")) {
                location.getProvince();
                location.getCity();
                location.getDistrict();
                location.getLongitude();
                location.getLatitude();
                onLocationSuccess(location);
            } else {
                fail = locTypeDescription;
                onLocationFailed(location, fail);
            }
        } else {
            fail = "";
            onLocationFailed(location, fail);
        }
    }

    public void onLocationSuccess(BDLocation location) {
        onReceiveLocation(location);
    }

    public void onReceiveLocation(BDLocation location) {
    }

    public void onLocationFailed(BDLocation location, String fail) {
        onLocationError(location, fail);
    }

    public void onLocationError(BDLocation location, String fail) {
    }

    @Override
    public void onError(Throwable e) {
        onLocationFailed(null, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
