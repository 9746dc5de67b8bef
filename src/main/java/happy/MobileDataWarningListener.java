/*
 * On the first click when AppUtils.mode is not 11, warns about mobile data costs and starts video.
 * Separately, if voice recognition is closed, it marks it open and sets its language when avModule
 * exists.
 */
package happy;

import android.view.View;

import happy.util.AppUtils;
import happy.util.LogUtil;

class MobileDataWarningListener implements View.OnClickListener {
	private final ChatRoom room;

	MobileDataWarningListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.mode != 11) {
			if (room.firstLoad) {
				room.firstLoad = false;
				LogUtil.error("ChatRoom", "p1");
				room.showAlert("您正在使用2G或3G网络，本软件将产生一定的流量费用，建议在WIFI环境下使用本软件！");
				room.initVideoShow();
			}
		}
		if (!room.isOpen) {
			room.isOpen = true;
			if (room.avModule != null) {
				room.setVoiceRecgLanguage(true);
			}
		}
	}
}
