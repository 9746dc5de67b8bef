/*
 * Dialog button handler that forces a fresh APK download. With external storage mounted, it
 * deletes any file already downloaded and starts the download; otherwise it shows the storage
 * error.
 */
package happy.util;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

final class DeleteApkClickListener implements DialogInterface.OnClickListener{
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {

            if (HostActivity.isApkDownloaded()) {// 判断APK是否已经下载
                // apkName is rebuilt from versionCode before the delete. For example, versionCode
                // 5 gives Happy88V5_277_0.apk in the app's own external files folder.
                HostActivity.apkName = "Happy88V" + HostActivity.versionCode + "_277_0.apk";
                File file = new File(HostActivity.context.getExternalFilesDir(null)
                        + "/" + HostActivity.apkName);
                file.delete();
            }
            // Runs whether or not a file existed, so both cases lead to a new download.
            HostActivity.startDownload();
        } else {
            HostActivity.showStorageError();
        }
    }
}
