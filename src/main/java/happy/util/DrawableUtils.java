package happy.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawables built in code.
 */
public class DrawableUtils {
    /** A rounded rectangle filled with one colour and outlined with another (sizes in dp, colours as "#rrggbb"). */
    public static GradientDrawable createStrokedDrawable(int radiusDp, String fillColor, String strokeColor, int strokeWidthDp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radiusDp * density);
        drawable.setColor(Color.parseColor(fillColor));
        drawable.setStroke((int) (strokeWidthDp * density + 0.5f), Color.parseColor(strokeColor));
        return drawable;
    }
}
