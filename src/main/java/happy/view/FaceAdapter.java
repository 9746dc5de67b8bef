/*
 * The face (emoticon) grid of the chat room: one picture per face resource id, the selected one
 * highlighted; setItemSize(-1, -1) keeps the pictures' own size.
 */
package happy.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public class FaceAdapter extends BaseAdapter {
	private final Context context;
	private final List faces;
	private int selected = -1;
	private int itemWidth = -1;
	private int itemHeight = -1;

	public FaceAdapter(Context context, List faces) {
		this.context = context;
		this.faces = faces;
	}

	public void setSelected(int position) {
		selected = position;
		notifyDataSetChanged();
	}

	public void setItemSize(int width, int height) {
		itemWidth = width;
		itemHeight = height;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return faces == null ? 0 : faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setLayoutParams(new AbsListView.LayoutParams(
				itemWidth > 0 ? itemWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
				itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
		Object face = faces.get(position);
		if (face instanceof Integer) {
			image.setImageResource((Integer) face);
		}
		image.setBackgroundColor(position == selected ? Color.LTGRAY : Color.TRANSPARENT);
		return image;
	}
}
