package happy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zalveren.jsframework.activity.Html5WebView;
import com.umeng.analytics.MobclickAgent;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.RoomClass;
import happy.entity.RoomEntity;
import happy.exception.NetworkException;
import happy.message2.ChatSession;
import happy.task.ProfilePicTask;
import happy.task.RecommendTask;
import happy.task.RoomClassTask;
import happy.task.RoomListTask;
import happy.task.SimpleCallbackTask;
import happy.task.SimpleTaskCallback;
import happy.util.AppUpdater;
import happy.util.AppUtils;
import happy.util.BaseConfigReader;
import happy.util.CommonUtils;
import happy.util.Des2Code;
import happy.util.IconXmlParser;
import happy.util.ImageUtil;
import happy.util.ListFormatter;
import happy.util.LogUtil;
import happy.util.LoginPrefs;
import happy.view.DialogLayout;
import happy.view.FooterRefreshListener;
import happy.view.GoodsAdapter;
import happy.view.HeaderRefreshListener;
import happy.view.LoadingDialog;
import happy.view.PasswordChangeDialog;
import happy.view.PullToRefreshView;
import happy.view.SelectableListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.NodeList;

@SuppressLint("ShowToast")
public class HallFragment extends Fragment implements
		FooterRefreshListener, HeaderRefreshListener
{
	/**
	 * Static, so every instance and any class holding a reference to this fragment sees the same
	 * bar; initViews reassigns it each time the view is built, and onResume and hideChatRoom
	 * toggle its visibility.
	 */
	public static LinearLayout chatBar;
	public static RelativeLayout topBar;
	/**
	 * Constant index; nothing in this class reads it.
	 */
	private final int areaTabIndex = 1;
	/**
	 * Currently selected area position; restored from the saved bundle in onActivityCreated,
	 * written back in onSaveInstanceState, and used by loadAreas both to highlight the grid item
	 * and to pick the class id whose rooms are loaded.
	 */
	int areaNum = 0;
	private int screenWidth;
	private int screenHeight;
	
	private View rootView;
	private LinearLayout areaLayout;
	private GridView areaGrid;
	private GridView roomGrid;
	private ImageView avatarImage;
	private ImageView levelImage;
	private TextView nameText;
	private TextView signText;
	LinearLayout giftLayout;
	ImageView giftImage;
	TextView giftText;
	private Button closeButton;
	/**
	 * Static adapters are shared across instances; loadAreas and loadRooms replace them whenever
	 * cached rows are found in the database.
	 */
	public static SelectableListAdapter areaAdapter = null;
	public static GoodsAdapter roomAdapter = null;
	/**
	 * The tasks are static so that a new fragment instance can still find and cancel a request
	 * that is running from an earlier one.
	 */
	private static RoomListTask roomTask;// 房间的http请求异步任务
	private static RoomClassTask areaTask;// 区域的http请求异步任务
	private static RecommendTask recommendTask;// 加载推荐人信息任务
	private ChatDao dbHelper = null;	
	/**
	 * Set once rooms come from the cache; onResume only refreshes the chat bar and room header
	 * when this is true.
	 */
	public static boolean roomLoaded = false;

	PullToRefreshView refreshView;
	ViewFlipper bannerFlipper;// 滚动广告
	private Timer refreshTimer;
	private TimerTask refreshTimerTask;
	private Animation flipInLeft;
	private Animation flipOutRight;
	private Animation flipInRight;
	private Animation flipOutLeft;
	private Button roomButton;
	private Button chatButton;
	/**
	 * X positions of the last ACTION_DOWN and ACTION_UP on the banner or invite area, compared in
	 * handleBannerTouch to tell a swipe from a tap.
	 */
	private float touchDownX;
	private float touchUpX;
	RelativeLayout inviteLayout;
	RelativeLayout bannerLayout;
	private ImageView bannerImage;
	private ImageView inviteImage;
	private ProfilePicTask bannerTask;
	private SimpleCallbackTask itemTask;//加载配置信息
	/**
	 * Broadcast sent by resetAreaData after the cached areas and rooms are wiped.
	 */
	private Intent pushIntent = new Intent("happy88.push.Notification_Receiver");
	/**
	 * Stays -1 until onActivityCreated sees a logged-in user or onResume copies AppStatus.MYID;
	 * the value is sent as the "uid" parameter of area and room requests.
	 */
	private long myId = -1;
	String nickName = "";
	String avatarUrl = "";
	String levelText = "";
	String signature = "";
	Dialog inviteDialog;
	private final int defaultAreaIndex = 0;
	private String recommendUrl = "http://m.livehall.example/user/GetRandomRecommendAnchor.aspx";
	private String recommendTestUrl = "http://mtest.livehall.example/user/GetRandomRecommendAnchor.aspx";
	/**
	 * Registered in onStart and unregistered in onStop for the "goChatRoom" action, the same
	 * action the invite notification's PendingIntent broadcasts.
	 */
	private GoChatRoomReceiver chatReceiver = new GoChatRoomReceiver(this);
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	/**
	 * Created lazily by showProgress and then reused, so the message passed on later calls is not
	 * applied.
	 */
	LoadingDialog loadingDialog = null;

	/**
	 * Returns the cached room with this id, or null if reading fails; the DAO is replaced with a
	 * new one here, so dbHelper afterwards refers to this instance.
	 */
	RoomEntity loadAreaById(int areaId)
	{
		RoomEntity one;
		try
		{

			// All database access in this class holds AppStatus.dbLock so open, query and close
			// are not interleaved with other users of the same database.
			synchronized (AppStatus.dbLock)
			{
				dbHelper = new ChatDao(this.getActivity());
				dbHelper.open();
				one = dbHelper.getRoom(areaId);
				dbHelper.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Closing in the catch keeps the connection from staying open when getRoom throws; the
			// caller receives null.
			dbHelper.close();
			one = null;
		}
		return one;
	}

	/**
	 * Turns raw touch events on the banner and invite areas into either a swipe that flips the
	 * banner or a tap that opens the matching page.
	 */
	void handleBannerTouch(View v,MotionEvent event)
	{

		int action = event.getAction();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:

			touchDownX = event.getX();

			break;

		case MotionEvent.ACTION_UP:

			touchUpX = event.getX();

			// A horizontal move of more than 60 pixels counts as a swipe: finger moving right
			// (e.g. down at 100, up at 180, delta 80) shows the previous banner, moving left by
			// more than 60 shows the next; anything smaller is treated as a tap.
			if (touchUpX - touchDownX > 60)
			{
				flipPrevious();
			}
			else if (touchUpX - touchDownX < -60)
			{
				flipNext();
			}
			else
			{
				// On a tap, the view id decides which page to open; both branches first send a
				// first-time VIP login to the password-change dialog instead.
				switch(v.getId()){
				case R.id.inviteLayout:
				{
					if (LoginPrefs.isVipFirstLogin(getActivity(),
							AppStatus.m_UserInfo.GetUserName()))
					{
						PasswordChangeDialog.getInstance()
								.show(this.getActivity());
						return;
					}

					String openId = AppStatus.m_UserInfo.GetID();
					String game = "03";
					int selectedGame = 1;
					// "03" parses to 3, so the switch below selects platform value "3".
					selectedGame = Integer.parseInt(game);
					String openids = "3";
					switch (selectedGame)
					{
					case 1:
						openids = "4";
						break;
					case 3:
						openids = "3";
						break;
					case 11:
						openids = "5";
						break;
					default:
						openids = "3";
						break;
					}

					// The verify parameter is the user name joined by "|" to the MD5 of the
					// password, encrypted with Des2Code before being put in the query string.
					String userid = AppStatus.m_UserInfo.GetUserName() + "|"
							+ AppUtils.md5(AppStatus.m_UserInfo.GetPassword());
					String verify = Des2Code.encrypt(
							"YOUR_DES_KEY",
							userid);
					String gameUrl = "http://203.0.113.10/guest/login?platform="
							+ openids
							+ "&openid="
							+ openId
							+ "&verify="
							+ verify
							+ "&platformverify=";

					// The test-environment address is built first and replaced here when
					// AppStatus.isTestEnv is false.
					if (!AppStatus.isTestEnv)
					{
						gameUrl = "http://game.portal.example/guest/login?platform="
								+ openids
								+ "&openid="
								+ openId
								+ "&verify="
								+ verify
								+ "&platformverify=";
					}
					// The game page opens in Html5WebView with an unspecified orientation, letting
					// that activity follow the device.
					Intent intent = new Intent(this.getActivity(),
							Html5WebView.class);
					intent.putExtra("screen_orientation",
							ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					intent.putExtra("game_url", gameUrl);
					this.startActivity(intent);
				}
					break;
				case R.id.bannerLayout:{
					// The link comes from the banner task; when it is null a tap does nothing.
					String bannerLinkUrl=bannerTask.getUrl();
					Intent intent;
					if (bannerLinkUrl != null)
					{
						if(LoginPrefs.isVipFirstLogin(getActivity(),
								AppStatus.m_UserInfo.GetUserName()))
						{
							PasswordChangeDialog.getInstance()
									.show(this.getActivity());
							return;
						}else{
							intent = new Intent(this.getActivity(),SpecialActivitiesActivity.class);
							intent.putExtra("webUrl", bannerLinkUrl);
							this.startActivity(intent);
						}
					}
				}break;
				}
			}

			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	void showInviteNotification(String nickName,Bitmap avatarImage)
	{
		if(getActivity()!=null){
		NotificationManager notificationManager = (NotificationManager) this
				.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
		// The giftLayout view id doubles as the notification id, so cancelling it first and
		// notifying under the same id leaves at most one invite notification showing.
		notificationManager.cancel(R.id.giftLayout);
		
		String contentTitle = this.getString(R.string.invite_title);
		String contentText = nickName + "邀请您聊天!";

		Intent intent = new Intent("goChatRoom");
		
		PendingIntent pi = null;
		// FLAG_CANCEL_CURRENT discards any earlier pending broadcast with the same request code
		// before this one is created.
		pi = PendingIntent.getBroadcast(this.getActivity(), 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);

		// API levels above 11 use NotificationCompat with the avatar as the large icon; older
		// levels fall back to the Notification constructor and setLatestEventInfo, which show no
		// large icon.
		if (Build.VERSION.SDK_INT > 11)
		{
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					this.getActivity());
			Notification notifiy = null;
			builder.setContentIntent(pi)
					.setSmallIcon(R.drawable.small_icon) // 设置顶部状态栏的小图标
					.setLargeIcon(avatarImage)
					.setWhen(System.currentTimeMillis())
					.setContentTitle(contentTitle).setContentText(contentText);

			notifiy = builder.getNotification();

			// Auto-cancel removes the notification when tapped; DEFAULT_ALL adds the default
			// sound, vibration and lights.
			notifiy.flags = Notification.FLAG_AUTO_CANCEL;
			notifiy.defaults = Notification.DEFAULT_ALL;
			notificationManager.notify(R.id.giftLayout, notifiy);
		}
		else
		{
			Notification notification = new Notification(R.drawable.small_icon2, contentText,
					System.currentTimeMillis());

			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.defaults = Notification.DEFAULT_ALL;

			notification.setLatestEventInfo(this.getActivity(), contentTitle, contentText, pi);

			notificationManager.notify(R.id.giftLayout, notification);
		}
		}
	}

	/**
	 * Downloads a URL to a file path on the calling thread; any non-200 status, I/O error or
	 * OutOfMemoryError is only printed, so the file may be missing or partially written.
	 */
	void downloadFile(String dimgUrl, String dimgPath)
	{
		HttpClient client = new DefaultHttpClient();
		HttpGet get = new HttpGet(dimgUrl);
		try
		{
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
			{
				return;
			}
			HttpEntity entity = response.getEntity();
			entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			try
			{
			if (is != null)
			{
				fileOutputStream = new FileOutputStream(dimgPath);

				// Copies the body in 1 KB chunks, writing only the count read each time so the
				// last short chunk is not padded.
				byte[] buf = new byte[1024];
				int ch = -1;
				while ((ch = is.read(buf)) != -1)
				{
					fileOutputStream.write(buf, 0, ch);
				}
			}
			if (fileOutputStream != null)
			{
				fileOutputStream.flush();
				fileOutputStream.close();
			}
			}
			finally
			{
				// Runs even if reading or writing throws, so both streams are closed on every
				// path; the second close after the normal close above is expected to be harmless.
				CommonUtils.closeQuietly(fileOutputStream);
				CommonUtils.closeQuietly(is);
			}

		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * 加载分区信息
	 * @param isSystemConfigChanged 是否系统发生变化
	 */
	void loadAreas(boolean isSystemConfigChanged)
	{
		// A forced refresh or a configuration change always goes to the network; otherwise cached
		// area rows are tried first and the network is used only when none exist or reading them
		// fails.
		if (AppStatus.forceRefresh||isSystemConfigChanged)
		{
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("uid", myId);
			// A still-running area request is cancelled before a new one starts so two results
			// cannot race to fill the same grids.
			if (areaTask != null
					&& areaTask.getStatus() == AsyncTask.Status.RUNNING)
			{
				areaTask.cancel(true);
			}
			areaTask = new RoomClassTask(this.getActivity(), areaGrid,
					areaLayout, myId, roomGrid,areaNum,isSystemConfigChanged);
			areaTask.execute(params);
		}
		else
		{
			boolean havaLoaded = false;

			try
			{
				synchronized (AppStatus.dbLock)
				{
					dbHelper.open();
					if (dbHelper.hasRoomClass())
					{
						// Reads at most 10 area rows from the cache.
						ArrayList<RoomClass> roomList = dbHelper.getRoomClasses(10);
						LogUtil.info("hallFragment",
								"获取分区数据 from db,list = "
										+ ListFormatter
												.formatContacts(roomList));

						areaAdapter = new SelectableListAdapter(this
								.getActivity(), roomList);
						areaGrid.setAdapter(areaAdapter);	
						// A negative areaNum falls back to the first area; note the next line
						// still passes the raw areaNum to getItemId.
						areaAdapter.setSelectedPosition(areaNum >= 0 ? areaNum : defaultAreaIndex); 			
						// Rooms are loaded for the selected area while the database lock is still
						// held; loadRooms takes the same lock again, which Java allows because
						// monitors are reentrant for the same thread.
						loadRooms(isSystemConfigChanged,areaAdapter.getItemId(areaNum));
						havaLoaded = true;
					}
					dbHelper.close();
				}
			}
			catch (Exception e)
			{
				dbHelper.close();
				e.printStackTrace();
			}

			// Returning here skips the network request; reaching the code below means the cache
			// had no areas or threw.
			if (havaLoaded)
			{
				return;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("uid", myId);
			if (areaTask != null
					&& areaTask.getStatus() == AsyncTask.Status.RUNNING)
			{
				areaTask.cancel(true);
			}
			areaTask = new RoomClassTask(this.getActivity(), areaGrid,
					areaLayout, myId, roomGrid,areaNum,isSystemConfigChanged);
			areaTask.execute(params);
		}

	}

	/**
	 * 加载房间信息
	 * @param isSystemConfigChanged 是否系统发生变化
	 * @param classId 分区id
	 */
	void loadRooms(boolean isSystemConfigChanged, long classId)
	{
		LogUtil.info("hallFragment", "isSystemConfigChanged="
				+ isSystemConfigChanged);
		// Same cache-or-network choice as loadAreas, but keyed by class id: a forced refresh or
		// configuration change always requests rooms for that class.
		if (AppStatus.forceRefresh||isSystemConfigChanged)
		{
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("uid", myId);
			params.put("cid", classId);
			if (roomTask != null
					&& roomTask.getStatus() == AsyncTask.Status.RUNNING)
			{
				roomTask.cancel(true);
			}
			roomTask = new RoomListTask(this.getActivity(), roomGrid, false);
			roomTask.execute(params);
		}
		else
		{
			boolean havaLoaded = false;
			try
			{
				synchronized (AppStatus.dbLock)
				{
					dbHelper.open();
					if (dbHelper.hasRoomInClass(classId))
					{
						ArrayList<RoomEntity> roomList = dbHelper
								.getRoomsByClass(classId,30);
						LogUtil.info("hallFragment",
								"获取分区数据 from db,list = "
										+ ListFormatter
												.formatRooms(roomList));

						roomAdapter = new GoodsAdapter(
								this.getActivity(), roomList);
						roomGrid.setAdapter(roomAdapter);
						// Marks that room data is on screen so onResume will restore the chat bar
						// state.
						roomLoaded = true;
						havaLoaded = true;
					}
					dbHelper.close();
				}
			}
			catch (Exception e)
			{
				dbHelper.close();
				e.printStackTrace();
			}

			if (havaLoaded)
			{
				return;
			}
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("uid", myId);
			params.put("cid", classId);
			if (roomTask != null
					&& roomTask.getStatus() == AsyncTask.Status.RUNNING)
			{
				roomTask.cancel(true);
			}
			roomTask = new RoomListTask(this.getActivity(), roomGrid, false);
			roomTask.execute(params);
		}

	}

	/**
	 * True only when a referrer with a non-empty id exists and its content parses to a number
	 * above 0; e.g. content " 2 " trims to 2 and gives true. A referrer with no datePush and no
	 * url returns false early.
	 */
	public static boolean hasInvite()
	{
		boolean isInvite = false;
		if (AppStatus.referrer != null && AppStatus.referrer.id != null
				&& !AppStatus.referrer.id.equals(""))
		{
			if (AppStatus.referrer.datePush == null || AppStatus.referrer.datePush.equals(""))
			{
				if (AppStatus.referrer.url != null && !AppStatus.referrer.url.equals(""))
				{
					// An empty datePush is filled from url, so the referrer object itself is
					// changed by this check.
					AppStatus.referrer.datePush = AppStatus.referrer.url;
				}
				else
				{
					return isInvite;
				}
			}

			// Integer.parseInt throws NumberFormatException when content is non-empty but not a
			// number, so callers of hasInvite see that exception.
			isInvite = !TextUtils.isEmpty(AppStatus.referrer.content) && Integer.parseInt(AppStatus.referrer.content.trim()) > 0;
		}
		return isInvite;
	}

	/**
	 * Builds the title bar with image buttons: the confirm button shows the chat image and the
	 * cancel button shows the search image, with their text cleared so only the background
	 * appears.
	 */
	private void initTitleBar()
	{
		DialogLayout titleBarLayout = new DialogLayout(
				(RelativeLayout) rootView.findViewById(R.id.titleLayout), "直播大厅", true,
				true, "查找");
		titleBarLayout.getConfirmButton().setText("");
		titleBarLayout.getCancelButton().setText("");
		titleBarLayout.getConfirmButton()
				.setBackgroundResource(R.drawable.tbtn_chat);
		titleBarLayout.getCancelButton()
				.setBackgroundResource(R.drawable.tbtn_search);

		titleBarLayout.getConfirmButton()
				.setOnClickListener(new HallToggleClickListener(this));
		titleBarLayout.getCancelButton()
				.setOnClickListener(new HallSearchClickListener(this));

	}

	/**
	 * 加载头像
	 * 
	 * @param avatarPic
	 */
	private void loadAvatar(final String avatarPic)
	{
		try
		{
			String diskPath = this.getActivity().getFilesDir()
					.getAbsolutePath();
			String savePath = "/happy88/icon/";
			savePath = ImageUtil.initSavePath(savePath, diskPath + "/icon/");
			// Files are named by the MD5 of the image URL, so the same URL always maps to the same
			// cached file.
			String fileName = AppUtils.md5(avatarPic);

			File localImage = new File(savePath + fileName);

			if (localImage.exists())
			{
				Bitmap bitmap = ImageUtil.decodeBitmap(savePath + fileName);
				if (bitmap != null)
				{
					avatarImage.setImageBitmap(bitmap);
				}
			}

		}
		catch (NetworkException e)
		{
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 初始化界面布局
	 */
	private void initViews()
	{
		DisplayMetrics dm = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		topBar=(RelativeLayout)rootView.findViewById(R.id.topBar);
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) topBar.getLayoutParams();		
		// The top bar is made one eighth of the screen height, e.g. 1280 pixels gives 160.
		params.height=screenHeight*1/8;
		topBar.setLayoutParams(params);
		
		refreshView = (PullToRefreshView) rootView
				.findViewById(R.id.refreshView);
		areaLayout = (LinearLayout) rootView
				.findViewById(R.id.areaLayout);
		areaGrid = (GridView) rootView.findViewById(R.id.areaGrid);
		// A fully transparent selector hides the default highlight on grid items.
		ColorDrawable cd = new ColorDrawable(0x0000); 
		areaGrid.setSelector(cd); 
		roomGrid = (GridView) rootView.findViewById(R.id.roomGrid);
		roomGrid.setSelector(new ColorDrawable(0x0000)); 
		chatBar = (LinearLayout) rootView
				.findViewById(R.id.chatBar);
		avatarImage = (ImageView) rootView
				.findViewById(R.id.avatarImage);
		levelImage = (ImageView) rootView
				.findViewById(R.id.levelImage);
		nameText = (TextView) rootView.findViewById(R.id.nameText);
		signText = (TextView) rootView.findViewById(R.id.signText);
		giftLayout = (LinearLayout) rootView
				.findViewById(R.id.giftLayout);
		giftImage = (ImageView) rootView
				.findViewById(R.id.giftImage);
		giftText = (TextView) rootView.findViewById(R.id.giftText);
		closeButton = (Button) rootView.findViewById(R.id.closeButton);

		bannerFlipper = (ViewFlipper) rootView
				.findViewById(R.id.bannerFlipper);
		// 加载滚动广告动画
		flipInLeft = AnimationUtils.loadAnimation(this.getActivity(),
				R.anim.ad_in_left);
		flipOutRight = AnimationUtils.loadAnimation(this.getActivity(),
				R.anim.ad_out_right);
		flipInRight = AnimationUtils.loadAnimation(this.getActivity(),
				R.anim.ad_in_right);
		flipOutLeft = AnimationUtils.loadAnimation(this.getActivity(),
				R.anim.ad_out_left);

		roomButton = (Button) rootView.findViewById(R.id.roomButton);
		chatButton = (Button) rootView.findViewById(R.id.chatButton);

		bannerLayout = (RelativeLayout) rootView.findViewById(R.id.bannerLayout);
		inviteLayout = (RelativeLayout) rootView.findViewById(R.id.inviteLayout);
		bannerImage = (ImageView) rootView.findViewById(R.id.bannerImage);
		inviteImage = (ImageView) rootView.findViewById(R.id.inviteImage);
		// The banner task fetches into bannerImage; handleBannerTouch later reads its link URL
		// with getUrl.
		bannerTask = new ProfilePicTask(this.getActivity(), bannerImage);
		if (AppStatus.isTestEnv)
		{
			LogUtil.info("hallFragment", "test环境");
			bannerTask
					.execute("http://mtest.streamtest.example/v2/room/talkevent.aspx?action=banner");
		}
		else
		{
			LogUtil.info("hallFragment", "正式环境");
			bannerTask
					.execute("http://m.livehall.example//v2/room/talkevent.aspx?action=banner");
		}
	}

	/**
	 * 加载特别推荐人信息
	 */
	final void loadRecommend()
	{
		recommendTask = new RecommendTask(new HallUserInfoCallback(this));
		recommendTask.execute();
	}

	/**
	 * 绑定view的监听器
	 */
	private void bindListeners()
	{	
		areaGrid.setOnItemClickListener(new HallItemClickListener(this));
		roomGrid.setOnItemClickListener(new HallItemEnterListener(this));
		chatBar.setOnClickListener(new HallChatBarClickListener(this));
		levelImage.setOnClickListener(new HallLeaveRoomClickListener(this));
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);

		roomButton.setOnClickListener(new HallRemoveFirstViewListener(this));
		chatButton.setOnClickListener(new HallRemoveSecondViewListener(this));
		bannerLayout.setOnTouchListener(new HallViewTouchListener(this));
		inviteLayout.setOnTouchListener(new HallOverlayTouchListener(this));
		closeButton.setOnClickListener(new HallEnterRoomClickListener(this));
	}

	/**
	 * Finishes any chat room activity held in AppStatus, hides the chat bar, and asks a cached
	 * ChatRoom activity to exit; errors from that last step are ignored.
	 */
	final void hideChatRoom()
	{
		if (AppStatus.chatRoomActivity != null)
		{
			AppStatus.chatRoomActivity.finish();
			AppStatus.chatRoomActivity = null;
			chatBar.setVisibility(View.GONE);
			// forceRefresh is cleared only when an active chat room was closed here.
			if (AppStatus.forceRefresh)
			{
				AppStatus.forceRefresh = false;
			}
		}
		else
		{
			chatBar.setVisibility(View.GONE);
		}

		// 清除缓存聊天室
		try
		{
			if (((ChatRoom) AppStatus.getActivityByName("ChatRoom")) != null)
			{
				((ChatRoom) AppStatus.getActivityByName("ChatRoom")).confirmExit(false);
			}
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * 获取礼物配置信息
	 */
	private void loadItemConfig()
	{
		 // A running configuration request is cancelled before a new one starts; the callback is
		 // the shared itemCallback field.
		 if (itemTask != null
		 && itemTask.getStatus() == AsyncTask.Status.RUNNING) {
			 itemTask.cancel(true);
			 itemTask=null;
		 }
		itemTask = new SimpleCallbackTask(itemCallback);
		itemTask.execute();                                                           
	}
	
	private SimpleTaskCallback itemCallback=new ItemConfigCallback(this);
	/**
	 * 加载礼物图片
	 */
	final void loadItemPictures()
	{
		// Picks the picture root URL: a fixed test address, or the configured "ItemPicRootURL"
		// with a fixed fallback when that key is absent.
		String picUrl = "";
		if (AppStatus.isTestEnv)
		{
			picUrl = "http://img.streamtest.example/ClientConfigTest/item/";
		}
		else
		{
			picUrl = BaseConfigReader
					.readConfigValue(this.getActivity(), "ItemPicRootURL");
			if (picUrl == null)
			{
				picUrl = "http://img.livehall.example/ClientConfig/item/";
			}
		}

		IconXmlParser xmlParser = new IconXmlParser();

		boolean isParseSuccess = false;
		try
		{
			InputStream itemConfigIS = null;
			// The test build parses only the bundled test config; the live build prefers a
			// downloaded itemconfig.xml in app storage and falls back to the bundled copy.
			if (AppStatus.isTestEnv)
			{
				isParseSuccess = xmlParser.parse(
						getResources().openRawResource(R.raw.itemconfig_test),
						"GB2312");
				if (!isParseSuccess)
				{
					LogUtil.info("hallFragment",
							"没有找到文件R.raw.itemconfig_test文件");
					return;
				}
			}
			else
			{
				try
				{
					// 优先读取itemconfig.xml文件
					itemConfigIS = getActivity().openFileInput("itemconfig.xml");
					isParseSuccess = xmlParser.parse(itemConfigIS,
							"GB2312");
				}
				catch (Exception e)
				{
					// 没有找到itemconfig.xml文件
					LogUtil.info("hallFragment",
							"没有找到文件itemconfig.xml文件");
				}

				// Reached both when the stored file is missing and when it fails to parse.
				if (!isParseSuccess)
				{
					// 读取R.raw.itemconfig文件
					isParseSuccess = xmlParser.parse(
							getResources().openRawResource(R.raw.itemconfig),
							"GB2312");
					// 没有找到R.raw.itemconfig文件
					if (!isParseSuccess)
					{
						LogUtil.info("hallFragment",
								"没有找到文件R.raw.itemconfig文件");
						return;
					}
				}
			}
			// 找到节点
			if (xmlParser.selectNodeToList("//items"))
			{
				// 读取节点下的子列表
				if (xmlParser.queryNode(false) != null)
				{
					NodeList nodeList = xmlParser.selectNodeList("//picname");
					// 开启线程下载礼物图片
					GiftImageDownloadThread dltThread = new GiftImageDownloadThread(
							this, picUrl, nodeList);
					dltThread.start();
				}
				else
				{
					LogUtil.info("hallFragment", "没有读取到礼物items");
				}
			}
			else
			{
				LogUtil.info("hallFragment",
						"SelectNodeToList //items 失败");
			}
		}
		catch (Exception e)
		{
			LogUtil.info("hallFragment",
					"没有找到文件，或出现其他异常时");
			e.printStackTrace();
		}
	}

	/**
	 * 获取礼物配置信息版本号
	 * @return 礼物配置信息版本号
	 */
	final int getItemConfigVersion()
	{
		// Starts from the version already in AppStatus and returns it unchanged whenever no config
		// can be parsed or the NewVer node is missing.
		int ver = AppStatus.itemConfigVer;
		IconXmlParser xmlParser = new IconXmlParser();

		boolean isParseSuccess = false;
		try
		{
			InputStream itemConfigIS = null;
			if (AppStatus.isTestEnv)
			{
				isParseSuccess = xmlParser.parse(
						getResources().openRawResource(R.raw.itemconfig_test),
						"GB2312");
				if (!isParseSuccess)
				{
					LogUtil.info("hallFragment",
							"没有找到文件R.raw.itemconfig_test文件");
					return ver;
				}
			}
			else
			{
				try
				{
					itemConfigIS = getActivity().openFileInput("itemconfig.xml");
					isParseSuccess = xmlParser.parse(itemConfigIS,
							"GB2312");
				}
				catch (Exception e)
				{
					// 没有找到itemconfig.xml文件
					LogUtil.info("hallFragment",
							"没有找到文件itemconfig.xml文件");
				}

				if (!isParseSuccess)
				{
					isParseSuccess = xmlParser.parse(
							getResources().openRawResource(R.raw.itemconfig),
							"GB2312");
					if (!isParseSuccess)
					{
						LogUtil.info("hallFragment",
								"没有找到文件R.raw.itemconfig文件");
						return ver;
					}
				}
			}

			if (xmlParser.selectNodeToList("//items"))
			{
				// The result of this first query is not used; only the following call's result
				// decides whether NewVer is read.
				xmlParser.queryNode(true);
				if (xmlParser.queryNode(false) != null)
				{
					String itemConfigVer = xmlParser.getNodeValue("NewVer");
					// A non-numeric NewVer throws here and is caught below, leaving the earlier
					// version as the result.
					ver = Integer.parseInt(itemConfigVer);
					Log.i("hallFragment", "getItemConfigVer本地版本号:" + ver);
				}
				else
				{
					LogUtil.info("hallFragment",
							"QueryNode 失败");
				}
			}
			else
			{
				LogUtil.info("hallFragment",
						"SelectNodeToList 失败");
			}
		}
		catch (Exception e)
		{
			LogUtil.info("hallFragment",
					"getItemConfigVer 没有找到文件，或出现其他异常时");
			e.printStackTrace();
		}

		return ver;
	}
	
	/**
	 * 清除分区缓存
	 */
	final void resetAreaData(){
		// Deletes cached areas and rooms and stores version 0 for the current user, so the next
		// load cannot reuse stale data; the broadcast is sent only if all three steps succeed.
		synchronized (AppStatus.dbLock)
		{
			try
			{
				dbHelper.open();
				dbHelper.deleteRoomClasses();
				dbHelper.saveVersion(AppStatus.MYID,0);
				dbHelper.clearRooms();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				dbHelper.close();
				return;
			}
			dbHelper.close();
			this.getActivity().sendBroadcast(pushIntent);
		}
	}

	/**
	 * Shows the room invitation dialog only when hasInvite reports a valid referrer.
	 */
	final void showInvite(){
		if (hasInvite())
		{
			String message = AppStatus.referrer.id
					+ "刚刚给您发来一个房间邀请~";

			inviteDialog = new AlertDialog.Builder(this.getActivity())
					.setTitle("邀请信息").setMessage(message)
					.setPositiveButton("进入房间",
							new HallEnterRoomDialogListener(this))
					.setNeutralButton("取消", new HallNoOpDialogListener(this))
					.create();
			inviteDialog.show();
		}
	}

	private void flipPrevious()
	{

		// Flipping needs at least two banners; with one or none the swipe is ignored.
		if (bannerFlipper.getChildCount() > 1)
		{
			bannerFlipper.setInAnimation(flipInLeft);
			bannerFlipper.setOutAnimation(flipOutRight);
			bannerFlipper.showPrevious();
		}

	}

	final void flipNext()
	{
		if (bannerFlipper.getChildCount() > 1)
		{
			bannerFlipper.setInAnimation(flipInRight);
			bannerFlipper.setOutAnimation(flipOutLeft);
			bannerFlipper.showNext();
		}
	}

	/**
	 * Cancels and drops both the timer and its task; safe to call when neither exists.
	 */
	private void stopBannerTimer()
	{
		if (refreshTimer != null)
		{
			refreshTimer.cancel();
			refreshTimer = null;
		}

		if (refreshTimerTask != null)
		{
			refreshTimerTask.cancel();
			refreshTimerTask = null;
		}
	}

	/**
	 * Stops any earlier timer first so repeated calls never leave two timers running.
	 */
	private void startBannerTimer()
	{
		stopBannerTimer();

		refreshTimer = new Timer();
		refreshTimerTask = new HallPollTask(this);
		// The task first runs after 1 second and then every 5 seconds on the timer's own thread,
		// not the UI thread.
		refreshTimer.schedule(refreshTimerTask, 1000, 5000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view)
	{
		// The refresh work is posted 200 ms later on the view's thread instead of running inside
		// the pull callback.
		refreshView.postDelayed(new HallRefreshRunnable(this),200);
	}
	
	protected void showProgress(String message)
	{
		if (this.loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(this.getActivity(), message);
		}
		loadingDialog.show();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view)
	{
		refreshView.postDelayed(new HallStopRunnable(this), 200);
	}
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		LogUtil.info("hallFragment", "onActivityCreated");
		// Restore UI state from the savedInstanceState. This bundle has also
		// been passed to onCreate.
		if (savedInstanceState != null)
		{
			// Restores the selected area before loadAreas uses it below.
			areaNum = savedInstanceState.getInt("area_num");
			try
			{
				// After process recreation the user id or user info may be lost, so global state
				// is restored from storage; failures are only logged.
				if (AppStatus.MYID <= 0||((AppStatus) this.getActivity().getApplicationContext()).m_UserInfo==null)
				{
					AppUpdater config = new AppUpdater(getActivity());
					config.restoreGlobalState();
				}
			}
			catch (Exception e)
			{
				LogUtil.info("hallFragment",
						"系统状态改变，读取全局文件失败！");
			}
		}
				
		// A DAO must exist before loadAreas, which opens it without creating one.
		dbHelper = new ChatDao(getActivity());

		this.initTitleBar();
		this.initViews();
				
		if (((AppStatus) this.getActivity().getApplicationContext())
				.isLoggedIn())
		{
			// Only a logged-in user's id is used; otherwise myId keeps its earlier value.
			myId = AppStatus.MYID;
		}
		
		this.startBannerTimer();
		//判断数据库是否有房间列表数据
		loadAreas(false);
				
		bindListeners();
		
		loadItemConfig();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation)
		{
		case Configuration.ORIENTATION_LANDSCAPE:
			// 横屏
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			// 竖屏
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_hall, container, false);
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		LogUtil.info("hallFragment", "onDestroyView");
		stopBannerTimer();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		LogUtil.info("hallFragment", "onResume()");
		myId = AppStatus.MYID;
				
		// Reads the static flag through the instance; it is true only after cached rooms were
		// shown.
		if (this.roomLoaded)
		{
			try
			{
				myId = AppStatus.MYID;
				LogUtil.info(
						"hallFragment",
						"onResume error:AppStatus.MYID,UserName---"
								+ AppStatus.MYID
								+ ","
								+ ((AppStatus) this.getActivity()
										.getApplicationContext()).m_UserInfo
								+ ""
								+ (((AppStatus) this.getActivity()
										.getApplicationContext()).m_UserInfo == null ? "m_UserInfo为空"
										: ((AppStatus) this.getActivity()
												.getApplicationContext()).m_UserInfo
												.GetUserName()));

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if (AppStatus.chatRoomActivity != null)
			{
				try
				{
					
					// The chat bar is visible only when battleMode is 0 and a chat room activity
					// exists.
					if (ChatSession.battleMode == 0)
					{
						chatBar
								.setVisibility(View.VISIBLE);
					}
					else
					{
						chatBar.setVisibility(View.GONE);
					}

					if (AppStatus.currentRoom != null)
					{
						nameText.setText("(" + AppStatus.currentRoom.getRid()
								+ ")" + AppStatus.currentRoom.getTitle());
					}
					if ((AppStatus.roomSignText != null) && (!TextUtils.isEmpty(AppStatus.roomSignText)))
					{
						signText.setText(AppStatus.roomSignText);
					}
					else
					{
						signText.setText("");
					}

					// Throws if currentRoom is null; the surrounding catch only prints it.
					loadAvatar(AppStatus.currentRoom.getIconUrl());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				chatBar.setVisibility(View.GONE);
			}
		}

		MobclickAgent.onResume(this.getActivity());
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved so onActivityCreated can restore the selected area after recreation.
		outState.putInt("area_num", areaNum);
		LogUtil.info("hallFragment", "onSaveInstanceState--" + outState);
	}

	@Override
	public void onStart()
	{
		 // Sends message 0 to the timeout handler 60 seconds after each start.
		 timeoutHandler.sendMessageDelayed(timeoutHandler
		 .obtainMessage(0), 60000);
		//点击推送消息通知进入房间
		IntentFilter intentFilter = new IntentFilter("goChatRoom");
		// Registered here and removed in onStop so the receiver is active only while the fragment
		// is started.
		this.getActivity().registerReceiver(chatReceiver, intentFilter);
		super.onStart();
	}

	@Override
	public void onStop()
	{
		this.getActivity().unregisterReceiver(chatReceiver); 
		super.onStop();
	}

	/**
	 * Handlers are created with the fragment on the thread constructing it, normally the main
	 * thread, so their messages run there.
	 */
	Handler timeoutHandler = new HallRoomCheckHandler(this);

	Handler areaHandler = new HallUpdateHandler(this);
	Handler roomHandler = new HallMessageHandler(this);
	List itemList = new ArrayList();
}
