package happy.adapter.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import happy.entity.WeekStarInfo;

import java.util.List;

/**
 * 排行榜"送礼物"页顶部的周列表，每项占屏宽四分之一（与下划线 weekStarLine 同宽）
 */
public class WeekStarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<WeekStarInfo> data;
    private OnWeekStarClickListener listener;
    public RecyclerView.ViewHolder selectedHolder;

    public WeekStarAdapter(Context context, List<WeekStarInfo> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnWeekStarClickListener(OnWeekStarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new WeekStarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final WeekStarInfo info = data.get(position);
        WeekStarViewHolder starHolder = (WeekStarViewHolder) holder;
        starHolder.view.setText(info.getName() + "\n" + info.getStartDate() + "-" + info.getEndDate());
        starHolder.view.setSelected(info.isSelect());
        if (info.isSelect()) selectedHolder = holder;
        starHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onWeekStarClick(holder, info, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class WeekStarViewHolder extends RecyclerView.ViewHolder {
        public final TextView view;

        WeekStarViewHolder(TextView view) {
            super(view);
            this.view = view;
        }
    }

    public interface OnWeekStarClickListener {
        void onWeekStarClick(RecyclerView.ViewHolder holder, WeekStarInfo data, int position);
    }
}
