/*
 * Help screen of the old side menu (UserActivity, user_help_layout): hosts HelpFragment in the
 * common fragment container, as AboutActivity hosts AboutFragment.
 */
package happy;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class HelpActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, new HelpFragment(this)).commit();
		}
	}
}
