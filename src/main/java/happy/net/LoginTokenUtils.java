/*
 * Performs account login and session checks, copying the result into the AppStatus globals,
 * preferences and UserCache. verifyToken asks the server whether the cached token is still valid;
 * on a valid token it rebuilds the session from the cache, and otherwise falls back to login or
 * ensureLoggedIn. ensureLoggedIn logs in only when the cached user id, the in-memory id or the
 * play key is missing. Failures go through handleLoginFailure, which, for type 0, wipes the stored
 * account and restarts on the login screen.
 */
package happy.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import happy.application.ActivityStack;
import happy.application.AppStatus;
import happy.counter.StatisticsHelper;
import happy.entity.LoginResult;
import happy.ui.LoginActivity;
import happy.util.CommonUtils;
import happy.util.EmptyUtils;
import happy.util.LogUtil;
import happy.util.PrefUtils;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.prefs.UserCache;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTokenUtils {
    private static final String TAG = "LoginTokenUtils";

        public interface LoginListener {
            void onSuccess();

            void onFailure();
        }

        /**
         * type 0 marks a background login whose failure sends the user to the login screen; any
         * other value only shows the message.
         */
        public static void login(final int type, final Context context, final String account, final String password, final LoginListener listener) {
            ApiRequests.loginWithImei(context, account, password, new EmptyCallback<LoginResult>() {

                @Override
                public void onError(String ex) {
                    super.onError(ex);
                    handleLoginFailure(type, ex, listener);
                }

                @Override
                public void onSuccess(LoginResult data) {
                    super.onSuccess(data);
                    Log.i(TAG, "onSuccess: 登陆回调 " + data.toString());
                    int success = data.getCode();
                    // A code of 1 means success; any other code is treated like a network error,
                    // using the server message.
                    if (success ==  1) {
                        String useridx = String.valueOf(data.getData().getUseridx());
                        data.getData().getUserid();
                        // 打点统计
                        StatisticsHelper.count(4);

                        AppStatus.isGuest = false;
                        ((AppStatus) AppStatus.mContext).setLogined(true);
                        // Session globals are filled before anything is persisted, so code reached
                        // from here already sees a logged-in user.
                        AppStatus.MYID = data.getData().getUseridx();
                        AppStatus.logintime = System.currentTimeMillis();
                        AppStatus.videoPlayKey = data.getData().getLoginKey();
                        LogUtil.debug("login key received");
                        AppStatus.m_UserInfo.SetID(useridx);
                        AppStatus.m_UserInfo.SetUserName(account);
                        AppStatus.m_UserInfo.SetPassword(password);
                        AppStatus.m_UserInfo.SetName(data.getData().getMyname_UTF8());
                        PrefUtils.putString(context, "USER", "login_account",account);
                        PrefUtils.putString(context, "USER", "login_password",password);
                        PrefUtils.putString(context, "USER", "idx",useridx);
                        PrefUtils.putBoolean(context, "login_status", true);
                        UserCache.saveAccount(account, password, data.getData().getToken());
                        UserCache.saveUserId(useridx);
                        UserCache.saveLoginKey(AppStatus.videoPlayKey);
                        // The listener is passed on to ApiRequests.loadTeenagerMode instead of
                        // being called here.
                        ApiRequests.loadTeenagerMode(listener);
                    } else {
                        handleLoginFailure(type, data.getMessage(), listener);
                    }
                }

            });
        }

        private static void handleLoginFailure(int type, String msg, LoginListener listener) {
            if (type == 0) {
                // the login screen is already open
                if (ActivityStack.findActivity(LoginActivity.class.getName()) != null) {
                    return;
                }
                ToastUtil.show(msg);
                LogUtil.error(TAG,"登录失败");
                CommonUtils.clearUserInfo();
                PrefUtils.putBoolean(AppStatus.mContext, "login_status",false);
                UserCache.clear();
                Intent loginIntent = new Intent(AppStatus.mContext, LoginActivity.class);
                // NEW_TASK is required to start an activity from the application context, and
                // CLEAR_TASK drops the screens of the lost session.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                AppStatus.mContext.startActivity(loginIntent);
            } else {
                ToastUtil.show(msg);
            }
            if (listener != null) {
                listener.onFailure();
            }
        }

        /**
         * Example: with a cached user id, MYID of 42 and a non-empty play key, the listener
         * succeeds without a request; if MYID is still -1, a type 0 login runs first. A failed
         * login never reaches this listener, because BaseResponseCallback ignores onFailure.
         */
        public static void ensureLoggedIn(final Context context, final String account, final String password, final CheckTokenListener listener) {
            if (TextUtils.isEmpty(UserCache.getUserId()) || AppStatus.MYID == -1 || EmptyUtils.isEmpty(AppStatus.videoPlayKey)) {
                login(0, context, account, password, new BaseResponseCallback() {
                    @Override
                    public void onSuccess() {
                        listener.onSuccess();
                    }
                });
            } else {
                listener.onSuccess();
            }
        }

        public static void verifyToken(final Context context,final String account, final String password, final CheckTokenListener listener) {
            // The raw EmptyCallback delivers the reply as a string, which is parsed by hand below.
            ApiRequests.getRequest(UrlBuilder.getVerifyTokenUrl(UserCache.getToken()),new EmptyCallback(){
                @Override
                public void onError(String ex) {
                    super.onError(ex);
                    Log.i(TAG, "onFail: CheckToken" );
                    // On a request error the server answer is unknown, so the cached state decides
                    // whether a fresh login is needed.
                    ensureLoggedIn(context,account,password,listener);
                }

                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    Log.i(TAG, "onSuccess: CheckToken");
                    try{
                        JSONObject brief = new JSONObject(data);
                        // Code 1 means the token is still valid, so the session is rebuilt from
                        // the cache and only the LoginKey comes from the reply.
                        if (brief.optInt("Code") == 1){
                            AppStatus.isGuest = false;
                            ((AppStatus) AppStatus.mContext).setLogined(true);
                            // Expects the cached user id to be numeric; a non-numeric value throws
                            // NumberFormatException, which the JSONException handler below does
                            // not catch.
                            AppStatus.MYID = Integer.parseInt(UserCache.getUserId());
                            AppStatus.logintime = System.currentTimeMillis();
                            AppStatus.m_UserInfo.SetID(UserCache.getUserId());
                            AppStatus.m_UserInfo.SetUserName(account);
                            AppStatus.m_UserInfo.SetPassword(password);
                            AppStatus.videoPlayKey = brief.optJSONObject("Data").optString("LoginKey");
                            UserCache.saveLoginKey(AppStatus.videoPlayKey);
                            ApiRequests.loadTeenagerMode(new BaseResponseCallback() {
                                @Override
                                public void onSuccess() {
                                    listener.onSuccess();
                                }
                                });
                        }
                        else{
                            // Any other code triggers a full type 0 login with the supplied
                            // account and password.
                            login(0, context, account, password, new BaseResponseCallback() {
                                @Override
                                public void onSuccess() {
                                    listener.onSuccess();
                                }
                            });
                        }
                    }
                    catch (JSONException e){
                        e.printStackTrace();
                        // A reply that is not valid JSON is handled like a request error.
                        ensureLoggedIn(context,account,password,listener);
                    }
                }

            });
        }

        /**
         * A LoginListener for callers that only act on success (the failure is already handled here).
         */
        public abstract static class BaseResponseCallback implements LoginListener {
            @Override
            public void onFailure() {
            }
        }

        /**
         * Implementers may override either method: by default onSuccess calls onChecked, so
         * overriding onChecked alone is enough to react.
         */
        public interface CheckTokenListener {
            default void onSuccess() {
                onChecked();
            }

            default void onChecked() {
            }
        }

}
