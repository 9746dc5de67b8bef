/*
 * Launch screen that drives startup. onCreate shows a loading message, registers for EventBus
 * events and runs initStartup. initStartup asks for permissions, posts an ongoing notification,
 * records start events, starts the initial download service and caches the screen size. Once
 * permissions are granted, device info is written into AppStatus and checkLogin runs. With stored
 * credentials and a network, it confirms the login token, checks for an update and opens the main
 * screen; otherwise it goes to login or shows an error. The download service reports through
 * MessageEvents with action id 257, which update the status text or raise a dialog.
 */
package happy.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.BaseActivity;
import com.tencent.bugly.Bugly;
import com.zalveren.hz.happy88.R;
import com.umeng.analytics.MobclickAgent;

import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.db.AppDatabase;
import happy.entity.MessageEvent;
import happy.entity.NotificationConfig;
import happy.entity.User;
import happy.net.LoginTokenUtils;
import happy.service.InitDownloadService;
import happy.counter.StatisticsHelper;
import happy.util.AppUpdater;
import happy.util.CodecUtil;
import happy.util.CommonUtils;
import happy.util.DeviceUtil;
import happy.util.EmptyUtils;
import happy.util.LogManager;
import happy.util.LogUtil;
import happy.util.NotificationUtil;
import happy.util.PermissionHelper;
import happy.util.PhoneInfo;
import happy.util.PrefUtils;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.prefs.UserCache;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartActivity extends BaseActivity {

    /**
     * Reused across showErrorDialog calls, then dismissed and cleared in onDestroy.
     */
    AlertDialog alertDialog;
    private String statusMessage;
    private User user;
    private TextView messageView;
    private ProgressBar progressBar;
    private PermissionHelper permissionHelper;
    /**
     * Request code handed to PermissionHelper; onRequestPermissionsResult forwards results
     * carrying it.
     */
    private final int permissionRequestCode = 90;
    private AppDatabase dbHelper = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops service events that arrive after teardown from touching this
        // Activity's views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so any code run during BaseActivity setup already sees it as
        // true.
        AppStatus.isNormal = true;
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.startpage);
        // Registration comes before initStartup so events from the download service it starts are
        // not missed. The guard avoids EventBus rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        messageView = (TextView) findViewById(R.id.textView1);
        progressBar = (ProgressBar) findViewById(R.id.pb_start);
        messageView.setText(getString(R.string.startpage_loading));
        initStartup();
    }

    @Override
    protected int getThemeRes() {
        return R.style.startTheme;
    }

    private void initStartup() {
        //请求权限
        requestPermissions();
        //通知栏
        setupNotification();
        StatisticsHelper.recordEvent(1);
        MobclickAgent.onEvent(mContext, "start", AppConstants.DEFAULT_CODE);//友盟统计
        //启动初始化下载服务
        Intent intent = new Intent(StartActivity.this, InitDownloadService.class);
        // The service is started with action id 257, and onEventState handles only events carrying
        // that same id.
        intent.putExtra("action_id", 257);
        startService(intent);
        // The screen size is measured only while the static width is still 0, so later launches in
        // the same process keep the cached values.
        if (AppStatus.screenWidth == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            AppStatus.screenWidth = displayMetrics.widthPixels;
            AppStatus.screenHeight = displayMetrics.heightPixels;
        }
    }

    /**
     * An empty stored account sends the user to login. Because user starts null, the account and
     * password are reloaded from preferences, and both must be non-empty to continue.
     */
    private void checkLogin() {
        String login_account = PrefUtils.getString(mContext, "USER", "login_account", "");
        LogUtil.debug("login_account ====>" + login_account);
        boolean isLogin = !TextUtils.isEmpty(login_account);
        if (isLogin) {
            if (user == null) {
                user = new User();
                user.login_account = PrefUtils.getString(mContext, "USER", "login_account", "");
                user.password = PrefUtils.getString(mContext, "USER", "login_password", "");
                // 如果账号密码为空 跳转登录页
                if (TextUtils.isEmpty(user.password) || TextUtils.isEmpty(user.login_account)) {
                    goToLogin();
                    return;
                }
            }
            messageView.setText(getString(R.string.start_logging));
            // The cached user id must be numeric, or parseInt throws NumberFormatException.
            AppStatus.MYID = Integer.parseInt(UserCache.getUserId());
            AppStatus.logintime = System.currentTimeMillis();
            AppStatus.m_UserInfo.SetID(UserCache.getUserId());
            AppStatus.m_UserInfo.SetUserName(user.login_account);
            AppStatus.m_UserInfo.SetPassword(user.password);
            AppStatus.videoPlayKey = UserCache.getVideoPlayKey();
            // Without a network the error dialog appears and the user stays here rather than
            // reaching login or main.
            if (CommonUtils.isNetworkAvailable(this)) {
                // Only the success path is handled here. The update check is started and the main
                // screen opened in the same callback.
                LoginTokenUtils.ensureLoggedIn(this, user.login_account, user.password,
                        new LoginTokenUtils.CheckTokenListener() {
                            @Override
                            public void onSuccess() {
                                String id = AppStatus.m_UserInfo.GetID();
                                if (id != null) {
                                    LogUtil.debug("启动界面", "资料显示 id" + id);
                                    Bugly.setUserId(StartActivity.this, id);
                                }
                                AppUpdater appUpdater = new AppUpdater(mContext);
                                appUpdater.checkUpdate();
                                goToMain();
                            }
                        });
            } else {
                showErrorDialog("网络异常");
            }
        } else {
            goToLogin();
        }
    }

    /**
     * Finishing here means Back from the login screen does not return to this screen.
     */
    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("recommend_id", AppConstants.DEFAULT_CODE);
        startActivity(intent);
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventState(MessageEvent msg) {
        // Only events with the init-download action id are handled. Code -3 updates the status
        // text, -2 also shows the error dialog, and any other code or a null message is ignored.
        if (msg.getActionId() == 257) {
            String message = msg.getMessage();
            int code = msg.getCode();
            LogUtil.debug(TAG, "收到的code========" + code);
            switch (code) {
                case -3:
                    if (message != null) {
                        messageView.setText(message);
                    }
                    break;
                case -2:
                    if (message != null) {
                        showErrorDialog(message);
                        messageView.setText(message);
                    }
                    break;
            }
        }
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("type", MainActivity.TYPE_RESUME);
        startActivity(intent);
        LogUtil.debug("Base_Url=======>" + UrlBuilder.baseUrl);
        closePage();
    }

    /**
     * Builds an ongoing notification whose tap relaunches this Activity as the launcher entry.
     * NEW_TASK together with RESET_TASK_IF_NEEDED brings up the existing task. The title and text
     * are looked up by resource name at runtime; if a name is missing, getIdentifier returns 0 and
     * getString throws Resources.NotFoundException.
     */
    private void setupNotification() {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.setClass(mContext, StartActivity.class);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // With request code 0 and the same intent, repeated launches match the same PendingIntent.
        PendingIntent pending = PendingIntent.getActivity(mContext, 0, launchIntent, 0);
        int app_name_id = getResources().getIdentifier("app_name_temp", "string", mContext.getPackageName());
        int app_notification_id = getResources().getIdentifier("app_notification_temp", "string", mContext.getPackageName());
        NotificationUtil.showNotification(NotificationUtil.buildNotification(this,
                NotificationConfig.getDefaultOnGoing(this, pending, getString(app_name_id), getString(app_notification_id)),
                "happy_no_alert"));
    }

    /**
     * Copies the last login from the database into preferences while holding AppStatus.SQL_LOCK,
     * and deletes all stored logins once the copy is made. Returns true only when that user had
     * both account and password non-null. The transaction is committed in finally, even after an
     * exception, and the database is closed only after that.
     */
    private boolean checkSavedUser() {
        boolean isUserAccountOk = false;
        try {
            synchronized (AppStatus.SQL_LOCK) {
                dbHelper = AppDatabase.getInstance(mContext);
                dbHelper.open();
                dbHelper.beginTransaction();
                User user = dbHelper.getLastLoginUser();
                // 如果有历史登录用户的记录, 则保存到SharedPreferences存储中
                if (user != null) {
                    PrefUtils.putString(mContext, "USER", "login_account", user.login_account);
                    PrefUtils.putString(mContext, "USER", "login_password", user.password);
                    dbHelper.deleteAllLogins();
                }
                isUserAccountOk = (user != null && null != user.login_account && null != user.password);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.commitTransaction();
            dbHelper.close();
        }
        return isUserAccountOk;
    }

    /**
     * 错误提示
     *
     * @param errorMessage 提示语
     */
    private void showErrorDialog(String errorMessage) {
        // An existing dialog is reused: it is dismissed if visible, given the new message and
        // shown again, so only one error dialog is ever on screen.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog.setMessage(errorMessage);
        } else {
            alertDialog = new AlertDialog.Builder(this)
                    .setTitle("服务异常")
                    .setMessage(errorMessage)
                    .setCancelable(false)
                    .setIcon(R.drawable.icon)
                    .setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancel ends the whole process, not just this Activity.
                            System.exit(0);
                        }
                    })
                    .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //检查网络
                            Intent posIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(posIntent);
                            finish();
                        }
                    }).create();
        }
        alertDialog.show();
    }

    /**
     * 错误密码或用户名错误，需返回登陆页重新登陆
     */
    private void showAccountError() {
        // Not cancellable, so OK is the only way out; it opens login with the default recommend
        // code and finishes this screen.
        new AlertDialog.Builder(this).setMessage("账户信息错误或密码错误，请重新选择登录方式").setTitle("出错啦")
                .setIcon(R.drawable.icon)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(StartActivity.this, LoginActivity.class);
                        intent.putExtra("recommend_id", AppConstants.DEFAULT_CODE);
                        dialog.dismiss();
                        startActivity(intent);
                        finish();
                    }
                })
                .create()
                .show();
    }

    private void collectDeviceInfo() {
        AppStatus.IMEI = DeviceUtil.getImei(mContext);
        AppStatus.MAC = DeviceUtil.getMac(mContext);
        // The device MAC has its colons removed before CodecUtil.digestHex turns it into a hex
        // digest, so getDeviceMac must return non-null or replaceAll throws.
        AppStatus.MAC_ONLY = CodecUtil.digestHex(CommonUtils.getDeviceMac(mContext).replaceAll(":", ""));
        PhoneInfo phoneInfo = new PhoneInfo(mContext);
        // The carrier name overwrites yyShop only when it is non-empty; otherwise any earlier
        // value stays.
        if (!TextUtils.isEmpty(phoneInfo.getCarrierName())) {
            AppStatus.yyShop = phoneInfo.getCarrierName();
        }
        AppStatus.netType = CommonUtils.getNetworkType(mContext);
        AppStatus.APP_VERSION = DeviceUtil.getAppVersionName(mContext);
        AppStatus.APP_VERCODE = DeviceUtil.getAppVersionCode(mContext);
    }

    private void requestPermissions() {
        // The helper is created once and reused, while its callback is replaced on each call.
        if (EmptyUtils.isNull(permissionHelper)) {
            permissionHelper = new PermissionHelper(this, permissionRequestCode);
        }
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGrand() {
                // Once permissions are granted, device info is collected, optional logging starts,
                // and then the login check runs, in that order.
                collectDeviceInfo();
                if (AppStatus.writeLog)
                    new LogManager().startLogging();
                checkLogin();
            }

            @Override
            public void onNoGrand(List<String> deniedPermissions) {
                if (deniedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                }
            }

            @Override
            public void onNoGrand() {
                ToastUtil.showToast("请手动开启权限并重启APP");
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                finish();
            }
        });
        permissionHelper.start(PermissionHelper.REQUIRED_PERMISSIONS);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results that arrive before requestPermissions has created the helper are ignored.
        if (!EmptyUtils.isNull(permissionHelper)) {
            permissionHelper.onResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to MobclickAgent so it can track sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
