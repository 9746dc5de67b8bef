/*
 * Tab change listener for the main screen that swaps the hall and message tab icons between
 * selected and unselected looks. Selecting the hall tab shows the floating icon and hides the hall
 * chat bar when the hall is disabled. Selecting the message tab hides the floating icon, clears a
 * notification and points the activity's uiHandler at the message fragment's handler. It then
 * either sends hang-up info to that handler or first restarts hang-up through the client socket or
 * the offline service.
 */
package happy;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import happy.application.AppStatus;
import happy.service.OfflineService;
import happy.util.LogUtil;

class MainTabChangeListener implements TabHost.OnTabChangeListener {

	final MainActivity activity;

	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (tabId == "TabHall") {
			activity.floatIcon.setVisibility(View.VISIBLE);
			// currentTab is 0 for the hall; the message tab sets it to 1 below.
			activity.currentTab = 0;

			activity.hallIcon.setImageResource(2130837876);
			activity.hallIcon.setBackgroundResource(2130837773);
			if (!AppStatus.hallEnabled) {
				HallFragment.chatBar.setVisibility(View.GONE);
			}
		} else {
			activity.hallIcon.setImageResource(2130837877);
			activity.hallIcon.setBackgroundColor(0);
		}

		if (tabId == "TabMessage") {

			final TabWidget tabWidget = activity.tabHost.getTabWidget();
			final View view = tabWidget.getChildTabViewAt(1);

			// A touch listener is attached on each switch to the message tab, so touching the tab
			// repeats the same hang-up refresh.
			view.setOnTouchListener(new MessageTabTouchListener(this));

			activity.floatIcon.setVisibility(View.GONE);

			// Errors from cancel are ignored, so they cannot stop the tab switch.
			try {
				activity.notificationManager
						.cancel(2130903077);
			} catch (Exception e) {
			}

			MessageFragment messageFragment = (MessageFragment) activity
					.getSupportFragmentManager().findFragmentById(
							R.id.frag_msg);
			// From here on the activity's uiHandler is the message fragment's handler, which
			// MessageTabTouchListener also sends to.
			activity.uiHandler = messageFragment.getHandler();
			// 回到消息中心获取好公聊和通知公聊信息
			if (AppStatus.hangUpState > 0) {
				activity.uiHandler.sendMessage(activity.uiHandler
						.obtainMessage(2, 1, 0, 0));
			} else {
				// An existing socket is reused to send hang-up again and request info; without
				// one, OfflineService is started instead.
				if (AppStatus.offlineService != null
						&& ((OfflineService) AppStatus.offlineService).connection != null) {
					LogUtil.info("MainActivity",
							"重新挂机获取挂机信息");
					((OfflineService) AppStatus.offlineService).connection.applyHook("1");
					((OfflineService) AppStatus.offlineService).connection.sendLogin();
				} else {
					LogUtil.info("MainActivity", "启动服务");
					Intent networkService = new Intent(
							activity, OfflineService.class);
					activity.startService(networkService);
				}
				activity.uiHandler.sendMessage(activity.uiHandler
						.obtainMessage(2, 0, 0, 0));

			}

			activity.currentTab = 1;
			activity.messageIcon
					.setImageResource(2130837878);
			activity.messageIcon
					.setBackgroundResource(2130837773);
		} else {
			activity.messageIcon
					.setImageResource(2130837879);
			activity.messageIcon.setBackgroundColor(0);
		}
	}
}
