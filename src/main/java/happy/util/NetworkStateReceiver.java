/*
 * Reacts to connectivity broadcasts by checking Wi-Fi first, then mobile data, and passing the
 * result on as handler messages to the connection client, the network client and the main
 * activity. AppUtils.mode is the shared state: it is 11 after Wi-Fi connects, 22 after mobile
 * connects and 0 when neither is connected. A connection sends message 1026, and losing both
 * networks sends 1025.
 */
package happy.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import happy.ChatRoom;
import happy.MainActivity;
import happy.Start;
import happy.application.AppStatus;

final class NetworkStateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 广播处理方法
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State state = wifi.getState();
		if (NetworkInfo.State.CONNECTED == state) {
			// 获取到WIFI网络的连接状态
			if (AppUtils.mode == 0) {
				if (AppStatus.startInstance != null) {
					Handler handler = ((Start) AppStatus.startInstance).getHandler();
					Message message = handler.obtainMessage(1026);
					handler.sendMessage(message);
				}
			}
			if (AppUtils.mode == 0) {
				if (AppStatus.chatRoom != null) {
					Handler handler = ((ChatRoom) AppStatus.chatRoom).getHandler();
					Message message = handler.obtainMessage(1026);
					handler.sendMessage(message);
				}

			}
			// 获取主界面
			Activity mainActivity = AppStatus.getActivity("MainActivity");
			if (mainActivity != null) {
				Handler handler = ((MainActivity) mainActivity).getHandler();
				Message message = handler.obtainMessage(1026);
				handler.sendMessage(message);
			}
			// This must come after both mode checks above, because setting it first would suppress
			// the client notifications.
			AppUtils.mode = 11;
			LogUtil.verbose("网络是WIFI");

		} else {
			if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
				NetworkInfo.State mobileState = cm
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
						.getState();
				if (NetworkInfo.State.CONNECTED == mobileState) {
					if (AppUtils.mode == 0) {
						if (AppStatus.startInstance != null) {
							Handler handler = ((Start) AppStatus.startInstance).getHandler();
							Message message = handler.obtainMessage(1026);
							handler.sendMessage(message);
						}
					}
					if (AppUtils.mode == 0) {
						if (AppStatus.chatRoom != null) {
							Handler handler = ((ChatRoom) AppStatus.chatRoom).getHandler();
							Message message = handler.obtainMessage(1026);
							handler.sendMessage(message);
						}
					}
					// 获取主界面
					Activity mainActivity = AppStatus.getActivity("MainActivity");
					if (mainActivity != null) {
						Handler handler = ((MainActivity) mainActivity)
								.getHandler();
						Message message = handler.obtainMessage(1026);
						handler.sendMessage(message);
					}
					AppUtils.mode = 22;
					LogUtil.verbose("网络是2G/3G");
					// Returns so that the mobile-connected path does not fall through to the
					// disconnected handling below.
					return;
				}

			}
			// Reached when Wi-Fi is not connected and mobile info is null or not connected.
			// Resetting mode to 0 allows the clients to be notified on the next connect. Only the
			// network client and the main activity receive 1025.
			AppUtils.mode = 0;
			LogUtil.error("网络未连接！"+AppStatus.chatRoom);
			if (AppStatus.chatRoom != null) {
				Handler handler = ((ChatRoom) AppStatus.chatRoom).getHandler();
				Message message = handler.obtainMessage(1025);
				handler.sendMessage(message);
			}
			// 获取主界面
			Activity mainActivity = AppStatus.getActivity("MainActivity");
			if (mainActivity != null) {
				Handler handler = ((MainActivity) mainActivity).getHandler();
				Message message = handler.obtainMessage(1025);
				handler.sendMessage(message);
			}
		}
	}
}
