/*
 * Content of the help screen: a title bar whose back button closes the screen
 * (HelpCloseClickListener) and the app's name and version.
 */
package happy;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HelpFragment extends Fragment {
	HelpActivity activity;

	public HelpFragment() {
	}

	public HelpFragment(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getActivity() instanceof HelpActivity) {
			activity = (HelpActivity) getActivity();
		}
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleBar = new LinearLayout(activity);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		Button back = new Button(activity);
		back.setText("返回");
		back.setOnClickListener(new HelpCloseClickListener(this));
		TextView title = new TextView(activity);
		title.setText("帮助");
		titleBar.addView(back);
		titleBar.addView(title);
		root.addView(titleBar);
		TextView version = new TextView(activity);
		String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
		try {
			name += " V" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// the version line stays without a number
		}
		version.setText(name);
		root.addView(version);
		return root;
	}
}
