/*
 * Shows a larger version of a message image in the adapter's shared preview dialog; the first
 * listener created builds that dialog, and later ones reuse it. A tap works only once the
 * thumbnail is cached. The full-size URL is derived from the thumbnail URL and shown from cache
 * when present. Otherwise the thumbnail is shown while a CallbackTask runs ImageDownloadCallback
 * to fetch and cache the full image. Tapping the preview image closes the dialog and frees its
 * bitmap.
 */
package happy;

import android.app.AlertDialog;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import happy.task.CallbackTask;
import happy.task.TaskCallback;
import happy.util.AppUtils;

import java.io.File;

class ThumbnailClickListener implements View.OnClickListener {

    /**
     * Thumbnail URL; its MD5 names the cached thumbnail file.
     */
    private String url;
    /**
     * Full-size URL set on each tap; ImageDownloadCallback reads it to decide what to fetch and
     * where to save it.
     */
    String imageUrl;
    final HistoryVoiceAdapter adapter;
    private TaskCallback callback;

    ThumbnailClickListener(HistoryVoiceAdapter adapter, String url) {
        this.adapter = adapter;
        this.callback = new ImageDownloadCallback(this);
        this.url = url;
        if (adapter.dialog == null) {
            View previewLayoutView = LayoutInflater.from(adapter.context)
                    .inflate(R.layout.long_picture_preview, null);
            adapter.previewImage = (ImageView) previewLayoutView
                    .findViewById(R.id.preview_image);
            adapter.progressBar = (ProgressBar) previewLayoutView
                    .findViewById(R.id.pb_loading);
            adapter.dialog = new AlertDialog.Builder(adapter.context).create();
            adapter.dialog.setView(previewLayoutView);
        }
    }

    @Override
    public void onClick(View v) {
        // A null or empty URL, or a thumbnail not yet in the cache, only shows a wait message.
        if ((url != null) && (!url.equals("")) && (new File(adapter.activity.imageFileDir + AppUtils.md5(url))).exists()) {
            // The full-size address replaces "_s." with ".", so "pic_s.jpg" becomes "pic.jpg".
            imageUrl = url.replace("_s.", ".");
            // The activity holds a single preview bitmap, so the previous one is recycled before
            // another is decoded.
            if (adapter.activity.placeholderBitmap != null) {
                adapter.activity.placeholderBitmap.recycle();
                adapter.activity.placeholderBitmap = null;
            }

            try {
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution.
                bitmapOptions.inSampleSize = 1;
                File file = new File(adapter.activity.imageFileDir + AppUtils.md5(imageUrl));
                if (file.exists()) {
                    adapter.progressBar.setVisibility(View.GONE);
                    adapter.activity.placeholderBitmap = BitmapFactory.decodeFile(
                            adapter.activity.imageFileDir + AppUtils.md5(imageUrl), bitmapOptions);
                    if (adapter.activity.placeholderBitmap != null) {
                        adapter.previewImage.setImageBitmap(adapter.activity.placeholderBitmap);
                    }
                } else {
                    // Until the large image arrives, the cached thumbnail fills the preview and
                    // the spinner shows over it.
                    if ((new File(adapter.activity.imageFileDir + AppUtils.md5(url))).exists()) {
                        adapter.activity.placeholderBitmap = BitmapFactory.decodeFile(
                                adapter.activity.imageFileDir + AppUtils.md5(url), bitmapOptions);
                        if (adapter.activity.placeholderBitmap != null) {
                            adapter.previewImage.setImageBitmap(adapter.activity.placeholderBitmap);
                        }
                    }
                    adapter.progressBar.setVisibility(View.VISIBLE);
                    try {
                        // A download still running from an earlier tap is cancelled before the new
                        // one starts.
                        if (adapter.downloadTask != null
                                && adapter.downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                            adapter.downloadTask.cancel(true);
                        }
                        adapter.downloadTask = new CallbackTask(adapter.activity, callback, false);
                        adapter.downloadTask.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                adapter.progressBar.setVisibility(View.GONE);
            }
            // The dialog opens in every case once the thumbnail exists, even when decoding failed.
            adapter.dialog.show();
            adapter.previewImage.setOnClickListener(new DismissClickListener(this));
        } else {
            Toast.makeText(adapter.context, "等待缩略图下载完成...", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
