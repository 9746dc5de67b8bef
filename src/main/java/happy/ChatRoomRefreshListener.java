/*
 * Handles the room's pull-to-refresh gesture by posting a LoadMoreRunnable on the refresh view,
 * which loads older voice messages after 200 ms.
 */
package happy;

import happy.view.PullToRefreshViewRoom;

/**
 * 房间刷新回调接口的实现，包含加载更多的回调函数
 */
class ChatRoomRefreshListener implements PullToRefreshViewRoom.OnHeaderRefreshListener {
	final ChatRoom room;

	ChatRoomRefreshListener(ChatRoom room) {
		this.room = room;
	}

	@Override
	public void onRefresh(PullToRefreshViewRoom view) {
		room.pullRefreshView.postDelayed(new LoadMoreRunnable(this), 200L);
	}
}
