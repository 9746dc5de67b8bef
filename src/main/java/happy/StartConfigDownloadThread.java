/*
 * Downloads a config XML from the given URL on a background thread and writes it to the app's
 * private file "baseconfig.xml". After the file is written, it reloads the server config. When the
 * current user has both a login name and a password, it posts 1033 to Start's work handler. Any
 * failure posts 1032 to the UI handler, which StartHandler answers by opening MainActivity.
 */
package happy;

import android.content.Context;
import android.text.TextUtils;

import happy.util.AppUtils;
import happy.util.CommonUtils;
import happy.util.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 获取XML配置文件的线程
 */
class StartConfigDownloadThread extends Thread {
	StartConfigDownloadThread(Start start, String url) {
		super();
		this.start = start;
		this.url = url;
	}
	
	final Start start;
	final String url;
	
	@Override
	public void run() {
		HttpClient hc = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			HttpResponse hr = hc.execute(get);
			int status = hr.getStatusLine().getStatusCode();
			if (status < 200 || status >= 300) {
				throw new IOException("HTTP status " + status);
			}
			HttpEntity httpEntity = hr.getEntity();
			long length = httpEntity.getContentLength();
			is = httpEntity.getContent();
			if (is != null) {
				// MODE_PRIVATE replaces any earlier contents of the file instead of appending.
				fos = start.openFileOutput("baseconfig.xml",
						Context.MODE_PRIVATE);
				byte[] buf = new byte[1024];
				int ch;
				// The body is copied in 1 KB chunks until read returns -1. Each write uses only
				// the ch bytes actually read, so a last short chunk adds no stale bytes.
				while ((ch = is.read(buf)) != -1) {
					LogUtil.info("Start", "ConfigXml下载中...");
					fos.write(buf, 0, ch);
				}
			}
			fos.flush();
			if (fos != null) {
				fos.close();
			}
			LogUtil.info("Start", "ConfigXml下载完成");

			// The server config is reloaded only after the file has been flushed and closed.
			LogUtil.info("Start", "更新登录服务器IP");
			// 更新服务器IP
			AppUtils.loadServerConfig(start);
			
			// 自动登录
			if (!TextUtils.isEmpty(Start.getCurrentUser().login_account)
                    && !TextUtils.isEmpty(Start.getCurrentUser().password)) {
				// The message is posted only when both the login name and the password are
				// non-empty.
				start.workHandler.sendMessage(start.workHandler
						.obtainMessage(1033));
            }		

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// ClientProtocolException and any other exception get the same handling.
			start.uiHandler.sendMessage(start.uiHandler
					.obtainMessage(1032));
		} catch (Exception e) {
			e.printStackTrace();
			start.uiHandler.sendMessage(start.uiHandler
					.obtainMessage(1032));
		} finally {
			CommonUtils.closeQuietly(fos);
			CommonUtils.closeQuietly(is);
			hc.getConnectionManager().shutdown();
		}
	}
}
