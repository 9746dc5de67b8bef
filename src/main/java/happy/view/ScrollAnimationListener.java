/*
 * When a slide animation ends on row 0 and the adapter's container is a ListView, scrolls the list
 * down by the row's bottom over the same duration. The scroll happens only when the row is
 * entirely off screen or when its visible bottom meets the list's visible bottom, so a row that is
 * fully inside the list is left where it is.
 */
package happy.view;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

class ScrollAnimationListener implements Animation.AnimationListener {
	
	final DebateAdapter adapter;
	final int position;
	final View view;
	
	ScrollAnimationListener(DebateAdapter adapter,int position, View view) {
		this.adapter = adapter;
		this.position = position;
		this.view = view;
    }

	@Override
    public void onAnimationEnd(Animation animation) {
		if (position == 0 && adapter.container instanceof ListView) {
			ListView listView = (ListView) adapter.container;
			int offStart = view.getBottom();
			
			Rect rect = new Rect();
			boolean globalVisibleViewRect=view.getGlobalVisibleRect(rect);
			Rect listRect = new Rect();
			listView.getGlobalVisibleRect(listRect);
			
			if (!globalVisibleViewRect) 
				listView.smoothScrollBy(offStart , adapter.getAnimDuration());
			else if (listRect.bottom == rect.bottom) 
				listView.smoothScrollBy(offStart , adapter.getAnimDuration());
			
        }
    }

	@Override
    public void onAnimationRepeat(Animation animation) {
	    
    }

	@Override
    public void onAnimationStart(Animation animation) {
	    
    }
	
}
