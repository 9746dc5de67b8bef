/*
 * Lazily created singleton that keeps tasks keyed by integer command; cancel completes the task
 * for a command and then drops it.
 */
package app.tasks;

import android.util.SparseArray;

public class TaskManager {

    private static TaskManager instance;
    private SparseArray tasks;

    private TaskManager() {
        tasks = new SparseArray();
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void cancel(int cmd) {
        Object v = tasks.get(cmd);
        // An unknown command is ignored; a found entry is cast to Task, completed, and only then
        // removed.
        if (v != null) {
            Task task = (Task) v;
            task.onLocated();
            tasks.remove(cmd);
        }
    }
}
