package happy.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's mobile network operator.
 */
public class PhoneInfo {
    private final TelephonyManager telephonyManager;

    public PhoneInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The name of the SIM's operator, or of the network's when the SIM names none; "" without a phone. */
    public String getCarrierName() {
        if (telephonyManager == null) return "";
        String name = telephonyManager.getSimOperatorName();
        if (name == null || name.length() == 0) {
            name = telephonyManager.getNetworkOperatorName();
        }
        return name == null ? "" : name;
    }
}
