/*
 * Puts an image for sharing at one fixed file, share_image.jpg, in the image directory given by
 * the Fresco helper, and returns its absolute path. The image comes either from a local file that
 * is copied or from a URL downloaded with OkHttp. Each call overwrites the same file.
 * compressImage decodes an image with power-of-two subsampling and returns it encoded as JPEG
 * bytes.
 */
package happy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class ShareImageUtils {
    private  static final String SHARE_IMAGE_NAME = "share_image.jpg";

    /**
     * 获取分享图片的本地路径
     * @param context context
     * @param path 网络地址或者本地路径
     * @return 本地路径
     * @throws Exception 
     */
    public static String getShareImagePath(Context context, String path) throws Exception {
        File shareImageFile = getShareImageFile(context);
        String result;
        // An existing local path wins. Anything else must parse as an http or https URL, or the
        // call is rejected.
        if (new File(path).exists()) {
            result = copyFile(new File(path), shareImageFile);
        } else if (HttpUrl.parse(path) == null) {
            throw new IllegalArgumentException("Please input a file path or http url");
        } else {
            result = downloadImage(path, shareImageFile);
        }
        return result;
    }

    private static String downloadImage(String url, File file) throws IOException {
        // execute() is synchronous and blocks the calling thread until the response headers
        // arrive.
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A non-2xx reply throws before the file is opened, so the previous share image stays
            // in place.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response.code());
            }
            // Okio.sink replaces the file's content rather than appending to it.
            BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
            try {
                bufferedSink.writeAll(response.body().source());
            } finally {
                bufferedSink.close();
            }
        } finally {
            // The response is closed even when writing the file fails.
            response.close();
        }
        return file.getAbsolutePath();
    }

    private static File getShareImageFile(Context context) {
        File cacheDir = com.facebook.fresco.helper.utils.FileUtils.getImageDownloadDir(context);
        return new File(cacheDir, SHARE_IMAGE_NAME);
    }


    /**
     * Copies in 4 KB chunks, then closes both streams. The output stream is closed even if closing
     * the input throws.
     */
    private static void copyStream(InputStream in, OutputStream os) throws IOException {
        byte[] bytes = new byte[1024 * 4];
        int len;
        try {
            while (-1 != (len = in.read(bytes))) {
                os.write(bytes, 0, len);
            }
            os.flush();
        } finally {
            try {
                in.close();
            } finally {
                os.close();
            }
        }
    }

    private static String copyFile(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream os;
        try {
            // append is false, so the target is overwritten. If it cannot be opened, the input
            // stream is closed before the exception is rethrown.
            os = new FileOutputStream(to, false);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        copyStream(in, os);
        return to.getAbsolutePath();
    }

    public static byte[] compressImage(String filePath, int maxLength, int minKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // The sample size doubles until both sides fit within maxLength. For 4000×3000 with
        // maxLength 1000 it goes 1, 2, 4, and the bitmap decodes at 1000×750.
        while (height / inSampleSize > maxLength || width / inSampleSize > maxLength) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmapRes = BitmapFactory.decodeFile(filePath, options);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapRes.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // If the quality-100 output has more than minKb bytes, it is discarded and the bitmap is
        // encoded again at quality 90.
        if (baos.size() > minKb) {
            baos.reset();
            bitmapRes.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        }
        // The JPEG bytes are already in baos, so the bitmap's pixels can be freed before
        // returning.
        bitmapRes.recycle();

        return baos.toByteArray();
    }
}
