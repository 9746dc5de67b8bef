/*
 * Callback invoked with the PullToRefreshView whose header asked for a refresh.
 */
package happy.view;

/**
 * 头部刷新接口
 */
public interface HeaderRefreshListener
{
	public void onHeaderRefresh(PullToRefreshView view);
	
}
