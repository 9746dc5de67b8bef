/*
 * Runs one HTTP request for a Request object on a shared NetClient and turns the reply into a
 * WorkResult. execute builds a GET, or a POST when form parameters exist, adds the caller's
 * headers and the WebView cookies, and sends it. It then copies the returned cookies back into the
 * WebView CookieManager and hands the response to parseResponse. parseResponse and buildResponse
 * read the body of a 200 reply through copyEntity into a CachedResponse, with content type,
 * charset and cache age filled in. Every failure is reported to the progress listener and rethrown
 * as an HttpException with a numeric code.
 */
package com.alipay.net.http.worker;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alipay.android.net.model.CachedResponse;
import com.alipay.android.net.model.Headers;
import com.alipay.android.net.model.Request;
import com.alipay.android.net.model.Result;
import com.alipay.android.net.model.WorkResult;
import com.alipay.android.net.transport.http.NetClient;
import com.alipay.android.net.transport.http.NetStats;
import com.alipay.android.net.transport.http.ProgressListener;
import com.alipay.android.net.transport.http.RetryHandler;
import com.alipay.android.net.transport.http.worker.HttpWorkerBase;
import com.alipay.android.net.util.NetworkUtils;
import com.alipay.android.net.util.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpWorker extends HttpWorkerBase {
	/**
	 * One handler instance is shared by every worker and set on the shared client before each
	 * request.
	 */
	private static final HttpRequestRetryHandler retryHandler = new RetryHandler();
	private Request request;
	/**
	 * Counts retries after a NullPointerException in execute, so that path runs at most twice per
	 * worker.
	 */
	private int retryCount = 0;

	public HttpWorker(Request request, ProgressListener progressListener) {
		this.request = request;
		setProgressListener(progressListener);
	}

	/**
	 * Copies every response header, in order, into a Headers object for the CachedResponse.
	 */
	private static Headers parseHeaders(HttpResponse httpResponse) {
		Headers headers = new Headers();
		Header[] httpHeaders = httpResponse.getAllHeaders();
		for (Header eachHeader : httpHeaders) {
			headers.add(eachHeader.getName(), eachHeader.getValue());
		}

		return headers;
	}

	/**
	 * Assumes the response has an entity, as buildResponse ensures. The Content-Type value is
	 * split on ';' and each part on '='. A part without '=' is stored under the key
	 * "Content-Type", so "text/html;charset=utf-8" yields content type "text/html" and charset
	 * "utf-8". Either stays null when the header is absent.
	 */
	protected static void fillResponseInfo(CachedResponse response,
			HttpResponse httpResponse) {
		long maxAge = computeCacheAge(httpResponse);
		String charset = null;
		String contentType = null;
		Header contentHeader = httpResponse.getEntity().getContentType();
		if (contentHeader != null) {
			String contentHeaderValue = contentHeader.getValue();
			Map<String, String> defaultHeands = new HashMap<String, String>();
			String[] contentHeaderValues = contentHeaderValue.split(";");
			for (String item : contentHeaderValues) {
				String[] values;
				if (item.indexOf('=') == -1) {
					values = new String[] { "Content-Type", item };
				} else {
					values = item.split("=");
				}
				defaultHeands.put(values[0].trim(), values[1].trim());
			}

			charset = defaultHeands.get("charset");
			contentType = defaultHeands.get("Content-Type");
		}

		response.setContentType(contentType);
		response.setCharset(charset);
		response.setCreateTime(System.currentTimeMillis());
		response.setMaxAge(maxAge);
	}

	/**
	 * Takes the value of the max-age directive in Cache-Control: "public, max-age=60" returns
	 * 60. If Cache-Control has an '=' but no max-age key, it returns 0 without
	 * checking Expires. Only a number that fails to parse falls through to Expires, where the age
	 * is the parsed date minus the current time.
	 */
	private static long computeCacheAge(HttpResponse httpResponse) {
		long cacheAge = 0L;
		Header cacheheControl = httpResponse.getFirstHeader("Cache-Control");
		if (cacheheControl != null) {
			String cacheheControlValue = cacheheControl.getValue();
			String[] eachRules = cacheheControlValue.split(",");
			if (cacheheControlValue.indexOf('=') != -1) {
				try {
					for (int i = 0; i < eachRules.length; ++i) {
						String[] pair = eachRules[i].split("=");
						if (pair.length >= 2
								&& "max-age".equalsIgnoreCase(pair[0].trim())) {
							return Long.parseLong(pair[1].trim());
						}
					}
					return cacheAge;
				} catch (NumberFormatException e) {
					// fall back to the Expires header
				}
			}
		}

		Header expires = httpResponse.getFirstHeader("Expires");
		if (expires != null) {
			String expiresValue = expires.getValue();
			cacheAge = NetClient.parseDate(expiresValue)
					- System.currentTimeMillis();
		}

		return cacheAge;
	}

	@Override
	public Result getResult() {
		return getRequest();
	}

	/**
	 * Only a 200 reply with an entity produces a CachedResponse. A 304, or an entity with another
	 * status, returns null, so callers must handle a null result.
	 */
	protected WorkResult buildResponse(HttpResponse httpResponse,
			int statusCode, String statusReason, ProgressListener progressListener) throws IOException {
		WorkResult response = null;
		HttpEntity httpEntity = httpResponse.getEntity();
		byte[] entityData;
		if ((httpEntity != null)
				&& (httpResponse.getStatusLine().getStatusCode() == 200)) {
			// 1nd:read entity
			ByteArrayOutputStream baos = null;
			try {
				baos = new ByteArrayOutputStream();
				long startEntity = System.currentTimeMillis();
				// Reads the whole body into memory from offset 0, reporting progress. The read
				// time and byte count are then recorded on the shared NetStats.
				copyEntity(httpEntity, 0L, baos, progressListener);
				entityData = baos.toByteArray();
				// collect read entity time and size
				NetStats.getInstance().recordReadTime(System.currentTimeMillis() - startEntity);
				NetStats.getInstance().recordDataSize(entityData.length);
				// 2nd: build response
				response = new CachedResponse(parseHeaders(httpResponse),
						statusCode, statusReason, entityData);
				fillResponseInfo((CachedResponse) response, httpResponse);
			} finally {
				if (null != baos) {
					try {
						baos.close();
					} catch (IOException e) {
						throw new RuntimeException("ArrayOutputStream close error!", e.getCause());
					}
				}
			}
		} else if ((httpEntity != null)
				|| (httpResponse.getStatusLine().getStatusCode() != 304)) {
			Object[] logArgs = { "begin parse response,UNKONW, step6" };
		}

		return response;
	}

	/**
	 * Status 200 and 304 (via the overridable isNotModified) go to buildResponse. Any other status
	 * throws an HttpException carrying that status code and reason, which execute reports to the
	 * listener.
	 */
	public WorkResult parseResponse(HttpResponse httpResponse,
			Request request, ProgressListener progressListener) throws HttpException, IOException {
		int statusCode = httpResponse.getStatusLine().getStatusCode();
		Object[] logArgs = { "begin parse Response check status,", "status:", statusCode };
		String statusReason = httpResponse.getStatusLine().getReasonPhrase();

		if (statusCode == 200 || isNotModified(statusCode)) {
			return buildResponse(httpResponse, statusCode, statusReason, progressListener);
		} else {
			throw new HttpException(Integer.valueOf(httpResponse.getStatusLine().getStatusCode()),
					httpResponse.getStatusLine().getReasonPhrase());
		}
	}

	/**
	 * Copies the entity stream to output in 2048-byte chunks until end of stream or until the
	 * request is cancelled. The cancel flag is checked after each read, so one chunk may be read
	 * and dropped. Progress is total/(size+offset): with offset 0 and a 4096-byte body, the first
	 * chunk reports 0.5. No progress is sent when the length is unknown (size <= 0). Any failure
	 * becomes an IOException, and the input stream is always closed.
	 */
	protected final void copyEntity(HttpEntity httpEntity, long offset, OutputStream output,
			ProgressListener progressListener) throws IOException {
		InputStream input = NetClient.getContentStream(httpEntity);
		long total;
		int read;
		long size = httpEntity.getContentLength();
		try {
			total = offset;
			byte[] data = new byte[2048];
			while (((read = input.read(data)) != -1) && !request.isCanceled()) {
				output.write(data, 0, read);
				total += read;
				if ((progressListener != null) && (size > 0)) {
					progressListener.onProgress(request, (double) total / (size + offset));
				}
			}
			output.flush();
		} catch (Exception e) {
			Object[] logArgs = { "read ResponseData Error." };
			throw new IOException("HttpWorker Request Error!"
					+ e.getLocalizedMessage());
		} finally {
			NetworkUtils.closeQuietly(input);
		}
	}

	protected boolean isNotModified(int statusCode) {
		return statusCode == 304;
	}

	/**
	 * Returns the request's own header list. execute casts each element to Header, so the list
	 * must hold only Header objects.
	 */
	protected ArrayList getHeaders() {
		return request.getHeaders();
	}

	@Override
	public Object call() throws HttpException {
		return execute();
	}

	/**
	 * A null URL throws a RuntimeException rather than URISyntaxException, so it escapes execute's
	 * URI handler and lands in its generic Exception catch.
	 */
	protected final URI getUri() throws URISyntaxException {
		String urlStr = request.getUrl();
		if (null == urlStr) {
			throw new RuntimeException("url should not be null");
		} else {
			return new URI(urlStr);
		}
	}

	/**
	 * Outcomes: returns the WorkResult (null for 304), or throws HttpException. Codes are 1 for no
	 * network or unreachable host, 2 for SSL, 3 for connect or pool timeout, 4 for read timeout, 5
	 * for no response, 6 for other I/O and 0 otherwise.
	 */
	public WorkResult execute() throws HttpException {
		NetClient httpClient = NetStats.getInstance().getClient();
		HttpUriRequest httpRequest = null;
		WorkResult result = null;
		ProgressListener progressListener = getProgressListener();
		try {
			if (NetworkUtils.isNetworkAvailable()) {
				if (progressListener != null) {
					progressListener.onStart(request);
				}

				// Sets the proxy on the shared client each time, so it follows the current
				// network.
				httpClient.getParams().setParameter("http.route.default-proxy", NetworkUtils.getProxy());

				URL url = new URL(this.request.getUrl());
				int port = url.getPort();
				if (port == -1) {
					port = url.getDefaultPort();
				}

				HttpHost host = new HttpHost(url.getHost(), port, url.getProtocol());
				ArrayList pairs = request.getFormParams();
				HttpEntity httpEntity = null;
				// Non-empty form parameters turn the request into a UTF-8 form POST. Otherwise it
				// is a GET.
				if ((pairs != null) && (pairs.size() > 0)) {
					httpEntity = new UrlEncodedFormEntity(pairs, "utf-8");
				}

				if (httpEntity != null) {
					HttpPost httpPost = new HttpPost(getUri());
					httpPost.setEntity(httpEntity);
					httpRequest = httpPost;
				} else {
					httpRequest = new HttpGet(getUri());
				}

				ArrayList httpHeaders = getHeaders();
				if (null != httpHeaders) {
					for (Object item : httpHeaders) {
						httpRequest.addHeader((Header) item);
					}
				}
				
				NetClient.prepareRequest(httpRequest);
				NetClient.decorateRequest(httpRequest);
				HttpContext localContext = new BasicHttpContext();
				// Sends the WebView cookies stored for this host so both cookie jars stay aligned.
				httpRequest.addHeader("cookie", CookieManager.getInstance().getCookie(httpRequest.getURI().getHost()));
				// A fresh cookie store per request collects only the cookies set by this response.
				CookieStore cookieStore = new BasicCookieStore();
				localContext.setAttribute("http.cookie-store", cookieStore);
				httpClient.setRetryHandler(retryHandler);
				long t1 = System.currentTimeMillis();
				HttpResponse httpResponse = httpClient.execute(host, httpRequest, localContext);
				long t2 = System.currentTimeMillis();
				// collect http request time
				NetStats.getInstance().recordRequestTime(t2 - t1);
				Object[] executeLogArgs = { "HttpWorker finish execute request: ", request.getUrl() };
				
				List<Cookie> cookies = cookieStore.getCookies();
                if (!cookies.isEmpty()) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    for (Cookie cookie : cookies) {
                    	String domain = "";
                    	if(cookie.getDomain() == null) {
                    		domain = "company.example";
                    	} else {
                    		domain = cookie.getDomain().toLowerCase(Locale.getDefault());
                    	}
                    	// A domain containing one of the two fixed domain names after its first
                    	// character is replaced by that name. A null domain gets the first one.
                    	// Each cookie is then written for the request host and synced at once.
                    	if(domain.indexOf("company.example") > 0) {
                    		domain = "company.example";
                    	} else {
                    		if(domain.indexOf("company-net.example") > 0) {
                    			domain = "company-net.example";
                    		}
                    	}
                        String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + domain;
                        cookieManager.setCookie(httpRequest.getURI().getHost(), cookieString);
                        CookieSyncManager.getInstance().sync();
                    }
                }
				
				// Runs inside the try, so a body-read IOException from copyEntity is reported as
				// code 6.
				result = parseResponse(httpResponse, request, progressListener);
				return result;
			} else {
				throw new HttpException(Integer.valueOf(1), "The network is not available");
			}
		} catch (HttpException rpce) {
			if (httpRequest != null) {
				httpRequest.abort();
			}

			if (progressListener != null) {
				progressListener.onFailed(request, rpce.getCode(), rpce.getDetail());
			}

			Object[] logArgs = { "Rpc process httpException error." };
			throw rpce;
		} catch (URISyntaxException e) {
			if (progressListener != null) {
				progressListener.onFailed(request, 0, String.valueOf(e));
			}
			throw new HttpException(Integer.valueOf(0), "Url parser error!");
		} catch (SSLHandshakeException sslhse) {
			httpRequest.abort();

			if (progressListener != null) {
				progressListener.onFailed(request, 2, sslhse + "----SSLHandshakeException");
			}

			Object[] logArgs = { "sslHandshake" };
			throw new HttpException(Integer.valueOf(2));
		} catch (SSLPeerUnverifiedException sslpue) {
			httpRequest.abort();

			if (progressListener != null) {
				progressListener.onFailed(request, 2, sslpue + "-----SSLPeerUnverifiedException");
			}

			Object[] logArgs = { "sslPeer" };
			throw new HttpException(Integer.valueOf(2));
		} catch (SSLException e) {
			httpRequest.abort();
			if (progressListener != null) {
				progressListener.onFailed(request, 2, e + "----SSLException");
			}
			Object[] logArgs = { "sslEx" };
			throw new HttpException(Integer.valueOf(2));
		} catch (ConnectionPoolTimeoutException e) {
			httpRequest.abort();
			if (progressListener != null) {
				progressListener.onFailed(request, 3, e + "----ConnectionPoolTimeoutException");
			}

			Object[] logArgs = { "ConnectionPoolTimeoutException" };
			throw new HttpException(Integer.valueOf(3));
		} catch (ConnectTimeoutException e) {
			httpRequest.abort();
			if (progressListener != null) {
				progressListener.onFailed(request, 3, e + "----ConnectTimeoutException");
			}

			Object[] logArgs = { "ConnectTimeoutException" };
			throw new HttpException(Integer.valueOf(3));
		} catch (SocketTimeoutException e) {
			httpRequest.abort();
			if (progressListener != null) {
				progressListener.onFailed(request, 4, e + "----SocketTimeoutException");
			}

			Object[] logArgs = { "SocketTimeoutException" };
			throw new HttpException(Integer.valueOf(4));
		} catch (NoHttpResponseException e) {
			httpRequest.abort();
			if (progressListener != null) {
				progressListener.onFailed(request, 5, e + "----NoHttpResponseException");
			}

			Object[] logArgs = { "NoHttpResponseException" };
			throw new HttpException(Integer.valueOf(5));
		} catch (HttpHostConnectException e) {
			httpRequest.abort();
			if (progressListener != null) {
				progressListener.onFailed(request, 1, e + "----HttpHostConnectException");
			}

			throw new HttpException(Integer.valueOf(1));
		} catch (UnknownHostException e) {
			httpRequest.abort();
			if (progressListener != null) {
				progressListener.onFailed(request, 1, e + "----UnknownHostException");
			}
			throw new HttpException(Integer.valueOf(1));
		} catch (IOException e) {
			if (httpRequest != null) {
				httpRequest.abort();
			}
			if (progressListener != null) {
				progressListener.onFailed(request, 6, e + "----IOException");
			}
			throw new HttpException(Integer.valueOf(6));
		} catch (NullPointerException e) {
			httpRequest.abort();
			// retry once before giving up
			if (retryCount > 0) {
				if (progressListener != null) {
					progressListener.onFailed(request, 0, String.valueOf(e));
				}
				throw new HttpException(Integer.valueOf(0));
			}
			retryCount++;
			result = execute();
		} catch (Exception e) {
			httpRequest.abort();
			if (progressListener != null) {
				progressListener.onFailed(request, 0, String.valueOf(e));
			}
			throw new HttpException(Integer.valueOf(0));
		} finally {
			Object[] objArray = { "HttpWorker finish request: ", request.getUrl() };
		}

		return result;
	}

	public Request getRequest() {
		return request;
	}
}
