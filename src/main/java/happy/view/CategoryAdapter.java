/*
 * Grid adapter showing the items of one category, taken from a map keyed by the category id as a
 * string. It starts on category 6. selectCategory swaps the list and refreshes only when the id
 * changes. Each cell shows a cached bitmap plus the item's name and value.
 */
package happy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import happy.R;
import happy.application.AppStatus;
import happy.entity.GiftItemEntity;

import java.util.List;
import java.util.Map;

public class CategoryAdapter extends BaseAdapter {

	private Context context;
	private Map categoryMap;
	private List items;
	/**
	 * Map lookups use the string form, so category 6 reads the key "6".
	 */
	private int categoryId = 6;
	
	public CategoryAdapter(Context context, Map categoryMap) {
		this.context = context;
		this.categoryMap = categoryMap;
		// A missing key leaves items null, which getCount and getItem treat as an empty list.
		items = (List) this.categoryMap.get(categoryId + "");
	}
	
	public void selectCategory(int category) {
		if(this.categoryId != category) {
			this.categoryId = category;
			items = (List) categoryMap.get(this.categoryId + "");
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		GiftItemEntity item = (GiftItemEntity) items.get(position);
		// Cells are recycled: a new one is inflated only when none is offered, and otherwise the
		// holder stored in its tag is reused.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.view_grid_category, null);

			holder = new ProductViewHolder(this);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.view_grid_category_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.view_grid_category_nameTxt);
			holder.descText = (TextView) convertView
					.findViewById(R.id.view_grid_category_priceTxt);

			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}

		// Icons come only from AppStatus.bitmapCache. An item whose picture isn't cached, or whose
		// type parses above 100, is shown with no icon.
		holder.icon.setImageBitmap(null);
		Bitmap cacheBitmap = (Bitmap) AppStatus.bitmapCache.get(item.sPicname);
		if (null != cacheBitmap) {
			// type is a string parsed with Integer.valueOf, so a non-numeric value throws
			// NumberFormatException.
			if(Integer.valueOf(((GiftItemEntity) items.get(position)).sType) <= 100){
				holder.icon.setImageBitmap(cacheBitmap);
			}
		}
		holder.nameText.setText(item.sItemname);
		holder.descText.setText(item.sItemvalue);

		return convertView;
	}
	
}
