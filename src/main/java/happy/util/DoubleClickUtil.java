/*
 * Returns true when called within defaultTime milliseconds of the last unthrottled call, and moves
 * lastTime only on unthrottled calls.
 */
package happy.util;

/**
 * 节流器
 */

public class DoubleClickUtil {
	
	static long lastTime;
	
	public static boolean checkThrottle(int defaultTime) {
		long curTime = System.currentTimeMillis();
		if(curTime-lastTime < defaultTime) {
			return true;
		}
		lastTime = System.currentTimeMillis();
		return false;
	}
}
