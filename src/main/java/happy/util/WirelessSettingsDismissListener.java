/*
 * Dialog button handler that opens the system wireless settings through the stored context and
 * then dismisses the dialog.
 */
package happy.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsDismissListener implements DialogInterface.OnClickListener {
	final Context context;

	WirelessSettingsDismissListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 转到系统无线网络设置界面
		Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(intent);
		// The dialog is dismissed after the settings activity is launched, so it is gone when the
		// user returns.
		dialog.dismiss();
	}
}
