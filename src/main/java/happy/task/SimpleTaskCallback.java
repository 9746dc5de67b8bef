/*
 * Stage hooks for SimpleCallbackTask: onWork runs off the UI thread, the other two run on it.
 */
package happy.task;

public interface SimpleTaskCallback {
    public void onStart();

    public void onWork();

    public void onFinish();
}
