/*
 * Supplies a ViewPager with a fixed list of views that repeats without end. The pager is told the
 * count is huge, and each page position is mapped back to a list entry by its remainder. The
 * returned view itself serves as the page key, which is why isViewFromObject compares by identity.
 */
package happy;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class BannerPagerAdapter extends PagerAdapter {
    final ChatRoom chatRoom;

    public BannerPagerAdapter(ChatRoom room, Context con, List<View> img) {
        super();
        chatRoom = room;
        this.items = img;
        this.context = con;
        count = items.size() + 1;
    }

    private List<View> items;
    Context context;
    int count;

    public void destroyItem(View container, int position, Object object) {
    }

    public void finishUpdate(View container) {
    }

    // Effectively endless paging; positions wrap around the item list
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Position 7 with three views maps to index 1, and an empty list makes the remainder throw. If
     * adding to the pager fails, the error is swallowed and the view is still returned.
     */
    public Object instantiateItem(View v, int position) {
        try {
            ViewPager pViewPager = ((ViewPager) v);
            pViewPager.addView(items.get(position % items.size()), 0);
        } catch (Exception e) {
        }
        return items.get(position % items.size());
    }

    public boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }

    public void restoreState(Parcelable parcel, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void startUpdate(View v) {
    }

}
