/*
 * Wraps an existing title-bar layout. It looks up the centre title, left image button and right
 * text button once, sets the title text and left-button visibility, and exposes the views through
 * getters.
 */
package happy.view;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

public class TitleBar {
    private FrameLayout rootLayout;
    private TextView titleView;
    private AppCompatImageView leftButton;
    private AppCompatTextView rightButton;

    public TitleBar(FrameLayout rootLayout, String title, boolean showLeft) {
        this.rootLayout = rootLayout;
        initViews(title, showLeft);
    }
    
    private void initViews(String title, boolean showLeft) {
        // With a null root every view stays null, so callers of the getters must handle null.
        if (rootLayout != null) {
            titleView = (TextView) rootLayout.findViewById(R.id.title_center_text);
            leftButton = (AppCompatImageView) rootLayout.findViewById(R.id.title_left_btn);
            rightButton = (AppCompatTextView) rootLayout.findViewById(R.id.title_right_btn);

            // A null or empty title keeps the layout's text. showLeft false leaves the left button
            // as the layout defines it rather than hiding it.
            if (title != null && !"".equals(title)) {
                titleView.setText(title);
            }
            if (showLeft) {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public AppCompatImageView getLeftButton() {
        return leftButton;
    }

    public AppCompatTextView getRightButton() {
        return rightButton;
    }

    public View getRootView() {
        return rootLayout;
    }
}
