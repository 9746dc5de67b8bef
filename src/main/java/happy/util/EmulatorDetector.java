/*
 * Tells an emulator from a device by the build fields and the telephony the system reports.
 * detect returns 0 on a device, otherwise the number of the first sign found:
 * 1 a generic build fingerprint, 2 an emulator model or product name, 3 the goldfish/ranchu
 * hardware, 4 an all-zero device id.
 */
package happy.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class EmulatorDetector {

	public int detect(Context context) {
		if (startsWith(Build.FINGERPRINT, "generic") || startsWith(Build.FINGERPRINT, "unknown")) {
			return 1;
		}
		if (contains(Build.MODEL, "google_sdk") || contains(Build.MODEL, "Emulator")
				|| contains(Build.MODEL, "Android SDK built for") || "sdk".equals(Build.PRODUCT)
				|| "google_sdk".equals(Build.PRODUCT)) {
			return 2;
		}
		if ("goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)) {
			return 3;
		}
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm == null ? null : tm.getDeviceId();
			if (deviceId != null && deviceId.matches("0+")) {
				return 4;
			}
		} catch (Exception e) {
			// no permission to read the device id: no sign
		}
		return 0;
	}

	private static boolean startsWith(String value, String prefix) {
		return value != null && value.startsWith(prefix);
	}

	private static boolean contains(String value, String part) {
		return value != null && value.contains(part);
	}
}
