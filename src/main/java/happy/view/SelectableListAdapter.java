/*
 * List adapter for room classes that inflates a fresh row on every getView call, ignoring
 * convertView. The selected row is drawn with white text on a block background, and the others
 * with black text on a white background. Item ids are the room class cid.
 */
package happy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.entity.RoomClass;

import java.util.List;

public class SelectableListAdapter extends BaseAdapter {
	private List<RoomClass> items;
	private Context context;
	/**
	 * -1 means no row is highlighted until setSelectedPosition is called.
	 */
	private int selected = -1;

	public SelectableListAdapter(Context context, List<RoomClass> items) {
		this.context = context;
		this.items = items;
	}
	
	public void setSelectedPosition(int position) {
		// No redraw is triggered here, so the caller must refresh the list to show the change.
		this.selected = position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; rows read the list directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Out-of-range positions return -1 instead of throwing.
		if ((position >= 0) && (position < getCount())) {
			return items.get(position).cid;
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(
				R.layout.messagecenter_select_item, null);
		RelativeLayout rl = (RelativeLayout) convertView
				.findViewById(R.id.messagecenter_select_rl);
		TextView tv = (TextView) convertView
				.findViewById(R.id.messagecenter_select_tv);
		tv.setText(items.get(position).title);
		tv.setTextSize(20);
		// show different background according to whether the item is selected
		if (position == selected) {
			tv.setTextColor(0xFFFFFFFF);
			rl.setBackgroundResource(R.drawable.blockbg);
		} else {
			tv.setTextColor(0xFF000000);
			rl.setBackgroundResource(R.drawable.whiteblockbg);
		}
		return convertView;
	}
}
