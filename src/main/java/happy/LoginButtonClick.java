/*
 * Login button handler that first cancels any active hang-up session, then checks the typed
 * account and password and starts a login. Both fields must be 1 to 20 characters long. The
 * account is trimmed, but the password is kept as typed, so a password of only spaces passes the
 * length check and then fails the emptiness check. Each failure shows its own string resource as a
 * toast.
 */
package happy;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.service.OfflineService;
import happy.util.LogUtil;

class LoginButtonClick implements View.OnClickListener {

	final Login login;

	LoginButtonClick(Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {

		if (AppStatus.hangingUp) {

			LogUtil.info("Login",
					"点击登录按钮，取消现有账号的挂机");

			// Cleared before the socket call, so hang-up is turned off even when no client socket
			// exists.
			AppStatus.hangingUp = false;

			if (AppStatus.offlineService != null && ((OfflineService) AppStatus.offlineService).connection != null) {

				LogUtil.info("Login", "m_socket存在，开始取消挂机");

				((OfflineService) AppStatus.offlineService).connection.applyHook("0");
			}

			LogUtil.info("Login", "改变变量值");

			// Setting -1 keeps hangUpState at or below 0, which makes the message tab request
			// hang-up info again.
			AppStatus.hangUpState = -1;

		}

		login.account = login.accountEdit.getText().toString().trim();
		login.password = login.passwordEdit.getText().toString();

		if (login.account.length() > 0
				&& login.account.length() <= 20
				&& login.password.length() > 0
				&& login.password.length() <= 20) {

			if (!TextUtils.isEmpty(login.accountEdit.getText().toString()
					.trim())
					&& !TextUtils.isEmpty(login.passwordEdit.getText()
							.toString().trim())) {

				// Unlike LoginRetryTask, this call passes true as the last argument.
				AppStatus.loginMode = 0;
				login.startLogin(login.account, login.password, true);

			} else {
				Toast.makeText(login,
						login.getString(2131230891),
						Toast.LENGTH_SHORT).show();
			}
		} else
			Toast.makeText(
					login,
					login.getString(2131230892),
					Toast.LENGTH_SHORT).show();
	}

}
