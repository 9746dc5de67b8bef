/*
 * Asks MspService, off the UI thread, whether a user account exists, and hands the answer to a
 * listener on the UI thread. doInBackground binds the service, blocks on lock until alixPay is
 * set, makes one checkAccountIfExist call and always unbinds. onPostExecute then passes the
 * boolean to onCheckListener. As with any AsyncTask, each instance can be executed only once.
 */
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;

import com.alipay.android.app.MspService;

public class CheckAccountTask extends AsyncTask<String, Void, Boolean> {

    private Activity                         activity;
    private CheckAccountTask$OnCheckListener onCheckListener;

    /**
     * The background thread waits on this monitor until alixPay has been filled in.
     */
    Integer                       lock       = 0;
    IAlixPay                      alixPay    = null;
    private ServiceConnection     serviceConnection;

    /**
     * 构造此对象
     */
    public CheckAccountTask(Activity activity, CheckAccountTask$OnCheckListener onCheckListener) {
        // This connection object, built with a reference to this task, is the one passed to both
        // bindService and unbindService.
        this.serviceConnection = new CheckAccountServiceConnection(this);
        this.activity = activity;
        this.onCheckListener = onCheckListener;
    }

    public void checkAccountIfExist() {
        this.execute("");
    }

    @Override
    protected Boolean doInBackground(String... arg0) {
        boolean result = false;

        Context c = activity.getApplicationContext();

        // 绑定 MspService
        if (alixPay == null) {
            Intent intent = new Intent(c, MspService.class);
            c.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        // Any failure, including an interrupted wait, is only printed and leaves the result false.
        try {
            synchronized (lock) {
                if (alixPay == null) {
                    // 如果没有绑定成功，则等待
                    lock.wait();
                }
            }
            result = alixPay.checkAccountIfExist();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the binding is released even when the call throws.
            c.unbindService(serviceConnection);
        }
        return result;

    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (onCheckListener != null)
            onCheckListener.check(result);
    }

}
