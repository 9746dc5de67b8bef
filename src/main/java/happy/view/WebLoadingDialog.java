/*
 * Wraps a ProgressDialog showing a given or default message, skips the dialog's own key handling
 * while visible, and ignores any exception from show and dismiss.
 */
package happy.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public class WebLoadingDialog {
	public ProgressDialog dialog;
	private final String message = "正在发送中,请稍候...";

	public WebLoadingDialog(Context context, String msgString) {
		super();
		dialog = new ProgressDialog(context) {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				// While shown, returning false skips the dialog's default key handling.
				if (this.isShowing()) {
					return false;
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		};
		dialog.setCancelable(true);
		// A null message falls back to the default text.
		if (msgString == null) {
			dialog.setMessage(message);
		} else {
			dialog.setMessage(msgString);
		}
	}

	public WebLoadingDialog(Context context) {
		this(context, null);
	}
	public void show() {
		// Any exception from show is ignored, so the dialog may silently not appear.
		try {
			dialog.show();
		} catch (Exception e) {
			return;
		}

	}
	public void dismiss() {
		try {
			if (dialog!= null) {
				dialog.dismiss();
				dialog.cancel();
			}
		} catch (Exception e) {
		}
	}
	
}
