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
	
}
