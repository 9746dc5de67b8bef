/*
 * Runs a TaskCallback's three stages on the AsyncTask lifecycle: onStart on the UI thread before
 * the work, onWork on the background thread, and onFinish on the UI thread afterwards. The
 * two-argument constructor also shows a loading dialog at construction, not in onPreExecute, and
 * that dialog is dismissed when the task finishes or is cancelled. The three-argument constructor
 * never shows the dialog, whatever the flag's value.
 */
package happy.task;

import android.app.Activity;
import android.os.AsyncTask;

import happy.util.LogUtil;
import happy.view.LoadingDialog;

public class CallbackTask extends AsyncTask<Void, Integer, Object> {

    private TaskCallback callback;
    private LoadingDialog dialog;
    private Activity activity;

    public CallbackTask(Activity activity, TaskCallback callback) {
        this.activity = activity;
        this.setCallback(callback);
        // The dialog appears at construction, before execute is called, so this constructor must
        // run on the UI thread.
        showDialog("正在加载数据...");
    }

    /**
     * The silent flag is never read. Choosing this overload is what suppresses the dialog.
     */
    public CallbackTask(Activity activity, TaskCallback callback, boolean silent) {
        this.activity = activity;
        this.setCallback(callback);

    }

    @Override
    protected Object doInBackground(Void... params) {
        if (callback != null) {
            try {
                callback.onWork();
            } catch (Exception e) {
                // Exceptions from onWork are logged and swallowed, so onPostExecute still runs and
                // onFinish is still called.
                LogUtil.info("AsyncCallBackTask", "doInBackground error");
            }
        }

        LogUtil.verbose("AsyncCallBackTask", "doInBackground");
        return null;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    protected void showDialog(String txtLoading) {
        if (dialog != null) {
            dialog = null;
        }
        dialog = new LoadingDialog(activity, txtLoading);
        dialog.show();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        LogUtil.verbose("AsyncCallBackTask", "onCancelled");
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        LogUtil.verbose("AsyncCallBackTask", "onPostExecute");
        if (callback != null) {
            // onFinish runs before the dialog is dismissed, so the dialog is still on screen while
            // the callback runs.
            callback.onFinish();
        }
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LogUtil.verbose("AsyncCallBackTask", "onPreExecute");
        if (callback != null) {
            callback.onStart();
        }
    }
}
