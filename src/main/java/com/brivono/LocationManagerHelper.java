/*
 * Entry point for the Rx location requests: getLocation reuses a successful last fix of the
 * shared locator before asking for a fresh one, startLocation always asks for a fresh fix.
 */
package com.brivono;

import android.content.Context;

import com.baidu.location.BDLocation;

import io.reactivex.Observable;

public class LocationManagerHelper {

    private static final LocationManagerHelper INSTANCE = new LocationManagerHelper();

    public static LocationManagerHelper getInstance() {
        return INSTANCE;
    }

    public Observable<BDLocation> getLocation(Context context) {
        return Observable.create(new LastLocationOnSubscribe(context));
    }

    public Observable<BDLocation> startLocation(Context context) {
        return Observable.create(new OneShotLocationSubscribe(context));
    }
}
