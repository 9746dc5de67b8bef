/*
 * The lines of one offline (private) chat in ChatOffline: each row shows who wrote it, when, and
 * the text (HTML with face images is shown as styled text). Messages loaded from the database and
 * messages typed or received while the chat is open are appended in order.
 */
package happy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import happy.message2.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
	private final Context context;
	private final List<ChatMessage> messages = new ArrayList<ChatMessage>();
	/** The chat screen's handler, kept for the rows' owner. */
	final Handler handler;

	public ChatMessageAdapter(Context context, List messages, Handler handler) {
		this.context = context;
		if (messages != null) {
			for (Object message : messages) {
				this.messages.add((ChatMessage) message);
			}
		}
		this.handler = handler;
	}

	/** In edit mode every line shows a button that removes it from the list. */
	private boolean editMode;

	public boolean isEditMode() {
		return editMode;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public boolean hasNoMessages() {
		return messages.isEmpty();
	}

	public void addMessage(ChatMessage message) {
		messages.add(message);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row;
		TextView head;
		TextView body;
		Button delete;
		if (convertView == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			head = new TextView(context);
			head.setTextColor(Color.GRAY);
			body = new TextView(context);
			body.setTextColor(Color.BLACK);
			delete = new Button(context);
			delete.setText("删除");
			delete.setFocusable(false);
			row.addView(head);
			row.addView(body);
			row.addView(delete);
		} else {
			row = (LinearLayout) convertView;
			head = (TextView) row.getChildAt(0);
			body = (TextView) row.getChildAt(1);
			delete = (Button) row.getChildAt(2);
		}
		final ChatMessage line = messages.get(position);
		delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				messages.remove(line);
				notifyDataSetChanged();
			}
		});
		ChatMessage message = messages.get(position);
		String name = message.receiverName != null ? message.receiverName
				: message.fromName != null ? message.fromName : message.senderName;
		String time = message.time != null ? message.time : message.timeString;
		head.setText((name == null ? "" : name) + "  " + (time == null ? "" : time));
		String text = message.title != null ? message.title
				: message.text != null && message.text.length() > 0 ? message.text : message.content;
		body.setText(Html.fromHtml(text == null ? "" : text));
		return row;
	}
}
