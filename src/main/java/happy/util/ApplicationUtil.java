/*
 * Persists app-wide session state and drives the in-app update flow. saveGlobal turns the
 * AppStatus fields into JSON nested under a global key and stores it in a private properties file,
 * and loadGlobal copies that file back into AppStatus. fetchVersionInfo asks the update server for
 * the latest version name and code, keeps them in static fields and can show the update dialog.
 * checkApkExists, downloadLatestApk, showDownloadCompleteDialog and installApk then work on the
 * package named by apkName. All static methods read the static context that the constructors set,
 * so an instance must be built before any of them is called.
 */
package happy.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import happy.R;
import happy.application.AppStatus;
import happy.exception.VersionCheckException;
import happy.entity.NotifySettings;
import happy.entity.RoomInfo;
import happy.entity.RoomUser;
import happy.g.ApkDownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ApplicationUtil {
    /**
     * Shared by every instance and by the static methods; each constructor overwrites it, so the
     * most recently built instance decides which Context the dialogs and file access use.
     */
    static Context context;
    /**
     * Default package file name; checkApkExists replaces it with a versioned name, and installApk
     * opens whatever name is stored at the time.
     */
    public static String apkName = "Joyful.apk";
    /**
     * Set together with versionCode by fetchVersionInfo from the server's AndVersion and AndCode
     * fields; both stay null until a response with AndCode arrives.
     */
    public static String versionName;
    public static String versionCode;
    /**
     * Compared against the server code in showUpdateDialog; it stays 0 when the one-argument
     * constructor is used, so any positive server code then counts as newer.
     */
    private int currentVersionCode;
	/**
	 * 程序更新用的参数
	 */
	public static String mimeType = "application/vnd.android.package-archive";

    public ApplicationUtil(Context context)
    {
        this.context = context;
    }
    public ApplicationUtil(Context context,int currentVersionCode, String currentVersionName)
    {
        this.context = context;
        this.currentVersionCode = currentVersionCode;
    }

    /**
     * Returns null without building anything when userInfo or settings is missing, which makes
     * saveGlobal skip writing and leaves any earlier file in place.
     */
    private String serializeGlobal(Context context) {
        String result = null;
        AppStatus appStatus = ((AppStatus) context.getApplicationContext());
        if (AppStatus.userInfo != null && AppStatus.settings != null) {
            JSONObject root = new JSONObject();
            JSONObject userInfo = null;
            JSONObject room = null;
            JSONObject attribute = null;

            try {
                root.put("m_Logined", ((AppStatus) context.getApplicationContext()).isLogined());

                userInfo = new JSONObject();
                userInfo.put("m_sID", ((AppStatus) context.getApplicationContext()).userInfo.id);
                userInfo.put("m_sUserName", ((AppStatus) context.getApplicationContext()).userInfo.userName);
                userInfo.put("m_sPassword", ((AppStatus) context.getApplicationContext()).userInfo.password);
                userInfo.put("m_sName", ((AppStatus) context.getApplicationContext()).userInfo.name);
                root.put("m_UserInfo", userInfo);

                root.put("MYID", ((AppStatus) context.getApplicationContext()).myId);
                // With no intentRoom, room stays null and org.json's put with a null value removes
                // the key, so INTENT_ROOM is absent from the output and loadGlobal later keeps its
                // current intentRoom.
                if (AppStatus.intentRoom != null) {
                    room = new JSONObject();
                    room.put("rid", ((AppStatus) context.getApplicationContext()).intentRoom.rid);
                    room.put("title", ((AppStatus) context.getApplicationContext()).intentRoom.title);
                    room.put("ip", ((AppStatus) context.getApplicationContext()).intentRoom.ip);
                    room.put("port", ((AppStatus) context.getApplicationContext()).intentRoom.port);
                }
                root.put("INTENT_ROOM", room);

                attribute = new JSONObject();
                attribute.put("roomVideo", ((AppStatus) context.getApplicationContext()).settings.roomVideo);
                attribute.put("roomVoice", ((AppStatus) context.getApplicationContext()).settings.roomVoice);
                attribute.put("receiveMsg", ((AppStatus) context.getApplicationContext()).settings.receiveMsg);
                attribute.put("msgSound", ((AppStatus) context.getApplicationContext()).settings.msgSound);
                attribute.put("msgShake", ((AppStatus) context.getApplicationContext()).settings.msgShake);
                root.put("setAttribute", attribute);

                root.put("isTest", ((AppStatus) context.getApplicationContext()).isTest);
                root.put("isGuest", ((AppStatus) context.getApplicationContext()).isGuest);

                root.put("isFirst", ((AppStatus) context.getApplicationContext()).isFirst);
                root.put("isEveryDayOpenFirst", ((AppStatus) context.getApplicationContext()).isEveryDayOpenFirst);

                root.put("appRunningEnvironment", ((AppStatus) context.getApplicationContext()).appRunningEnvironment);

                root.put("room_anchor", ((AppStatus) context.getApplicationContext()).roomAnchor);

                root.put("recommendID",((AppStatus) context.getApplicationContext()).recommendId);

                root.put("myLoginNumber", ((AppStatus) context.getApplicationContext()).myLoginNumber);

                root.put("IMEI", ((AppStatus) context.getApplicationContext()).imei);

                // The result has the form {"global":{...}}; loadGlobal unwraps it again with
                // optJSONObject("global").
                result = new JSONStringer().object().key("global").value(root).endObject().toString();
            } catch (JSONException e) {
                e.printStackTrace();
                // A failure at any step yields null, so saveGlobal writes nothing for this call.
                result = null;
            }catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            // 不记录内容，其中含有密码
            Logger.log("ApplicationUtil","root keys:" + root.length());
            Logger.log("ApplicationUtil", "result:" + (result != null));
        }
        return result;
    }

    /**
     * Reads the global property from global.txt in app-private storage. A missing file or missing
     * property is printed and the method returns "", so the caller always gets a string, empty on
     * failure.
     */
    private String readGlobalFile(String key){
        // 读取全局变量
        FileInputStream fis = null;
        String result = "";
        try{
            Properties prop = new Properties();
            fis = context.openFileInput("global.txt");
            prop.load(fis);
            // Properties.load undoes the escaping that saveGlobal's store applied, giving back the
            // JSON text.
            result = prop.get("global").toString();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            // Closing in finally releases the file handle even when loading failed part way.
            if (fis != null) {
                try {
                    fis.close();
                    fis = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Opens the file named by apkName in the app's external files directory with the viewer for
     * the package MIME type; call checkApkExists first for the versioned name to be used.
     */
    public static void installApk() {
        Logger.log("+++++++", "强制安装-------------");
        Intent intent = new Intent();
        // NEW_TASK is needed because the stored context may not be an Activity, and the read-grant
        // flag lets the receiving installer open the URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        try {
            intent.setDataAndType(FileUriUtil.getFileUri(context, new File(context
                    .getExternalFilesDir(null), apkName)), mimeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.startActivity(intent);
    }
    /**
     * 显示版本更新提示的对话框
     */
    private void showUpdateDialog(final int latestVersion, int version) {

        Logger.log("LatestVersion="
                + latestVersion + ":::::"
                + "current_version_code=" + currentVersionCode);

        try {

            // 检测版本升级
            if (latestVersion <= currentVersionCode) {
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.sys_check_version))
                        .setMessage(context.getString(R.string.not_need_update))
                        .setPositiveButton(context.getString(R.string.confirm), new OwnerDismissListener(this))
                        .create();
                dialog.show();
                return;
            } else {
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(context.getString(R.string.sys_check_version))
                        .setMessage(R.string.need_update)
                        .setPositiveButton(context.getString(R.string.check), new StorageCheckListener(this))
                        .setNegativeButton(context.getString(R.string.ignore), new OwnerCancelListener(this))
                        .create();
                dialog.show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.sys_check_version))
                    .setMessage(context.getString(R.string.timeout))
                    .setPositiveButton(context.getString(R.string.confirm), new OwnerCloseListener(this))
                    .create();
            dialog.show();
        }
    }

    /**
     * Shows the download notice and starts ApkDownloadTask on the shared context straight away,
     * without waiting for the button to be pressed.
     */
    final static void downloadLatestApk()
    {
        // 提示下载新版本
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.sys_check_version))
                .setMessage("正在为您下载最新安装包，您可以关闭本窗口，下载完会提示您安装！")
                .setPositiveButton("确定", new DismissOnlyListener())
                .create().show();

        new ApkDownloadTask(context).execute();
    }

    /**
     * isForce picks the wording: true shows the outdated-version message with an exit button,
     * false the download-finished message with a cancel button. The same flag is handed to the
     * negative button's listener, and the other two buttons install or re-download.
     */
    public static void showDownloadCompleteDialog(boolean isForce) {
        String title = context.getString(R.string.sys_check_version);
        String app_name = context.getString(R.string.app_name);
        String content;
        String back;

        if (isForce) {
            content = "您的" + app_name + "版本已过时，需要更新版本后才能继续使用，是否现在更新！";
            back = "退出";
        } else {
            content = app_name + "新版本已下载完成，是否现在更新!";
            back = "取消";
        }

        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("安装", new InstallClickListener())
                .setNeutralButton("重新下载", new DeleteApkListener())
                .setNegativeButton(back, new ExitOnConfirmListener(isForce))
                .create().show();
    }

    /**
     * Only points the user to the official website; nothing is downloaded or installed from here.
     */
    static void showNewVersionNotice(){
        String app_name = context.getString(R.string.app_name);
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.sys_check_version))
                .setMessage(app_name+"有了新版本，请到官方网站下载新版本")
                .setPositiveButton(context.getString(R.string.confirm), new DismissListener())
                .show();
    }

    /**
     * Lets fetchVersionInfo refresh versionName and versionCode without any dialog when
     * checkVersion is false.
     */
    void showUpdateDialogIfRequested(int latestVersion, int version, boolean showDialog) {
        if (showDialog) {
            showUpdateDialog(latestVersion, version);
        }
    }
    /**
     * Returns true once AndCode is present, after storing name and code and possibly showing the
     * dialog; returns false for an empty response or a missing or null AndCode. Any other failure,
     * including a non-numeric AndCode rejected by parseInt, becomes a VersionCheckException.
     */
    public boolean fetchVersionInfo(boolean checkVersion) throws VersionCheckException {
        String result = null;
        try {

            result = HttpUtil.get("http://update.example/android/GetVersion.aspx");

            if (!TextUtils.isEmpty(result))
            {
                JSONObject jsonObj = new JSONObject(result);

                if (!jsonObj.isNull("AndCode")) {
                    versionName = jsonObj.getString("AndVersion");
                    versionCode = jsonObj.getString("AndCode");

                    // Example: AndCode "15" is parsed to 15 and compared with currentVersionCode;
                    // the version argument is passed as 0.
                    showUpdateDialogIfRequested(Integer.parseInt(versionCode), 0, checkVersion);

                    return true;
                } else {
                    Logger.log("apkNewVerCode is null");
                }
            }
            return false;
        } catch (VersionCheckException e) {
            e.printStackTrace();
            // Rethrown with the same code and detail, so the generic catch below does not replace
            // it with a detail-free exception.
            throw new VersionCheckException(e.getCode(), e.getDetail());
        } catch (Exception e) {
            e.printStackTrace();
            throw new VersionCheckException();
        }
    }
    /**
     * Writes only when serializeGlobal returns a string; MODE_PRIVATE replaces the whole file
     * rather than appending.
     */
    public void saveGlobal(){
        String details = serializeGlobal(context);
        if (details != null) {
            FileOutputStream fos =null;
            try {
                fos =  context.openFileOutput("global.txt", Context.MODE_PRIVATE);
                Properties prop = new Properties();
                prop.put("global", details);
                prop.store(fos, "");
            } catch (IOException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                if(fos != null){
                    try {
                        fos.close();
                        fos=null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns true after copying every field into AppStatus. When the file is missing or
     * unreadable, readGlobalFile gives "", the JSONObject constructor throws JSONException, and
     * the method returns false with AppStatus untouched.
     */
    public boolean loadGlobal() {
        String details = readGlobalFile("global");
        if (details == null) return false;
        // 不记录内容，其中含有密码
        Logger.log("ApplicationUtil", "读全局变量 result length:" + details.length());
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(details);
            // Missing scalar keys take the opt defaults (false, 0 or ""), so those AppStatus
            // fields are reset rather than kept; missing m_UserInfo, INTENT_ROOM or setAttribute
            // objects leave the current values in place.
            JSONObject global = jsonObject.optJSONObject("global");
            ((AppStatus) context.getApplicationContext()).setLogined(global.optBoolean("m_Logined"));
            JSONObject userInfoTmp = global.optJSONObject("m_UserInfo");
            // A fresh RoomUser replaces the previous one, so any of the four fields absent from
            // the saved object becomes "".
            if (userInfoTmp != null) {
                ((AppStatus) context.getApplicationContext()).userInfo = new RoomUser();
                ((AppStatus) context.getApplicationContext()).userInfo.id = userInfoTmp.optString("m_sID");
                ((AppStatus) context.getApplicationContext()).userInfo.userName = userInfoTmp.optString("m_sUserName");
                ((AppStatus) context.getApplicationContext()).userInfo.password = userInfoTmp.optString("m_sPassword");
                ((AppStatus) context.getApplicationContext()).userInfo.name = userInfoTmp.optString("m_sName");
            }
            ((AppStatus) context.getApplicationContext()).myId = global.optLong("MYID");
            // rid is read with optInt while port stays a string, matching how serializeGlobal
            // wrote them.
            JSONObject roomTmp = global.optJSONObject("INTENT_ROOM");
            if (roomTmp!=null) {
                ((AppStatus) context.getApplicationContext()).intentRoom = new RoomInfo();
                ((AppStatus) context.getApplicationContext()).intentRoom.rid = roomTmp.optInt("rid");
                ((AppStatus) context.getApplicationContext()).intentRoom.title = roomTmp.optString("title");
                ((AppStatus) context.getApplicationContext()).intentRoom.ip = roomTmp.optString("ip");
                ((AppStatus) context.getApplicationContext()).intentRoom.port = roomTmp.optString("port");
            }

            JSONObject settingTmp = global.optJSONObject("setAttribute");

            if (settingTmp != null) {
                ((AppStatus) context.getApplicationContext()).settings = new NotifySettings();
                ((AppStatus) context.getApplicationContext()).settings.roomVideo = settingTmp.optBoolean("roomVideo");
                ((AppStatus) context.getApplicationContext()).settings.roomVoice = settingTmp.optBoolean("roomVoice");
                ((AppStatus) context.getApplicationContext()).settings.receiveMsg = settingTmp.optBoolean("receiveMsg");
                ((AppStatus) context.getApplicationContext()).settings.msgSound = settingTmp.optBoolean("msgSound");
                ((AppStatus) context.getApplicationContext()).settings.msgShake = settingTmp.optBoolean("msgShake");
            }

            ((AppStatus) context.getApplicationContext()).isTest = global.optBoolean("isTest");

            ((AppStatus) context.getApplicationContext()).isGuest = global.optBoolean("isGuest");

            ((AppStatus) context.getApplicationContext()).isFirst = global.optBoolean("isFirst");

            ((AppStatus) context.getApplicationContext()).isEveryDayOpenFirst = global.optBoolean("isEveryDayOpenFirst");

            ((AppStatus) context.getApplicationContext()).appRunningEnvironment = global.optBoolean("appRunningEnvironment");

            ((AppStatus) context.getApplicationContext()).roomAnchor = global.optString("room_anchor");

            ((AppStatus) context.getApplicationContext()).recommendId = global.optString("recommendID");

            ((AppStatus) context.getApplicationContext()).myLoginNumber = global.optInt("myLoginNumber");

            ((AppStatus) context.getApplicationContext()).imei = global.optString("IMEI");

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Example: versionName "2.3" sets apkName to "JoyfulV2.3_13_0.apk" and checks for it under
     * getExternalFilesDir(null). The new name stays in the static field for installApk, so
     * fetchVersionInfo must have run first; any exception is printed and false is returned.
     */
    static Boolean checkApkExists() {
        boolean flag = false;
        try {
            apkName = "JoyfulV" + versionName + "_13_0.apk";
            File apkfile = new File(context.getExternalFilesDir(null) + "/" + apkName);
            flag = apkfile.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }
}
