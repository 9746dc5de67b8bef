/*
 * Callback that receives the old and new int when a value changes.
 */
package happy.view;

public interface ValueChangeListener {
    void onValueChanged(int previous, int current);
}
