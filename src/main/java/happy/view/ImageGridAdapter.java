/*
 * Grid adapter that shows drawable resource ids as ImageViews, so the list must hold Integer
 * values. setBackground and setSize must be called before cells are created. Their values are
 * applied only when a new ImageView is built, not to recycled ones.
 */
package happy.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	List images = null;
	Context context = null;
	int background = 0;
	int width = 0;
	int height = 0;

	public ImageGridAdapter(Context context, List strArray) {
		this.context = context;
		this.images = strArray;
	}
	
	public void setBackground(int background) {
		this.background = background;
	}
	
	public void setSize(int width,int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageView imageView;
		if (view == null) {
			imageView = new ImageView(context);
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(2, 2, 0, 2);
			imageView.setBackgroundColor(background);
			// A size is applied only when both width and height are nonzero. Otherwise no layout
			// params are set here.
			if(width != 0 && height != 0) {
				imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
			}
		} else {
			imageView = (ImageView) view;
		}
		try {
			imageView.setImageResource(((Integer) images.get(position))
					.intValue());
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			System.gc();
		}
		return imageView;
	}

}
