/*
 * Sends requests through one static client shared by all callers. Its static initializer calls
 * client.a(11000) once when the class loads, before any send. The key-taking variants pass the key
 * to the client under the name "key" before issuing the request.
 */
package happy.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

public class ApiClient {
	public static int retryCount = 2;
	public static int errorCode = 0;
	public static String token = "";
	private static AsyncHttpClient client = new AsyncHttpClient();
	public ApiClient() {
	}

	static {
		client.setTimeout(11000);
	}

	public static void send(String url, JsonHttpResponseHandler callback) {
		client.get(url, callback);
	}

	/**
	 * 设置key后发送请求
	 */
	public static void sendWithKey(String url, String key, RequestParams params, TextHttpResponseHandler callback) {
		keyedClient(key).post(url, params, callback);
	}

	/**
	 * 设置key后发送请求
	 */
	public static void sendWithKeyAndCallback(String url, String key, RequestParams params, JsonHttpResponseHandler callback) {
		keyedClient(key).get(url, params, callback);
	}

	private static AsyncHttpClient keyedClient(String key) {
		AsyncHttpClient keyed = new AsyncHttpClient();
		keyed.setTimeout(11000);
		keyed.addHeader("key", key);
		return keyed;
	}

}
