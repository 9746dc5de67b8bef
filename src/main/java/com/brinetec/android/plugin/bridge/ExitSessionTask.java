/*
 * Posts the single form field tradeId=exitSession to the plugin server URL. It reuses HttpUtil's
 * shared cookie store, so the request carries the current session's cookies. JsBridge.notify runs
 * it on its own thread, and any failure is only logged.
 */
package com.brinetec.android.plugin.bridge;

import com.brinetec.android.plugin.PluginConfig;
import com.brinetec.android.plugin.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class ExitSessionTask implements Runnable {
	final JsBridge bridge;
	ExitSessionTask(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public final void run() {
		DefaultHttpClient client = null;
		try {
			List<NameValuePair> ps = new ArrayList<NameValuePair>();
			ps.add(new BasicNameValuePair("tradeId", "exitSession"));
			client = HttpUtil.createHttpClient();
			// Falls back to a default client when the helper returns none.
			if (client == null) {
				client = new DefaultHttpClient();
			}
			client.setCookieStore(HttpUtil.cookieStore);
			HttpPost post = new HttpPost(PluginConfig.getServerUrl());
			post.setEntity(new UrlEncodedFormEntity(ps, "UTF-8"));
			HttpResponse response = client.execute(post);
			// Draining the response entity releases the connection before shutdown.
			if (response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, so the client's connections are released either way.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}
}
