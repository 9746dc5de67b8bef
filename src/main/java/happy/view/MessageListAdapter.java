/*
 * List adapter for chat conversations, one ChatMessage per sender, kept in its own list.
 * upsertMessage updates a row in place by senderId or prepends a new one through addMessage,
 * raising extraFlag as a badge count. getView recycles rows, and bindView picks icon and title by
 * level, renders the title as HTML and formats the time. MessageRemoveListener handles deletion by
 * calling deleteMessage under AppStatus.dbLock.
 */
package happy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import happy.MainActivity;
import happy.R;
import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.exception.NetworkException;
import happy.message2.ChatMessage;
import happy.util.AppUtils;
import happy.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

	Context context;
	/**
	 * The constructors copy the given messages into this list, so later changes to the caller's
	 * list are not seen here.
	 */
	List messages = new ArrayList();
	private ChatDao db = null;
	boolean showDelete = true;
	Handler handler;
	/**
	 * Set from category. For level 10 to 12 rows it chooses between one generic icon and title (0)
	 * and per-level ones (any other value).
	 */
	private int type = 0;
	/**
	 * Passed to Html.fromHtml so that image sources in a message title resolve through this
	 * adapter's context.
	 */
	public Html.ImageGetter imageGetter = new ResourceImageGetter(this);

	public MessageListAdapter(Context context, List messages,
			boolean showDelete, int category) {
		this.context = context;
		this.messages.addAll(messages);
		this.showDelete = showDelete;
		this.type = category;
	}
	
	public MessageListAdapter(Context context, List messages,
			boolean showDelete, int category, Handler handler) {
		this.context = context;
		this.messages.addAll(messages);
		this.showDelete = showDelete;
		this.handler = handler;
		this.type = category;
	}

	/**
	 * This constructor leaves type at 0 and the list empty, so every level 10 to 12 row shows the
	 * generic icon and title.
	 */
	public MessageListAdapter(Context context, boolean showDelete,
			Handler handler) {
		this.context = context;
		this.showDelete = showDelete;
		this.handler = handler;
	}

	/**
	 * While holding dbLock, counts unread messages from senderId for userId and posts that count
	 * in arg1 of message code 1225 to MainActivity's handler. It then deletes that sender's
	 * offline messages. The count is read before the delete. Any exception skips the remaining
	 * steps and is swallowed, including one caused by MainActivity not being found, but close
	 * still runs.
	 */
	void deleteMessage(int senderId, long userId) {
		synchronized (AppStatus.dbLock) {
			db = new ChatDao(context);
			try {
				db.open();
				int unreadCount = db.countUnreadMessages(senderId, userId);
				MainActivity activity = (MainActivity) AppStatus.findActivity("MainActivity");
				Handler handler = activity.getHandler();
				handler.sendMessage(handler.obtainMessage(
						1225,
						unreadCount, 0,0));
				db.deleteOfflineMessages(senderId, userId);
			} catch (Exception e) {

			}
			db.close();
		}
	}

	private void bindView(int position, MessageViewHolder holder) {
		try {
			String imageDir = "/happy88/icon/";
			String savePath = ImageUtil.initSavePath(imageDir, context.getFilesDir().getAbsolutePath() + "/icon/");
			// The cached avatar file is named by the md5 of "headurl_" plus the sender id, in the
			// directory ImageUtil resolves.
			String filename = "headurl_" + ((ChatMessage) messages.get(position)).senderId;
			filename = AppUtils.md5(filename);
			// Levels 10 to 12 always use built-in icons and never read the avatar file.
			if(((ChatMessage) messages.get(position)).level >= 10 && ((ChatMessage) messages.get(position)).level <= 12) {
				if(type == 0) {
					holder.icon.setImageResource(R.drawable.pic_default_icon);
				} else {
					if(((ChatMessage) messages.get(position)).level == 10) {
						holder.icon.setImageResource(R.drawable.pic_level10_icon);
					} else if(((ChatMessage) messages.get(position)).level == 11) {
						holder.icon.setImageResource(R.drawable.pic_default_icon);
					} else if(((ChatMessage) messages.get(position)).level == 12) {
						holder.icon.setImageResource(R.drawable.pic_level12_icon);
					}
				}
			} else {
				// Other senders use the cached avatar if the file exists, and the face placeholder
				// otherwise. A file that loads as null leaves a recycled row's old image.
				if(new File(savePath + filename).exists()) {
					Bitmap bm = ImageUtil.decodeBitmap(savePath + filename);
					if(bm != null) {
						holder.icon.setImageBitmap(bm);
					}
				} else {
					holder.icon.setImageResource(R.drawable.pic_face_icon);
				}
			}
		} catch(NetworkException ne) {
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A positive extraFlag is shown as the badge number, so 3 displays "3". Zero or less hides
		// the badge.
		if(((ChatMessage) messages.get(position)).extraFlag > 0) {
			holder.badgeText.setText(((ChatMessage) messages.get(position)).extraFlag+"");
			holder.badgeText.setVisibility(View.VISIBLE);
		} else {
			holder.badgeText.setVisibility(View.GONE);
		}
		
		// Level 10 to 12 rows get a fixed title and hide the count. Other rows show receiverName
		// and count.
		if(((ChatMessage) messages.get(position)).level >= 10 && ((ChatMessage) messages.get(position)).level <= 12) {
			if(type == 0) {
				holder.titleText.setText("系统消息");
			} else {
				if(((ChatMessage) messages.get(position)).level == 10) {
					holder.titleText.setText("推广奖励");
				} else if(((ChatMessage) messages.get(position)).level == 11) {
					holder.titleText.setText("系统通知");
				} else if(((ChatMessage) messages.get(position)).level == 12) {
					holder.titleText.setText("获奖通知");
				}
			}
			holder.countText.setVisibility(View.GONE);
		} else {
			holder.titleText
					.setText(((ChatMessage) messages.get(position)).receiverName);
			holder.countText.setText(String
					.valueOf(((ChatMessage) messages.get(position)).count));
			holder.countText.setVisibility(View.VISIBLE);
		}
		
		String title = ((ChatMessage) messages.get(position)).title;
		// For level 12, only the text before the first literal "|--|" is shown, so "A|--|B"
		// displays "A".
		if(((ChatMessage) messages.get(position)).level == 12) {
			title = ((ChatMessage) messages.get(position)).title.split("\\|--\\|")[0];
		}
		// Face tags are expanded by AppUtils first. The result is then parsed as HTML, with
		// imageGetter resolving image sources.
		Spanned sequence = Html.fromHtml(
				AppUtils.replaceFaceTags(title, context), imageGetter, null);
		holder.contentText.setText(sequence);
				
		// Drops the year by reformatting from yyyy-MM-dd HH:mm:ss to MM-dd HH:mm:ss. If either
		// step throws, the raw time string is shown instead.
		try {
			Date time = AppUtils.parseDateQuietly(
					((ChatMessage) messages.get(position)).timeString,
					"yyyy-MM-dd HH:mm:ss");
			holder.timeText.setText(AppUtils.formatDate(time, "MM-dd HH:mm:ss"));
		} catch (Exception e) {
			holder.timeText.setText(((ChatMessage) messages.get(position)).timeString);
		}
		if (!showDelete)
			holder.deleteButton.setVisibility(View.VISIBLE);
		else
			holder.deleteButton.setVisibility(View.GONE);
		// The listener captures this row's position and holder. notifyDataSetChanged after a
		// removal rebinds the rows, so their listeners get current positions.
		holder.deleteButton.setOnClickListener(new MessageRemoveListener(this,
				position, holder));
		
		if(messages.size() > 1 && position < messages.size() - 1) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
	}
	
	public List getMessages() {
		return messages;
	}
	/**
	 * New conversations go to the top with a badge count of 1, overwriting any extraFlag the
	 * caller set.
	 */
	public void addMessage(ChatMessage message) {
		message.extraFlag = 1;
		messages.add(0, message);
		notifyDataSetChanged();
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
		notifyDataSetChanged();
	}

	public boolean isListEmpty() {
		return messages.isEmpty();
	}

	/**
	 * Finds the first row with the same senderId, copies the new name, count, title and time into
	 * it, and increments its badge, so a badge of 2 becomes 3. The row keeps its place, and level
	 * is not copied. Returns true when a row was updated, and false when the message was prepended
	 * as a new row.
	 */
	public boolean upsertMessage(ChatMessage message) {
		boolean updated = false;
		for (int i = 0; i < messages.size(); i++) {
			if (((ChatMessage) messages.get(i)).senderId == message.senderId) {
				((ChatMessage) messages.get(i)).receiverName = message.receiverName;
				((ChatMessage) messages.get(i)).senderId = message.senderId;
				((ChatMessage) messages.get(i)).count = message.count;
				((ChatMessage) messages.get(i)).title = message.title;
				((ChatMessage) messages.get(i)).timeString = message.timeString;
				((ChatMessage) messages.get(i)).extraFlag = ((ChatMessage) messages.get(i)).extraFlag + 1;
				notifyDataSetChanged();
				updated = true;
				break;
			}
		}
		if (!updated) {
			addMessage(message);
		}
		return updated;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rows are recycled: child views are looked up only for a freshly inflated row, and otherwise
	 * the tagged holder is reused.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;

		if (convertView == null) {
			holder = new MessageViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.view_message, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.view_message_icon);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.view_message_titleText);
			holder.countText = (TextView) convertView
					.findViewById(R.id.view_message_countText);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.view_message_contentText);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.view_message_timeText);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.view_message_deleteButton);
			holder.divider = convertView
					.findViewById(R.id.view_message_divider);
			holder.badgeText = (TextView) convertView.findViewById(R.id.bubble_badge);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		bindView(position, holder);

		return convertView;
	}

}
