/*
 * Background thread that downloads a config file from url with HTTP GET. It writes the file to the
 * ChangeAccount activity's private file baseconfig.xml, replacing any earlier copy. After the file
 * is closed it calls loadServerConfig, so the login server list is read again from the new file.
 * Any failure, including protocol errors, sends code 1032 to the account's handler so the UI can
 * report it, and the thread does not retry.
 */
package happy;

import android.content.Context;

import happy.util.AppUtils;
import happy.util.CommonUtils;
import happy.util.LogUtil;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ChangeAccountConfigDownloadThread extends Thread
{
	private final String url;	
	final ChangeAccount account;
	
	ChangeAccountConfigDownloadThread(ChangeAccount account, String url)
	{
		this.account = account;
		this.url = url;
	}
	
	@Override
	public void run()
	{
		// A new client and request are built on every run, so nothing is shared between downloads.
		HttpClient httpClient = new DefaultHttpClient();	
		HttpGet request = new HttpGet(url);
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try{
			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode < 200 || statusCode >= 300)
			{
				account.handler.sendMessage(account.handler.obtainMessage(1032));
				return;
			}
			HttpEntity httpEntity = response.getEntity();
			httpEntity.getContentLength();
			inputStream = httpEntity.getContent();
			fileOutputStream = null;
			if (inputStream != null) 
			{
				// MODE_PRIVATE truncates and rewrites the file rather than appending to it.
				fileOutputStream = account.openFileOutput("baseconfig.xml", Context.MODE_PRIVATE);	
				byte[] buf = new byte[1024];
				int ch = -1;
				// read returns the number of bytes read, or -1 at the end of the stream. Only that
				// many bytes are written, so a short last read writes no stale data. For example,
				// 2500 bytes might arrive as reads of 1024, 1024 and 452.
				while((ch = inputStream.read(buf)) != -1){
					LogUtil.info("ChangeAccount", "ConfigXml下载中...");
					fileOutputStream.write(buf, 0, ch);
				}					
			}
			fileOutputStream.flush();
			if (fileOutputStream != null)
			{
				fileOutputStream.close();
			}
			LogUtil.info("ChangeAccount", "ConfigXml下载完成");
			LogUtil.info("ChangeAccount", "更新登录服务器IP");
			// The server config is reloaded only after the file has been fully written and closed.
			AppUtils.loadServerConfig(account);
		}catch (ClientProtocolException e) {
			e.printStackTrace();
			// Both catch blocks post the same code, so the UI handles a protocol error the same
			// way as an I/O error.
			account.handler.sendMessage(account.handler.obtainMessage(1032));
		}catch (Exception e) {
			e.printStackTrace();
			account.handler.sendMessage(account.handler.obtainMessage(1032));		
		}finally {
			CommonUtils.closeQuietly(inputStream);
			CommonUtils.closeQuietly(fileOutputStream);
			httpClient.getConnectionManager().shutdown();
		}
	}
}
