/*
 * Hosts the about screen. On creation it reads the app's version code and name into static fields
 * that AboutFragment later reads, relaxes the main thread's StrictMode policy, and on a fresh
 * start places an AboutFragment into the content frame.
 */
package happy.ui.minetab;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;

import com.base.BaseTitleActivity;
import com.zalveren.hz.happy88.R;

import happy.util.LogUtil;

public class AboutActivity extends BaseTitleActivity {
    /**
     * Static so the fragment and its update check can read them without a reference to this
     * activity. They keep their defaults, 0 and null, if the package lookup fails.
     */
    public static int appVersionCode;
    public static String appVersionName;
    private static final String TAG = "AboutActivity";
    private Fragment contentFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "onCreate");

        try {
            // The version is read before the fragment is added, because the fragment's view setup
            // reads appVersionName.
            appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll().build());

        setContentView(R.layout.content_frame);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, which is then kept rather than replaced.
        if (savedInstanceState == null) {
            contentFragment = createFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, contentFragment).commit();
        }
    }


    private Fragment createFragment() {
        return new AboutFragment();
    }


}
