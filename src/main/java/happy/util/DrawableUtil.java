package happy.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Tests on drawables.
 */
public class DrawableUtil {
    /** No drawable, or one that draws nothing (a fully transparent colour). */
    public static boolean isEmpty(Drawable drawable) {
        if (drawable == null) return true;
        return drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getAlpha() == 0;
    }
}
