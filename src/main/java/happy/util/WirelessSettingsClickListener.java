/*
 * Dialog button handler that opens the system wireless settings screen through the context given
 * at construction. Unlike WirelessSettingsDismissListener, it does not dismiss the dialog itself.
 */
package happy.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
	final Context context;

	WirelessSettingsClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 转到系统无线网络设置界面
		Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		context.startActivity(intent);
	}
}
