/*
 * Drives the login screen, where a typed account and password, a QQ authorization, or a Weibo or
 * WeChat authorization all end in startLogin with a User holding an account and password. Weibo
 * and WeChat results arrive through the PlatformActionListener callbacks. QQ results arrive
 * through QqLoginListener, which starts a QqUserInfoTask thread to fetch the unionid and profile.
 * Both third-party paths then call bindThirdPartyAccount, which trades the platform identity for a
 * server userid and pwd. Every start disables its trigger view and shows the progress bar, and
 * resetLoginState undoes that on failure or cancel. Callbacks share state through the unionId,
 * accessToken, openId, tencent, qqListener and user fields.
 */
package happy.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.base.BaseActivity;
import com.tencent.bugly.Bugly;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zalveren.hz.happy88.R;
import com.umeng.analytics.MobclickAgent;

import happy.WebViewActivity;
import happy.application.AppStatus;
import happy.counter.StatisticsHelper;
import happy.entity.MessageEvent;
import happy.entity.User;
import happy.exception.NetAPIException;
import happy.net.LoginTokenUtils;
import happy.util.AppUpdater;
import happy.util.CodecUtil;
import happy.util.CommonUtils;
import happy.util.HttpUtils;
import happy.util.LogUtil;
import happy.util.PrefUtils;
import happy.util.StringUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

    private ImageView loginButton;
    private EditText accountInput;
    private EditText passwordInput;
    private TextView agreementText;
    private ProgressBar progressBar;
    private LinearLayout qqLoginLayout, weixinLoginLayout, sinaLoginLayout;
    /**
     * Starts empty and is filled by the WeChat onComplete branch or the QQ unionid lookup. It is
     * URL-encoded into the Wechat and qq bind URLs only.
     */
    private String unionId = "";
    /**
     * Time in milliseconds of the back press that last showed the exit toast. The initial 0 makes
     * the first press always count as a first press.
     */
    private long lastBackPressTime = 0;
    /**
     * Created anew on each QQ click and logged out in onDestroy. QqLoginListener stores the token
     * and openid into it after a successful login.
     */
    private Tencent tencent = null;
    /**
     * Written by QqLoginListener.handleLoginResult and read by QqUserInfoTask, which passes it to
     * fetchQqUserInfo on a background thread.
     */
    private String accessToken = null;
    private String openId = null;
    private String avatarUrl = null;
    /**
     * Credentials handed to startLogin. The typed-login path reuses this instance, while a
     * successful bind replaces it with the server-issued userid and pwd.
     */
    private User user;
    private String isFirstLogin = null;
    /**
     * Kept so onActivityResult can pass the QQ result to the SDK, and can call onCancel itself
     * when no data comes back.
     */
    private QqLoginListener qqListener = null;
    private static final String SERVER_URL = "http://app.example/";
    /**
     * Sent as the platid query value in every bind request.
     */
    private static final String PLATFORM_ID = "03";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // EventBus refuses a second registration of the same subscriber, so this check keeps a
        // repeated onCreate from throwing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        accountInput = (EditText) findViewById(R.id.et_account);
        passwordInput = (EditText) findViewById(R.id.et_password);
        progressBar = (ProgressBar) findViewById(R.id.pb_login);
        loginButton = (ImageView) findViewById(R.id.iv_loginButton);
        loginButton.setOnClickListener(this);

        qqLoginLayout = (LinearLayout) findViewById(R.id.qq_login_linear);
        qqLoginLayout.setOnClickListener(this);
        weixinLoginLayout = (LinearLayout) findViewById(R.id.weixin_login_linear);
        weixinLoginLayout.setOnClickListener(this);
        sinaLoginLayout = (LinearLayout) findViewById(R.id.sina_login_linear);
        sinaLoginLayout.setOnClickListener(this);
        agreementText = (TextView) findViewById(R.id.agreement);
        agreementText.setOnClickListener(this);
        SpannableString spanBuilder = new SpannableString(getString(R.string.agreement));
        // Bolds the agreement text from character index 8 to its end. The string resource must be
        // at least 8 characters long, or setSpan throws.
        spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), 8, spanBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementText.setText(spanBuilder);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Ends the QQ session and drops the SDK object and listener, so a new QQ attempt starts
        // from a fresh Tencent instance.
        if (tencent != null) {
            tencent.logout(this);
            tencent = null;
            qqListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        String token = platform.getDb().getToken();
        String openid = platform.getDb().getUserId();
        String nickname = platform.getDb().getUserName();
        String platName = platform.getName();
        try {
            String gender = "";
            if (platName.equals("SinaWeibo")) {
                if (hashMap.get("profile_image_url") != null) {
                    avatarUrl = hashMap.get("profile_image_url").toString();
                }
                // Weibo gender "m" maps to 男, and any other value maps to 女. A null gender throws,
                // and the catch below resets the UI.
                gender = platform.getDb().getUserGender().equals("m") ? "男" : "女";
            } else if (platName.equals("Wechat")) {
                if (hashMap.get("headimgurl") != null) {
                    avatarUrl = hashMap.get("headimgurl").toString();
                }
                unionId = String.valueOf(hashMap.get("unionid"));
                if (hashMap.get("sex") != null) {
                    // WeChat sex 0 maps to 女, and any other number maps to 男. When the key is
                    // absent, gender stays as the empty string.
                    gender = (Integer.valueOf(hashMap.get("sex").toString()) == 0) ? "女" : "男";
                }
            }
            bindThirdPartyAccount(platName, gender, nickname, token, String.valueOf(openid));
            // The listener is detached only after the bind returns without throwing.
            platform.setPlatformActionListener(null);
        } catch (Exception e) {
            e.printStackTrace();
            resetLoginState();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Clears this activity as the listener so a later callback from the same platform object
        // cannot arrive.
        platform.setPlatformActionListener(null);
        resetLoginState();
    }


    @Override
    public void onCancel(Platform platform, int i) {
        platform.setPlatformActionListener(null);
        resetLoginState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first event of a press counts, so holding the back key does not trigger the
        // exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Two presses within 2000 ms exit the app. For example, the first press at t=10000
            // with a last time of 0 gives 10000 > 2000, so it shows the toast and stores 10000. A
            // second press at t=11500 gives 1500, so it counts the event and exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                StatisticsHelper.count(6);
                AppStatus.exit(LoginActivity.this);
            }
            // Back is always consumed, so the default handler never finishes this activity.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.agreement:

                // Opens the registration agreement page in the in-app web view.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", "login");
                intent.putExtra("weburl", UrlBuilder.getRegisterPageUrl());
                intent.putExtra("webtitle","欢乐直播注册协议");
                startActivity(intent);
                break;

            case R.id.iv_loginButton: {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //取消软键盘
                if(imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                final String account = accountInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // The length limit is checked before emptiness. For example, a 21-character
                // account shows login_fail, and the request is never sent.
                if (account.length() > 20 || password.length() > 20) {
                    ToastUtil.show(getString(R.string.login_fail));
                    return;
                }

                if (TextUtils.isEmpty(passwordInput.getText().toString().trim()) || TextUtils.isEmpty(accountInput.getText().toString().trim())) {
                    ToastUtil.show(getString(R.string.login_input_empty));
                    return;
                }

                // The button stays unclickable until resetLoginState runs or the login succeeds
                // and the activity closes.
                loginButton.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
                // Reuses any existing User and overwrites its credentials with the trimmed inputs.
                if (user == null) {
                    user = new User();
                }
                user.login_account = account;
                user.password = password;
                startLogin();
                break;
            }
            case R.id.qq_login_linear: {
                qqLoginLayout.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
                // loginQq relies on this instance being set first.
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
                loginQq();
                break;
            }
            case R.id.sina_login_linear: {
                sinaLoginLayout.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
                authPlatform(new SinaWeibo());
                break;
            }
            case R.id.weixin_login_linear: {
                IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);
                boolean isWXInstalled = wxApi.isWXAppInstalled();
                // Without the WeChat app installed, no authorization is started, and the button
                // and progress bar stay untouched.
                if(isWXInstalled) {
                    weixinLoginLayout.setClickable(false);
                    progressBar.setVisibility(View.VISIBLE);
                    authPlatform(new Wechat());
                } else {
                    ToastUtil.show("您未安装微信，无法进行此操作");
                    wxApi.detach();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the QQ SDK, which calls back into qqListener.
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        // QQ登录请求被取消且未返回数据
        if (requestCode == 11101) {
            if (resultCode == 0) {
                if ((data == null) && qqListener != null) {
                    qqListener.onCancel();
                }
            }
        }
    }

    /**
     * Delivered on the main thread. An event with action 258 and code -1 resets the login UI, and
     * other codes and actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        int eventCode = messageEvent.getCode();
        if (messageEvent.getActionId() == 258) {
            if (-1 == eventCode) {
                resetLoginState();
            }
        }
    }

    /**
     * 记录首次登录
     */
    private void recordFirstLogin() {
        // The flag defaults to false, so the analytics event fires only on the first successful
        // login on this install.
        boolean firstlogin = PrefUtils.getBoolean(getApplicationContext(), "happy88Properties", "firstlogin", false);
        if (!firstlogin) {
            try {
                MobclickAgent.onEvent(LoginActivity.this, "first_login");
            } catch (Exception e) {
                LogUtil.error(tag, "友盟统计失败");
            }
            // The flag is set even when the analytics call failed, so the event is never retried.
            PrefUtils.put(getApplicationContext(), "happy88Properties", "firstlogin", true);
        }
    }

    /**
     * @param platform 平台信息
     *                 authPlatform:第三方授权
     */
    private void authPlatform(Platform platform) {
        // A null platform is ignored, which leaves the caller's progress bar showing.
        if (platform != null) {
            // Removes a stored authorization so the user is asked to authorize again. showUser
            // then reports to onComplete, onError or onCancel on this activity.
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }
            // 访问信息
            platform.setPlatformActionListener(this);
            platform.SSOSetting(false);
            platform.showUser(null);
        }
    }

    /**
     * 呼起QQ登录
     */
    private void loginQq() {
        // Both branches build a fresh listener and call login. A still-valid session is logged out
        // first, so login always starts from a new session.
        if (!tencent.isSessionValid()) {
            qqListener = new QqLoginListener(LoginActivity.this);
            tencent.login(this, "get_user_info,get_simple_userinfo", qqListener);
        } else {
            tencent.logout(this);
            qqListener = new QqLoginListener(LoginActivity.this);
            tencent.login(this, "get_user_info,get_simple_userinfo", qqListener);
        }
    }

    /**
     * 获取QQ用户资料
     */
    private void fetchQqUserInfo(String token, String openId) throws NetAPIException {
        final String qqUnionidUrl = "https://graph.qq.com/oauth2.0/me?access_token="
                + token + "&unionid=1";
        String qqUsersUrl = "https://graph.qq.com/user/get_simple_userinfo?access_token="
                + token + "&oauth_consumer_key=YOUR_QQ_APP_ID&openid=" + openId;
        // The token is not URL-encoded here, so only its spaces are escaped.
        qqUsersUrl = qqUsersUrl.replaceAll(" ", "%20");
        // The logged URL leaves out the access token.
        LogUtil.info("qq api url === https://graph.qq.com/user/get_simple_userinfo?openid=" + openId);
        try {

            String resUnionId = HttpUtils.httpGet(qqUnionidUrl);
            // Strips 9 leading and 3 trailing characters to leave a JSON object. A shorter or
            // differently shaped response throws, and the throw surfaces as a NetAPIException.
            String json = resUnionId.substring(9, resUnionId.length() - 3);
            JSONObject jsonO = new JSONObject(json);
            if (jsonO.has("unionid")) {
                String union = String.valueOf(jsonO.get("unionid"));
                unionId = union;
            } else {
                // A response without "unionid" or "error" throws a JSONException, which aborts the
                // whole lookup.
                String error = String.valueOf(jsonO.get("error"));
                LogUtil.error(tag, "QQ返回unionid 错误码 =>" + error);
            }
            String response = HttpUtils.httpGet(qqUsersUrl);
            LogUtil.error(tag, "用户信息res============>" + response);
            // An empty profile response is reported Base64-encoded, announced with a toast and a
            // posted string, and the UI is reset.
            if (TextUtils.isEmpty(response)){
                String error = "{\"requestType\": \"android\",\"memo:\"QQ登录验证成功后，获取QQ用户信息失败\",\"net\": \""
                        +  AppStatus.yyShopCurrent + "\"  }";
                CommonUtils.reportException(3, "0", new String(CodecUtil.base64EncodeString(error)));
                EventBus.getDefault().post("获取QQ用户信息失败");
                ToastUtil.show("获取QQ用户信息失败");
                resetLoginState();
                return;
            }
            JSONObject jsonObject = new JSONObject(response);
            // A response without "ret" falls through with no bind and no reset.
            if (!jsonObject.isNull("ret")) {
                int status = jsonObject.getInt("ret");
                // Status 100030 starts a re-authorization on the UI thread. Its listener runs
                // handleLoginResult again, which starts a new QqUserInfoTask.
                if (status == 100030) {
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tencent.reAuth(LoginActivity.this, "get_user_info,get_simple_userinfo", new QqLoginListener(LoginActivity.this) {

                                @Override
                                public void onComplete(Object o) {
                                    super.onComplete(o);
                                }
                            });
                        }
                    });
                } else if (status == 0) {
                    String sex = jsonObject.getString("gender");
                    String nickname = jsonObject.getString("nickname");
                    avatarUrl = jsonObject.getString("figureurl_qq_2");
                    //绑定账号
                    LogUtil.error(tag, "bind account");
                    // The "qq" platform name selects the QQ bind endpoint and the stored unionId.
                    bindThirdPartyAccount("qq", sex, nickname, token, openId);
                } else {
                    String error = "{\"requestType\": \"android\",\"memo:\"QQ登录验证成功后，获取QQ用户信息失败\",\"net\": \""
                            +  AppStatus.yyShopCurrent + "\"  }";
                    CommonUtils.reportException(3, "0", error);
                    ToastUtil.show(jsonObject.getString("msg"));
                }
            }
        } catch (NetAPIException e) {
            e.printStackTrace();
            throw new NetAPIException(e.getStatusCode(),e.getErrorMSG());
        } catch (Exception e) {
            e.printStackTrace();
            throw new NetAPIException();
        }
    }

    /**
     * 重置登录状态
     */
    private void resetLoginState() {
        // resetLoginState may be called from SDK callbacks or background threads. In that case it
        // reposts itself to the UI thread and returns, so views are touched only on the main
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetLoginState();
                }
            });
            return;
        }
        // Each view is changed only when it differs from the idle state, so repeated calls are
        // harmless. All four triggers are restored, whichever one started the attempt.
        if (progressBar.getVisibility() != View.INVISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (loginButton.isClickable() == false) {
            loginButton.setClickable(true);
        }
        if (qqLoginLayout.isClickable() == false) {
            qqLoginLayout.setClickable(true);
        }
        if (sinaLoginLayout.isClickable() == false) {
            sinaLoginLayout.setClickable(true);
        }
        if (weixinLoginLayout.isClickable() == false) {
            weixinLoginLayout.setClickable(true);
        }
    }

    /**
     * 绑定账号
     */
    public void bindThirdPartyAccount(String platform, String sex, String nickName, String accessToken, String openId) throws NetAPIException {
        String phpUrl = "";
        switch (platform) {
            case "SinaWeibo":
                phpUrl = "http://app.example/OAuth/SinaAuthForPhone.aspx?";
                break;
            case "Wechat":
                phpUrl = "http://app.example/OAuth/WeixinAuthForPhone.aspx?unionid=" + StringUtil.urlEncode(unionId) + "&";
                break;
            case "qq":
                phpUrl = "http://app.example/OAuth/QQAuthForPhone.aspx?unionid=" + StringUtil.urlEncode(unionId) + "&";
                break;
            default:
                break;
        }
        String platid = PLATFORM_ID;
        //构造URL
        String url = phpUrl + "platid=" + platid + "&openid=" + StringUtil.urlEncode(openId) + "&token=" + StringUtil.urlEncode(accessToken) + "&nickname=" + StringUtil.urlEncode(nickName) + "&gender=" + StringUtil.urlEncode(sex);
        url = url.replaceAll(" ", "%20");
        url = UrlBuilder.appendCommonParams(url);
        try {
            // httpGet returns the body directly, so callers run this from SDK callbacks or the QQ
            // worker thread.
            String response = HttpUtils.httpGet(url);
            LogUtil.info("绑定帐号res::::::" + (TextUtils.isEmpty(response) ? "empty" : "received"));
            if (TextUtils.isEmpty(response)){
                String error  = "{\"requestType\": \"android\",\"memo:\"获取" + platform + "用户信息后，绑定账号失败\",\"net\": \""
                        +  AppStatus.yyShopCurrent + "\"  }";
                ToastUtil.show("绑定账号失败");
                resetLoginState();
                CommonUtils.reportException(3, "0", error);
                return;
            }
            JSONObject json = new JSONObject(response);
            // When userid is present, pwd and isfirst must also be present. A missing one throws,
            // and the catch below resets the UI and throws NetAPIException.
            if (!json.isNull("userid")) {
                String userId = json.getString("userid").trim();
                String password = json.getString("pwd").trim();
                isFirstLogin = json.getString("isfirst").trim();
                user = new User();
                user.password = password;
                user.login_account = userId;
                // Only a non-empty userid and pwd pair clears the guest flag and proceeds to the
                // account login.
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(password)) {
                    AppStatus.isGuest = false;
                    startLogin();
                } else {
                    ToastUtil.show(getString(R.string.login_input_empty));
                    resetLoginState();
                }
            } else {
                String error = "{\"requestType\": \"android\",\"memo:\"获取" + platform + "用户信息后，绑定账号失败\",\"net\": \""
                        +  AppStatus.yyShopCurrent + "\"  }";
                CommonUtils.reportException(3, "0", error);
                resetLoginState();
                ToastUtil.show("绑定帐号有误，请核对...");
            }
        } catch (Exception e) {
            // The UI is reset before the throw, so the caller only needs to handle or report the
            // failure.
            e.printStackTrace();
            resetLoginState();
            throw new NetAPIException();
        }
    }

    /**
     * Runs fetchQqUserInfo on a worker thread started by handleLoginResult, using the token and
     * openid stored on the activity. A weak reference keeps the thread from holding the activity.
     */
    private static class QqUserInfoTask implements Runnable {

        private WeakReference<LoginActivity> activityRef;

        QqUserInfoTask(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            try {
                activityRef.get().fetchQqUserInfo(activityRef.get().accessToken, activityRef.get().openId);
            } catch (NetAPIException e) {
                // Network or parse failures become an action-258 event carrying a message for the
                // main-thread subscriber.
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.setActionId(258);
                messageEvent.setMessage("网络错误，获取QQ用户信息失败");
                EventBus.getDefault().post(messageEvent);
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the QQ SDK login result. It holds the activity weakly so an SDK reference to the
     * listener does not keep a destroyed activity alive.
     */
    private static class QqLoginListener implements IUiListener {

        private WeakReference<LoginActivity> activityRef;

        QqLoginListener(LoginActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Object o) {
            LogUtil.error("alex========> do complete");
            handleLoginResult(o);
        }

        /**
         * On ret 0 it stores the token, openid and expiry in both the activity and the Tencent
         * session, then starts QqUserInfoTask. Any other status reports the error, shows a toast
         * and resets the UI.
         */
        void handleLoginResult(Object o) {
            if (activityRef.get() != null) {
                LogUtil.info("QQ登录验证 ,返回json");
                // Status starts at -1, so a result without "ret" is treated as a failed login.
                int status = -1;
                // The previous token and openid are cleared first, so a failed parse cannot reuse
                // values from an earlier attempt.
                activityRef.get().accessToken = null;
                activityRef.get().openId = null;
                JSONObject jsonObject = (JSONObject) o;
                try {
                    if (!jsonObject.isNull("ret")) {
                        status = jsonObject.getInt("ret");
                    }
                    if (status == 0) {
                        activityRef.get().accessToken = jsonObject.getString("access_token");
                        activityRef.get().openId = jsonObject.getString("openid");
                        String expires = jsonObject.getString("expires_in");
                        activityRef.get().tencent.setOpenId(activityRef.get().openId);
                        activityRef.get().tencent.setAccessToken(activityRef.get().accessToken, expires);
                    }
                } catch (Exception e) {
                    // A parse failure is also reported as an action-258 event with the text 解析失败.
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setActionId(258);
                    messageEvent.setMessage("解析失败");
                    EventBus.getDefault().post(messageEvent);
                }
                if (status == 0) {
                    new Thread(new QqUserInfoTask(activityRef.get())).start();
                } else {
                    String error =  "{\"requestType\": \"android\",\"memo:\"QQ登录验证异常\",\"net\": \""
                            +  AppStatus.yyShopCurrent + "\"  }";
                    CommonUtils.reportException(3, "0", error);
                    ToastUtil.show("登录验证异常，请核对...");
                    activityRef.get().resetLoginState();
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            // Logs the SDK error code, message and detail, then resets the UI if the activity
            // still exists.
            LogUtil.info("onError : code:" + uiError.errorCode + ", msg:"
                    + uiError.errorMessage + ", detail:" + uiError.errorDetail);
            if (activityRef.get() != null) {
                activityRef.get().resetLoginState();
            }
        }

        @Override
        public void onCancel() {
            Log.i("onCancel", "onCancel: ");
            activityRef.get().resetLoginState();
        }
    }

    private void startLogin(){
        // Shared final step for typed and third-party logins. LoginTokenUtils reports success or
        // failure through the listener.
        LoginTokenUtils.login(1, this, user.login_account, user.password, new LoginTokenUtils.LoginListener() {
            @Override
            public void onSuccess() {
                // On success the progress bar stays visible until the activity closes.
                recordFirstLogin();
                progressBar.setVisibility(View.VISIBLE);
                //更新buglyId;
                String id = AppStatus.m_UserInfo.GetID();
                // The crash-report user id is set only when the logged-in user has an id.
                if(id != null) {
                    LogUtil.error("启动界面", "资料显示 id" + id);
                    Bugly.setUserId(LoginActivity.this, id);
                }
                AppUpdater appUpdater = new AppUpdater(getApplicationContext());
                appUpdater.saveGlobalState();
                // Opens the main screen as a normal launch, then closes this activity.
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.putExtra("type", MainActivity.TYPE_NORMAL_LAUNCH);
                startActivity(intent);
                hideKeyboardAndFinish();
            }

            @Override
            public void onFailure() {
                // A failed login re-enables every login trigger and hides the progress bar.
                resetLoginState();
            }
        });
    }

}
