/*
 * Runs a chat room screen with a paged video area, message and gift tabs, an input panel, and a
 * banner that scrolls on a timer. The init methods look up views and attach listener objects, each
 * built with this activity, so those listeners work on the package-visible fields shown here.
 * handleMessage receives numbered messages to log in, load face and item data, track users,
 * schedule a delayed refresh and send gifts. Outgoing gifts and voice messages are filled with
 * topic and local-user details from roomSession, so they need a session. exitRoom either asks for
 * confirmation or leaves the room, cleans up and finishes.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.NordaTra.AVModule;

import happy.application.AppStatus;
import happy.entity.RoomVoiceInfo;
import happy.message2.ChatMessage;
import happy.message2.ChatSession;
import happy.util.AppUtils;
import happy.util.LogUtil;
import happy.util.PlayVoiceManager;
import happy.view.AutoScrollTextView;
import happy.view.ChatListAdapter;
import happy.view.HideView;
import happy.view.SatelliteMenu;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings({ 
	"rawtypes", 
	"serial", 
	"deprecation" 
})

public class ChatRoom extends Activity {

	// Static, so every instance and any other class sees the same adapter.
	public static ChatListAdapter		mainViewModel;

	public static boolean enabled 																				= true;

	AudioManager					audioManager;

	private ImageView				coinIcon;

	TextView						countText;

	private TextView				statusText;

	private Timer					refreshTimer;

	RelativeLayout					infoPanel;

	private RelativeLayout			bottomLayout;

	Button							infoButton;

	Button							infoCloseButton;

	private TextView				roomTitleText;

	private String					roomId2;

	private String					roomTitle;

	String							myId;

	private TextView				roomIdText;

	private TextView				headerText;

	private TextView				subHeaderText;

	RelativeLayout					avatarLayout;

	private ImageView				avatarImage;

	private Timer					autoScrollTimer;

	ImageView						effectImage;

	LinearLayout					headerLayout;

	LinearLayout					footerLayout;

	TabHost							tabHost;

	private RelativeLayout			msgTabIndicator;

	private RelativeLayout			giftTabIndicator;

	private RelativeLayout			barTabIndicator;

	TextView						msgTabText;

	TextView						giftTabText;

	private TextView				barTabText;

	EditText						msgLogText;

	EditText						privateLogText;

	EditText						giftLogText;

	ArrayAdapter					nameAdapter;

	LinearLayout					inputLayout;

	CheckBox						muteCheck;

	private ImageView				atIcon;

	ImageView						cameraIcon;

	RelativeLayout					atPanel;

	SlidingDrawer					chatDrawer;

	SlidingDrawer					listDrawer;

	private RadioButton				publicRadio;

	private RadioButton				privateRadio;

	EditText						publicInput;

	EditText						privateInput;

	private Button					emojiButton;

	private Button					giftButton;

	private Button					submitButton;

	HideView						hideView;

	int								panelHeight;

	ListView						userListView;

	List							userList;

	private List					giftList;

	private DisplayMetrics			displayMetrics;

	ImageView						iconFirst;

	ImageView						iconSecond;

	ImageView						iconThird;

	RelativeLayout					controlLayout;

	RelativeLayout					giftPanel2;

	GridView						emojiGrid;

	private GridView				faceGrid;

	Spinner							giftCountSpinner;

	EditText						giftCountInput;

	private Button					giftSendButton;

	TextView						coinHint;

	TextView						diamondText;

	Spinner							nameSpinner;

	EditText						chatInputMain;

	private Button					sendButton;

	private TextView				accountView;

	private TextView				balanceView;

	private TextView				rechargeText;

	private NotificationManager		notificationManager;

	RelativeLayout					chatLayout;

	RelativeLayout					giftSendPanel;

	LinearLayout					actionLayout;

	TextView						tipText;

	private PlayVoiceManager		voiceManager;

	private ChatRoomHelper			roomHelper;

	int								leftCount;

	int								rightCount;

	ProgressBar						scoreBar;

	TextView						scoreText;

	SatelliteMenu					satelliteMenu;

	private RelativeLayout			effectPanel;

	private HorizontalScrollView	effectScroll;

	Spinner							giftSpinner;

	private GridView				effectGrid;

	ViewPager						pager;

	List							pageViews;

	private LayoutInflater			inflater;

	private VideoPagerAdapter		pagerAdapter;

	private LinearLayout			pageLayout;

	private RelativeLayout			videoLayout;

	ImageView						moreImage;

	private ViewGroup.LayoutParams	pageLayoutParams;

	private ViewGroup				rootGroup;

	SeekBar							volumeBar;

	boolean firstLoad		= true;

	// The five page maps below are filled by initPagerViews under page indexes 0 to 12. This one
	// holds each page's root view, and the next one holds that page's LinearLayout.
	private SparseArray		giftImageCache		= new SparseArray();

	private SparseArray		faceImageCache		= new SparseArray();

	// This map and the next two hold each page's first, second and third ImageView, in that order.
	private SparseArray		avatarCache			= new SparseArray();

	private SparseArray		bitmapCache			= new SparseArray();

	SparseArray				anchorIconMap		= new SparseArray();

	private SparseArray		avatarCache2		= new SparseArray();

	private Bitmap	placeholderBitmap	= null;

	AVModule				avModule			= null;

	int						pendingCount		= 0;

	String					lastMessage			= null;

	int						initialPage			= 130;

	private TimerTask		refreshTask			= null;

	private AutoScrollTextView autoScrollText	= null;

	private TimerTask		bannerTask			= null;

	// Set to 1 by the password-login message before loginRoom is called.
	int						connectState		= 0;

	// sendVoice attaches the @ target only when this is 1.
	private int						atMode				= 0;

	ChatSession				roomSession			= null;

	EditText				extraInput			= null;

	boolean					isPlaying			= false;

	Map						userNameMap			= null;
	
	// A single reused instance that buildChatConfig overwrites field by field on every call.
	private ChatMessage					chatConfig			= new ChatMessage();

	// exitRoom runs its notification, media and connection cleanup only when this is true.
	private boolean					exitRequested		= false;

	// Key into roomSession.room.userMap, set by showAtTarget and read by sendVoice. It can differ
	// from the name shown in coinHint.
	private String					atTargetName		= null;

	private int						effectIndex;

	private AutoScrollTextView		scrollText;

	Handler					messageHandler;

	View.OnClickListener	sendClickListener;

	View.OnClickListener	giftClickListener;

	View.OnClickListener	tabClickListener;

	// insertFace passes this getter so the face id given as an img source is turned into a
	// drawable.
	Html.ImageGetter		imageGetter;

	/**
	 * 显示渐隐的提示文字
	 */
	final void showFadingTip(String text) {
		// Fades from fully opaque to fully transparent over one second; FadeOutListener receives
		// the animation callbacks.
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		FadeOutListener listener = new FadeOutListener(this);
		animation.setDuration(1000L);
		animation.setAnimationListener(listener);
		// Restores full background opacity (255) before each new tip, so a tip shown after an
		// earlier fade starts visible.
		this.tipText.getBackground().setAlpha(255);
		this.tipText.setText(text);
		this.tipText.setAnimation(animation);
	}

	// roomId2 and roomTitle are copied into their text views once here, so they must be set before
	// this runs.
	private void initRoomInfoViews() {
		this.infoPanel = (RelativeLayout) findViewById(2131362655);
		// An alpha of 100 out of 255 leaves the info panel's background about 39 percent opaque.
		this.infoPanel.getBackground().setAlpha(100);
		this.bottomLayout = (RelativeLayout) findViewById(2131362646);
		this.roomTitleText = (TextView) findViewById(2131362658);
		this.roomIdText = (TextView) findViewById(2131362657);
		this.roomIdText.setText(this.roomId2);
		this.roomTitleText.setText(this.roomTitle);
		this.infoButton = (Button) findViewById(2131362656);
		this.headerText = (TextView) findViewById(2131362647);
		this.subHeaderText = (TextView) findViewById(2131362648);
		this.infoButton.setOnClickListener(new InfoButtonClickListener(this));
		this.infoCloseButton = (Button) findViewById(2131362662);
		this.infoCloseButton.setOnClickListener(new InfoCloseClickListener(this));
		this.avatarLayout = (RelativeLayout) findViewById(2131362649);
		this.avatarImage = (ImageView) findViewById(2131362650);
		this.iconFirst = (ImageView) findViewById(2131362652);
		this.iconSecond = (ImageView) findViewById(2131362653);
		this.iconThird = (ImageView) findViewById(2131362654);
		this.avatarImage.setOnClickListener(new AvatarClickListener(this));
		this.moreImage = (ImageView) findViewById(2131361976);
		this.moreImage.setOnClickListener(new MoreClickListener(this));
	}

	/**
	 * 创建视频翻页的 13 个页面
	 */
	private void initPagerViews() {
		// Builds 13 pages from the same layout, and each page keeps its own child views under its
		// index in the page maps.
		for (int index = 0; index < 13; index++) {
			View view = this.inflater.inflate(2130903086, null);
			LinearLayout layout = (LinearLayout) view.findViewById(2131361967);
			// Overwritten on every pass, so it ends up holding the last page's layout, whose size
			// initViewPager copies.
			this.pageLayout = layout;
			ImageView firstImage = (ImageView) view.findViewById(2131361968);
			ImageView secondImage = (ImageView) view.findViewById(2131361966);
			ImageView thirdImage = (ImageView) view.findViewById(2131361969);
			this.giftImageCache.put(index, view);
			this.faceImageCache.put(index, layout);
			this.avatarCache.put(index, firstImage);
			this.bitmapCache.put(index, secondImage);
			this.anchorIconMap.put(index, thirdImage);
			this.pageViews.add(view);
			// The listener fields are read at this point, so they must be assigned before
			// initViewPager runs. The third image gets no listener.
			layout.setOnClickListener(this.sendClickListener);
			firstImage.setOnClickListener(this.giftClickListener);
			secondImage.setOnClickListener(this.tabClickListener);
		}
	}

	// Needs displayMetrics to be set first. pageViews is created here before initPagerViews fills
	// it, and the adapter is given that list.
	private void initViewPager() {
		this.pager = (ViewPager) findViewById(2131361975);
		this.pageViews = new ArrayList();
		this.inflater = getLayoutInflater();
		initPagerViews();
		this.pagerAdapter = new VideoPagerAdapter(this, this, this.pageViews);
		this.pager.setAdapter(this.pagerAdapter);
		this.videoLayout = (RelativeLayout) findViewById(2131361973);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.videoLayout.getLayoutParams();
		// Gives the video area a 4:3 shape based on screen width. For example, a width of 1080
		// gives a height of 810.
		layoutParams.height = this.displayMetrics.widthPixels * 3 / 4;
		layoutParams.width = this.displayMetrics.widthPixels;
		this.videoLayout.setLayoutParams(layoutParams);
		// Copies the size of the last inflated page layout into a separate params object.
		this.pageLayoutParams = new ViewGroup.LayoutParams(this.pageLayout.getLayoutParams().width, this.pageLayout.getLayoutParams().height);
		this.volumeBar = (SeekBar) findViewById(2131361977);
		this.coinIcon = (ImageView) findViewById(2131362659);
		this.statusText = (TextView) findViewById(2131362661);
		this.countText = (TextView) findViewById(2131362660);
		// Starts at item 130 rather than 0. With 13 views, 130 is an exact multiple of 13 (10 ×
		// 13), so a position reduced modulo 13 would land on view 0.
		this.pager.setCurrentItem(130);
		this.pager.setOnPageChangeListener(new PageChangeListener(this));
		// "audio" is the value of Context.AUDIO_SERVICE.
		this.audioManager = (AudioManager) getSystemService("audio");
		int streamMaxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The bar's range matches the music stream's volume steps, so a progress value can be used
		// directly as a stream volume index.
		this.volumeBar.setMax(streamMaxVolume);
	}

	// chatDrawer and listDrawer are not looked up here, so they must already be assigned or this
	// throws.
	private void initDrawers() {
		this.chatDrawer.setOnDrawerOpenListener(new ChatDrawerOpenListener(this));
		this.chatDrawer.setOnDrawerCloseListener(new ChatDrawerCloseListener(this));
		this.listDrawer.setOnDrawerOpenListener(new ListDrawerOpenListener(this));
		this.listDrawer.setOnDrawerCloseListener(new ListDrawerCloseListener(this));
	}

	@SuppressLint("CutPasteId")
	private void initChatTabs() {
		this.chatLayout = (RelativeLayout) findViewById(2131362590);
		// All three tab indicators are inflated from the same layout, and each one holds its own
		// TextView under the same id. That shared id is why the CutPasteId lint warning is
		// suppressed.
		this.msgTabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(2130903082, null);
		this.msgTabText = (TextView) this.msgTabIndicator.findViewById(2131361945);
		this.msgTabText.setText("消息");
		// The ARGB colour -16777216 is opaque black, used for the message tab, which is selected
		// at first because it is added first. The other labels use -1, which is opaque white.
		this.msgTabText.setTextColor(-16777216);
		this.giftTabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(2130903082, null);
		this.giftTabText = (TextView) this.giftTabIndicator.findViewById(2131361945);
		this.giftTabText.setText("礼物");
		this.giftTabText.setTextColor(-1);
		this.barTabIndicator = (RelativeLayout) LayoutInflater.from(this).inflate(2130903082, null);
		this.barTabText = (TextView) this.barTabIndicator.findViewById(2131361945);
		this.barTabText.setText("抬杠");
		this.barTabText.setTextColor(-1);
		this.tabHost = (TabHost) findViewById(2131361981);
		// A TabHost found with findViewById must have setup() called before any addTab.
		this.tabHost.setup();
		TabHost.TabSpec msgSpec = this.tabHost.newTabSpec("MsgChat");
		msgSpec.setIndicator(this.msgTabIndicator);
		msgSpec.setContent(2131361993);
		this.tabHost.addTab(msgSpec);
		this.msgLogText = (EditText) findViewById(2131361994);
		this.msgLogText.setHeight(this.msgLogText.getMeasuredHeight());
		this.privateLogText = (EditText) findViewById(2131361995);
		// This sizes the private log from msgLogText's measured height, not its own.
		this.privateLogText.setHeight(this.msgLogText.getMeasuredHeight());
		TabHost.TabSpec giftSpec = this.tabHost.newTabSpec("GiftChat");
		giftSpec.setIndicator(this.giftTabIndicator);
		giftSpec.setContent(2131362000);
		this.tabHost.addTab(giftSpec);
		this.giftLogText = (EditText) findViewById(2131362001);
		this.giftLogText.setHeight(this.giftLogText.getMeasuredHeight());
		this.tabHost.setOnTabChangedListener(new ChatTabChangeListener(this));
		// If either banner view is missing or has another type, the error is logged and setup
		// continues. Every view before this point is already wired.
		try {
			this.autoScrollText = (AutoScrollTextView) findViewById(2131361979);
			// An alpha of 0 makes the banner backgrounds fully transparent.
			this.autoScrollText.getBackground().setAlpha(0);
			this.scrollText = (AutoScrollTextView) findViewById(2131361978);
			this.scrollText.getBackground().setAlpha(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initInputPanel() {
		this.inputLayout = (LinearLayout) findViewById(2131362605);
		// Setting even a null click listener makes the view clickable. Taps on these panels are
		// therefore consumed instead of reaching views behind them.
		this.inputLayout.setOnClickListener(null);
		this.atPanel = (RelativeLayout) findViewById(2131362625);
		this.atPanel.setOnClickListener(null);
		this.controlLayout = (RelativeLayout) findViewById(2131362631);
		this.giftPanel2 = (RelativeLayout) findViewById(2131362640);
		this.giftSendPanel = (RelativeLayout) findViewById(2131362606);
		this.actionLayout = (LinearLayout) findViewById(2131362624);
		this.effectScroll = (HorizontalScrollView) findViewById(2131362608);
		this.effectGrid = (GridView) findViewById(2131362609);
		this.faceGrid = (GridView) findViewById(2131362623);
		this.emojiGrid = (GridView) findViewById(2131362642);
		this.diamondText = (TextView) findViewById(2131362626);
		this.nameSpinner = (Spinner) findViewById(2131362629);
		this.giftSpinner = (Spinner) findViewById(2131362618);
		this.atIcon = (ImageView) findViewById(2131362627);
		this.cameraIcon = (ImageView) findViewById(2131362633);
		this.chatInputMain = (EditText) findViewById(2131362638);
		this.sendButton = (Button) findViewById(2131362636);
		this.accountView = (TextView) findViewById(2131362613);
		this.balanceView = (TextView) findViewById(2131362615);
		this.rechargeText = (TextView) findViewById(2131362616);
		this.giftCountSpinner = (Spinner) findViewById(2131362622);
		this.giftCountInput = (EditText) findViewById(2131362620);
		this.giftSendButton = (Button) findViewById(2131362621);
		this.coinHint = (TextView) findViewById(2131362628);
		this.muteCheck = (CheckBox) findViewById(2131362630);
		// Starts checked.
		this.muteCheck.setChecked(true);
		this.userNameMap = new HashMap();
		// One adapter serves both name spinners, so a name added in onTargetSelected appears in
		// both at the same position. Position 0 is always the "everyone" entry added next.
		this.nameAdapter = new ArrayAdapter(this, 2130903199);
		this.nameAdapter.add("所有人");
		this.nameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.nameSpinner.setAdapter(this.nameAdapter);
		this.nameSpinner.setOnItemSelectedListener(new NameSelectedListener(this));
		this.giftSpinner.setAdapter(this.nameAdapter);
		this.giftSpinner.setOnItemSelectedListener(new GiftTargetSelectedListener(this));
		// A transparent selector removes the default highlight on grid items.
		this.effectGrid.setSelector(new ColorDrawable(0));
		this.effectGrid.setOnItemClickListener(new EffectItemClickListener(this));
		this.cameraIcon.setOnClickListener(new CameraClickListener(this));
		this.sendButton.setOnClickListener(new SendButtonClickListener(this));
		this.rechargeText.setOnClickListener(new RechargeClickListener(this));
		this.atIcon.setOnClickListener(new AtIconClickListener(this));
		this.coinHint.setOnClickListener(new AtTargetClickListener(this));
	}

	/**
	 * 构造配置对象
	 */
	final void buildChatConfig() {
		// Needs roomSession to be set. myId must be a decimal integer string, or parseInt throws
		// NumberFormatException.
		this.chatConfig.isRead = false;
		this.chatConfig.isDeleted = false;
		this.chatConfig.isPinned = false;
		this.chatConfig.type = 0;
		this.chatConfig.senderId = Integer.parseInt(this.myId);
		this.chatConfig.status = 12;
		this.chatConfig.roomId = roomSession.localUser.getRoomId();
		this.chatConfig.content = "";
		this.chatConfig.extra = "Times New Roman";
		this.chatConfig.receiverName = this.roomSession.localUser.getDisplayName();
		this.chatConfig.visible = true;
	}

	/**
	 * 启动滚动定时器任务
	 */
	final void startScrollTimer() {
		// Cancels any earlier task and timer so that only one banner timer runs. A cancelled Timer
		// cannot take new tasks, so a new one is always created.
		if (this.bannerTask != null) {
			this.bannerTask.cancel();
			this.bannerTask = null;
			this.autoScrollTimer.cancel();
		}
		this.bannerTask = new ScrollBannerTask(this);
		this.autoScrollTimer = new Timer(true);
		// The timer is a daemon. Its first run comes after 15 seconds and later runs follow every
		// 2 seconds, all on the timer's thread, not the UI thread.
		this.autoScrollTimer.schedule(this.bannerTask, 15000L, 2000L);
	}

	/**
	 * 停止并取消定时器任务
	 */
	final void stopScrollTimer() {
		// Hides the banner and shows the bottom layout even when no task was scheduled.
		this.autoScrollText.setVisibility(View.GONE);
		this.bottomLayout.setVisibility(View.VISIBLE);
		if (this.bannerTask != null) {
			this.bannerTask.cancel();
			this.bannerTask = null;
			this.autoScrollTimer.cancel();
		}
	}

	protected void updateProgress() {
		// With no counts at all, the bar uses a max of 100 with both progress values at 50, which
		// shows an even split.
		if (this.leftCount == 0 && this.rightCount == 0) {
			this.scoreBar.setMax(100);
			this.scoreBar.setProgress(this.scoreBar.getMax() / 2);
			this.scoreBar.setSecondaryProgress(this.scoreBar.getMax() / 2);
		} else {
			// Otherwise the max is the sum of the counts. For example, left 3 and right 1 give a
			// max of 4, a progress of 3 and a secondary progress of 1.
			this.scoreBar.setMax(this.leftCount + this.rightCount);
			this.scoreBar.setProgress(this.leftCount);
			this.scoreBar.setSecondaryProgress(this.rightCount);
		}
		this.scoreBar.invalidate();
		this.scoreText.invalidate();
		updateProgressText();
	}

	/**
	 * 在输入框光标处插入表情图片
	 */
	protected void insertFace(int faceId) {
		// Html.fromHtml turns the img tag into a single object-replacement character carrying an
		// image from imageGetter, with faceId as its source string.
		Spanned spanned = Html.fromHtml("<img src='" + faceId + "'/>", this.imageGetter, null);
		int selectionStart = this.chatInputMain.getSelectionStart();
		Editable text = this.chatInputMain.getText();
		int length = text.length();
		// When the cursor is before the end, the text is rebuilt as the part before the cursor,
		// then the face, then the rest. At the end, the face is simply appended.
		if (selectionStart < length) {
			CharSequence content = text.subSequence(0, length);
			CharSequence before = content.subSequence(0, selectionStart);
			CharSequence after = content.subSequence(selectionStart, length);
			this.chatInputMain.setText(null);
			this.chatInputMain.append(before);
			this.chatInputMain.append(spanned);
			this.chatInputMain.append(after);
		} else {
			this.chatInputMain.append(spanned);
		}
		// Moves the cursor past the one inserted character. For example, with "abc" and the cursor
		// at 2, the result is "ab", the face, then "c", with the cursor at 3.
		this.chatInputMain.setSelection(selectionStart + 1);
	}

	protected void handleMessage(Message msg) {
		// Any exception in a case is printed and swallowed, so one bad message cannot break later
		// handling.
		try {
			switch (msg.what) {
				case 1130: {
					// 用户进房间
					LogUtil.info("ChatRoom", "workHandler 用户进房间--" + msg.obj);

					// A null obj throws here, and the outer catch absorbs it.
					String userInfo = msg.obj.toString().trim();

					this.addUser(userInfo);
					break;
				}
				case 1131: {
					// 用户离开房间
					LogUtil.info("ChatRoom", "workHandler 用户退出房间--" + msg.obj);
					String userInfo = msg.obj.toString().trim();
					this.notifyUserLeave(userInfo);
					break;
				}
				case 1143: {
					// 主播切换
					LogUtil.info("ChatRoom", "workHandler 主播切换");

					// Cancelling the old timer also drops its pending task, so at most one delayed
					// refresh is outstanding.
					if (refreshTask != null) {
						refreshTask = null;
						refreshTimer.cancel();
					}

					// Captures the current page index now and hands it to messageHandler after 500
					// ms.
					refreshTask = new DelayedMessageTask(messageHandler, currentPageIndex());
					refreshTimer = new Timer(true);
					refreshTimer.schedule(refreshTask, 500L);
					break;
				}
				case 1031: {
					LogUtil.info("ChatRoom", "workHandler 使用密码登陆房间");
					this.connectState = 1;
					this.loginRoom();
					break;
				}
				case 1141: {
					LogUtil.info("ChatRoom", "workHandler 初始化计算");
					// Posts a "logging in" status first, then a failure status if loginRoom
					// returns false. When AppUtils.mode is above 0, it also posts message 1026.
					messageHandler.sendMessage(messageHandler.obtainMessage(1132, "正在登录房间..."));
					if (!loginRoom()) {
						messageHandler.sendMessage(messageHandler.obtainMessage(1132, "服务器连接失败，请稍后再试..."));
						if (AppUtils.mode > 0) {
							messageHandler.sendMessage(messageHandler.obtainMessage(1026));
						}
					}

					// Local face data loads only once per process while AppStatus.faceList is
					// null. Web faces and items reload on every 1141 message.
					if (AppStatus.faceList == null) {
						this.loadFaceXml();
					}

					this.loadFaceWebXml();

					this.loadItemsXml2();
					break;
				}
				// 送礼物
				case 1237: {
					sendGift((RoomVoiceInfo) msg.obj, msg.arg1);
					break;
				}
				case 1168: {// 房间收藏
					LogUtil.info("ChatRoom", "workHandler WM_ROOM_COLLECT");
					// A non-numeric roomId2 makes Integer.valueOf throw, and the outer catch
					// absorbs it.
					accumulateScore(AppStatus.userIndex, Integer.valueOf(this.roomId2).intValue(), 1);
					break;
				}
				case 1148: {
					LogUtil.info("ChatRoom", "workHandler 初始化用户列表");
					this.initUserList();
					break;
				}
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Without a session only a toast is shown. Otherwise the info gets the topic, parent "0", the
	// sender's id and name, and the platform id before index is passed on unchanged.
	protected void sendGift(RoomVoiceInfo roomVoiceInfo, int index) {
		if (roomSession == null)
			Toast.makeText(this, "房间断开连接...", Toast.LENGTH_LONG).show();
		else {
			roomVoiceInfo.setTopicId(this.roomSession.room.topic.getId());
			roomVoiceInfo.setParent("0");
			roomVoiceInfo.setUserIdx(this.roomSession.localUser.getUserId());
			roomVoiceInfo.setUserUsername(this.roomSession.localUser.getUserName());
			roomVoiceInfo.faceUrl = UserActivity.platformId;

			this.roomSession.sendGift(roomVoiceInfo, index);
		}
	}

	protected void onTargetSelected(String targetName) {
		if (this.satelliteMenu.isOpen)
			satelliteMenu.close();
		coinHint.setVisibility(View.GONE);
		// Adds each target name at most once, so repeated selections reuse its existing position.
		if (nameAdapter.getPosition(targetName) < 0) {
			nameAdapter.add(targetName);
		}
		// Both spinners share nameAdapter, so one position selects the same name in each.
		nameSpinner.setSelection(nameAdapter.getPosition(targetName));
		giftSpinner.setSelection(nameAdapter.getPosition(targetName));
		inputLayout.setVisibility(View.VISIBLE);
		diamondText.setText("您正在对");
		nameSpinner.setVisibility(View.VISIBLE);

		// In the gift tab the gift panels are shown, text controls are hidden, and the local
		// user's gold and credit are refreshed. The method returns here.
		if (tabHost.getCurrentTabTag().equals("GiftChat")) {
			actionLayout.setVisibility(View.GONE);
			giftSendPanel.setVisibility(View.VISIBLE);
			ChatRoom.this.initGiftPanel();
			giftPanel2.setVisibility(View.VISIBLE);
			if (emojiGrid.getVisibility() == View.VISIBLE)
				emojiGrid.setVisibility(View.GONE);
			giftSendPanel.setVisibility(View.VISIBLE);
			controlLayout.setVisibility(View.GONE);
			muteCheck.setVisibility(View.GONE);
			
			this.accountView.setText(""+roomSession.localUser.gold);
			this.balanceView.setText(""+roomSession.localUser.credit);
			return;
		}

		// In the message tab the text and @ controls are shown and the gift panel is hidden. Any
		// other tab leaves the input panel hidden.
		if (tabHost.getCurrentTabTag().equals("MsgChat")) {
			actionLayout.setVisibility(View.VISIBLE);
			giftSendPanel.setVisibility(View.GONE);
			controlLayout.setVisibility(View.VISIBLE);
			atPanel.setVisibility(View.VISIBLE);
			muteCheck.setVisibility(View.VISIBLE);
			cameraIcon.setVisibility(View.VISIBLE);
			chatInputMain.setVisibility(View.VISIBLE);
			giftPanel2.setVisibility(View.GONE);
			return;
		}

		inputLayout.setVisibility(View.GONE);
	}

	/**
	 * 发送语音消息
	 */
	protected void sendVoice(String url, int seconds) {
		LogUtil.info("ChatRoom", "可以发送抬杠语音:url=" + url + ",seconds=" + seconds);
		RoomVoiceInfo roomVoiceInfo = new RoomVoiceInfo();
		roomVoiceInfo.faceUrl = UserActivity.platformId;
		LogUtil.info("ChatRoom", "正常语音");
		roomVoiceInfo.setTopicId(this.roomSession.room.topic.getId());
		roomVoiceInfo.setParent("0");
		roomVoiceInfo.setUserIdx(this.roomSession.localUser.getUserId());
		roomVoiceInfo.setUrl(url);
		// The duration is sent as text, so 12 seconds becomes "12".
		roomVoiceInfo.setSeconds("" + seconds);
		roomVoiceInfo.setTxt("");
		if (atMode == 1) {
			LogUtil.info("ChatRoom", "@语音");
			// The @ target is attached only when coinHint is non-blank and atTargetName is still a
			// key in the room's user map. Its userid and username come from that user's map.
			if (!coinHint.getText().toString().trim().equals("") && roomSession.room.userMap.containsKey(atTargetName)) {
				roomVoiceInfo.extraText = (String) ((Map) roomSession.room.userMap.get(atTargetName)).get("userid");
				roomVoiceInfo.extraNote = (String) ((Map) roomSession.room.userMap.get(atTargetName)).get("username");
			}
		}
		this.roomSession.sendMessage(roomVoiceInfo);
	}

	/**
	 * 显示 @ 对象
	 */
	protected void showAtTarget(String displayName, String targetName) {
		// Switches the input panel into @ mode: coinHint shows displayName in place of the
		// spinner, and targetName is kept for the lookup in sendVoice.
		inputLayout.setVisibility(View.VISIBLE);
		giftPanel2.setVisibility(View.GONE);
		controlLayout.setVisibility(View.GONE);
		muteCheck.setVisibility(View.GONE);
		nameSpinner.setVisibility(View.GONE);
		coinHint.setVisibility(View.VISIBLE);
		diamondText.setText("您正@");
		coinHint.setText("" + displayName);
		this.atTargetName = targetName;
	}

	public void exitRoom(boolean confirm) {
		// With confirm set, a dialog is shown and the listener objects decide what follows. If the
		// dialog cannot be inflated, the activity finishes at once.
		if (confirm) {
			try {
				new AlertDialog.Builder(this).setTitle("退出房间")
						.setMessage("是否退出房间！")
						.setPositiveButton("退出", new ExitConfirmListener(this))
						.setNeutralButton("取消", new ExitCancelListener(this))
						.create().show();
			} catch (InflateException e) {
				e.printStackTrace();
				finish();
			}
		} else {
			try {
				// A failure while leaving is only logged. The finally block still runs the cleanup
				// check and finish.
				leaveRoom();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The activity is unregistered, its notification cancelled, media released and the
				// connection closed only when exitRequested is set. A failing closeConnection does
				// not stop finish.
				if (exitRequested) {
					AppStatus.removeActivity(this);
					notificationManager.cancel(2130903087);
					releaseMedia();
					try {
						closeConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				finish();
			}
		}
	}

}
