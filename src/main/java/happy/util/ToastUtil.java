package happy.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import happy.application.AppStatus;

/**
 * Short toasts from anywhere (shown on the main thread with the application context).
 */
public class ToastUtil {

    public static void show(final CharSequence text) {
        if (AppStatus.mContext == null || TextUtils.isEmpty(text)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppStatus.mContext, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppStatus.mContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(String text) {
        show((CharSequence) text);
    }

    public static void show(int resId) {
        if (AppStatus.mContext == null) return;
        show(AppStatus.mContext.getString(resId));
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(Object text) {
        show(text == null ? null : String.valueOf(text));
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }
}
