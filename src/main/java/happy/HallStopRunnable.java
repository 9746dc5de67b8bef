/*
 * Marks the pull-to-refresh footer complete when run.
 */
package happy;

class HallStopRunnable implements Runnable {
    final HallFragment fragment;

    HallStopRunnable(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.refreshView.onFooterComplete();
    }
}
