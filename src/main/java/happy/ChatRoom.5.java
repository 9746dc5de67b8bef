/*
 * Runs a live chat room screen. It connects a ChatSession to the room server, logs in, and retries
 * on a timer while the connection is down. It tracks which anchors are on the mic through
 * anchorOnMicList and the per-page anchorIds slots, and moves the pager and the audio and video
 * output when anchors join or leave. It checks and sends gifts, builds the world-prop gift dialog,
 * and refreshes the drawer's user list by category. The Timers and Handlers share fields such as
 * pollTask, timeoutTask and connected, so each timer is cancelled before it is replaced.
 */
package happy;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.NordaTra.AVModule;
import com.umeng.analytics.MobclickAgent;

import happy.application.AppStatus;
import happy.counter.AppCounter;
import happy.entity.GiftItemEntity;
import happy.entity.ImageItem;
import happy.entity.RoomUser;
import happy.message2.ChatMessage;
import happy.message2.ChatSession;
import happy.util.AppUtils;
import happy.util.GameConfig;
import happy.util.LogUtil;
import happy.util.PhoneListener;
import happy.view.AutoScrollTextView;
import happy.view.ChatListAdapter;
import happy.view.ChatPanel;
import happy.view.ResourceIconAdapter;
import happy.view.VotePicPopupWindow;
import happy.view.WorldPropGridView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChatRoom extends Activity {
	public static ChatListAdapter mainViewModel;
	boolean isOpen = true;
	private TimerTask refreshTask = null;
	private TimerTask bannerTask = null;
	ChatSession roomSession = null;
	EditText extraInput = null;
	boolean isPlaying = false;
	boolean showLevelIcons = false;
	UserListAdapter userSession = null;
	Map userNameMap = null;
	private View dialogView;
	private Dialog loadingDialog;
	private LayoutInflater inflater;
	private TextView countdownText;
	TextView loadingHintText;
	private SparseArray faceImageCache = new SparseArray();
	private SparseArray bitmapCache = new SparseArray();
	private ViewGroup.LayoutParams layoutParams; // 视频窗口参数
	private ImageView closeIcon2;
	private ImageView coinIcon;
	Button actionButton;
	int clickCount = 0;
	private GridView effectGrid;
	private GridView gridView2;
	int spacing;
	int rowCount;
	TabHost tabHost;
	private TextView loadingText;
	private TextView countText2;
	private AutoScrollTextView scrollText;
	private RelativeLayout bottomLayout;
	RelativeLayout bottomLayout2;
	private LinearLayout bottomBar2;
	private ImageView imageA;
	private ImageView imageB;
	private ImageView imageC;
	TextView fadeMessageView;
	private TextView countView;
	RelativeLayout bottomBar;
	LinearLayout bottomBar3;
	private TextView noticeText;
	private TextView headerText;
	private TextView statusText2;
	TextView vipText;
	private TextView nicknameText;
	EditText nicknameInput;
	EditText messageInput;
	TextView messageText;
	TextView dailyText;
	Spinner nameSpinner;
	Spinner giftCountSpinner;
	private ImageView avatarImage2;
	private ImageView previewImage;
	private List cachedGifts;
	private List adminList;
	private List userList2; // 用户列表
	List userList;
	List searchResults;
	EditText nameInput;
	private RadioButton micRadio;
	private RadioButton radioAll;
	private RadioButton radioPrivate;
	ListView leftList; // 侧栏列表
	SlidingDrawer leftDrawer;
	InputMethodManager inputMethodManager;
	private Dialog confirmDialog = null;
	private View confirmView = null;
	private ArrayAdapter sortAdapter;
	ArrayAdapter nameAdapter;
	ResourceIconAdapter tabAdapter;
	ListView messageList;
	EditText chatInput;
	ImageView emojiButton;
	GiftItemEntity selectedGift;
	ViewPager pager;
	int pageCount;
	boolean connected;
	private String roomIp;
	private int roomPort;
	private String roomId2;
	String myId;
	private String myNickname;
	AVModule avModule; // 音视频组件类
	VotePicPopupWindow popupDialog;
	ChatPanel chatPanel;
	String currentMicId = null;
	/**
	 * Anchor user ids indexed by pager slot, stored as strings; a null slot has no anchor.
	 * currentPageIndex(), previousPageIndex() and nextPageIndex() index into it directly, so their
	 * results must stay between 0 and 12.
	 */
	String[] anchorIds = new String[13];
	/**
	 * Ids of anchors now on the mic, as strings, in the order they joined. handleAnchorChange
	 * never adds an id twice and treats the last entry as the newest.
	 */
	private List anchorOnMicList = new ArrayList();
	private Handler backgroundHandler;
	private Handler socketHandler;
	private HandlerThread workThread; // 后台工作线程
	Handler uiHandler2;
	Handler messageHandler;
	String hostName;
	int pendingCount = 0;
	/**
	 * Id of the anchor whose video is bound. It stays 0 until onChangeAnchor binds one.
	 */
	int currentAnchorId = 0;
	int downloadedBytes;
	String lastMessage = null;
	private ChatMessage chatConfig = new ChatMessage();
	Timer pollTimer;
	private TimerTask pollTask = null;
	boolean avInited = false;
	private Timer refreshTimer;
	private Timer autoScrollTimer;
	private Timer tickTimer;
	private TimerTask timeoutTask;
	RelativeLayout roomLayout;
	private boolean isFullscreen = false;
	private boolean hasPendingUpload = false;
	private static int maxRetries = 10;
	View.OnClickListener sendClickListener;
	View.OnClickListener giftClickListener;
	private CompoundButton.OnCheckedChangeListener checkChangeListener;
	static int emptySlot = 0;
	/**
	 * Static switches read by handleAnchorChange and onChangeAnchor: when enabled is false or
	 * audioShowBlocked is true, audio is cancelled instead of opened.
	 */
	public static boolean enabled = true;
	public static boolean audioShowBlocked = false;
	AudioManager audioManager;
	private PhoneListener phoneListener = null;
	private LinkedList pendingQueue;
	/**
	 * A state of 0 means the anchor left the mic and 1 means it joined; any other state only falls
	 * through. The id is compared as a string because both anchorOnMicList and anchorIds hold
	 * strings.
	 */
	private void handleAnchorChange(int user_id, int state) {
		String anchorIdStr = String.valueOf(user_id);
		switch (state) {
		case 0:
			// 麦上主播减少
			if(anchorOnMicList.indexOf(anchorIdStr) != -1){
				LogUtil.info("ChatRoom","changeAudio Anchor removed: "+user_id+" , "+state +" , "+anchorOnMicList);
				anchorOnMicList.remove(anchorIdStr);
				cancelAllAudio(); 
				
				boolean currentUserIsAnchor = false;
				if(anchorIds[currentPageIndex()] != null && anchorIds[currentPageIndex()].equals(anchorIdStr)){
					currentUserIsAnchor = true;
				}
				
			
				// If other anchors remain, the newest is kept in lastMessage. Playback then goes
				// to an on-mic anchor in the current slot first, else the previous slot, else the
				// next, and the pager scrolls for a neighbour. Example: the current slot is empty
				// and the previous slot holds an on-mic id, so the pager moves back one page and
				// that id's audio opens.
				if(isOpen && anchorOnMicList.size() > 0){
					lastMessage = (String) anchorOnMicList.get(anchorOnMicList.size() - 1);
					if(anchorIds[currentPageIndex()] != null && anchorOnMicList.indexOf(anchorIds[currentPageIndex()]) != -1){
						coinIcon.setVisibility(View.VISIBLE);
						openAudioShow(anchorIds[currentPageIndex()]);
					} else if(anchorIds[previousPageIndex()] != null && anchorOnMicList.indexOf(anchorIds[previousPageIndex()]) != -1){
						pager.setCurrentItem(pager.getCurrentItem() - 1);
						openAudioShow(anchorIds[previousPageIndex()]);
					} else if(anchorIds[nextPageIndex()] != null && anchorOnMicList.indexOf(anchorIds[nextPageIndex()]) != -1){
						pager.setCurrentItem(pager.getCurrentItem() + 1);
						openAudioShow(anchorIds[nextPageIndex()]);
					}
				}
			}
			LogUtil.info("ChatRoom","changeAudio Anchor removed end: "+user_id+" , "+state);
			break;
		case 1:
			// 麦上主播增加
			if(anchorOnMicList.indexOf(anchorIdStr) == -1){
				LogUtil.info("ChatRoom","changeAudio Anchor added: "+user_id+" , "+state+" , "+anchorOnMicList);
					anchorOnMicList.add(anchorIdStr);
					int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					LogUtil.info("ChatRoom","changeAudio Anchor added:currentVolume,minVolume: "+currentVolume+","+emptySlot);
					currentMicId = anchorIdStr;
					// Audio opens for the new anchor only while enabled is set; otherwise all
					// audio is stopped.
					if(enabled){
						openAudioShow(anchorIdStr);
					}else{
						cancelAllAudio();
					}
					// If the new anchor is in the visible slot, the coin icon is shown. Otherwise,
					// while isOpen, the pager moves one page toward a neighbouring slot that holds
					// the anchor. An anchor two or more slots away leaves the pager where it is.
					if(anchorIds[currentPageIndex()] != null && anchorIds[currentPageIndex()].equals(anchorIdStr)){
						coinIcon.setVisibility(View.VISIBLE);
					}else{
						 if(isOpen){
							 if(anchorIds[previousPageIndex()] != null && anchorIds[previousPageIndex()].equals(anchorIdStr)){
								 pager.setCurrentItem(pager.getCurrentItem() - 1);
							 }else if(anchorIds[nextPageIndex()] != null && anchorIds[nextPageIndex()].equals(anchorIdStr)){
								 pager.setCurrentItem(pager.getCurrentItem() + 1);
							 }
						 }
					 }
			}
			LogUtil.info("ChatRoom","changeAudio Anchor added end: "+user_id+" , "+state);
			break;
		}
		
	}
	ProgressBar progressBar;

	/**
	 * Checks in order: logged in, a specific recipient chosen, item not excluded, enough cash, a
	 * nonzero recipient who is not the sender. Each failed check shows a system message and
	 * returns false. When the user is not logged in, showLoginPrompt(1) runs and the method
	 * returns false.
	 */
	private boolean sendItem(GiftItemEntity item) {
		boolean successed = false;
		AppStatus appStatus = (AppStatus) getApplicationContext();
		if (appStatus.isLoggedIn()) {
			try {
				if (nameSpinner.getSelectedItem().toString() == "所有人") {
					tabHost.setCurrentTabByTag("MsgChat");
					displaySysInfoMessage(true,
							"请选择送礼物的对象...");
					return false;
				}
				if (item.index.equals("1051")) {
					displaySysInfoMessage(true, "手机版暂不支持赠送此礼物...");
					return false;
				}
				// parseInt throws on a non-numeric itemValue. The outer catch only prints it.
				if (Integer.parseInt(item.itemValue) > roomSession.user.cash) {
					displaySysInfoMessage(true, "对不起，您的币不足，请充值！");
					return false;
				}
				int nToUserID = getSelectedUserId();
				LogUtil.info("ChatRoom", "送礼物nToUserID"+ nToUserID);
				if (nToUserID == 0) {
					tabHost.setCurrentTabByTag("MsgChat");
					displaySysInfoMessage(true, "此人ID号错误，不能送TA礼物...");
					return false;
				}
				if (nToUserID == chatConfig.senderId) {
					tabHost.setCurrentTabByTag("MsgChat");
					displaySysInfoMessage(true, "不能给自己送礼物...");
					return false;
				}
				// chatInput must hold an integer. Any other text throws NumberFormatException
				// before anything is sent.
				int nQuantity = Integer.parseInt(chatInput.getText().toString());
				boolean isLuxurious = item.luxurious.equals("1");
				LogUtil.verbose(
						"ChatRoom",
						"sendItem:" + Integer.valueOf(item.index) + ","
								+ nToUserID + "," + nQuantity);
				tabHost.setCurrentTabByTag("GiftChat");
				// Two item indexes have their own session calls. Items whose luxurious field is
				// "1" go through sendGiftFlagged with a trailing 0, and all others through
				// sendGift.
				if (item.index.equals("550")) {
					roomSession.sendSpecial();
				} else if (item.index.equals("510")) {
					roomSession.sendSpecialTwo();
				} else {
					if (isLuxurious) {
						roomSession.sendGiftFlagged(
								Integer.valueOf(item.index), nToUserID,
								nQuantity, 0);
					} else {
						roomSession.sendGift(Integer.valueOf(item.index),
								nToUserID, nQuantity);
					}

				}
				// Analytics has its own try, so a failure there is only logged and does not reach
				// the outer handler after the gift is sent.
				try{
		                	HashMap map = new HashMap();
			                map.put("name",""+item.itemName);
			                map.put("quantity",""+nQuantity);	                
					MobclickAgent.onEvent(this,"item_send",map);
					LogUtil.info("ChatRoom","MobclickAgent.onEvent item_send："+map);
	                }catch(Exception e){
	                    LogUtil.error("ChatRoom","MobclickAgent.onEvent item_send error.");
	                } 
			} catch (Exception e) {
				e.printStackTrace();
			}
			successed = true;
		} else {
			showLoginPrompt(1);
		}
		return successed;
	}
 
	/**
	 * Returns {receiver icon, sender icon} as drawable ids, where 0 means none. A money value of
	 * 9999 returns at once with only the second entry set. Item 1, when luxurious, uses fixed
	 * icons.
	 */
	public static int[] getGiftIconIds(int nItemId,int nToUserID,boolean isLuxurious,String sex,int money) {
		int Receiverface = 0;
		int Sendface = 0;
		int[] ids = new int[2];
		if(money == 9999) {
			ids[0] = Receiverface;
			ids[1] = Sendface;
			ids[1] = R.drawable.prop_999_cancel_follow;
			return ids;
		}
		if ((nItemId == 1) && isLuxurious) {
			Receiverface = R.drawable.prop_9_live;
			Sendface = R.drawable.icon_sound;
		} else {
			// Items 200 and above must be in AppStatus.imageItems, because the lookup result is
			// cast and dereferenced without a null check.
			if (nItemId >= 200) {
				Receiverface = 0;
				Sendface = ((ImageItem) AppStatus.imageItems.get(String.valueOf(nItemId))).imageId;
			} else {
				if (nItemId <= 36) {
					if (AppStatus.imageItems.get(String.valueOf(nItemId)) != null) {
						Receiverface = ((ImageItem) AppStatus.imageItems
								.get(String.valueOf(nItemId))).imageId;
					}
				}
				// The sender icon comes from the recipient id when it is at least 100 and mapped;
				// otherwise a drawable is chosen by sex. Example: item 20, recipient 50, sex "男"
				// gives {item 20's icon if mapped, R.drawable.m}.
				if (nToUserID >= 100 && AppStatus.imageItems.get(String.valueOf(nToUserID)) != null) {
					Sendface = ((ImageItem) AppStatus.imageItems
							.get(String.valueOf(nToUserID))).imageId;
				} else {
					if (sex.equals("男")) {
						Sendface = R.drawable.m;
					} else {
						Sendface = R.drawable.f;
					}
				}
			}
		}
		ids[0] = Receiverface;
		ids[1] = Sendface;
		return ids;
	}

	/**
	 * The dialog and its view are built once and reused. On later calls only the password field is
	 * cleared, so an earlier entry is not shown again. Touching outside never cancels the dialog.
	 */
	private void showPasswordDialog() {
		if (confirmView == null) {
			confirmView = LayoutInflater.from(ChatRoom.this).inflate(
					R.layout.alertdialog_layout_vip_chat, null);
		}
		if (extraInput == null) {
			extraInput = (EditText) confirmView
					.findViewById(R.id.vip_chat_password);
		}
		if (confirmDialog == null) {
			confirmDialog = new AlertDialog.Builder(this).setTitle("请输入密码")
					.setView(confirmView)
					.setPositiveButton("确定", new PasswordDialogClickListener(this))
					.setNeutralButton("取消", new ExitDialogClickListener(this))
					.create();
			confirmDialog.setOnKeyListener(new BackKeyDismissListener(this));
		} else {
			extraInput.setText("");
		}
		confirmDialog.setCanceledOnTouchOutside(false);
		confirmDialog.show();
	}

		/**
		 * Any old session is disconnected and dropped first, so only one ChatSession posts to
		 * messageHandler. Returns true only when connect succeeds and login is sent; a failed
		 * connect or any exception gives false.
		 */
		private boolean enterRoom() {
			boolean success = false;
			try {
					LogUtil.info("ChatRoom", "正在登录房间...");
					

					if (roomSession != null) {
						roomSession.disconnect();
						roomSession = null;
					}

					roomSession = new ChatSession(ChatRoom.this, messageHandler);
					roomSession.configure(roomIp, roomPort, roomId2, hostName);
					
					LogUtil.info("ChatRoom", "ConnectServer.");
					// 连接房间服务器
					boolean serverSuccess = roomSession.connect(roomIp, roomPort);
					if (serverSuccess == false) {
						LogUtil.info("ChatRoom", "Connect Server Failed.");
						
					} else {
						LogUtil.info("ChatRoom", "Connect Server Successed.");
						roomSession.login(myId, myNickname);
						
						AppCounter.count(7);
						success = true;
					}
				
				
			} catch (Exception e) {
				LogUtil.error("ChatRoom", "enterRoom Failed.");
			}
			return success;
		}


	final void onLoginSuccess() {
		// Wrapped in a try because getCurrentFocus() can return null when no view has focus.
		try{
			if (inputMethodManager != null && inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
		displaySysInfoMessage(false, "登录房间成功,正在初始化房间用户列表...");
				
		// A successful login stops the reconnect loop started by startPollTimer.
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
			pollTimer.cancel();
			pollTimer = null;
		}

		pendingCount = 0;
        if(AppUtils.mode == 22){
			displaySysInfoMessage(false, "您正在使用2G或3G网络，本软件将产生一定的流量费用，建议在WIFI环境下使用本软件！");
        }
		if(!isFullscreen){
			displaySysInfoMessage(false, "办理vip<img src='2130837850'/><img src='2130837851'/><img src='2130837852'/><img src='2130837853'/>和充值，请到房间成员列表的代理<img src='2130837869'/>处咨询购买，点击右上角的按钮会显示房间成员列表。");
		}
		// connected is set to true only here. socketHandler is taken from MainActivity only while
		// that activity is registered in AppStatus.
		connected = true;
		Activity mainActivity = AppStatus.findActivity("MainActivity");
		if(mainActivity != null){
				LogUtil.info("ChatRoom","连接房间成功后，断开离线");
				socketHandler = ((MainActivity)mainActivity).getHandler();	
		}
		
	}

	/**
	 * Posts an empty message 0. It does nothing before backgroundHandler exists.
	 */
	private void notifyBackground() {
		if (backgroundHandler != null) {
			backgroundHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Both static room references are cleared together, and only when roomActivity is set. Then
	 * any registered ChatRoom runs confirmExit(false), and any error there is ignored.
	 */
	private void releaseRoomRefs() {
		if(AppStatus.roomActivity != null){
			AppStatus.roomInstance = null;
			AppStatus.roomActivity = null;
		}
		try{
		   	if(AppStatus.findActivity("ChatRoom") != null){
		   		((ChatRoom)AppStatus.findActivity("ChatRoom")).confirmExit(false);
		   	}
		   	}catch(Exception ex){
		   		
		   	}
	  }


	/**
	 * Marks the room as disconnected. Any running retry task and timer are cancelled first, so at
	 * most one retry loop is alive. The new daemon Timer runs ConnectRetryTask after 1 s and then
	 * every 10 s.
	 */
	final void startPollTimer() {
		connected = false;// 连接状态标示为未连接
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
		// 开启定时重连服务器任务
		pollTask = new ConnectRetryTask(ChatRoom.this);
		pollTimer = new Timer(true);
		pollTimer.schedule(pollTask, 1000, 10000);
	}

	/**
	 * Unlike startPollTimer, this stops the retry loop and does not restart it. The pollTask check
	 * is enough because pollTask and pollTimer are always set and cleared together.
	 */
	final void onNetworkDisconnected() {
		// 网络已经不可用
		displaySysInfoMessage(false, "网络断开啦，请设置网络哦！");
		connected = false;
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
			pollTimer.cancel();
			pollTimer = null;
		}
	}
	/**
	 * Runs only while the drawer is open. A null or empty userList2 posts message 1148 to
	 * uiHandler2 instead. The first run builds the adapter through initUserList.
	 */
	final void refreshUserList(){
		if(leftDrawer != null && leftDrawer.isOpened()){
			LogUtil.verbose("ChatRoom","updateAdapter isWhichList,isSearched:" + pageCount + ","+ isPlaying);
			// 更新adapter
			if (userList2 == null || userList2.isEmpty()) {
				uiHandler2.sendMessage(uiHandler2.obtainMessage(1148));
				return;
			}
			if (!showLevelIcons) {
				initUserList();
			}
			// Both lists are cleared and reused when they exist; otherwise new ones are created.
			if (searchResults != null && userList != null) {
				searchResults.clear();
				userList.clear();
			} else {
				searchResults = new ArrayList();
				userList = new ArrayList();
			}
		
			// pageCount picks the source list: 901 copies adminList, 902 userList2 and 904
			// cachedGifts. Any other value leaves userList empty.
			switch (pageCount) {
			case 901:
				userList.addAll(adminList);
				break;
			case 902:
				userList.addAll(userList2);
				break;
			case 904:
				userList.addAll(cachedGifts);
				break;
			}
			
			// While isPlaying, the text in nameInput filters the users into searchResults, which
			// is shown in place of userList.
			if (!isPlaying) {
				userSession.setUserList(userList);
			} else {
				searchUsers(nameInput.getText());
				userSession.setUserList(searchResults);
			}
			// The highlight is reset to -1, so no row stays marked against the new contents.
			userSession.setHighlightPosition(-1);
			userSession.notifyDataSetChanged();
		}else{
			LogUtil.error("ChatRoom","userListSliding == null!");
		}
	}
	/**
	 * Builds the drawer adapter on a copy of userList2, wires the radio buttons and row clicks,
	 * and preselects micRadio. Afterwards showLevelIcons is true, so refreshUserList does not
	 * rebuild the adapter, and pageCount becomes 902.
	 */
	final void initUserList() {
		userList = new ArrayList();
		userList.addAll(userList2);
		searchResults = new ArrayList();
		userSession = new UserListAdapter(this, this, userList);
		leftList.setAdapter(userSession);
		leftList.setOnItemClickListener(new UserSelectItemClickListener(this));
		micRadio.setChecked(true);
		radioAll.setOnCheckedChangeListener(checkChangeListener);
		micRadio.setOnCheckedChangeListener(checkChangeListener);
		radioPrivate.setOnCheckedChangeListener(checkChangeListener);
		// 查找位置
		for (int i = 0; i < anchorIds.length; ++i) {
			if (anchorIds[i] != null) {
				RoomUser roomUser = (RoomUser) roomSession.data.userMap.get(String.valueOf(anchorIds[i]));
				String chocieUserId = roomUser.getName();
				if (nameAdapter.getPosition(chocieUserId) < 0) {
					updateUserName(Integer.valueOf(anchorIds[i]), chocieUserId);
				}
				if (i == currentPageIndex()) {
					nameSpinner.setSelection(nameAdapter.getPosition(chocieUserId));
				}
			}
		}
		LogUtil.verbose("ChatRoom","choiceUserMap:" + userNameMap.toString());
		showLevelIcons = true;
		pageCount = 902;
	}
	
	private void restartApp() {
		// FLAG_ACTIVITY_CLEAR_TOP brings a running launch activity to the top and finishes the
		// activities above it.
		Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());

		// Deliver the intent to open the launcher Activity
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	/**
	 * Inflates the gift layout and finds its views. setupGiftDialog must run after this, because
	 * it uses loadingDialog, dialogView and these views.
	 */
	private void initGiftDialog() {
		dialogView = LayoutInflater.from(this).inflate(
				R.layout.alertdialog_layout_gift, null);
		loadingDialog = new Dialog(this);
		gridView2 = (WorldPropGridView) dialogView.findViewById(R.id.grdWorldProp);
		statusText2 = (TextView) dialogView.findViewById(R.id.wp_rechargeText);
		vipText = (TextView) dialogView.findViewById(R.id.wp_roomprice_chat);
		messageInput = (EditText) dialogView.findViewById(R.id.wp_chattext1);
		nicknameInput = (EditText) dialogView.findViewById(R.id.wp_chattext2);
		dailyText = (TextView) dialogView.findViewById(R.id.wp_chatText1Tip);
		giftCountSpinner = (Spinner) dialogView.findViewById(R.id.wp_spinner);
		previewImage = (ImageView) dialogView.findViewById(R.id.wp_preview);
		fadeMessageView = (TextView) dialogView.findViewById(R.id.wp_previewtext);
		nicknameInput = (EditText) dialogView.findViewById(R.id.wp_chattext2);
		messageText = (TextView) dialogView.findViewById(R.id.wp_chatText2Tip);
	}

	private void setupGiftDialog() {
		loadingDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent); // 去掉半透明
		loadingDialog.setOnKeyListener(new NoOpKeyListener(this));
		loadingDialog.setCanceledOnTouchOutside(false);

		loadingDialog.setContentView(dialogView);
		// The spacecraft prop is the default selection until the grid's listener changes it.
		selectedGift = GameConfig.getSpacecraftProp();

		tabAdapter = new ResourceIconAdapter(this,GameConfig.getDefaultProps());
		gridView2.setAdapter(tabAdapter);
		gridView2.setOnItemClickListener(new PropItemClickListener(this));
		vipText.setText("单个世界道具费用为:"+ GameConfig.getDefaultCode(2001) + "万币");
		nicknameInput.setOnFocusChangeListener(new UserIdFocusListener(this));
		nicknameInput.addTextChangedListener(new NicknameTextWatcher(this));
		statusText2.setOnClickListener(new RechargeClickListener2(this));
		sortAdapter = new ArrayAdapter(ChatRoom.this,android.R.layout.simple_spinner_item);
		Iterator it = GameConfig.getChannelNames().iterator();
		while (it.hasNext()) {
			sortAdapter.add((String) it.next());
		}
		sortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		giftCountSpinner.setAdapter(sortAdapter);
		giftCountSpinner.setOnItemSelectedListener(new PlatformSpinnerListener(ChatRoom.this));
		// Preselects the channel for id "3", since Integer.parseInt("03") drops the leading zero
		// before it is joined to the empty string.
		giftCountSpinner.setSelection(sortAdapter.getPosition(GameConfig
						.getChannelNameById("" + Integer.parseInt("03"))));

		messageInput.addTextChangedListener(new RemainingCharWatcher(ChatRoom.this));

		// The filter and the enter-key listener both act on messageInput, together with the
		// counter watcher added above.
		messageInput.setFilters(new InputFilter[] { new NewlineInputFilter(
				ChatRoom.this) });
		messageInput.setOnEditorActionListener(new EnterKeyListener(ChatRoom.this));
		previewImage.setOnClickListener(new GiftSendClickListener(ChatRoom.this));
	}


	/**
	 * Uses the activity's findViewById, so it needs the content view to be set first.
	 */
	private void initCloseViews() {
		roomLayout = (RelativeLayout) findViewById(R.id.roomLayout);
		closeIcon2 = (ImageView) findViewById(R.id.btnClose2);
		countdownText = (TextView) findViewById(R.id.countdown_notice);
		closeIcon2.setOnClickListener(new ToggleViewClickListener(ChatRoom.this));
		
		countdownText.setOnClickListener(new RechargeDialogClickListener(ChatRoom.this));

	}


	/**
	 * The keyboard is hidden before dismissing, while the dialog still has a focused view to
	 * supply the window token.
	 */
	final void dismissGiftDialog() {
		hideGiftKeyboard();
		loadingDialog.dismiss();
	}

	private void hideGiftKeyboard() {
		// 隐藏键盘
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(loadingDialog
					.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Only while the scroll text is running, posts message 1157 to messageHandler with args 0 and
	 * object 0.
	 */
	final void requestScrollText(){
		if(scrollText.running){
			messageHandler.sendMessage(messageHandler.obtainMessage(1157, 0, 0, Integer.valueOf(0)));
		}
	}

	/**
	 * Replaces any pending RefreshTask with a new daemon timer that first fires after 15 s and
	 * then every 2 s.
	 */
	final void startTickTimer(){
		if(timeoutTask != null){
			timeoutTask.cancel();
			timeoutTask = null;
			tickTimer.cancel();
		}
		timeoutTask = new RefreshTask(ChatRoom.this);
		tickTimer = new Timer(true);
		tickTimer.schedule(timeoutTask, 15000, 2000);
	}
	/**
	 * Swaps the scrolling text for the bottom layout and stops the tick timer started by
	 * startTickTimer.
	 */
	final void showBottomBar(){
		scrollText.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
		if(timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
			tickTimer.cancel();
		}
	}

	
	// 修改主播
	private synchronized void onChangeAnchor(int index) {
		// synchronized, so calls run one at a time on this activity. Out-of-range or empty slots
		// are ignored. When the slot's anchor is already current, nothing is rebound, and video
		// and audio are only closed while audioShowBlocked is set.
		if(index >= 0 && index <anchorIds.length && anchorIds[index] != null) {
			int anchorUserId = Integer.valueOf(anchorIds[index]);
			LogUtil.info("ChatRoom","onChangeAnchor index,anchorIDList[index]:"+ index +","+anchorUserId);
			if(anchorUserId != currentAnchorId) {
				if(avModule == null){
					avModule = new AVModule(this);
				}
				// When isAvailable() is true, avInited is cleared, which forces the full
				// initVideoShow path below.
				if(isAvailable()){
					avInited = false;
				}
				if(!avInited){
					LogUtil.info("ChatRoom","onChangeAnchor initFirstVideoShow nAnchorUserid:"+ anchorUserId);
					initVideoShow();
					currentAnchorId = anchorUserId;
				}else{
					currentAnchorId = anchorUserId;
						try {
							// An output is inserted only once per anchor, using this slot's cached
							// container from faceImageCache and the shared layoutParams.
							if(avModule.GetOutput(anchorUserId) == null){
								 avModule.InsertOutput(anchorUserId, (ViewGroup) faceImageCache.get(index),layoutParams);
							}
							if(isOpen && !audioShowBlocked){
								openVideo(false);
							}
							else{
								cancelVideo(false);
							}
							if(!enabled || audioShowBlocked)
							{
								cancelAllAudio();
							}
						}catch(OutOfMemoryError ex) {
							LogUtil.error("ChatRoom","onChangeAnchor m_avmodule InsertOutput OutOfMemoryError.");
							System.gc();
							ex.printStackTrace();
						}catch(Exception ex) {
							LogUtil.error("ChatRoom","onChangeAnchor m_avmodule InsertOutput error.");
							ex.printStackTrace();
						}	
				}
			}else{
				if(audioShowBlocked){
					cancelVideo(false);
					cancelAllAudio();
				}
			}		
		 
		}
	}
}
