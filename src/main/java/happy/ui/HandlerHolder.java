/*
 * Wraps a Handler that holds its Activity and callback only through weak references, so a queued
 * message cannot keep either alive. Each message is forwarded to the callback only while both are
 * still reachable. The holder hands the handler out and drops its own strong reference on release.
 * The Handler is bound to the looper of the thread that constructs it.
 */
package happy.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import happy.util.LogUtil;

import java.lang.ref.WeakReference;

public class HandlerHolder {
    WeakHandler handler;

    public HandlerHolder(Activity context, MessageCallback callback) {
        handler = new WeakHandler(context, callback);
    }

    public Handler getHandler() {
        return handler;
    }

    public void release() {
        // After this, getHandler returns null, but messages already queued still reach
        // handleMessage because each Message keeps its target handler.
        handler = null;
    }

    public static class WeakHandler extends Handler {
        WeakReference<Activity> activityRef;
        WeakReference<MessageCallback> callbackRef;

        public WeakHandler(Activity context, MessageCallback callback) {
            activityRef = new WeakReference<>(context);
            callbackRef = new WeakReference<>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity context = activityRef.get();
            MessageCallback callback = callbackRef.get();
            // Messages that arrive after the Activity or callback was collected are dropped
            // silently.
            if (context == null || callback == null || msg == null) {
                return;
            }
            // Exceptions thrown by the callback are logged here and do not propagate into the
            // Looper.
            try {
                LogUtil.info("handler nCommand: " + msg.what);
                callback.onMessage(msg);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    public interface MessageCallback {
        void onMessage(Message msg);
    }
}
