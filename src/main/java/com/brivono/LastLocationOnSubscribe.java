/*
 * Emits one location and then completes. If the shared locator's last known location has a
 * description containing "successful", that location is emitted at once. Otherwise a fresh fix is
 * requested, and whatever location arrives is emitted.
 */
package com.brivono;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;

import happy.util.EmptyUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class LastLocationOnSubscribe implements ObservableOnSubscribe<BDLocation> {

    private final Context context;

    public LastLocationOnSubscribe(Context context) {
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<BDLocation> emitter) throws Exception {
        BDLocation lastKnownLocation = BaiduLocator.getInstance(context).getLastLocation();
        if (EmptyUtils.isNotEmpty(lastKnownLocation)) {
            String locTypeDescription = lastKnownLocation.getLocTypeDescription();
            // A null or empty description, or one without that word, falls through to a new
            // request instead of reusing a stale or failed fix.
            if (!TextUtils.isEmpty(locTypeDescription) && locTypeDescription.contains("successful")) {
                emitter.onNext(lastKnownLocation);
                emitter.onComplete();
                return;
            }
        }

        BaiduLocator.EmptyLocationListener listener = new BaiduLocator.EmptyLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                emitter.onNext(location);
                emitter.onComplete();
            }
        };

        BaiduLocator.getInstance(context).requestLocation(listener);
    }
}
