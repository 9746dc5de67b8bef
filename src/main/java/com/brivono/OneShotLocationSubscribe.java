/*
 * Emits one location and then completes. Each subscription asks the shared locator for a fresh
 * fix, with no last-known shortcut, and passes on whatever location arrives, whether successful or
 * not.
 */
package com.brivono;

import android.content.Context;

import com.baidu.location.BDLocation;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class OneShotLocationSubscribe implements ObservableOnSubscribe<BDLocation> {

    private final Context context;

    public OneShotLocationSubscribe(Context context) {
        this.context = context;
    }

    @Override
    public void subscribe(ObservableEmitter<BDLocation> emitter) throws Exception {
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
