/*
 * Makes sure every message sender in the list has a cached head image. For each ChatMessage it
 * names a file by the MD5 of "headurl_" plus the sender id, inside the icon directory. When that
 * file is absent, it asks HappyApi for the head URL and hands the download to an ImageDownloadTask
 * of type "msgUserHead", which saves the file and refreshes the chat lists. Senders whose file
 * already exists cost no network call.
 */
package happy.task;

import android.app.Activity;
import android.os.AsyncTask;

import happy.message2.ChatMessage;
import happy.util.AppUtils;
import happy.util.HappyApi;
import happy.util.ImageUtil;
import happy.exception.ApiException;
import happy.exception.NetworkException;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class UserIconTask extends AsyncTask<HashMap, Integer, Object> {

    private Activity activity = null;
    private List list = null;
    private ImageDownloadTask task;

    public UserIconTask(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    protected Object doInBackground(HashMap... params) {
        // The untyped list is iterated as ChatMessage elements, so it must hold only ChatMessage
        // objects.
        List<ChatMessage> messages = list;
        for (ChatMessage message : messages) {
            try {
                // A NetworkException while building the directory path abandons only the current
                // message. The loop then continues with the next one.
                String icon = ImageUtil.initSavePath("/happy88/icon/", activity.getFilesDir()
                        .getAbsolutePath() + "/icon/");

                // Hashing a fixed prefix plus the sender id gives a stable file name, so the same
                // sender always maps to the same cache file and is downloaded only once.
                String head = AppUtils.md5("headurl_" + message.senderId);
                File file = new File(icon + head);

                if (!file.exists()) {
                    String url = null;
                    HappyApi api = null;
                    HashMap map = new HashMap();

                    try {
                        api = HappyApi.getInstance();
                        url = api.getUserHeadUrl(message.senderId);
                    } catch (ApiException e) {
                    }

                    // An ApiException leaves url null, so that sender is skipped along with those
                    // whose URL is blank.
                    if (url == null || url.trim().length() == 0) {
                        continue;
                    }

                    int index = url.indexOf("http://", 0);
                    if (index == -1) {
                        url = "http://" + url;
                    }

                    map.put("image_url", url);
                    map.put("path_icon", icon + head);

                    // 先执行下载图像的任务
                    if (task != null && task.getStatus() == Status.RUNNING) {
                        // An earlier download that is still running is cancelled before the next
                        // one starts, so only one ImageDownloadTask is tracked at a time.
                        task.cancel(true);
                    }
                    task = new ImageDownloadTask(activity, "msgUserHead");
                    task.execute(map);
                }
            } catch (NetworkException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object resultList) {
        super.onPostExecute(resultList);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
