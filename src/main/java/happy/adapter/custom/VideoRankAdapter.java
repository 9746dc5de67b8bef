/*
 * Shows a video ranking in a RecyclerView: entries with index 1 to 3 get podium cards, and every
 * other index gets a compact hall row. getItemViewType parses each entry's index string to choose
 * the type, onCreateViewHolder builds the matching holder, and onBindViewHolder fills it. rankType
 * is read on every bind to choose the stat line, either a consumption count or chat minutes. The
 * adapter does not notify itself when rankType changes, so it should be set before rows are bound.
 * Each holder copies the click listener at creation, so set the listener before the list is first
 * laid out.
 */
package happy.adapter.custom;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.zalveren.hz.happy88.R;

import happy.entity.VideoRankInfo;
import happy.util.CommonUtils;
import happy.util.LogUtil;
import happy.util.UrlUtil;
import happy.view.combinationView.ArchorLevelView;

import java.util.List;

public class VideoRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = VideoRankAdapter.class.getSimpleName();

    /**
     * Kept by reference from the constructor and never changed by this adapter, so the caller owns
     * every change and must notify the adapter after making one.
     */
    private List<VideoRankInfo.DataBean> users;
    private Context context;
    /**
     * Copied into each holder when it is created, so it should be set before rows are laid out.
     */
    private VideoRankAdapter.OnVideoRankClickListener itemClickListener;
    // 0: 显示消费数量   1: 显示聊天时间
    private int rankType;

    public int getRankType() {
        return rankType;
    }

    /**
     * Only stores the value. Rows already on screen keep their old stat text until the caller
     * makes them rebind, for example with notifyDataSetChanged.
     */
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    public VideoRankAdapter(List<VideoRankInfo.DataBean> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_top_rank_copy, parent, false);
        // Index values 1 to 3 share the podium holder. Every other index gets the hall row, which
        // is built from its own layout.
        switch (viewType) {
            case 1:
            case 2:
            case 3:
                holder = new VideoRankAdapter.VideoTopRankHolder(view, itemClickListener);
                break;
            case 4: {
                View hallView = LayoutInflater.from(context).inflate(R.layout.hall_rank_list_item, parent, false);
                // Sets the hall row to 80dp converted to pixels, replacing the layout height. The
                // LayoutParams come from inflating with the parent.
                hallView.getLayoutParams().height = CommonUtils.dpToPx(context, 80f);
                holder = new VideoRankAdapter.VideoHallRankHolder(hallView, itemClickListener);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VideoRankInfo.DataBean user = users.get(position);
        // The type is worked out again from the index at this position to choose the podium
        // decoration.
        int viewType = getItemViewType(position);
        LogUtil.log(TAG, "VIEW TYPE===" + viewType);
        if (holder instanceof VideoRankAdapter.VideoTopRankHolder) {
            VideoRankAdapter.VideoTopRankHolder topRankHolder = (VideoRankAdapter.VideoTopRankHolder) holder;
            topRankHolder.nickNameText.setText(user.getNickname());
            // An empty mob_level counts as 0; for example "" gives 0 and "12" gives 12. level has
            // no such guard, so it must hold a decimal integer for Integer.parseInt to succeed.
            int level = TextUtils.isEmpty(user.getMob_level()) ? 0 : Integer.parseInt(user.getMob_level());
            topRankHolder.levelView.setLevel(level, Integer.parseInt(user.getLevel()));
            topRankHolder.idText.setText("ID: " + user.getUserid());
            ImageLoader.loadImage(topRankHolder.avatarView, UrlUtil.getImageUrl(user.getHeadimg()), CommonUtils.dpToPx(context, 90f), CommonUtils.dpToPx(context, 90f));
            // rankType 0 prints dnum as a count. rankType 1 prints dnumtrue with a minutes suffix
            // (for example "35" gives 聊天时间: 35分钟), or blank text when it is empty, so a recycled
            // holder does not keep the previous row's value.
            if (rankType == 0) {
                topRankHolder.lovenessText.setText("消费数量: " + user.getDnum());
            } else if (rankType == 1) {
                if (!TextUtils.isEmpty(user.getDnumtrue())) {
                    topRankHolder.lovenessText.setText("聊天时间: " + user.getDnumtrue() + "分钟");
                } else {
                    topRankHolder.lovenessText.setText("");
                }
            }
            // Rank 1 gets the show-rank head board, a hidden crown background and a visible
            // spacer. Ranks 2 and 3 hide the head board, set their own crown and collapse the
            // spacer.
            switch (viewType) {
                case 1:
                    topRankHolder.rankImageView.setImageResource(R.drawable.top1_text);
                    ImageLoader.loadDrawable(topRankHolder.headBoardView, R.drawable.show_rank_board);
                    topRankHolder.rankBackgroundView.setVisibility(View.INVISIBLE);
                    topRankHolder.lineHolder.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    topRankHolder.rankImageView.setImageResource(R.drawable.top2_text);
                    topRankHolder.rankBackgroundView.setImageResource(R.drawable.top2_crown);
                    topRankHolder.headBoardView.setVisibility(View.INVISIBLE);
                    topRankHolder.lineHolder.setVisibility(View.GONE);
                    break;
                case 3:
                    topRankHolder.rankImageView.setImageResource(R.drawable.top3_text);
                    topRankHolder.headBoardView.setVisibility(View.INVISIBLE);
                    topRankHolder.lineHolder.setVisibility(View.GONE);
                    topRankHolder.rankBackgroundView.setImageResource(R.drawable.top3_crown);
                    break;
            }
        } else {
            VideoRankAdapter.VideoHallRankHolder hallRankHolder = (VideoRankAdapter.VideoHallRankHolder) holder;
            hallRankHolder.nickNameText.setText(user.getNickname());
            // The rank number is the same index string that chose the view type, shown after
            // "NO.".
            hallRankHolder.rankText.setText("NO." + user.getIndexid());
            hallRankHolder.idText.setText("ID: " + user.getUserid());
            int level = TextUtils.isEmpty(user.getMob_level()) ? 0 : Integer.parseInt(user.getMob_level());
            hallRankHolder.levelView.setLevel(level, Integer.parseInt(user.getLevel()));

            // Hall avatars load without a target size, unlike the 90dp request on podium cards.
            ImageLoader.loadImage(hallRankHolder.avatarView, UrlUtil.getImageUrl(user.getHeadimg()));
            if (rankType == 0) {
                hallRankHolder.lovenessText.setText("消费数量: " + user.getDnum());
            } else if (rankType == 1) {
                if (!TextUtils.isEmpty(user.getDnumtrue())) {
                    // Uses the same rules as the podium card, but with a different prefix on the
                    // minutes text.
                    hallRankHolder.lovenessText.setText("长聊时间: " + user.getDnumtrue() + "分钟");
                } else {
                    hallRankHolder.lovenessText.setText("");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        VideoRankInfo.DataBean user = users.get(position);
        // The index comes as a string and is parsed on every call, so it must be a decimal
        // integer. "1" to "3" map to types 1 to 3, and anything else, such as "0" or "7", maps to
        // 4.
        switch (Integer.parseInt(user.getIndexid())) {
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
     * Looks up the views of the shared podium layout once, at creation. A click on the row sends
     * the holder's position to the listener captured in the constructor.
     */
    static class VideoTopRankHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nickNameText;
        private TextView idText;
        private SimpleDraweeView avatarView;
        private TextView lovenessText;
        private ArchorLevelView levelView;
        private SimpleDraweeView headBoardView;
        private ImageView rankBackgroundView;
        private ImageView rankImageView;
        private Space lineHolder;

        private OnVideoRankClickListener listener;

        public VideoTopRankHolder(View itemView, OnVideoRankClickListener listener) {
            super(itemView);
            this.listener = listener;
            nickNameText = (TextView) itemView.findViewById(R.id.tv_nick_name);
            idText = (TextView) itemView.findViewById(R.id.tv_id);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            lovenessText = (TextView) itemView.findViewById(R.id.tv_loveness);
            levelView = (ArchorLevelView) itemView.findViewById(R.id.userLevel);
            headBoardView = (SimpleDraweeView) itemView.findViewById(R.id.img_head_board);
            rankBackgroundView = (ImageView) itemView.findViewById(R.id.iv_rank_bg);
            rankImageView = (ImageView) itemView.findViewById(R.id.img_ranking);
            lineHolder = (Space) itemView.findViewById(R.id.line_holder);
            // The whole row is the click target. Child views only receive these clicks if they do
            // not handle clicks themselves.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // The position lets the listener index into the adapter's entry list.
                listener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * Holds the views of the compact hall layout: rank text, name, id, level, avatar and stat
     * line, with no podium decoration.
     */
    static class VideoHallRankHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nickNameText;
        private TextView idText;
        private TextView lovenessText;
        private ArchorLevelView levelView;
        private SimpleDraweeView avatarView;
        private TextView rankText;

        OnVideoRankClickListener listener;

        public VideoHallRankHolder(View itemView, OnVideoRankClickListener listener) {
            super(itemView);
            this.listener = listener;
            levelView = (ArchorLevelView) itemView.findViewById(R.id.userLevel);
            nickNameText = (TextView) itemView.findViewById(R.id.tv_nick_name);
            idText = (TextView) itemView.findViewById(R.id.tv_id);
            rankText = (TextView) itemView.findViewById(R.id.tv_rank);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            lovenessText = (TextView) itemView.findViewById(R.id.tv_loveness);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * Only holders created after this call see the new listener. Holders that already exist keep
     * the one they were built with.
     */
    public void setOnItemClickListener(VideoRankAdapter.OnVideoRankClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Receives the clicked row view and its adapter position.
     */
    public interface OnVideoRankClickListener {
        void onItemClick(View view, int position);
    }
}
