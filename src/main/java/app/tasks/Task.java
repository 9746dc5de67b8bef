/*
 * Callback type that adds message delivery to the location callback it extends.
 */
package app.tasks;

import geo.LocationCallback;

public interface Task extends LocationCallback {
    public void onMessage(String message);
}
