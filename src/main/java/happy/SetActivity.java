/*
 * Hosts a SetFragment in the fragmentContainer view and reports resume and pause to analytics. The
 * fragment is created and added only when there is no saved state. After recreation the
 * FragmentManager restores the fragment, and the fragment field stays null.
 */
package happy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import happy.application.AppStatus;
import happy.util.LogUtil;

@SuppressLint("ValidFragment")
public class SetActivity extends FragmentActivity{
	
	

	private Fragment fragment;
	
	private Fragment createFragment() {
		// The fragment gets this activity through its constructor, which is why ValidFragment lint
		// is suppressed on the class.
		return new SetFragment(this);
	}
	
	/**
	 * Finishes the cached room activity and clears the reference so it is not finished twice.
	 */
	final void closeChatRoom() {
		if (AppStatus.roomActivity != null) {
			AppStatus.roomActivity.finish();
			AppStatus.roomActivity = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info("SetActivity", "onCreate");
		
		setContentView(R.layout.set_activity);
		if (savedInstanceState == null) {
			// Add the fragment on initial activity setup
			fragment = createFragment();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragmentContainer, fragment).commit();
		}
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	
}
