/*
 * Changes the logged-in user's password through HappyApi on a background thread, then reacts on
 * the UI thread to the numeric status the server returns. Input comes as a HashMap with "key",
 * "from", "oldpwd", "newpwd" and "idx", and both passwords are encrypted with Des2Code before they
 * are sent. On status 4 the new password goes into AppStatus.userInfo and the local ChatDao login
 * record. Then either the hosting Activity is finished (when there is no "from") or the
 * ReloginListener is notified, and a package-limited "com.relogin.action" broadcast carries idx
 * and the new password.
 */
package happy.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.util.Des2Code;
import happy.util.HappyApi;
import happy.util.LogUtil;
import happy.exception.ApiException;
import happy.view.LoadingDialog;

import java.util.HashMap;

public class ChangePwdTask extends AsyncTask<HashMap, Integer, Object> {

    private String key;
    private String oldPwd;
    private String newPwd;
    private LoadingDialog progressDialog;
    private Context context;
    private ChatDao userDb = null;
    private String account;
    private String from = null;
    private String index;
    private ReloginListener listener = null;

    public ChangePwdTask(Context context) {
        this.context = context;
    }

    /**
     * Casts the application context to AppStatus and prints any failure, returning null in that
     * case. Callers ignore the return value, because the fields they use are static on AppStatus.
     */
    private AppStatus getAppStatus() {
        AppStatus status = null;
        try {
            status = (AppStatus) context.getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected Object doInBackground(HashMap... params) {
        Object result = null;
        try {
            key = (String) params[0].get("key");
            from = (String) params[0].get("from");
            oldPwd = (String) params[0].get("oldpwd");
            newPwd = (String) params[0].get("newpwd");
            index = (String) params[0].get("idx");

            // The account comes from the static AppStatus.userInfo, so a user must already be
            // logged in when this task runs.
            getAppStatus();
            account = AppStatus.userInfo.userName;
            HappyApi api = HappyApi.getInstance();
            String oldPass = Des2Code.encryptWithDefaultKey(oldPwd);
            String newPass = Des2Code.encryptWithDefaultKey(newPwd);
            result = api.changePassword(key, oldPass, newPass, account);
        } catch (ApiException apiEx) {
            result = apiEx.getErrorMessage();
            LogUtil.info("AsyncChangePwdTask", "::::" + result);
        }

        return result;
    }

    protected void showDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context, "正在提交,请稍候…");
        }
        progressDialog.show();
    }

    public void setListener(ReloginListener listener) {
        this.listener = listener;
    }

    /**
     * Saves the account and new password into the local login record under the shared database
     * lock, with both time arguments set to the current time. Any exception from open or save is
     * logged, and the database is still closed afterwards when it was created.
     */
    protected void updateLocalPassword() {
        synchronized (AppStatus.dbLock) {
            try {
                userDb = new ChatDao(context);
                userDb.open();
                LogUtil.info("AsyncChangePwdTask", "更新用户信息:"
                        + userDb.saveLogin(account, newPwd, AppStatus.loginType, 0, System.currentTimeMillis(), System.currentTimeMillis()));
            } catch (Exception e) {
                LogUtil.info("AsyncChangePwdTask", "更新用户信息失败:" + e);
                e.printStackTrace();
            }
            if (userDb != null) {
                userDb.close();
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // onPreExecute always creates the dialog through showDialog, so it is non-null here.
        progressDialog.dismiss();
        if (result == null) {
            Toast.makeText(context, "更新密码失败...", Toast.LENGTH_SHORT).show();
        } else {
            // Status stays 0 when the result is not an integer. For example, an API error message
            // fails parseInt, stays 0, and shows the default "parameters incomplete" toast.
            int Status = 0;
            try {
                Status = Integer.parseInt(String.valueOf(result));
            } catch (Exception ex) {
            }
            String Info = "";
            switch (Status) {
                // Status 4 is the only success path. The in-memory and stored passwords are both
                // updated before the toast is shown.
                case 4:
                    Info = "更新密码成功...";
                    getAppStatus();
                    AppStatus.userInfo.password = newPwd;
                    updateLocalPassword();
                    break;
                case 3:
                    Info = "原密码有误 ...";
                    break;
                case 2:
                    Info = "加密串不符合...";
                    break;
                case 1:
                    Info = "用户不存在...";
                    break;
                default:
                    Info = "参数不齐...";
                    break;
            }
            Toast.makeText(context, Info, Toast.LENGTH_SHORT).show();
            if (Status == 4) {

                // With no "from" entry the Context is assumed to be an Activity and is closed.
                // Otherwise the caller's ReloginListener decides what happens next.
                if (from == null) {
                    ((Activity) context).finish();
                } else {
                    if (listener != null) {
                        listener.onRelogin();
                    }
                }
                Intent sendIntent = new Intent();
                sendIntent.setAction("com.relogin.action");
                // setPackage limits delivery of the broadcast to receivers inside this app.
                sendIntent.setPackage(context.getPackageName());
                sendIntent.putExtra("idx", index);
                sendIntent.putExtra("password", newPwd);
                context.sendBroadcast(sendIntent);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDialog();
    }

}
