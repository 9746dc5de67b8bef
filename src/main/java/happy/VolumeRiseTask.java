/*
 * Timer task run after a volume-up key press. It copies the current level of stream 3 into
 * volumeSeekBar.
 */
package happy;

import java.util.TimerTask;

import happy.util.LogUtil;

class VolumeRiseTask extends TimerTask {

	
	VolumeRiseTask(ChatRoom chatRoom) {
		super();
		this.chatRoom = chatRoom;
	}
	
	@Override
	public void run() {
		int currentVolume = chatRoom.audioManager.getStreamVolume(3);
		LogUtil.info("ChatRoom", "KEYCODE_VOLUME_UP isAudioOpen,currentVolume: "+ ChatRoom.isAudioOpen + "," + currentVolume);
		
		chatRoom.volumeSeekBar.setProgress(currentVolume);
		// This mirrors the volume-down task: audio that is off is switched back on above
		// MIN_VOLUME. It reconnects to the anchor whose id is parsed from currentMicId, so that
		// field must hold a decimal number.
		if (!ChatRoom.isAudioOpen && currentVolume > ChatRoom.MIN_VOLUME && !ChatRoom.applicationHasStarted) {
			ChatRoom.isAudioOpen = true;
			chatRoom.switchAnchor(Integer.parseInt(chatRoom.currentMicId));
		}
	}
	final ChatRoom chatRoom;
}
