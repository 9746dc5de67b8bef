/*
 * List adapter for users, each a string map with username, userid and imageUrl keys. It keeps a
 * full list and a filtered list, and the view shows the filtered one. filterUsers rebuilds the
 * filtered list from substring matches on username or userid. mergeUsers and addUser append to the
 * full list and copy into the filtered list only when no filter is in effect. seenKeys records the
 * added keys so that merges skip duplicates. Avatars load asynchronously through the shared
 * ImageLoader.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalveren.hz.happy88.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Used as a set of added keys; the value is always "y".
	 */
	private Map<String, String> seenKeys = new HashMap<String, String>();
	private List<Map<String, String>> allUsers = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> filteredUsers = new ArrayList<Map<String, String>>();
	private UserItemHolder holder = null;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions displayOptions;
	/**
	 * True while a non-empty keyword is applied; while it is true, merges and adds leave the
	 * filtered list alone.
	 */
	private boolean filtering = false;
	
	public UserListAdapter(Context context, 
			Map<String, Map<String, String>> users) {
		this.context = context;
		for (String key : users.keySet()) {
			allUsers.add(users.get(key));
			seenKeys.put(key, "y");
		}
		this.filteredUsers.addAll(allUsers);

		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public List<Map<String, String>> getFilteredUsers() {
		return filteredUsers;
	}
	
	public void filterUsers(String keyword) {
		// An empty keyword restores every user. Matching uses case-sensitive String.contains, so
		// "ab" matches "cab" but not "AB".
		filtering = !keyword.equals("");
		filteredUsers.clear();
		if (keyword.equals("")) {
			filteredUsers.addAll(allUsers);
		} else {
			for (int i = 0; i < allUsers.size(); i++) {
				Map<String, String> user = allUsers.get(i);
				if (user.get("username").contains(keyword) ||
						user.get("userid").contains(keyword)) {
					filteredUsers.add(user);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	public void mergeUsers(Map<String, Map<String, String> > users, String keyword) {
		// Every incoming key not seen before is merged, whatever the size of the incoming map.
		{
			// add only the users not seen before
			for (String key : users.keySet()) {
				if (!seenKeys.containsKey(key)) {
					seenKeys.put(key, "y");
					allUsers.add(users.get(key));
				}
			}
			// The filtered list is replaced when the caller passes an empty keyword or no filter
			// is active; otherwise new users appear only after the next filterUsers call.
			if ((keyword != null && keyword.equals("")) || !filtering) {
				filteredUsers.clear();
				filteredUsers.addAll(allUsers);
				notifyDataSetChanged();
			}
		}
	}
	
	public void addUser(Map<String, String> user, String keyword) {
		// Records the username rather than a map key in seenKeys, and does not check whether the
		// user is already present.
		seenKeys.put(user.get("username"), "y");
		allUsers.add(user);
		if ((keyword != null && keyword.equals("")) || !filtering) {
			filteredUsers.add(user);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return filteredUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions in the filtered list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adduser_item, null);
			holder = new UserItemHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.adduser_item_header_photo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.adduser_item_username);
			holder.idView = (TextView) convertView
					.findViewById(R.id.adduser_item_userid);
			convertView.setTag(holder);
		} else {
			holder = (UserItemHolder) convertView.getTag();
		}
		// Any exception, such as a missing imageUrl, is swallowed after the name and id may
		// already be set; the avatar is then cleared.
		try {
			holder.nameView.setText(filteredUsers.get(position)
					.get("username"));
			holder.idView.setText("ID:"
					+ filteredUsers.get(position).get("userid"));
			imageLoader.displayImage(filteredUsers.get(position)
					.get("imageUrl").trim(), holder.avatar, displayOptions,
					null, null);
		} catch (Exception e) {
			imageLoader.cancelDisplayTask(holder.avatar);
			holder.avatar.setImageDrawable(null);
		}
		return convertView;
	}

}
