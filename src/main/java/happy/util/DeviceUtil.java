/*
 * Reads device and package facts through the Context's system services and PackageManager, and
 * maps channel ids to display names. Most getters swallow failures and return a fallback: "" for
 * the device id and version name, 0 for the version code and icon, null for the process name, and
 * the app_name resource for the label. All package lookups share getPackageInfo, which queries
 * the caller's own package with no flags.
 */
package happy.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalveren.hz.happy88.R;

import happy.constants.AppConstants;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 手机设备属性信息
 */
public class DeviceUtil {

	/** 获取机型 */
	public static String getModel() {
		return Build.MODEL.trim();
	}

	/** 获取移动设备识别号 */
	public static String getDeviceId(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = "";
		try {
			// Any exception here, such as a missing permission, leaves deviceId as "", so the
			// caller gets an empty string rather than an exception.
			deviceId = tm.getDeviceId();
		} catch(Exception e) {
		}
		return deviceId;
	}

	/** 获取设备唯一的ID */
	public static String getDeviceUniqueId(Context context) {
		String IMEI = getDeviceId(context);
		// Each Build field adds only the last digit of its string length, after a fixed "35"
		// prefix. For example, a 12-character BOARD gives "352" and a 7-character BRAND gives "7".
		String BOARD = "35" + Build.BOARD.length() % 10;
		String BRAND = Build.BRAND.length() % 10 + "";
		String CPU_ABI = Build.CPU_ABI.length() % 10 + "";
		String DEVICE = Build.DEVICE.length() % 10 + "";
		String DISPLAY = Build.DISPLAY.length() % 10 + "";
		String HOST = Build.HOST.length() % 10 + "";
		String ID = Build.ID.length() % 10 + "";
		String MANUFACTURER = Build.MANUFACTURER.length() % 10 + "";
		String MODEL = Build.MODEL.length() % 10 + "";
		String PRODUCT = Build.PRODUCT.length() % 10 + "";
		String TAGS = Build.TAGS.length() % 10 + "";
		String TYPE = Build.TYPE.length() % 10 + "";
		String USER = Build.USER.length() % 10 + "";
		String rawString = IMEI + BOARD + BRAND + CPU_ABI + DEVICE + DISPLAY + HOST + ID + MANUFACTURER + MODEL + PRODUCT + TAGS
				+ TYPE + USER;
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macAddress = info.getMacAddress();
		// The raw string is the device id, then these digits, then the Wi-Fi MAC string. The whole
		// is passed to CodecUtil.digestHex, so the result changes whenever any one input changes.
		rawString = rawString + macAddress;
		return CodecUtil.digestHex(rawString);
	}

	/** 是否在横屏状态下 */
	public static boolean isLandscape(Context ctx) {
		// Only ORIENTATION_LANDSCAPE gives true; portrait, undefined and any other value all give
		// false.
		switch(ctx.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			return true;
		case Configuration.ORIENTATION_PORTRAIT:
			return false;
		default:
			return false;
		}
	}

	/** 是否锁住键盘 */
	public static boolean isKeyguardLocked(Context ctx) {
		KeyguardManager keyguardManager = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE);
		return keyguardManager.inKeyguardRestrictedInputMode();
	}

	/** 复制内容到剪贴板 */
	public static boolean copyToClipboard(Activity activity, String text) {
		// A null argument returns false without touching the clipboard; true means the clip was
		// set.
		if(activity==null||text==null) {
			return false;
		}
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip  = ClipData.newPlainText("text", text);
		if(clipboard!=null) {
			clipboard.setPrimaryClip(clip);
			return true;
		} else {
			return false;
		}
	}

	/** 获取包的信息 */
	private static PackageInfo getPackageInfo(Context ctx) throws NameNotFoundException {
		return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
	}

	/** 获取应用程序版本名称 */
	public static String getVersionName(Context ctx) {
		String versionName = "";
		try {
			versionName = getPackageInfo(ctx).versionName;
		} catch(NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/** 获取应用程序版本信息 */
	public static int getVersionCode(Context ctx) {
		int vc = 0;
		try {
			vc = getPackageInfo(ctx).versionCode;
		} catch(NameNotFoundException e) {
			e.printStackTrace();
		}
		return vc;
	}

	/** 获取进程的名称 */
	public static String getProcessName(int pid) {
		String processName = null;
		BufferedReader reader = null;
		try {
			// Reads the first line of the process's cmdline file under /proc. String.trim strips
			// trailing characters at or below space, including the NUL bytes that end arguments.
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch(Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if(reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	/** 获取应用icon */
	public synchronized static int getAppIcon(Context context) {
		int icon = 0;
		try {
			ApplicationInfo info = getPackageInfo(context).applicationInfo;
			icon = info.icon;
		} catch(NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}

	/** 获取应用名称 */
	public static synchronized String getAppName(Context context) {
		String app_name = "";
		try {
			// labelRes is turned into a string and back into an Integer for the lookup. Any
			// failure, including a zero or unknown id, falls back to R.string.app_name.
			String name = getPackageInfo(context).applicationInfo.labelRes+"";
			app_name = context.getResources().getString(Integer.valueOf(name));
		} catch (Exception exception) {
			exception.printStackTrace();
			app_name = context.getResources().getString(R.string.app_name);
		}
		return app_name;
	}
	
	/** 获取渠道名称 */
	public static String getChannelName(int id) {
		// Ids not listed below keep AppConstants.DEFAULT_CODE; each listed id replaces it with a
		// fixed display name.
		String name = AppConstants.DEFAULT_CODE;
		switch(id) {
			case 17:
				name = "应用汇";
				break;
			case 18:
				name = "木蚂蚁";
				break;
			case 49:
				name = "搜狗";
				break;
			case 22:
				name = "应用宝";
				break;
			case 35:
				name = "安卓";
				break;
			case 91:
				name = "魅族";
				break;
			case 14:
				name = "360";
				break;
			case 152:
				name = "联想乐商店";
				break;
			case 16:
				name = "百度";
				break;
			case 19:
				name = "华为";
				break;
			case 11:
				name = "机锋";
				break;
			case 13:
				name = "91助手";
				break;
			case 10:
				name = "安智";
				break;
			case 28:
				name = "PP助手";
				break;
			case 40:
				name = "豌豆荚";
				break;
			case 45:
				name = "OPPO";
				break;
			case 41:
				name = "小米";
				break;
			case 272:
				name = "卓易市场";
				break;
			case 12:
				name = "优亿";
				break;
			case 90509:
				name = "官方";
				break;
			case 431:
				name = "乐视";
				break;
			case 44:
				name = "历趣";
				break;
			case 89:
				name = "金立";
				break;
			case 92:
				name = "VIVO";
				break;
	
		}
		return name;
	}

	/** 设备识别号 (IMEI) */
	public static String getImei(Context ctx) {
		return getDeviceId(ctx);
	}

	/** Wi-Fi MAC 地址 */
	public static String getMac(Context ctx) {
		String mac = "";
		try {
			WifiManager wifi = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null && info.getMacAddress() != null) {
				mac = info.getMacAddress();
			}
		} catch (Exception e) {
		}
		return mac;
	}

	/** 机型 */
	public static String getDeviceModel() {
		return getModel();
	}

	public static String getDeviceInfo() {
		return getModel();
	}

	public static String getSeries() {
		return getModel();
	}

	public static String getAppVersionName(Context ctx) {
		return getVersionName(ctx);
	}

	public static int getAppVersionCode(Context ctx) {
		return getVersionCode(ctx);
	}

	/** 应用图标的资源 id */
	public static int getIconRes(Context ctx) {
		return getAppIcon(ctx);
	}

}
