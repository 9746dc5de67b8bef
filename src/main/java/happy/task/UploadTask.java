/*
 * Uploads one media file, a voice clip or an image, and reports the server's reply to a Handler.
 * The constructor picks a local upload directory and a timestamped file name, and shows a loading
 * dialog at once. doInBackground writes the bitmap into that file and sends it. onPostExecute
 * dismisses the dialog, parses the JSON reply, renames the local file to the MD5 of the returned
 * URL and posts a RoomVoiceInfo message.
 */
package happy.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import happy.entity.RoomVoiceInfo;
import happy.util.AppUtils;
import happy.util.Base64;
import happy.util.HappyApi;
import happy.util.ImageUtil;
import happy.util.LogUtil;
import happy.view.LoadingDialog;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 文件上传任务
 */
public class UploadTask extends AsyncTask {
    private Context context;

    private Bitmap bitmap;

    private String type;

    private Handler handler;

    private String filesDir;

    /**
     * Stays null if the directory can't be resolved; uploadFile then returns null, which ends in a
     * network error toast.
     */
    private String uploadDir;

    private String fileName;

    private LoadingDialog dialog;

    /**
     * 上传文件任务
     * 
     * @param activity
     * @param type
     *            类型:voice(语音),icon(图片)
     * @param bm
     *            图片
     * @param handler
     *            消息处理器
     */
    public UploadTask(Activity activity, String type, Bitmap bm, Handler handler) {
        this.context = activity;
        try {
            this.filesDir = context.getFilesDir().getAbsolutePath();
            uploadDir = ImageUtil.initSavePath("/happy88/" + type + "/",
                    filesDir + "/" + type + "/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.bitmap = bm;
        // Only "voice" gives an .mp3 name; any other type gets an "icon" prefix and .jpg, and the
        // current time in milliseconds keeps names apart between uploads.
        if (type.equals("voice"))
            fileName = "voice" + System.currentTimeMillis() + ".mp3";
        else
            fileName = "icon" + System.currentTimeMillis() + ".jpg";
        this.handler = handler;
        this.type = type;
        // The dialog is shown from the constructor, before execute, and is dismissed in
        // onPostExecute.
        showProgress("正在努力上传...");
    }

    /**
     * 保存图片到本地
     */
    private void saveBitmap(Bitmap bm) {
        if (bm != null) {
            try {
                ImageUtil.saveBitmap(bm, uploadDir + fileName);
                // The bitmap is recycled after saving, so the caller must not draw it again.
                bm.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected Object uploadFile(HashMap... params) {
        LogUtil.info("AsyncUpBickerTask", "doInBackground");
        String result = null;
        if (uploadDir == null) {
            return result;
        }
        try {
            saveBitmap(bitmap);
            result = HappyApi.getInstance().uploadFile(uploadDir, fileName);
        } catch (Exception e) {
        }
        return result;
    }

    protected void showProgress(String message) {
        if (dialog == null) {
            dialog = new LoadingDialog(context, message);
        }
        dialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return uploadFile((HashMap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        LogUtil.info("AsyncUpBickerTask", "onPostExecute, result = " + result);
        dialog.dismiss();
        if (result == null) {
            Toast.makeText(context, "网络连接异常...", Toast.LENGTH_LONG).show();
        } else {
            try {
                String us = "";
                JSONObject array = new JSONObject(result.toString());
                // A "ret" other than 1 is a server-side refusal, and its "msg" is shown as is.
                if (array.getInt("ret") != 1) {
                    String msg = array.getString("msg");
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                } else {
                    RoomVoiceInfo bickerInfo = new RoomVoiceInfo();
                    if (!array.isNull("url")) {
                        us = "http://v.media.example/" + array.getString("url");
                        if (type.equals("voice")) {
                            bickerInfo.setUrl(us);
                            bickerInfo.setTxt("");
                        } else {
                            bickerInfo.setUrl("");
                            // For images the URL goes into txt as Base64 of its GB2312 bytes while
                            // url stays empty; voice uploads put the plain URL in url.
                            byte[] txt = us.getBytes("GB2312");
                            txt = Base64.encodeBytes(txt);
                            bickerInfo.setTxt(new String(txt));
                        }
                    }
                    if (!array.isNull("id")) {
                        bickerInfo.setVoiceindex(array.getString("id"));
                    }
                    // Width and height default to empty strings when the reply leaves them out or
                    // sets them to null.
                    if (!array.isNull("w")) {
                        bickerInfo.setImgWidth(array.getString("w"));
                    } else {
                        bickerInfo.setImgWidth("");
                    }
                    if (!array.isNull("h")) {
                        bickerInfo.setImgHeight(array.getString("h"));
                    } else
                        bickerInfo.setImgHeight("");
                    File path = new File(uploadDir + fileName);
                    // For icons the cache key drops the "_s." marker, so a URL ending in "a_s.jpg"
                    // is keyed as if it ended in "a.jpg".
                    String ut = type.equals("icon") ? us.replace("_s.", ".")
                            : us;
                    path.renameTo(new File(uploadDir + AppUtils.md5(ut)));
                    // 1: 语音, 3: 图片
                    int mediaType = type.equals("voice") ? 1 : 3;
                    // The message has what 1237, the media type in arg1 and the info object in
                    // obj.
                    handler.sendMessage(handler.obtainMessage(
                            1237, mediaType, 0,
                            bickerInfo));
                }
            } catch (Exception e) {
                // A reply that isn't valid JSON, or lacks "ret" or a needed "msg", lands here.
                Toast.makeText(context, "网络连接异常...", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
