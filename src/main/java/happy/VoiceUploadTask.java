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

public class VoiceUploadTask extends AsyncTask {
    final ChatRoom room;
    private Activity activity;

    public VoiceUploadTask(ChatRoom room, Activity act) {
        this.room = room;
        this.activity = act;
    }

    protected Object uploadVoice(HashMap... params) {
        File uploadFile = new File(room.voiceDir + "voice" + room.lastClickTime + ".mp3");
        long waitTime = room.lastRefreshTime - room.lastClickTime;

        int waitSecond = (waitTime / 1000 == 0 ? 1 : (int) (waitTime / 1000));

        //上传服务器1
        Map map1 = new HashMap();
        map1.put("act", "upload");
        map1.put("username", room.roomSession.user.getUserName());
        map1.put("password", room.roomSession.user.getPortrait());
        map1.put("platformid", "1");
        map1.put("userid", room.roomSession.user.id);
        String url;
        try {
            room.inputText = HttpUploader.upload("http://v.chat-upload.example/api/index.php?act=upload&platformid=1" +
                            "&username=" + room.roomSession.user.getUserName() + "&password=" + room.roomSession.user.getPortrait() +
                            "&userid=" + room.roomSession.user.id
                    , "uploadedfile", "voice" + room.lastClickTime + ".mp3", uploadFile);
            Log.i("Up1", "上传成功:" + room.inputText + ",params:" + params.toString());

            //开始json解析
            url = "";
            try {
                JSONObject json1 = new JSONObject(room.inputText);
                if (json1.isNull("ret")) {
                    room.scrollOffset = 0;
                } else {
                    room.scrollOffset = json1.getInt("ret");
                }
                if (json1.isNull("url")) {
                    url = "";
                } else {
                    url = json1.getString("url");
                }
                Log.i("Up1", "ret:" + room.scrollOffset + ",voiceUrl:" + url);

            } catch (Exception err01) {
                err01.printStackTrace();
            }
            //结束json解析
        } catch (Exception err) {
            room.scrollOffset = 0;
            url = "";
            Log.i("Up1", "上传失败:" + err);
        }

        String result;
        if (room.scrollOffset == 1 && !url.equals("")) {
            //上传服务器成功
            room.draftText = "http://v.chat-media.example/" + url;
            uploadFile.renameTo(new File(room.voiceDir + AppUtils.md5(room.draftText)));

            room.sendVoice(room.draftText, waitSecond);
            result = null;

        } else {
            //再次上传
            try {
                String result2 = HttpUploader.upload("http://v.chat-upload.example/api/index.php?act=upload&platformid=1" +
                                "&username=" + room.roomSession.user.getUserName() + "&password=" + room.roomSession.user.getPortrait() +
                                "&userid=" + room.roomSession.user.id
                        , "uploadedfile", "voice" + room.lastClickTime + ".mp3", uploadFile);
                room.inputText = result2;
                Log.i("Up2", "上传成功:" + result2 + ",params:" + map1.keySet());
                //开始json解析
                try {
                    JSONObject json2 = new JSONObject(room.inputText);
                    if (json2.isNull("ret")) {
                        room.scrollOffset = 0;
                    } else {
                        room.scrollOffset = json2.getInt("ret");
                    }
                    if (json2.isNull("url")) {
                        url = "";
                    } else {
                        url = json2.getString("url");
                    }
                    Log.i("Up2", "ret:" + room.scrollOffset + ",voiceUrl:" + url);

                } catch (Exception err02) {
                    err02.printStackTrace();
                }
                //结束json解析
            } catch (Exception err2) {
                room.scrollOffset = 0;
                room.draftText = "";
                Log.i("Up2", "上传失败:" + err2);
            }

            if (room.scrollOffset == 1 && !url.equals("")) {
                room.draftText = "http://v.chat-media.example/" + url;
                uploadFile.renameTo(new File(room.voiceDir + AppUtils.md5(room.draftText)));
                room.sendVoice(room.draftText, waitSecond);
            }
            result = room.draftText;

        }

        return result;
    }


    @Override
    protected Object doInBackground(Object... params) {
        return uploadVoice((HashMap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        room.chatContainer.setVisibility(View.GONE);
        if (room.scrollOffset != 1 || room.draftText.equals("")) {
            Toast.makeText(room, "语音文件上传失败,请重新发送", Toast.LENGTH_LONG).show();
        }
        room.uiHandler.postDelayed(room.clearRunnable, 500);
        super.onPostExecute(result);
    }
}
