/*
 * Runs a payment request against MspService in the background and reports success or failure to a
 * listener on the UI thread. doInBackground binds the service and waits on lock until
 * PayServiceConnection sets alixPay and notifies. It then registers PayTaskCallback, sends the
 * order, unregisters the callback and always unbinds. The raw result string becomes a PayResult,
 * and its resultStatus decides which listener method onPostExecute calls.
 */
package com.alipay.android.app.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;

import com.alipay.android.app.MspService;
import log.Logger;

/**
 * 调用MSP的实现类
 */
public class PayTask extends AsyncTask<String, Void, PayResult> {

    Activity activity;

    private PayTask$OnPayListener onPayListener;

    /**
     * PayServiceConnection assigns alixPay and calls notify while holding this same monitor.
     */
    Object lock = new Object();
    IAlixPay alixPay = null;
    private IAlixPayCallback callback;

    private ServiceConnection serviceConnection;

    /**
     * 构造此对象
     */
    public PayTask(Activity activity, PayTask$OnPayListener onPayListener) {
        this.callback = new PayTaskCallback(this);
        this.serviceConnection = new PayServiceConnection(this);
        this.activity = activity;
        this.onPayListener = onPayListener;
    }

    /**
     * 调用支付方法
     */
    public void pay(String order) {
        this.execute(order);
    }

    @Override
    protected PayResult doInBackground(String... arg0) {
        String order = arg0[0];
        String result = null;

        Context c = activity.getApplicationContext();

        // 绑定 MspService
        if (alixPay == null) {
            Intent intent = new Intent(c, MspService.class);
            c.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }

        try {
            synchronized (lock) {
                // Checked under the lock, so a connection that completed before this point is not
                // waited for.
                if (alixPay == null) {
                    // 如果没有绑定成功，则等待
                    lock.wait();
                }
            }

            // The callback is registered only for the duration of the call, so the service can ask
            // this task's activity to open screens during the payment.
            if (callback != null)
                alixPay.registerCallback(callback);
            // Any order with an "http" prefix, including one starting "https", goes to payWithURL;
            // everything else goes to pay.
            if (order.startsWith("http")) {
                result = alixPay.payWithURL(order);
            } else {
                result = alixPay.pay(order);
            }
            Logger.info(result);
            if (callback != null)
                alixPay.unregisterCallback(callback);
        } catch (Exception e) {
            // On any exception the result stays null, and a PayResult is still built from that
            // null.
            Logger.error(e);
        } finally {
            c.unbindService(serviceConnection);
        }

        return new PayResult(result);

    }

    @Override
    protected void onPostExecute(PayResult result) {
        super.onPostExecute(result);
        if (onPayListener != null) {
            // Only a resultStatus equal to "9000" counts as success; any other status goes to
            // onPayFailed.
            if (result == null || !android.text.TextUtils.equals(result.resultStatus, "9000")) {
                onPayListener.onPayFailed(activity, result == null ? "6001" : result.resultStatus, result.memo, result.result);
            } else {
                onPayListener.onPaySuccess(activity, result.resultStatus, result.memo , result.result);
            }
        }
    }
}
