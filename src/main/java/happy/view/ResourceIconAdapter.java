/*
 * List adapter that shows gift items with an icon, a name and a score, and puts a check mark on
 * one selected row. Rows are recycled through an IconItemHolder stored as the view tag. The icon
 * resource id comes from reflecting on R.drawable with the item's picName. Lookup failures are
 * printed, and a name with no matching drawable field leaves the row without an icon.
 */
package happy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.entity.GiftItemEntity;

import java.util.List;

public class ResourceIconAdapter extends BaseAdapter {
	private List<GiftItemEntity> items;
	private Context context;
	/**
	 * Starts at 0, so the first row is checked until setSelectedPosition is called.
	 */
	private int selected = 0;

	public ResourceIconAdapter(Context context, List<GiftItemEntity> items) {
		this.context = context;
		this.items = items;
	}
	
	public void setSelectedPosition(int position) {
		selected = position;
		// Redraws the list so the check mark moves to the new row.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (items != null ? items.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (items != null ? items.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconItemHolder holder;
		if (convertView == null) {
			holder = new IconItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.resource_icon_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.resource_icon_item_icon);
			holder.title = (TextView)convertView.findViewById(R.id.resource_icon_item_title);
			holder.checkMark = (ImageView)convertView.findViewById(R.id.resource_icon_item_checkmark);
			holder.subtitle = (TextView)convertView.findViewById(R.id.resource_icon_item_subtitle);
			convertView.setTag(holder);
		} else {
			holder = (IconItemHolder) convertView.getTag();
		}
		if (selected == position) {
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			holder.checkMark.setVisibility(View.GONE);
		}
		bindItem(position, holder);

		return convertView;
	}

	private void bindItem(int position, IconItemHolder holder) {
		// A null item is skipped, and its row keeps whatever the recycled view showed.
		GiftItemEntity item = items.get(position);
		if (item != null) {
			// The title and subtitle are set before the icon is resolved, so a missing field
			// only affects the icon.
			holder.title.setText(item.sItemname);
			holder.subtitle.setText(item.sScore);
			try {
				// the icon is looked up by its drawable field name
				int iconId = Integer.parseInt(R.drawable.class.getField(item.sPicname).get(this.context).toString());
				holder.icon.setImageResource(iconId);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				holder.icon.setImageDrawable(null);
				e.printStackTrace();
			}
			
		}
	}
}
