/*
 * Lists live rooms for teenager mode. BaseListFragment takes its adapter from createAdapter and
 * its content from fetchData. fetchData requests the url field, parses the reply with Gson into
 * LiveResult, and passes the data to setData only when the code is the string "1".
 */
package happy.ui.teenagers;

import android.view.View;

import com.base.BaseListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.entity.LiveResult;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.hometab.itemtab.LiveItemAdapter;
import happy.util.ToastUtil;

public class TeenagersMainFragment extends BaseListFragment {

    protected String url;

    @Override
    protected BaseQuickAdapter createAdapter() {
        return newLiveAdapter();
    }

    protected LiveItemAdapter newLiveAdapter() {
        LiveItemAdapter adapter = new LiveItemAdapter(context, 2, R.layout.item_hot_living_anchor, 4645);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        return adapter;
    }


    @Override
    protected void fetchData() {
        ApiRequests.getRequestByUrl(url, "", new EmptyCallback() {
            @Override
            public void onError(String msg) {
                // A request error both reports failure to the list and shows the message as a
                // toast.
                super.onError(msg);
                onRequestFailed();
                ToastUtil.show(msg);
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                Gson gson = new Gson();
                LiveResult liveResult = gson.fromJson(data,
                        LiveResult.class);
                // A null result, which Gson returns for empty input, or any other code reports
                // failure the same way as a request error, but without a toast.
                if (liveResult != null && "1".equals(liveResult.getCode())) {
                    setData(liveResult.getData());
                } else {
                    onRequestFailed();
                }
            }
        });
    }
}
