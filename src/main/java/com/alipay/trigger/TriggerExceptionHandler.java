/*
 * Logs any exception that reaches a thread uncaught through ExceptionLogger, tagged with the
 * request of the TriggerRunnable that installed this handler.
 */
package com.alipay.trigger;

import com.alipay.container.core.model.TaskInfo;
import com.alipay.container.core.util.ExceptionLogger;

/**
 * Callback 类 触发器中的全局异常捕获器
 */
final class TriggerExceptionHandler implements Thread.UncaughtExceptionHandler {
	final TriggerRunnable owner;
	private final TaskInfo request;

	TriggerExceptionHandler(TriggerRunnable owner, TaskInfo request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public final void uncaughtException(Thread tian, Throwable ex) {
		// The failure is identified only by the stored request; the thread passed in plays no part
		// in the message.
		ExceptionLogger.log(ex, "do ", this.request, " Trigger  unKnow Exception.");
	}

}
