/*
 * Android bound service that logs each lifecycle callback and hands every binding client a new
 * IppBinder, typed as an IppStub, so callers reach it through the invoke transaction. The binder
 * also logs through log(), which writes to logcat only while debugEnabled is true, and
 * debugEnabled starts false.
 */
package org.zenlevan.android.ipp.binder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.zenlevan.android.ipp.binder.ipc.IppStub;

public class IppService extends Service {
    private boolean bindingActive = false;

    @Override
    public void onCreate() {
        log("onCreate()");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        log("onStart(). start id=" + startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        log("onBind()");

        return getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        log("onUnbind()");

        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        log("onRebind()");
        super.onRebind(intent);

    }

    @Override
    public void onDestroy() {
        log("onDestroy()");
        super.onDestroy();
    }


    /**
     * Passes this service in so the binder can share its logger; every call builds a separate
     * binder object.
     */
    private IppStub getBinder() {
        log("get Binder");
        return new IppBinder(this);
    }

    private final static String logTag = "rome_ipp_" + IppService.class.getSimpleName();
    private boolean debugEnabled = false;

    final void log(String str) {
        if (debugEnabled)
            Log.d(logTag, "" + str);
    }

}
