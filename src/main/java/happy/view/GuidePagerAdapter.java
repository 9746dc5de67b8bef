/*
 * Pages a fixed list of prebuilt views in a ViewPager using the older View-container adapter
 * callbacks. Each page is added when it is instantiated and removed when it is destroyed, and the
 * page view itself is the key object. When the last page is built, the skip button found in the
 * pager gets a listener that opens MainActivity and finishes the host activity.
 */
package happy.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zalveren.hz.happy88.R;

import happy.MainActivity;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	private List pages;
	private Activity activity;

	public GuidePagerAdapter(List pages, Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	final void openMainActivity() {
		Intent intent = new Intent(this.activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	public void destroyItem(View view, int index, Object object) {
		((ViewPager) view).removeView((View) pages.get(index));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A null list reports zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(
				((View) pages.get(position)), 0);
		// Only the last page wires the button; that page was just added, so findViewById on the
		// pager can reach the button inside it.
		if (position == pages.size() - 1) {
			((ImageView)container.findViewById(R.id.btn_guide_skip)).setOnClickListener(new GuideFinishListener(this));
		}
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable p1, ClassLoader p2) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View p1) {
	}
}
