/*
 * Handles messages for the main activity and dispatches on msg.what. Network-down and disconnect
 * codes close the activity's threads. Incoming chat messages are routed either to the open
 * ChatOffline screen or to the message list, and may raise a notification. Other codes drive the
 * unread badge count, the offline service connection and the root layout's bottom margin. State is
 * shared through static AppStatus and MessageFragment fields. Exceptions thrown inside a case are
 * caught and printed, so later messages are still handled.
 */
package happy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.message2.ChatMessage;
import happy.service.OfflineService;
import happy.util.LogUtil;

@SuppressLint("HandlerLeak")
class MainActivityHandler extends Handler {

	final MainActivity activity;

	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			// 网络不可用时
			case 1025:
				LogUtil.info("MainActivity", "m_Handler 网络不可用.");
				activity.closeThreads();
				Toast.makeText(activity.getApplicationContext(),
						"当前网络连接不可用", Toast.LENGTH_SHORT).show();
				break;
			// 网络可用时
			case 1026:
				// Threads are closed only if the activity is not running, the application allows
				// reconnecting and no login has started; otherwise the event is ignored.
				if (!activity.running
						&& ((AppStatus) activity.getApplicationContext()).canReconnect()
						&& !AppStatus.loginStarted) {
					LogUtil.info("MainActivity", "m_Handler 网络可用之后重连服务器.");
					activity.closeThreads();
				}
				break;

			// Only logs; no view is updated here.
			case 2:
				LogUtil.info("MainActivity",
						"起始页面得到推荐人信息，写推荐人信息并显示");
				break;

			case 1124:
				LogUtil.warn("MainActivity", "uiHandler 发言被屏闭 --" + msg.obj);
				break;
			// 连接断开
			case 1133:
				LogUtil.info("MainActivity", "m_Handler 与服务器断开连接");
				activity.closeThreads();
				break;
			case 1132:
				LogUtil.info("MainActivity", msg.obj.toString());
				break;
			// 收到消息：转给聊天页面或消息列表，需要时发通知
			case 1126:
				ChatMessage mes = (ChatMessage) msg.obj;
				LogUtil.info("MainActivity", "挂机房间号，也就是聊天房间号" + mes.roomId);
				// Records the message's room as the offline room; MessageFragmentHandler's case 2
				// shows this id.
				AppStatus.offlineRoomId = mes.roomId;
				AppStatus.offlineRoomSet = true;
				// The cast assumes the fragment container holds a MessageFragment; otherwise it
				// throws into the outer catch.
				MessageFragment f = (MessageFragment) activity
						.getSupportFragmentManager().findFragmentById(
								R.id.fragment_container);
				activity.uiHandler = f.getHandler();
				// If messageCount is 1 and lastRefreshTime equals the sender id, the message goes
				// to ChatOffline's handler as what 1 and is saved with state 1. Otherwise code
				// 1224 adds 1 to the badge, code 1126 adds the message to the list, and it is
				// saved with state 0.
				if (MessageFragment.messageCount == 1
						&& MessageFragment.lastRefreshTime == mes.senderId) {
					activity.secondHandler = ((ChatOffline) AppStatus
							.findActivity("ChatOffline")).getMessageHandler();
					activity.secondHandler.sendMessage(activity.secondHandler
							.obtainMessage(1, 0, 0, mes));
					activity.saveMessage(mes, 1);
				} else {
					activity.mainHandler.sendMessage(activity.mainHandler
							.obtainMessage(1224, 1, 0, 0));
					activity.uiHandler.sendMessage(activity.uiHandler
							.obtainMessage(1126, 1, 0, mes));
					activity.saveMessage(mes, 0);
				}

				// The notification switch defaults to on when no config is loaded.
				boolean isChating = AppStatus.config != null ? AppStatus.config.messageTipEnabled : true;
				LogUtil.info(
						"MainActivity",
						"m_bPaused,isChating,currentlayout=== "
								+ activity.paused + ", "
								+ MessageFragment.messageCount + ", "
								+ activity.currentTab);
				// With the switch on, a notification is sent when the activity is paused and
				// messageCount is not 1, or when it is not paused and currentTab is not 1;
				// forceNotify bypasses both. Example: not paused, currentTab 1, forceNotify false
				// gives no notification.
				if ((isChating && (activity.paused && MessageFragment.messageCount != 1 || !activity.paused
						&& activity.currentTab != 1))
						|| AppStatus.forceNotify) {
					LogUtil.info("MainActivity", "mainactivity发送的通知");

					// Messages with a level from 10 to 12 never produce a notification.
					if (mes.level == 10
							|| mes.level == 11
							|| mes.level == 12) {

					} else {
						String _content = mes.title;
						// For level 2 messages, the sender's name is prefixed to the title.
						if (mes.level == 2) {
							_content = mes.senderName + "对您说：" + mes.title;
						}
						try {
							// The text is parsed as HTML and reduced to plain text; an empty
							// result or a parse exception skips the notification.
							String smsg = Html.fromHtml(_content, null, null)
									.toString();
							if (!smsg.equals("")) {
								activity.showNotification(smsg, mes);
							}
						} catch (Exception e) {
						}
					}
				}
				break;
			// 通过离线连接发送消息
			case 1226:
				mes = (ChatMessage) msg.obj;
				// Sends only when both the service and its connection exist; otherwise it shows a
				// toast and starts the service, and the message is not kept for resending.
				if (AppStatus.offlineService != null && ((OfflineService) AppStatus.offlineService).connection != null) {
					((OfflineService) AppStatus.offlineService).connection.sendMessageWithLog(mes, mes.title, true);
				} else {
					Toast.makeText(activity, "与离线服务器断开连接，请稍后重新发送",
							Toast.LENGTH_LONG).show();
					Intent i = new Intent(activity, OfflineService.class);
					activity.startService(i);
				}
				break;
			case 1225:
				// An obj of -1 hides the badge and leaves the count as it is. Otherwise the count
				// drops by arg1, clamped at 0 with the badge hidden. Example: mode 5, arg1 7 gives
				// 0 and a hidden badge.
				if (((Integer) msg.obj) == -1) {
					activity.badgeView.setVisibility(View.GONE);
				} else {
					activity.mode = activity.mode - msg.arg1;
					if (activity.mode <= 0) {
						activity.mode = 0;
						activity.badgeView.setText("0");
						activity.badgeView.setVisibility(View.GONE);
					} else {
						activity.badgeView.setText("" + activity.mode);
					}
				}

				break;

			case 1224:
				// With a positive arg1, the badge is shown and the count is set to arg1 when obj
				// is 9, or increased by arg1 otherwise. Example: mode 2, arg1 3, obj 0 gives 5. An
				// arg1 of zero or less resets the count to 0 and hides the badge.
				if (msg.arg1 > 0) {
					activity.badgeView.setVisibility(View.VISIBLE);

					if (((Integer) msg.obj) == 9) {
						activity.mode = msg.arg1;
					} else {
						activity.mode = activity.mode + msg.arg1;

					}
					activity.badgeView.setText("" + activity.mode);
				} else {
					activity.mode = 0;
					activity.badgeView.setText("0");
					activity.badgeView.setVisibility(View.GONE);
				}
				break;
			// 房间退出
			case 1227:
				// With restartOffline set or no connection, the service reconnects through
				// connectIfNetworkAvailable. With a live connection, it applies hook "1" and logs
				// in again, but only if receiveOffline is on.
				if (AppStatus.offlineService != null) {
					if (AppStatus.restartOffline) {
						((OfflineService) AppStatus.offlineService).connectIfNetworkAvailable();
					} else if (((OfflineService) AppStatus.offlineService).connection == null) {

						LogUtil.info("MainActivity", "房间退出，socket不存在，重新离线挂机");
						((OfflineService) AppStatus.offlineService).connectIfNetworkAvailable();

					} else {
						LogUtil.info("MainActivity", "房间退出，存在，申请挂机");
						if (AppStatus.config.receiveOffline) {
							((OfflineService) AppStatus.offlineService).connection.applyHook("1");
							((OfflineService) AppStatus.offlineService).connection.sendLogin();
						}

					}
				} else {
					LogUtil.info("MainActivity", "服务不存在，重新开启服务");
					Intent i = new Intent(activity, OfflineService.class);
					activity.startService(i);
				}
				break;
			case 1229:
				// Forwards arg1 to the ChatOffline screen's handler as what 2.
				activity.secondHandler = ((ChatOffline) AppStatus
						.findActivity("ChatOffline")).getMessageHandler();
				activity.secondHandler.sendMessage(activity.secondHandler
						.obtainMessage(2, msg.arg1,
								0, 0));
				break;
			// 切换账号时候消息壮态切换
			case 1230:
				// arg1 1 reconnects the existing service or starts a new one. Any other value
				// applies hook "0" and closes the service's connections, but only when a
				// connection exists.
				if (msg.arg1 == 1) {
					LogUtil.info("MainActivity", "切换账号，申请挂机");
					if (AppStatus.offlineService != null) {
						((OfflineService) AppStatus.offlineService).connectIfNetworkAvailable();
					} else {
						Intent i = new Intent(activity, OfflineService.class);
						activity.startService(i);
					}
				} else {
					LogUtil.info("MainActivity", "切换账号，取消挂机");
					if (AppStatus.offlineService != null && ((OfflineService) AppStatus.offlineService).connection != null) {
						((OfflineService) AppStatus.offlineService).connection.applyHook("0");
						LogUtil.info("MainActivity", "取消离线");

						((OfflineService) AppStatus.offlineService).closeConnections();
					}
				}

				break;
			case 1228:
				// The query is dropped without notice when there is no service or connection.
				if (AppStatus.offlineService != null && ((OfflineService) AppStatus.offlineService).connection != null) {
					((OfflineService) AppStatus.offlineService).connection.sendQuery(msg.obj.toString());
				}

				break;
			case 1262:
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.rootLayout
						.getLayoutParams();
				// Each call alternates the root layout's bottom margin between 47dp plus 10 pixels
				// and 47dp, with started recording which one was applied last.
				if (!activity.started) {
					params.setMargins(0, 0, 0, MainActivity.dpToPx(activity,
							47.0F) + 10);
					activity.started = true;
				} else {
					params.setMargins(0, 0, 0,
							MainActivity.dpToPx(activity, 47.0F));
					activity.started = false;
				}
				activity.rootLayout.setLayoutParams(params);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
