/*
 * Callback invoked with the PullToRefreshViewRoom that asked for a refresh.
 */
package happy.view;

/**
 * 房间列表刷新接口
 */
public interface RoomRefreshListener
{
	public void onRoomRefresh(PullToRefreshViewRoom view);
	
}
