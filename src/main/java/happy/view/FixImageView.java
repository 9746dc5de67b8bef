/*
 * The picture view of the image preview dialog (layout image_preview, id preview_img) that the
 * debate list's PreviewClickListener fills with the full-size picture.
 */
package happy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixImageView extends ImageView {

	public FixImageView(Context context) {
		super(context);
	}

	public FixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
