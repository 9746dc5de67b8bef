/*
 * Runs a one-off network check on its own thread and reports the result to a Handler. User type 2
 * resolves the host of a stream address and passes the IP in obj. Any other type pings the address
 * and passes the user ID in arg1 and the delay in milliseconds, or -1, in arg2.
 */
package com.zalveren.rtmpplay.Statistics;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class PingNetWork  extends Thread {
	private String m_strIp;
	private int m_nUserType = -1;
	private Handler m_Handler = null;
	private int m_nUserID;
	public PingNetWork(int dUserType, Handler mHandler, String strIp, int dUserID){
		m_nUserType = dUserType;
		m_Handler = mHandler;
		m_strIp = strIp;
		m_nUserID = dUserID;
	}
	
	public void run() {
		
		Message msg = new Message();
		// what carries the user type, so the handler can tell the two kinds of result apart.
		msg.what = m_nUserType;
		//2代表解析播放地址的IP，其他代表ping延迟
		if(m_nUserType == 2){
			String IP = getByName(m_strIp);
			msg.obj = IP;
		} else { 
			int nDelelay = ping(m_strIp);
			msg.arg1 = m_nUserID;
			msg.arg2 = nDelelay;
			Log.d("chyInfo", "延迟:" + nDelelay);
		}
		
		m_Handler.sendMessage(msg);
	}
	/*获取IP地址*/
	private static String getByName(String strIp) {
		String strAdress = strIp;
		if(strAdress.contains("http://") || strAdress.contains("rtmp://")) {
			int nEnd = strAdress.indexOf("/live");
			if (nEnd < 7)
				nEnd = strAdress.length();
			strAdress = strAdress.substring(7, nEnd);
			Log.d("chyInfo", "视频服务器域名地址为：" + strAdress);
			
			InetAddress address;
			try {
				address = InetAddress.getByName(strAdress);
				strAdress = address.getHostAddress();
				Log.d("chyInfo", "视频服务器IP地址为：" + strAdress);
			} catch (UnknownHostException e) {
				e.printStackTrace();
				Log.d("chyInfo", "域名解析出错");
			}

		}
		return strAdress;
	}
	
	public static int ping(String strAdress) {
		String resault = new String();
		int nDelay = -1;
		try {
			// Sends three packets with a 5 s deadline. In a summary line such as "rtt
			// min/avg/max/mdev = 12.3/23.4/34.5/1.0 ms", the first slash after index 20 follows
			// the minimum, so the integer part of the average, 23, is kept.
			Process p = Runtime.getRuntime().exec(
					new String[]{"ping", "-c", "3", "-w", "5", strAdress});
			BufferedReader buf = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			String str = new String();
			try {
				while ((str = buf.readLine()) != null) {
					if (str.contains("avg")) {
						int i = str.indexOf("/", 20);
						int j = str.indexOf(".", i);
						resault = str.substring(i + 1, j);
					}
				}
			} finally {
				buf.close();
				p.destroy();
			}
			
			// No summary line means a timeout, and -1 is returned.
			if(resault.equals(""))
				Log.d("chyInfo", "延迟:超时");
			else
				nDelay = Integer.parseInt(resault);
	
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("chyInfo", "延迟:超时");
		}

		return nDelay;
	}
	
}
