/*
 * Gives a CustomX5WebView three image paths. A page's file input opens a system image chooser, and
 * the picked Uri goes back through the WebView's callback. A page calling localOpenFileUpload gets
 * a camera-or-gallery choice, and the picture is shrunk, posted as base64 and reported to the
 * page's ComparisonSizeImage function. The page can also switch screen orientation. Pending
 * callbacks and upload parameters are fields set before an activity starts and read in
 * handleActivityResult, which the owning activity must call with its results.
 */
package com.base.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.util.BitmapRotateUtil;
import happy.util.CodecUtil;
import happy.util.DensityUtil;
import happy.util.FileUriUtil;
import happy.util.FileUtil;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.view.TwoChoiceDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * WebView的图库选取辅助类,给WebView选取图库里的图片.
 *
 */
public class WebViewSupportImagePickHelper {

    public WebViewSupportImagePickHelper(Context context, CustomX5WebView webView) {
        this.context = context;
        this.webView = webView;
        // The context must be an Activity; any other Context fails this cast.
        activity = (Activity) context;
        ensurePickerDialog();
        WebSettings settings = this.webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);

        // FileChooserChromeClient extends X5WebChromeClient, so progress-bar handling stays while
        // file choosing is added.
        this.webView.setWebChromeClient(new FileChooserChromeClient(this.webView));
        this.webView.setDownloadListener(new DownloadStartListener());
        // Page scripts reach the inner JsInterface object under this name, for example
        // JsInterface.localOpenFileUpload(...).
        this.webView.addJavascriptInterface(new JsInterface(), "JsInterface");
    }

    /**
     * Built lazily on first decode and then reused. A 4000×3000 photo decodes at 1000×750 with two
     * bytes per pixel, about 1.5 MB instead of 48 MB at full size with four bytes per pixel.
     */
    private void initBitmapOptions() {
        bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = 4; // width，hight设为原来的4分一
        bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;// 降低图片从ARGB888到RGB565
        bitmapOptions.inPurgeable = true;// 同时设置才会有效
        bitmapOptions.inInputShareable = true;// 当系统内存不够时候图片自动被回收
    }

    /**
     * The request code decides which stored callback handleActivityResult answers.
     */
    private void startFileChooser(int requestCode) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        launchActivity(Intent.createChooser(i, "File Chooser"), requestCode);

    }

    /**
     * Routes a result by request code; codes it does not know are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILE) {
            if (filePathCallback != null) {
                // A cancelled or empty result sends null, so the page's pending file input is
                // still answered. The callback is then cleared so it is used once.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        } else if (requestCode == REQUEST_CODE_FILE_ARRAY) {
            if (filePathArrayCallback != null) {
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                if (result != null) {
                    // The array callback gets at most one Uri, since only data.getData() is read.
                    filePathArrayCallback.onReceiveValue(new Uri[]{result});
                } else {
                    filePathArrayCallback.onReceiveValue(null);
                }
                filePathArrayCallback = null;
            }
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            if (resultCode == Activity.RESULT_OK &&
                    data != null) {
                Uri uri = data.getData();
                if (uri == null) {
                    LogUtil.e("webdev", "相册选择回调错误 data.getData() == null");
                    return;
                }
                if (bitmapOptions == null) {
                    initBitmapOptions();
                }
                // The content Uri is turned into a file path, then decoded at reduced size with
                // bitmapOptions.
                Bitmap bitmap = BitmapFactory.decodeFile(FileUriUtil.getPathFromUri(context, uri), bitmapOptions);
                uploadImage(bitmap);
            } else {
                LogUtil.e("webdev", "相册选择回调错误 data == null");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                if (bitmapOptions == null) {
                    initBitmapOptions();
                }
                // This is the same fixed file that startCamera passed as EXTRA_OUTPUT. Its
                // rotation is read before decoding so rotateBitmap can be given that angle.
                String path = Environment.getExternalStorageDirectory() + "/live_image.jpg";
                int degree = BitmapRotateUtil.readPictureDegree(path);
                Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/live_image.jpg", bitmapOptions);
                bitmap = BitmapRotateUtil.rotateBitmap(bitmap, degree);
                // The upload only happens when decoding and rotation produced a bitmap.
                if (bitmap != null) {
                    uploadImage(bitmap);
                }
            }

        }
    }

    /**
     * Builds the dialog once and reuses it. Camera is the first option and gallery the second;
     * each dismisses the dialog after starting its activity.
     */
    private void ensurePickerDialog() {
        if (pickerDialog == null) {
            pickerDialog = new TwoChoiceDialog(context, false) {
                @Override
                public TwoChoiceDialog.Options createOptions() {
                    TwoChoiceDialog.Options item = new TwoChoiceDialog.Options();
                    item.title = "上传照片方式：";
                    item.firstOption = "相机";
                    item.secondOption = "相册";
                    return item;
                }

                @Override
                public View createContentView() {
                    return null;
                }

                @Override
                public void onFirstClick(TwoChoiceDialog dlg) {
                    startCamera();
                    pickerDialog.dismiss();
                }

                @Override
                public void onSecondClick(TwoChoiceDialog dlg) {
                    openGallery(REQUEST_CODE_GALLERY);
                    pickerDialog.dismiss();
                }
            };
        }
    }

    private void openGallery(int requestCode){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        launchActivity(intent, requestCode);
    }


    /**
     * 开启摄像头
     */
    private void startCamera(){
        // The camera writes its shot to live_image.jpg in external storage, which the camera
        // branch of handleActivityResult reads back. Any failure here is only logged.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            String p2 = FileUtil.getIconDir("/liveapp/icon/",
                    context.getFilesDir().getAbsolutePath() + "/icon/");
            p2 = p2 + System.currentTimeMillis() + "_temp.jpg";
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, p2);
            File picture = new File(Environment.getExternalStorageDirectory(), "live_image.jpg");
            Uri uri = Uri.fromFile(picture);
            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            launchActivity(openCameraIntent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starting through the Activity routes results to its onActivityResult, which must forward
     * them to handleActivityResult. A null context or intent starts nothing.
     */
    private void launchActivity(Intent intent, int requestCode) {
        if (context == null || intent == null) {
            return;
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Does nothing until localOpenFileUpload has supplied an upload URL. It posts the image as
     * base64 with userid, imagetype and a token derived from the user id. A code of 100 runs the
     * page's ComparisonSizeImage with the returned showimageurl and the image type; any other code
     * shows the server's msg if present.
     */
    private void uploadImage(Bitmap bitmap) {
        if (TextUtils.isEmpty(uploadUrl)) {
            return;
        }
        String token = new String(CodecUtil.encode(("YOUR_UPLOAD_TOKEN_SECRET-" + userId).getBytes()));
        Map<String, String> kvSet = new HashMap<String, String>(4);
        kvSet.put("base64", FileUriUtil.bitmapToBase64(bitmap));
        kvSet.put("userid", userId);
        kvSet.put("imagetype",imageType);
        kvSet.put("token",token);
        ApiRequests.postForm(uploadUrl, kvSet, new EmptyCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject json = new JSONObject(result);
                    LogUtil.e("webdev", "上传头像返回 =》" + json);
                    final int code = json.optInt("code");
                    if (code == 100) {
                        JSONObject data = json.getJSONObject("data");
                        String image = data.getString("showimageurl");
                        String execJs = "javascript:ComparisonSizeImage('" + image + "','" + imageType + "')";
                        webView.loadUrl(execJs);
                    } else{
                        // A response lacking msg makes getString throw, which lands in the catch
                        // below and shows the generic failure toast.
                        if(!TextUtils.isEmpty(json.getString("msg"))){
                            ToastUtil.show(json.getString("msg"));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("上传失败");
                }
            }
        });
    }

    /**
     * Methods that page scripts call through the name JsInterface; the two screen methods just
     * force landscape or portrait.
     */
    public class JsInterface {

        @JavascriptInterface
        public void landscapeScreen() {
            LogUtil.e("screendev", "=====landscape");
            DensityUtil.setLandscape(activity, true);
        }

        @JavascriptInterface
        public void portraitScreen() {
            LogUtil.e("screendev", "=====portrait");
            DensityUtil.setLandscape(activity, false);
        }


        @JavascriptInterface
        public void localOpenFileUpload(String param1, String uploadUrl,String imageType,String userId) {
            LogUtil.e("webdev", "devuser at localOpenFileUpload" + uploadUrl);
            // Parameters are saved on the helper so uploadImage can use them after the picker
            // returns.
            WebViewSupportImagePickHelper.this.uploadUrl = uploadUrl;
            WebViewSupportImagePickHelper.this.imageType = imageType;
            WebViewSupportImagePickHelper.this.userId = userId;
            // The dialog or gallery start is posted to the UI thread, where view work has to
            // happen.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 这些机型直接打开相册
                    if (Build.MODEL.equalsIgnoreCase("SM-N9008S") || Build.MODEL.equalsIgnoreCase("SM-N9002") ||
                            Build.MODEL.equalsIgnoreCase("SM-N9006") || Build.MODEL.equalsIgnoreCase("SM-N9008") ||
                            Build.MODEL.equalsIgnoreCase("SM-N9009") || Build.MODEL.equalsIgnoreCase("SM-N9008V")) {
                        openGallery(REQUEST_CODE_GALLERY);

                    } else {
                        ensurePickerDialog();
                        pickerDialog.show();
                    }

                }
            });
        }
    }


    /**
     * All single-Uri chooser entry points store filePathCallback and request REQUEST_CODE_FILE.
     * onShowFileChooser stores the array callback instead and returns true, to say a result will
     * come through that callback.
     */
    private class FileChooserChromeClient extends X5WebChromeClient {

        FileChooserChromeClient(CustomX5WebView webView) {
            super(webView);
        }

        public void setUploadCallback(ValueCallback<Uri> uploadMessage) {
            filePathCallback = uploadMessage;
            startFileChooser(REQUEST_CODE_FILE);
        }

        public void setUploadCallbackAccept(ValueCallback<Uri> uploadMessage, String acceptType) {
            filePathCallback = uploadMessage;
            startFileChooser(REQUEST_CODE_FILE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMessage, String acceptType,
                                    String capture) {
            filePathCallback = uploadMessage;
            startFileChooser(REQUEST_CODE_FILE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            filePathArrayCallback = filePathCallback;
            startFileChooser(REQUEST_CODE_FILE_ARRAY);
            return true;
        }
    }

    /**
     * Every download is handed to an external VIEW intent for its URL; if no app can open it, the
     * exception is only logged.
     */
    private class DownloadStartListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private Activity activity;
    private Context context;
    private CustomX5WebView webView;
    private TwoChoiceDialog pickerDialog;
    /**
     * Pending chooser callbacks; each is null when no chooser result is awaited.
     */
    private ValueCallback<Uri> filePathCallback = null;
    private ValueCallback<Uri[]> filePathArrayCallback = null;
    private BitmapFactory.Options bitmapOptions = null;
    private String uploadUrl;
    private String imageType;
    private String userId;
    /**
     * The owning activity forwards every result here, so these codes are what separate the flows.
     */
    private final static int REQUEST_CODE_FILE = 1;
    private final static int REQUEST_CODE_FILE_ARRAY = 2;
    private final static int REQUEST_CODE_CAMERA = 3;
    private final static int REQUEST_CODE_GALLERY = 4;
    private final static int REQUEST_CODE_EXTRA = 5;
}
