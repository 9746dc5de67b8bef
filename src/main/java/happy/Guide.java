/*
 * Welcome guide with three swipeable pages, each inflated from its own layout, and a row of dots
 * that marks the current page. initPager builds the page list, which must exist before initDots
 * sizes the dot array from it. Page changes reach selectDot through onPageSelected. A disabled dot
 * marks the current page, and enabled dots mark the others.
 */
package happy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalveren.hz.happy88.R;

import happy.view.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide 欢迎页引导页
 */
public class Guide extends Activity implements ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private GuidePagerAdapter pageAdapter;

	/**
	 * Its size sets the number of dots and the valid page range in selectDot.
	 */
	private List<View> pageViews;

	/**
	 * One dot per page, taken from the children of the ll layout.
	 */
	private ImageView[] dots;
	// 当前页
	private int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		initPager();
		initDots();
	}

	private void initPager() {

		LayoutInflater inflater = LayoutInflater.from(this);
		pageViews = new ArrayList();
		pageViews.add(inflater.inflate(R.layout.start_guide_1, null));
		pageViews.add(inflater.inflate(R.layout.start_guide_2, null));
		pageViews.add(inflater.inflate(R.layout.start_guide_3, null));

		pageAdapter = new GuidePagerAdapter((ArrayList) pageViews,this);

		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(pageAdapter);
		pager.setOnPageChangeListener(this);
	}

	private void initDots() {
		LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.ll);
		// The ll container must hold at least as many ImageView children as there are pages, in
		// page order; dot i is child i.
		dots = new ImageView[pageViews.size()];

		for (int i = 0; i < pageViews.size(); i++) {
			dots[i] = (ImageView) dotsLayout.getChildAt(i);
			dots[i].setEnabled(true);
		}

		currentPage = 0;
		// Page 0 starts as the current page, so its dot starts disabled.
		dots[currentPage].setEnabled(false);
	}

	/**
	 * 选择点
	 */
	private void selectDot(int position) {
		// Out-of-range or unchanged positions are ignored. For example, moving from page 0 to 2
		// disables dots[2], re-enables dots[0] and sets currentPage to 2.
		if (position < 0 || position > pageViews.size() - 1
				|| currentPage == position) {
			return;
		}
		dots[position].setEnabled(false);
		dots[currentPage].setEnabled(true);

		currentPage = position;
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}


	@Override
	public void onPageSelected(int position) {
		selectDot(position);
	}

}
