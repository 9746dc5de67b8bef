/*
 * Stand-in for MobTools' com.mob.tools.utils.DeviceHelper (called as the obfuscated
 * com.mob.tools.c.c_2). Only the foreground-package query is provided, read from the
 * ActivityManager.
 */
package com.mob.tools.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class DeviceHelper {

	private static DeviceHelper instance;

	private final Context context;

	private DeviceHelper(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized DeviceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceHelper(context);
		}
		return instance;
	}

	/** Package of the task at the top of the activity stack, or null when it cannot be read. */
	public String getTopTaskPackageName() {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (am == null) {
				return null;
			}
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
				return null;
			}
			return tasks.get(0).topActivity.getPackageName();
		} catch (SecurityException e) {
			return null;
		}
	}
}
