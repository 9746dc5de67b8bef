/*
 * Builds the plain dialogs of the old main screen: no title, a transparent window, the given view
 * as content, closed by a tap outside.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

public class DialogFactory {

	public static Dialog createDialog(Context context, View content) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.setCanceledOnTouchOutside(true);
		if (dialog.getWindow() != null) {
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}
		return dialog;
	}

	/** Shows the dialog with its window sized width x height (pixels or a LayoutParams constant). */
	public static void setDialogSize(Dialog dialog, int width, int height) {
		dialog.show();
		dialog.getWindow().setLayout(width, height);
	}
}
