/*
 * Launches the system camera to save a photo into a new file under the app's icon directory. The
 * file path and Uri are stored on the owner's activity so the result for request code 1 can find
 * the picture.
 */
package happy;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

import happy.exception.NetworkException;

class CameraClickListener implements View.OnClickListener {

	final AvatarPickerClickListener owner;

	CameraClickListener(AvatarPickerClickListener caller) {
		this.owner = caller;
	}

	public void onClick(View view) {
		// intent to the camera what support by system.
		this.owner.activity.saveButton.setVisibility(View.VISIBLE);
		Intent intent = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		try {
			String tempDir = happy.util.ImageUtil
					.initSavePath("/appname/icon/", this.owner.activity
							.getFilesDir().getAbsolutePath()
							+ "/icon/");
			// A millisecond timestamp gives each capture its own file name, so a new photo never
			// overwrites the last one.
			this.owner.activity.photoPath = tempDir
					+ System.currentTimeMillis() + "_temp.jpg";
			this.owner.activity.photoUri = Uri.fromFile(new File(
					this.owner.activity.photoPath));
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					this.owner.activity.photoUri);
			this.owner.activity.startActivityForResult(intent, 1);
		} catch (NetworkException e) {
			e.printStackTrace();
		}
	}
}
