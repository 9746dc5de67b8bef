/*
 * Static helpers for the client: text-width estimates, date formatting and parsing, HTTP file
 * download, emoticon loading and tag substitution, server-list loading from a private XML file,
 * network checks with dialogs, and app exit. loadEmoticons fills the AppStatus face maps that
 * replaceFaceTags and replaceImageTags read, so it must run before them. loadServerConfig rebuilds
 * Start.serverList from scratch on every call. A parser cache, the network receiver and the
 * speed-test task live in static fields shared by every caller.
 */
package happy.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Xml;
import android.widget.Toast;

import com.zalveren.hz.happy88.R;

import happy.Start;
import happy.application.AppStatus;
import happy.entity.User;
import happy.exception.ApiException;
import happy.entity.ServerInfo;
import happy.entity.StringTriple;
import happy.task.CallbackTask;
import happy.task.TaskCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.xmlpull.v1.XmlPullParser;

public class AppUtils {

	static User userInfo;
	/**
	 * Maps a pattern string to a SimpleDateFormat built with Locale.ENGLISH; parseDate and
	 * parseDateQuietly both fill and reuse it, so one formatter instance can be used from several
	 * calls, which is why each parse locks on it.
	 */
	private static Map dateFormatCache = Collections.synchronizedMap(new HashMap());
	static public int mode =0;
	/**
	 * Set by startSpeedTest and cast to Activity there, so it must hold an Activity when that
	 * method runs.
	 */
	static Context appContext = null;
	private static char[] hexDigits = new char[] { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * One shared instance; registerNetworkReceiver and unregisterNetworkReceiver must both use
	 * this same object.
	 */
	static BroadcastReceiver networkStateReceiver = new NetworkStateReceiver();
	public static TaskCallback speedTestListener = new ConfigLoadTask();
	/**
	 * Holds the most recent task so startSpeedTest can cancel it if it is still running.
	 */
	private static CallbackTask speedTestTask;
	/**
	 * Width in units where ASCII letters and digits count half and every other character counts
	 * one; for example "ab中" gives 0.5 + 0.5 + 1 = 2.0. Null or empty input returns 0. Scan
	 * direction does not affect the sum.
	 */
	public static float textWidth(String str) {
		float itemSize = 0;
		if (str != null && str.length() > 0) {
			int len = str.length();
			for (int i = len - 1; i >= 0; i--) {
				char c = str.charAt(i);
				if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')
						|| (c >= 'A' && c <= 'Z')) // 字母
				{
					itemSize += 0.5f;
				} else if (Character.isLetter(c))// 中文
				{
					itemSize += 1f;
				} else// 两个字母长度
				{
					itemSize += 1f;
				}
			}
		}
		return itemSize; 
	}

	/**
	 * Resolves a fixed host name and maps its address to 0 or 1 for two known addresses, otherwise
	 * 2.
	 */
	public static int getServerIndex() {
		InetAddress address = null;
		try {
			address = InetAddress.getByName("testroom.host.example");
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		String hostAddress = address == null ? "" : address.getHostAddress();
		int ret = 2;
		if (hostAddress.equals("203.0.113.1")) {
			ret = 0;
		} else if (hostAddress.equals("203.0.113.2")) {
			ret = 1;
		} else {
			ret = 2;
		}

		return ret;
	}

	/**
	 * pResult is a caller-chosen success code returned unchanged on success; every failure returns
	 * -1 - pResult instead. For example, 3 becomes -4 and 0 becomes -1, so failures are negative
	 * whenever pResult >= 0. A blank URL fails before any network access.
	 */
	public static int downloadFile(String localFilePath, String httpUrl,
			Activity contextActivity, int pResult) {
		if (httpUrl.trim().equals(""))
		{
			pResult = -1 - pResult;
		} else {

			InputStream inputStream = null;
			FileOutputStream output = null;
			try {
				HttpClient httpClient = new DefaultHttpClient();
				// Both the connect timeout and the read timeout are 10 seconds, in milliseconds.
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 10000);
				HttpGet reqHttpGet = new HttpGet(httpUrl.trim());
				HttpEntity reqEntity = httpClient.execute(reqHttpGet)
						.getEntity();
				inputStream = reqEntity.getContent();
				// FileOutputStream opens without append, so an existing file at this path is
				// overwritten.
				File file = new File(localFilePath.trim());
				boolean isCreated = file.createNewFile();
				if (inputStream != null) {
					output = new FileOutputStream(file);
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = inputStream.read(buffer)) != -1) {
						output.write(buffer, 0, len);
					}
				}
				output.flush();
				if (output != null) {
					output.close();
				}
				// An empty download counts as a failure, and the empty file is removed so it is
				// not mistaken for cached content.
				if (file.length() == 0) { // 如果下载的文件大小位0，就删除
					file.delete();
					pResult = -1 - pResult;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Toast.makeText(contextActivity, "下载失败...", Toast.LENGTH_SHORT)
						.show();
				pResult = -1 - pResult;
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(contextActivity, "下载异常...", Toast.LENGTH_SHORT)
						.show();
				pResult = -1 - pResult;
			} finally {
				CommonUtils.closeQuietly(inputStream);
				CommonUtils.closeQuietly(output);
			}

		}
		return pResult;
	}

	/**
	 * Returns null when the application object cannot be cast, because the exception is caught and
	 * logged.
	 */
	public static AppStatus getAppStatus(Context context) {
		AppStatus appStatus = null;
		try {
			appStatus = (AppStatus) context.getApplicationContext();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appStatus;
	}

	/**
	 * id 9999 overrides any level. Levels below 10 and every unlisted level share the same default
	 * label; 10 is checked after the below-10 test, so it still reaches its own branch.
	 */
	public static String getUserLevelName(int level, int id) {

		LogUtil.info("Utility getStatus level:" + level);

		String name = null;
		if (id == 9999) // 城主
		{
			name = "城主";
		} else if (level < 10) {
			name = "普通用户";
		} else if (level == 11) {
			name = "1级VIP";
		} else if (level == 12) {
			name = "2级VIP";
		} else if (level == 13) {
			name = "3级VIP";
		} else if (level == 14) {
			name = "金色VIP";
		} else if (level == 10) {
			name = "绿色VIP";
		} else if (level == 21) {
			name = "一星主持";
		} else if (level == 22) {
			name = "二星主持";
		} else if (level == 23) {
			name = "三星主持";
		} else if (level == 24) {
			name = "四星主持";
		} else if (level == 25) {
			name = "五星主持";
		} else if (level == 26) {
			name = "超级主持";
		} else if (level == 31) {
			name = "超亨";
		} else if (level == 30) {
			name = "大亨";
		} else if (level == 36) {
			name = "代理";
		} else if (level == 300) {
			name = "超管";
		} else if (level == 500) {
			name = "巡管";
		} else if (level == 200) {
			name = "财主";
		} else {
			name = "普通用户";
		}
		return name;

	}

	/**
	 * Takes milliseconds since the epoch and formats with the default locale and time zone; a new
	 * formatter per call means nothing is shared between threads.
	 */
	public static String formatDefaultTime(long date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date time = new Date(date);
		String timeStr = sdf.format(time);
		return timeStr;
	}

	public static String formatTime(long date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date time = new Date(date);
		String timeStr = sdf.format(time);
		return timeStr;
	}

	/**
	 * Slides a 12-character window over the original text and skips windows that contain a space.
	 * Windows starting "/[MRF_" (any case) are looked up in faceCodeMap and replaced with an img
	 * tag whose src is the raw resource id, or "[name]" when no raw resource matches. Windows with
	 * the other listed prefixes are looked up in extraCodeMap and always become "[name]". Every
	 * literal occurrence is replaced in the result, while windows keep coming from the unchanged
	 * input.
	 */
	public static String replaceFaceTags(String text, Context context) {
		String matched = text;
		int length = text.length();
		// Input shorter than 12 characters is returned unchanged.
		if (length >= 12) {
			for (int i = 0; i <= length - 12; i++) {
				String key = text.substring(i, i + 12);
				if (key.contains(" ")) {
					continue;
				}
				if (key.substring(0, 6).equalsIgnoreCase("/[MRF_")) {
					try {
						StringTriple strtri = (StringTriple) AppStatus.faceCodeMap.get(key);
						if (strtri != null) {
							// The file code is normalised to a raw resource field name: "face" is
							// prefixed if missing, and the last four characters are dropped when
							// ".png" appears, so "012.png" becomes "face012".
							String fCode = strtri.second;
							if (!fCode.substring(0, 4).equals("face"))
								fCode = "face" + fCode;
							if (fCode.contains(".png")) {
								fCode = fCode.substring(0,
										(fCode.length() - 4));
							}
							String fName = strtri.third;
							try {
								// getField throws NoSuchFieldException when no raw resource has
								// that name, which sends control to the catch and the bracketed
								// name. get(context) reads a static field, so its argument is
								// ignored.
								if (R.raw.class.getField(fCode) != null) {
									matched = Pattern
											.compile(key, Pattern.LITERAL)
											.matcher(matched)
											.replaceAll(
													"<img src='"
															+ R.raw.class.getField(
																	fCode)
																	.get(context)
															+ "'/>");
								}
							} catch (Exception e) {
								matched = Pattern
										.compile(key, Pattern.LITERAL)
										.matcher(matched)
										.replaceAll("[" + fName + "]");
							}
							// Together with the loop's i++, this moves the scan to the first
							// character after the matched window.
							i = i + 12 - 1;
						} else {
							// Retries the lookup in lower case and then in upper case. Replacement
							// still uses the original key, so it matches the text's own casing.
							String temp = key.toLowerCase();
							strtri = (StringTriple) AppStatus.faceCodeMap.get(temp);
							if (strtri != null) {
								String fCode = strtri.second;
								if (!fCode.substring(0, 4).equals("face"))
									fCode = "face" + fCode;
								if (fCode.contains(".png")) {
									fCode = fCode.substring(0,
											(fCode.length() - 4));
								}
								String fName = strtri.third;
								try {
									if (R.raw.class.getField(fCode) != null) {
										matched = Pattern
												.compile(key,
														Pattern.LITERAL)
												.matcher(matched)
												.replaceAll(
														"<img src='"
																+ R.raw.class.getField(
																		fCode)
																		.get(context)
																+ "'/>");
									}
								} catch (Exception e) {
									matched = Pattern
											.compile(key, Pattern.LITERAL)
											.matcher(matched)
											.replaceAll("[" + fName + "]");
								}
								i = i + 12 - 1;
							} else {
								temp = temp.toUpperCase();
								strtri = (StringTriple) AppStatus.faceCodeMap.get(temp);
								if (strtri != null) {
									String fCode = strtri.second;
									if (!fCode.substring(0, 4).equals("face"))
										fCode = "face" + fCode;
									if (fCode.contains(".png")) {
										fCode = fCode.substring(0,
												(fCode.length() - 4));
									}
									String fName = strtri.third;
									try {
										if (R.raw.class.getField(fCode) != null) {
											matched = Pattern
													.compile(key,
															Pattern.LITERAL)
													.matcher(matched)
													.replaceAll(
															"<img src='"
																	+ R.raw.class.getField(
																			fCode)
																			.get(context)
																	+ "'/>");
										}
									} catch (Exception e) {
										matched = Pattern
												.compile(key,
														Pattern.LITERAL)
												.matcher(matched)
												.replaceAll("[" + fName + "]");
									}
									i = i + 12 - 1;
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (key.startsWith("/[") || key.startsWith("]/")
						|| key.substring(0, 5).equalsIgnoreCase("HAPPY")
						|| key.substring(0, 4).equalsIgnoreCase("tsj_")
						|| key.substring(0, 5).equalsIgnoreCase("houzi")
						|| key.substring(0, 3).equalsIgnoreCase("xxj")
						|| key.substring(0, 3).equalsIgnoreCase("ppb")
						|| key.substring(0, 5).equalsIgnoreCase("quwei")) {
					try {
						StringTriple strtri = (StringTriple) AppStatus.extraCodeMap.get(key);
						if (strtri != null) {
							String fName = strtri.third;
							matched = Pattern.compile(key, Pattern.LITERAL)
									.matcher(matched)
									.replaceAll("[" + fName + "]");
							i = i + 12 - 1;
						} else {
							String temp = key.toLowerCase();
							strtri = (StringTriple) AppStatus.extraCodeMap.get(temp);
							if (strtri != null) {
								String fName = strtri.third;
								matched = Pattern
										.compile(key, Pattern.LITERAL)
										.matcher(matched)
										.replaceAll("[" + fName + "]");
								i = i + 12 - 1;
							} else {
								temp = temp.toUpperCase();
								strtri = (StringTriple) AppStatus.extraCodeMap.get(temp);
								if (strtri != null) {
									String fName = strtri.third;
									matched = Pattern
											.compile(key, Pattern.LITERAL)
											.matcher(matched)
											.replaceAll("[" + fName + "]");
									i = i + 12 - 1;
								}
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
		return matched;
	}

	
	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		return df.format(date);
	}

	/**
	 * Null or empty input returns null. A ParseException is rethrown as ApiException carrying the
	 * input string. Locale.ENGLISH keeps month and day names independent of the device locale.
	 */
	public static Date parseDate(String str, String format) throws ApiException{
        if (str == null || "".equals(str)){
            return null;
        }

        SimpleDateFormat dateFormat = (SimpleDateFormat) dateFormatCache.get(format);

        if (dateFormat == null){
            dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            dateFormatCache.put(format, dateFormat);
        }

        try{
        	// SimpleDateFormat keeps mutable state while parsing, so the cached instance is locked
        	// for the parse.
        	synchronized(dateFormat){
                return dateFormat.parse(str);
            }
        }catch (ParseException e){
            throw new ApiException("Unexpected format("+ str +") returned from parseDate");
        }
        
	}
	
 	/**
 	 * Same lookup and caching as parseDate, but a parse failure is logged and null is returned
 	 * instead of throwing.
 	 */
 	public static Date parseDateQuietly(String str, String format) {
        if (str == null || "".equals(str)) {
            return null;
        }

        SimpleDateFormat dateFormat = (SimpleDateFormat) dateFormatCache.get(format);

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(format, Locale.ENGLISH);
            dateFormatCache.put(format, dateFormat);
        }

        Date ds = null;

        try {
            synchronized(dateFormat) {  
                ds = dateFormat.parse(str);
            }
        } catch (ParseException e) {
        	e.printStackTrace();
        }

        return ds;
    }

	/**
	 * EntryComparator casts every element to GiftItemEntity, so the list must hold only those.
	 */
	public static void sortServers(List data) {
		Collections.sort(data, new EntryComparator());
	}
	
	/**
	 * loadEmoticons uses this to order AppStatus.faceList after loading.
	 */
	public static void sortGroups(List data) {
		Collections.sort(data, new EntitySuffixComparator());
	}

	/**
	 * Looks for a file named by the MD5 of the URL in the item directory under the app's files
	 * dir. Returns null when the file is missing or cannot be decoded, on any exception, and when
	 * decoding runs out of memory.
	 */
	public static Bitmap loadCachedBitmap(String url, Context parentContext) {
		Bitmap bitmap = null;
		try {
			String dirPath = ImageUtil.ensureDir(parentContext.getFilesDir().getAbsolutePath() + "/item/");
			String fileName = md5(url); 
			File file = new File(dirPath + fileName);
			if (file.exists() == true) {
				bitmap = ImageUtil.decodeBitmap(dirPath + fileName);
				if (bitmap != null) {
					return bitmap;
				}
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError error) {
			if (bitmap != null) {
				bitmap.recycle();
				bitmap = null;
			}
			System.gc();
			error.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds 32 lowercase hex characters; each signed byte is shifted into 0..255 and zero-padded,
	 * so byte -1 gives "ff" and byte 5 gives "05". getBytes uses the platform default charset.
	 * Returns null if the digest cannot be created.
	 */
	public static String md5(String key) {
		String result = null;
		try {
			StringBuffer buffer = new StringBuffer();
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(key.getBytes());
			byte[] md5 = md.digest();
			for (int i = 0; i < md5.length; i++) {
				int temp = md5[i];
				if (temp < 0)
					temp += 256;
				if (temp < 16)
					buffer.append("0");
				buffer.append(Integer.toHexString(temp));
			}
			result = buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns false and shows a dialog when there is no active network or it is unavailable. The
	 * dialog does not block, so the result is returned at once; the cancel button uses
	 * NoOpClickListener.
	 */
	public static boolean ensureNetworkConnected(final Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
		if (activeInfo == null || !activeInfo.isAvailable()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("设置网络")
					.setMessage("无可用网络连接，请检查手机网络设置或尝试重启手机！")
					.setPositiveButton("确定", new WirelessSettingsClickListener(
							context));
			builder.setNeutralButton("取消", new NoOpClickListener()).create()
					.show();
			return false;
		}
		return true;
	}

	/**
	 * Same check as ensureNetworkConnected, but the cancel button uses ExitAppClickListener.
	 */
	public static boolean ensureNetworkOrRetry(final Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
		if (activeInfo == null || !activeInfo.isAvailable()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("设置网络")
					.setMessage("无可用网络连接，请检查手机网络设置或尝试重启手机！")
					.setPositiveButton("确定",
							new WirelessSettingsDismissListener(context));

			builder.setNeutralButton("取消", new ExitAppClickListener()).create()
					.show();

			return false;
		}
		return true;
	}

	/**
	 * Finishes every tracked activity that is not already finishing, cancels all of this app's
	 * notifications, then ends the process; nothing after System.exit runs.
	 */
	public static synchronized void exitApp(Context context) {
		if (AppStatus.activityList != null) {
			Iterator ite = AppStatus.activityList.iterator();
			while (ite.hasNext()) {
				Activity activity = (Activity) ite.next();
				if (activity.isFinishing() == false) {
					activity.finish();
				}
			}
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		System.exit(0);
	}

	/**
	 * Parses the id as a decimal int, so non-numeric input throws NumberFormatException. Only
	 * positive ids outside the listed set pass: "561" gives true, while "560" and "-3" give false.
	 */
	public static boolean isValidRoomId(String roomId) {
		if (null == roomId || roomId.equals("")) {
			return false;
		}
		int id = Integer.valueOf(roomId);
		if (id > 0 && id != 560 && id != 570 && id != 580 && id != 822
				&& id != 833 && id != 2000 && id != 600) {
			return true;
		}
		return false;
	}

	/**
	 * Must run before unregisterNetworkReceiver; Android throws IllegalArgumentException when
	 * unregistering a receiver that was never registered.
	 */
	public static void registerNetworkReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		LogUtil.verbose("registerReceiver mNetworkStateReceiver.");
		context.registerReceiver(networkStateReceiver, intentFilter);
	}

	
	public static void unregisterNetworkReceiver(Context context) {
		LogUtil.verbose("unregisterReceiver mNetworkStateReceiver.");
		context.unregisterReceiver(networkStateReceiver);
	}

	/**
	 * Parses the private file baseconfig.xml. Each Info element starts a ServerInfo that child ID,
	 * Name, IP, IP2 and Port tags fill, and it is added when its Info end tag arrives. Child tags
	 * outside an Info are ignored because mServer is null. If parsing fails midway, servers added
	 * so far stay in the list.
	 */
	public static void loadServerConfig(Context parentContext) {
		FileInputStream ins = null;
		ServerInfo mServer = null;
		Start.serverList.clear();
		IconXmlParser mParser = new IconXmlParser();
		try {
			try {
				XmlPullParser mPullParser = Xml.newPullParser();
				ins = parentContext.openFileInput("baseconfig.xml");
				// 设置参数
				mPullParser.setInput(ins, "UTF-8");
				int mEventType = mPullParser.getEventType();
				// 文件解析，直到文件尽头
				while (mEventType != XmlPullParser.END_DOCUMENT) {
					switch (mEventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						String mTagName = mPullParser.getName();
						if (mTagName.equalsIgnoreCase("Info")) {
							mServer = new ServerInfo();
						}
						// nextText advances the parser to the child's end tag, so the next() at
						// the bottom of the loop continues after that child.
						if (mServer != null && mTagName.equalsIgnoreCase("ID")) {
							mServer.id = Integer.parseInt(mPullParser
									.nextText());
						}
						if (mServer != null
								&& mTagName.equalsIgnoreCase("Name")) {
							mServer.serverName = mPullParser.nextText();
						}
						if (mServer != null && mTagName.equalsIgnoreCase("IP")) {
							mServer.serverIp1 = mPullParser.nextText();
						}
						if (mServer != null
								&& mTagName.equalsIgnoreCase("IP2")) {
							mServer.serverIp2 = mPullParser.nextText();
						}
						if (mServer != null
								&& mTagName.equalsIgnoreCase("Port")) {
							mServer.serverPort = Integer.parseInt(mPullParser
									.nextText());
						}
						break;
					case XmlPullParser.END_TAG: {
						String endTagName = mPullParser.getName();
						if ("Info".equalsIgnoreCase(endTagName)) {
							if (null != mServer) {
								Start.serverList.add(mServer);
								LogUtil.info("initServerGroups", "Sum:"
										+ Start.serverList.size()
										+ ",CurrentServer:" + mServer.toString());
								mServer = null;
							}
						}
					}
						break;
					}
					mEventType = mPullParser.next();
				}

			} catch (Exception exception) {
				exception.printStackTrace();

			}
		} finally {
			// The stream is closed in finally whether parsing succeeded or failed.
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Reads FC items from the raw faceiconlist resource as GB2312. Each item gives the HK code, FP
	 * file and FN name, and is indexed by code in faceCodeMap, by file in facePathMap and by raw
	 * resource id in faceResIdMap, then appended to faceList. Only faceResIdMap is recreated here,
	 * so a repeated call appends to the other maps and to faceList again.
	 */
	public static void loadEmoticons(Context parentContext) {
		StringTriple face;
		Resources res = parentContext.getResources();

		IconXmlParser mParser = new IconXmlParser();
		mParser
				.load(res.openRawResource(R.raw.faceiconlist), "GB2312");
		mParser.setItemTag("FC");
		AppStatus.faceResIdMap = new HashMap();
		while (mParser.nextItem(false) != null) {
			try {
				face = new StringTriple();
				face.first = mParser.getValue("HK");
				face.second = mParser.getValue("FP");
				face.third = mParser.getValue("FN");
				AppStatus.faceCodeMap.put(face.first, face);
				AppStatus.facePathMap.put(face.second, face);
				// Prefixes "face" when missing and drops the four-character extension from the file
				// name; getIdentifier returns 0 when no raw resource has that name.
				String fCode = face.second;
				if (!fCode.startsWith("face"))
					fCode = "face" + fCode;
				int filePath = parentContext.getResources().getIdentifier(
						fCode.substring(0, fCode.length() - 4), "raw",
						parentContext.getPackageName());
				AppStatus.faceResIdMap.put(filePath, face.first);
				AppStatus.faceList.add(face);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sortGroups(AppStatus.faceList);
	}

	/**
	 * Turns tags of the form <img src="ID"> back into face codes via faceResIdMap. For <img
	 * src="123">, the ID starts 10 characters after the tag start, and the closing quote-bracket
	 * at index 13 gives substring(10, 13) = "123". The scan restarts from the beginning after each
	 * replacement.
	 */
	public static String replaceImageTags(String text) {
        int startIndex = text.indexOf("<img src=");
        while (startIndex != -1) {
            int lastIndex = text.indexOf("\">", startIndex);
            if (lastIndex != -1) {
                String resId = text.substring(startIndex + 10, lastIndex);
                String faceCode = (String) AppStatus.faceResIdMap.get(Integer.parseInt(resId));
                text = text.substring(0, startIndex) + faceCode
                        + text.substring(lastIndex + 2);
            } else {
                // no closing tag left, nothing more to replace
                break;
            }
            startIndex = text.indexOf("<img src=");
        }
        return text;
    }

	/**
	 * Stores the context, cancels a previous task that is still running, then starts a new
	 * CallbackTask that reports to speedTestListener. If the context is not an Activity, the cast
	 * fails and is logged, and no new task starts.
	 */
	public static void startSpeedTest(Context context) {
		AppUtils.appContext = context;
		try {
			if (null != speedTestTask && speedTestTask.getStatus() == AsyncTask.Status.RUNNING) {
				speedTestTask.cancel(true);
			}
			speedTestTask = new CallbackTask((Activity)appContext, speedTestListener);
			speedTestTask.execute();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
