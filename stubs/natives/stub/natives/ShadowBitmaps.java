/*
 * Stand-in for Fresco's native library libimagepipeline behind com.facebook.imagepipeline.nativecode.Bitmaps, which cannot
 * run on this host: a bitmap's pixels are copied into another of the same size and format (a postprocessor's copy).
 */
package stub.natives;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.imagepipeline.nativecode.Bitmaps", isInAndroidSdk = false)
public class ShadowBitmaps {

    @Implementation
    protected static void nativeCopyBitmap(Bitmap dest, int destStride, Bitmap src, int srcStride, int rows) {
        int[] pixels = new int[src.getWidth() * rows];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), rows);
        dest.setPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), rows);
    }
}
