/*
 * Handles a service request to open an activity during a payment. It builds an ACTION_MAIN intent
 * for the given package and class and adds the caller's pid to its extras under "CallingPid". It
 * then starts the intent from the paying task's activity.
 */
package com.alipay.android.app.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import log.Logger;

class PayTaskCallback implements IAlixPayCallback {

    final PayTask payTask;

    PayTaskCallback(PayTask payTask) {
        this.payTask = payTask;
    }

    public IBinder asBinder() {
        return null;
    }

    public void startActivity(String pkg, String cls, int callingPid, Bundle bundle) {
        Logger.info("startActivity, className = " + cls + ", callingPid = " + callingPid);
        
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        // A missing bundle is replaced, so the pid can always be added.
        if (null == bundle)
            bundle = new Bundle();
        try {
            bundle.putInt("CallingPid", callingPid);
            intent.putExtras(bundle);
        } catch (Exception e) {
            Logger.error(e);
        }
        intent.setClassName(pkg, cls);
        // Nothing is launched when the task has no activity.
        if (payTask.activity != null)
            payTask.activity.startActivity(intent);
    }
    
}
