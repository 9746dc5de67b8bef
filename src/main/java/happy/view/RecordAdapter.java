/*
 * List adapter for saved rooms, showing favorites when type is 1 and history otherwise. getView
 * inflates a row, fills it through bindView from the RoomEntity at that position, and attaches a
 * RemoveItemListener. That listener calls back into deleteRecord, removes the item and refreshes
 * the list. Database deletes go through ChatDao under AppStatus.dbLock. When the list empties,
 * updateEmptyView switches static views on the matching activity.
 */
package happy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import happy.FavoriteActivity;
import happy.HistoryActivity;
import happy.R;
import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.RoomEntity;
import happy.exception.NetworkException;
import happy.util.AppUtils;
import happy.util.ImageUtil;

import java.io.File;
import java.util.List;

public class RecordAdapter extends BaseAdapter {

	Context context;
	RecordViewHolder holder = null;
	private ChatDao db = null;
	private boolean showDelete = true;
	List items;
	private Integer type = 0; // 1: 收藏, 其他: 历史

	public RecordAdapter(Context context, List roomEntities,
			boolean showDelete, Integer type) {
		this.context = context;
		this.items = roomEntities;
		this.showDelete = showDelete;
		this.type = type;
	}
	
	/**
	 * Fills the holder most recently created by getView for one row. The icon comes only from a
	 * local file named by the md5 of the room's icon URL. A missing file leaves the layout's
	 * default image.
	 */
	private void bindView(int position) {
		try {
			String imageDir = "/happy88/icon/";
			String savePath = ImageUtil.initSavePath(imageDir, context.getFilesDir().getAbsolutePath() + "/icon/");
			String filename = ((RoomEntity) items.get(position)).getIconUrl();
			filename = AppUtils.md5(filename);
			if(new File(savePath + filename).exists()) {
				Bitmap bm = ImageUtil.decodeBitmap(savePath + filename);
				if(bm != null) {
					holder.icon.setImageBitmap(bm);
				}
			}
		} catch(NetworkException ne) {
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// nameText shows the room id, numberText the title, and timeText the member count.
		// statusText is cleared.
		holder.nameText.setText(String.valueOf(((RoomEntity) items.get(position)).getRid()));
		holder.numberText.setText(String.valueOf(((RoomEntity) items.get(position)).getTitle()));
		holder.statusText.setText("");
		holder.timeText.setText(String.valueOf(((RoomEntity) items.get(position)).getMemberCount()));
		// The delete button is visible only while showDelete is false.
		if (!showDelete)
			holder.deleteButton.setVisibility(View.VISIBLE);
		else 
			holder.deleteButton.setVisibility(View.GONE);
		holder.deleteButton.setOnClickListener(new RemoveItemListener(this, position));
		// The divider appears under every row except the last, so a single-item list shows none.
		if(items.size() > 1 && position < items.size() - 1) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
	}

	public List getItems() {
		return items;
	}

	/**
	 * Deletes stored entries for this id and the adapter's type while holding the app-wide dbLock,
	 * so this access is serialised with other code that takes that lock. Exceptions from open or
	 * delete are ignored, and close still runs.
	 */
	void deleteRecord(Integer senderId) {
		synchronized (AppStatus.dbLock) {
			db = new ChatDao(context);
			try {
				db.open();
				db.deleteFavorite(senderId, type);
			} catch (Exception e) {

			}
			db.close();
		}
	}
	
	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
		notifyDataSetChanged();
	}
	
	public boolean isShowDelete() {
		return showDelete;
	}

	public boolean isListEmpty() {
		return items.isEmpty();
	}
	
	/**
	 * Calls deleteRecord with id 0, then empties the in-memory list and switches the owning screen
	 * to its empty state.
	 */
	public void clearAll() {
		deleteRecord(0);
		items.clear();
		updateEmptyView();
	}

	/**
	 * Writes to static views of FavoriteActivity (type 1) or HistoryActivity (any other type), so
	 * those fields must already be set when this runs.
	 */
	public void updateEmptyView() {
		if (type == 1) {
			FavoriteActivity.favoriteGrid.setVisibility(View.GONE);
			FavoriteActivity.emptyView.setVisibility(View.VISIBLE);
			FavoriteActivity.editButton.setEnabled(false);
			FavoriteActivity.editButton.setTextColor(context.getResources().getColor(R.color.borderColor));
		} else {
			HistoryActivity.bindListeners.setVisibility(View.GONE);
			HistoryActivity.emptyView.setVisibility(View.VISIBLE);
			HistoryActivity.editButton.setEnabled(false);
			HistoryActivity.editButton.setTextColor(context.getResources().getColor(R.color.borderColor));
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * A new row and holder are built on every call rather than reusing convertView. The holder
	 * goes into the adapter's shared field, which bindView then fills.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = new RecordViewHolder();
		LayoutInflater inflater = LayoutInflater.from(context);
		convertView = inflater.inflate(R.layout.view_record, null);
		holder.icon = (ImageView) convertView
				.findViewById(R.id.view_record_icon);
		holder.nameText = (TextView) convertView
				.findViewById(R.id.view_record_nameText);
		holder.timeText = (TextView) convertView
				.findViewById(R.id.view_record_timeText);
		holder.numberText = (TextView) convertView
				.findViewById(R.id.view_record_numberText);
		holder.statusText = (TextView) convertView
				.findViewById(R.id.view_record_statusText);
		holder.priceText = (TextView) convertView
				.findViewById(R.id.view_record_priceText);
		holder.deleteButton = (Button) convertView
				.findViewById(R.id.view_record_deleteButton);
		holder.divider = convertView
				.findViewById(R.id.view_record_divider);
		convertView.setTag(holder);
		bindView(position);
		return convertView;
	}

}
