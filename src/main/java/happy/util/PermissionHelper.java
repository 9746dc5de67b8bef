/*
 * Checks and requests Android runtime permissions for one Activity and reports the outcome through
 * a PermissionCallback. requestPermissions either calls back at once when everything is already
 * granted or starts the system request; the Activity must then forward its
 * onRequestPermissionsResult here, where results are matched by the request code given to the
 * constructor.
 */
package happy.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

  public final static int DEFAULT_REQUEST_CODE = 0x4444;
  public static String[] PHONE_AND_STORAGE_PERMISSIONS = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
  public static String[] LOCATION_PERMISSIONS   = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
  public static String[] CAMERA_PERMISSIONS     = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };
  public static String[] AUDIO_PERMISSIONS      = { Manifest.permission.RECORD_AUDIO };
  public static String[] STORAGE_PERMISSIONS    = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
  /**
   * These aliases point at the same array objects as the fields they are assigned from, so
   * changing an element through one name changes the other; reassigning the source field later
   * does not move the alias.
   */
  public static String[] REQUIRED_PERMISSIONS   = PHONE_AND_STORAGE_PERMISSIONS;
  public static String[] VIDEO_PERMISSIONS      = CAMERA_PERMISSIONS;
  public static String[] RECORD_PERMISSIONS     = AUDIO_PERMISSIONS;
  public static String[] LIVENESS_PERMISSIONS   = { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
  public static String[] PERMISSIONS            = LIVENESS_PERMISSIONS;
  /**
   * Collects denied permissions; created on first denial and never cleared, so it keeps growing
   * across results.
   */
  private List <String>  notGrantedPermissions;

  private Activity           activity;
  private int                requestCode;
  private PermissionCallback callback;

  public void setCallback (PermissionCallback callback) {
    this.callback = callback;
  }

  public PermissionHelper (Activity activity, int requestCode) {
    this.activity = activity;
    this.requestCode = requestCode;
  }

  public interface PermissionCallback {
    void onGrand ();

    void onNoGrand ();

    void onNoGrand (List<String> noGrantedList);
  }

  /**
   * 检查权限
   *
   * @param permissions
   * @return
   */
  public boolean hasPermissions (String... permissions) {
    boolean result = true;
    // Every permission is checked even after a denial; an empty list yields true.
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
        result = false;
    }
    return result;
  }

  /**
   * 请求权限
   *
   * @param permissions
   */
  public void requestPermissions (String... permissions) {
    if (hasPermissions(permissions)) {
      if (callback != null) callback.onGrand();
    } else {
      // The whole list is requested, including any already granted; the answer arrives later in
      // the Activity's onRequestPermissionsResult.
      ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
  }

  public void start (String... permissions) {
    requestPermissions(permissions);
  }

  public void request (String... permissions) {
    requestPermissions(permissions);
  }

  public void onResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * 请求权限结果，对应Activity中的onRequestPermissionsResult()方法。
   *
   * @param requestCode
   * @param permissions  权限数组
   * @param grantResults 请求权限结果数组
   */
  public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == this.requestCode) { // 只处理本实例发起的请求
      boolean autoCallback = true;
      for (int i = 0; i < grantResults.length; i++) {
        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
          // With a callback set, only the first denied permission is recorded and onNoGrand() runs
          // once before returning; without one, every denied permission is recorded and nothing is
          // called.
          addNotGranted(permissions[i]);
          if (callback != null) {
            callback.onNoGrand();
            return;
          }
          autoCallback = false;// 有一个拒绝的不会执行onGrand()
        }
      }
      // An empty grantResults array finds no denial and so reaches onGrand().
      if (autoCallback && callback != null)
        callback.onGrand();
    }
  }

  private void addNotGranted (String permission) {
    if (notGrantedPermissions == null) {
      notGrantedPermissions = new ArrayList <>();
    }
    notGrantedPermissions.add(permission);
  }

}
