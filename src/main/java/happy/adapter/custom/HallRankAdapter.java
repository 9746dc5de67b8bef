/*
 * Shows a ranking list in a RecyclerView, choosing the row style from each entry's rank.
 * getItemViewType maps ranks 1, 2 and 3 to view types 1 to 3, and every other rank to type 4.
 * onCreateViewHolder builds a podium holder for types 1 to 3 and a plain list holder for type 4.
 * onBindViewHolder fills either holder from the HallRankInfo at the position. The mode field picks
 * the label in front of the loveliness value. Taps reach the OnItemClickListener that was set when
 * each holder was created.
 */
package happy.adapter.custom;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.entity.HallRankInfo;
import happy.util.CommonUtils;
import happy.util.LogUtil;
import happy.util.UrlUtil;
import happy.view.combinationView.ArchorLevelView;

import java.util.List;

public class HallRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final Context context;
    private final List<HallRankInfo> rankList;
    private OnItemClickListener listener;
    private int mode;

    private static final String TAG = HallRankAdapter.class.getSimpleName();

    /**
     * Keeps the caller's list itself, so the caller must notify the adapter after changing it.
     */
    public HallRankAdapter(List<HallRankInfo> rankList, Context context) {
        this.rankList = rankList;
        this.context = context;
    }

    public int getMode(){
        return mode;
    }

    /**
     * Only stores the mode. Rows already bound keep their old label until they are rebound.
     */
    public void setMode(int mode){
        this.mode = mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflated with the parent but not attached, so the layout params come from the
        // RecyclerView.
        View view= LayoutInflater.from(context).inflate(R.layout.item_top_rank_copy, parent, false);
        switch (viewType){
            // Rank types 1 to 3 share the podium holder. onBindViewHolder tells them apart by view
            // type.
            case 1:
            case 2:
            case 3:
                holder = new TopRankViewHolder(view, listener);
                break;
            case 4:
                // The plain row gets its height forced to 80 dp through its layout params before
                // the holder is built.
                View rankItemView = LayoutInflater.from(context).inflate(R.layout.hall_rank_list_item, parent, false);
                ViewGroup.LayoutParams params = rankItemView.getLayoutParams();
                params.height = CommonUtils.dpToPx(context, 80.0F);
                // The listener is captured here, so setOnItemClickListener must be called before
                // rows are created for those rows to report taps.
                holder = new RankViewHolder(rankItemView, listener);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HallRankInfo info = rankList.get(position);
        // The view type is recomputed from the entry's rank, the same way getItemViewType derives
        // it.
        int viewType = getItemViewType(position);
        LogUtil.debug(TAG, "VIEW TYPE===" + viewType);
        if(holder instanceof TopRankViewHolder){
            TopRankViewHolder topRankViewHolder = (TopRankViewHolder)holder;
            topRankViewHolder.nickName.setText(info.getNickname());
            topRankViewHolder.levelView.setLevel(info.getMobLevel(), info.getLevel());
            topRankViewHolder.idText.setText("ID: " + info.getUseridx());
            // Podium avatars are requested at 90 dp by 90 dp, while plain rows load at the
            // loader's default size.
            ImageLoader.loadImage(topRankViewHolder.avatar, UrlUtil.formatUrl(info.getHeadimg()), CommonUtils.dpToPx(context, 90.0F), CommonUtils.dpToPx(context, 90.0F));
            // Mode 1 and mode 3 each have their own label prefix. Any other mode, including the
            // default 0, uses the third prefix.
            switch (mode){
                case 1:
                    topRankViewHolder.lovenessText.setText("消费数量: "  + info.getLoveliness());
                    break;
                case 3:
                    topRankViewHolder.lovenessText.setText("数量: "  + info.getLoveliness());
                    break;
                default:
                    topRankViewHolder.lovenessText.setText("亲密度: "  + info.getLoveliness());
                    break;
            }
            // Views are hidden or shown only one way per case. RecyclerView reuses a holder only
            // for positions of the same view type, so a rank 1 holder is never rebound as rank 2
            // or 3.
            switch (viewType){
                case 1:
                    topRankViewHolder.rankImage.setImageResource(R.drawable.top1_text);
                    ImageLoader.loadDrawable(topRankViewHolder.headBoard, R.drawable.show_rank_board);
                    topRankViewHolder.rankBg.setVisibility(View.INVISIBLE);
                    // The spacer is shown only for first place and collapsed for the other two
                    // podium places.
                    topRankViewHolder.lineHolder.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    topRankViewHolder.rankImage.setImageResource(R.drawable.top2_text);
                    topRankViewHolder.rankBg.setImageResource(R.drawable.top2_crown);
                    topRankViewHolder.headBoard.setVisibility(View.INVISIBLE);
                    topRankViewHolder.lineHolder.setVisibility(View.GONE);
                    break;
                case 3:
                    topRankViewHolder.rankImage.setImageResource(R.drawable.top3_text);
                    topRankViewHolder.headBoard.setVisibility(View.INVISIBLE);
                    topRankViewHolder.lineHolder.setVisibility(View.GONE);
                    topRankViewHolder.rankBg.setImageResource(R.drawable.top3_crown);
                    break;
            }
        }else{
            RankViewHolder viewHolder = (RankViewHolder)holder;
            viewHolder.nickName.setText(info.getNickname());
            // Plain rows print the rank itself, for example rank 7 becomes NO.7.
            viewHolder.rankText.setText("NO." + info.getRank());
            viewHolder.idText.setText("ID: " + info.getUseridx());
            viewHolder.levelView.setLevel(info.getMobLevel(), info.getLevel());
            ImageLoader.loadImage(viewHolder.avatar, UrlUtil.formatUrl(info.getHeadimg()));
            switch (mode){
                case 1:
                    viewHolder.lovenessText.setText("消费数量: " + info.getLoveliness());
                    break;
                case 3:
                    viewHolder.lovenessText.setText("数量: " + info.getLoveliness());
                    break;
                default:
                    viewHolder.lovenessText.setText("亲密度: "+ info.getLoveliness());
                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        return rankList.size();
    }

    @Override
    public int getItemViewType(int position){
        int viewType = 4;

        // Example: an entry with rank 2 gives type 2, while ranks 0, 4 or 12 all fall to the
        // default and give type 4.
        switch (rankList.get(position).getRank()){
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 2;
                break;
            case 3:
                viewType = 3;
                break;
            default:
                viewType = 4;
                break;
        }

        return viewType;
    }

    /**
     * Affects only holders created after this call, because each holder keeps the listener it was
     * built with.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the podium layout's views and forwards taps on the whole item view.
     */
    static class TopRankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView nickName;
        private final TextView idText;
        private final TextView lovenessText;
        private final ImageView rankImage;
        private final ImageView rankBg;
        private final SimpleDraweeView avatar;
        private final SimpleDraweeView headBoard;
        private final Space lineHolder;
        private final OnItemClickListener listener;
        /**
         * levelView shows both values passed to setLevel: the mob level and the level.
         */
        private ArchorLevelView levelView;

        TopRankViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            nickName = (TextView) view.findViewById(R.id.tv_nick_name);
            idText = (TextView) view.findViewById(R.id.tv_id);
            avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar);
            lovenessText = (TextView) view.findViewById(R.id.tv_loveness);
            headBoard = (SimpleDraweeView) view.findViewById(R.id.img_head_board);
            rankBg = (ImageView) view.findViewById(R.id.iv_rank_bg);
            rankImage = (ImageView) view.findViewById(R.id.img_ranking);
            lineHolder = (Space) view.findViewById(R.id.line_holder);
            levelView = (ArchorLevelView) view.findViewById(R.id.userLevel);
            view.setOnClickListener(this);
        }

        /**
         * Reports the holder's adapter position together with the tapped view. It does nothing
         * when no listener was set at creation.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }

    }

    /**
     * Caches the plain ranking row's views and forwards taps on the whole row.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final TextView nickName;
        private final TextView idText;
        private final TextView lovenessText;
        private final TextView rankText;
        private final SimpleDraweeView avatar;
        private ArchorLevelView levelView;

        final OnItemClickListener listener;

        RankViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            nickName = (TextView) view.findViewById(R.id.tv_nick_name);
            idText = (TextView) view.findViewById(R.id.tv_id);
            rankText = (TextView) view.findViewById(R.id.tv_rank);
            avatar = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar);
            lovenessText = (TextView) view.findViewById(R.id.tv_loveness);
            levelView = (ArchorLevelView) view.findViewById(R.id.userLevel);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v){
            if(listener != null){
                listener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Callback receiving the tapped view and the position of its row in rankList.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
