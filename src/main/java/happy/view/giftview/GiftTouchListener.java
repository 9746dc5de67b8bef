package happy.view.giftview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A {@link RecyclerView.OnItemTouchListener} that you can use to get easy item click and
 * long click listeners on your {@link android.support.v7.widget.RecyclerView} without having to implement such listeners
 * for each of your ViewHolders.
 * <p>
 * <p>To implement an {@link ItemTouchCallback} in your Activities or Fragments:</p>
 * <pre class="prettyprint">
 * mRecyclerView.addOnItemTouchListener(
 *      new GiftTouchListener(context, recyclerView, new ItemTouchCallback() {
 *         &#64;Override public void onItemClick(View view, int position) {
 *             // ...
 *         }
 *
 *         &#64;Override public void onItemLongClick(View view, int position) {
 *             // ...
 *         }
 *     })
 * );
 * </pre>
 *
 */

public class GiftTouchListener implements RecyclerView.OnItemTouchListener{
    private ItemTouchCallback listener;
    private GestureDetector gestureDetector;

    public GiftTouchListener(Context context, final RecyclerView recyclerView, ItemTouchCallback listener){
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e){
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && GiftTouchListener.this.listener != null) {
                    GiftTouchListener.this.listener.onItemClick(child, recyclerView.getChildLayoutPosition(child));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && GiftTouchListener.this.listener != null) {
                    GiftTouchListener.this.listener.onItemLongClick(child, recyclerView.getChildLayoutPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ItemTouchCallback {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }
}
