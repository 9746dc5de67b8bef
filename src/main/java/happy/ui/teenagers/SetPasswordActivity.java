/*
 * Runs the four-digit password screen for teenager mode. One activity serves five entry types,
 * passed in the "type" extra, and the finished-input listener branches on the current value of
 * type. Setting a password takes two entries, sends the MD5 hash to the server and, on success,
 * turns the mode on. The other types check the entry against the server and then toggle the mode,
 * reset the usage clock, or just close. A mode change ends by starting the home screen of the new
 * mode in a fresh task.
 */
package happy.ui.teenagers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.base.BaseTitleActivity;
import com.welvarex.liveness.util.MD5Util;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.counter.StatisticsHelper;
import happy.ui.MainActivity;
import happy.util.DoubleClickUtil;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;
import happy.util.prefs.UserTimeStore;
import happy.view.LoadingDialog;
import happy.view.PayPwdEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends BaseTitleActivity {

    /**
     * firstPwd and secondPwd hold the first entry and its confirmation while a password is being
     * set, and are compared in the internal state 2.
     */
    String firstPwd;
    String secondPwd;
    PayPwdEditText payPwdEditText;
    public static final int TYPE_SET_PASSWORD = 1;
    TextView tipView;
    public static final  int  TYPE_CHANGE_PASSWORD = 6;

    public static final int TYPE_TEEN_TIMEOUT = 3;
    public static final int TYPE_REMOVE_TEEN_MODE = 4;

    public static final int TYPE_TEEN_NIGHT = 5;

    /**
     * Holds the current step. It starts from the intent extra, which defaults to
     * TYPE_SET_PASSWORD, and moves between 1 and 2 while setting a password, so the listener and
     * onBackPressed always read the live value.
     */
    int type;
    SharedPreferences prefs;

    private LoadingDialog loadingDialog;

    /**
     * Set only after a successful check in the timeout or night flows, so that back closes the
     * screen normally instead of asking for a double press to exit the app.
     */
    private boolean verified;

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        tipView = findViewById(R.id.teen_tips);
        type = getIntent()
                .getIntExtra("type", TYPE_SET_PASSWORD);
        // Types not listed here, including 2, keep the layout's own title and tip text.
        switch (type){
            case TYPE_SET_PASSWORD:
                setTitleBarText(getString(R.string.setting_password));
                tipView.setText("请输入四位密码");
                tipView.setTextSize(20);
                break;

            case TYPE_TEEN_TIMEOUT:
                setTitleBarText("青少年模式提醒");
                tipView.setText(R.string.teen_timeout);
                tipView.setTextSize(16);

                break;

            case TYPE_REMOVE_TEEN_MODE:
                setTitleBarText(getString(R.string.login_tips7));
                tipView.setText(R.string.remove_teen_mode);
                tipView.setTextSize(16);
                break;

            case TYPE_TEEN_NIGHT:
                setTitleBarText(getString(R.string.login_tips7));
                tipView.setText(R.string.teen_night);
                tipView.setTextSize(16);
                break;

            case TYPE_CHANGE_PASSWORD:
                setTitleBarText(getString(R.string.login_tips7));
                tipView.setText("请输入您的密码");
                tipView.setTextSize(20);
                break;
        }
        payPwdEditText = findViewById(R.id.set_pet);
        payPwdEditText.initStyle(R.drawable.edit_num_bg, 4, (float) 0.33, R.color.gray_text, com.welvarex.liveness.R.color.black, 20);
        payPwdEditText.setShowPwd(true); //明文显示
        payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnPwdFinishListener() {
            @Override
            public void onPwdFinish(String password) {

                String pwd = payPwdEditText.getPwdText().toString();
                switch (type) {
                    case TYPE_SET_PASSWORD:
                        firstPwd = pwd;
                        payPwdEditText.clearText();
                        tipView.setText(R.string.confer_password);
                        // 2 is an internal confirmation state with no named constant, so the next
                        // completed entry is treated as the confirmation.
                        type = 2;
                        break;
                    case 2:
                        secondPwd = pwd;
                        // A mismatch returns to state 1, so the next entry becomes the new first
                        // password; for example, 1234 then 1243 shows the toast and asks again
                        // from the start.
                        if (secondPwd.equals(firstPwd)){
                            savePassword(secondPwd);
                        } else {
                            ToastUtil.show("两次密码不一致");
                            type = TYPE_SET_PASSWORD;
                            tipView.setText("请输入四位密码");
                            payPwdEditText.clearText();
                        }
                        break;
                    case TYPE_CHANGE_PASSWORD:
                        // Toggles the mode: when teenager mode is on, a verified entry turns it
                        // off (0), otherwise it turns it on (1).
                        verifyThenSwitchMode(pwd, AppStatus.isTeenagerMode? 0 : 1);
                        break;

                    case TYPE_TEEN_TIMEOUT:
                        verifyPassword(pwd, new PasswordCallback() {
                            @Override
                            public void onPasswordVerified() {
                                verified = true;
                                ToastUtil.show("验证成功，继续使用");
                                // Resetting the stored use time and raising modeChanged makes the
                                // running TeenagerTimerTask reload its counter from the store on
                                // its next run, so the allowance starts again from zero.
                                UserTimeStore.getEditor().setUseTime(0);
                                TeenagerTimerTask.modeChanged = true;
                                finish();
                            }
                        });
                        break;

                    case TYPE_REMOVE_TEEN_MODE:
                        verifyThenSwitchMode(pwd, 0);
                        break;

                    case TYPE_TEEN_NIGHT:

                        verifyPassword(pwd, new PasswordCallback() {
                            @Override
                            public void onPasswordVerified() {
                                verified = true;
                                ToastUtil.show("验证成功，继续使用");
                                finish();
                            }
                        });

                        break;

                }
            }
        });

    }

    /**
     * Creates the dialog lazily on first use and reuses the same instance afterwards.
     */
    private void showRestartDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "正在重启中");
        }
        loadingDialog.show();
    }

    private void savePassword(final String password){

        // The password is sent only as its MD5 hash. On server code 1 the same hash is kept in
        // AppStatus.TeenPws, which later checks compare against, and the mode is switched on
        // through switchTeenMode(1).
        ApiRequests.getRequest(UrlBuilder.getCreateYongUrl(MD5Util.MD5(password)), new EmptyCallback() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtil.show(R.string.set_password_f1);
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                LogUtil.d(context, data);
                try {
                    JSONObject j = new JSONObject(data);
                    int code = j.optInt("code");
                    if (code == 1){
                        AppStatus.isTeenSetPws = true;
                        AppStatus.TeenPws = MD5Util.MD5(password);
                        switchTeenMode(1);
                    } else {
                        ToastUtil.show(R.string.teenager_fail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(R.string.set_password_f1);
                }
            }
        });
    }

    /**
     * Sends the MD5 of the entry to the lookup URL and counts a match only when data[0].Pwd is
     * non-empty and equals AppStatus.TeenPws. A missing array, a missing first element, a
     * different value, a parse error or a request error each show the failure toast and clear the
     * cells for retyping. The callback runs only on a match.
     */
    private void verifyPassword(final String password, final PasswordCallback callback){
        ApiRequests.getRequest(UrlBuilder.getCreateYongSelectPwdUrl(MD5Util.MD5(password)), new EmptyCallback(){
            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtil.show(R.string.verify_f);
                payPwdEditText.clearText();
            }

            @Override
            public void onSuccess(String data) {
                // the response carries the stored password hash, so it is not logged
                LogUtil.d("teen: verify response received");

                try {
                    JSONObject j = new JSONObject(data);
                    JSONArray array = j.optJSONArray("data");
                    if (array != null) {
                        JSONObject obj = array.optJSONObject(0);
                        if (obj != null) {
                            String codeStr = obj.optString("Pwd");
                            if (!EmptyUtils.isEmpty(codeStr) && codeStr.equals(AppStatus.TeenPws)){
                                callback.onPasswordVerified();

                            }else{
                                ToastUtil.show(R.string.verify_f);
                                payPwdEditText.clearText();
                            }
                        }else {
                            ToastUtil.show(R.string.verify_f);
                            payPwdEditText.clearText();
                        }

                    }else {
                        ToastUtil.show(R.string.verify_f);
                        payPwdEditText.clearText();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(R.string.verify_f);
                    payPwdEditText.clearText();
                }
            }
        });
    }

    /**
     * Switches to the given mode (0 off, 1 on) only after verifyPassword reports a match.
     */
    private void verifyThenSwitchMode(String password, final int mode){
        verifyPassword(password, new PasswordCallback() {
            @Override
            public void onPasswordVerified() {
                switchTeenMode(mode);
            }
        });
    }

    /**
     * Shared by the set and verify flows. Only reply code 1 changes AppStatus.isTeenagerMode and
     * navigates; turning the mode on also zeroes the stored use time, so a newly enabled session
     * starts with a full allowance.
     */
    private void switchTeenMode(final int mode){
        ApiRequests.getRequest(UrlBuilder.getCreateYongIsYongUrl(mode), new EmptyCallback() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                ToastUtil.show(R.string.teenager_fail);
            }

            @Override
            public void onSuccess(String data) {
                LogUtil.d("teen:" + data);
                try {
                    JSONObject j = new JSONObject(data);
                    int code = j.optInt("code");

                    // Any other code leaves the mode as it was.
                    if (code == 1){
                        if (mode == 0){
                            AppStatus.isTeenagerMode = false;
                            ToastUtil.show(getString(R.string.close_teen_mode));

                        } else {
                            AppStatus.isTeenagerMode = true;
                            //重置时间
                            UserTimeStore.getEditor().setUseTime(0);
                            ToastUtil.show(getString(R.string.open_teen_mode));
                        }
                        openTargetActivity(mode);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(R.string.teenager_fail);
                }

            }
        });

    }

    private void openTargetActivity(int mode){
        ViewUtils.hideSoftInputFromActivity(this);
        Intent intent;
        if (mode == 1){
            intent = new Intent(SetPasswordActivity.this, TeenagersMainActivity.class);
        } else{
            intent = new Intent(SetPasswordActivity.this, MainActivity.class);
        }
        // NEW_TASK with CLEAR_TASK removes every activity in the current task, including this
        // screen, so back cannot return to the previous mode's screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onTitleBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        ViewUtils.hideSoftInputFromActivity(this);
        // The timeout and night prompts block the app until verified. When checkThrottle(2000)
        // reports true, back records the two statistics and exits the app; otherwise it only shows
        // a press-again toast.
        if (type == TYPE_TEEN_TIMEOUT || type == TYPE_TEEN_NIGHT) {
            if (verified) {
                super.onBackPressed();
            } else {
                if (DoubleClickUtil.checkThrottle(2000)) {
                    StatisticsHelper.count(6);
                    StatisticsHelper.count(8);
                    AppStatus.exit(this);
                } else {
                    ToastUtil.show(getString(R.string.press_again));
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called by verifyPassword only on a match, because verifyPassword handles every failure path
     * itself.
     */
    public interface PasswordCallback{
        void onPasswordVerified();
    }
}
