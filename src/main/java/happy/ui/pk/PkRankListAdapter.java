/*
 * Binds PK rank entries to item_pk_rank rows, showing avatar, user id, name and win count. The
 * row's adapter position decides the spacer and whether the rank appears as a drawable badge or as
 * text.
 */
package happy.ui.pk;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.entity.PKRankList;

public class PkRankListAdapter extends BaseQuickAdapter<PKRankList.DataBean.AllrankBean, BaseViewHolder> {
	public PkRankListAdapter() {
		super(R.layout.item_pk_rank);
	}

	@Override
	protected void convert(BaseViewHolder helper, PKRankList.DataBean.AllrankBean item) {
		bindRankItem(helper, item);
	}

	protected void bindRankItem(BaseViewHolder helper, PKRankList.DataBean.AllrankBean item) {
		int position = helper.getAdapterPosition();
		// Only the first row gets a different spacer visibility from all other rows.
		if (position == 0) {
			helper.setGone(R.id.view_space, false);
		} else {
			helper.setGone(R.id.view_space, true);
		}
		if (position < 3) {
			helper.setGone(R.id.tv_rank_number, false).setGone(R.id.iv_rank_number, true);
			// Positions 0 to 2 use a badge drawable looked up by name in the app package; for
			// example, position 0 loads pk_rank_no1 and position 2 loads pk_rank_no3.
			helper.setImageResource(R.id.iv_rank_number,
					mContext.getResources().getIdentifier("pk_rank_no" + (position + 1),
							"drawable", "com.zalveren.hz.happy88"));
		} else {
			helper.setGone(R.id.tv_rank_number, true).setGone(R.id.iv_rank_number, false);
			// From position 3 on, the number shown comes from the item's getRankNum, not from the
			// position.
			helper.setText(R.id.tv_rank_number, item.getRankNum());
		}
		ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.pk_rank_head), item.getHeadimg());
		helper.setText(R.id.pk_rank_id, item.getUserid());
		helper.setText(R.id.pk_rank_name, item.getName());
		helper.setText(R.id.pk_win_num, item.getWnum() + "胜  ");
	}
}
