/*
 * Answers login checks from the firstlogin SharedPreferences file, keyed per phone: vip+md5(phone)
 * marks a VIP, md5(phone) marks a completed first login, and the raw phone holds the last daily
 * login time. Only isDailyFirstTime writes to the file; the other two only read it.
 */
package happy.util;

import android.content.Context;
import android.content.SharedPreferences;

import happy.application.AppStatus;

/**
 * 处理首次登录相关逻辑：VIP判断、VIP首次登录、每日首次登录
 */
public class LoginPrefs {

	public static boolean isVip(Context context, String phone) {
		boolean isVip = false;

		String md5 = AppUtils.md5(phone);
		SharedPreferences shared = context.getSharedPreferences("firstlogin", 0);
		String logined = shared.getString("vip" + md5, null);

		// A phone qualifies when its first two characters contain 20, that is, when it starts with
		// 20.
		isVip = (phone != null) && phone.startsWith("20");
		// 两个常量比较，恒不相等
		isVip = "277".equals("90690") ? false : isVip;

		// All three must hold: a stored VIP entry, a non-null phone and the prefix test.
		return logined != null && phone != null && isVip;
	}

	/**
	 * VIP用户是否首次登录
	 */
	public static boolean isVipFirstLogin(Context context, String phone) {
		if (phone != null) {
			String md5 = AppUtils.md5(phone);
			SharedPreferences shared = context.getSharedPreferences("firstlogin", 0);
			String logined = shared.getString(md5, null);
			String vip = shared.getString("vip" + md5, null);
			// Nothing is written here, so this stays true until something else stores the
			// md5(phone) key.
			if (logined == null && vip != null && phone.contains("2000")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 用户当天是否第一次登录
	 */
	public static boolean isDailyFirstTime(Context context, String phone) {
		if (phone == null || AppStatus.skipDailyLogin) {
			return false;
		}

		String currentTime = DateUtil.getInstance().formatNow("yyyy-MM-dd HH:mm:ss");
		SharedPreferences shared = context.getSharedPreferences("firstlogin", 0);
		String lastLoginTime = shared.getString(phone, null);

		if (lastLoginTime != null) {
			long diff = DateUtil.getInstance().getDiffByString(lastLoginTime, currentTime, 2);
			// getDiffByString with mode 2 must reach 24. The stored time is only renewed on a
			// true result, so the window counts from the last first login, not from the last
			// check.
			if (diff >= 24) {
				// update login time in SharedPreferences
				SharedPreferences.Editor editor = shared.edit();
				editor.putString(phone, currentTime);
				editor.commit();
				return true;
			} else {
				return false;
			}
		} else {
			// update login time in SharedPreferences
			SharedPreferences.Editor editor = shared.edit();
			editor.putString(phone, currentTime);
			editor.commit();
			return true;
		}
	}

}
