package happy.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 显示时屏蔽按键的进度对话框。<br>
 * 
 */
class CancelableProgressDialog extends ProgressDialog {
    final LoadingDialog owner;

    CancelableProgressDialog(LoadingDialog loadingDialog, Context context) {
        super(context);
        owner = loadingDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 显示时屏蔽按键
        if (isShowing()) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
