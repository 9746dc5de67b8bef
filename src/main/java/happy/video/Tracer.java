package happy.video;

import happy.util.LogUtil;

/**
 * Frame-rate trace of the render loop: trace() counts a drawn frame and logs the rate once a
 * second; reset() starts counting again (the renderer calls it when it pauses).
 */
public class Tracer {
    private static long start;
    private static int frames;

    public static synchronized void trace(String tag) {
        long now = System.currentTimeMillis();
        if (start == 0) {
            start = now;
        }
        frames++;
        if (now - start >= 1000) {
            LogUtil.d(tag, "fps " + (frames * 1000 / (now - start)));
            start = now;
            frames = 0;
        }
    }

    public static synchronized void reset() {
        start = 0;
        frames = 0;
    }
}
