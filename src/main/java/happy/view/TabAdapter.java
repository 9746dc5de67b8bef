/*
 * Adapter for a row of tab labels in which one index is selected. bindTab picks a left, center or
 * right background by position. It picks the selected or default variant, and the text color, by
 * comparing the position with selectedIndex. selectTab records the new index, requests a redraw
 * and returns the position stored in that label's LabelEntity.
 */
package happy.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import happy.R;
import happy.entity.LabelEntity;

import java.util.List;

public class TabAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List items;
	private int selectedIndex = 0;
	
	public TabAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	private void bindTab(TabViewHolder holder, int position) {
		LabelEntity entity = (LabelEntity) items.get(position);
		// A null entry leaves the recycled view showing whatever it held before.
		if (null != entity) {
			if(selectedIndex == position) {
				// Edge cases: with one tab, position 0 takes the left shape. With two tabs, index
				// 1 is the last and takes the right shape.
				if(position > 0 && position < items.size() - 1) {
					holder.label.setBackgroundResource(R.drawable.label_bg_select_center);
				} else if(position == 0) {
					holder.label.setBackgroundResource(R.drawable.label_bg_select_left);
				} else {
					holder.label.setBackgroundResource(R.drawable.label_bg_select_right);
				}
				holder.label.setTextColor(Color.parseColor("#47b0ed"));
			} else {
				if(position > 0 && position < items.size() - 1) {
					holder.label.setBackgroundResource(R.drawable.label_bg_default_center);
				} else if(position == 0) {
					holder.label.setBackgroundResource(R.drawable.label_bg_default_left);
				} else {
					holder.label.setBackgroundResource(R.drawable.label_bg_default_right);
				}
				holder.label.setTextColor(Color.parseColor("#e3e7eb"));
			}
			holder.label.setText(entity.getLabel());
		}
	}
	
	// return the real position of view
	public int selectTab(int position) {
		selectedIndex = position;
		notifyDataSetChanged();
		LabelEntity entity = (LabelEntity) items.get(position);
		// The index is stored and a redraw is requested before this check, so a null entry still
		// changes the selection before the exception is thrown.
		if (null == entity) {
			throw new RuntimeException();
		}
		return entity.getPosition();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TabViewHolder holder;
		if(null == convertView) {
			holder = new TabViewHolder(this);
			// The inflater is created on first use and kept for later cells.
			if(null == inflater) {
				inflater = LayoutInflater.from(context);
			}
			convertView = inflater.inflate(R.layout.view_tab, null);
			holder.label = (TextView) convertView.findViewById(R.id.view_label);
			convertView.setTag(holder);
		} else {
			holder = (TabViewHolder) convertView.getTag();
		}
		bindTab(holder, position);
		return convertView;
	}
	
}
