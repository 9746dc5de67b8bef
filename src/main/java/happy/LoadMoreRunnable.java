/*
 * Loads an earlier page of voice messages after a pull. It reads the voice index of the item at
 * position 1 in the shared list model and asks the room session for up to 20 entries before it.
 * Whatever branch runs, the refresh animation is always ended at the end.
 */
package happy;

import happy.entity.RoomVoiceInfo;

import android.widget.Toast;

import happy.util.LogUtil;

/**
 * 加载更多数据的任务
 */
class LoadMoreRunnable implements Runnable {
	private final ChatRoomRefreshListener owner;

	LoadMoreRunnable(ChatRoomRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (ChatRoom.mainViewModel != null && ChatRoom.mainViewModel.getListSize() > 1) {
			if (((RoomVoiceInfo) ChatRoom.mainViewModel.allItems.get(1)) == null
					|| Integer.valueOf(((RoomVoiceInfo) ChatRoom.mainViewModel.allItems.get(1)).getVoiceindex()) <= 1) {
				Toast.makeText(owner.room, "抬杠消息已全部加载!", Toast.LENGTH_LONG)
						.show();
			} else {
				// Example: if item 1 has index 45, end becomes 44 and begin becomes 25, a window
				// of 20 indexes. If item 1 has index 10, begin is clamped to 0.
				int begin = Integer.valueOf(((RoomVoiceInfo) ChatRoom.mainViewModel.allItems.get(1))
						.getVoiceindex());
				int end = begin - 1;
				// 向前最多再取 20 条
				begin = end - 19;
				if (begin < 0) {
					begin = 0;
				}
				if (owner.room.roomSession.data.topic.getId() != null) {
					owner.room.roomSession.loadVoices(Integer
							.valueOf(owner.room.roomSession.data.topic.getId()), begin, end);
				}
			}
		} else {
			LogUtil.info("ChatRoom", "dev 没有杠题可刷");
		}
		owner.room.pullRefreshView.resetHeader();
	}
}
