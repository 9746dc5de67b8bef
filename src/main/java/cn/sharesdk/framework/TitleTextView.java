/*
 * A TextView paired with an ImageView: showing or hiding the text also shows or hides the image,
 * so the two always change visibility together.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

class TitleTextView extends TextView {

	final ImageView	imageView;
	final TitleLayout titleLayout;

	TitleTextView(TitleLayout layout, Context context, ImageView imageView) {
		super(context);
		this.titleLayout = layout;
		this.imageView = imageView;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		imageView.setVisibility(visibility);
	}

}
