/*
 * A two-column pull-to-refresh grid. setupContentView builds a GridView as the inherited
 * contentView and registers this view as its scroll listener. The base class then asks canPullDown
 * and canLoadMore, which depend on isAtTop and isAtBottom to tell whether the grid is scrolled
 * fully to its first or last item.
 */
package com.zalveren.hz.happy88.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import happy.util.AppUtils;

public class RefreshGridView extends RefreshAdapterView
{
  private String TAG = "RefreshGridView";

  public RefreshGridView(Context context)
  {
    this(context, null);
  }
  public RefreshGridView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }
  public RefreshGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void smoothScrollTo(int position)
  {
    if(this.contentView != null)
    {
        ((GridView)this.contentView).smoothScrollToPosition(position);
    }
  }

  @Override
  protected boolean canPullDown() {
    // Pull-down is allowed only when item 0 is showing, this view's own scroll offset is no larger
    // than the header's measured height, and the first child sits flush at the top.
    return (((GridView)this.contentView).getFirstVisiblePosition() == 0) && (getScrollY() <= this.headerView.getMeasuredHeight()) && (isAtTop());
  }

  public boolean isAtTop()
  {
    boolean isAtBottom = false;
    // With items present, the first row must be position 0 and its child top must be exactly 0. A
    // partly scrolled first row gives false.
    if (((GridView)this.contentView).getCount() > 0)
    {
      if (((GridView)this.contentView).getFirstVisiblePosition() != 0)
        return false;
      View childView = ((GridView)this.contentView).getChildAt(0);
      isAtBottom = false;
      if (childView != null)
        isAtBottom = childView.getTop() == 0;

      return isAtBottom;
    }
    // An empty grid counts as at the top when its first visible position is 0, so pull-down still
    // works with no data.
    isAtBottom = false;
    if (((GridView)this.contentView).getFirstVisiblePosition() == 0) {
    	isAtBottom = true;
    }
    return isAtBottom;
  }

  public boolean isAtBottom()
  {
    boolean isAtBottom = false;
    isAtBottom = false;
    // The last visible position must be the adapter's last index. For example, with 20 items it
    // must equal 19.
    if ((((GridView)this.contentView).getCount() > 0) && (((GridView)this.contentView).getLastVisiblePosition() == ((GridView)this.contentView).getAdapter().getCount() - 1)) {
      // getChildAt indexes only the visible children, so the offset is last minus first. For
      // example, first 12 and last 19 give child 7.
      View bottomChildView = ((GridView)this.contentView).getChildAt(((GridView)this.contentView).getLastVisiblePosition() - ((GridView)this.contentView).getFirstVisiblePosition());
      // True only when that last child's bottom edge lies within the grid's height, meaning it is
      // fully shown.
      isAtBottom = (bottomChildView != null) && (((GridView)this.contentView).getHeight() >= bottomChildView.getBottom());
    }
	return isAtBottom;
  }

  @Override
  protected boolean canLoadMore()
  {
	  // Load-more needs an adapter with at least two items and the last item fully visible.
	  return (this.contentView != null) && (((GridView)this.contentView).getAdapter() != null) && (((GridView)this.contentView).getAdapter().getCount() >= 2) && (isAtBottom());
  }

  // Approximate scroll offset from the first visible row and its height.
  public int getTopScrollY()
  {
    View topChildView = ((GridView)this.contentView).getChildAt(0);
    int scrollY = 0;
    if (topChildView == null)
    	scrollY = 0;
    else {
      int firstVisiblePosition = ((GridView)this.contentView).getFirstVisiblePosition();
      int top = topChildView.getTop();
      int height = topChildView.getHeight();
      // Each earlier position is counted as one child height. For example, first visible 4, top
      // -30 and height 200 give 30 + 800 = 830.
      scrollY = -top + firstVisiblePosition * height;
    }
    return scrollY;
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
  {
    ((GridView)this.contentView).setOnItemClickListener(listener);
  }
  @SuppressWarnings("deprecation")
@Override
  protected void setupContentView(Context context) {
    // The grid is created here, so contentView is unset until the base class calls this method.
    contentView = new GridView(context);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
    		ViewGroup.LayoutParams.FILL_PARENT, 
    		ViewGroup.LayoutParams.FILL_PARENT);
    ((GridView)this.contentView).setLayoutParams(params);
    ((GridView)this.contentView).setSelector(new ColorDrawable(0));
    ((GridView)this.contentView).setNumColumns(2);
    ((GridView)this.contentView).setHorizontalSpacing(AppUtils.dpToPx(context, 3.0F));
    ((GridView)this.contentView).setVerticalSpacing(AppUtils.dpToPx(context, 2.0F));
    ((GridView)this.contentView).setVerticalScrollBarEnabled(false);
    ((GridView)this.contentView).setOnScrollListener(this);
  }
}
