/*
 * Callback invoked with the PullToRefreshView whose footer asked for a refresh.
 */
package happy.view;

/**
 * 底部刷新接口
 */
public interface FooterRefreshListener
{
	public void onFooterRefresh(PullToRefreshView view);
	
}
