/*
 * Click handler that asks the guide adapter to launch MainActivity and close the guide activity.
 */
package happy.view;

import android.view.View;

class GuideFinishListener implements View.OnClickListener {
	final GuidePagerAdapter pagerAdapter;

	GuideFinishListener(GuidePagerAdapter pagerAdapter) {
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onClick(View v) {
		pagerAdapter.openMainActivity();
	}
}
