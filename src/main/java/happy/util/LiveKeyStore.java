/*
 * Creates a per-user key once and keeps it in preferences under "live_key" plus the user id, and
 * stores two integer layout coordinates.
 */
package happy.util;

import android.text.TextUtils;

import happy.application.AppStatus;

import java.net.URLEncoder;

public class LiveKeyStore {

	public static String getLiveKey() {
		String uid = "";
		String name = "";
		// With no logged-in user, uid and name stay empty and the key is stored under "live_key"
		// alone.
		if(AppStatus.m_UserInfo != null && !TextUtils.isEmpty(AppStatus.m_UserInfo.GetID())) {
			uid = AppStatus.m_UserInfo.GetID();
			name = AppStatus.m_UserInfo.GetUserName();
		}
		String key = DefaultPrefs.getString("live_key" + uid, null);
		if(TextUtils.isEmpty(key)) {
			String veify_str = name + "_" 
					+ uid + "" + System.currentTimeMillis() + "_"
					+ name + "_"
					+ CodecUtil.digestHex(AppStatus.m_UserInfo.GetPassword());
			try {
				byte[] encryptStr = CodecUtil.encryptDes(veify_str);
				// The stored key is the DES-encrypted text, Base64-encoded with newlines removed,
				// then URL-encoded as UTF-8.
				String encodeStr = new String(CodecUtil.base64Encode(encryptStr)).replace("\n", "");
				saveLiveKey(uid, URLEncoder.encode(encodeStr, "UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reads back from preferences, so null is returned if nothing was saved.
		return DefaultPrefs.getString("live_key" + uid, null);
	}

	public static void saveLiveKey(String uid, String value) {
		DefaultPrefs.putString("live_key" + uid, value);
	}

	public static void setZanLayoutX(int x) {
		DefaultPrefs.putInt("live_zan_layout_x", Integer.valueOf(x));
	}

	public static void setZanLayoutY(int y) {
		DefaultPrefs.putInt("live_zan_layout_y", Integer.valueOf(y));
	}

	public static int getZanLayoutX() {
		// Both coordinates default to 0 until set.
		return DefaultPrefs.getInt("live_zan_layout_x", 0);
	}

	public static int getZanLayoutY() {
		return DefaultPrefs.getInt("live_zan_layout_y", 0);
	}
}
