/*
 * Package-private callback interface with separate no-argument hooks for dispatch success and
 * dispatch failure.
 */
package com.tencent.stat;

interface StatDispatchCallback {
	public void onDispatchSuccess();

	public void onDispatchFailure();
}
