/*
 * Converts a size to whole pixels using the system display metrics. Each constant applies its own
 * scaling rule.
 */
package happy.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public enum PixValue {
    dip {
        @Override
        public int valueOf(float pixInDip) {
            // For example, density 2.0 and 10 give 20.
            return Math.round(displayMetrics.density * pixInDip);
        }
    },sp {
        @Override
        public int valueOf(float pixInDip) {
            return Math.round(displayMetrics.scaledDensity * pixInDip);
        }
    },font {
        @Override
        public int valueOf(float pixInDip) {
            // Exact density matches choose the correction. At 1.5, 14 gives 21 + 1 = 22; 2.0 needs
            // no correction. At 3.0, 14 gives 42 - 12 = 30, and a result below 10 becomes 12 (7
            // gives 9, so 12). Any other density subtracts 5 (1.0 with 14 gives 9).
            if(displayMetrics.density == 1.5){
                return Math.round(displayMetrics.density * pixInDip) + 1;
            }else if(displayMetrics.density == 2.0f){
                return Math.round(displayMetrics.density * pixInDip);
            }else if(displayMetrics.density == 3.0f){
                int px = Math.round(displayMetrics.density * pixInDip) - 12;
                if(px < 10){
                    px = 12;
                }
                return px;
            }else{
                return Math.round(displayMetrics.density * pixInDip) - 5;
            }
        }
    };
    public abstract int valueOf(float pixInDip);
    /**
     * Taken once at class initialization from Resources.getSystem(). It is public and non-final,
     * so callers can replace it.
     */
    public static DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
}
