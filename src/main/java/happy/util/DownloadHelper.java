/*
 * Starts file downloads through the system DownloadManager and reports when each finishes through
 * a DownloadCallback. downloadFile first asks findExistingDownload for a successful record of the
 * same URL that is younger than EXPIRE_MILLIS and whose local file still exists; if one is found,
 * the callback runs at once with that id. Otherwise it builds a request with a hidden
 * notification, enqueues it and passes the id to registerCompleteListener. That method registers a
 * receiver for the completion broadcast and unregisters it after the first broadcast that carries
 * the matching id. Records that are too old, or whose file is gone, are removed from the download
 * database during the lookup.
 */
package happy.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 文件下载帮助类
 */
public class DownloadHelper {
    //数据库缓存时间过期时间，超过这个值删除历史记录，毫秒
    private static final int EXPIRE_MILLIS = 12* 60 *60*1000;

    /**
     * 下载文件
     *
     * @param savePath       保存位置（如果为null，保存在应用外部files目录的Download目录下）
     * @param fileName       保存的文件名（如果为null，取url最后一段）
     * @param downloadCallback 下载完成回调
     * @return 下载id， ==-1表示下载错误
     */
    public static long downloadFile(Context context, String url, String savePath, String fileName, final DownloadCallback downloadCallback) {
        long downloadId = -1L;
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //判断文件是否已经下载过，如果下载过，直接回调
        downloadId = findExistingDownload(downloadManager, url);
        // A positive id means a reusable finished download. The callback then runs synchronously
        // on the calling thread, nothing is enqueued, and the old id is returned.
        if (downloadId > 0) {
            downloadCallback.onDownloadComplete(downloadManager, downloadId);
        } else {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The system shows no notification for this download.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            if (fileName == null) {
                fileName = url.substring(url.lastIndexOf('/') + 1);
            }
            if (savePath == null) {
                // Saves into the app-specific external files directory, under its Download
                // subdirectory.
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                        fileName);
            } else {
                // setDestinationInExternalPublicDir expects a directory relative to the external
                // storage root, so an absolute path under that root is cut down. With root
                // "/storage/emulated/0", the path "/storage/emulated/0/App/apk" becomes
                // "/App/apk".
                if (savePath.contains(Environment.getExternalStorageDirectory().getPath())) {
                    savePath = savePath.replace(Environment.getExternalStorageDirectory().getPath(), "");
                    Log.e("savePath", savePath);
                }
                request.setDestinationInExternalPublicDir(savePath, fileName);
            }
            downloadId = -1L;
            try {
                downloadId = downloadManager.enqueue(request);
            }catch (SecurityException e){
                // If enqueueing is refused with a SecurityException, the request is retried with a
                // public directory named after the package. A second failure is not caught here
                // and reaches the caller.
                request.setDestinationInExternalPublicDir(context.getPackageName(), fileName);
                downloadId = downloadManager.enqueue(request);
            }catch (Exception e){

            }
            // When downloadId is still -1, this call immediately calls the callback with a null
            // manager and -1.
            registerCompleteListener(context, downloadId, downloadCallback);
        }
        return downloadId;
    }

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param downloadCallback 下载完成回调
     * @return 下载id，当返回-1时表示下载发生错误
     */
    public static long downloadFile(Context context, String url, final DownloadCallback downloadCallback) {
        return downloadFile(context, url, null, null, downloadCallback);
    }

    /**
     * 数据库里面查询下载记录
     * @return 已下载且文件仍存在的下载id，否则返回-1
     */
    public static long findExistingDownload(DownloadManager downloadManager, String url) {
        DownloadManager.Query query = new DownloadManager.Query();
        // The query only filters by status, so every successful download is returned, and the loop
        // below matches the URL itself.
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            int uriIndex = c.getColumnIndex(DownloadManager.COLUMN_URI);
            int idIndex = c.getColumnIndex(DownloadManager.COLUMN_ID);
            int ltmIndex = c.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP);
            if (c.getCount() > 0 && c.moveToFirst()) {
                do {
                    if (url.equals(c.getString(uriIndex))) {
                        LogUtil.log("yu___","数据库存在");
                        // EXPIRE_MILLIS is 12 × 60 × 60 × 1000 = 43,200,000 ms. An older matching
                        // record is removed and the scan goes on to the next row.
                        if(System.currentTimeMillis() - c.getLong(ltmIndex) > EXPIRE_MILLIS){
                            LogUtil.log("yu___","文件存在时间过长，删除记录");
                            downloadManager.remove(c.getLong(idIndex));
                        }else {
                            //判断文件是否存在
                            File file = new File(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)));
                            if(file.exists()){
                                LogUtil.log("yu___", "文件存在");
                                long existingId = c.getLong(idIndex);
                                // The cursor must be closed here because the early return skips
                                // the close after the loop.
                                c.close();
                                return existingId;
                            }else {
                                // A record whose local file has disappeared is removed, and a
                                // later matching row can still be returned.
                                downloadManager.remove(c.getLong(idIndex));
                            }
                        }
                    }
                } while (c.moveToNext());
            }
            c.close();
        }
        return -1;
    }

    private static void registerCompleteListener(Context context, final long downloadId, DownloadCallback callback) {
        // On a failed enqueue no receiver is registered, and the caller learns of the failure
        // through the callback with a null manager.
        if (downloadId == -1L) {
            callback.onDownloadComplete(null, -1L);
            return;
        }
        // DownloadCompleteReceiver is an inner, non-static class, so it needs an enclosing
        // DownloadHelper instance even though that instance is never used.
        DownloadHelper downloadHelper = new DownloadHelper();
        DownloadCompleteReceiver downloadCompleteReceiver = downloadHelper.new DownloadCompleteReceiver(downloadId, callback);
        // The receiver stays registered on this context until a broadcast with its id arrives.
        context.registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 下载完成回调
     */
    public interface DownloadCallback {
        void onDownloadComplete(DownloadManager downloadManager, long downloadId);
    }

    /**
     * 下载完成广播接收器
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        private long downloadId;
        private DownloadCallback callback;

        public DownloadCompleteReceiver(long downloadId, DownloadCallback callback) {
            super();
            this.downloadId = downloadId;
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            // The completion broadcast is sent for every download, so only the id this receiver
            // was created for triggers the callback and the unregistering.
            if (downloadId == completeDownloadId) {
                callback.onDownloadComplete(downloadManager, downloadId);
                context.unregisterReceiver(this);
            }
        }
    }
}
