/*
 * Global message hub built on static state: a blocking queue of Message2 objects, a list of
 * MessageFilter listeners and a single-thread executor. dispatchMessages loops until interrupted, taking
 * each message off the queue and giving one ListenerDispatchTask per listener to the executor
 * named listener_triger. submitListenerTask instead runs a ListenerInvokeTask for one listener on
 * the single-thread executor, so those calls run one at a time in submission order.
 */
package com.alipay.runtime;

import com.alipay.listener.MessageFilter;
import com.alipay.container.core.util.ExecutorProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 消息分发，全局单例
 */
public class MessageDispatcher {

	private static Map listenerMap = new ConcurrentHashMap();
	private static List listeners = new ArrayList();
	static ExecutorService executor = Executors.newSingleThreadExecutor();
	private static BlockingQueue messageQueue = new LinkedBlockingQueue();

	/**
	 * 在单线程执行器中提交监听任务
	 */
	static Future submitListenerTask(MessageFilter listener, Object message) {
		return executor.submit(new ListenerInvokeTask(listener, message));
	}

	/**
	 * 从队列中取出消息，分发给所有监听者
	 */
	public static void dispatchMessages() {
		// Runs until the calling thread is interrupted; an interrupt during take ends the loop
		// and the thread's interrupt status is kept.
		while (true) {
			try {
				Message2 message = (Message2) messageQueue.take();
				// Every listener gets every message; accepts is not consulted before scheduling,
				// and with two listeners each message yields two tasks.
				Iterator mIterator = listeners.iterator();
				while (mIterator.hasNext()) {
					MessageFilter listener = (MessageFilter) mIterator.next();
					ExecutorProvider.getExecutor("listener_triger").execute(new ListenerDispatchTask(listener, message));
				}
			} catch (InterruptedException e) {
				Object[] arrayOfObject = new Object[] { "exe message interrupt." };
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
