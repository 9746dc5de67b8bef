/*
 * Submits profile changes and an optional head image for the current user, then reports which
 * parts succeeded. doInBackground sends the fields from the first HashMap together with the stored
 * user name. It uploads the head image if one is given and packs both outcomes into a dotted
 * string. onPostExecute splits that string to pick a toast and a message for the UserInfoActivity
 * handler.
 */
package happy.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import happy.R;
import happy.UserInfoActivity;
import happy.application.AppStatus;
import happy.exception.ApiException;
import happy.util.HappyApi;
import happy.view.LoadingDialog;

import java.util.HashMap;

/**
 * 上传用户信息
 */
public class UserInfoTask extends AsyncTask {

    private Activity activity;

    private LoadingDialog loadingDialog;

    public UserInfoTask(Activity context) {
        this.activity = context;
    }

    private AppStatus getApp() {
        AppStatus app = null;
        try {
            // Returns null if the application context isn't an AppStatus.
            app = (AppStatus) activity.getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return app;
    }

    protected Object submitUserInfo(HashMap... params) {
        // Used when the API returns null: a failure flag, a dot, then the message.
        String result = "0." + activity.getString(R.string.network_error);
        long uid = (Long) params[0].get("uid");
        String us = getApp().userInfo.userName;
        String pwd = getApp().userInfo.password;
        try {
            String gender = (String) params[0].get("gender");
            String userName = (String) params[0].get("screen_name");
            String birthDate = (String) params[0].get("birthday");
            String province = (String) params[0].get("province");
            String city = (String) params[0].get("city");
            String resp = HappyApi.getInstance().updateUserInfo(uid, us,
                    gender, userName, birthDate, province, city);
            result = resp != null ? resp : result;
        } catch (ApiException e) {
            e.printStackTrace();
            result = "0." + "网络异常";
        }
        boolean res = false;
        try {
            String icon = (String) params[0].get("headimg");
            // The head image is sent only for a non-empty "headimg"; any failure leaves res false.
            if (icon != null && !icon.equals(""))
                res = HappyApi.getInstance().uploadUserHead(uid, pwd, us, icon);
        } catch (Exception e) {
        }
        // 结果格式: 头像结果.资料结果[.消息]
        String prefix = res ? "1." : "0.";
        // Profile success collapses to "1", while failure keeps both flag and message. For
        // example, res true with "1.ok" gives "1.1", and res false with "0.bad" gives "0.0.bad".
        return result.split("\\.")[0].equals("1") ? prefix + "1" : prefix + result;
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, "正在提交,请稍候…");
        }
        loadingDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return submitUserInfo((HashMap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        loadingDialog.dismiss();

        String[] data = result.toString().split("\\.");
        // A second part of 1 means the profile saved, whatever happened to the head image.
        if (data[1].equals("1")) {
            ((UserInfoActivity) activity).getHandler()
                    .obtainMessage(1).sendToTarget();
            Toast.makeText(activity,
                    activity.getString(R.string.update_information),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Here the profile failed but the head image uploaded; otherwise both failed and the
            // third part holds the message, cut at its first dot because the split breaks on every
            // dot.
            if (data[0].equals("1")) {
                Toast.makeText(activity,
                        activity.getString(R.string.upload_head_image),
                        Toast.LENGTH_SHORT).show();
            } else {
                ((UserInfoActivity) activity).getHandler()
                        .obtainMessage(0).sendToTarget();
                Toast.makeText(activity, data[2], Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showLoading();
    }
}
