/*
 * Background thread that downloads a config file with an HTTP GET into the app's private
 * baseconfig.xml, then reloads the server settings through AppUtils.loadServerConfig. The file is
 * written in 1 KB chunks straight from the response stream. Any failure, protocol or otherwise,
 * posts message 1032 to the login screen's UI handler instead.
 */
package happy;

import android.content.Context;

import happy.util.AppUtils;
import happy.util.CommonUtils;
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

class ConfigDownloadThread extends Thread {

	final Login login;

	final String url;

	ConfigDownloadThread(Login login, String url) {
		this.login = login;
		this.url = url;
	}

	@Override
	public void run() {
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(url);
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			HttpResponse response = client.execute(get);
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK) {
				throw new IOException("HTTP status " + status);
			}
			HttpEntity resEntity = response.getEntity();

			resEntity.getContentLength();
			is = resEntity.getContent();

			if (is != null) {
				// MODE_PRIVATE replaces any earlier copy of the file instead of appending to it.
				fos = login.openFileOutput("baseconfig.xml",
						Context.MODE_PRIVATE);
				byte[] buf = new byte[1024];
				int ch = -1;
				// read returns -1 at the end of the stream; each write copies only the ch bytes
				// actually read.
				while ((ch = is.read(buf)) != -1) {
					LogUtil.info("Login",
							"ConfigXml下载中...");
					fos.write(buf, 0, ch);
				}
			}
			fos.flush();
			if (fos != null) {
				fos.close();
			}
			LogUtil.info("Login",
					"ConfigXml下载完成");

			// 更新
			LogUtil.info("Login", "更新登录服务器IP");
			// Runs only after the file is closed, so the loader reads the complete download.
			AppUtils.loadServerConfig(login);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			login.uiHandler.sendMessage(login.uiHandler
					.obtainMessage(1032));
		} catch (Exception e) {
			e.printStackTrace();
			login.uiHandler.sendMessage(login.uiHandler
					.obtainMessage(1032));
		} finally {
			CommonUtils.closeQuietly(fos);
			CommonUtils.closeQuietly(is);
			client.getConnectionManager().shutdown();
		}
	}

}
