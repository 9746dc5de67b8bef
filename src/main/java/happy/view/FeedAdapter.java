/*
 * Adapter that shows rooms by binding each RoomEntity's picture, id and title into a recycled row,
 * with the row's views cached in a FeedItemHolder tag. A state of 2 or 5 shows a type icon instead
 * of the play count badge, and the badge caps its text at 999+. The item count modulo two is fixed
 * at construction and hides the divider on items after the last full pair.
 */
package happy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.entity.RoomEntity;

import java.util.List;

public class FeedAdapter extends BaseAdapter {
	/**
	 * Shared field: getView assigns it and bindItem reads it, so binding must happen in the same
	 * call.
	 */
	private FeedItemHolder holder = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance(); // image
																// loader
	private List items;
	private Context context;
	private int remainder; // used to decide dividers on last row

	public FeedAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		// Computed once; if the list later changes size, divider placement still follows the
		// original count.
		this.remainder = this.items.size() % 2;
	}

	private void bindItem(int position) {
		imageLoader.displayImage(
				((RoomEntity) items.get(position)).getBickerUrl(),
				holder.avatar, AppStatus.imageOptions, null, null);
		// Hidden on every bind, before the image load completes.
		holder.progress.setVisibility(View.GONE);
		holder.nameView.setText(String
				.valueOf(((RoomEntity) items.get(position))
						.getRid()));
		holder.subtitleView.setText(String
				.valueOf(((RoomEntity) items.get(position))
						.getBickerTitle()));

		// states 2 and 5 show an icon, any other state shows the play count
		if (((RoomEntity) items.get(position)).getState()
				.intValue() == 2) {
			// State 2 sets no image, so the icon shows whatever drawable the view already holds
			// from its layout or an earlier binding.
			holder.typeIcon.setVisibility(View.VISIBLE);
			holder.badgeView.setVisibility(View.GONE);
		} else if (((RoomEntity) items.get(position)).getState()
				.intValue() == 5) {
			holder.typeIcon
					.setImageResource(R.drawable.bean_room_eyeico);
			holder.badgeView.setVisibility(View.GONE);
			holder.typeIcon.setVisibility(View.VISIBLE);
		} else {
			holder.typeIcon.setVisibility(View.GONE);
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.badgeView
					.setText(String
							.valueOf(((RoomEntity) items
									.get(position)).playNum));
			// Counts above 999 overwrite the number just set, so 1000 shows 999+ and 999 shows
			// 999.
			if (((RoomEntity) items.get(position)).playNum > 999) {
				holder.badgeView.setText("999+");
			}
		}

		// items of an incomplete last row have no divider
		if (remainder > 0
				&& position > (items.size() - remainder - 1)
				&& position < items.size()) {
			// With 7 items, remainder is 1 and only position 6 (greater than 5) loses its divider;
			// with 8 items, every divider shows.
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Returns null, and getItemId returns 0, for every position; rows bind from the list
		// directly.
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new FeedItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_feed_item, null);

			holder.avatar = (ImageView) convertView
					.findViewById(R.id.home_feed_item_bickerpic);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.home_feed_item_title);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.home_feed_item_bickertitle);
			holder.typeIcon = (ImageView) convertView
					.findViewById(R.id.home_feed_item_type);
			holder.divider = convertView
					.findViewById(R.id.home_feed_item_divider);
			holder.badgeView = (TextView) convertView
					.findViewById(R.id.home_feed_item_badge);
			holder.progress = (ProgressBar) convertView
					.findViewById(R.id.home_feed_item_progress);
			convertView.setTag(holder);
		} else {
			holder = (FeedItemHolder) convertView.getTag();
		}
		bindItem(position);

		return convertView;
	}
}
