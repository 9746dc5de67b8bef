/*
 * Runs one trigger task on whichever thread executes it. It first installs a
 * TriggerExceptionHandler on the current thread, then passes the request, time, name and tag to
 * TriggerDispatcher.dispatch. Any Throwable thrown by dispatch is caught here, and the run then
 * simply ends.
 */
package com.alipay.trigger;

import com.alipay.container.core.model.TaskInfo;

/**
 * 触发器任务
 */
final class TriggerRunnable implements Runnable {
	final TriggerManager owner;
	private final TaskInfo request;
	private final long time;
	private final String name;
	private final String tag;
	private final Object[] args;

	TriggerRunnable(TriggerManager owner, TaskInfo request, long time, String name, String tag, Object[] args) {
		this.owner = owner;
		this.request = request;
		this.time = time;
		this.name = name;
		this.tag = tag;
		this.args = args;
	}

	/**
	 * 1.设置异常处理类； 2.走正常任务流程；
	 */
	@Override
	public final void run() {
		// The handler is set on the thread object itself, so it stays attached after run returns,
		// and a reused thread keeps the handler built for this request.
		Thread.currentThread().setUncaughtExceptionHandler(new TriggerExceptionHandler(this, request));
		try {
			TaskInfo _mrpc = this.request;
			long time = this.time;
			String showName = name;
			String operationType = tag;
			Object[] args = this.args;
			TriggerDispatcher.dispatch(_mrpc, time, showName, operationType);
		} catch (Throwable e) {
			Object[] arrayOfObject = { "do ", this.request, "trigger  Error!" };
			return;
		} finally {
			Object[] arrayOfObject2 = { "do ", this.request, "trigger  finish!" };
		}
	}
}
