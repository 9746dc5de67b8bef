/*
 * Lets the logged-in user replace their head image by taking a camera photo or picking one,
 * cropping it to a square, saving it locally and uploading it. Control passes through activity
 * results. The camera result (REQUEST_CAPTURE) or picker result (REQUEST_PICK) goes to startCrop,
 * which corrects EXIF rotation and then launches a crop activity. The REQUEST_CROP result is
 * decoded from cropOutputUri, written to headImagePath and posted as a multipart form. On a
 * successful upload the returned file name is stored on the current user, the view reloads and
 * updateProfile sends the name to the server. The fields photoFile, tempPath, captureUri and
 * cropOutputUri carry state between these steps, and most branches differ at SDK 24.
 */
package happy.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.base.BaseTitleActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.exception.ImagePathException;
import happy.util.CodecUtil;
import happy.util.CommonUtils;
import happy.util.FileUriUtil;
import happy.util.FileUtil;
import happy.util.LogUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class EditHeadImageActivity extends BaseTitleActivity {

    private SimpleDraweeView headImage = null;
    private ImageView cancelButton = null;
    private AppCompatButton takePhotoButton = null;//拍照按钮
    private AppCompatButton choosePhotoButton = null;//选择照片
    /**
     * Screen width in pixels, read in onCreate; it is the side of the square head view in onStart
     * and also the crop output width and height.
     */
    private int imageSize;//headImage宽高

    /**
     * Set by openCamera under the icon directory; below SDK 24 the camera writes here through a
     * MediaStore row, the file is rotated here before cropping, and saveHeadImage deletes it after
     * saving.
     */
    private String tempPath;
    /**
     * Scratch file under external storage, recreated on each camera or picker launch; from SDK 24
     * it holds the capture, the rotation target and the crop output.
     */
    private File photoFile;
    /**
     * Local file the cropped image is saved to before upload; it is fixed once per activity
     * instance in onCreate, so later saves overwrite it.
     */
    private String headImagePath = null;

    private static final int MEDIA_SCAN_REQUEST = 98;//通知相册刷新

    private static final int CAMERA_PERMISSION_REQUEST = 99;// 相机权限请求

    /**
     * URI the camera writes to; onActivityResult reads it back for REQUEST_CAPTURE and hands it to
     * the crop step.
     */
    private Uri captureUri;

    /**
     * Where startCrop asks the crop activity to write; onCropResult reads the image from here, not
     * from the returned intent.
     */
    private Uri cropOutputUri;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied permission and any other request code both fall into the else branch and show
        // the toast.
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ToastUtil.show("请开启相机权限");
        }
    }


    private final String[] cameraPermissions = {Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_head_image);
        //创建用户头像文件夹
        String internalPath = this.getFilesDir().getAbsolutePath() + "/icon/";
        String destDir = null;
        try {
            destDir = FileUtil.getIconDir("/happy88/icon/", internalPath);
        } catch (ImagePathException e) {
            e.printStackTrace();
            destDir = internalPath;
            new File(internalPath).mkdirs();
        }
        // The name is a hex digest of the user id followed by the current millis and .jpg, so each
        // opening of this screen gets a new file.
        headImagePath = destDir + CodecUtil.digestHex("headurl_" + AppStatus.MYID + "_temp") + System.currentTimeMillis() + ".jpg";
        headImage = (SimpleDraweeView) findViewById(R.id.head_image);
        takePhotoButton = (AppCompatButton) findViewById(R.id.txt_take_photo);
        choosePhotoButton = (AppCompatButton) findViewById(R.id.txt_choice_photo);
        cancelButton = (ImageView) findViewById(R.id.img_cancel);
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        imageSize = wm.getDefaultDisplay().getWidth();
        String headURL = DataCenter.getInstance().getCurLoginUser().getHeadImg();
        // When CommonUtils.counter is 0 the bundled default drawable is shown instead of the
        // stored URL.
        if (CommonUtils.counter == 0) {
            com.facebook.fresco.helper.ImageLoader.loadDrawable(headImage, R.drawable.defaulthead);
        } else {
            loadHeadImage(headImage, headURL);
        }
        setTitleBarText(getString(R.string.string_edit_head_image));
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动系统相机,判断是否有权限
                if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }else {
                    LogUtil.error(tag,"无权限");
                    ActivityCompat.requestPermissions(EditHeadImageActivity.this,cameraPermissions,CAMERA_PERMISSION_REQUEST);
                }
            }
        });

        choosePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建目标文件路径，兼容4.4以上版本
                photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/Android/data/" + System.currentTimeMillis() + ".jpg");
                photoFile.getParentFile().mkdirs();

                Intent intent;
                // SDK 19 to 23 picks from the MediaStore image collection. SDK 24 and up uses
                // GET_CONTENT with read and write grants on the photoFile URI. Older versions use
                // GET_CONTENT limited to openable items.
                if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) {
                    intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                } else if (Build.VERSION.SDK_INT >= 24) {
                    intent = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtil.getUri(EditHeadImageActivity.this,photoFile));
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                }
                startActivityForResult(intent, REQUEST_PICK);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditHeadImageActivity.this.finish();
            }
        });
    }

    /**
     * Prepares photoFile and tempPath, then starts the capture; any exception, including a failed
     * icon directory lookup, ends in a toast.
     */
    private void openCamera() {
        //启动系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/" + System.currentTimeMillis() + ".jpg");
        photoFile.getParentFile().mkdirs();
        try {
            tempPath = FileUtil.getIconDir("/happy88/icon/", this.getFilesDir().getAbsolutePath() + "/icon/") + System.currentTimeMillis() + "_temp.jpg";
            // From SDK 24 the capture goes to photoFile through openCameraForNougat; before that,
            // a new MediaStore row whose DATA column is tempPath supplies the output URI.
            if (Build.VERSION.SDK_INT >= 24) {
                openCameraForNougat();
            } else {
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.ImageColumns.DATA, tempPath);
                captureUri = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                startActivityForResult(intent, REQUEST_CAPTURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("打开相机失败");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forces the head view to a square as wide as the screen.
        ViewGroup.LayoutParams layoutParams = headImage.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
        headImage.setLayoutParams(layoutParams);
    }

    /**
     * Finds the MediaStore image whose DATA column equals path and appends its _ID to the media
     * base URI, so id 42 ends in /42; with no match it inserts a new row for the path and returns
     * that URI.
     */
    private Uri getMediaUriForPath(String path) {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {

            int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + imageId);
        } else {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return uri;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                cropImage(captureUri);
            }
        } else if (requestCode == REQUEST_PICK) {
            if (resultCode == Activity.RESULT_OK) {
                Uri newUri = null;
                // From SDK 24 the returned URI is turned into a file path and rewrapped with
                // FileUriUtil.getUri; a failure there is swallowed, leaving newUri null, which
                // shows the error toast.
                if (Build.VERSION.SDK_INT >= 24) {
                    String filePath = FileUtil.getPathFromUri(this, data.getData());
                    File pickedFile = new File(filePath);
                    try {
                        newUri = FileUriUtil.getUri(EditHeadImageActivity.this,pickedFile);
                    }catch (Exception e){

                    }
                } else {
                    newUri = data.getData();
                }
                if (newUri != null) {
                    cropImage(newUri);
                } else {
                    Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                // The cropped image itself is read from cropOutputUri; data is only checked for
                // null here.
                if (data != null) {
                    onCropResult(data);
                } else {
                    LogUtil.error(tag, "onActivityResult  裁剪返回出错");
                }
            } else {
                LogUtil.error(tag, "onActivityResult  fail");
            }
        }else if(requestCode == MEDIA_SCAN_REQUEST){
            if(resultCode == RESULT_OK){
                Intent scannerIntent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(photoFile);
                scannerIntent.setData(contentUri);
                sendBroadcast(scannerIntent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Always asks startCrop to apply EXIF rotation first.
     */
    private void cropImage(Uri uri) {
        startCrop(uri, true);
    }

    private static final int REQUEST_CROP = 4, REQUEST_PICK = 2, REQUEST_CAPTURE = 1;

    /**
     * Requests a square crop: 1:1 aspect, output imageSize by imageSize, scaled up if smaller;
     * return-data false makes the result go to cropOutputUri.
     */
    private void startCrop(Uri uri, boolean rotatePic) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", imageSize);
        intent.putExtra("outputY", imageSize);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        intent.putExtra("return-data", false);
        if (Build.VERSION.SDK_INT >= 24) {
            // From SDK 24 the output goes to photoFile with read and write grants; below that it
            // goes to small.jpg at the root of external storage.
            cropOutputUri = Uri.fromFile(photoFile);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            cropOutputUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent.setDataAndType(uri, "image/*");
        }
        // Rotation is applied in place to the file the camera wrote: photoFile from SDK 24,
        // tempPath before it. The isEmpty check covers a null tempPath, as when an image is picked
        // before the camera was ever opened.
        String rotatePath = Build.VERSION.SDK_INT >= 24 ? photoFile.getAbsolutePath() : tempPath;
        if (!TextUtils.isEmpty(rotatePath) && rotatePic) {
            int rotate = getExifRotation(rotatePath);
            // Only 90, 180 and 270 cause a rewrite; for example, EXIF ROTATE_90 decodes the file,
            // rotates it by 90 degrees and saves it back before the crop reads it.
            if (rotate != 0 && rotate != 360) {
                Bitmap rotateBitmap = rotateBitmap(rotate, FileUtil.decodeBitmap(rotatePath));
                FileUtil.saveBitmap(rotateBitmap, rotatePath);
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree 旋转的角度
     */
    private int getExifRotation(String path) {
        int rotation = 0;

        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Orientations other than the three plain rotations, such as flips or undefined, fall
            // to default and keep 0; an unreadable file also yields 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * 旋转图片
     *
     * @param angle  被旋转角度
     * @param bitmap 图片对象
     * @return 旋转后的图片
     */
    private Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // Builds a filtered, rotated copy. On success the input bitmap is recycled, so callers
        // must use only the returned one.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizedBitmap = null;
        try {
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        } catch (OutOfMemoryError e) {
            throw new OutOfMemoryError("内存溢出");
        } finally {
            // Because this finally block returns when no copy was made, the rethrown
            // OutOfMemoryError is discarded and the unrotated input comes back instead.
            if (null == resizedBitmap) {
                return bitmap;
            }
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return resizedBitmap;
    }

    /**
     * Ignores the passed intent and decodes straight from cropOutputUri; a missing file is only
     * logged, and the stream is closed either way.
     */
    private void onCropResult(Intent data) {
        InputStream in = null;
        try {
            in = this.getContentResolver().openInputStream(cropOutputUri);
            Bitmap photo = BitmapFactory.decodeStream(in);
            saveHeadImage(photo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(in);
        }
    }

    private void saveHeadImage(Bitmap headImage) {
        // Writes the bitmap to headImagePath, removes the camera temp file and uploads. The bitmap
        // is recycled afterwards, which the upload does not need because it reads the saved file.
        try {
            FileUtil.saveBitmap(headImage, headImagePath);
            if (tempPath != null && new File(tempPath).exists()) {
                new File(tempPath).delete();
            }
            uploadHeadImage(headImagePath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (headImage != null && !headImage.isRecycled()) {
                headImage.recycle();
            }
        }
    }

    private void uploadHeadImage(final String headImagePath) {
        File file = new File(headImagePath);
        // form 参数
        MultipartBody.Builder builder =
                new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);//表单类型

        // Sends the file as an application/octet-stream part named upload_image, keeping the local
        // file name.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        builder.addFormDataPart("upload_image", file.getName(), body);
        ApiRequests.postJson(UrlBuilder.getUploadFileUrl(), builder.build(), new EmptyCallback() {
            @Override
            public void onSuccess(@NonNull String json) {
                super.onSuccess(json);
                try {
                    JSONObject res = new JSONObject(json);
                    int code = res.getInt("code");
                    // Only code 1 counts as success, and data.FileName becomes the user's head
                    // image. Any other code or a JSON error is dropped after printing.
                    if (code == 1) {
                        JSONObject object = res.getJSONObject("data");
                        String fileName = object.getString("FileName");
                        DataCenter.getInstance().getCurLoginUser().setHeadImg(fileName);
                        if (CommonUtils.counter == 0) {
                            headImage.setBackgroundResource(R.drawable.defaulthead);
                        } else {
                            loadHeadImage(headImage, DataCenter.getInstance().getCurLoginUser().getHeadImg());
                        }
                        // Only the head image argument carries a value; nickname, sign and
                        // birthday are empty and sex is -1.
                        updateProfile(fileName, "", "", -1, "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                LogUtil.error(errorMsg);
                Toast.makeText(EditHeadImageActivity.this, "上传失败！", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void updateProfile(String headImg, String nickname, String sign, int sex, String birthday) {
        // Sends the fields in a GET request built by UrlBuilder and shows a toast only when the
        // response code is 1.
        ApiRequests.getRequest(UrlBuilder.getPutUserInfoUrl(headImg, nickname, sign, sex, birthday, ""), new EmptyCallback() {
            @Override
            public void onSuccess(@NonNull String json) {
                super.onSuccess(json);
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("code");
                    if (code == 1) {
                        Toast.makeText(EditHeadImageActivity.this,"头像修改成功",Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     *  android 7.0打开相机
     */
    private void openCameraForNougat(){
        //启动系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The URI comes from FileUriUtil.getUri for photoFile, and the grant flags let the camera
        // app write to it.
        captureUri = FileUriUtil.getUri(this,photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press finishes the activity and consumes the event; key repeats and other
        // keys go to the base class.
        boolean bRes = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        } else {
            bRes = super.onKeyDown(keyCode, event);
        }
        return bRes;
    }


    private void loadHeadImage(SimpleDraweeView headImage, String url) {
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        com.facebook.fresco.helper.ImageLoader.loadImage(headImage, url);
    }

}
