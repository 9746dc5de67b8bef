/*
 * Shows a paged, pull-to-refresh list inside a bottom sheet. Subclasses supply the adapter and
 * fetchData, then report results through setData or handleLoadError. initViews finds the views,
 * builds the empty view, installs the adapter and sends the first request. Load-more raises page
 * by one and pull-down resets it to DEFAULT_PAGE before requestData runs again. The shared page
 * counter decides whether a result replaces or appends rows, and it is rolled back when a later
 * page fails.
 */
package happy.ui.pk;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.util.NetworkUtil;
import happy.util.ToastUtil;

import java.util.List;

public abstract class BottomListDialogFragment<T,Adapter extends BaseQuickAdapter<T,BaseViewHolder>> extends BottomSheetDialogFragment {

	private XRefreshView refreshView;
	private RecyclerView recyclerView;
	protected Adapter adapter;
	private ImageView backView;
	protected View emptyView;
	private TextView titleView;

	public static final int DEFAULT_PAGE=1;
	protected int page=DEFAULT_PAGE;
	protected int pageSize=20;

	BaseQuickAdapter.RequestLoadMoreListener loadMoreListener=new BaseQuickAdapter.RequestLoadMoreListener() {
		@Override
		public void onLoadMoreRequested() {
			page++;
			requestData();
		}
	};

	@Override
	public  int getLayoutId(){
		// The sheet is sized to the screen height divided by 1.8, e.g. 1920 px gives 1066 px;
		// onCreateView later replaces this with the measured content height it posts after layout.
		setSheetHeight((int)(AppStatus.screenHeight/1.8F));
		return R.layout.view_base_list;
	}


	@Override
	protected void  initViews(){
		refreshView=(XRefreshView)contentView.findViewById(R.id.refresh_view);
		recyclerView=(RecyclerView)contentView.findViewById(R.id.rcy_base_pk);
		backView=(ImageView)contentView.findViewById(R.id.iv_back);
		titleView = (TextView)contentView.findViewById(R.id.tv_title);
		// createEmptyView runs before initAdapter because initAdapter already fires the first
		// request, and that request's failure path installs emptyView.
		createEmptyView();
		initAdapter();
		initListeners();
	}

	/**
	 * 处理空数据状态视图
	 */
	protected void createEmptyView(){
		emptyView = LayoutInflater.from(context).inflate(R.layout.include_empty_view, null);
	}

	protected boolean isHideable(){
		return false;
	}


	protected void setTitle(String title){
		if(titleView != null){
			titleView.setText(title);
		}

	}

	protected void requestData(){
		 // Offline is treated like a failed load: the refresh spinner is closed and
		 // handleLoadError rolls the page counter back.
		 if(!NetworkUtil.isNetworkAvailable(context)){
			 ToastUtil.showToast(getString(R.string.notNetworking));
			 refreshView.setLoadComplete(true);
			 handleLoadError();
		 }else{
			 fetchData();
		 }
	}

	protected void initAdapter(){
		adapter=createAdapter();
	    // bindLoadMoreListener only acts when adapter and recyclerView are both non-null, so it
	    // must follow createAdapter and the view lookups in initViews.
	    bindLoadMoreListener();
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(createLayoutManager());
		recyclerView.setAdapter(adapter);
		requestData();
	}

	protected void bindLoadMoreListener(){
		if(adapter!=null && loadMoreListener!=null && recyclerView!=null){
			adapter.setOnLoadMoreListener(loadMoreListener,recyclerView);
		}
	}

	protected RecyclerView.LayoutManager createLayoutManager(){
		return new LinearLayoutManager(context);
	}

	protected void initListeners(){
		if(refreshView!=null){
			refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
				@Override
				public void onRefresh(boolean isPullDown) {
					// The spinner closes after 400 ms whether or not the data has arrived yet.
					refreshView.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshView.setLoadComplete(true);
						}
					}, 400L);
					page=DEFAULT_PAGE;
					requestData();
				}
			});
		}
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	/**
	 * Example with pageSize 20: page 1 with 20 items calls setNewData and loadMoreComplete; page 2
	 * with 7 items calls addData and loadMoreEnd; page 3 with an empty list calls loadMoreEnd;
	 * page 1 empty clears the rows and shows emptyView.
	 */
	protected void setData(List<T> data){
		   // When refreshView or adapter is null, nothing is updated, including the load-more
		   // state.
		   if(refreshView!=null && adapter!=null){
		   		if(data!=null && data.size()>0){
					if (page <= DEFAULT_PAGE) {
						adapter.setNewData(data);
					} else {
						adapter.addData(data);
					}
				}else{
		   		    if(page==DEFAULT_PAGE){
		   		    	adapter.setNewData(null);
					}
				}
				if(data==null || data.size()==0){
					if(page<=DEFAULT_PAGE){
						setEmptyView(emptyView);
					}else{
						adapter.loadMoreEnd();
					}
				}else{
					if(data.size()<pageSize){
						adapter.loadMoreEnd();
					}else{
						adapter.loadMoreComplete();
					}
				}
		   }
	}

	protected void handleLoadError(){
		if(page==DEFAULT_PAGE){
			setEmptyView(emptyView);
		}else {
			// Undoes the increment made by loadMoreListener, so the next load-more asks for the
			// same page again.
			page--;
			adapter.loadMoreFail();
		}
	}

	protected void setEmptyView(View emptyView) {
		if(adapter==null || emptyView==null){
			return;
		}
		adapter.setEmptyView(emptyView);
	}

	protected abstract Adapter createAdapter();

	protected abstract void fetchData();

	protected RecyclerView getRecyclerView(){
		return recyclerView;
	}




	public View getEmptyView() {
		return emptyView;
	}

}
