package happy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * 截图/背景图处理
 */
public class ScreenshotUtils {

    /**
     * 把图片模糊（缩小到 1/12 再放大）后设为 view 的背景
     */
    public static void applyBlurBackground(Bitmap bitmap, View view, Context context) {
        if (bitmap == null || view == null) return;
        int width = Math.max(1, bitmap.getWidth() / 12);
        int height = Math.max(1, bitmap.getHeight() / 12);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        view.setBackground(new BitmapDrawable(context.getResources(), blurred));
    }
}
