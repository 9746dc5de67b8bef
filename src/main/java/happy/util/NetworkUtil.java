/*
 * Reports connectivity from the mobile and Wi-Fi network states; only DISCONNECTED counts as
 * unavailable, so CONNECTING or other states still return true.
 */
package happy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static boolean isNetworkAvailable(Context cxt) {
		ConnectivityManager manager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// Devices without a mobile network report null here, and then Wi-Fi alone decides.
		if (null == mobile) {
			if (wifi.getState().equals(NetworkInfo.State.DISCONNECTED)) {
				return false;
			}
		} else {
			if (mobile.getState().equals(NetworkInfo.State.DISCONNECTED) && wifi.getState().equals(NetworkInfo.State.DISCONNECTED)) {
				
				return false;
			}
		}
		return true;
	}
}
