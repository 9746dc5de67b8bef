// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library), which no Maven registry serves:
// the item-appearance animation an adapter plays when a row is attached.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
