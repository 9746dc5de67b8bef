// Stand-in for the project's XRefreshView header (com.andview.refreshview.XRefreshWbpViewHeader),
// shipped with XRefreshView, which no Maven registry serves: a spinner and a line of text that
// follow the pull-to-refresh state.
package com.andview.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XRefreshWbpViewHeader extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView hintText;

    public XRefreshWbpViewHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int height = (int) (60 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        hintText = new TextView(context);
        hintText.setPadding(height / 6, 0, 0, 0);
        addView(hintText);
        onStateNormal();
    }

    void onStateNormal() {
        progressBar.setVisibility(GONE);
        hintText.setText("下拉刷新");
    }

    void onStateReady() {
        progressBar.setVisibility(GONE);
        hintText.setText("松开刷新");
    }

    void onStateRefreshing() {
        progressBar.setVisibility(VISIBLE);
        hintText.setText("正在刷新...");
    }

    void onStateFinish() {
        progressBar.setVisibility(GONE);
        hintText.setText("刷新完成");
    }
}
