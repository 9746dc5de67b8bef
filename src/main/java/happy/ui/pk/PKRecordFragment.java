/*
 * Record sheet listing past matches under a header that shows totals. super.initViews has already
 * sent the first request before the header is inflated and added. The response callback then fills
 * the list through setData and writes the totals into headerView. Errors and non-"1" codes go to
 * createEmptyView instead of handleLoadError.
 */
package happy.ui.pk;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.entity.PKRecord;
import happy.util.LogUtil;
import happy.util.UrlBuilder;

public class PKRecordFragment extends BottomListDialogFragment {
    View headerView;
    @Override
    protected BaseQuickAdapter createAdapter() {

        return createRecordAdapter();
    }

    protected PKRecordAdapter createRecordAdapter(){
        return new PKRecordAdapter(R.layout.item_pk_record);
    }
    @Override
    protected void initViews() {
        super.initViews();
        setTitle(getString(R.string.my_record));
        headerView=LayoutInflater.from(context).inflate(R.layout.pk_title_record,null);
        ((PKRecordAdapter)adapter).addHeaderView(headerView);
    }

    @Override
    protected void fetchData() {

        // Always asks for page 1; with no loadMoreEnd here, load-more stops only when setData sees
        // fewer than pageSize rows.
        ApiRequests.getRequest(UrlBuilder.getParticipantsListUrl("myrecord",1), new EmptyCallback() {
               @Override
               public void onError(String errMsg) {
                   // createEmptyView inflates a fresh view into emptyView but does not attach it
                   // to the adapter.
                   createEmptyView();
               }

               @Override
               public void onSuccess(String result) {
                   try {
                       LogUtil.e("请求PK战绩===>",result);
                       Gson gson=new Gson();
                       PKRecord pkRankList=gson.fromJson(result,PKRecord.class);
                       if(pkRankList.getCode().equals("1")){
                           // The header shows the total count with the "次" suffix, the win rate as
                           // the server sends it, and the reward converted to a string.
                           setData(pkRankList.getData().getHisList());
                           ((TextView)headerView.findViewById(R.id.tv_pk_number)).setText(pkRankList.getData().getTPkNum()+"次");
                           ((TextView)headerView.findViewById(R.id.tv_pk_rate)).setText(pkRankList.getData().getWRate());
                           ((TextView)headerView.findViewById(R.id.tv_crystal_reward)).setText(pkRankList.getData().getTReward()+"");

                       }else{
                           createEmptyView();
                       }
                   }catch (Exception e){
                       LogUtil.e("请求PK战绩异常===>");
                       createEmptyView();
                   }

               }
           }
        );
    }

}
