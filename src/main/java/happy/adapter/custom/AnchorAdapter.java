/*
 * Turns a list of users into rows for a ListView-style widget. getView inflates a row or reuses a
 * recycled one, keeping its child views in a holder stored as the view tag. bindView then fills
 * that holder from the user at the position. The row whose user id equals selectedId gets a green
 * avatar border and a visible mic icon, and every other row gets a white border with the icon
 * gone. Tapping an avatar sends a message with that user's id to the handler given to the first
 * constructor.
 */
package happy.adapter.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.entity.UserInfo;
import happy.util.CommonUtils;
import happy.util.UrlUtil;
import happy.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class AnchorAdapter extends BaseAdapter {

	private Context context;
	private int selectedId;
	private LayoutInflater inflater;
	private Handler handler;
	private List<UserInfo> users = new ArrayList<>();
	private int screenWidth;

	/**
	 * Copies the given users into the adapter's own list, so later edits to the caller's list are
	 * not seen. It also reads the display width through the window service.
	 */
	public AnchorAdapter(Context context, Handler handler, List<UserInfo> users,int selectedId) {
		this.context = context;
		this.handler = handler;
		this.users.addAll(users);
		this.selectedId = selectedId;
		this.inflater = LayoutInflater.from(context);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = manager.getDefaultDisplay().getWidth();
	}

    /**
     * Leaves handler null, so avatar taps send nothing, and leaves selectedId at 0.
     */
    public AnchorAdapter(Context context, List<UserInfo> users){
        this.context = context;
        this.users.addAll(users);
        this.inflater = LayoutInflater.from(context);
    }

	/**
	 * Only stores the id. Rows already on screen keep their old highlight until the widget rebinds
	 * them, for example after notifyDataSetChanged.
	 */
	public void setSelectedId(int selectedId){
		this.selectedId = selectedId;
	}
	
	/**
	 * Returns the adapter's own list, so changes made through it alter what getCount and getView
	 * report.
	 */
	public List<UserInfo> getUsers() {
		return users;
	}

	/**
	 * Stores the passed list itself rather than a copy.
	 */
	public void setUsers(List<UserInfo> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable when users are reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		AnchorViewHolder holder = null;
		// A null convertView means there is no recycled row. A new one is inflated and its
		// children are cached in the tag, so a reused row skips the findViewById lookups.
		if (null == convertView) {
			holder = new AnchorViewHolder();
			convertView = inflater.inflate(R.layout.home_achor_item, null);
			holder.micIcon = (ImageView) convertView.findViewById(R.id.mic);
			holder.avatar = (SimpleDraweeView)convertView.findViewById(R.id.head_image);
			holder.nickName = (MarqueeTextView)convertView.findViewById(R.id.nikename);
			convertView.setTag(holder);
		} else {
			holder = (AnchorViewHolder) convertView.getTag();
		}
		
		// Binds only when position is inside users. Otherwise the row is returned unchanged
		// instead of throwing when the list shrank before the widget asked again.
		if(!users.isEmpty() && (users.size()>position)){
			bindView(holder, position);
		}
		
		return convertView;
	}

	/**
	 * Sets every shown field on each bind, because a recycled row still shows whatever the
	 * previous user left in it.
	 */
	private void bindView(AnchorViewHolder holder, int position) {
		UserInfo user = users.get(position);
		// the selected anchor gets a highlighted avatar border and the mic icon
		if(selectedId == user.getIntID()){
			setAvatarBorder(holder.avatar, context.getResources().getColor(R.color.green_light));
			holder.micIcon.setVisibility(View.VISIBLE);
		} else {
			setAvatarBorder(holder.avatar, context.getResources().getColor(com.welvarex.liveness.R.color.white));
			holder.micIcon.setVisibility(View.GONE);
		}
		holder.nickName.setText(user.GetName());
		Drawable drawable = CommonUtils.getLevelDrawable(context, user.m_nLevel);
		if (drawable != null) {
			// setCompoundDrawables draws with the bounds already on the drawable, so the bounds
			// are set to its intrinsic size first.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			holder.nickName.setCompoundDrawables(drawable, null, null, null);
		}
		String url = UrlUtil.formatUrl(user.getM_sUserPhoto());
		// The formatted url is trimmed before loading, so stray surrounding whitespace does not
		// reach the image loader.
		ImageLoader.loadImageSmall(holder.avatar, url.trim());
		// Each bind creates a new listener holding this user's id, so a recycled avatar never
		// reports the previous user.
		holder.avatar.setOnClickListener(new AnchorClickListener(user.getIntID()));
	}

	/**
	 * Does nothing when the avatar has no rounding params. Otherwise it changes the border color
	 * and sets the params back so the hierarchy applies the new color.
	 */
	private void setAvatarBorder(SimpleDraweeView avatar, int color) {
		RoundingParams params = avatar.getHierarchy().getRoundingParams();
		if (params != null) {
			params.setBorderColor(color);
			avatar.getHierarchy().setRoundingParams(params);
		}
	}

	static class AnchorViewHolder {
		private SimpleDraweeView avatar;
		private ImageView micIcon;
		private MarqueeTextView nickName;
	}

	class AnchorClickListener implements View.OnClickListener {
		
		int anchorId;

		public AnchorClickListener(int anchorId) {
			this.anchorId = anchorId;
		}

		@Override
		public void onClick(View v) {
			// tell the handler which anchor was tapped
			if (handler != null) {
				// The receiver reads the tapped id from arg1 of a message whose what is 1282, with
				// arg2 left at 0.
				handler.obtainMessage(1282, anchorId, 0).sendToTarget();
			}
		}

	}
}
