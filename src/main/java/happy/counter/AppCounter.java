/*
 * Reports usage events to a statistics server in the background. count records the event code and
 * queues it on a HandlerThread that is created when first needed. CounterHandler then calls
 * sendReport on that thread, which builds two GET URLs from device, version, network and user
 * state and sends both, logging results and errors. Nothing is reported while macAddressNew is
 * missing.
 */
package happy.counter;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import happy.application.AppStatus;
import happy.util.AppUtils;
import happy.util.DeviceUtil;
import happy.util.LogUtil;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class AppCounter {
	private static HandlerThread thread;
	private static Handler handler;

	/**
	 * A handler must exist before anything is queued; count calls this when there is none yet.
	 */
	public static void startCounter() {
		thread = new HandlerThread("appcounter");
		thread.start();
		handler = new CounterHandler(thread.getLooper());
	}

	/**
	 * The code is stored in counterType as a string and is also the message's what, which
	 * sendReport uses as the report type.
	 */
	public static void count(int what) {
		AppStatus.counterType = String.valueOf(what);
		if (handler == null)
			startCounter();
		handler.sendMessage(handler.obtainMessage(what));
	}
	
	static void sendReport(Message mesg) {//发送数据

		if(AppStatus.macAddressNew == null || AppStatus.macAddressNew.length() == 0) {
			return;
		}

		String phone = "android";
		String series = URLEncoder.encode(new String(DeviceUtil.getDeviceModel().getBytes()));// 型号
		String canal = URLEncoder.encode("277");// 渠道号
		String version = URLEncoder.encode(AppStatus.appVersion);// 版本
		String sys = URLEncoder.encode(Build.VERSION.RELEASE);// 系统
		String phonebrand = URLEncoder.encode(Build.MODEL);// 手机品牌
		String mac = URLEncoder.encode(AppStatus.macAddress);// mac地址
		String macNew = URLEncoder.encode(AppStatus.macAddressNew);
		String network = "3";// 连接类型
		if(AppUtils.mode == 11) {
			network = "4";
		}
		// The subscriber id's prefix selects a fixed short carrier code. Any other id is sent
		// URL-encoded as it is, and a null id is sent as the literal NULL.
		String networkServer = AppStatus.telephonyManager.getSubscriberId();// 得到运营商信息
		
		if (networkServer != null) {
			if (networkServer.startsWith("46000")
					|| networkServer.startsWith("46002"))// 移动，这里很奇怪，竟然有两个标识
			{
				networkServer = "10086";
			} else if (networkServer.startsWith("46001"))// 联通运营商代号;
			{
				networkServer = "10010";
			} else if (networkServer.startsWith("46003"))// 电信运营商代号;
			{
				networkServer = "10000";
			} else {
				networkServer = URLEncoder.encode(networkServer);
			}
		} else {
			networkServer = "NULL";
		}

		int t = mesg.what;
		// 发送统计请求

		String url = "http://www.appname.example/mobile_info_return.aspx?phone="
				+ phone + "&canal=" + canal + "&type=" + t + "&mac=" + mac
				+ "&series=" + series + "&macNew=" + macNew;
		String newUrl = "http://www.appname.example/mobile_info_return_new.aspx?platid="
				+ "03"
				+ "&type="
				+ t
				+ "&mac="
				+ mac
				+ "&phone="
				+ phone
				+ "&canal="
				+ canal
				+ "&series="
				+ series
				+ "&version="
				+ version
				+ "&sys="
				+ sys
				+ "&phonebrand="
				+ phonebrand
				+ "&network="
				+ network
				+ "&networkserver=" + networkServer + "&macNew=" + macNew;
		// 根据情况给url后面继续加参数
		switch (t) {
		// Types 4 and 7 append the current user index.
		case 4:
		case 7:
			url += "&idx=" + AppStatus.userIdx;
			newUrl += "&idx=" + AppStatus.userIdx;
			break;

		// lastUserIdx is refreshed only while loginState > 0, so after logout the previous user's
		// index is still reported.
		case 6:
			
			if (AppStatus.loginState > 0) {
				AppStatus.lastUserIdx = Long
						.toString(AppStatus.userIdx);
			}
			url += "&idx=" + AppStatus.lastUserIdx;
			newUrl += "&idx=" + AppStatus.lastUserIdx;
			break;

		// Adds the session length in whole seconds, then zeroes sessionStartTime. For example, a
		// start of 10000 ms and a current time of 75500 ms give time=65.
		case 8: {
			// elapsed seconds since the session start time
			long now = System.currentTimeMillis();
			url += "&idx=" + AppStatus.userIdx + "&time="
					+ (now - AppStatus.sessionStartTime) / 1000L;
			newUrl += "&idx=" + AppStatus.userIdx + "&time="
					+ (now - AppStatus.sessionStartTime) / 1000L;
			AppStatus.sessionStartTime = 0L;
			break;
		}
		}
		// The first URL is sent first; if it fails, the error is logged and the second request
		// still goes out.
		HttpGet get = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		// 发送url,并获取返回的对象
		try {
			HttpResponse response = httpClient.execute(get);
			// Only an HTTP 200 reply is logged as sent; any other status passes silently.
			if (response.getStatusLine().getStatusCode() == 200) {
				LogUtil.info("AppCounter", "requestUrl: " + url);
				System.out.println("AppCounter requestUrl:" + url);
			}
		} catch (Exception e) {
			LogUtil.error("AppCounter", e.toString());
		}
		httpClient.getConnectionManager().shutdown();

		// 发新的统计信息
		HttpGet getNew = new HttpGet(newUrl);
		httpClient = new DefaultHttpClient();
		// 发送url,并获取返回的对象
		try {
			HttpResponse response = httpClient.execute(getNew);
			if (response.getStatusLine().getStatusCode() == 200) {
				LogUtil.info("AppCounter", "requestUrlNew: " + newUrl);
				System.out.println("AppCounter requestUrlNew:" + newUrl);
			}
		} catch (Exception e) {
			LogUtil.error("AppCounterNew", e.toString());
		}
		httpClient.getConnectionManager().shutdown();
	}
}
