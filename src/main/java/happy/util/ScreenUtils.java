package happy.util;

import android.content.Context;

/**
 * The screen's size.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }
}
