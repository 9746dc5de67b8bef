/*
 * Bottom dialog that shows a title and a row of equal-width icon-label items added at runtime.
 * setupDialog finds the title and container views and prepares one set of weighted layout params.
 * addItem builds each item from those params, and a click dismisses the dialog before reporting
 * the item's view id to the listener. setTitle and addItem do nothing until setupDialog has run
 * inside onCreateDialog, because both check for the views it sets.
 */
package com.base.dialog;

import android.app.Dialog;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.util.EmptyUtils;
import happy.util.ViewUtils;

/**
 * 底部竖线下面放置条目的Dialog
 *
 */

public class BottomItemDialogFragment extends CustomDialogFragment {

    private TextView titleView;
    private LinearLayout container;
    private OnItemClickListener itemClickListener;
    private LinearLayout.LayoutParams itemParams;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_bottom_item;
    }

    @Override
    protected void setupDialog(Dialog dialog) {
        container = dialog.findViewById(R.id.view_container);
        titleView = dialog.findViewById(R.id.tv_title);

        // Width 0 with weight 1 makes every item share a horizontal container equally; for
        // example, three items each get a third of the width.
        itemParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;
    }

    public void setTitle(String title) {
        // A null or empty title leaves the layout's existing text in place.
        if (titleView != null && EmptyUtils.isNotEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void addItem(@IdRes int id, String label, Object icon) {
        addItem(id, label, icon, true);
    }

    /**
     * 添加条目
     */
    public void addItem(@IdRes int id, String label, Object icon, boolean clickable) {
        if (container == null) return;
        final LinearLayout item = ViewUtils.createIconLabel(activity, itemParams, label, icon);
        item.setId(id);
        item.setLayoutParams(itemParams);
        item.setGravity(Gravity.CENTER);

        if (clickable) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs first, so the listener is called while the dialog is already
                    // closing; the value reported is the view id set from addItem's id argument,
                    // not an index.
                    dismiss();
                    if (itemClickListener != null) itemClickListener.onItemClick(item.getId());
                }
            });
        }

        container.addView(item);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
