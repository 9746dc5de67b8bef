package happy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import happy.exception.ImagePathException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files of the app: the folder to keep them in, reading and writing them.
 */
public class FileUtil {

    /**
     * The folder for images, made if missing: sdDir under the external storage when it is mounted,
     * else internalDir. Ends with "/".
     */
    public static String getIconDir(String sdDir, String internalDir) throws ImagePathException {
        String dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getAbsolutePath() + sdDir : internalDir;
        if (dir == null) throw new ImagePathException("no folder for images");
        if (!dir.endsWith("/")) dir += "/";
        File file = new File(dir);
        if (!file.isDirectory() && !file.mkdirs()) {
            throw new ImagePathException("cannot make " + dir);
        }
        return dir;
    }

    public static String getSavePath(String sdDir, String internalDir) throws ImagePathException {
        return getIconDir(sdDir, internalDir);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return FileUriUtil.getPathFromUri(context, uri);
    }

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Writes the bitmap as JPEG to path; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.printException(e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
