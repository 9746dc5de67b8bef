/*
 * Callback type that adds message delivery to the location callback it extends.
 */
package app.tasks;

import location.LocationCallback;

public interface Task extends LocationCallback {
    public void onMessage(String message);
}
