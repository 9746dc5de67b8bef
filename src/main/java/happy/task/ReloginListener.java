/*
 * Notified by ChangePwdTask after a successful change when the request carried a "from" value.
 */
package happy.task;

public interface ReloginListener {
    void onRelogin();
}
