/*
 * Rank sheet: requests the "rank" participants list, fills the adapter with all ranks, and fills a
 * fixed area of the layout with the logged-in user's own standing. The whole ranking arrives in
 * one response, so load-more is ended straight after the data is set.
 */
package happy.ui.pk;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.ImageLoader;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.entity.DataCenter;
import happy.entity.PKRankList;
import happy.entity.UserDetailBean;
import happy.util.LogUtil;
import happy.util.UrlBuilder;

public class PKRankListDialogFragment extends BottomListDialogFragment {

    @Override
    protected BaseQuickAdapter createAdapter() {
        return createRankAdapter();
    }

    protected PkRankListAdapter createRankAdapter(){
        return new PkRankListAdapter();
    }

    @Override
    public int getLayoutId() {
        // The super call is kept only for its side effect of sizing the sheet; its layout id is
        // discarded.
        super.getLayoutId();
        return R.layout.fm_pk_rank_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle("排行榜");
    }

    @Override
    protected void createEmptyView() {
        // initEmptyState is empty, so emptyView stays null and setEmptyView returns early.
        initEmptyState();

    }

    @Override
    protected void fetchData() {
        // The page argument is fixed at 1 no matter what the page field holds.
        ApiRequests.getRequest(UrlBuilder.getParticipantsListUrl("rank",1), new EmptyCallback() {

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.e("请求PK排行榜===>",result);
                try {
                    Gson gson=new Gson();
                    PKRankList pkRankList=gson.fromJson(result,PKRankList.class);
                    // Success is the string "1"; any other code or a parse exception goes to
                    // createEmptyView, which here changes nothing.
                    if(pkRankList.getCode().equals("1")){
                       setData(pkRankList.getData().getAllrank());
                       setMyRank(pkRankList.getData().getMyrank());
                       ((PkRankListAdapter) adapter).loadMoreEnd();
                    }else{
                        createEmptyView();
                    }
                }catch (Exception e){
                    createEmptyView();
                }
            }
        });
    }

    private void initEmptyState(){

    }
    //登陆的用户加载排行榜
    private void setMyRank(PKRankList.DataBean.MyrankBean dataBean){

        // These ids are looked up in contentView itself, so fm_pk_rank_list must hold them outside
        // the recycler rows.
        SimpleDraweeView headerView=(SimpleDraweeView) contentView.findViewById(R.id.pk_friend_head);
        TextView ranknum=(TextView) contentView.findViewById(R.id.tv_rank_number);
        TextView connection=(TextView)contentView.findViewById(R.id.pk_win_num);
        contentView.findViewById(R.id.item_parent);
        TextView userName=(TextView) contentView.findViewById(R.id.pk_friend_name);
        TextView userId=(TextView) contentView.findViewById(R.id.pk_friend_id);
        // Name, id and avatar come from the logged-in user in DataCenter, while the win streak and
        // rank come from the response.
        UserDetailBean userDetailBean=DataCenter.getInstance().getCurLoginUser();
        userName.setText(userDetailBean.getNickName());
        userId.setText(""+userDetailBean.getUserid());
        connection.setText(dataBean.getWnum()+"连胜  ");
        // A rank of "0" is shown as the "未上榜" text instead of a number.
        if(!dataBean.getRankNum().equals("0")){
            ranknum.setText(dataBean.getRankNum());
        }else{
            ranknum.setText("未上榜");
        }


        ImageLoader.loadImage(headerView,userDetailBean.getHeadImg());

    }
}
