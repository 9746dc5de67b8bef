/*
 * Callback that receives an exception caught elsewhere.
 */
package happy.message2;

public interface ErrorListener {
    void onError(Exception defect);
}
