/*
 * Holds one shared pool of 15 fixed threads, created when the class loads, and runs every
 * submitted Runnable on it.
 */
package happy.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHolder {

	// 单例线程池
	private volatile static ExecutorService executor = null;

	// 线程数
	private static int poolSize = 15;

	// 分配线程
	static {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(poolSize);
		}
	}

	public static void execute(Runnable command) {
		executor.execute(command);
	}

}
