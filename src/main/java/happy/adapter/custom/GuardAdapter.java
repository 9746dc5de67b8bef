/*
 * Lists the guards of an anchor, one row per VGuardBean. bindGuard fills each row with a
 * guard-level icon resolved by name from GuardType, plus the guard's name, avatar, remaining days
 * and a level view. It also wires the row's pk button to the optional GuardActionListener and sets
 * the divider's visibility from the adapter position.
 */
package happy.adapter.custom;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.hz.happy88.R;

import happy.entity.GuardBean;
import happy.view.combinationView.ArchorLevelView;

/**
 * 守护列表
 */

public class GuardAdapter extends BaseQuickAdapter<GuardBean.VGuardBean, BaseViewHolder> {

    /**
     * Optional. Taps do nothing until setListener supplies a listener, and the field is read on
     * each tap, so it can be replaced at any time.
     */
    private GuardActionListener listener;

    public GuardAdapter() {
        super(R.layout.item_guard_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardBean.VGuardBean item) {
        bindGuard(helper, item);
    }

    protected void bindGuard(BaseViewHolder holder, final GuardBean.VGuardBean guard) {
        if (guard == null) {
            return;
        }
        ImageView ivGuard = holder.getView(R.id.item_guard_iv);
        // Resolves the name "guard_level" plus GuardType, so type 2 gives guard_level2. A name
        // that is not found gives id 0.
        ivGuard.setImageResource(mContext.getResources().getIdentifier("guard_level" + guard.GuardType, "drawable", "com.zalveren.hz.happy88"));
        holder.setText(R.id.item_guard_name, guard.myname);
        SimpleDraweeView ivHead = holder.getView(R.id.item_guard_head);
        com.facebook.fresco.helper.ImageLoader.loadImage(ivHead, guard.photo_web);
        // %d needs Endday to be an integer type. For example, 7 renders as "剩余时间: 7天".
        holder.setText(R.id.item_guard_time, String.format("剩余时间: %d天", guard.Endday));
        ((ArchorLevelView) holder.getView(R.id.item_guard_level)).setLevel(guard.mob_level, guard.level);
        // A new listener is attached on every bind and captures this row's guard, so a recycled
        // view always reports the entry it currently shows.
        holder.getView(R.id.item_guard_pk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGuardClick(guard);
                }
            }
        });
        // The divider's visibility is set in both branches, so a recycled row never keeps a stale
        // divider state.
        if (holder.getAdapterPosition() == mData.size()) {
            holder.setVisible(R.id.line, false);
        } else {
            holder.setVisible(R.id.line, true);
        }
    }

    public void setListener(GuardActionListener listener) {
        this.listener = listener;
    }

    /**
     * The host implements this to react when a guard's pk button is tapped.
     */
    public interface GuardActionListener {
        void onGuardClick(GuardBean.VGuardBean guard);
    }
}
