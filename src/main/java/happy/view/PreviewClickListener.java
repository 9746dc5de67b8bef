/*
 * Shows a full-screen preview of a row's image. The constructor builds one shared Dialog on the
 * adapter the first time, and a touch on that dialog closes it. On click, it needs the cached
 * thumbnail file and derives the large-image URL from it. It shows the cached large image if
 * present; otherwise it shows the thumbnail while a CallbackTask runs ImageDownloadListener to
 * fetch the large one. Cache files are named as chatId followed by the MD5 of the URL.
 */
package happy.view;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import happy.task.CallbackTask;
import happy.task.TaskCallback;
import happy.util.AppUtils;
import happy.util.ImageUtil;

import java.io.File;

class PreviewClickListener implements android.view.View.OnClickListener {
	final DebateAdapter owner;
	String largeUrl;
	private String thumbUrl;
	
	private TaskCallback callback;

	 PreviewClickListener(DebateAdapter debateadapter, String thumbnailUrl) {
		owner = debateadapter;
		callback = new ImageDownloadListener(this);
		thumbUrl = thumbnailUrl;
		// The dialog, image view and progress bar live on the adapter, so only the first listener
		// inflates them and later listeners reuse them.
		if (debateadapter.dialog == null) {
			View view = LayoutInflater.from(debateadapter.context).inflate(
					R.layout.image_preview, null);
			debateadapter.fixImage = (FixImageView) view
					.findViewById(R.id.preview_img);
			debateadapter.progressBar = (ProgressBar) view
					.findViewById(R.id.gallery_progressbar);
			debateadapter.dialog = new Dialog(debateadapter.context,
					R.style.demo_dialog);
			debateadapter.dialog.setContentView(view);
			Window window = debateadapter.dialog.getWindow();
			WindowManager.LayoutParams layoutparams = window
					.getAttributes();
			// -1 is MATCH_PARENT, so the dialog fills the screen.
			layoutparams.width = -1;
			layoutparams.height = -1;
			window.setAttributes(layoutparams);
			view.setOnTouchListener(new PreviewTouchListener(this, debateadapter));
			
		}
	}

	public void onClick(View view) {
		// If the thumbnail is not yet cached, only a wait toast is shown.
		if (thumbUrl == null || thumbUrl.equals("")
				|| !(new File((new StringBuilder())
						.append(owner.chatId)
						.append(AppUtils.md5(thumbUrl)).toString())
				.exists())) {
			Toast.makeText(owner.context, "等待缩略图下载完成...", 0).show();
		} else {
			// The large URL drops the _s marker, e.g. a/b_s.jpg becomes a/b.jpg. largeUrl is
			// package-visible because ImageDownloadListener reads it.
			largeUrl = thumbUrl.replace("_s.", ".");
			// The previous preview bitmap is recycled before a new one is decoded, so only one is
			// held at a time.
			if (owner.defaultBitmap != null) {
				owner.fixImage.setImageBitmap(null);
				owner.defaultBitmap.recycle();
				owner.defaultBitmap = null;
			}
			try {
				if (new File((new StringBuilder())
						.append(owner.chatId)
						.append(AppUtils.md5(largeUrl)).toString())
						.exists()) {
					owner.progressBar.setVisibility(8);
					owner.defaultBitmap = ImageUtil
							.decodeBitmap((new StringBuilder())
									.append(owner.chatId)
									.append(AppUtils.md5(largeUrl))
									.toString());
					if (owner.defaultBitmap != null) {
						owner.fixImage
								.setImageBitmap(owner.defaultBitmap);
					}
				} else {
					if (new File((new StringBuilder())
							.append(owner.chatId)
							.append(AppUtils.md5(thumbUrl)).toString())
							.exists()) {
						owner.defaultBitmap = ImageUtil
								.decodeBitmap((new StringBuilder()).append(
										owner.chatId)
										.append(AppUtils
												.md5(thumbUrl)).toString());
						if (owner.defaultBitmap != null) {
							owner.fixImage
									.setImageBitmap(owner.defaultBitmap);
						}
					}
					owner.progressBar.setVisibility(0);
					try {
				
						// A download still running from an earlier click is cancelled, since all
						// listeners share the adapter's single imageHelper.
						if (owner.imageHelper != null
								&& owner.imageHelper.getStatus() == AsyncTask.Status.RUNNING){
							owner.imageHelper.cancel(true);
						}
						owner.imageHelper = new CallbackTask(owner.context,
								callback, false);
						owner.imageHelper.execute(new Void[0]);
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			} catch (Exception exception1) {
				// Any failure just hides the progress bar; the dialog is still shown.
				owner.progressBar.setVisibility(8);
				
			}
			// Message 0x4f1 tells the adapter's handler the preview opened; PreviewTouchListener
			// sends 0x4f2 when it closes.
			owner.dialog.show();
			owner.handler.sendMessage(owner.handler.obtainMessage(
					0x4f1, null));
		}
	}
}
