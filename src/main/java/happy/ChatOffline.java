/*
 * Runs a one-to-one chat screen with a single peer. onCreate finds the peer either from a pending
 * message held by the offline socket or from the intent extras. It then loads the stored history
 * into a shared ChatMessageAdapter and starts a RefreshThread. sendMessage turns the edit box into
 * text, shows it through displayMessage, posts it to MainActivity's handler and stores it with
 * saveMessage. Every database call holds AppStatus.dbLock and opens and closes the ChatDao itself.
 */
package happy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.StringTriple;
import happy.message2.ChatMessage;
import happy.service.OfflineService;
import happy.task.UserIconTask;
import happy.util.AppUtils;
import happy.util.LogUtil;
import happy.util.TextUtil;
import happy.view.ChatMessageAdapter;
import happy.view.DialogLayout;
import happy.view.ImageGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatOffline extends Activity {
	EditText messageInput;// message input window
	private Button sendButton;
	private GridView emojiGrid;
	/**
	 * Static, so the adapter built by the latest loadMessages can be reached from other classes.
	 * It stays null if MainActivity was not registered when onCreate ran.
	 */
	public static ChatMessageAdapter chatAdapter = null;
	private ImageGridAdapter emojiAdapter;
	RelativeLayout inputLayout;
	Button emojiToggleButton;
	Button editButton;
	boolean editReady = true;
	private ChatDao chatDb = null;
	/**
	 * Copied from AppStatus.currentUserId in onCreate and narrowed to int wherever it is used as a
	 * sender id.
	 */
	private long currentUserId = -1;
	private ListView messageList;
	private String fromUserName;
	int fromUserId;
	int toRoomId;
	Handler mainHandler;
	InputMethodManager inputMethodManager;
	Timer timer;
	private UserIconTask historyLoadTask;
	String sessionKey;
	private Thread pollThread = null;
	TimerTask pollTask = null;
	int pageNo = 1;
	/**
	 * Handed to every ChatMessageAdapter this activity builds, and returned by getMessageHandler.
	 */
	Handler messageHandler = new ChatOfflineHandler(this);
	/**
	 * Used by insertEmoticon to turn an img tag holding a resource id into a drawable span.
	 */
	public Html.ImageGetter imageGetter = new HtmlDrawableGetter(this);

	void displayMessage(ChatMessage chat_msg) {
		LogUtil.info("ChatOffline", "onDisplayMessage");
		// A message is shown only if its sender and receiver ids are both nonzero and its title is
		// not blank; anything else is dropped without notice.
		if (chat_msg.senderId != 0 && chat_msg.receiverId != 0 && (chat_msg.title!= null && !(chat_msg.title.trim().equals("")))) {
			// The edit button is disabled while the list is empty, so the first message to arrive
			// turns it back on and restores its colour.
			if (chatAdapter.hasNoMessages()) {
				editButton.setEnabled(true);
				editButton.setTextColor(getResources().getColor(R.color.top_button));
			}
			chatAdapter.addMessage(chat_msg);
			// bind the ui component to adapter
			messageList.setAdapter(chatAdapter);
			// jump to bottom ,display last message
			messageList.setSelection(chatAdapter.getCount() - 1);
		}
	}

	private void saveMessage(ChatMessage chat_msg) {
		try {
			synchronized (AppStatus.dbLock) {
				chatDb.open();
				chatDb.beginTransaction();
				// A null message still opens and commits an empty transaction. An error from the
				// insert is printed; the transaction is still ended, so the database is not left locked.
				if (chat_msg != null) {
					try {
						chatDb.saveOfflineMessage(chat_msg.receiverId,
								chat_msg.senderId, chat_msg.receiverName,
								chat_msg.styleInfo, chat_msg.roomId, chat_msg.contentType,
								chat_msg.title, System.currentTimeMillis(),
								1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				chatDb.commitTransaction();
				chatDb.close();
			}
		} catch (Exception e) {
			// If open, begin or commit throws, the database is closed here and the error is only
			// printed; the caller is never told the save failed.
			chatDb.close();
			e.printStackTrace();
		}
	}

	private void bindClickListeners() {
		emojiToggleButton.setOnClickListener(new OfflineInputPanelToggleListener(this));
		sendButton.setOnClickListener(new OfflineSendClickListener(this));
	}

	private void findViews() {
		messageInput = (EditText) findViewById(R.id.et_message_input2);
		sendButton = (Button) findViewById(R.id.btn_send2);
		emojiGrid = (GridView) findViewById(R.id.gv_emoji);
		inputLayout = (RelativeLayout) findViewById(R.id.rl_input);
		emojiToggleButton = (Button) findViewById(R.id.emojiButton);
		messageList = (ListView) findViewById(R.id.lv_chat_content);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	private void setupEditButton() {
		// Builds the title bar in rl_dialog with the peer's name as its title. The confirm button
		// becomes the close button and the cancel button becomes editButton.
		RelativeLayout bottom = (RelativeLayout) findViewById(R.id.rl_dialog);
        DialogLayout dialogLayout = new DialogLayout(bottom, fromUserName, true, true, "编辑");
        dialogLayout.getConfirmButton().setText("");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogLayout.getCancelButton().getLayoutParams();
    	params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	params.addRule(RelativeLayout.CENTER_VERTICAL);
    	params.setMargins(0, 5, 10, 5);
    	// Converts 51 dp to pixels; at density 2.0 the width is (int)(2.0 * 51.0) = 102 px.
    	final float scale = getResources().getDisplayMetrics().density;
        params.width = (int) (scale * 51.0F);     
        dialogLayout.getCancelButton().setLayoutParams(params);
        dialogLayout.getConfirmButton().setBackgroundResource(R.drawable.button_title_small_cancle);
        dialogLayout.getConfirmButton().setOnClickListener(new ChatOfflineCloseListener(this));
        editButton = dialogLayout.getCancelButton();
        editButton.setBackgroundResource(R.drawable.button_title_publish);
        editButton.setOnClickListener(new EditModeToggleListener(this));
	}
	
	/**
	 * Puts the edit button back in its first state: labelled 编辑, disabled, with editReady true.
	 */
	final void resetEditButton() {
		editButton.setText("编辑");
    	editButton.setEnabled(false);
    	editReady = true;
	}
	
	private void loadMessages() {
		int lastReadedNumber = 0;
		try {
			synchronized (AppStatus.dbLock) {
				// get all history chat uiChatMessage and display
				chatDb.open();
				// The unread count is read before the history. If it is above zero it is forwarded
				// to MainActivity after the lock is released.
				lastReadedNumber = chatDb.countUnreadMessages(fromUserId,currentUserId);
				// 获取离线以及在线聊天记录
				List<ChatMessage> messages = chatDb.getChatHistory(fromUserId, currentUserId);
				// Replaces the static adapter; every later displayMessage adds to this instance.
				chatAdapter = new ChatMessageAdapter(this, messages, messageHandler);
				messageList.setAdapter(chatAdapter);
				messageList.setSelection(chatAdapter.getCount() - 1);
				chatDb.close();
				int size = messages.size();
				// With an empty history, edit stays disabled until displayMessage adds the first
				// message.
				if (size == 0) {
					editButton.setEnabled(false);
				}
			}
		} catch (Exception e) {
			// If the query throws before the assignment above, chatAdapter keeps its earlier
			// value, which is null on first use.
			chatDb.close();
			e.printStackTrace();
		}
		if (lastReadedNumber > 0) {
			// if there has un read message,send message to MainActivity to
			// modify the message badge text ;
			// MessageFragment will show the button badge with actual number
			Message msg_reset_badge = mainHandler.obtainMessage(
					1225, lastReadedNumber, 0, 0);
			mainHandler.sendMessage(msg_reset_badge);
		}
	}

	final void sendMessage() {
		// get data from UI
		ChatMessage chat = new ChatMessage();
		// The peer is the receiver and the current user is the sender; receiverName is filled from
		// the current user's nickname.
		chat.receiverId = fromUserId;
		chat.senderName = fromUserName;
		chat.senderId = (int) currentUserId;
		AppStatus global = (AppStatus) getApplicationContext();
		chat.receiverName = Start.getCurrentUser().screen_name;
		chat.timeString = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		chat.roomId = toRoomId;
		
    	Editable editable = messageInput.getText();
    	// Html.toHtml turns image spans in the Editable into img tags. The text then passes
    	// through TextUtil's tag stripping and entity decoding before the img count is taken.
    	String input = Html.toHtml(editable);
    	input = TextUtil.stripTags(input);
    	input = TextUtil.decodeHtmlEntities(input);
    	final int limitCount = 11;
    	int n = TextUtil.countParts(input, "<img src=");
    	// When the count is above limitCount, only a toast is shown. Nothing is displayed, posted
    	// or saved, and the input text is kept.
    	if (n>limitCount) {
    		Toast.makeText(this, "表情数不能超过10个", Toast.LENGTH_SHORT).show(); 
    	} else {
    		input = AppUtils.replaceImageTags(input);
    		chat.title = input;
    		// The message is posted as 1226 with the ChatMessage in obj and then saved even when
    		// displayMessage drops it for a blank title.
    		displayMessage(chat);
    		Message msg = mainHandler.obtainMessage(
    				1226, 0, 0, chat);
    		mainHandler.sendMessage(msg);
    		messageInput.setText("");
    		saveMessage(chat);
    		inputLayout.setVisibility(View.GONE);
    		messageList.setSelection(chatAdapter.getCount() - 1);
    	}
	}

	/**
	 * Each face entry's second string, minus its last four characters, is looked up as a raw
	 * resource in this package.
	 */
	private void setupEmojiGrid() {
		List<Integer> arrayList = new ArrayList<Integer>();
    	for (StringTriple faceStr : (List<StringTriple>) AppStatus.faceList) {
    		String faceName = faceStr.second;
			int faceId = getResources().getIdentifier(faceName.substring(0, faceName.length() - 4), "raw", getPackageName());
			// getIdentifier returns 0 for an unknown name, so faces with no matching raw resource
			// are left out of the grid.
			if (faceId > 0) {
				arrayList.add(faceId);
			}
    	}
    	emojiAdapter = new ImageGridAdapter(this, arrayList);
    	emojiAdapter.setBackground(0);
    	emojiAdapter.setSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		emojiGrid.setAdapter(emojiAdapter);
		emojiGrid.setOnItemClickListener(new ChatOfflineItemClickListener(this));
	}

	private void startPolling() {
		// Integer.parseInt("03") is 3, so with peer 42 and room 7 the key is "3_42_7".
		sessionKey = Integer.parseInt("03") + "_" + fromUserId + "_" + toRoomId;
		// Cancels any earlier TimerTask together with its Timer, which assumes timer is set
		// whenever pollTask is.
		if (this.pollTask != null) {
			this.pollTask.cancel();
			this.pollTask = null;
			this.timer.cancel();
			this.timer = null;
		}
		pollThread = new RefreshThread(this);
		pollThread.start();
	}

	public Handler getMessageHandler() {
		return messageHandler;
	}
	
	protected void insertEmoticon(int id) {
        String html = "<img src='" + id + "'/>";
        // The img tag carries the emoji's resource id, and imageGetter resolves it into a
        // single-character image span.
        Spanned cs = Html.fromHtml(html, imageGetter, null);
        int index = messageInput.getSelectionStart();
        Editable editable = messageInput.getText();
        int count = editable.length();
        // With the cursor inside the text, the content is rebuilt as prefix, image, suffix. For
        // "abcd" with the cursor at 2 the result is "ab", the image, then "cd".
        if (index < count) {
			CharSequence csAll = editable.subSequence(0, count);
			CharSequence csFirstPart = csAll.subSequence(0, index);
			CharSequence csSecondPart = csAll.subSequence(index, count);
			messageInput.setText(null);
			messageInput.append(csFirstPart);
			messageInput.append(cs);
			messageInput.append(csSecondPart);
		} else {
			messageInput.append(cs);
		}
        // The image span takes one character, so index + 1 puts the cursor right after it: 3 in
        // the example above.
        messageInput.setSelection(index+1);
    }
	
	protected void ensureEmojiGrid() {
		// Builds the emoji grid the first time it is needed; later calls reuse emojiAdapter.
		if (emojiAdapter == null) {
			setupEmojiGrid();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.info("ChatOffline", "onCreate");
		setContentView(R.layout.activity_chat_offline);
		AppStatus.addActivity(this);
		
		// A pending message left on the offline socket takes priority over intent extras. It is
		// cleared here so it is used only once.
		if (AppStatus.offlineSocket != null
				&& ((OfflineService) AppStatus.offlineService).pendingMessage != null) {
			fromUserName = ((OfflineService) AppStatus.offlineService).pendingMessage.fromName;
			fromUserId = ((OfflineService) AppStatus.offlineService).pendingMessage.fromId;
			toRoomId = ((OfflineService) AppStatus.offlineService).pendingMessage.roomId;
			((OfflineService) AppStatus.offlineService).pendingMessage = null;
			LogUtil.info("ChatOffline", "offlinesocket中的tFontSocket    存在");
		} else {
			// With no pending message, OfflineService is started and the peer is read from the
			// intent extras; getExtras returns null when the intent has none.
			AppStatus.offlineServiceStarted = true;
			Intent intent = new Intent(ChatOffline.this, OfflineService.class);
			startService(intent);
			Bundle params = getIntent().getExtras();
			fromUserName = params.getString("from_user");
			fromUserId = params.getInt("from_userid"); 
			toRoomId = params.getInt("to_roomid"); 
			LogUtil.info("ChatOffline", "offlinesocket中的tFontSocket   不存在");
		}
		
		chatDb = new ChatDao(this);
		currentUserId = AppStatus.currentUserId;
				
		// With no registered MainActivity, the app's launch intent is started with CLEAR_TOP and
		// none of the chat setup below runs.
		if (AppStatus
				.getActivity("MainActivity") == null) {
			Intent intent = getPackageManager()
					.getLaunchIntentForPackage(getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			MainActivity mainUI = (MainActivity) AppStatus
					.getActivity("MainActivity");
			mainHandler = mainUI.getHandler();
			
			// setupEditButton and findViews must come first because loadMessages uses editButton
			// and messageList.
			setupEditButton();
			findViews();
			loadMessages();
			bindClickListeners();
			// These statics are set while the chat is open and set back to 0 in onDestroy.
			MessageFragment.messageCount = 1;
			MessageFragment.lastRefreshTime = fromUserId;
			AppStatus.chatOfflinePaused = false;
			startPolling();
			
			// The icon task gets a one-element list whose only message has the current user as
			// sender.
			List<ChatMessage> messages = new ArrayList<ChatMessage>();
			ChatMessage chat = new ChatMessage();
			chat.senderId = (int) currentUserId;
			messages.add(chat);
			historyLoadTask = new UserIconTask(this, messages);
			historyLoadTask.execute(new HashMap[0]);
		}
	}

	@Override
	protected void onDestroy() {
		MessageFragment.messageCount = 0;
		MessageFragment.lastRefreshTime = 0;
		AppStatus.removeActivity(this);
		// The same cancel as in startPolling; pollThread is dropped only when a TimerTask existed.
		if (this.pollTask != null) {
			this.pollTask.cancel();
			this.pollTask = null;
			this.timer.cancel();
			this.timer = null;
			this.pollThread = null;
		}
		super.onDestroy();
	}
	
	@Override  
	protected void onPause() {  
	    super.onPause();  
		// Cleared again in onResume and in onCreate.
		AppStatus.chatOfflinePaused = true;	
		try {// the input manager or the focused view may be missing here
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppStatus.chatOfflinePaused = false;
		MainActivity mainUI = (MainActivity) AppStatus.getActivity("MainActivity");
		if (mainUI != null) {
			// The notification id cancelled here is this screen's layout resource id.
			mainUI.notificationManager.cancel(R.layout.activity_chat_offline);
		}
	}

}
