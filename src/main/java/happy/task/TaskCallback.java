/*
 * Stage hooks run by CallbackTask: onStart and onFinish on the UI thread, onWork in the
 * background.
 */
package happy.task;

public interface TaskCallback {

    public void onStart();

    public void onWork();

    public void onFinish();
}
