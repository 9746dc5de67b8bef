/*
 * Adds adapter access to the refresh base view by casting the inherited contentView to
 * AbsListView. Subclasses must create an AbsListView as contentView before getAdapter or
 * setAdapter is called.
 */
package com.zalveren.hz.happy88.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public abstract class RefreshAdapterView extends RefreshBaseView
{
  public RefreshAdapterView(Context context)
  {
    this(context, null);
  }

  public RefreshAdapterView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public RefreshAdapterView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public ListAdapter getAdapter()
  {
    // Both accessors rely on contentView already being set; unlike the subclass helpers, they do
    // not check it for null first.
    return ((AbsListView)this.contentView).getAdapter();
  }

  public void setAdapter(ListAdapter adapter)
  {
    ((AbsListView)this.contentView).setAdapter(adapter);
  }
}
