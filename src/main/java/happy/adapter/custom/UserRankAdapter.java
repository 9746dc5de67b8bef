/*
 * Shows a room ranking of users in a RecyclerView: ranks 1 to 3 get a large podium card, and every
 * other rank gets a compact hall row. getItemViewType maps each user's rank to a view type.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it,
 * working out the type again from the same position. Each holder copies the click listener when it
 * is built, so setOnItemClickListener has to run before holders are created. removeUser and
 * replaceUsers change the users list in place and then notify the adapter, so RecyclerView asks
 * again for counts and types.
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

import happy.entity.RoomRankInfo;
import happy.util.CommonUtils;
import happy.util.LogUtil;
import happy.util.UrlUtil;
import happy.view.combinationView.ArchorLevelView;

import java.util.ArrayList;
import java.util.List;

public class UserRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG=UserRankAdapter.class.getSimpleName();

    /**
     * Kept by reference from the constructor, so when it is non-null, removeUser and replaceUsers
     * change the caller's own list object.
     */
    private List<RoomRankInfo.DataBean.UsersBean> users;
    private Context context;
    /**
     * Handed to each holder at construction, so changing it later only reaches holders created
     * after the change.
     */
    private OnUserRankClickListener itemClickListener;

    public UserRankAdapter(List<RoomRankInfo.DataBean.UsersBean> users, Context context) {
        this.users = users;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        View view= LayoutInflater.from(context).inflate(R.layout.item_top_rank_copy,parent,false);
        // Types 1 to 3 share the podium holder and differ only at bind time. Type 4 gets the hall
        // row, and getItemViewType only ever returns one of these four values.
        switch (viewType){
            case 1:
            case 2:
            case 3:
                holder=new UserTopRankHolder(view,itemClickListener);
                break;

            case 4:{
                View hallView=LayoutInflater.from(context).inflate(R.layout.hall_rank_list_item,parent,false);
                // Sets the hall row to 80dp converted to pixels for the screen density, replacing
                // the height from the layout. The LayoutParams exist because inflate was given the
                // parent.
                hallView.getLayoutParams().height= CommonUtils.dpToPx(context,80f);
                holder=new UserHallRankHolder(hallView,itemClickListener);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RoomRankInfo.DataBean.UsersBean user=users.get(position);
        // The type is worked out again from this position's rank to choose the podium decoration
        // below.
        int viewType=getItemViewType(position);
        LogUtil.log(TAG,"VIEW TYPE==="+viewType);
        if(holder instanceof UserTopRankHolder){
            UserTopRankHolder topRankHolder=(UserTopRankHolder)holder;
            topRankHolder.nickNameText.setText(user.getNickname());
            topRankHolder.idText.setText("ID: "+user.getUseridx());
            topRankHolder.levelView.setLevel(user.getConsumptionlevel(),user.getLevel());

            // Loads the avatar from the URL built from the head-image field, with a target size of
            // 90dp by 90dp in pixels.
            ImageLoader.loadImage(topRankHolder.avatarView, UrlUtil.getImageUrl(user.getHeadimg()), CommonUtils.dpToPx(context,90f), CommonUtils.dpToPx(context,90f));
            topRankHolder.lovenessText.setText("亲密度: "+ user.getLoveliness());
            // Rank 1 shows the head-board image, hides the crown background and shows the spacer.
            // Ranks 2 and 3 hide the head board, set their own crown and collapse the spacer to
            // GONE so it takes no room.
            switch (viewType){
                case 1:
                    ImageLoader.loadDrawable(topRankHolder.headBoardView,R.drawable.cash_rank_top1);
                    topRankHolder.rankBackgroundView.setVisibility(View.INVISIBLE);
                    topRankHolder.rankImageView.setImageResource(R.drawable.top1_text);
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
        }else {
            UserHallRankHolder hallRankHolder=(UserHallRankHolder)holder;
            hallRankHolder.nickNameText.setText(user.getNickname());
            hallRankHolder.rankText.setText("NO." + user.getRank());
            // Visibility is set back to VISIBLE on every bind because the rank-0 branch below
            // hides it, and the holder may be reused for another row.
            hallRankHolder.rankText.setVisibility(View.VISIBLE);
            hallRankHolder.idText.setText("ID: " + user.getUseridx());
            // This is reset for the same reason: a recycled holder may still have the level hidden
            // from an earlier rank-0 row.
            hallRankHolder.levelView.setAllVisible(View.VISIBLE);
            hallRankHolder.levelView.setLevel(user.getConsumptionlevel(),user.getLevel());

            ImageLoader.loadImage(hallRankHolder.avatarView, UrlUtil.getImageUrl(user.getHeadimg()));
            hallRankHolder.lovenessText.setText("亲密度: "+ user.getLoveliness());
            // Rank 0 is a special entry. Its nickname is replaced by a fixed label, its avatar by
            // a local drawable, and its rank number and level are hidden. Loveliness still shows.
            if(user.getRank()==0){
                hallRankHolder.nickNameText.setText("PK赠送亲密度");
                hallRankHolder.avatarView.setActualImageResource(R.drawable.rank_pk_head_none);
                hallRankHolder.rankText.setVisibility(View.GONE);
                hallRankHolder.levelView.setAllVisible(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so that list must match what the last
        // notify call described.
        return users.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rank 1, 2 or 3 maps to the type with the same number. Any other rank, including 0 and
        // ranks above 3, maps to 4 (hall row). The starting 0 is always overwritten by the switch.
        int viewType=0;
        RoomRankInfo.DataBean.UsersBean user=users.get(position);
        switch (user.getRank()){
            case 1:
                viewType=1;
                break;
            case 2:
                viewType=2;
                break;
            case 3:
                viewType=3;
                break;
            default:
                viewType=4;
                break;
        }
        return viewType;
    }

    public void removeUser(RoomRankInfo.DataBean.UsersBean user){
        if(users!=null){
            // The index is read before removal so notifyItemRemoved can report where the row was.
            // indexOf and remove both act on the first equal element.
            int position=users.indexOf(user);
            users.remove(user);
            notifyItemRemoved(position);
        }
    }

    public void replaceUsers(List<RoomRankInfo.DataBean.UsersBean> newList){
        if(users==null){
            users=new ArrayList<>();
        }
        // Clears and refills the same list object instead of replacing the field.
        // notifyDataSetChanged then rebinds every row, because positions and view types may all
        // have changed.
        users.clear();
        users.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Looks up the views of the podium layout once, at creation. A click anywhere on the row sends
     * the holder's position to the listener captured in the constructor.
     */
    static class UserTopRankHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nickNameText;
        private TextView idText;
        private SimpleDraweeView avatarView;
        private TextView lovenessText;
        private ArchorLevelView levelView;
        private SimpleDraweeView headBoardView;
        private ImageView rankBackgroundView;
        private ImageView rankImageView;
        private Space lineHolder;

        private OnUserRankClickListener listener;

        public UserTopRankHolder(View itemView,OnUserRankClickListener listener) {
            super(itemView);
            this.listener=listener;
            nickNameText=(TextView)itemView.findViewById(R.id.tv_nick_name);
            levelView=(ArchorLevelView)itemView.findViewById(R.id.userLevel);
            idText=(TextView)itemView.findViewById(R.id.tv_id);
            avatarView=(SimpleDraweeView)itemView.findViewById(R.id.sdv_avatar);
            lovenessText=(TextView)itemView.findViewById(R.id.tv_loveness);
            headBoardView=(SimpleDraweeView)itemView.findViewById(R.id.img_head_board);
            rankBackgroundView=(ImageView)itemView.findViewById(R.id.iv_rank_bg);
            rankImageView=(ImageView)itemView.findViewById(R.id.img_ranking);
            lineHolder = (Space) itemView.findViewById(R.id.line_holder);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(listener!=null){
                // The position lets the listener look up the clicked user in the adapter's list.
                listener.onItemClick(view,getPosition());
            }
        }
    }

    /**
     * Uses the same pattern for the compact hall layout, which has a rank text but no head board,
     * crown or spacer.
     */
    static class UserHallRankHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView nickNameText;
        private TextView idText;
        private TextView lovenessText;
        private ArchorLevelView levelView;
        private SimpleDraweeView avatarView;
        private TextView rankText;

        OnUserRankClickListener listener;

        public UserHallRankHolder(View itemView,OnUserRankClickListener listener) {
            super(itemView);
            this.listener=listener;
            levelView=(ArchorLevelView)itemView.findViewById(R.id.userLevel);
            nickNameText=(TextView)itemView.findViewById(R.id.tv_nick_name);
            idText=(TextView)itemView.findViewById(R.id.tv_id);
            rankText=(TextView)itemView.findViewById(R.id.tv_rank);
            avatarView=(SimpleDraweeView)itemView.findViewById(R.id.sdv_avatar);
            lovenessText=(TextView)itemView.findViewById(R.id.tv_loveness);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(listener!=null){
                listener.onItemClick(view,getPosition());
            }
        }
    }

    /**
     * Stores the listener for holders created from now on. Holders that already exist keep the
     * listener they were built with.
     */
    public void setOnItemClickListener(OnUserRankClickListener listener){
        itemClickListener=listener;
    }

    /**
     * Receives the clicked row view and its position in the adapter.
     */
    public interface OnUserRankClickListener{
        void onItemClick(View view,int position);
    }
}
