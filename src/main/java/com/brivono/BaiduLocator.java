/*
 * Process-wide wrapper around one Baidu LocationClient that hands out single-fix requests. Callers
 * get the shared instance and call requestLocation with a listener. That listener receives the
 * first delivered fix, after which the wrapper detaches its own listener and stops the client.
 * getLastLocation reads the client's cached fix without starting it.
 */
package com.brivono;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocator {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static BaiduLocator instance;
    private LocationClient client;
    private LocationClientOption clientOption;

    private BaiduLocator(Context context) {
        client = new LocationClient(context);
        client.setLocOption(buildOption());
    }

    public static BaiduLocator getInstance(Context context) {
        if (instance == null) {
            synchronized (BaiduLocator.class) {
                if (instance == null) {
                    // The application context is kept so the singleton does not hold an Activity,
                    // and the Context passed by any later caller is ignored.
                    instance = new BaiduLocator(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void requestLocation(final BDAbstractLocationListener listener) {
        BDAbstractLocationListener oneTimeListener = new EmptyLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                listener.onReceiveLocation(location);
                // unregister also stops the client, so each request leaves the client stopped
                // until the next start.
                unregister(this);
            }
        };
        client.registerLocationListener(oneTimeListener);
        // A client that is already running is restarted so that a fresh fix is triggered.
        if (!client.isStarted()) {
            client.start();
        } else {
            client.restart();
        }
    }

    private LocationClientOption buildOption() {
        // The option is built once and then cached in clientOption.
        if (clientOption == null) {
            clientOption = new LocationClientOption();
            clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            clientOption.setCoorType("bd09ll");
            clientOption.setOpenGps(true);
            clientOption.setLocationNotify(true);
            clientOption.setIgnoreKillProcess(true);
            clientOption.SetIgnoreCacheException(false);
            clientOption.setIsNeedAddress(true);
            clientOption.setNeedDeviceDirect(false);
            clientOption.setIsNeedLocationDescribe(true);
            clientOption.setIsNeedLocationPoiList(true);
        }
        return clientOption;
    }

    private void unregister(BDAbstractLocationListener listener) {
        if (client != null) {
            client.unRegisterLocationListener(listener);
            client.stop();
        }
    }

    public BDLocation getLastLocation() {
        return client.getLastKnownLocation();
    }

    public static class EmptyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
        }
    }
}
