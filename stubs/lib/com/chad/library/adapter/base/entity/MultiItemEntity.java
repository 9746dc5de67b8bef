// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library), which no Maven registry serves:
// an item that tells BaseMultiItemQuickAdapter which layout (view type) it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
