/*
 * Declares a deprecated pool contract: getConnection returns a BasicPoolEntry within a time limit
 * or throws, and shutdown stops the pool.
 */
package cz.msebera.android.httpclient.impl.conn.tsccm;

import cz.msebera.android.httpclient.conn.ConnectionPoolTimeoutException;

import java.util.concurrent.TimeUnit;

@Deprecated
public abstract interface ConnectionPool {

	BasicPoolEntry getConnection(long time, TimeUnit tunit)
			throws InterruptedException, ConnectionPoolTimeoutException;

	void shutdown();
}
