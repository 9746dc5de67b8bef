/*
 * Measures network targets on a worker thread and reports back through a Handler, with what set to
 * the probe type. A probe of type 2 resolves a video stream URL to an IP and sends it as the
 * message object. Any other type pings the host and sends the index and the average latency in
 * arg1 and arg2.
 */
package com.example.monitor;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkProbe extends Thread {

	private int type = -1;
	private Handler handler = null;
	private String host;
	private int index;
	
	public NetworkProbe(int t,Handler h,String s,int index){
		this.type = t;
		this.handler = h;
		this.host = s;
		this.index = index;
	}
	
	public void run(){
		Message msg = new Message();
		msg.what = this.type;
		if(type==2){
			msg.obj = NetworkProbe.resolveHost(this.host);
		}else{
			int pingTime = NetworkProbe.pingLatency(this.host);
			msg.arg1 = this.index;
			msg.arg2 = pingTime;
			Log.d("monitorInfo", "延迟:" + pingTime);
		}
		this.handler.sendMessage(msg);
	}
	
	private static String resolveHost(String host){
		//如果是视频域名，则需要将域名转换为ip地址
		if(host.contains("http://")||host.contains("rtmp://")){
			int end = host.indexOf("/live");
			if(end < 0){
				end = host.indexOf("/", 7);
				if(end < 0){
					end = host.length();
				}
			}
			host = host.substring(7, end);
			Log.d("monitorInfo", "视频服务器域名地址为：" + host);
			try {
				InetAddress inetAddress = InetAddress.getByName(host);
				String ip = inetAddress.getHostAddress();
				host = ip;
				Log.d("monitorInfo", "视频服务器IP地址为：" + ip);
			} catch (UnknownHostException e) {
				e.printStackTrace();
				Log.d("monitorInfo", "域名解析出错");
			}
		}
		return host;
	}
	
	/**
	 * 对目标服务器进行ping来测延时
	 * @param host
	 * @return
	 */
	public static int pingLatency(String host){
		Process p = null;
		int pingTime = 0;
		try {
			// Sends three pings with a five-second deadline. For a summary line like "rtt
			// min/avg/max/mdev = 10.123/20.456/30.789/1.2 ms" the first slash at or after index 20
			// precedes 20.456, so avgString is "20". Returns 0 when no such line appears or the
			// command fails.
			p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-w", "5", host});
			BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String str = new String();
			String avgString = "";//ping结果中平均延迟的整数部分
			while((str = buf.readLine())!=null){ 
				if(str.contains("avg")){
					int i = str.indexOf("/",20);
					int j = str.indexOf(".", i);
					avgString = str.substring(i+1, j);
				}
			}
			buf.close();
			if(avgString.equals("")){
				Log.d("monitorInfo", "延迟:" + "超时");
			}else{
				pingTime = (int)Long.parseLong(avgString);
			}
		}catch(IOException e){
			e.printStackTrace();
			Log.d("monitorInfo", "延迟:" + "超时");
		}finally{
			if(p != null){
				p.destroy();
			}
		}
		return pingTime;
	}
}
