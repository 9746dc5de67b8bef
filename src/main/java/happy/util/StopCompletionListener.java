/*
 * Completion listener for single mode: when a clip ends it resets row loadPosition with message 4
 * and arg2 -1. If waitingForChat was set, it clears the flag and sends 1205 so the chat pairing
 * closes. It never starts another clip.
 */
package happy.util;

import android.media.MediaPlayer;

class StopCompletionListener implements MediaPlayer.OnCompletionListener {
    final PlayVoiceManager manager;

    StopCompletionListener(PlayVoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            manager.uiHandler.sendMessage(manager.uiHandler.obtainMessage(
                    4, manager.loadPosition, -1, 0));

            if (manager.waitingForChat) {
                manager.waitingForChat = false;
                manager.uiHandler.sendMessage(manager.uiHandler.obtainMessage(1205));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
