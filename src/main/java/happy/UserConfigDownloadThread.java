/*
 * Thread that fetches a config file over HTTP GET and overwrites the UserInfoActivity's private
 * baseconfig.xml with the response body. When the copy finishes, loadServerConfig reads the file
 * again to update the login server addresses. Any exception is printed and code 1032 is posted to
 * activity.errorHandler, which sends the connection-failure handling back to the handler's thread.
 * The download is tried only once per thread.
 */
package happy;

import android.content.Context;

import happy.util.AppUtils;
import happy.util.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UserConfigDownloadThread extends Thread
{
	private final String url;
	final UserInfoActivity activity;
	
	UserConfigDownloadThread(UserInfoActivity activity, String url)
	{
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void run()
	{
		// The client and request are local to this run, and no connection settings are changed
		// from the library defaults.
		HttpClient httpClient = new DefaultHttpClient();	
		HttpGet request = new HttpGet(url);
		try{
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
			{
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
			}
			HttpEntity httpEntity = response.getEntity();
			httpEntity.getContentLength();
			InputStream inputStream = httpEntity.getContent();	   			
			FileOutputStream fileOutputStream = null;
			try{
			if (inputStream != null) 
			{
				// Each download replaces the file's contents in MODE_PRIVATE, so a partial earlier
				// copy does not survive.
				fileOutputStream = activity.openFileOutput("baseconfig.xml", Context.MODE_PRIVATE);	
				byte[] buf = new byte[1024];
				int ch = -1;
				// Only ch bytes of each read are written, because the buffer may be only partly
				// filled. A 1500-byte body could come as 1024 and then 476 bytes.
				while((ch = inputStream.read(buf)) != -1){
					LogUtil.info("UserInfoActivity", "ConfigXml下载中...");
					fileOutputStream.write(buf, 0, ch);
				}					
			}
			fileOutputStream.flush();
			}finally{
				try{
					if (fileOutputStream != null)
					{
						fileOutputStream.close();
					}
				}finally{
					if (inputStream != null)
					{
						inputStream.close();
					}
				}
			}
			LogUtil.info("UserInfoActivity", "ConfigXml下载完成");
			LogUtil.info("UserInfoActivity", "更新登录服务器IP");
			// The addresses are reloaded after the file is closed, so the parse sees the complete
			// file.
			AppUtils.loadServerConfig(activity);
		}catch (ClientProtocolException e){	
			e.printStackTrace();
			activity.errorHandler.sendMessage(activity.errorHandler.obtainMessage(1032));			
		}catch (Exception e) {
			e.printStackTrace();
			activity.errorHandler.sendMessage(activity.errorHandler.obtainMessage(1032));			
		}finally{
			httpClient.getConnectionManager().shutdown();
		}
	}
}
