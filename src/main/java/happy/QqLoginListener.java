/*
 * Listener for the QQ login result. It reads ret, and on 0 it stores the access token and openid
 * on the login screen and fetches user info on a new thread; otherwise it shows a toast.
 */
package happy;

import android.widget.Toast;

import happy.util.LogUtil;

import org.json.JSONObject;

class QqLoginListener extends QqUiListener {

	final Login login;

	QqLoginListener(Login hostActivity) {
		super(hostActivity);
		login = hostActivity;

	}

	@Override
	protected void onResult(JSONObject response) {
		LogUtil.info("Login", "登录验证 ,返回ret = "
				+ response.opt("ret"));

		int returnCode = -1;
		// Both are reset first, so values from an earlier login never carry over.
		login.accessToken = null;
		login.openId = null;
		try {
			// A missing ret keeps returnCode at -1, which counts as failure; a JSON error after
			// ret is read still leaves returnCode at 0.
			if (!response.isNull("ret")) {
				returnCode = response.getInt("ret");
			}
			if (returnCode == 0) {
				login.accessToken = response.getString("access_token");
				login.openId = response.getString("openid");

			}

		} catch (Exception e) {
		}

		if(returnCode == 0){
			
			new Thread(new QqLoginTokenTask(this)).start();
		
		}else{
			
			Toast.makeText(login, "登录验证异常，请核对...", Toast.LENGTH_SHORT).show();
			
		}

	}

}
