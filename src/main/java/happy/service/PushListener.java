/*
 * Callbacks for SocketReconnector. Most of them only print. onReconnected starts a fresh
 * PushConnectThread, whose success in turn restarts the heartbeat. getServerAddress builds a new
 * fixed address object on each call.
 */
package happy.service;

import happy.entity.ServerAddress;
import happy.push.ReconnectListener;

class PushListener implements ReconnectListener{
	final PushService pushService;

	PushListener(PushService pushservice){
		pushService = pushservice;
	}
	@Override
	public void onConnectStart() {
		System.out.println("jordan handleTimes ");
	}

	
	@Override
	public void showMessage(String info) {
		System.out.println("jordan info....."+info);
	}
	@Override
	public void onNetworkUnavailable() {
		System.out.println("jordan handleNoNet ");
	}

	@Override
	public void onReconnected() {
		System.out.println("jordan 连接成功");
		pushService.connectInBackground();
	}

	
	@Override
	public ServerAddress getServerAddress() {
		return new ServerAddress("203.0.113.12", 5556, 3000);
	}}
