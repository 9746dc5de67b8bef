/*
 * Base QQ SDK callback listener that logs cancel and error events and passes completed responses
 * to onResult, which does nothing here and is overridden by subclasses such as QqLoginListener.
 */
package happy;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import happy.util.LogUtil;

import org.json.JSONObject;

class QqUiListener implements IUiListener {

	final Login login;

	QqUiListener(Login login) {
		this.login = login;
	}

	@Override
	public void onCancel() {
		LogUtil.info("Login", "onCancel");
	}

	@Override
	public void onComplete(Object response) {

		onResult((JSONObject) response);

	}

	protected void onResult(JSONObject response) {

	}

	@Override
	public void onError(UiError e) {
		LogUtil.info("Login", "onError : code:" + e.errorCode
				+ ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
	}

}
