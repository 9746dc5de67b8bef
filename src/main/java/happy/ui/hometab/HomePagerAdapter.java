/*
 * Pages a fixed list of ready-made views through a ViewPager. Each page's view is added to the
 * container when the pager needs it and removed when the pager drops it, and the view itself
 * serves as the page's key object.
 */
package happy.ui.hometab;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 适配器
 * 用于管理首页 Tab 页面的加载与显示
 */
public class HomePagerAdapter<T extends View> extends PagerAdapter {

    private List<T> viewItems;

    public HomePagerAdapter(List<T> viewItems) {
        this.viewItems = viewItems;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return viewItems != null ? viewItems.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity comparison is enough to match a
        // page to its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewItems.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inserted at child index 0. The position must be inside the list.
        container.addView(viewItems.get(position), 0);
        return viewItems.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages
        // instead of keeping the current ones.
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }
}
