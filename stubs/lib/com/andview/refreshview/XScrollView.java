// Stand-in for XRefreshView (com.andview.refreshview, huxq17), which no Maven registry serves:
// a ScrollView that tells whether it is scrolled to its top.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isTop() {
        return getScrollY() <= 0;
    }
}
