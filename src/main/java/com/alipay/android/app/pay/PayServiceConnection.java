/*
 * Delivers the bound MspService to a waiting PayTask. On connect it stores the interface in
 * alixPay and wakes doInBackground; on disconnect it clears that reference.
 */
package com.alipay.android.app.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import log.Logger;

class PayServiceConnection implements ServiceConnection {
    
    final PayTask payTask;
    
    PayServiceConnection(PayTask payTask) {
        this.payTask = payTask;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (payTask.lock) {
            payTask.alixPay = IAlixPay$Stub.asInterface(service);
            Logger.debug("serviceConnected");
            // Notifying while holding the lock pairs with the wait in doInBackground.
            payTask.lock.notify();
        }
    }

    public void onServiceDisconnected(ComponentName name) {
        payTask.alixPay = null;
    }

}
