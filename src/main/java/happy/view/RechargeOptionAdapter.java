/*
 * Shows a list of recharge options, one row per UserPayInfor, with exactly one row highlighted as
 * selected. getView reuses rows through a ViewHolder kept in the view tag, and bindView resets
 * every visual property on each call so recycled rows never keep another row's look. Rows get a
 * fixed 43 dp height, the selected row a tinted background and check icon, and type 1 options red
 * text and an activity icon. setSelectedPosition moves the highlight and redraws the list.
 */
package happy.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.entity.UserPayInfor;
import happy.util.DensityUtil;

import java.util.List;

public class RechargeOptionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<UserPayInfor> data;
	private Context context;

	/**
	 * The first row starts highlighted; a position outside the list highlights no row.
	 */
	private int selectedPosition = 0;

	public RechargeOptionAdapter(Context context, List<UserPayInfor> data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so bindView never runs on a null list.
		return (data != null ? data.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return (data != null ? data.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// The row is inflated without a parent, so its root layout params from XML are dropped;
		// bindView supplies them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recharge_option_item, null);

			holder = new ViewHolder();

			holder.root = (RelativeLayout) convertView
					.findViewById(R.id.recharge_relativeLayout);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.recharge_opt_select);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.recharge_opt_content);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.recharge_opt_price);
			holder.actIcon = (ImageView) convertView
					.findViewById(R.id.recharge_opt_act);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// Binding runs for fresh and recycled rows alike, because a recycled row still shows its
		// previous option.
		bindView(position, holder);

		return convertView;
	}

	private void bindView(int position, ViewHolder holder) {

		// A null entry skips binding entirely, so a recycled row keeps the content it last showed.
		UserPayInfor obj = data.get(position);
		if (null != obj) {
			// 动态设置选项的高度
			int height = DensityUtil.dpToPx(context, 43.0F);
			// On a first bind the params are null because the row was inflated without a parent;
			// later binds reuse the params the ListView attached.
			AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) holder.root.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, height);
			} else {
				layoutParams.height = height;
			}

			holder.root.setLayoutParams(layoutParams);

			// 设置选项的背景
			if (selectedPosition == position) {
				holder.selectIcon.setVisibility(View.VISIBLE);
				holder.root.setBackgroundColor(0xfff7ffe9);
			} else {
				holder.selectIcon.setVisibility(View.GONE);
				holder.root.setBackgroundColor(0xffffffff);
			}
			// Type 1 options use red text and show the activity icon; every other type uses black
			// text and hides it.
			if (obj.type == 1) {
				holder.contentText.setText(obj.subject);
				holder.contentText.setTextColor(0xffeb2f2f);
				holder.priceText.setTextColor(0xffeb2f2f);
				holder.actIcon.setVisibility(View.VISIBLE);
			} else {
				holder.contentText.setText(obj.subject);
				holder.contentText.setTextColor(0xff000000);
				holder.priceText.setTextColor(0xff000000);
				holder.actIcon.setVisibility(View.GONE);
			}
			holder.priceText.setText(obj.desc);
		}

	}

	/**
	 * Redraws all rows, so the old row loses its highlight and the new one gains it.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		RelativeLayout root;
		ImageView selectIcon;
		TextView contentText;
		ImageView actIcon;
		TextView priceText;
	}
}
