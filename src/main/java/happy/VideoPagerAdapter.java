/*
 * The mic-seat pages of the chat room's video pager: the room inflates one page per seat and the
 * pager cycles through them without end (position modulo the number of pages), which is why the
 * room starts it at item 130 and reduces every position modulo the page count.
 */
package happy;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class VideoPagerAdapter extends PagerAdapter {
	final ChatRoom room;
	private final Context context;
	private final List pages;

	VideoPagerAdapter(ChatRoom room, Context context, List pages) {
		this.room = room;
		this.context = context;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.isEmpty() ? 0 : Integer.MAX_VALUE / 2;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pages.get(position % pages.size());
		if (page.getParent() != null) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View page = (View) object;
		if (page.getParent() == container) {
			container.removeView(page);
		}
	}
}
