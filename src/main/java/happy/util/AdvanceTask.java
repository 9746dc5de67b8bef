/*
 * Runnable posted with a delay to skip an entry without audio: it calls playNext and prints any
 * exception instead of throwing.
 */
package happy.util;

class AdvanceTask implements Runnable {
    final PlayVoiceManager manager;

    AdvanceTask(PlayVoiceManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.playNext();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
