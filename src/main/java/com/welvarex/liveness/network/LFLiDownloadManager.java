/*
 * Installs a licence file in two network steps. First it fetches JSON metadata into an
 * LFLicenceModel. Then it fetches the file at lic_url and accepts it only if its MD5 equals the
 * md5 field. saveLicFile writes the file to the SDK's licence path under the app files directory;
 * an existing file is first copied to a temp folder so it can be restored if the write fails.
 * Outcomes go through setResult to the listener stored by the latest downLoadLic call.
 */
package com.welvarex.liveness.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welvarex.liveness.LFLivenessSDK;
import com.welvarex.liveness.util.LFLog;
import com.welvarex.liveness.util.LFSDCardUtils;
import com.welvarex.liveness.util.MD5Util;

import java.io.File;

public class LFLiDownloadManager {

    /**
     * Comes from the first getInstance call; contexts passed later are ignored.
     */
    private final Context mContext;
    private static LFLiDownloadManager instance;
    private static String TAG = LFLiDownloadManager.class.getSimpleName();
    private LFLicenceModel licResult;
    private DownloadListener listener;

    public interface DownloadListener {
        void onDownload(boolean flag, String msg);
    }

    private LFLiDownloadManager(Context context) {
        this.mContext = context;
    }

    public static LFLiDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LFLiDownloadManager.class) {
                if (instance == null) {
                    instance = new LFLiDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 下载Lic文件
     *
     * @param url
     */
    public void downLoadLic(String url, DownloadListener listener) {
        // The listener is an instance field, so starting a second download before the first ends
        // sends both results to the newer listener.
        this.listener = listener;
        LFGetRequestUtils.getRequest(url, new LFNetRequestCallback() {
            @Override
            public void completed(String responseContent) {
                if (!TextUtils.isEmpty(responseContent)) {
                    // A null parse result is reported the same way as an empty response body.
                    licResult = JSON.parseObject(responseContent, LFLicenceModel.class);
                    if (licResult != null) {
                        // This runs on an OkHttp worker thread, so the second request and the
                        // listener's final callback also run off the caller's thread.
                        downLoadLicContent(licResult.lic_url, licResult.md5);
                    } else {
                        setResult(false, "服务器返回lic信息为空");
                    }
                } else {
                    setResult(false, "服务器返回lic信息为空");
                }
            }

            @Override
            public void failed(int code, String error) {
                super.failed(code, error);
                setResult(false, "error:" + error);
                LFLog.i(TAG + "code:" + code + ";error:" + error);
            }
        });
    }

    /**
     * 下载Lic文件内容
     *
     * @param licUrl
     * @param md5
     */
    private void downLoadLicContent(String licUrl, final String md5) {
        LFGetRequestUtils.getRequest(licUrl, new LFNetRequestCallback() {
            @Override
            public void completed(String responseContent) {
                LFLog.i(TAG + "response:" + responseContent);
                // The check is an exact string match, so the letter case of the server's hex
                // digest must match what MD5Util produces.
                String s = MD5Util.MD5(responseContent);
                if (TextUtils.equals(md5, s)) {
                    saveLicFile(responseContent);
                } else {
                    setResult(false, "md5校验失败");
                    LFLog.i(TAG + "md5校验失败");
                }
            }

            @Override
            public void failed(int code, String error) {
                super.failed(code, error);
                // A transport failure on the file request reports the same message as a checksum
                // mismatch.
                setResult(false, "md5校验失败");
            }
        });
    }

    /**
     * 保存文件
     *
     * @param responseContent
     */
    private void saveLicFile(String responseContent) {
        String licPath = LFLivenessSDK.getInstance(mContext).getLicPath();//lic文件相对路径，保存在应用files目录下
        // When the path is empty, nothing is saved and the listener is never called.
        if (!TextUtils.isEmpty(licPath)) {
            // For example, "lic/a.lic" gives the file name "a.lic" and the target
            // "<filesDir>/lic/a.lic".
            String[] split = licPath.split(File.separator);
            String licFileName = split[split.length - 1];
            String filePath = mContext.getFilesDir().getAbsolutePath() + File.separator + licPath;
            File file = new File(filePath);
            if (file.exists()) {
                String parentPath = file.getParent();
                // The backup goes to a sibling "temp" folder, so the example above is backed up to
                // "<filesDir>/lic/temp/a.lic".
                String backPath = parentPath + File.separator + "temp";
                String backFilePath = backPath + File.separator + licFileName;
                // The copy must succeed before the original is deleted, so a failed write can be
                // rolled back.
                boolean copyFile = LFSDCardUtils.copyFile(filePath, backFilePath);
                if (copyFile) {
                    boolean delete = file.delete();
                    if (delete) {
                        boolean b = LFSDCardUtils.saveFile(file, responseContent);
                        if (!b) {
                            // The old licence is restored from the backup, but the result is still
                            // reported as a failure.
                            LFSDCardUtils.copyFile(backFilePath, filePath);
                            setResult(false, "替换失败");
                        } else {
                            setResult(true, "下载并替换成功");
                        }
                        // The temp folder is removed after the write whether or not it succeeded.
                        LFSDCardUtils.deleteFile(new File(backPath));
                    } else {
                        setResult(false, "替换失败");
                    }
                } else {
                    setResult(false, "替换失败");
                }
            } else {
                // No existing file: the new content is written directly, with no backup step.
                boolean b = LFSDCardUtils.saveFile(file, responseContent);
                if (b) {
                    setResult(true, "下载并保存成功");
                } else {
                    setResult(false, "保存失败");
                }
            }
        }
    }

    /**
     * 结果返回
     *
     * @param flag
     * @param msg
     */
    private void setResult(boolean flag, String msg) {
        if (listener != null) {
            listener.onDownload(flag, msg);
        }
    }
}
