/*
 * Queues HTTP GET tasks in two priority lists and sends at most one per pass of the default render
 * thread, which calls render and so dispatchNext. The request runs synchronously on that thread.
 * It fills the task's content and message, and listeners get the outcome as an HttpEvent that
 * carries the same task object.
 */
package app.net;

import com.zalveren.jsframework.events.EventDispatcher;
import com.zalveren.jsframework.events.HttpEvent;

import java.net.SocketTimeoutException;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;

/**
 * HttpRequestQueue 
 * 
 * HTTP 请求队列(每帧发送一个请求并派发结果)
 * 
 * @method getInstance(){@returns {HttpRequestQueue}}
 *
 */
public class HttpRequestQueue extends EventDispatcher implements Renderable
{
	/**
	 * Index 0 holds high-priority tasks and index 1 normal ones; the constructor creates exactly
	 * these two lists.
	 */
	private Vector<Vector<HttpTask>> queues;
	public static int PRIORITY_HIGH = 0;
	public static int PRIORITY_NORMAL = 1;

	private HttpRequestQueue()
	{
		this.queues = new Vector<Vector<HttpTask>>();
		this.queues.add(new Vector<HttpTask>());
		this.queues.add(new Vector<HttpTask>());
		// Registering here ties dispatching to the default thread's passes. While a request blocks
		// inside render, that thread's renderAll holds its list lock, so adding a renderable to it
		// from elsewhere waits.
		RenderThread.getDefaultThread().addRenderable(this);
	}

	private static HttpRequestQueue instance = null;

	public static HttpRequestQueue getInstance()
	{
		if (instance == null)
		{
			instance = new HttpRequestQueue();
		}
		return instance;
	}

	public static void clearAll()
	{
		// Reads the static instance directly, so getInstance must have run first.
		for (int i = 0; i < instance.queues.size(); ++i)
		{
			instance.queues.get(i).clear();
		}
	}

	private void dispatchNext()
	{
		if (this.queues.size() > 0)
		{
			// Lists are scanned in index order, so high-priority tasks drain before any normal
			// one, and within a list tasks go out first in, first out.
			for (int i = 0; i < this.queues.size(); ++i)
			{
				if (this.queues.get(i).size() > 0)
				{
					this.executeRequest(this.queues.get(i).remove(0));
					break;
				}
			}
		}
	}

	public void enqueue(HttpTask task, int priority)
	{
		// A priority at or above the list count, 2 here, is dropped without notice.
		if (priority < this.queues.size())
		{
			this.queues.get(priority).add(task);
		}
	}

	public void enqueue(HttpTask task)
	{
		this.enqueue(task, PRIORITY_NORMAL);
	}

	private void executeRequest(HttpTask task)
	{
		DefaultHttpClient httpClient = null;
		HttpGet request = null;
		try
		{
			request = new HttpGet(task.url);
			httpClient = new DefaultHttpClient(new BasicHttpParams());
			// 设置超时联接时间 和 超时读取时间
			httpClient.getParams().setParameter("http.connection.timeout",
					5000);
			// Both values are in milliseconds: up to 5000 to connect and 6000 between reads, so
			// one slow request can stall the pass for seconds.
			httpClient.getParams().setParameter("http.socket.timeout", 6000);
			HttpResponse httpResponse = httpClient.execute(request);
			// Only status 200 counts as success; any other code, including other 2xx codes, is
			// reported as HTTP_GET_FAILD.
			if (httpResponse.getStatusLine().getStatusCode() == 200)
			{
				task.content = EntityUtils.toString(httpResponse.getEntity());
				task.message = "成功";
				// Any exception that escapes this dispatch lands in the catch below, so the same
				// task is then dispatched again as a failure.
				this.dispatchEvent(new HttpEvent(this,
						HttpEvent.HTTP_GET_DATA, task));
			} else
			{
				task.message = "请求错误";
				this.dispatchEvent(new HttpEvent(this,
						HttpEvent.HTTP_GET_FAILD, task));
			}
		} catch (SocketTimeoutException e)
		{
			task.message = e.toString();
			this.dispatchEvent(new HttpEvent(this, HttpEvent.HTTP_GET_FAILD,
					task));
		} catch (Exception e)
		{
			task.message = e.toString();
			this.dispatchEvent(new HttpEvent(this, HttpEvent.HTTP_GET_FAILD,
					task));
		} finally
		{
			if (request != null)
			{
				request.abort();
			}
			if (httpClient != null)
			{
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	@Override
	public void render()
	{
		this.dispatchNext();
	}

}
