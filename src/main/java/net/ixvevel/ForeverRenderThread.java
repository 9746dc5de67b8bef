/*
 * Works like RenderThread, except the 500 ms wait happens on every pass and an interrupt is caught
 * inside the loop, so the thread never stops. Each cycle lasts 500 ms plus intervalMs, about 1.5 s
 * for the alternate loop.
 */
package net.ixvevel;

import android.os.Process;

class ForeverRenderThread extends Thread {
    final RenderLoop owner;

    ForeverRenderThread(RenderLoop owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Process.setThreadPriority(owner.priority);
        while (true) {
            try {
                Thread.sleep(500);
                owner.notifyListeners();
                Thread.sleep(owner.intervalMs);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
