/*
 * Keeps int and long values in one private SharedPreferences file, reached through a single lazily
 * created instance. Callers get it from getInstance, then read or write by key, and keys never
 * written read back as zero.
 */
package cn.sharesdk.incentive;

import android.content.Context;
import android.content.SharedPreferences;

public class IncentivePrefs {
	private Context appContext;
	private SharedPreferences preferences;
	private static IncentivePrefs instance;

	private IncentivePrefs(Context context) {
		this.appContext = context.getApplicationContext();
		this.preferences = this.appContext
				.getSharedPreferences("share_sdk_incentive_0",
						Context.MODE_PRIVATE);
	}

	/**
	 * The context from the first call decides the instance, and later contexts are ignored.
	 */
	public static IncentivePrefs getInstance(Context context) {
		if (instance == null) {
			instance = new IncentivePrefs(context.getApplicationContext());
		}
		return instance;
	}

	public long getLong(String name) {
		return this.preferences.getLong(name, 0L);
	}

	public void putInt(String name, int value) {
		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putInt(name, value);
		// commit writes to disk before returning.
		editor.commit();
	}

	public void putLong(String name, Long value) {
		SharedPreferences.Editor editor = this.preferences.edit();
		// A null value throws NullPointerException when unboxed.
		editor.putLong(name, value.longValue());
		editor.commit();
	}

	public int getInt(String name) {
		return this.preferences.getInt(name, 0);

	}

}
