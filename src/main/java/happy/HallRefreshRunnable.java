/*
 * Reloads the hall areas by calling loadAreas with true, then marks the pull-to-refresh header
 * complete.
 */
package happy;

class HallRefreshRunnable implements Runnable {
    final HallFragment fragment;

    HallRefreshRunnable(HallFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.loadAreas(true);
        this.fragment.refreshView.onHeaderComplete();
    }
}
