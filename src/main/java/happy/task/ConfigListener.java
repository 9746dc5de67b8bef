/*
 * Callbacks a task uses to report its start, its finish and a status result.
 */
package happy.task;

public interface ConfigListener {

    void onStart();

    void onResult(String status);

    void onFinish();
}
