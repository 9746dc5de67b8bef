/*
 * Handles messages for the exchange screen: message 1 carries the exchanged amount, which is
 * broadcast in a "coinbag" intent before the screen closes.
 */
package happy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import happy.util.LogUtil;

@SuppressLint("HandlerLeak")
class ExchangeHandler extends Handler {
    final ExchangePropsActivity activity;

    ExchangeHandler(ExchangePropsActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                LogUtil.info("ExchangePropsActivity", "发送兑换道具广播");
                Intent it = new Intent("coinbag");
                // msg.obj must hold text that parses as an int, or Integer.valueOf throws
                // NumberFormatException here.
                it.putExtra("num", Integer.valueOf(msg.obj.toString()));
                activity.sendBroadcast(it);
                activity.finish();

            default:
                super.handleMessage(msg);
        }
    }
}
