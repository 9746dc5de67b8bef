/*
 * Binds ShareImage items to grid cells, each showing the item's drawable id as an image and its
 * text as a label. getView reuses recycled rows through a ViewHolder kept in the row's tag, and
 * setView fills that holder from the list entry at the position.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ShareGridViewAdapter extends BaseAdapter {

	private Context mcontext;
	private List mlist;
	/**
	 * Reassigned on every getView call to the holder of the row being bound, so it carries no
	 * state from one call to the next.
	 */
	private ViewHolder holder;

	public ShareGridViewAdapter(Context context, List list) {
		this.mcontext = context;
		this.mlist = list;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the grid offers no recycled view, and its children are
			// looked up once and stored in the tag so reused rows skip findViewById.
			convertView = LinearLayout.inflate(mcontext,R.layout.share_gridview_itemrow, null);
			holder = new ViewHolder();
			holder.imageview = (ImageView) convertView.findViewById(R.id.share_imageview);
			holder.share_txt = (TextView) convertView.findViewById(R.id.share_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setView(holder, position);
		return convertView;

	}

	private void setView(ViewHolder holder, int position) {

		// Every list element must be a ShareImage, or this cast throws ClassCastException.
		holder.imageview.setImageResource(((ShareImage) mlist.get(position)).getId());
		holder.share_txt.setText(((ShareImage) mlist.get(position)).getTxt());

	}

	public class ViewHolder {
		ImageView imageview;
		TextView share_txt;
	}

}
