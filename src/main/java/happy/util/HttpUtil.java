/*
 * Performs blocking HTTP GET requests and returns the response body as a string. Each public call
 * builds a new DefaultHttpClient. executeGet or executeGetWithCharset sets a 10-second socket
 * timeout and runs the request, and readEntity or readEntityWithCharset decodes the body as UTF-8
 * or as the given charset. Failures during the request are rethrown unchecked through sneakyThrow,
 * so callers get the original exception without it being declared.
 */
package happy.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;

public class HttpUtil {
	/**
	 * 字符串的网页获取。
	 */
	public static String httpGet(String url) {
		return executeGet(url, new DefaultHttpClient(new BasicHttpParams()));
	}

	public static String httpGetWithCharset(String url, String charset) {
		return executeGetWithCharset(url, new DefaultHttpClient(new BasicHttpParams()),charset);
	}

	protected static String executeGet(String url, DefaultHttpClient client) {
		String result = null;
		HttpGet get = new HttpGet(url);
		try {
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			HttpResponse response = client.execute(get);
			response.getStatusLine().getStatusCode();
			result = readEntity(response.getEntity());
		} catch (SocketTimeoutException e1) {
			// The throw keyword only tells the compiler that this branch ends. sneakyThrow never
			// returns, so the original exception, checked or not, is what propagates.
			throw HttpUtil.<RuntimeException>sneakyThrow(e1);
		} catch (Exception e) {
			throw HttpUtil.<RuntimeException>sneakyThrow(e);
		} finally {
			// abort runs on both success and failure, after the body has already been copied into
			// a string, and releases the connection held by this request.
			get.abort();
		}
		return result;
	}

	protected static String executeGetWithCharset(String url, DefaultHttpClient client,String charset) {
		String result = null;
		HttpGet get = new HttpGet(url);
		try {
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,10000);
			HttpResponse response = client.execute(get);
			response.getStatusLine().getStatusCode();
			result = readEntityWithCharset(response.getEntity(),charset);
		} catch (SocketTimeoutException e1) {
			throw HttpUtil.<RuntimeException>sneakyThrow(e1);
		} catch (Exception e) {
			throw HttpUtil.<RuntimeException>sneakyThrow(e);
		} finally {
			get.abort();
		}
		return result;
	}

	protected static String readEntity(HttpEntity entity) {
		// getContentLength is -1 when the length is unknown. Any non-positive value falls back to
		// 10000, which sizes both the buffer and each read chunk; a 2048-byte response, for
		// example, is read in chunks of up to 2048 chars.
		int initSize = (int) entity.getContentLength();
		if (initSize <= 0)
			initSize = 10000;
		StringBuffer content = new StringBuffer(initSize);
		try {
			InputStreamReader reader = new InputStreamReader(
					entity.getContent(), "UTF-8");
			char[] read_buf = new char[initSize];
			int lenth;
			while ((lenth = reader.read(read_buf, 0, initSize)) > 0) {
				content.append(read_buf, 0, lenth);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return content.toString();
	}

	protected static String readEntityWithCharset(HttpEntity entity,String charset) {
		int initSize = (int) entity.getContentLength();
		if (initSize <= 0)
			initSize = 10000;
		StringBuffer content = new StringBuffer(initSize);
		try {
			InputStreamReader reader = new InputStreamReader(entity.getContent(), charset);
			char[] read_buf = new char[initSize];
			int lenth;
			while ((lenth = reader.read(read_buf, 0, initSize)) > 0) {
				content.append(read_buf, 0, lenth);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return content.toString();
	}

	// 不声明受检异常而原样重新抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call sites and is erased at runtime, so this
		// cast never fails and a checked exception leaves without being declared.
		throw (T) thrown;
	}
}
