/*
 * Fragment base that adds an optional title bar and a reusable progress dialog. The title bar is
 * built after the view is created, but only if the layout has a title_layout container. Without
 * that container, titleBar stays null and the title setters do nothing. The dialog is created on
 * the first showLoading, reused afterwards, and dismissed in onDestroy.
 */
package com.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.zalveren.hz.happy88.R;

import happy.view.TitleBar;

/**
 * BaseTitleFragment
 * A Fragment with a title bar
 * --------------------------------------------------------------------------------------------
 * 属性：1.设置文本标题
 * 方法：1.初始化ProgressDialog、显示ProgressDialog、隐藏ProgressDialog
 */
public abstract class BaseTitleFragment extends BaseHallFragment {

    protected ProgressDialog progressDialog;

    protected TitleBar titleBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
    }

    protected void initTitleBar() {
        FrameLayout titleView = rootView.findViewById(R.id.title_layout);
        if (titleView != null) {
            titleBar = new TitleBar(titleView, "", true);
            // The left button is hidden but still takes space; setTitleClickListener attaches a
            // listener without making it visible.
            titleBar.getLeftButton().setVisibility(View.INVISIBLE);
        }
    }

    public void initProgressDialog(String title, String message) {
        progressDialog = new ProgressDialog(context);
        // Touching outside or pressing back dismisses it, so callers cannot assume it is still
        // showing.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
    }

    public void showDefaultLoading() {
        showLoading("", getString(R.string.pull_loading));
    }

    public void showLoading(String title, String message) {
        // Later calls only replace the title and message; the isShowing check keeps show from
        // being called on a dialog that is already visible.
        if (progressDialog == null) {
            initProgressDialog(title, message);
        } else {
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * To set a title name for the titleBar
     *
     * @param title title name
     */
    public void setTitle(String title) {
        if (titleBar != null) {
            title = (title == null || TextUtils.isEmpty(title)) ? "" : title;
            titleBar.getTitleView().setText(title);
        }
    }

    /**
     * 设置左按钮点击事件
     *
     * @param listener 监听事件
     */
    public void setTitleClickListener(View.OnClickListener listener) {
        if (listener != null && titleBar != null) {
            titleBar.getLeftButton().setOnClickListener(listener);
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so no dialog window stays open after the fragment is
        // gone.
        dismissLoading();
        super.onDestroy();
    }
}
