/*
 * A pull-to-refresh list. setupContentView creates a ListView as contentView and routes its scroll
 * events to this view. canPullDown and canLoadMore use isAtTop and isAtBottom to detect the list's
 * ends, and the remaining methods forward header, footer, divider, empty-view and selection
 * settings to the ListView when it exists.
 */
package com.zalveren.hz.happy88.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class RefreshListView extends RefreshAdapterView
{
  public RefreshListView(Context context)
  {
    this(context, null);
  }

  public RefreshListView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public RefreshListView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public void setDividerDrawable(Drawable background, int height)
  {
    if (this.contentView != null)
    {
      ((ListView)this.contentView).setDivider(background);
      ((ListView)this.contentView).setDividerHeight(height);
    }
  }

  public void addHeader(View headerView) {
    if (this.contentView != null)
      ((ListView)this.contentView).addHeaderView(headerView);
  }

  @Override
  protected boolean canPullDown() {
    // Pull-down requires item 0 showing, this view's scroll offset within the header height, and
    // the first child flush at the top.
    return (((ListView)this.contentView).getFirstVisiblePosition() == 0) && (getScrollY() <= this.headerView.getMeasuredHeight()) && (isAtTop());
  }

  public void addFooter(View view)
  {
    if (this.contentView != null)
      ((ListView)this.contentView).addFooterView(view);
  }

  public boolean isAtTop()
  {
    boolean isAtBottom = false;
    // With items present, only position 0 whose top is exactly 0 counts as the top.
    if (((ListView)this.contentView).getCount() > 0)
    {
      if (((ListView)this.contentView).getFirstVisiblePosition() != 0)
        return false;
      View childView = ((ListView)this.contentView).getChildAt(0);
      isAtBottom = false;
      if (childView != null)
        isAtBottom = childView.getTop() == 0;

      return isAtBottom;
    }
    // An empty list reports true whenever its first visible position is 0, so it can still be
    // pulled to refresh.
    isAtBottom = false;
    if (((ListView)this.contentView).getFirstVisiblePosition() == 0) {
    	isAtBottom = true;
    }
    return isAtBottom;
  }

  public void removeFooter(View view)
  {
    if (this.contentView != null)
      ((ListView)this.contentView).removeFooterView(view);
  }

  public boolean isAtBottom()
  {
    boolean isAtBottom = false;
    isAtBottom = false;
    // The last visible position must equal the adapter's last index, for example 9 for ten items.
    if ((((ListView)this.contentView).getCount() > 0) && (((ListView)this.contentView).getLastVisiblePosition() == ((ListView)this.contentView).getAdapter().getCount() - 1)) {
      // Visible children are indexed from the first visible position. For example, first 3 and
      // last 9 select child 6.
      View bottomChildView = ((ListView)this.contentView).getChildAt(((ListView)this.contentView).getLastVisiblePosition() - ((ListView)this.contentView).getFirstVisiblePosition());
      // The last child must end within the list height, so a partly cut-off final row does not
      // count.
      isAtBottom = (bottomChildView != null) && (((ListView)this.contentView).getHeight() >= bottomChildView.getBottom());
    }
    return isAtBottom;
  }

  @Override
  protected boolean canLoadMore()
  {
	  // Load-more fires only with an adapter of at least two items whose last item is fully
	  // visible.
	  return (this.contentView != null) && (((ListView)this.contentView).getAdapter() != null) && (((ListView)this.contentView).getAdapter().getCount() >= 2) && (isAtBottom());
  }

  public void setEmpty(View view)
  {
    // ListView shows this view in place of the list while its adapter is empty.
    if (this.contentView != null)
      ((ListView)this.contentView).setEmptyView(view);
  }

  public void setFooterDividersEnabled(boolean isEnable)
  {
    if (this.contentView != null)
      ((ListView)this.contentView).setFooterDividersEnabled(isEnable);
  }

  public void setHeadDividersEnabled(boolean isEnable)
  {
    if (this.contentView != null)
    {
      ((ListView)this.contentView).setHeaderDividersEnabled(isEnable);
    }
  }

  public void setSelection(int position)
  {
    if (this.contentView != null)
      ((ListView)this.contentView).setSelection(position);
  }
  @Override
  protected void setupContentView(Context context) {
	  // The ListView is built here, so every helper above checks contentView for null before this
	  // has run.
	  contentView = new ListView(context);
	  ((ListView)this.contentView).setOnScrollListener(this);
	  ((ListView)this.contentView).setVerticalScrollBarEnabled(false);
  }
}
