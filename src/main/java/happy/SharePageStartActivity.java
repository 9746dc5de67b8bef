/*
 * Entry screen opened through a "demoapp" URI scheme. It stores a flag plus the link's idx and
 * type query parameters in preferences. It then opens MainActivity if a task rooted at
 * MainActivity is running, or otherwise opens StartActivity in a new, cleared task. Any other
 * scheme finishes at once. isTaskRunning scans up to 100 running tasks for one whose base activity
 * belongs to this package and has the given class name.
 */
package happy;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.ui.MainActivity;
import happy.ui.StartActivity;
import happy.util.PrefUtils;

import java.util.List;

/**
 * 外部浏览器跳转中转页面
 */
public class SharePageStartActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so it is already true while the base setup runs.
		AppStatus.isNormal = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startpage);
		boolean isOpen = this.isTaskRunning(this, MainActivity.class.getName());
		Intent intent = getIntent();
		String sourceApp = intent.getScheme();
		if("demoapp".equals(sourceApp)){
			Uri uri = intent.getData();
			Log.e("===", uri.toString());
			Intent startIntent = new Intent();
			// The values are saved before the next screen starts, so that screen can read them
			// from preferences. A missing parameter is stored as whatever getQueryParameter
			// returns.
			PrefUtils.putBoolean(SharePageStartActivity.this, "isBrowsable", true);
			PrefUtils.putString(SharePageStartActivity.this, "useridx", uri.getQueryParameter("idx"));
			PrefUtils.putString(SharePageStartActivity.this, "type", uri.getQueryParameter("type"));
			
			if(isOpen){
				startIntent.setClass(SharePageStartActivity.this, MainActivity.class);
				startActivity(startIntent);
			}else{
				startIntent.setClass(SharePageStartActivity.this, StartActivity.class);
		        // NEW_TASK with CLEAR_TASK discards the activities already in the task before
		        // StartActivity opens, and the transition animation is turned off.
		        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(startIntent);
				overridePendingTransition(0, 0);
			}
			finish();
		}else{
			finish();
		}
	}
	
	public boolean isTaskRunning(Context activity, String className) {
	    boolean isRunning = false;
	    ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
	    // Asks for at most 100 tasks. An empty list returns false, and so does a scan that finds
	    // no match.
	    List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
	    int i = 0;
	    if (!(list.size() > 0)) {
	        return isRunning;
	    }
	    while (i < list.size()) {
	        if (getPackageName().equals(list.get(i).baseActivity.getPackageName())) {
	            if (list.get(i).baseActivity.getClassName().equals(className)) {
	                return true;
	            }
	        }
	        i++;
	    }
	    return isRunning;
	}
	
}
