/*
 * Wraps the app's default SharedPreferences, created lazily from AppStatus.mContext, with typed
 * put and get helpers that commit each write at once. String lists and sets are stored as one
 * string joined by "#$#" and split back on read. It also serializes single objects into private
 * app files and reads them back, returning null on any failure.
 */
package happy.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import happy.application.AppStatus;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 默认的缓存文件
 */
public class DefaultPrefs {
  /**
   * Created on first use by getPreferences, so AppStatus.mContext must already be set before any
   * method here runs.
   */
  private static SharedPreferences preferences;

  public static SharedPreferences getPreferences () {
    if (preferences == null) {
      preferences = PreferenceManager.getDefaultSharedPreferences(AppStatus.mContext);
    }
    return preferences;
  }

  public static void putBoolean (String key, Boolean value) {
    Editor editor = getPreferences().edit();
    editor.putBoolean(key, value);
    editor.commit();
    editor.clear();
  }

  public static void putLong (String key, Long value) {
    Editor editor = getPreferences().edit();
    editor.putLong(key, value);
    editor.commit();
    editor.clear();
  }

  public static void putString (String key, String value) {
    Editor editor = getPreferences().edit();
    editor.putString(key, value);
    editor.commit();
    editor.clear();
  }

  public static void putInt (String key, Integer value) {
    Editor editor = getPreferences().edit();
    editor.putInt(key, value);
    editor.commit();
    editor.clear();
  }

  public static void putStringSet (String key, Set <String> value) {
    StringBuilder sBuilder = new StringBuilder();
    for (String string : value) {
      sBuilder.append(string);
      // Each element is followed by the separator, so {"a","b"} becomes "a#$#b#$#"; elements must
      // not contain "#$#" or they split apart on read, and the order follows the collection's
      // iteration order.
      sBuilder.append("#$#");
    }
    Editor editor = getPreferences().edit();
    editor.putString(key, sBuilder.toString());
    editor.commit();
    editor.clear();
  }

  public static void putStringList (String key, List <String> value) {
    StringBuilder sBuilder = new StringBuilder();
    for (String string : value) {
      sBuilder.append(string);
      sBuilder.append("#$#");
    }
    Editor editor = getPreferences().edit();
    editor.putString(key, sBuilder.toString());
    editor.commit();
    editor.clear();
  }

  // 删除
  public static void remove (String key) {
    Editor editor = getPreferences().edit();
    editor.remove(key);
    editor.commit();
    editor.clear();
  }

  // 取值
  public static int getInt (String key, int defValue) {
    return getPreferences().getInt(key, defValue);
  }

  public static String getString (String key, String defValue) {
    return getPreferences().getString(key, defValue);
  }

  public static Long getLong (String key, long defValue) {
    return getPreferences().getLong(key, defValue);
  }

  public static boolean getBoolean (String key, boolean defValue) {
    return getPreferences().getBoolean(key, defValue);
  }

  public static List <String> getStringList (String key, List <String> defValue) {
    // A null default lets a missing key be told apart from a stored empty list; defValue is
    // returned only when the key is absent.
    String value = getPreferences().getString(key, null);
    List <String> list = defValue;
    if (value != null) {
      // The $ is escaped because split takes a regex; trailing empty pieces are dropped, so
      // "a#$#b#$#" gives [a, b], and a stored empty string gives an empty list rather than the
      // default.
      String[] arrays = value.isEmpty() ? new String[0] : value.split("#\\$#");
      list = new ArrayList <String>();
      for (String s : arrays)
        list.add(s);
    }
    return list;
  }

  public static Set <String> getStringSet (String key, Set <String> defValue) {
    String value = getPreferences().getString(key, null);
    Set <String> set = defValue;
    if (value != null) {
      String[] arrays = value.isEmpty() ? new String[0] : value.split("#\\$#");
      set = new HashSet <String>();
      for (String s : arrays)
        set.add(s);
    }
    return set;
  }

  /**
   * 保存对象到本地
   *
   * @param ser
   * @param file
   */
  public static void saveObject (Serializable ser, String file) {
    ObjectOutputStream oos = null;
    try {
      // Any earlier file of that name is removed before writing, so a write that fails leaves no
      // copy of the earlier object.
      AppStatus.mContext.deleteFile(file);
      oos = new ObjectOutputStream(AppStatus.mContext.openFileOutput(file, Context.MODE_PRIVATE));
      oos.writeObject(ser);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (oos != null) try {
        oos.close();
      } catch (IOException e) {
      }
    }
  }

  /**
   * 从本地加载对象
   *
   * @param file
   * @return
   */
  public static Serializable loadObject (String file) {
    Serializable ser = null;
    ObjectInputStream ois = null;
    try {
      // Any exception, including a missing file or a class mismatch, is swallowed and yields null,
      // so callers must treat null as nothing cached.
      ois = new ObjectInputStream(AppStatus.mContext.openFileInput(file));
      ser = (Serializable) ois.readObject();
    } catch (Exception e) {

    } finally {
      if (ois != null) try {
        ois.close();
      } catch (Exception e) {
      }
    }
    return ser;
  }

  public static long getFileLastModified (String cacheFile) {
    File file = AppStatus.mContext.getFileStreamPath(cacheFile);
    if (file.exists()) {
      return file.lastModified();
    }
    // A missing file gives 0, which compares as older than any real modification time.
    return 0;
  }
}
