/*
 * Thread for the default loop. It sets the loop's priority and waits 500 ms once, then calls
 * notifyListeners and sleeps intervalMs in an endless loop. An interrupt ends the thread.
 */
package net.ixvevel;

import android.os.Process;

class RenderThread extends Thread {
    final RenderLoop owner;

    RenderThread(RenderLoop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Process.setThreadPriority(owner.priority);
        try {
            Thread.sleep(500);
            while (true) {
                owner.notifyListeners();
                Thread.sleep(owner.intervalMs);
            }
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
