/*
 * Runs polling threads that repeatedly call render on each registered Renderable. Nine static
 * getters each create their instance on first call. Every constructor starts its thread at once,
 * so a thread runs from the first getter call until interrupted, and the fixed-rate one keeps
 * running even then. Renderables can be added and removed from any thread while the loop walks the
 * list.
 */
package app.net;

import java.util.Vector;

/**
 * RenderThread
 * 
 * 轮询线程，并在轮询中调用相关方法
 * 
 */
public class RenderThread
{
	private static RenderThread highPriority, midPriority, lowPriority,
			defaultThread, fixedRateThread, idleThread, backgroundThread,
			ioThread, renderThread;

	private int threadPriority;
	private Vector<Renderable> renderables;
	/**
	 * Starts at 20 as a per-second rate; the first constructor turns it into 1000 / 20 = 50 ms of
	 * sleep after each pass.
	 */
	private int renderInterval = 20;
	private Thread thread;

	/**
	 * 构建一个线程
	 * 
	 * @param threadPriority
	 *            线程优先级
	 */
	private RenderThread(int threadPriority)
	{
		this.renderables = new Vector<Renderable>();
		this.threadPriority = threadPriority;
		this.renderInterval = Math.round(1000 / this.renderInterval);
		this.thread = new Thread()
		{
			@Override
			public void run()
			{
				android.os.Process.setThreadPriority(threadPriority);
				try
				{
					// A single 500 ms delay precedes the first pass; an interrupt leaves the loop
					// and ends the thread.
					Thread.sleep(500);
					while (true)
					{
						renderAll();
						Thread.sleep(renderInterval);
					}
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		};
		this.thread.start();
	}

	/**
	 * 构建一个特定频率的线程
	 * 
	 * @param threadPriority
	 *            线程优先级
	 * @param rate
	 *            每秒循环的帧次数
	 */
	private RenderThread(int threadPriority, float rate)
	{
		this.renderables = new Vector<Renderable>();
		this.threadPriority = threadPriority;
		// A rate of 1 gives 1000 ms, so with the extra 500 ms wait each pass comes about every 1.5
		// s plus render time.
		this.renderInterval = Math.round(1000 / rate);
		this.thread = new Thread()
		{
			@Override
			public void run()
			{
				android.os.Process.setThreadPriority(threadPriority);
				while (true)
				{
					try
					{
						// 每次循环前额外等待 500 毫秒
						Thread.sleep(500);
						renderAll();
						Thread.sleep(renderInterval);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
		};
		this.thread.start();
	}

	private void renderAll()
	{
		if (this != null && this.renderables != null)
		{
			// Only the shared render thread walks its list without holding the list's lock: it walks
			// a copy, so an add or remove from another thread neither waits for the pass nor breaks it.
			if (renderThread == this)
			{ // 该线程遍历时不加锁
				Renderable[] snapshot = this.renderables.toArray(new Renderable[0]);
				for (int i = 0; i < snapshot.length; ++i)
				{
					snapshot[i].render();
				}
				return;
			}
			// Every thread except the shared render thread holds the list lock for the whole pass,
			// so an add or remove from elsewhere waits until every render call has returned.
			synchronized (this.renderables)
			{
				for (int i = 0; i < this.renderables.size(); ++i)
				{
					this.renderables.get(i).render();
				}
			}
		}
	}

	/**
	 * Locks the RenderThread object; the Vector's own add and remove lock the list that renderAll
	 * locks.
	 */
	public synchronized void addRenderable(Renderable renderable)
	{
		this.renderables.add(renderable);
	}

	public synchronized void removeRenderable(Renderable renderable)
	{
		this.renderables.remove(renderable);
	}

	public static RenderThread getIdleThread()
	{
		if (idleThread == null)
		{
			idleThread = new RenderThread(
					android.os.Process.THREAD_PRIORITY_AUDIO);
		}
		return idleThread;
	}

	public static RenderThread getBackgroundThread()
	{
		if (backgroundThread == null)
		{
			backgroundThread = new RenderThread(
					android.os.Process.THREAD_PRIORITY_AUDIO);
		}
		return backgroundThread;
	}

	public static RenderThread getHighPriority()
	{
		if (highPriority == null)
		{
			highPriority = new RenderThread(
					android.os.Process.THREAD_PRIORITY_BACKGROUND);
		}
		return highPriority;
	}

	public static RenderThread getIoThread()
	{
		if (ioThread == null)
		{
			// Plain numbers are passed unchanged to android.os.Process.setThreadPriority when the
			// thread starts.
			ioThread = new RenderThread(8);
		}
		return ioThread;
	}

	public static RenderThread getMidPriority()
	{
		if (midPriority == null)
		{
			midPriority = new RenderThread(3);
		}
		return midPriority;
	}
	
	public static RenderThread getRenderThread()
	{
		if(renderThread == null)
		{
			renderThread = new RenderThread(android.os.Process.THREAD_PRIORITY_DISPLAY);
		}
		return renderThread;
	}

	public static RenderThread getLowPriority()
	{
		if (lowPriority == null)
		{
			lowPriority = new RenderThread(-3);
		}
		return lowPriority;
	}

	public static RenderThread getDefaultThread()
	{
		if (defaultThread == null)
		{
			defaultThread = new RenderThread(
					android.os.Process.THREAD_PRIORITY_FOREGROUND);
		}
		return defaultThread;
	}

	public static RenderThread getFixedRateThread()
	{
		if (fixedRateThread == null)
		{
			// The only instance built with a rate, one pass per second.
			fixedRateThread = new RenderThread(
					android.os.Process.THREAD_PRIORITY_FOREGROUND, 1);
		}
		return fixedRateThread;
	}
}
