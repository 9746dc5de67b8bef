/*
 * Completion listener for list mode: when a clip ends it calls playNext, so the list plays on
 * until playCurrent reports the end; exceptions are only printed.
 */
package happy.util;

import android.media.MediaPlayer;

class AutoAdvanceListener implements MediaPlayer.OnCompletionListener {
    final PlayVoiceManager manager;

    AutoAdvanceListener(PlayVoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            manager.playNext();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
