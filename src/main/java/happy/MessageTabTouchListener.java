/*
 * Touch listener for the message tab that repeats the hang-up refresh from MainTabChangeListener
 * on every tap. With hangUpState above 0 it sends what 2, arg1 1 to the activity's uiHandler;
 * otherwise it requests hang-up again through the socket or starts OfflineService, then sends what
 * 2, arg1 0.
 */
package happy;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import happy.application.AppStatus;
import happy.service.OfflineService;
import happy.util.LogUtil;

class MessageTabTouchListener implements View.OnTouchListener {

	final MainTabChangeListener tabListener;

	MessageTabTouchListener(MainTabChangeListener tabListener) {
		this.tabListener = tabListener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() != MotionEvent.ACTION_UP) {
			return false;
		}
		if (AppStatus.hangUpState > 0) {
			tabListener.activity.uiHandler
					.sendMessage(tabListener.activity.uiHandler
							.obtainMessage(2, 1, 0, 0));
		} else {
			
			if (AppStatus.offlineService != null
					&& ((OfflineService) AppStatus.offlineService).connection != null) {
				LogUtil.info("MainActivity",
						"重新挂机获取挂机信息");
				((OfflineService) AppStatus.offlineService).connection.applyHook("1");
				((OfflineService) AppStatus.offlineService).connection.sendLogin();
			} else {
				LogUtil.info("MainActivity", "启动服务");
				Intent networkService = new Intent(
						tabListener.activity, OfflineService.class);
				tabListener.activity.startService(networkService);
			}
			tabListener.activity.uiHandler
					.sendMessage(tabListener.activity.uiHandler
							.obtainMessage(2, 0, 0, 0));

		}

		// Returning false leaves the event unconsumed, so the normal tab click and selection still
		// happen.
		return false;
	}

}
