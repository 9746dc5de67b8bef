/*
 * Two lazily created singleton loops, each of which starts its own thread when created and
 * repeatedly calls render() on every registered Renderable. The default loop runs a RenderThread
 * at priority -4; the alternate runs a ForeverRenderThread at priority -2 with one tick per
 * second. Listeners are added and removed while holding the loop's monitor.
 */
package net.ixvevel;

import java.util.Vector;

public class RenderLoop {
    private static RenderLoop defaultLoop;
    private static RenderLoop altLoop;
    int priority;
    int intervalMs = 20;
    private Thread thread;

    private RenderLoop(int thread_priority) {
        priority = thread_priority;
        // The field's initial 20 is treated as a rate here: 1000 / 20 = 50, so the default loop
        // sleeps 50 ms between ticks.
        intervalMs = Math.round(1000 / intervalMs);
        thread = new RenderThread(this);
        thread.start();
    }

    private RenderLoop(int thread_priority, float fps) {
        priority = thread_priority;
        // An fps of 1 gives a 1000 ms interval.
        intervalMs = Math.round(1000 / fps);
        thread = new ForeverRenderThread(this);
        thread.start();
    }

    public static RenderLoop getDefault() {
        if (defaultLoop==null) {
            defaultLoop = new RenderLoop(-4);
        }
        return defaultLoop;
    }

    public static RenderLoop getAlt() {
        if (altLoop==null) {
             altLoop = new RenderLoop(-2, 1f);
        }
        return altLoop;
    }

    final void notifyListeners() {
        if ( this == null || listeners == null ) {
            return;
        }

        // The default loop walks a copy of the list without holding its lock. Other loops hold the Vector's own
        // lock for the whole pass, which also delays add and remove calls until the pass ends.
        if (defaultLoop==this) {
            Object[] snapshot = listeners.toArray();
            for (int i=0; i<snapshot.length; ++i) {
                ((Renderable)snapshot[i]).render();
            }
        }
        else {
            synchronized (listeners) {
                for (int i=0; i<listeners.size(); ++i) {
                    ((Renderable)listeners.get(i)).render();
                }
            }
        }
    
    }

    /**
     * Instance initializers run before the constructor body, so this list exists before the thread
     * starts calling notifyListeners.
     */
    private Vector listeners = new Vector();
    public synchronized void addListener(Renderable listener) {
        listeners.add(listener);
    }
    public synchronized void removeListener(Renderable listener) {
        listeners.remove(listener);
    }
}
