/*
 * Click handler for an exit prompt: whichever button is pressed, it dismisses the dialog and ends
 * the whole process.
 */
package happy;

import android.content.DialogInterface;

//退出提示窗口
class ExitDialogListener implements DialogInterface.OnClickListener {
	ExitDialogListener(Start start) {
		super();
		this.start = start;
	}
	
	final Start start;

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		System.exit(0);// 退出游戏
	}
}
