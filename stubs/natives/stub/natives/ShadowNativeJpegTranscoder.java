/*
 * Stand-in for Fresco's native library libnative-imagetranscoder behind
 * com.facebook.imagepipeline.nativecode.NativeJpegTranscoder, which cannot run on this host: a JPEG picture asked for at a
 * smaller size or turned is decoded, scaled by scaleNumerator/8, rotated and encoded again as JPEG with the host's Bitmap.
 */
package stub.natives;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;
import java.io.OutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.facebook.imagepipeline.nativecode.NativeJpegTranscoder", isInAndroidSdk = false)
public class ShadowNativeJpegTranscoder {

    @Implementation
    protected static void nativeTranscodeJpeg(InputStream in, OutputStream out, int rotationAngle, int scaleNumerator, int quality) {
        Bitmap picture = BitmapFactory.decodeStream(in);
        Matrix m = new Matrix();
        m.postScale(scaleNumerator / 8f, scaleNumerator / 8f);
        m.postRotate(rotationAngle);
        Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), m, true).compress(Bitmap.CompressFormat.JPEG, quality, out);
    }
}
