/*
 * Performs a login for the User passed in the serializable "user" extra. An action_id of 257,
 * which is also the default, calls LoginTokenUtils.verifyToken with a listener that does nothing.
 * Any other id goes to ApiRequests.loginAndPost along with the IMEI and version code, passing the
 * id through.
 */
package happy.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.entity.User;
import happy.net.ApiRequests;
import happy.net.LoginTokenUtils;
import happy.util.LogUtil;

/**
 * 用于登录
 */
@Deprecated
public class LoginService extends IntentService {

    /**
     * Set in onStart and read in onDestroy to log how long the service stayed alive.
     */
    long startTime;

    public LoginService(String name) {
        super(name);
    }

    public LoginService() {
        super(LoginService.class.getSimpleName());
    }
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Callers must put a User under "user". A missing extra leaves this null, and reading its
        // fields below throws.
        User user= (User) intent.getSerializableExtra("user");
        // When the extra is missing, the default of 257 selects the token verification path.
        int id= intent.getIntExtra("action_id", 257);
        if (id==257){
            // The completion listener is empty, so nothing here reacts when verification finishes.
            LoginTokenUtils.verifyToken(this, user.login_account, user.password, new LoginTokenUtils.CheckTokenListener() {
                @Override
                public void onChecked() {
                }
            });
        }else {
            ApiRequests.loginAndPost(this,user.login_account,user.password,AppStatus.IMEI,AppConstants.versionCode,id);
        }
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        LogUtil.e("loginService===>服务结束存活时间" + (System.currentTimeMillis() - startTime));
        super.onDestroy();
    }

}
