/*
 * Fetches a remote JSON config once off the UI thread and hands its "ischeck" value to a
 * ConfigListener. onPreExecute calls onStart, doInBackground downloads and parses, and
 * onPostExecute passes the value, or null, to onResult.
 */
package happy.task;

import android.os.AsyncTask;

import org.json.JSONObject;

import happy.util.HttpUtil;

public class ConfigTask extends AsyncTask {

    private String configUrl = "http://m.app.example/tgurl/baseconfig.aspx?p=H";

    private ConfigListener listener;

    public ConfigTask(ConfigListener lis) {
        listener = lis;
    }

    protected String fetchCheckStatus(Void... params) {
        String ischeck = null;
        String result = null;
        try {
            result = HttpUtil.httpGet(configUrl);
            if (listener != null) {
                // Runs on the worker thread right after the download returns and before parsing;
                // it is skipped if httpGet throws.
                listener.onFinish();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (result != null) {
            try {
                JSONObject json = new JSONObject(result);
                if (!json.isNull("ischeck")) {
                    ischeck = json.getString("ischeck");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null when the request fails, the body isn't JSON, or "ischeck" is absent or JSON null.
        return ischeck;
    }

    protected void notifyResult(String result) {
        if (listener != null) {
            listener.onResult(result);
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchCheckStatus();
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
        super.onPreExecute();
    }
}
