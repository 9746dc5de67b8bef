/*
 * Closes the first-run room guide.
 */
package happy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import happy.application.AppStatus;

class GuideDismissClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		chatRoom.guidePanel.setVisibility(View.GONE);
		chatRoom.backButton.setBackgroundDrawable(null);
		PackageManager pkgManager = chatRoom.getPackageManager();
		PackageInfo packInfo = null;
		try {
			// Stores the installed versionCode under "ShowRoomGuide" in private preferences, so
			// the guide's state is tied to this app version. commit writes synchronously.
			packInfo = pkgManager.getPackageInfo(chatRoom.getPackageName(),0);
			SharedPreferences setting = chatRoom.getSharedPreferences("happy88Properties", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			editor.putInt("ShowRoomGuide", packInfo.versionCode);
			editor.commit();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// This is set even if the package lookup failed, so the guide stays hidden for this
		// process.
		AppStatus.roomGuideShown = true;
	}

	GuideDismissClickListener(ChatRoom chatRoom) {
		this.chatRoom = chatRoom;
	}
	final ChatRoom chatRoom;
}
