/*
 * Sends usage statistics as HTTP GET requests from one background handler thread. Each public
 * entry point passes an event code to enqueue, which starts the thread on first use and posts a
 * message whose what field is that code. On the handler thread, reportCount builds a query URL
 * from device data, AppStatus fields and the code, then sends it. The static channel and index
 * fields carry extra values for the exception report type.
 */
package happy.counter;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.DeviceUtil;
import happy.util.LogUtil;
import happy.util.UrlBuilder;

import java.net.URLEncoder;

public class StatisticsHelper {

    private static final String TAG = "AppCounter";
    
    /**
     * Created together by initHandler on the first enqueue call, then reused for every later
     * message.
     */
    private static HandlerThread thread;
    private static Handler handler;
    
    /**
     * Written by enqueue before an exception message is posted and read on the handler thread when
     * building the exception URL.
     */
    private static String channel = null;
    private static int index = 0;

    private static void initHandler() {
        thread = new HandlerThread("appcounter");
        thread.start();
        handler = new Handler(thread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                // Catching here means a failed report is only logged rather than throwing out of
                // handleMessage on the looper thread.
                try {
                    super.handleMessage(msg);
                    reportCount(msg);
                } catch (Exception e) {
                    LogUtil.e(TAG, "statistics report failed: " + e);
                }
            }
        };
    }

    private static void reportCount(Message msg) {

        if (AppStatus.MAC == null
                || AppStatus.MAC.equals("")) {
            // 使用应用时，MAC地址为空时不进行统计
            return;
        }

        String mac = AppStatus.MAC;
        String canal = AppConstants.DEFAULT_CODE;
        String series = URLEncoder.encode(new String(DeviceUtil.getSeries().getBytes()));
        String systype = URLEncoder.encode(Build.VERSION.RELEASE);
        String phonebrand = URLEncoder.encode(Build.BRAND);
        String network = URLEncoder.encode(String.valueOf(AppStatus.netType));
        String networkserver = "";
        if (AppStatus.yyShop != null) {
            networkserver = URLEncoder.encode(AppStatus.yyShop);
        }
        String imei = AppStatus.IMEI;
        int what = msg.what;

        String url = UrlBuilder.getCyInfoReturnUrl() + "&type=" + what + "&mac=" + mac
                + "&phone=android" + "&canal=" + canal + "&series=" + series + "&systype="
                + systype + "&phonebrand=" + phonebrand + "&network=" + network + "&networkserver="
                + networkserver + "&imei=" + imei + "&mac_only=" + AppStatus.MAC_ONLY;

        // the message type selects which extra parameters are appended
        switch (what) {
            case 3:
            case 4:
            case 5:
                url += "&idx=" + AppStatus.MYID;
                break;
            case 6:
                long endtime = System.currentTimeMillis();
                // Integer division drops the remainder, e.g. logintime 1,000,000 and now 1,125,500
                // gives time=125 seconds.
                url += "&idx=" + AppStatus.MYID + "&time=" + (endtime - AppStatus.logintime)
                        / 1000;// 创建的id,在线时间
                AppStatus.logintime = 0;// 重置登陆时间
                break;
            case 9:
                String exception = (String) msg.obj;
                // Replaces the whole URL, so the device parameters built above are not sent for
                // this type.
                url = UrlBuilder.getExceptionReportUrl(channel, index, exception);
                break;
            default:
                break;
        }
        
        // The response body is only logged and never parsed.
        ApiRequests.getRequest(url, new EmptyCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtil.e(TAG, responseBody);
                super.onSuccess(responseBody);
            }
        });
    }

    /**
     * Posts a message with what set to the code and no payload, so reportCount uses the generic
     * parameter path.
     */
    public static void count(int index) {
        enqueue(index, null, 0, null);
    }

    /**
     * Like record, recordEvent and report, this only forwards to count.
     */
    public static void onEvent(int index) {
        count(index);
    }

    public static void record(int index) {
        count(index);
    }

    public static void recordEvent(int index) {
        count(index);
    }

    public static void report(int index) {
        count(index);
    }

    private static void enqueue(int index, String channel, int errorType, String msg) {
        if (null == handler) {
            initHandler();
        }
        // A non-null text is sent as the message object, and the two static fields are set before
        // posting so the handler thread can read them.
        if (null != msg) {
            StatisticsHelper.channel = channel;
            StatisticsHelper.index = errorType;
            handler.obtainMessage(index, msg).sendToTarget();
        } else {
            handler.obtainMessage(index).sendToTarget();
        }
    }
}
