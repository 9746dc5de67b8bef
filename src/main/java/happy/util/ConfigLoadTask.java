/*
 * Loads the current account's user info in the background. onWork stores a User, an error message
 * or null in result, and onFinish turns that into a toast or assigns it to AppUtils.userInfo and
 * AppStatus.account.
 */
package happy.util;

import android.widget.Toast;

import happy.application.AppStatus;
import happy.entity.User;
import happy.exception.ApiException;
import happy.task.TaskCallback;

final class ConfigLoadTask implements TaskCallback {
	
	private Object result;

	@Override
	public void onStart() {}

	@Override
	public void onWork() {
		try {
			AppUtils.getAppStatus(AppUtils.appContext);
			long sId = Long.valueOf(((User) AppStatus.account).id);
			// 使用任务方式加载用户信息
			result = HappyApi.getInstance().getUserInfo(sId, sId);
		} catch (ApiException e) {
			// Code "-1" becomes null, which onFinish shows as the timeout toast. Any other code
			// keeps its message text so that text can be shown.
			if (e.getCode().equals("-1")) {
				result = null;
			} else {
				result = e.getMessage();
			}
		}
	}

	@Override
	public void onFinish() {
		try {
			if (result == null) {
				Toast.makeText(AppUtils.appContext, "网络连接超时,请稍后再试!",
						Toast.LENGTH_SHORT).show();
			} else if (result instanceof String) {
				Toast.makeText(AppUtils.appContext, (String) result,
						Toast.LENGTH_SHORT).show();
			} else {
				// 设置用户信息
				AppUtils.userInfo = (User) result;
				AppStatus.account = AppUtils.userInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
