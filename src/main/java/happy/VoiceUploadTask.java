/*
 * Uploads the last recorded voice clip in the background and sends its URL into the chat. The clip
 * file is named from room.lastClickTime under room.voiceDir, and its length comes from
 * lastRefreshTime minus lastClickTime. One upload is tried, with a second if the first fails. A
 * success stores the media URL in room.draftText, renames the file and calls sendVoice. The
 * outcome reaches onPostExecute through the shared room fields scrollOffset and draftText.
 */
package happy;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import happy.message2.HttpUploader;
import happy.util.AppUtils;
import happy.util.StringUtil;

public class VoiceUploadTask extends AsyncTask {
    final ChatRoom room;
    private Activity activity;

    public VoiceUploadTask(ChatRoom room, Activity act) {
        this.room = room;
        this.activity = act;
    }

    protected Object uploadVoice(HashMap... params) {
        // The name must match the file the recorder wrote, for example voiceDir plus
        // "voice1500.mp3" when lastClickTime is 1500.
        File uploadFile = new File(room.voiceDir + "voice" + room.lastClickTime + ".mp3");
        long waitTime = room.lastRefreshTime - room.lastClickTime;

        // The length is in whole seconds, rounded down, with a floor of 1: 2500 ms gives 2 and 400
        // ms gives 1.
        int waitSecond = (waitTime / 1000 == 0 ? 1 : (int) (waitTime / 1000));

        //上传服务器1
        Map uploadParams = new HashMap();
        uploadParams.put("act", "upload");
        uploadParams.put("username", room.roomSession.user.getUserName());
        uploadParams.put("password", room.roomSession.user.getPortrait());
        uploadParams.put("platformid", "1");
        uploadParams.put("userid", room.roomSession.user.id);
        String url;
        try {
            // The user name and the getPortrait value are URL-encoded into the query. The file
            // goes in the "uploadedfile" form field under its local name, and the raw response is
            // kept in room.inputText.
            room.inputText = HttpUploader.upload("http://v.chat-upload.example/api/index.php?act=upload&platformid=1" +
                            "&username=" + StringUtil.urlEncode(room.roomSession.user.getUserName()) + "&password=" + StringUtil.urlEncode(room.roomSession.user.getPortrait()) +
                            "&userid=" + room.roomSession.user.id
                    , "uploadedfile", "voice" + room.lastClickTime + ".mp3", uploadFile);
            Log.i("Up1", "上传成功:" + room.inputText + ",params:" + params.toString());

            //开始json解析
            url = "";
            try {
                // Success means "ret" equals 1 and "url" is non-empty, with missing keys falling
                // back to 0 and "". A parse error leaves url as "" and scrollOffset at its
                // previous value.
                JSONObject json = new JSONObject(room.inputText);
                if (json.isNull("ret")) {
                    room.scrollOffset = 0;
                } else {
                    room.scrollOffset = json.getInt("ret");
                }
                if (json.isNull("url")) {
                    url = "";
                } else {
                    url = json.getString("url");
                }
                Log.i("Up1", "ret:" + room.scrollOffset + ",voiceUrl:" + url);

            } catch (Exception e) {
                e.printStackTrace();
            }
            //结束json解析
        } catch (Exception err) {
            // Any exception during the upload counts as a failure and leads to the retry below.
            room.scrollOffset = 0;
            url = "";
            Log.i("Up1", "上传失败:" + err);
        }

        String result;
        if (room.scrollOffset == 1 && !url.equals("")) {
            //上传服务器成功
            room.draftText = "http://v.chat-media.example/" + url;
            // The cached clip is renamed to the MD5 of the full media URL, and the URL is then
            // sent with the clip length in seconds.
            uploadFile.renameTo(new File(room.voiceDir + AppUtils.md5(room.draftText)));

            room.sendVoice(room.draftText, waitSecond);
            // The first-try success returns null; onPostExecute reads the room fields rather than
            // this value.
            result = null;

        } else {
            //再次上传
            try {
                // The second attempt sends the same request, and its response replaces
                // room.inputText.
                String retryResult = HttpUploader.upload("http://v.chat-upload.example/api/index.php?act=upload&platformid=1" +
                                "&username=" + StringUtil.urlEncode(room.roomSession.user.getUserName()) + "&password=" + StringUtil.urlEncode(room.roomSession.user.getPortrait()) +
                                "&userid=" + room.roomSession.user.id
                        , "uploadedfile", "voice" + room.lastClickTime + ".mp3", uploadFile);
                room.inputText = retryResult;
                Log.i("Up2", "上传成功:" + retryResult + ",params:" + uploadParams.keySet());
                //开始json解析
                try {
                    JSONObject json = new JSONObject(room.inputText);
                    if (json.isNull("ret")) {
                        room.scrollOffset = 0;
                    } else {
                        room.scrollOffset = json.getInt("ret");
                    }
                    if (json.isNull("url")) {
                        url = "";
                    } else {
                        url = json.getString("url");
                    }
                    Log.i("Up2", "ret:" + room.scrollOffset + ",voiceUrl:" + url);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                //结束json解析
            } catch (Exception err2) {
                // A failed retry clears draftText, which makes onPostExecute show the failure
                // toast.
                room.scrollOffset = 0;
                room.draftText = "";
                Log.i("Up2", "上传失败:" + err2);
            }

            if (room.scrollOffset == 1 && !url.equals("")) {
                room.draftText = "http://v.chat-media.example/" + url;
                uploadFile.renameTo(new File(room.voiceDir + AppUtils.md5(room.draftText)));
                room.sendVoice(room.draftText, waitSecond);
            }
            // This branch returns draftText whether or not the retry succeeded.
            result = room.draftText;

        }

        return result;
    }


    @Override
    protected Object doInBackground(Object... params) {
        // doInBackground runs on a worker thread, so sendVoice is also called off the UI thread.
        return uploadVoice((HashMap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // This runs on the UI thread. It hides chatContainer, shows a long toast when scrollOffset
        // is not 1 or draftText is empty, then posts room.clearRunnable after 500 ms.
        room.chatContainer.setVisibility(View.GONE);
        if (room.scrollOffset != 1 || room.draftText.equals("")) {
            Toast.makeText(room, "语音文件上传失败,请重新发送", Toast.LENGTH_LONG).show();
        }
        room.uiHandler.postDelayed(room.clearRunnable, 500);
        super.onPostExecute(result);
    }
}
