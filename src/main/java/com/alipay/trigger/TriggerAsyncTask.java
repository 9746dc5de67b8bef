/*
 * An AsyncTask whose background step returns null at once; its constructor is private, so only
 * this class can create one.
 */
package com.alipay.trigger;

import android.os.AsyncTask;

/**
 * 异步任务，后台不做任何处理
 */
final class TriggerAsyncTask extends AsyncTask<Object, Object, Object> {
	final TriggerManager owner;

	private TriggerAsyncTask(TriggerManager owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return null;
	}
}
