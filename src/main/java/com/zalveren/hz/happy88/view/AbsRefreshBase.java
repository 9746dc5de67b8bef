/*
 * Shared base for the list and grid pull-to-refresh views that exposes the content's adapter. Both
 * accessors cast contentView to AbsListView, so they fail if it is null or of another type.
 */
package com.zalveren.hz.happy88.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public abstract class AbsRefreshBase extends PullRefreshBase {

    public AbsRefreshBase(Context context) {
        this(context, null);
    }

    public AbsRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListAdapter getAdapter() {
        return ((AbsListView) contentView).getAdapter();
    }

    public void setAdapter(ListAdapter adapter) {
        ((AbsListView) contentView).setAdapter(adapter);
    }
}
