/*
 * Static helpers that map user levels and gift data to drawables, labels and sort order, cache
 * level and guard badge images as PNG files, parse and format dates, classify the network and
 * server line, build a device identifier from MAC and build fields, and fetch the open-screen ad.
 * State is shared through static fields here and through AppStatus globals. The static fields hold
 * the last accepted click time, a per-pattern date formatter cache and a digit-to-drawable map.
 * checkHostLine writes AppStatus.mainIp and hostStr, which buildStatParams later reads, and
 * getDeviceUniqueId reads AppStatus.IMEI and AppStatus.mContext. getDeviceMac and the other MAC
 * lookups fall through chains of sources and swallow each failure instead of throwing. The last
 * five methods are aliases that delegate to earlier ones.
 */
package happy.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.facebook.fresco.helper.listener.IResult;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.JsonObject;
import com.zalveren.hz.happy88.R;

import happy.StartAdActivity;
import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.dialog.beauty.BeautyParams;
import happy.entity.GiftItemEntity;
import happy.entity.GiftItems;
import happy.entity.OpenScreenAdInfo;
import happy.entity.UserDetailBean;
import happy.exception.NetAPIException;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUtils {

	/**
	 * 最后一次点击的时间
	 */
	private static long lastClickTime;
	/**
	 * 时间缓存
	 */
	private static Map<String, SimpleDateFormat> dateFormatCache = Collections.synchronizedMap(new HashMap<String, SimpleDateFormat>());
	public static int counter = 0;
	private static Context appContext = null;

	/**
	 * Estimates display width in units of one CJK character. ASCII digits and letters (codes
	 * 48–57, 65–90, 97–122) count 0.5 and every other character counts 1. For "ab中" the sum is 0.5
	 * + 0.5 + 1 = 2.0, and null or empty text gives 0. Scanning from the end does not change the
	 * total.
	 */
	public static float getTextWidth(String text) {
		float iRet = 0;
		if (text != null && text.length() > 0) {
			int len = text.length();
			for (int j = len - 1; j >= 0; j--) {
				char ch = text.charAt(j);
				if ((ch >= 48 && ch <= 57) || (ch >= 97 && ch <= 122)// 小写字母
						|| (ch >= 65 && ch <= 90)) {// 大写字母
					iRet += 0.5;// 半个汉字
				} else if (Character.isLetter(ch)) {// 字母
					iRet += 1;
				} else {// 全角---半角
					iRet += 1;
				}

			}
		}

		return iRet;
	}

	/**
	 * Sorts in place with a raw Comparator that casts each element to GiftItemEntity. Entries
	 * whose sTypeDB is "420" come first, then entries whose sType is "6", then the rest by sType
	 * descending and finally by sSort descending.
	 */
	public static void sortGiftItems(List<GiftItemEntity> list) {
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return compareGifts((GiftItemEntity) o1, (GiftItemEntity) o2);
			}

			public int compareGifts(GiftItemEntity lhs, GiftItemEntity rhs) {
				int result = 0;

				// A positive result places lhs after rhs, so returning 1 when rhs matches moves
				// the "420" entry forward.
				if (TextUtils.equals(rhs.sTypeDB, "420")) {
					result = 1;
				} else if (TextUtils.equals(lhs.sTypeDB, "420")) {
					result = -1;
				} else {
					result = 0;
				}

				if (result == 0) {
					if (TextUtils.equals(rhs.sType, "6") && TextUtils.equals(lhs.sType, "6"))
						result = 0;
					else if (TextUtils.equals(rhs.sType, "6"))
						result = 1;
					else if (TextUtils.equals(lhs.sType, "6"))
						result = -1;
					else
						result = 0;

					// Reached when both or neither entry has sType "6".
					if (result == 0) {
						// Both keys use String.compareTo with the operands swapped, so the order
						// is descending and lexicographic: sSort "9" sorts ahead of "10". sType
						// and sSort must be non-null here, or compareTo throws.
						result = rhs.sType.compareTo(lhs.sType);

						if (result == 0)
							result = rhs.sSort.compareTo(lhs.sSort);

					}
				}

				return result;
			}
		});
	}

	/***
	 * 热门等级标签
	 * 
	 * @param iLevel
	 *            等级
	 * @param sType
	 *            类型，9999时返回空
	 * @return
	 */
	public static String getStatusLabel(int iLevel, int sType) {
		String sLabel = "";
		LogUtil.log("Utility getStatus level:" + iLevel);
		if (sType == 9999)
			return "";

		// Levels 1 to 9 return the level number itself as text, so 5 gives "5". Other levels go
		// through the switch, and any level not listed keeps the initial label.
		if (iLevel < 4 && iLevel > 0)
			sLabel = iLevel + "";
		else if (iLevel < 10 && iLevel > 3)
			sLabel = iLevel + "";
		else
			switch (iLevel) {
			case 10:
				sLabel = "";
				break;
			case 11:
				sLabel = "";
				break;
			case 12:
			case 16:
				sLabel = "";
				break;
			case 13:
				sLabel = "";
				break;
			case 14:
				sLabel = "";
				break;
			case 21:
				sLabel = "";
				break;
			case 22:
				sLabel = "";
				break;
			case 23:
				sLabel = "";
				break;
			case 24:
				sLabel = "";
				break;
			case 25:
				sLabel = "";
				break;

			case 26:
				sLabel = "";
				break;
			case 27:
				sLabel = "超级红人主持";
				break;
			case 28:
				sLabel = "超级明星主持";
				break;
			case 29:
				sLabel = "超级巨星主持";
				break;
			case 30:
				sLabel = "";
				break;
			case 31:
				sLabel = "";
				break;
			case 36:
				sLabel = "";
				break;
			case 200:
				sLabel = "";
				break;
			case 300:
				sLabel = "";
				break;
			case 500:
				sLabel = "";
				break;
			default:

			}
		return sLabel;
	}

	/**
	 * Only levels 1 to 5 have a hot icon. Any other level leaves the -1 sentinel and returns null,
	 * so callers must handle null.
	 */
	public static Drawable getHotDrawable(Context mContext, int iLevel) {
		int sDrawableLevel = -1;
		ApplicationInfo appInfo = mContext.getApplicationInfo();
		switch (iLevel) {
		case 1:
			sDrawableLevel = R.drawable.hot_1;
			break;
		case 2:
			sDrawableLevel = R.drawable.hot_2;
			break;
		case 3:
			sDrawableLevel = R.drawable.hot_3;
			break;
		case 4:
			sDrawableLevel = R.drawable.hot_4;
			break;
		case 5:
			sDrawableLevel = R.drawable.hot_5;
			break;
		default:
			break;
		}
		if (sDrawableLevel == -1)
			return null;
		return mContext.getResources().getDrawable(sDrawableLevel);
	}

	/**
	 * 获取等级图片
	 * 
	 * @param level
	 * @return
	 */
	public static Bitmap getLevelBitmap(Context mContext, int level) {
		// Decodes the resource that getLevelResId picks, so unknown levels yield the lv1 image.
		return BitmapFactory.decodeResource(mContext.getResources(), CommonUtils.getLevelResId(mContext, level));
	}

	/**
	 * 将等级图片缓存为文件并返回其路径
	 * 
	 * @param mContext
	 * @param level
	 * @return
	 */
	public static String getLevelImagePath(Context mContext, int level) {
		// Writes the level badge once as a PNG named level<N>.tmp and returns its absolute path;
		// level 24, for example, gives level24.tmp. An existing file is returned as is, so a
		// changed drawable is not picked up until the file is removed.
		FileOutputStream fos = null;
		File cacheDir;
		if (Environment.getExternalStorageDirectory().equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory() + "/happy88/cach/");
		else
			cacheDir = new File(mContext.getCacheDir() + "/happ88/");
		// A mkdirs failure is only logged. The FileOutputStream below then throws
		// FileNotFoundException, which is caught.
		if (!cacheDir.exists())
			if (!cacheDir.mkdirs()) {
				LogUtil.e("wang", "创建文件失败");
			}
		File filePath = new File(cacheDir, "level" + level + ".tmp");
		if (!filePath.exists()) {
			try {
				fos = new FileOutputStream(filePath);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				getLevelBitmap(mContext, level).compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// Runs whether or not the write succeeded, so the stream is not left open.
				closeQuietly(fos);
			}

			if (filePath != null) {
				return filePath.getAbsolutePath();
			} else {
				return "";
			}

		} else {
			return filePath.getAbsolutePath();
		}

	}

	public static Drawable getLevelDrawable(Context mContext, int level) {
		return mContext.getResources().getDrawable(CommonUtils.getLevelResId(mContext, level));
	}

	/**
	 * Maps a level to a badge drawable id. Levels 4 to 9 share lv4, 12 and 16 share lv12, and each
	 * other listed level gets its own image. Every unlisted level, including 1 to 3, falls back to
	 * lv1.
	 */
	public static int getLevelResId(Context mContext, int level) {

		int drawableLevel = R.drawable.lv1; // 默认は1
		switch (level) {
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			drawableLevel = R.drawable.lv4;
			break;
		case 200:
			drawableLevel = R.drawable.lv200;
			break;
		case 12:
		case 16:
			drawableLevel = R.drawable.lv12;
			break;
		case 24:
			drawableLevel = R.drawable.lv24;
			break;
		case 36:
			drawableLevel = R.drawable.lv36;
			break;
		case 10:
			drawableLevel = R.drawable.lv10;
			break;
		case 11:
			drawableLevel = R.drawable.lv11;
			break;
		case 13:
			drawableLevel = R.drawable.lv13;
			break;
		case 14:
			drawableLevel = R.drawable.lv14;
			break;
		case 21:
			drawableLevel = R.drawable.lv21;
			break;
		case 22:
			drawableLevel = R.drawable.lv22;
			break;
		case 23:
			drawableLevel = R.drawable.lv23;
			break;

		case 25:
			drawableLevel = R.drawable.lv25;
			break;
		case 30:
			drawableLevel = R.drawable.lv30;
			break;
		case 31:
			drawableLevel = R.drawable.lv31;
			break;
		case 26:
			drawableLevel = R.drawable.lv26;
			break;

		case 27:
			drawableLevel = R.drawable.lv27;
			break;

		case 28:
			drawableLevel = R.drawable.lv28;
			break;

		case 29:
			drawableLevel = R.drawable.lv29;
			break;

		case 500:
			drawableLevel = R.drawable.lv500;
			break;
		case 300:
			drawableLevel = R.drawable.lv300;
			break;

		default:
			break;

		}


		return drawableLevel;
	}

	/**
	 * 将时间转成为date
	 * 
	 * @param datestr
	 * @param pattern
	 * @return
	 * @throws NetAPIException
	 */
	public static Date parseDate(String datestr, String pattern) throws NetAPIException {
		Date date = null;
		// Null or empty input returns null without touching the cache.
		if (datestr != null && !"".equals(datestr)) {
			// The lookup and the insert are separate steps, so two threads may each create a
			// formatter for a new pattern. Either one works, since parsing locks the instance in
			// use.
			SimpleDateFormat sdf = dateFormatCache.get(pattern);
			if (sdf == null) {
				// Locale.ENGLISH keeps month and day names in the pattern independent of the
				// device language.
				sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
				dateFormatCache.put(pattern, sdf);
			}
			try {
				// SimpleDateFormat keeps parse state in fields, so concurrent parses on the shared
				// instance must be serialized.
				synchronized (sdf) {
					date = sdf.parse(datestr);
				}
			} catch (ParseException e) {
				// Wraps the parse failure in the one checked type callers handle, and the message
				// includes the offending input.
				throw new NetAPIException("Unexpected format(" + datestr + ") returned from parseDate");
			}
		}

		return date;
	}

	/**
	 * Uses the same cache and locking as parseDate, but a parse failure is printed and null is
	 * returned.
	 */
	public static Date parseDateQuietly(String datestr, String pattern) {
		Date date = null;
		if (datestr != null && !"".equals(datestr)) {
			SimpleDateFormat sdf = dateFormatCache.get(pattern);
			if (sdf == null) {
				sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
				dateFormatCache.put(pattern, sdf);
			}
			try {
				synchronized (sdf) {
					date = sdf.parse(datestr);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return date;
	}

	/**
	 * Builds a fresh formatter on each call with the default locale and time zone, so no locking
	 * is needed. An input of 0 prints 1970-01-01 00:00:00 only when that zone is UTC.
	 */
	public static String formatDateTime(long mills) {
		Date date = new Date(mills);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	/**
	 * The pattern comes from the caller, and an invalid one throws IllegalArgumentException from
	 * the SimpleDateFormat constructor.
	 */
	public static String formatDate(long mills, String pattern) {
		Date date = new Date(mills);
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	public static String formatDateTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(date);
	}

	/***
	 * 获取当前网络类型
	 * 0：没有网络
	 * 1：WAP网络
	 * 2：2G
	 * 3：3G
	 * 4：Wifi
	 * */
	public static int getNetworkType(Context context) {
		// Returns 0 when there is no active network or it is not connected. Types other than WIFI
		// and MOBILE also map to 0.
		int netType = 0;
		ConnectivityManager connMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected()) {
			return netType;
		}

		String typeName = networkInfo.getTypeName();
		if (typeName.equalsIgnoreCase("WIFI")) {
			netType = 4;
		} else if (typeName.equalsIgnoreCase("MOBILE")) {
			// A non-empty default proxy host is taken as a WAP connection (1). Otherwise the radio
			// technology decides between 3 and 2.
			if (TextUtils.isEmpty(Proxy.getDefaultHost())) {
				netType = isFastMobileNetwork(context) ? 3 : 2;
			} else {
				netType = 1;
			}
		} else {
			netType = 0;
		}
		return netType;

	}

	/**
	 * Reports true only for the listed faster radio technologies. Unknown technologies, and any
	 * constant not listed in the switch, return false.
	 */
	public static boolean isFastMobileNetwork(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(
				Context.TELEPHONY_SERVICE);

		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return false; // ~ 50-100 kbps
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return false; // ~ 14-64 kbps
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return false; // ~ 50-100 kbps
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return true; // ~ 400-1000 kbps
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true; // ~ 600-1400 kbps
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return false; // ~ 100 kbps
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return true; // ~ 2-14 Mbps
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true; // ~ 700-1700 kbps
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return true; // ~ 1-23 Mbps
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true; // ~ 400-7000 kbps
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			return true; // ~ 1-2 Mbps
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return true; // ~ 5 Mbps
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return true; // ~ 10-20 Mbps
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return false; // ~25 kbps
		case TelephonyManager.NETWORK_TYPE_LTE:
			return true; // ~ 10+ Mbps
		// Unknown
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
		default:
			return false;
		}
	}

	/**
	 * Posts the reason, user id and info as a form to the exception endpoint and hands the
	 * response to an EmptyCallback. The caller gets no result and no error.
	 */
	public static void reportException(int reason, String UserID, String info) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("UserId", UserID);
		params.put("type", String.valueOf(reason));
		params.put("Info", info);
		String strUrlAddExceptionQueryString = "https://live.liveapp.example/Live/addexception.aspx";
		ApiRequests.postForm(strUrlAddExceptionQueryString, params, new EmptyCallback());
	}

	/**
	 * 当前域名对应的线路。(YU为默认线路)
	 * 
	 */
	public static int checkHostLine(Context mContext ) {
		if(mContext == null){
			return 0;
		}
		String hostYu = ConfigManager.getConfigInfo(mContext).getConfig().getHostCheack().getHostYu();
		String dx = ConfigManager.getConfigInfo(mContext).getConfig().getHostCheack().getDianxin();
		String wt = ConfigManager.getConfigInfo(mContext).getConfig().getHostCheack().getWangTong();
		String yd = ConfigManager.getConfigInfo(mContext).getConfig().getHostCheack().getYiDong();
		String BGP = ConfigManager.getConfigInfo(mContext).getConfig().getHostCheack().getBGP();
		String ip = "";
		try {
			// This is a blocking DNS lookup of the default host. On success, both the host name
			// and its resolved address are stored globally for later reporting, such as in
			// buildStatParams.
			ip = java.net.InetAddress.getByName(hostYu).getHostAddress();
			AppStatus.hostStr = hostYu;
			AppStatus.mainIp = ip;
		} catch (Exception e) {
			AppStatus.mainIp = "0.0.0.0";
			e.printStackTrace();
		}

		// The resolved address is matched against each line's configured address in order, and the
		// first match wins. If two lines share an address, the earlier code is returned.
		if (ip.equals(dx)) {
			return 1; // 电信
		} else if (ip.equals(wt)) {
			return 2; // 网通
		} else if (ip.equals(yd)) {
			return 3; // 移动
		} else if (ip.equals(BGP)) {
			return 4; // BGP
		} else {
			return 0; // 默认线路
		}
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(Context mContext, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values. For 10 dp
		// at density 2.75, 27.5 + 0.5 = 28.0 gives 28 px.
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDp(Context mContext, float pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Uses the same rounding in reverse. 28 px at density 2.75 gives about 10.18, plus 0.5,
		// truncated to 10 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Window in ms during which a second click counts as a repeat.
	 */
	private static final int MIN_CLICK_DELAY_TIME = 2500;

	/**
	 * Returns true when called within 2500 ms of the last accepted click. Only accepted clicks
	 * move lastClickTime, so continued tapping does not extend the window: a click at 0 is
	 * accepted, 1000 and 2400 are rejected, and 2600 is accepted. The state is static, so clicks
	 * from every caller count against one another.
	 */
	public static boolean isRapidRepeat() {
		boolean flag = false;
		long curClickTime = System.currentTimeMillis();
		if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME)
			flag = true;
		else
			lastClickTime = curClickTime;
		return flag;
	}

	public static boolean isNetworkAvailable(Context context) {
		if (context != null) {
			NetworkInfo info = ((ConnectivityManager) context.getApplicationContext().getSystemService(
					Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (info != null) {
				// This checks isAvailable, while getNetworkType checks isConnected, so the two
				// methods can disagree about the same network.
				return info.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Resets the global logged-in user in AppStatus to blank values, with cash 0 and MYID -1.
	 * AppStatus.m_UserInfo must already exist.
	 */
	public static void clearUserInfo() {
		AppStatus.m_UserInfo.SetID("");
		AppStatus.m_UserInfo.SetUserCash(0L);
		AppStatus.m_UserInfo.SetUserName("");
		AppStatus.m_UserInfo.SetPassword("");
		AppStatus.m_UserInfo.SetName("");
		AppStatus.m_UserInfo.setM_sUserPhoto("");
		AppStatus.MYID = -1L;
	}

	// ------------------------------ 开屏广告相关 --------------------------------------------

	// 请求开屏广告信息并加载广告图片
	public static void loadOpenScreenAd(final Context context, final StartAdActivity.AdListener listener) {
		// Every outcome ends in a listener call. Status 0 with at least one Info entry starts an
		// image load, and a decoded bitmap is stored in AppStatus.AdHashMapBitMap before
		// onAdClosed is called. Any other status, an empty Info array, a failed image load, a JSON
		// error or a failed request calls onAdShown.
		ApiRequests.getRequest(UrlBuilder.getOpenAdvertisementUrl(), new EmptyCallback() {

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					if (jsonObject.getInt("Status") == 0) { // 联网成功

						JSONArray jsonArray = jsonObject.getJSONArray("Info");
						if (jsonArray.length() > 0) { // 提取 开屏广告位置
							jsonObject = jsonArray.getJSONObject(0);
							OpenScreenAdInfo openScreenAdInfo = new OpenScreenAdInfo(jsonObject);
							String url = openScreenAdInfo.getOpAdImageUrl();
							// Relative image paths are prefixed with the site host. Any url that
							// already starts with "http", including https, is used unchanged.
							if (!url.startsWith("http")) {
								url = "https://m.liveapp.example" + url;
							}
							ImageLoader.loadImage(context, url, new IResult<Bitmap>() {
								@Override
								public void onResult(Bitmap bitmap) {
									if (bitmap != null) {
										AppStatus.AdHashMapBitMap.put("", bitmap);
										listener.onAdClosed();
									} else { // 图片加载失败
										listener.onAdShown();
									}

								}

							});
						} else { // 无广告位置
							listener.onAdShown();
						}
					} else {
						listener.onAdShown();
					}

				} catch (Exception e) {
					LogUtil.d("wang", "");
					e.printStackTrace();
					listener.onAdShown();
				}
			}

			@Override
			public void onFailure() {
				super.onFailure();
				listener.onAdShown();
			}
		});

	}

	/**
	 * Null or already recycled bitmaps are ignored, so a second call on the same bitmap does
	 * nothing.
	 */
	public static void recycleBitmap(Bitmap bitmap){
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Null is ignored, and an IOException from close is printed rather than thrown, so this can be
	 * used in finally blocks.
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 清除InputMethodManager中对该context视图的引用，避免内存泄漏
	 * @param context
	 */
	public static void fixInputMethodLeak(Context context){
		if(context == null){
			return;
		}
		InputMethodManager imm = null;
		try {
			imm = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		} catch(Throwable err){
			err.printStackTrace();
		}
		if(imm == null){
			return;
		}
		// These hidden InputMethodManager fields can hold a view. On a platform without one of
		// them, getDeclaredField throws NoSuchFieldException, which the catch below absorbs before
		// the next name is tried.
		String [] arrParamName = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
		for (int i = 0, l = arrParamName.length; i < l; i++) {
			String paramName = arrParamName[i];
			try {
				Field objField = imm.getClass().getDeclaredField(paramName);
				if (objField == null) {
					continue;
				}
				if (!objField.isAccessible())
					objField.setAccessible(true);
				Object objGet = objField.get(imm);
				if (objGet != null && objGet instanceof View) {
					View viewGet = (View) objGet;
					// A view from another context ends the whole loop, so later fields are left as
					// they are even if they refer to this context.
					if(viewGet.getContext()!=context){
						break;
					}
					// Clearing the field drops the manager's reference to the view, so the context
					// can be garbage collected.
					objField.set(imm, null);
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}

	}



	/**
	 * Maps each digit character, plus the 'x' prefix key, to its drawable resource id for
	 * buildImgHtml.
	 */
	static final HashMap<Character, Integer> digitDrawableMap = new HashMap<Character, Integer>();

	static {

		digitDrawableMap.put('x', R.drawable.num);
		digitDrawableMap.put('0', R.drawable.num_0);
		digitDrawableMap.put('1', R.drawable.num_1);
		digitDrawableMap.put('2', R.drawable.num_2);
		digitDrawableMap.put('3', R.drawable.num_3);
		digitDrawableMap.put('4', R.drawable.num_4);
		digitDrawableMap.put('5', R.drawable.num_5);
		digitDrawableMap.put('6', R.drawable.num_6);
		digitDrawableMap.put('7', R.drawable.num_7);
		digitDrawableMap.put('8', R.drawable.num_8);
		digitDrawableMap.put('9', R.drawable.num_9);

	}

	/**
	 * Emits a leading 'x' tag, then one img tag per character, each with the integer resource id
	 * as src. The renderer must therefore resolve ids to drawables, for example through an
	 * Html.ImageGetter. "12" yields three tags: num, num_1 and num_2. A character with no entry
	 * writes the text null as its src, and null or empty input returns null.
	 */
	public static String buildImgHtml(String number) {

		StringBuffer sb = new StringBuffer();
		sb.append("<img src='").append(digitDrawableMap.get('x')).append("'/>");

		if (!TextUtils.isEmpty(number)) {
			for (char ch : number.toCharArray()) {
				sb.append("<img src='").append(digitDrawableMap.get(ch)).append("'/>");
			}
			return sb.toString();
		}
		return null;
	}

	public static String getDeviceMac(Context context){

		String mac = null;
		try {
			// getByName returns null when wlan0 is absent. The resulting NullPointerException
			// lands in the catch below like any other failure and switches to the fallbacks.
			NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
			byte[] macBytes = networkInterface.getHardwareAddress();
			mac =  CodecUtil.toHexWithColons(macBytes);
		} catch (Exception e) {
			e.printStackTrace();
			// Below API 24, the wlan0 sysfs path is used. From API 24 on, the interface holding
			// the local IPv4 address is tried first, then the first interface with a hardware
			// address, then busybox output.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
				mac = getWlanMacAddress(context);	//android 6.0及以上手机，mac地址获取改为从系统文件中获取
			}else{
				if(!TextUtils.isEmpty(getMacByLocalAddress())){
					mac =  getMacByLocalAddress();
				}else if(!TextUtils.isEmpty(getMacFromInterfaces())){
					mac=getMacFromInterfaces();
				}else{
					mac=getMacFromBusybox();
				}
			}
		}

		return mac;
	}

	public static String getWifiMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if(wifi!=null){
			WifiInfo info = wifi.getConnectionInfo();
			return info.getMacAddress();
		}
		return "";
	}

	public static String getWlanMacAddress(Context context) {
		String mac = "";
		// The WifiManager value is used only below API 23. From API 23 on, or when that value is
		// empty, the address is read from sysfs instead.
		if (Build.VERSION.SDK_INT < 23) {
			String wifiMac = getWifiMacAddress(context);
			if (!TextUtils.isEmpty(wifiMac)) {
				return wifiMac;
			}
		}
		try {
			// Runs cat as a child process and reads one line. Any failure is swallowed and leaves
			// mac empty, which triggers the eth0 fallback.
			Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
			InputStreamReader ir = new InputStreamReader(process.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			String line = input.readLine();
			if (line != null) {
				mac = line.trim();//去除空格
			}
		} catch (Exception e) {
		}
		if (mac == null || "".equals(mac)) {
			try {
				// Keeps the first 17 characters after upper-casing, which is the length of six hex
				// pairs joined by colons. A shorter file throws StringIndexOutOfBoundsException,
				// which is caught and leaves mac empty.
				mac = readFileText("/sys/class/net/eth0/address").toUpperCase().substring(0,17);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mac;
	}

	private static String readFileText(String path) throws Exception {
		FileReader fileReader = new  FileReader(path);
		String text = readAllText(fileReader);
		fileReader.close();
		return text;
	}

	/**
	 * Reads in 4096-char chunks until read returns -1. Closing the reader is left to the caller.
	 */
	private static String readAllText(Reader in) throws Exception {
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[1024 * 4];
		int n;
		while ((n = in.read(buffer)) >= 0) sb.append(buffer, 0, n);
		return sb.toString();
	}

	/**
	 * Formats the hardware address of the interface that holds the first non-loopback IPv4 address
	 * as upper-case hex joined by colons. If no such address exists or the interface has no
	 * hardware address, the exception is swallowed and null is returned.
	 */
	public static String getMacByLocalAddress() {
		String mac = null;
		try {
			byte[] macBytes = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < macBytes.length; i++) {
				if (i != 0) {
					stringBuffer.append(':');
				}
				String s = Integer.toHexString(macBytes[i] & 0xFF);
				stringBuffer.append(s.length() == 1 ? "" + s : s);
			}
			mac =  stringBuffer.toString().toUpperCase();
		} catch (Exception e) {
		}
		return mac;
	}

	/**
	 * Returns the first address that is not loopback and has no colon in its text, which means an
	 * IPv4 address. The inner loop resets ip to null after each rejected address, so the outer
	 * check breaks only on a real match. Returns null if nothing matches or enumeration fails.
	 */
	private static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		try {
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {
				NetworkInterface ni = (NetworkInterface) en_netInterface.nextElement();		//遍历所用的网络接口
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();
				while (en_ip.hasMoreElements()) {
					ip = en_ip.nextElement();
					if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
						break;
					else
						ip = null;
				}
				if (ip != null) {
					break;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * Returns the first interface, in enumeration order, with a non-empty hardware address,
	 * skipping interfaces whose lookup throws. Returns null when none qualifies.
	 */
	public static String getMacFromInterfaces(){
		String mac= null;
		Enumeration<NetworkInterface> interfaces = null;
		try {
			interfaces = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e1) {
			e1.printStackTrace();
		}
		if (interfaces != null) {
			for (; interfaces.hasMoreElements(); ) {
				NetworkInterface netInterface = interfaces.nextElement();
				try {
					mac = bytesToMacString(netInterface.getHardwareAddress());
					if (mac != null){
						return mac;
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
			}
		}
		return mac;
	}

	private static String bytesToMacString(byte[] mac){
		if (null == mac || 0 == mac.length) return null;
		StringBuilder sb = new StringBuilder();
		String MAC_STRING_FORMAT = "";
		for (byte b : mac) {
			sb.append(String.format(MAC_STRING_FORMAT, b));
		}
		if (sb.length() > 0) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Takes the ifconfig line containing HWaddr and keeps the text after that word, dropping the
	 * final character and keeping any leading space. A null result becomes empty. Text without
	 * HWaddr, such as what is returned after a read error, passes through unchanged.
	 */
	public static String getMacFromBusybox(){
		String macAddress = execAndFindLine("busybox ifconfig", "HWaddr");
		if (macAddress == null){
			macAddress ="";
		}else if(macAddress.length() >0 && macAddress.contains("HWaddr")){
			macAddress = macAddress.substring(macAddress.indexOf("HWaddr")+ 6,
					macAddress.length()-1);
		}
		return macAddress;
	}

	// 返回包含key的输出行，读到末尾未找到时返回null，读取出错时返回已读内容
	private static String execAndFindLine(String command, String key) {
		Process process;
		BufferedReader reader;
		String line = "";
		String readText = "";
		try {
			process = Runtime.getRuntime().exec(command);
			reader = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			boolean done = false;
			// done is set from the line just read, so the loop exits holding the matching line.
			// Reaching the end of output leaves line null.
			while (!done && (line = reader.readLine()) != null) {
				done = line.contains(key);
				if (!done) {
					readText = readText + line;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The lines read so far are joined without separators.
			line = readText;
		}
		return line;
	}

	public static String getDeviceUniqueId(){
		String imei = AppStatus.IMEI;
		// Each of the 13 Build fields contributes one digit, its string length mod 10; a BOARD
		// value of length 12, for example, adds 2.
		String devIDShort = "" +
				Build.BOARD.length() % 10 +
				Build.BRAND.length() % 10 +
				Build.CPU_ABI.length() % 10 +
				Build.DEVICE.length() % 10 +
				Build.DISPLAY.length() % 10 +
				Build.HOST.length() % 10 +
				Build.ID.length() % 10 +
				Build.MANUFACTURER.length() % 10 +
				Build.MODEL.length() % 10 +
				Build.PRODUCT.length() % 10 +
				Build.TAGS.length() % 10 +
				Build.TYPE.length() % 10 +
				Build.USER.length() % 10 ; //13 位
		// The IMEI, the 13 digits and the MAC are concatenated and passed to CodecUtil.digestHex.
		// Any change in one part changes the id, such as a MAC lookup that fails on one call and
		// succeeds on the next. A null IMEI or MAC is concatenated as the text null.
		String uniqueId = imei + devIDShort + getDeviceMac(AppStatus.mContext);
		uniqueId = CodecUtil.digestHex(uniqueId);
		return uniqueId;
	}

	/**
	 * 按指定解码尺寸加载图片到SimpleDraweeView
	 * @param draweeView
	 * @param fileUri
	 * @param decodeWidth
	 * @param decodeHeight
	 */
	public static void loadResizedImage(SimpleDraweeView draweeView, String fileUri, int decodeWidth, int decodeHeight){
		// ResizeOptions makes Fresco decode at decodeWidth × decodeHeight rather than full size.
		// Passing the old controller lets Fresco reuse it for the new request. A bad uri or a null
		// view is printed, not thrown.
		try {
			ImageRequest imageRequest = ImageRequestBuilder
					.newBuilderWithSource(Uri.parse(fileUri))
					.setResizeOptions(new ResizeOptions(decodeWidth, decodeHeight))
					.build();
			draweeView.setController(Fresco.newDraweeControllerBuilder()
					.setOldController(draweeView.getController())
					.setImageRequest(imageRequest)
					.build());
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public static String getDateLabel(int month,int day){
		if(month <1 || month >11 || day <1 || day> 31) return "";
		int[] maxDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
		String[] monthNames = new String[]{"","","","","",
				"","","","","",
				"","",};
		// The day is compared with the month's cutoff day. Before the cutoff, index month-1 is
		// used, otherwise index month. March 20 has cutoff 21 and gives index 2, while March 21
		// gives index 3.
		return monthNames[day < maxDay[month-1] ? month-1 : month ];
	}

	/**
	 * Masks contact details for display. A phone number of 9 or more characters keeps its first 3
	 * and last 4 around four stars, so an 11-character number stays 11 characters. An ID of 10 or
	 * more keeps its first 7 and last 2 around five stars. Shorter values are shown unmasked, and
	 * empty ones fall back to the string resources. Returns {id, phone} in that order, and name
	 * must be non-null.
	 */
	public static String[] getMaskedAuthInfo(Context context, UserDetailBean.RealName1Bean name){
		String idStr = context.getResources().getString(R.string.update_no_certification);
		String phoneStr = context.getResources().getString(R.string.update_no_bindphone);
		if(!TextUtils.isEmpty(name.getPhoneNum())){
			int len = name.getPhoneNum().length();
			phoneStr = len >= 9 ? name.getPhoneNum().substring(0,3) +"****"+ name.getPhoneNum().substring(len-4, len)
					: name.getPhoneNum();
		}
		if(!TextUtils.isEmpty(name.getRealID())){
			int len = name.getRealID().length();
			idStr = len >= 10 ? name.getRealID().substring(0,7) +"*****"+ name.getRealID().substring(len-2, len)
					: name.getRealID();
		}
		return new String[]{idStr,phoneStr};
	}

	/**
	 * Return the current device phoneBrand.
	 * @return the current device phoneBrand
	 */
	public static String getPhoneBrand() {
		// Lower-cases using the default locale.
		return Build.BRAND.toLowerCase();
	}

	/**
	 * 根据手机品牌判断
	 */
	public static boolean isHonorPhone() {
		String phoneBrand = getPhoneBrand().toLowerCase();
		LogUtil.e("phoneBrand : "+phoneBrand);
		if(phoneBrand.contains("") || phoneBrand.contains("honor")){
			return true;
		}
		return false;
	}

	/**
	 * Compares index as a decimal string with each item's index string, so an item index of "07"
	 * does not match 7. Returns the first match, or null when the gift config is missing or has no
	 * match.
	 */
	public static GiftItems.ItemBean findGiftItem(Context context, int index){
		if(ConfigManager.getGiftItems(context) != null ){
			for(GiftItems.ItemBean bean : ConfigManager.getGiftItems(context).getItem()){
				if(String.valueOf(index).equals(bean.getIndex())){
					return bean;
				}
			}
		}
		return null;
	}

	public static String appendVideoParams(String previewUrl,int type){
		// Always appends with '?', so previewUrl must not already carry a query string. The type
		// argument goes into touser, and the type parameter is fixed at 1.
		return previewUrl+"?user="+ AppStatus.videoPlayKey +"&touser="+ type +"&type=1";
	}

	public static String getTypeLabel(int type){
		String typeStr = "";
		switch (type) {
			case 1:
				typeStr = "";
				break;
			case 2:
				typeStr = "";
				break;
			case 3:
				typeStr = "";
				break;
			case 4:
				typeStr = "";
				break;
			case 5:
				typeStr = "";
				break;
		}
		return typeStr;
	}

	/**
	 * Works like getLevelImagePath, but the file name is prefixed with from, so from 1 and level 3
	 * gives 1level3.tmp. Only from 1 has a bitmap source. Any other value, or a null guard bitmap,
	 * returns empty text instead of a path. An existing file is reused without being regenerated.
	 */
	public static String getCachedGuardImagePath(Context mContext, int level,int from) {
		FileOutputStream fos = null;
		File cacheDir;
		if (Environment.getExternalStorageDirectory().equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory() + "/happy88/cach/");
		else
			cacheDir = new File(mContext.getCacheDir() + "/happ88/");
		if (!cacheDir.exists())
			if (!cacheDir.mkdirs()) {
				LogUtil.e("wang", "创建文件失败");
			}
		File filePath = new File(cacheDir, from + "level" + level + ".tmp");
		if (!filePath.exists()) {
			try {
				fos = new FileOutputStream(filePath);
				Bitmap bitmap = null;
				switch (from){
					case 1:
						bitmap = getGuardBitmap(mContext,level);
						break;
				}
				if (bitmap == null) {
					closeQuietly(fos);
					// Deleting the file here stops a zero-length file from being returned as a
					// cached image on the next call.
					filePath.delete();
					return "";
				}

				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(fos);
			}

			if (filePath != null) {
				return filePath.getAbsolutePath();
			} else {
				return "";
			}

		} else {
			return filePath.getAbsolutePath();
		}
	}

	private static Bitmap getGuardBitmap(Context context, int guardLevel) {
		// Looks up the drawable by the name guard_level<N> in a fixed application package, so a
		// renamed package or resource makes the lookup fail.
		return BitmapFactory.decodeResource(context.getResources(),context.getResources().getIdentifier("guard_level" + guardLevel, "drawable", "com.zalveren.hz.happy88"));
	}

	/**
	 * 检测摄像头是否可以打开并设置参数
	 */
	public static boolean isCameraAvailable() {

		boolean available = true;
		Camera camera = null;
		try {
			// Camera.open returns null when there is no back-facing camera. getParameters then
			// throws, and that is reported as unavailable like any other open failure.
			camera = Camera.open();
			Camera.Parameters mParameters = camera.getParameters();
			camera.setParameters(mParameters);

		} catch (Exception e) {
			available = false;
		}
		if (camera != null) {
			// The camera is released on both paths, so it is not left held after the check.
			camera.release();
		}

		return available;
	}

	public static String getAppPackageName(Context context) {
		String pName = null;
		try {
			// Returns null only if the lookup of the app's own package fails.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			pName = info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pName;
	}

	public static String getFileProviderAuthority(Context context) {
		// This must equal the android:authorities value of the FileProvider declared in the
		// manifest, or FileProvider calls using it fail.
		return getAppPackageName(context) + ".fileProvider";
	}

	/**
	 * Builds a diagnostics JSON string with the server addresses in AppStatus, a fixed rate of 0,
	 * an app, version, channel, device and OS summary, and the current BeautyParams values. mainIp
	 * holds whatever checkHostLine last stored.
	 */
	public static String buildStatParams(Context context){
		JsonObject paramsBody = new JsonObject();
		StringBuilder sbHead = new StringBuilder();
		sbHead.append(DeviceUtil.getAppName(context))
				.append(",version:").append(DeviceUtil.getVersionName(context))
				.append(",channel:").append(AppConstants.DEFAULT_CODE)
				.append(",device:").append(Build.BRAND)
				.append(" ").append(new String(DeviceUtil.getDeviceModel().getBytes()))
				.append(",system:").append(Build.VERSION.RELEASE);

		paramsBody.addProperty("mainIp",AppStatus.mainIp);
		paramsBody.addProperty("firstVideoIp",AppStatus.firstVideoIp);
		paramsBody.addProperty("curVideoIp",AppStatus.curVideoIp);
		paramsBody.addProperty("rate",0);
		paramsBody.addProperty("version",sbHead.toString());
		StringBuilder sbBeauty = new StringBuilder();
		sbBeauty.append("filterName:").append(BeautyParams.filterName)
				.append(",skin: ").append(BeautyParams.skinValue+"")
				.append(",white: ").append(BeautyParams.whiteValue+"")
				.append(",dryness: ").append(BeautyParams.dryValue+"")
				.append("").append(BeautyParams.redValue+"")
				.append("").append(BeautyParams.eyeValue+"")
				.append(",cheekThin: ").append(BeautyParams.faceValue+"");
		paramsBody.addProperty("beautyInfo",sbBeauty.toString());
		return paramsBody.toString();
	}

	public static int getBaseLevelIcon(Context mContext, int level) {
		return getLevelResId(mContext, level);
	}

	public static int dip2px(Context mContext, float dpValue) {
		return dpToPx(mContext, dpValue);
	}

	/**
	 * This returns a file path, and the first call also writes the cached badge file through
	 * getLevelImagePath.
	 */
	public static String getLevelResName(Context mContext, int level) {
		return getLevelImagePath(mContext, level);
	}

	public static String getGuardResName(Context mContext, int level, int from) {
		return getCachedGuardImagePath(mContext, level, from);
	}

	public static String getNumberHtml(String number) {
		return buildImgHtml(number);
	}
}
