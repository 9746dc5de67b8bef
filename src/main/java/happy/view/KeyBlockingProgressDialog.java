/*
 * Progress dialog that ignores key-down events while it is visible, and holds the LoadingDialog it
 * belongs to.
 */
package happy.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 显示时屏蔽按键的进度对话框。<br>
 * 
 */
class KeyBlockingProgressDialog extends ProgressDialog {
    final LoadingDialog owner;

    KeyBlockingProgressDialog(LoadingDialog loadingDialog, Context context) {
        super(context);
        owner = loadingDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 显示时屏蔽按键
        if (isShowing()) {
            // Returning false here skips the superclass handler, so Dialog's default key handling
            // never runs while the dialog is shown.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
