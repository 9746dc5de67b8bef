/*
 * Downloads an APK from the "url" extra of an incoming intent into the app's external files
 * directory. It then checks that the file's signing certificates equal those of the installed app
 * and, if they do, launches the system installer for it. IntentService runs onHandleIntent on a
 * worker thread one intent at a time, and the synchronous client's get blocks that thread until
 * the success or failure callback has run. A mismatched or unreadable archive is deleted and
 * nothing is installed. Every download is written to the one file name live.apk, so each download
 * replaces the previous one.
 */
package happy.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import happy.application.AppStatus;
import happy.util.LogUtil;

import java.io.File;
import java.util.Arrays;

/**
 * 用于下载更新apk用
 */

public class AutoUpdateApkService extends IntentService {
    private static final String TAG = "AutoUpdateApkService";

    /**
     * Evaluated once when the class is loaded, so AppStatus.appContext must already be set before
     * the service class is first used.
     */
    private static final String DOWNLOAD_DIR = AppStatus.appContext.getExternalFilesDir(null) + "/happy88/download/";


    private static final String APK_NAME = "live.apk";
    /**
     * Synchronous client: each request runs and delivers its callbacks on the calling thread,
     * which here is the IntentService worker thread.
     */
    SyncHttpClient httpClient = new SyncHttpClient();


    public AutoUpdateApkService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String url = intent.getStringExtra("url");
        LogUtil.log(TAG, "==update== 10 url = " + url);
        // A missing extra gives a null url, which TextUtils.isEmpty treats as empty, so no
        // download starts.
        if (!TextUtils.isEmpty(url)) {
            File file = new File(DOWNLOAD_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            downloadApk(url);
        }
    }


    private void downloadApk(String url) {
        final File download = new File(DOWNLOAD_DIR, APK_NAME);
        LogUtil.log(TAG, "==update== 11 download = " + download.getPath());
        // The handler is built in append mode, so an old file must be removed first or the new
        // bytes would be added after the previous download.
        if (download.exists()) {
            download.delete();
        }

        final RequestParams requestParams = new RequestParams();
        httpClient.get(url, requestParams, new FileAsyncHttpResponseHandler(download, true) {
            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                LogUtil.log(TAG, "==update== 13 fail");
            }

            @Override
            public void onSuccess(int i, Header[] headers, File file) {
                LogUtil.log(TAG, "==update== 12 download onSuccess = " + file.getPath());
                // Only an archive signed with the same certificates as the running app reaches the
                // installer; on a mismatch the file is removed so it is not left on disk.
                if (!hasSameSignature(AppStatus.appContext, file.getPath())) {
                    LogUtil.log(TAG, "==update== 13 signature mismatch");
                    file.delete();
                    return;
                }
                installApk(AppStatus.appContext, file.getPath());
            }


        });
    }


    /**
     * Returns true only when the archive parses, has at least one signature, and its signature
     * array equals the installed app's element by element in the same order. A parse failure or a
     * missing installed package gives false.
     */
    private boolean hasSameSignature(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private void installApk(Context context, String path) {
        LogUtil.log(TAG, "==update== 14 installApk = " + path);
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, AppStatus.appContext.getPackageName() + ".fileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);


        LogUtil.log(TAG, "==update== 15 over");
    }
}
