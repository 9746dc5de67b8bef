/*
 * The dialog shown when a liveness run ends without success: a title, a tip and two buttons,
 * back (leave the check) and retry (run it again).
 */
package cn.welvarex.liveness.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResultDialog {
    private final Activity activity;
    private Dialog dialog;
    private TextView titleView;
    private TextView tipView;
    private Button backButton;
    private Button retryButton;

    public ResultDialog(Activity activity) {
        this.activity = activity;
    }

    public ResultDialog create() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(activity);
        tipView = new TextView(activity);
        root.addView(titleView);
        root.addView(tipView);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        backButton = new Button(activity);
        backButton.setText("返回");
        retryButton = new Button(activity);
        retryButton.setText("重试");
        buttons.addView(backButton);
        buttons.addView(retryButton);
        root.addView(buttons);
        dialog.setContentView(root);
        return this;
    }

    public ResultDialog setOnBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
        return this;
    }

    public ResultDialog setOnRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
        return this;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(tip == null ? View.GONE : View.VISIBLE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
