/*
 * Sends a JSON-like data string to a stats server by HTTP POST on its own thread. When the reload
 * flag is set, run first pings the given hosts through NetworkProbe.pingLatency and splices that
 * average into the string's "Delay" entry. It then resolves a fixed host name to an IP and posts
 * to one of two endpoints chosen by type. postData writes the body, and on a 200 response reads
 * the reply through readStream.
 */
package com.example.monitor;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

public class DataUploader extends Thread {
	
	private String data;
	private String hosts;
	/**
	 * 0 selects the UpUserData endpoint; any other value selects DownUserData.
	 */
	private int type;
	private boolean ifReloadPingTime;
	
	public DataUploader(String data,int type,String hosts,boolean ifReloadPingTime){
		this.data = data;
		this.type = type;
		this.hosts = hosts;
		this.ifReloadPingTime = ifReloadPingTime;
	}
	
	public void run(){
		int avgPingTime = -1;
		//如果标志位真则打开延时采样
		if(ifReloadPingTime){
			//对某域名进行ping的时间
			avgPingTime = NetworkProbe.pingLatency(hosts);
			//修改data中的delay
			if(avgPingTime!=-1){
				// Needs a "Delay" entry whose comma falls within 15 characters of its opening
				// quote. For data ...,"Delay":120,... the start is the quote before Delay and the
				// window ends at the comma, so the target is "Delay":120; with a ping average of
				// 45 it becomes "Delay":45. replace swaps every identical occurrence.
				int delayIndex = data.indexOf("Delay")-1;//数据中"Delay"项的开头
				String delayString = data.substring(delayIndex, delayIndex+15); //"Delay"项,取15个字符
				int delayEndIndex = delayString.indexOf(",");//"Delay"项的结束位置,即","号位置
				String targetString = data.substring(delayIndex, delayIndex+delayEndIndex);
				data = data.replace(targetString, "\"Delay\":" + Integer.toString(avgPingTime));
			}
		}
		
		
		try {
			// If the name cannot be resolved, the stack trace is printed and nothing is posted;
			// the result of postData is not used here.
			InetAddress host = InetAddress.getByName("stats.example");
			String ip = host.getHostAddress();
			if(type==0){
				postData("http://" + ip + ":3032/Server/UpUserData",data, "utf-8");
			}else{
				postData("http://" + ip + ":3032/Server/DownUserData",data, "utf-8");
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 通过url用POST方式上传数据
	 * @param url
	 * @param content
	 * @param charset
	 * @return
	 */
	public static String postData(String url,String content, String charset) {
	    Log.d("monitorInfo", "数据上传开始");
	    HttpURLConnection conn = null;
		try {
	    	byte[] data = content.toString().getBytes();
	    	URL path = new URL(url);
	        conn = (HttpURLConnection) path.openConnection();
	        conn.setConnectTimeout(3000);
	        conn.setDoInput(true);// 表示从服务器获取数据 
	        conn.setDoOutput(true);// 表示向服务器写数据
	        conn.setRequestMethod("POST");
	        conn.setUseCaches(false);// 不允许使用缓存
	        conn.setRequestProperty("Content-Type", "text/html");
	        conn.setRequestProperty("Content-Length", String.valueOf(data.length));
	        OutputStream outStream = conn.getOutputStream();
	        outStream.write(data);// 输入参数
	        outStream.close();
	        // Returns the body on 200, "-1" on any other status and "err: " plus the message on
	        // IOException; the finally block disconnects in every case.
	        int response = conn.getResponseCode();
	        
	        if(response == 200) {// 获得服务器的响应结果和状态码
	        	String returnData = readStream(conn.getInputStream());
	        	Log.d("monitorInfo", "数据上传成功:" + returnData);
	        	return returnData;
	        } else {
	        	Log.d("monitorInfo", "数据上传失败:" + response);
	        	return "-1";
			}
	    } catch (IOException e) {
	    	return "err: " + e.getMessage();
	    } finally {
	    	if (conn != null) {
	    		conn.disconnect();
	    	}
	    }
	}
	
	//处理服务器的响应结果（将输入流转化成字符串）
	/**
	 * 将输入流转换成字符串
	 * @param inputStream
	 */
	public static String readStream(InputStream inputStream){
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int len = -1;
		try {
			// Copies in 1024-byte chunks until end of stream; on IOException the bytes read so far
			// are still returned.
			while((len = inputStream.read(buffer))!=-1){
				byteArrayOutputStream.write(buffer,0,len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(byteArrayOutputStream.toByteArray());
	}
	
}
