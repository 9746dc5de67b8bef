/*
 * Displays anchor search results. onViewCreated wires a vertical list with 1dp dividers and a
 * click handler. search(key) requests the URL built from the key, parses the reply with Gson and
 * switches between the list and a no-data view. A click hides the keyboard and opens the anchor
 * detail page for that row's user id.
 */
package happy.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalveren.hz.happy88.R;

import happy.adapter.custom.SearchAnchorListAdapter;
import happy.adapter.decoration.LineDividerDecoration;
import happy.entity.SearchRst;
import happy.net.ApiRequests;
import happy.net.EmptyCallback;
import happy.ui.anchor.AnchorDetailActivity;
import happy.util.DensityUtil;
import happy.util.LogUtil;
import happy.util.StringUtil;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.util.ViewUtils;

import java.util.ArrayList;

public class SearchResultFragment extends BaseFragment {
	private Context context;
	private RecyclerView recyclerView;
	private RelativeLayout emptyView;
	private SearchAnchorListAdapter adapter;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Used for the layout manager; the divider size uses BaseFragment's mContext instead.
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_result, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		emptyView = (RelativeLayout) view.findViewById(R.id.nodata_search);
		adapter = new SearchAnchorListAdapter();
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.addItemDecoration(new LineDividerDecoration(DensityUtil.dpToPx(mContext, 1.0F)));
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ViewUtils.hideSoftInput(view);
				SearchRst.DataBean dataBean = (SearchRst.DataBean) adapter.getData().get(position);
				// The user id goes through orDefault with "0" as the default and is then parsed,
				// so a non-numeric id makes Integer.valueOf throw NumberFormatException.
				AnchorDetailActivity.start(mContext, Integer.valueOf(StringUtil.orDefault(dataBean.getUserid(), "0")));
			}
		});
	}

	/**
	 * Must run after onViewCreated, because showEmpty and showResults use the views and adapter
	 * created there.
	 */
	public void search(String key) {
		ApiRequests.getRequestByUrl(TAG, UrlBuilder.getSearchUrl(key), new EmptyCallback() {
			@Override
			public void onSuccess(String message) {
				super.onSuccess(message);
				try {
					LogUtil.debug("搜索信息===>" + message);
					SearchRst rst = new Gson().fromJson(message, SearchRst.class);
					ArrayList<SearchRst.DataBean> dataArray = (ArrayList<SearchRst.DataBean>) rst.getData();
					// Results show only for code "1" with at least one item. A null code throws
					// NullPointerException, which the catch below turns into the empty view.
					if (rst.getCode().equals("1") && dataArray != null && dataArray.size() > 0) {
						showResults(dataArray);
					} else {
						showEmpty();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// After a parse or data error, the empty view is shown only while both views
					// exist.
					if (emptyView != null && recyclerView != null) {
						showEmpty();
					}
				}
			}

			@Override
			public void onFailure() {
				super.onFailure();
				// A network failure leaves the current list or empty view unchanged and only shows
				// a toast.
				ToastUtil.showToast(getString(R.string.check_your_network));
			}
		});
	}

	private void showEmpty() {
		emptyView.setVisibility(View.VISIBLE);
		recyclerView.setVisibility(View.GONE);
	}

	private void showResults(ArrayList<SearchRst.DataBean> dataArray) {
		Log.e("===", getActivity() + " activity");
		emptyView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.VISIBLE);
		adapter.setNewData(dataArray);
	}
}
