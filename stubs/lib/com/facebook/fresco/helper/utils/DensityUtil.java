// Stand-in for fresco-helper (com.facebook.fresco.helper, hpdx), which no Maven registry serves:
// dp to pixel conversion.
package com.facebook.fresco.helper.utils;

import android.content.Context;

public class DensityUtil {

    public static int dipToPixels(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
