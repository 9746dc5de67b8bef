/*
 * Dialog button handler for the APK update. With external storage mounted, it passes an APK that
 * is already downloaded to downloadApk(false) or else starts a download; otherwise it shows the
 * storage error. Every call goes to static HostActivity members, not to the stored owner.
 */
package happy.util;

import android.content.DialogInterface;
import android.os.Environment;

class StorageCheckClickListener implements DialogInterface.OnClickListener {

    final HostActivity owner;
    StorageCheckClickListener(HostActivity actHost){
        owner = actHost;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

        if(Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)){
            if(HostActivity.isApkDownloaded()){// 判断APK是否已经下载
                HostActivity.downloadApk(false);
            }else{
                HostActivity.startDownload();// 开始下载
            }
            return;
        }else{
            HostActivity.showStorageError();
        }
    }
}
