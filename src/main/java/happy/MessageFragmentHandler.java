/*
 * Updates the message fragment's views. What 1 hides the tip image, 3 switches to the empty state,
 * 2 shows the offline-room status for three seconds, and 1126 inserts an incoming message into the
 * list, creating the adapter on first use. Exceptions are caught and printed.
 */
package happy;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import happy.application.AppStatus;
import happy.message2.ChatMessage;
import happy.task.UserIconTask;
import happy.view.MessageListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
class MessageFragmentHandler extends Handler {

	final MessageFragment fragment;

	MessageFragmentHandler(MessageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			switch (msg.what) {
			// 隐藏提示图片
			case 1:
				fragment.tipImage.setVisibility(View.GONE);
				break;
			case 3:
				MessageFragment.messageGrid.setVisibility(View.GONE);
				MessageFragment.emptyImage.setVisibility(View.VISIBLE);
				MessageFragment.editButton.setText("编辑");
				MessageFragment.editButton.setEnabled(false);
				fragment.tipImage.setVisibility(View.GONE);
				MessageFragment.editFinished = true;
				break;
			case 2:
				if (msg.arg1 == 1) {
					// An arg1 of 1 shows the room stored in AppStatus.offlineRoomId.
					fragment.emptyText.setText("正在" + AppStatus.offlineRoomId + "房间离线挂机...");
				} else {
					fragment.emptyText.setText("暂无房间离线挂机...");
				}

				fragment.emptyText.setVisibility(View.VISIBLE);
				// HideTipRunnable hides the text after 3000 ms; each message posts its own hide.
				fragment.adapterHandler.postDelayed(new HideTipRunnable(this), 3000);
				break;
			case 1126:
				// 把消息加入列表
				ChatMessage mes = (ChatMessage) msg.obj;
				if (fragment.adapter == null) {
					fragment.adapter = new MessageListAdapter(
							fragment.getActivity(), true, fragment.adapterHandler);
					MessageFragment.messageGrid.setAdapter(fragment.adapter);
				}
				// This is checked before the insert, so the views switch from empty to list state
				// only when the first message arrives.
				if (fragment.adapter.isEmpty()) {
					MessageFragment.messageGrid.setVisibility(View.VISIBLE);
					MessageFragment.emptyImage.setVisibility(View.GONE);
					MessageFragment.editButton.setEnabled(true);
					MessageFragment.editButton.setTextColor(fragment.getResources().getColor(
							R.color.textColor));
				}
				boolean isNeedHeadTask = true;
				// When upsertMessage returns false and the sender id is non-zero, a UserIconTask
				// is started for this one message.
				isNeedHeadTask = fragment.adapter.upsertMessage(mes);
				if (!isNeedHeadTask && mes.senderId != 0) {
					List<ChatMessage> listMessages = new ArrayList<ChatMessage>();
					listMessages.add(mes);
					fragment.syncTask = new UserIconTask(fragment.getActivity(),
							listMessages);
					fragment.syncTask.execute(new HashMap[] {});
				}

				// The tip is shown only while tipState is 0 and the activity's mode is at least 3.
				if (fragment.tipState == 0) {
					if (((MainActivity) fragment.getActivity()).getMode() >= 3) {
						fragment.showTip();
					}
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
