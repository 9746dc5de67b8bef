/*
 * Uploads a statistics message body on its own thread. When bPing is set, run first pings the
 * given address and writes the measured delay into the body's Delay field. It then resolves the
 * collector host and posts the body to an upload or download endpoint chosen by user type.
 * submitPostData and dealResponseResult carry out the HTTP exchange and collect the reply text.
 */
package com.zalveren.rtmpplay.Statistics;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

public class HttpRequestManager extends Thread {
	private int m_nUserType;
	private String msg_body;
	private String m_strIp;
	private boolean m_bPing;

	public HttpRequestManager(String msgbody, int nUserType, String strIp, boolean bPing){
		msg_body = msgbody;
		m_nUserType = nUserType;
		m_strIp = strIp;
		m_bPing = bPing;
	}
	
	public void run() {
		
		//需要时先ping，把延迟写入上传数据
		if(m_bPing){ 
			// A delay of -1 means the ping failed, and the body is sent as it was.
			int nDelelay = PingNetWork.ping(m_strIp);
			
			if(nDelelay != -1){
				// Expects a quoted "Delay" key followed by a comma within 15 characters; stepping
				// back one character includes the opening quote. For example, "Delay":-1, becomes
				// "Delay":37, when the ping gives 37.
				int nIndex = msg_body.indexOf("Delay");
				nIndex -= 1;
				String strTmp = msg_body.substring(nIndex, nIndex+15);
				int nEnd = strTmp.indexOf(",");
				strTmp = msg_body.substring(nIndex, nEnd+nIndex);
				
				msg_body = msg_body.replace(strTmp, "\"Delay\":" + Integer.toString(nDelelay));
								
			}
		
		}
		
		// If the host cannot be resolved, the upload is skipped. User type 0 posts to UpUserData
		// and any other value posts to DownUserData.
		try {
			//1.获取ip地址
			String encodedURL = InetAddress.getByName("collector.example").getHostAddress();
				
			//2.post上传数据
			if(m_nUserType == 0){	
				String strURL = "http://" + encodedURL + ":3032/Server/UpUserData";
				submitPostData(strURL, msg_body, "utf-8");
			} else {
				String strURL = "http://" + encodedURL + ":3032/Server/DownUserData";
				submitPostData(strURL, msg_body, "utf-8");
			}
	    } catch (UnknownHostException e) {
			e.printStackTrace();
				
	    }
		
	}

	
	/*** 
	  * 向服务器上传数据post
	  *  
	  * @param actionUrl 
	  * @param params 字符串 
	  * @param encoding 
	  * @return
	  */
	 public static String submitPostData(String actionUrl, String params,
	         String encoding) {
		 Log.d("chyInfo", "数据上传开始");
		 // Returns the response body on HTTP 200, "-1" for any other status, or "err: " plus the
		 // message on an IOException. The connection is closed in every case.
		 String result = "-1";
		 HttpURLConnection conn = null;
		 try {
	         byte[] data = params.toString().getBytes();
	         URL url = new URL(actionUrl);
	         conn = (HttpURLConnection) url.openConnection();
	         // Only connecting is limited to 3 s; no read timeout is set here.
	         conn.setConnectTimeout(3000);/* 单位毫秒 */
	         conn.setDoInput(true);
	         conn.setDoOutput(true);
	         conn.setRequestMethod("POST");
	         conn.setUseCaches(false);
	         conn.setRequestProperty("Content-Type",
	        		 "text/html");
	         conn.setRequestProperty("Content-Length",
	                 String.valueOf(data.length));

	         OutputStream outStream = conn.getOutputStream();
	         outStream.write(data);
	         outStream.close();
	         int code = conn.getResponseCode();
	         if (code == 200) {
	             InputStream inptStream = conn.getInputStream();
	             result = HttpRequestManager.dealResponseResult(inptStream);
	             inptStream.close();
	         	 Log.d("chyInfo", "数据上传成功:" + result);
	         } else {
	        	 Log.d("chyInfo", "数据上传失败:" + code);
	         }

	     } catch (IOException e) {
	         result = "err: "+ e.getMessage();
	     } finally {
	         if (conn != null) {
	             conn.disconnect();
	         }
	     }
	     return result;

	 }
	 
	 /*** 
	  * 向服务器上传数据post,收到服务端回复
	  *  
	  * @param inptStream 
	  * @return
	  */
	 public static String dealResponseResult(InputStream inptStream) {
	     // Reads the stream in 1 KB chunks until end of stream. On an IOException it returns
	     // whatever was read so far, decoded with the platform default charset.
	     String resultData = null; // 存放数据 
	     ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
	     byte[] data = new byte[1024]; 
	     int len = 0;
	   
	     try {
	         while ((len = inptStream.read(data)) != -1) {
	             outPutStream.write(data, 0, len);
	         }
	     } catch (IOException e) {
	         e.printStackTrace();

	     }
	     resultData = new String(outPutStream.toByteArray());// 存放数据
	     return resultData;
	 }
}
