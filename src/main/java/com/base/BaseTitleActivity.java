package com.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.zalveren.hz.happy88.R;

import happy.util.ViewUtils;
import happy.view.TitleBar;

/**
 * BaseTitleActivity
 * A Activity with a title bar
 * 默认TitleBar左按钮点击时调用onTitleBack()，如果不想使用默认事件需要设
 * 置左按钮点击后的监听事件
 * 属性：可以设置标题文本
 * 方法：左按钮点击监听事件
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected TitleBar titleBar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTitleBar();
    }

    protected void initTitleBar() {
        FrameLayout titleView = findViewById(R.id.title_layout);
        if (titleView != null) {
            titleBar = new TitleBar(titleView, "", true);
            //default left button click listener,subclass can override onTitleBack() or set another listener
            titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseTitleActivity.this.onTitleBack();
                }
            });
        }
    }

    /**
     * The default action of the title bar's left button: back.
     */
    public void onTitleBack() {
        onBackPressed();
    }

    /**
     * To set the title text of the titleBar
     *
     * @param title title
     */
    public void setTitleBarText(String title) {
        if (titleBar != null) {
            title = (title == null || TextUtils.isEmpty(title)) ? "" : title;
            titleBar.getTitleView().setText(title);
        }
    }

    /**
     * To set a click listener for the leftButton, replacing the default one
     * Attention: a null listener is ignored
     *
     * @param listener onclick listener
     */
    public void setTitleClickListener(View.OnClickListener listener) {
        if (listener != null && titleBar != null) {
            titleBar.getLeftButton().setOnClickListener(listener);
        }
    }

    /**
     * To set a click listener for the rightButton, needs a String/Integer value for the rightButton to display
     * Attention: if value is String 'null',it will decide as a String,not a Integer
     * Attention:if param value' type is not String/Integer,right button text will not be changed
     *
     * @param listener onClick listener
     * @param value    the content displays in the right button ,just a String or Integer
     */
    public void setRightButton(View.OnClickListener listener, Object value) {
        if (titleBar != null) {
            ViewUtils.setVisibleOrGone(titleBar.getRightButton(), listener != null);
            titleBar.getRightButton().setOnClickListener(listener);
            if (value instanceof String) {
                titleBar.getRightButton().setText((String) value);
            } else if (value instanceof Integer) {
                titleBar.getRightButton().setText((Integer) value);
            }
        }
    }

    /**
     * To set a click listener for the rightButton
     *
     * @param listener onClick listener
     */
    public void setRightButtonListener(View.OnClickListener listener) {
        if (titleBar != null) {
            ViewUtils.setVisibleOrGone(titleBar.getRightButton(), listener != null);
            titleBar.getRightButton().setOnClickListener(listener);
        }
    }
}
