/*
 * Fetches the full-size preview image for a ThumbnailClickListener and shows it in the shared
 * preview dialog. onWork downloads from the listener's imageUrl and saves the bitmap under the MD5
 * of that URL in the activity's cache directory. onFinish then hides the spinner and shows either
 * the bitmap or a network error toast. The result passes between the two calls through drawable
 * and success, so onWork must finish before onFinish.
 */
package happy;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import happy.task.TaskCallback;
import happy.util.AppUtils;
import happy.util.ImageUtil;
import happy.util.LogUtil;

import java.io.File;
import java.net.URL;

class ImageDownloadCallback implements TaskCallback {
    BitmapDrawable drawable;
    boolean success;
    final ThumbnailClickListener owner;

    ImageDownloadCallback(ThumbnailClickListener owner) {
        this.owner = owner;
        success = false;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onWork() {
        // Reset first so a reused callback never reports an earlier result.
        drawable = null;
        success = false;
        try {
            drawable = (BitmapDrawable) ImageUtil.loadDrawable(new URL(owner.imageUrl));
            if (drawable != null) {
                ImageUtil
                        .saveBitmap(
                                drawable.getBitmap(),
                                owner.adapter.activity.imageFileDir
                                        + AppUtils.md5(owner.imageUrl));
            }
            // success is set even when no drawable came back, so onFinish also checks drawable and
            // the saved file.
            success = true;
        } catch (Exception e) {
            LogUtil.info("downPic", "error");
        }
    }

    @Override
    public void onFinish() {
        owner.adapter.progressBar.setVisibility(View.GONE);
        if (drawable == null
                || success == false
                || !(new File(owner.adapter.activity.imageFileDir
                + AppUtils.md5(owner.imageUrl))).exists()) {
            Toast.makeText(owner.adapter.context, "大图片下载异常,请查看网络！",
                    Toast.LENGTH_SHORT).show();
        } else {
            owner.adapter.previewImage.setImageBitmap(drawable.getBitmap());
        }
    }
}
