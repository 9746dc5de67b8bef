/*
 * Timer task run after a volume-down key press. It copies the current level of stream 3 into
 * volumeSeekBar.
 */
package happy;

import java.util.TimerTask;

import happy.util.LogUtil;

class VolumeDropTask extends TimerTask {

	
	VolumeDropTask(ChatRoom chatRoom) {
		super();
		this.chatRoom = chatRoom;
	}
	
	@Override
	public void run() {
		int currentVolume = chatRoom.audioManager.getStreamVolume(3);
		LogUtil.info("ChatRoom", "KEYCODE_VOLUME_DOWN isAudioOpen,currentVolume: "+ ChatRoom.isAudioOpen + ","+currentVolume);
		chatRoom.volumeSeekBar.setProgress(currentVolume);
		// Audio is switched off only once, when it was on, the level is at or below MIN_VOLUME,
		// and applicationHasStarted is false. The cleared isAudioOpen flag keeps later runs from
		// cancelling again.
		if (ChatRoom.isAudioOpen && currentVolume <= ChatRoom.MIN_VOLUME && !ChatRoom.applicationHasStarted) {
			ChatRoom.isAudioOpen = false;
			chatRoom.cancelAllAudio();
		}
	}
	final ChatRoom chatRoom;
}
