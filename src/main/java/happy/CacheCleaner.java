/*
 * Clears what the old screens keep on the device (settings screen: "clear cache", "delete all
 * data"): the downloaded voice clips and icons (private files and the /happy88 folders on external
 * storage), the web views' cookies, and the local database happy88.db.
 */
package happy;

import android.content.Context;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.File;

class CacheCleaner {

	static void clearVoiceCache(Context context) {
		deleteContents(new File(context.getFilesDir(), "voice"));
		deleteContents(new File(Environment.getExternalStorageDirectory(), "happy88/voice"));
	}

	static void clearImageCache(Context context) {
		deleteContents(new File(context.getFilesDir(), "icon"));
		deleteContents(new File(Environment.getExternalStorageDirectory(), "happy88/icon"));
	}

	@SuppressWarnings("deprecation")
	static void clearCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	@SuppressWarnings("deprecation")
	static void clearTempCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeSessionCookie();
		CookieSyncManager.getInstance().sync();
	}

	static void clearDatabase(Context context) {
		context.deleteDatabase("happy88.db");
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteContents(file);
			}
			file.delete();
		}
	}
}
