/*
 * Sends requests through one static client shared by all callers. Its static initializer calls
 * client.a(11000) once when the class loads, before any send. The key-taking variants pass the key
 * to the client under the name "key" before issuing the request.
 */
package happy.util;

import com.b.a.a.a_2;
import com.b.a.a.af;
import com.b.a.a.ai;
import com.b.a.a.q_2;

public class ApiClient2 {
	public static int retryCount = 2;
	public static int errorCode = 0;
	public static String token = "";
	private static a_2 client = new a_2();
	public ApiClient2() {
	}

	static {
		client.a(11000);
	}

	public static void send(String url, q_2 callback) {
		client.a(url, callback);
	}

	/**
	 * 设置key后发送请求
	 */
	public static void sendWithKey(String url, String key, af params, ai callback) {
		client.a("key", key);
		client.b(url, params, callback);
	}

	/**
	 * 设置key后发送请求
	 */
	public static void sendWithKeyAndCallback(String url, String key, af params, q_2 callback) {
		client.a("key", key);
		client.a(url, params, callback);
	}

}
