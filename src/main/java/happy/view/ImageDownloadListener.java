/*
 * Task callback that fetches the large preview image. onWork downloads the bitmap from the click
 * listener's largeUrl and saves it under chatId plus the URL's MD5. onFinish hides the progress
 * bar and shows either the bitmap or a network-error toast.
 */
package happy.view;

import android.graphics.Bitmap;
import android.widget.Toast;

import happy.task.TaskCallback;
import happy.util.AppUtils;
import happy.util.ImageUtil;
import happy.util.LogUtil;

import java.io.File;
import java.net.URL;

class ImageDownloadListener implements TaskCallback {
	 boolean downloadSuccess;
	 Bitmap bitmap;
	final PreviewClickListener owner;

	ImageDownloadListener(PreviewClickListener previewclicklistener) {
		owner = previewclicklistener;
		
		downloadSuccess = false;
	}

	public void onStart() {
		
	}

	public void onWork() {
		// Both results are reset first, so a reused callback never shows an earlier image.
		bitmap = null;
		downloadSuccess = false;
		try {
			bitmap = ImageUtil.downloadBitmap(new URL(owner.largeUrl));
			if (bitmap != null)
				ImageUtil.saveBitmap(bitmap, (new StringBuilder())
						.append(owner.owner.chatId)
						.append(AppUtils.md5(owner.largeUrl)).toString());
			// This flag is set even when the download returned null. That is why onFinish also
			// checks the bitmap and that the cache file exists.
			downloadSuccess = true;
		} catch (Exception exception) {
			LogUtil.info("downPic", "error");
		}
	}

	public void onFinish() {
		owner.owner.progressBar.setVisibility(8);
		if (bitmap != null
				&& downloadSuccess
				&& (new File((new StringBuilder())
						.append(owner.owner.chatId)
						.append(AppUtils.md5(owner.largeUrl)).toString()))
						.exists()) {
			owner.owner.fixImage.setImageBitmap(bitmap);
		} else {
			Toast.makeText(owner.owner.context, "大图片下载异常,请查看网络！", 0).show();
		}
	}
}
