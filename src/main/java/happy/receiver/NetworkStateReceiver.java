/*
 * Reacts to connectivity broadcasts by checking Wi-Fi first and then mobile. It sets
 * CommonUtils.counter to 11 for Wi-Fi, 22 for mobile or 0 for neither. Each case posts a
 * MessageEvent (1026 when connected, 1025 when not) and a HallSocketEvent 1288 whose result is 1
 * or -1. On Wi-Fi, a background thread resolves each name in AppStatus.domainArray into
 * AppStatus.videoIpHashMap. On mobile, a background thread stores CommonUtils.checkHostLine in
 * AppStatus.yyShopCurrent. Because Wi-Fi is tested first, it wins when both networks report
 * connected.
 */
package happy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import happy.application.AppStatus;
import happy.entity.MessageEvent;
import happy.room.HallSocketEvent;
import happy.util.CommonUtils;
import happy.util.LogUtil;

import java.net.InetAddress;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without Wi-Fi returns null info. That gives a null state, which never equals
        // CONNECTED, so control falls through to the mobile checks.
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

        if (NetworkInfo.State.CONNECTED == wifi) {
            CommonUtils.counter = 11;
            EventBus.getDefault().post(new MessageEvent(1026));

            HallSocketEvent ev=new HallSocketEvent(1288);
            ev.setResult(1);
            EventBus.getDefault().post(ev);


            LogUtil.print("网络是WIFI");
            // getByName does a blocking DNS lookup, so the lookups run on their own thread and
            // onReceive returns without waiting for them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (AppStatus.domainArray.size() > 0) {
                        for (int i = 0; i < AppStatus.domainArray.size(); i++) {
                            try {
                                InetAddress inetAddress = InetAddress.getByName(AppStatus.domainArray.get(i));
                                // An existing mapping is kept. Only domains with no address, or
                                // with a null one, get the newly resolved address.
                                if (AppStatus.videoIpHashMap.get(AppStatus.domainArray.get(i)) == null) {
                                    AppStatus.videoIpHashMap.put(AppStatus.domainArray.get(i), inetAddress.getHostAddress());
                                }
                            } catch (Exception e) {
                                if (AppStatus.domainArray.size() - 1 >= i) {
                                    AppStatus.videoIpHashMap.put(AppStatus.domainArray.get(i), null);
                                }
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        } else {
            NetworkInfo mobileInfo;
            // A null result means the device has no mobile network type. That goes to the
            // disconnected branch at the bottom.
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {

                mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State mobile = mobileInfo.getState();

                if (NetworkInfo.State.CONNECTED == mobile) {
                    CommonUtils.counter = 22;
                    EventBus.getDefault().post(new MessageEvent(1026));

                    HallSocketEvent ev=new HallSocketEvent(1288);
                    ev.setResult(1);
                    EventBus.getDefault().post(ev);


                    LogUtil.print("网络是2G/3G");
                    // The host check runs off the receiver's thread, and its result is written
                    // straight into the shared static field.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AppStatus.yyShopCurrent = CommonUtils.checkHostLine(context);
                        }
                    }).start();
                } else {
                    // Mobile exists but is not connected. This sends the same disconnected signals
                    // as the no-mobile branch below.
                    CommonUtils.counter = 0;

                    EventBus.getDefault().post(new MessageEvent(1025));

                    HallSocketEvent ev=new HallSocketEvent(1288);
                    ev.setResult(-1);
                    EventBus.getDefault().post(ev);

                }
            } else {
                CommonUtils.counter = 0;

                EventBus.getDefault().post(new MessageEvent(1025));

                HallSocketEvent ev=new HallSocketEvent(1288);
                ev.setResult(-1);
                EventBus.getDefault().post(ev);

            }
        }
    }

}
