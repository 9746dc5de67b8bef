/*
 * Shows a paged list of past calls. The base list activity calls requestData with its current
 * pageIndex, and the response JSON is parsed with Gson. When its code is the string "1", the data
 * goes to setData; otherwise a toast is shown and the refresh view is stopped. Tapping a row opens
 * one of two detail screens, chosen by the record's isAngle flag.
 */
package happy.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.base.BaseListActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.adapter.custom.CallRecordItemAdapter;
import happy.entity.CallRecordListRst;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.anchor.AnchorDetailActivity;
import happy.util.LogUtil;
import happy.util.StringUtil;
import happy.util.ToastUtil;

import retrofit2.Call;

/**
 * 通话记录
 */

public class CallRecordActivity extends BaseListActivity {

    /**
     * Holds only the latest request, because each requestData call overwrites it; onDestroy
     * cancels it so the network request does not keep running after the screen is gone.
     */
    private Call call;
    private EmptyCallback recordCallback = new EmptyCallback() {
        @Override
        public void onError(String e) {
            // Errors stop the refresh view so the list does not stay in its loading state.
            super.onError(e);
            getRefreshView().stopRefresh();
        }

        @Override
        public void onSuccess(String response) {
            LogUtil.e("通话记录", response);
            CallRecordListRst rst = new Gson().fromJson(response, CallRecordListRst.class);
            if (rst.getCode().equals("1")) {
                setData(rst.getData());
            } else {
                ToastUtil.show(R.string.string_get_call_record_failed);
                getRefreshView().stopRefresh();
            }
        }
    };

    @Override
    protected BaseQuickAdapter createAdapter() {
        return newItemAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarText(getString(R.string.string_mine_call_record));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_list_title;
    }

    protected CallRecordItemAdapter newItemAdapter() {
        return new CallRecordItemAdapter();
    }

    @Override
    protected void requestData() {
        call = ApiRequests.loadByType(pageIndex, recordCallback);
    }

    @Override
    protected void setRefreshListener() {
        super.setRefreshListener();
        ((CallRecordItemAdapter) adapter).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CallRecordListRst.DataBean itemData = (CallRecordListRst.DataBean) adapter.getData().get(position);
                // isAngle rows open VideoPersonDetailActivity with the id as the "uid" extra, and
                // other rows open AnchorDetailActivity. The user id is passed through getOrDefault
                // with "0" as its default before it is parsed to an Integer.
                if (itemData.isAngle()) {
                    Intent intent = new Intent(context, VideoPersonDetailActivity.class);
                    intent.putExtra("uid", Integer.valueOf(StringUtil.getOrDefault(itemData.getUserid(), "0")));
                    startActivity(intent);
                } else {
                    AnchorDetailActivity.start(activity, Integer.valueOf(StringUtil.getOrDefault(itemData.getUserid(), "0")));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
