/*
 * Gates all Android logging behind the static enabled flag. It starts false, so nothing is written
 * until a caller sets it. The single-argument overloads reuse the tagged ones with TAG, and the
 * logException overloads print stack traces instead.
 */
package happy.util;

import android.util.Log;

public class LogUtil {

	private static final String TAG = "happy88";
	
	/**
	 * Mutable and unsynchronized, and read on every call, so changing it affects the next log
	 * call.
	 */
	public static boolean enabled = false;

	/** verbose */
	public static void verbose(String tag, String content) {
		if(enabled) {
			Log.v(tag, content);
		}
	}

	/** info */
	public static void info(String tag, String content) {
		if(enabled) {
			Log.i(tag, content);
		}
	}

	/** debug */
	public static void debug(String tag, String content) {
		if(enabled) {
			Log.d(tag, content);
		}
	}


	/** warn */
	public static void warn(String tag, String content) {
		if(enabled) {
			Log.w(tag, content);
		}
	}

	/** error */
	public static void error(String tag, String content) {
		if(enabled) {
			Log.e(tag, content);
		}
	}

	/** verbose */
	public static void verbose(String content) {
		verbose(TAG, content);
	}

	/** info */
	public static void info(String content) {
		info(TAG, content);
	}

	/** debug */
	public static void debug(String content) {
		debug(TAG, content);
	}

	/** warn */
	public static void warn(String content) {
		warn(TAG, content);
	}

	/** error */
	public static void error(String content) {
		error(TAG, content);
	}

	/** exception */
	public static void logException(Exception e) {
		// A null exception becomes an error-level entry under TAG with a null message. A non-null
		// one goes to printStackTrace, which writes to standard error rather than through Log, so
		// it ignores TAG.
		if(e==null) {
			error(null);
		} else {
			if(enabled) {
				e.printStackTrace();
			}
		}
	}

	/** out of memory error */
	public static void logException(OutOfMemoryError e) {
		if(e==null) {
			error(null);
		} else {
			if(enabled) {
				e.printStackTrace();
			}
		}
	}

	/** throwable */
	public static void logException(Throwable e) {
		if(e==null) {
			error(null);
		} else {
			if(enabled) {
				e.printStackTrace();
			}
		}
	}

	/** error */
	public static void e(String content) {
		error(TAG, content);
	}

	/** error */
	public static void e(String tag, String content) {
		error(tag, content);
	}

	/** debug */
	public static void d(String content) {
		debug(TAG, content);
	}

	/** debug */
	public static void d(String tag, String content) {
		debug(tag, content);
	}

	/** debug, tagged with the caller's class */
	public static void d(android.content.Context context, String content) {
		debug(context == null ? TAG : context.getClass().getSimpleName(), content);
	}

	/** info */
	public static void log(String content) {
		info(TAG, content);
	}

	/** info */
	public static void log(String tag, String content) {
		info(tag, content);
	}

	/** debug */
	public static void print(String content) {
		debug(TAG, content);
	}

	/** debug */
	public static void print(String tag, String content) {
		debug(tag, content);
	}

	/** exception */
	public static void print(Throwable e) {
		logException(e);
	}

	/** verbose */
	public static void trace(String tag, String content) {
		verbose(tag, content);
	}

	/** exception */
	public static void printException(Throwable e) {
		logException(e);
	}

	/** exception */
	public static void printStackTrace(Throwable e) {
		logException(e);
	}

	/** error */
	public static void logError(String content) {
		error(TAG, content);
	}

	/** error */
	public static void logError(String tag, String content) {
		error(tag, content);
	}

	/** error */
	public static void errorMessage(String content) {
		error(TAG, content);
	}

	/** info */
	public static void infoWithTag(String tag, String content) {
		info(tag, content);
	}

	/** error */
	public static void errorWithTag(String tag, String content) {
		error(tag, content);
	}

	/** verbose */
	public static void verboseWithTag(String tag, String content) {
		verbose(tag, content);
	}

	/** info (the room socket's short form) */
	public static void i(String content) {
		info(content);
	}

	/** info */
	public static void i(String tag, String content) {
		info(tag, content);
	}
	
}
