/*
 * Runs a SimpleTaskCallback through the same three stages as CallbackTask, but without a dialog or
 * exception handling: onStart before, onWork in the background, onFinish on the UI thread after.
 * An exception thrown by onWork is not caught here, so onFinish is not called for that run.
 */
package happy.task;

import android.os.AsyncTask;

public class SimpleCallbackTask extends AsyncTask<Void, Integer, Object> {

    private SimpleTaskCallback callback;

    public SimpleCallbackTask(SimpleTaskCallback callback) {
        this.setCallback(callback);
    }

    @Override
    protected Object doInBackground(Void... params) {
        if (callback != null) {
            callback.onWork();
        }
        return null;
    }

    public void setCallback(SimpleTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onStart();
        }
    }

}
