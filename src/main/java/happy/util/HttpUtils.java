/*
 * Blocking HTTP helpers built on Apache HttpClient that return the response body as text. postForm
 * sends the map as a GBK URL-encoded form with a 3-second connect timeout. It catches every
 * failure, returns "" and always shuts the client down. Each httpGet overload creates a new
 * client, and fetchWithClient sets a 10-second socket timeout, executes a GET and reads the body
 * through readEntity, as UTF-8 or in a given charset. In the GET path, errors reach the caller. A
 * new client is made for every call, so connections are never reused between calls.
 */
package happy.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

/**
 * http 连接
 *
 */
public class HttpUtils {

    /**
     * 使用post方式提交表单（GBK编码），获取结果为字符串。
     *
     * @param path 提交的url地址
     * @param form 包含提交的数据
     * @return 响应内容，失败时返回空字符串
     */
    public static String postForm(String path, Map<String, String> form) {
        HttpClient httpClient = new DefaultHttpClient();
        // Only the connect timeout is set here; postForm sets no socket read timeout.
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                3000);
        HttpPost httppost = new HttpPost(path);
        // The capacity of 2 is only a starting size, and the list grows for larger forms.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(2);
        for (Iterator<String> iter = form.keySet().iterator(); iter.hasNext();) {
            try {
                String name = iter.next();
                String value = (String) form.get(name);
                params.add(new BasicNameValuePair(name, value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Names and values are percent-encoded from their GBK bytes. The reply is still
            // decoded as UTF-8 by readEntity.
            httppost.setEntity(new UrlEncodedFormEntity(params, "GBK"));
            HttpResponse response = httpClient.execute(httppost);
            HttpEntity entity = response.getEntity();
            return readEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            // This also catches the RuntimeException that readEntity wraps around read errors, so
            // those failures end with "" as well.
            e.printStackTrace();
        } finally {
            // Runs before the value from the try block is handed back, so the body has already
            // been read when the connections are released.
            httpClient.getConnectionManager().shutdown();
        }
        return "";
    }

    /**
     * 根据指定的url获取页面
     *
     * @param url 页面地址
     * @return 页面内容
     * @throws Exception 请求失败时抛出
     */
    public static String httpGet(String url) throws Exception {

        String entryResult = "";
        try {
            HttpParams params = new BasicHttpParams();

            DefaultHttpClient httpClient = new DefaultHttpClient(params);
            entryResult = fetchWithClient(url, httpClient);
        } catch (Exception e) {
            throw e;
        }
        return entryResult;
    }

    protected static String fetchWithClient(String url, DefaultHttpClient httpClient)
            throws Exception {
        String entryResult = "";
        HttpRequestBase method = new HttpGet(url);
        try {
            // 访问服务器超时设置（10秒钟）
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            HttpResponse response = httpClient.execute(method);
            int statusCode = response.getStatusLine().getStatusCode();

            // The body is returned whatever the status code, so an error page comes back the same
            // way as a success.
            entryResult = readEntity(response.getEntity());
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        } finally {
            // Runs after the body has been read fully into a string, and frees the connection.
            method.abort();
        }
        return entryResult;
    }

    protected static String readEntity(HttpEntity entity) {
        Long length = entity.getContentLength();
        // getContentLength gives -1 when the length is unknown, and a value of zero or less falls
        // back to 10000. The length also sizes the char buffer below: a 50,000-byte body gets a
        // 50,000-char buffer.
        int InitialCapacity = (int) entity.getContentLength();
        if (InitialCapacity <= 0) {
            InitialCapacity = 10000;
        }
        StringBuffer buffer = new StringBuffer(InitialCapacity);

        int c = -1;
        try {
            InputStreamReader reader = null;
            reader = new InputStreamReader(entity.getContent(), "UTF-8");
            final char[] tmp = new char[InitialCapacity];
            // Reads until read returns -1 at end of stream. A return of 0 would also end the loop.
            while ((c = reader.read(tmp, 0, InitialCapacity)) > 0) {
                buffer.append(tmp, 0, c);
            }
        } catch (IOException e) {
            // The I/O error is rethrown as an unchecked exception, which fetchWithClient passes on
            // to the caller.
            throw new RuntimeException(e);
        }

        return buffer.toString();
    }

    /**
     * Same as httpGet(String), but decodes the body with the given charset name.
     */
    public static String httpGet(String url, String encoding) throws Exception {

        String entryResult = "";
        try {
            HttpParams params = new BasicHttpParams();

            DefaultHttpClient httpClient = new DefaultHttpClient(params);
            entryResult = fetchWithClient(url, httpClient, encoding);
        } catch (Exception e) {
            throw e;
        }
        return entryResult;
    }

    protected static String fetchWithClient(String url, DefaultHttpClient httpClient, String encoding)
            throws Exception {
        String entryResult = "";
        HttpRequestBase method = new HttpGet(url);
        try {
            // 访问服务器超时设置（10秒钟）
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
            HttpResponse response = httpClient.execute(method);
            int statusCode = response.getStatusLine().getStatusCode();

            entryResult = readEntity(response.getEntity(), encoding);
        } catch (SocketTimeoutException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        } finally {
            method.abort();
        }
        return entryResult;
    }

    protected static String readEntity(HttpEntity entity, String encoding) {
        Long length = entity.getContentLength();
        int InitialCapacity = (int) entity.getContentLength();
        if (InitialCapacity <= 0) {
            InitialCapacity = 10000;
        }
        StringBuffer buffer = new StringBuffer(InitialCapacity);

        int c = -1;
        try {
            InputStreamReader reader = null;
            // An unknown charset name throws UnsupportedEncodingException, which is an IOException
            // and so is wrapped below.
            reader = new InputStreamReader(entity.getContent(), encoding);
            final char[] tmp = new char[InitialCapacity];
            while ((c = reader.read(tmp, 0, InitialCapacity)) > 0) {
                buffer.append(tmp, 0, c);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        return buffer.toString();
    }
}
