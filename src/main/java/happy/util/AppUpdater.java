/*
 * Checks a web endpoint for a newer app build, leads the user through dialogs to download or
 * install the APK, and saves or restores the application's global login and room state in a
 * private file. checkUpdate(boolean) fetches the server's version, stores it in the static version
 * and versionCode fields and, when asked to remind, opens showUpdateDialog, whose buttons lead to
 * downloadApk, showInstallDialog or a website notice. The APK's name is kept in the static
 * apkFileName, which hasDownloadedApk and the re-download button rebuild from version, so
 * installApk opens the file named by the last of those calls. saveGlobalState and
 * restoreGlobalState use the same JSON keys in global.txt and read and write fields of AppStatus
 * directly.
 */
package happy.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalveren.hz.happy88.R;

import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.entity.Attribute;
import happy.entity.Room;
import happy.entity.UserInfo;
import happy.exception.NetAPIException;
import happy.task.ApkDownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * app升级与下载
 */
@SuppressWarnings("deprecation")
public class AppUpdater {
    /**
     * MIME type set on the view intent so the system hands the file to the package installer.
     */
    public static String apkMimeType = "application/vnd.android.package-archive";
    /**
     * Name of the APK inside the app's external files directory; it starts as a fixed name and is
     * replaced by buildApkFileName whenever hasDownloadedApk or the re-download button runs, and
     * both install paths read whatever value is current.
     */
    public static String apkFileName = "happy88.apk";
    /**
     * Server version name and code as strings, written by checkUpdate(boolean) and shared by every
     * instance; version is also part of the built APK name, so before a successful check that name
     * contains the text null.
     */
    public static String version;
    public static String versionCode;
    private Context context;
    /**
     * Installed build number compared against the server code; the one-argument constructor leaves
     * it at 0, so any positive server code then counts as newer.
     */
    private int currentVersionCode;

    public AppUpdater(Context context, int currentVersionCode, String latestVersionName) {
        this.context = context;
        this.currentVersionCode = currentVersionCode;
    }

    public AppUpdater(Context context) {
        this.context =context;
    }

    public AppUpdater(Context context, int currentVersionCode) {
        this.context = context;
        this.currentVersionCode = currentVersionCode;
    }


    /**
     * Checks for a newer version in the background, without telling the user (version and
     * versionCode hold the answer).
     */
    public void checkUpdate() {
        // Runs the request off the calling thread with remind false, so no dialog is built there;
        // a failed check is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    checkUpdate(false);
                } catch (NetAPIException e) {
                    LogUtil.printException(e);
                }
            }
        }).start();
    }

    /**
     * Requests the version document, records AndVersion and AndCode, and returns true only when
     * AndCode parses to a number above currentVersionCode: 25 against 24 gives true, 24 against 24
     * gives false. An empty response or a missing AndCode returns false and leaves version and
     * versionCode as they were. With remind true the dialog is built on the calling thread, so
     * that case has to be called from the UI thread.
     */
    public boolean checkUpdate(boolean remind) throws NetAPIException {
        boolean ifHaveNewVersion = false;
       try {
           String url = UrlBuilder.mobileHost + "/android/GetVersion.aspx";
           String result = HttpUtils.httpGet(url);
           if (!TextUtils.isEmpty(result)) {
               JSONObject json = new JSONObject(result);
               // isNull is true both for an absent key and for an explicit JSON null, so either
               // one skips the update.
               if (!json.isNull("AndCode")) {
                   version = json.getString("AndVersion");
                   versionCode = json.getString("AndCode");
                   // The dialog is opened before the return value is computed; showUpdateDialog
                   // itself chooses between the up-to-date and new-version dialogs.
                   showUpdateIfNeeded(Integer.parseInt(versionCode), 0, remind);
                   ifHaveNewVersion = Integer.parseInt(versionCode) > currentVersionCode;
               }else{

                   LogUtil.d("apkNewVerCode is null");
               }
           }
       }catch (NetAPIException exception){
           exception.printStackTrace();
           throw new NetAPIException(exception.getStatusCode(),exception.getErrorMSG());
       }
       catch (Exception e) {
            e.printStackTrace();
           throw new  NetAPIException();

        }
        return ifHaveNewVersion;
    }


    /**
     * msgnum is passed through untouched; without remind nothing is shown.
     */
    void showUpdateIfNeeded(int latestVersionCode, int msgnum, boolean remind) {
        if (remind) {
            showUpdateDialog(latestVersionCode, msgnum);
        }
    }

    /**
     * Three outcomes: a confirmation when the server code is not above the installed one, a prompt
     * with update and cancel buttons otherwise, and an error dialog if building either of those
     * throws.
     */
    private void showUpdateDialog(int serverVerCode, int msgnum) {
        LogUtil.d("LatestVersion=" + serverVerCode + ":::::current_version_code=" + currentVersionCode);
        try {
            // Equal codes count as up to date, so only a strictly higher server code offers the
            // update.
            if (serverVerCode <= currentVersionCode) {
                new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.app_update_dialog_title))
                        .setMessage(context.getString(R.string.app_update_dialog_ok_message))
                        .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.app_update_dialog_title))
                    .setMessage(R.string.app_update_dialog_new_found)
                    .setPositiveButton(context.getString(R.string.app_update_dialog_update_button), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // With external storage mounted, an existing file is reused if present
                            // and a download starts otherwise; without it the user gets the
                            // website message, because the APK is kept in external storage.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                // hasDownloadedApk also sets apkFileName, which the install button
                                // in showInstallDialog reads afterwards.
                                if (hasDownloadedApk()) {
                                    showInstallDialog(false);
                                    return;
                                }
                                downloadApk();
                                return;
                            }
                            showWebsiteDownloadDialog();

                        }
                    }).setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
            // Replaces whichever dialog failed to build; it only dismisses itself.
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.app_update_dialog_title))
                    .setMessage(context.getString(R.string.app_update_dialog_mistake_message))
                    .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * Fallback used whenever external storage is not mounted; it only dismisses itself.
     */
    private void showWebsiteDownloadDialog() {
        String dialogMessage = context.getString(R.string.app_name) + "有了新版本，请到官方网站下载新版本";
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_update_dialog_title))
                .setMessage(dialogMessage)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * forceUpdate swaps the message for an outdated-version notice and relabels the cancel button
     * as an exit button.
     */
    public void showInstallDialog(final boolean forceUpdate) {
        String title = context.getString(R.string.app_update_dialog_title);
        String appName = context.getString(R.string.app_name);
        String message = appName + "新版本已下载完成，是否现在更新!";
        String cancelButtonText = "取消";
        if (forceUpdate) {
            message = "您的" + appName + "版本已过时，需要更新版本后才能继续使用，是否现在更新！";
            cancelButtonText = "退出";
        }

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // NEW_TASK lets the activity start when context is not an Activity, and
                        // the read grant lets the installer open the URI returned by FileUriUtil.
                        Intent installIntent = new Intent();
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        installIntent.setAction(Intent.ACTION_VIEW);
                        try {
                            File installFile = new File(context.getExternalFilesDir(null), apkFileName);
                            installIntent.setDataAndType(FileUriUtil.getFileUri(context, installFile), apkMimeType);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        context.startActivity(installIntent);
                    }
                })
                .setNeutralButton("重新下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Re-download deletes any file under the freshly built name before
                        // starting the task, so an older copy under that name is gone first.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            if (hasDownloadedApk()) {
                                apkFileName = buildApkFileName();
                                File netFile = new File(context.getExternalFilesDir(null) + "/"
                                        + apkFileName);
                                netFile.delete();
                            }
                            downloadApk();
                        } else {
                            showWebsiteDownloadDialog();
                        }
                    }
                })

                .setNegativeButton(cancelButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For a forced update the negative button calls AppStatus.exit instead of
                        // dismissing, so the old version cannot be used past this dialog.
                        if (forceUpdate) {
                            AppStatus.exit(context);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).create().show();
    }


    /**
     * Joins version and AppConstants.DEFAULT_CODE twice; with version 2.1 the result is
     * happy88V2.1_, then the code, an underscore, the code again and .apk.
     */
    @NonNull
    private static String buildApkFileName() {
        return "happy88V"
                + AppUpdater.version
                + "_"
                + AppConstants.DEFAULT_CODE
                + "_"
                + AppConstants.DEFAULT_CODE + ".apk";
    }

    /**
     * Same as installApk.
     */
    public void install() {
        installApk();
    }

    /**
     * Opens the installer for the file named by the current apkFileName in the external files
     * directory; run hasDownloadedApk first when the versioned name is wanted, since otherwise the
     * fixed default name is used.
     */
    public void installApk() {
        LogUtil.d("+++++++", "强制安装-------------");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri data = FileUriUtil.getFileUri(context,new File( context.getExternalFilesDir(null),apkFileName));
        intent.setDataAndType(data,apkMimeType);
        context.startActivity(intent);
    }


    /**
     * Shows a notice the user can close, then starts ApkDownloadTask with the application context,
     * which stays valid after the dialog and its activity are gone.
     */
    public void downloadApk() {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_update_dialog_title))
                .setMessage("正在为您下载最新安装包，您可以关闭本窗口，下载完会提示您安装！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
        new ApkDownloadTask(context.getApplicationContext()).execute();


    }


    /**
     * Copies one app-private file to another in 1024-byte chunks and returns true only when every
     * read, write and close succeeded; any exception is printed and yields false.
     */
    private boolean copyFile(String src, String des) {
        boolean track = false;

        try {
            FileInputStream fis = context.openFileInput(src);
            FileOutputStream fos = context.openFileOutput(des, Context.MODE_WORLD_WRITEABLE);
            byte[] buf = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream, and bytesRead limits each write to the bytes
            // actually filled.
            while ((bytesRead = fis.read(buf)) != -1) {
                fos.write(buf, 0, bytesRead);
            }
            fos.flush();
            fos.close();
            fis.close();

            track = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return track;
    }

    /**
     * Rebuilds apkFileName from version as a side effect, then reports whether that file exists in
     * the external files directory; any exception gives false.
     */
    private Boolean hasDownloadedApk() {
        boolean download = false;
        try {
            apkFileName = buildApkFileName();
            File netFile = new File(context.getExternalFilesDir(null) + "/"
                    + apkFileName);
            if (netFile.exists())
                download = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return download;
    }

    /**
     * Does nothing when buildGlobalStateJson returns null; otherwise overwrites global.txt in
     * private mode with a Properties entry named global that holds the JSON text.
     */
    public void saveGlobalState() {
        String result = buildGlobalStateJson(context);
        if (result != null) {
            FileOutputStream fos = null;
            try {
                fos = context.openFileOutput("global.txt", Context.MODE_PRIVATE);
                Properties ps = new Properties();
                ps.put("global", result);
                // Properties escapes the JSON characters on store and unescapes them on load, so
                // readGlobalStateFile gets the same text back.
                ps.store(fos, "");

            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream whether or not store threw.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }

            }
        }
    }

    /**
     * Returns null unless both the user info and the attribute set exist, since their fields are
     * read with no further checks. The JSON is wrapped under a global key, so the saved text has
     * the form {"global":{...}}.
     */
    private String buildGlobalStateJson(Context context) {
        String result = null;
        if (((AppStatus) context.getApplicationContext()).m_UserInfo == null || ((AppStatus) context.getApplicationContext()).setAttribute == null) return result;
        JSONObject root = new JSONObject();
        try {
            root.put("m_Logined", ((AppStatus) context.getApplicationContext()).isLogined());
            JSONObject info = new JSONObject();
            info.put("m_sID", ((AppStatus) context.getApplicationContext()).m_UserInfo.GetID());
            info.put("m_sUserName", ((AppStatus) context.getApplicationContext()).m_UserInfo.GetUserName());
            info.put("m_sPassword", ((AppStatus) context.getApplicationContext()).m_UserInfo.GetPassword());
            info.put("m_sName", ((AppStatus) context.getApplicationContext()).m_UserInfo.m_sName);
            info.put("phoneNum", ((AppStatus) context.getApplicationContext()).m_UserInfo.getM_sPhoneNum());
            info.put("realID", ((AppStatus) context.getApplicationContext()).m_UserInfo.getM_sRealID());
            info.put("realName_", ((AppStatus) context.getApplicationContext()).m_UserInfo.GetRealName());
            info.put("realPeople", ((AppStatus) context.getApplicationContext()).m_UserInfo.getM_sRealPeople());
            info.put("agreementID", ((AppStatus) context.getApplicationContext()).m_UserInfo.getAgreementID());
            root.put("m_UserInfo", info);
            root.put("MYID", AppStatus.MYID);
            // When INTENT_ROOM is null, put with a null value leaves no INTENT_ROOM key, and a
            // later restore then keeps whatever room AppStatus already holds.
            JSONObject room = null;
            if (AppStatus.INTENT_ROOM != null) {
                room = new JSONObject();
                room.put("rid", AppStatus.INTENT_ROOM.rid);
                room.put("title", AppStatus.INTENT_ROOM.title);
                room.put("ip", AppStatus.INTENT_ROOM.ip);
                room.put("port", AppStatus.INTENT_ROOM.port);
            }
            root.put("INTENT_ROOM", room);
            JSONObject att = new JSONObject();
            att.put("roomVideo", AppStatus.setAttribute.roomVideo);
            att.put("roomVoice", AppStatus.setAttribute.roomVoice);
            att.put("receiveMsg", AppStatus.setAttribute.receiveMsg);
            att.put("msgSound", AppStatus.setAttribute.msgSound);
            att.put("msgShake", AppStatus.setAttribute.msgShake);
            root.put("setAttribute", att);

            root.put("isTest", AppStatus.isTest);
            root.put("isGuest", AppStatus.isGuest);
            root.put("isFirst", AppStatus.isFirst);
            root.put("isEveryDayOpenFirst", AppStatus.isEveryDayOpenFirst);
            root.put("appRunningEnvironment", AppStatus.appRunningEnvironment);
            root.put("room_anchor", AppStatus.room_anchor);
            root.put("recommendID", AppStatus.recommendID);
            root.put("myLoginNumber", AppStatus.myLoginNumber);
            root.put("IMEI", AppStatus.IMEI);
            root.put("APP_VERSION", AppStatus.APP_VERSION);
            root.put("APP_VERCODE", AppStatus.APP_VERCODE);
            // Any error before this point leaves result null, so saveGlobalState writes nothing.
            result = new JSONStringer().object().key("global").value(root).endObject().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Creates an empty file at the path if none exists and returns the File either way; a failure
     * is only printed.
     */
    private File createFile(String dir) {
        File file = new File(dir);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * Reads back the keys saveGlobalState writes: first the outer global object, then user info,
     * room and attributes, each replaced only when its object is present. Returns true once every
     * field is assigned and false when the file text does not parse.
     */
    public boolean restoreGlobalState() {
        boolean restore = false;
        String json = readGlobalStateFile("global");
        // A read failure returns an empty string rather than null; parsing it throws
        // JSONException, which is caught and leaves restore false.
        if (json != null) {
            try {
                JSONObject root = new JSONObject(json);
                JSONObject object = root.optJSONObject("global");
                ((AppStatus) context.getApplicationContext()).setLogined(object.optBoolean("m_Logined"));
                JSONObject info = object.optJSONObject("m_UserInfo");
                // A fresh UserInfo replaces the old one, so fields absent from the file become
                // empty or 0 rather than keeping earlier values.
                if (info != null) {
                    ((AppStatus) context.getApplicationContext()).m_UserInfo = new UserInfo();
                    ((AppStatus) context.getApplicationContext()).m_UserInfo.SetID(info.optString("m_sID"));
                    ((AppStatus) context.getApplicationContext()).m_UserInfo.SetUserName(info.optString("m_sUserName"));
                    ((AppStatus) context.getApplicationContext()).m_UserInfo.SetPassword(info.optString("m_sPassword"));
                    ((AppStatus) context.getApplicationContext()).m_UserInfo.m_sName = info.optString("m_sName");
                    ((AppStatus) context.getApplicationContext()).m_UserInfo.setM_sPhoneNum(info.optString("phoneNum"));
                    ((AppStatus) context.getApplicationContext()).m_UserInfo.setM_sRealID(info.optString("realID"));
                    ((AppStatus) context.getApplicationContext()).m_UserInfo.SetRealName(info.optString("realName_"));
                    ((AppStatus) context.getApplicationContext()).m_UserInfo.setM_sRealPeople(info.optString("realPeople"));
                    ((AppStatus) context.getApplicationContext()).m_UserInfo.setAgreementID(info.optInt("agreementID"));
                }
                // optLong gives 0 when MYID is missing.
                AppStatus.MYID = object.optLong("MYID");
                JSONObject room = object.optJSONObject("INTENT_ROOM");
                if (room != null) {
                    AppStatus.INTENT_ROOM = new Room();
                    AppStatus.INTENT_ROOM.rid = room.optInt("rid");
                    AppStatus.INTENT_ROOM.title = room.optString("title");
                    AppStatus.INTENT_ROOM.ip = room.optString("ip");
                    AppStatus.INTENT_ROOM.port = room.optString("port");
                }
                JSONObject att = object.optJSONObject("setAttribute");
                if (att != null) {
                    AppStatus.setAttribute = new Attribute();
                    AppStatus.setAttribute.roomVideo = att.optBoolean("roomVideo");
                    AppStatus.setAttribute.roomVoice = att.optBoolean("roomVoice");
                    AppStatus.setAttribute.receiveMsg = att.optBoolean("receiveMsg");
                    AppStatus.setAttribute.msgSound = att.optBoolean("msgSound");
                    AppStatus.setAttribute.msgShake = att.optBoolean("msgShake");
                }
                // Unlike the three objects above, these fields are always overwritten, taking
                // false, 0 or an empty string when their key is absent.
                AppStatus.isTest = object.optBoolean("isTest");
                AppStatus.isGuest = object.optBoolean("isGuest");
                AppStatus.isFirst = object.optBoolean("isFirst");
                AppStatus.isEveryDayOpenFirst = object.optBoolean("isEveryDayOpenFirst");
                AppStatus.appRunningEnvironment = object.optBoolean("appRunningEnvironment");
                AppStatus.room_anchor = object.optString("room_anchor");
                AppStatus.recommendID = object.optString("recommendID");
                AppStatus.myLoginNumber = object.optInt("myLoginNumber");
                AppStatus.IMEI = object.optString("IMEI");
                AppStatus.APP_VERSION = object.optString("APP_VERSION");
                AppStatus.APP_VERCODE = object.optInt("APP_VERCODE");
                restore = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return restore;
    }

    /**
     * Loads global.txt as Properties and returns the text of its global entry; a missing file or
     * entry is printed and gives an empty string.
     */
    private String readGlobalStateFile(String name) {
        String result = "";
        FileInputStream fis = null;
        try {
            Properties ps = new Properties();
            fis = context.openFileInput("global.txt");
            ps.load(fis);
            result = ps.get("global").toString();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

        }
        return result;
    }

}
