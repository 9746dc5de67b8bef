/*
 * Hosts the About screen. On creation it reads the app's version code and name into static fields,
 * relaxes the StrictMode thread policy and adds an AboutFragment to the fragment container.
 * onResume and onPause log the lifecycle step and report it to MobclickAgent analytics.
 */
package happy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.umeng.analytics.MobclickAgent;

import happy.util.LogUtil;

public class AboutActivity extends FragmentActivity {

	private Fragment fragment;
	Context context;

	private Fragment createFragment() {
		return new AboutFragment(this);
	}

	/**
	 * Written on each onCreate; if the package lookup fails they keep earlier values, or 0 and
	 * null before any successful read.
	 */
	static int versionCode;
	static String versionName;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LogUtil.info("AboutActivity", "onCreate");

		// 读取应用程序版本号及版本名称
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(),
					0).versionCode;
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;

		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		// Above API level 9, permitAll lets the main thread do disk and network work without
		// StrictMode complaints.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();

			StrictMode.setThreadPolicy(policy);
		}

		setContentView(R.layout.activity_fragment);
		FragmentManager fm = getSupportFragmentManager();
		// Added only on a fresh start; after recreation the fragment manager restores the existing
		// fragment and this field stays null.
		if (savedInstanceState == null) {
			fragment = createFragment();
			fm.beginTransaction().replace(R.id.fragment_container, fragment)
					.commit();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.info("AboutActivity", "onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.info("AboutActivity", "onResume");
		MobclickAgent.onResume(this);
	}

}
