/*
 * Runs a live chat room screen. initAnchorList copies the session's mic IDs into anchorIds and
 * anchorCount, and initVideoShow relies on both. initVideoShow sets up the audio/video module with
 * the room session's server and stream settings, then attaches outputs for the seat shown in the
 * pager. The user, admin and gift lists are built from copies of the session's maps, taken under
 * roomSession.lock, then sorted under dataLock and announced through messageHandler. Other helpers
 * send gifts, look up private-chat IDs, save favorites, set the signal icon and lock the screen
 * orientation.
 */
package happy;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.NordaTra.AVModule;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.GiftItemEntity;
import happy.entity.ImageItem;
import happy.entity.LinkedSeat;
import happy.entity.RoomUser;
import happy.entity.SeatInfo;
import happy.message2.ChatMessage;
import happy.message2.ChatSession;
import happy.util.GameConfig;
import happy.util.IconXmlParser;
import happy.util.ImageUtil;
import happy.util.ListFormatter;
import happy.util.LogUtil;
import happy.view.ChatListAdapter;
import happy.view.RoomView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 聊天室
 */
public class ChatRoom extends Activity {
	/**
	 * Static, so it is shared by every instance. When false, initVideoShow cancels all audio after
	 * a successful setup.
	 */
	public static boolean audioEnabled = true;
	/**
	 * Parent of the line outputs that initVideoShow and handleAnchorLeft remove through
	 * RemoveLinePut.
	 */
	private ViewGroup container;
	private ViewGroup.LayoutParams layoutParams;
	// 显示对象数组
	private SparseArray faceImageCache = new SparseArray();
	// 要显示的位图
	private Bitmap placeholderBitmap = null;

	/**
	 * Both are set to -1 when the current seat has no linked seat. initVideoShow checks leftLineId
	 * against -1 to skip removing line outputs when it runs again.
	 */
	private int leftLineId;
	private int rightLineId;
	// 麦上用户列表
	String[] anchorIds = new String[13];
	private List anchorOnMicList = new ArrayList();
	// 音视频模块对象
	AVModule avModule = null;
	/**
	 * Set true only after the placeholder bitmap loads and SetBitmap returns. While it is false,
	 * handleAnchorLeft runs initVideoShow again.
	 */
	boolean avInited = false;
	// 实际麦数量
	private int anchorCount = 0;
	/**
	 * Holds the numeric ID of the mic user on the current page; 0 means none. handleAnchorLeft
	 * compares it with the leaving ID to decide whether the pager must move.
	 */
	int pendingCount = 0;
	private ImageView avatarImage;
	// 用户列表
	private List userList2;
	private List adminList;
	private List cachedGifts;
	// 私聊用户名列表
	ArrayAdapter nameAdapter;
	Spinner nameSpinner;
	public static ChatListAdapter mainViewModel;
	boolean isOpen = true;

	/**
	 * When true, initVideoShow cancels both video and audio, whatever isOpen and audioEnabled say.
	 */
	public static boolean audioShowBlocked = false;
	private LayoutInflater inflater;
	private TimerTask refreshTask = null;
	private Timer refreshTimer;
	EditText messageInput;
	ViewPager pager;
	private String roomId2;
	// 本人ID
	String myId;
	private TextView nameText;
	private TextView bronzeText;
	TextView messageText;
	Spinner giftCountSpinner;
	private Button actionButton;
	Button firstButton;
	Button secondButton;
	ChatSession roomSession = null;
	RelativeLayout mainLayout;
	private RelativeLayout bottomLayout;
	private LinearLayout headerLayout;
	private LinearLayout contentLayout;
	RoomView roomView;

	/**
	 * Parsed as an int seat or room ID. It chooses between the per-seat and the room-wide init in
	 * initVideoShow; null falls back to roomId2.
	 */
	String lastUserId = null;
	boolean showLevelIcons = false;
	/**
	 * Shared by sortUserList and findUserIndex, so a search never sees a list halfway through
	 * sorting.
	 */
	private Object dataLock = new Object();
	// 私聊用户列表
	Map userNameMap = null;

	/**
	 * Only senderId is read here; sendGift compares it with the recipient.
	 */
	private ChatMessage chatConfig = new ChatMessage();
	// 存储礼物和积分对应关系
	private Map giftScores = new HashMap();
	/**
	 * Held while getSelectedUserId copies userNameMap.
	 */
	private Object mapLock = new Object();
	// 收藏，保存至数据库
	private ChatDao adHelper = null;

	/**
	 * findUserIndex posts message 1148 here when it gets a null list.
	 */
	Handler uiHandler2;
	Handler messageHandler;
	View.OnClickListener primaryClickListener;
	View.OnClickListener secondaryClickListener;

	/**
	 * A later call also stops and closes every seat's output before Init runs again, so one module
	 * object is reused across re-inits. If Init fails, the module is closed and set to null.
	 */
	final void initVideoShow() {
		LogUtil.info("ChatRoom", "initVideoShow start");
		LogUtil.info("ChatRoom", "initVideoShow publicPhoneNum = " + roomSession.publicPhoneNum);
		LogUtil.info("ChatRoom", "initVideoShow roomIDOrPos = " + lastUserId);

		if (avModule == null) {
			avModule = new AVModule(this);
		} else {
			// A leftLineId of -1 means no line outputs were attached last time, so there is
			// nothing to remove.
			if (container != null && leftLineId != -1) {
				avModule.RemoveLinePut(container, leftLineId);
				avModule.RemoveLinePut(container, rightLineId);
			}
			for (String anchorId :  anchorIds) {
				// This loop sits before the try, so a non-numeric seat ID throws out of the
				// method.
				if (anchorId != null && avModule.GetOutput(Integer.parseInt(anchorId)) != null) {
					avModule.GetOutput(Integer.parseInt(anchorId)).Stop();
					avModule.GetOutput(Integer.parseInt(anchorId)).Close();
				}
			}
		}

		try {
			// The per-seat path runs only when lastUserId names a seat in seatMap whose SeatInfo
			// type is 8. Init then gets that seat's own video and audio settings.
			if (!TextUtils.isEmpty(lastUserId)
					&& roomSession.roomInfo.seatMap.get(Integer.parseInt(lastUserId)) != null
					&& (((SeatInfo) roomSession.roomInfo.seatMap.get(Integer.parseInt(lastUserId)))).getType() == 8) {
				if (!avModule.Init(roomSession.roomInfo.videoIp, roomSession.roomInfo.videoPort, Integer.parseInt(lastUserId), 
						Integer.parseInt(myId), 2000, roomSession.roomInfo.seatVideoInfo.width, roomSession.roomInfo.seatVideoInfo.height, roomSession.roomInfo.seatVideoInfo.frameRate, 
						roomSession.roomInfo.seatVideoInfo.bitRate, roomSession.roomInfo.seatVideoInfo.keyFrameInterval, 0, roomSession.roomInfo.seatAudioInfo.sampleRate, roomSession.roomInfo.seatAudioInfo.channels, roomSession.roomInfo.seatAudioInfo.sampleBits, 
						roomSession.roomInfo.seatAudioInfo.frameSize, roomSession.roomInfo.seatAudioInfo.bitRate, 0)) {
					LogUtil.error("ChatRoom", "initVideoShow m_avmodule1 Init Failed");
					avModule.Close();
					avModule = null;
				} else {
					try {
						// The placeholder is set before any output is inserted. An
						// OutOfMemoryError or other exception here leaves avInited false, so the
						// code below falls through to setMicName2(null).
						placeholderBitmap = ImageUtil.loadBitmap(R.drawable.tu_video, ChatRoom.this);
						avModule.SetBitmap(placeholderBitmap);
						avInited = true;
						// currentPageIndex indexes anchorIds, linkedSeats and faceImageCache
						// alike. A linked seat gets paired line outputs with its partner;
						// otherwise one output goes into the view group cached for that page.
						if (anchorIds[currentPageIndex()] != null) {
							if (roomSession.roomInfo.linkedSeats.get(currentPageIndex()) != null) {
								attachLineOutputs(currentPageIndex(), Integer.parseInt(anchorIds[currentPageIndex()]), ((LinkedSeat) roomSession.roomInfo.linkedSeats.get(currentPageIndex())).getPartnerId());
							} else {
								leftLineId = -1;
								rightLineId = -1;
								avModule.InsertOutput(Integer.valueOf(anchorIds[currentPageIndex()]), (ViewGroup) faceImageCache.get(currentPageIndex()), layoutParams);
							}
						}
						if (ChatRoom.this.isOpen && !ChatRoom.audioShowBlocked) {
							setVideoIconVisible(true);
						} else {
							cancelVideo(true);
						}
						if (!audioEnabled || ChatRoom.audioShowBlocked) {
							cancelAllAudio();
						}

					} catch (OutOfMemoryError e) {
						LogUtil.error("ChatRoom", "initVideoShow m_avmodule SetBitmap OutOfMemoryError.");
						System.gc();
						e.printStackTrace();
					} catch (Exception e) {
						LogUtil.error("ChatRoom", "initVideoShow m_avmodule SetBitmap error.");
						LogUtil.error("ChatRoom", e.toString());
						e.printStackTrace();
					}
					// 视频初始化成功，开始处理获取麦上用户视频问题
					if (avInited) {
						// With anchors present, the current seat's ID goes into pendingCount.
						// Video is requested only if that seat holds videoUser, whose ID is
						// positive and whose state is 2. If the current page is empty, the pager
						// jumps to item 131 when seat 1 is filled, else to item 132.
						if (anchorCount > 0) {
							if (anchorIds[currentPageIndex()] != null) {
								pendingCount = Integer.valueOf(anchorIds[currentPageIndex()]);
								if (anchorIds[currentPageIndex()].equals(roomSession.roomInfo.videoUser.getUserId()) && Integer.parseInt(roomSession.roomInfo.videoUser.getUserId()) > 0 && roomSession.roomInfo.videoUser.getState() == 2) {
									roomSession.requestVideo(Integer.parseInt(roomSession.roomInfo.videoUser.getUserId()));
								}
							} else if (anchorIds[1] != null) {
								pager.setCurrentItem(131);
							} else {
								pager.setCurrentItem(132);
							}

						} else {
							setMicName2(null);
						}
					} else {
						setMicName2(null);
					}
					LogUtil.info("ChatRoom", "initVideoShow end");
				}
				// The return keeps the per-seat path from falling into the room-wide init below.
				return;
			}

			LogUtil.verbose("ChatRoom", "init-- m_videoInfo -->" + roomSession.roomInfo.videoInfo.toString());
			LogUtil.verbose("ChatRoom", "init-- m_audioInfo -->" + roomSession.roomInfo.audioInfo.toString());
			LogUtil.verbose("ChatRoom", "init-- roomIDOrPos -->" + lastUserId);
			LogUtil.verbose("ChatRoom", "init-- roomID -->" + roomId2);
			LogUtil.verbose("ChatRoom", "init-- userID -->" + myId);
			LogUtil.verbose("ChatRoom", "init-- 视频IP、PORT：" + roomSession.roomInfo.videoIp + "; " + roomSession.roomInfo.videoPort);
			// Room-wide settings come from videoInfo and audioInfo. The room argument is
			// lastUserId, or roomId2 when lastUserId is null; for example, a lastUserId of "5"
			// that is not a type-8 seat inits room 5.
			if (!avModule.Init(roomSession.roomInfo.videoIp, roomSession.roomInfo.videoPort, Integer
					.parseInt(lastUserId == null ? roomId2 : lastUserId), Integer.parseInt(myId), 2000,
					roomSession.roomInfo.videoInfo.width, roomSession.roomInfo.videoInfo.height, roomSession.roomInfo.videoInfo.frameRate, roomSession.roomInfo.videoInfo.bitRate, roomSession.roomInfo.videoInfo.keyFrameInterval, 0,
					roomSession.roomInfo.audioInfo.sampleRate, roomSession.roomInfo.audioInfo.channels, roomSession.roomInfo.audioInfo.sampleBits, roomSession.roomInfo.audioInfo.frameSize, roomSession.roomInfo.audioInfo.bitRate, 0)) {
				LogUtil.error("ChatRoom", "initVideoShow m_avmodule1 Init Failed");
				avModule.Close();
				avModule = null;
			} else {
				try {
					placeholderBitmap = ImageUtil.loadBitmap(R.drawable.tu_video, ChatRoom.this);
					avModule.SetBitmap(placeholderBitmap);
					avInited = true;
					if (anchorIds[currentPageIndex()] != null) {
						if (roomSession.roomInfo.linkedSeats.get(currentPageIndex()) != null) {
							attachLineOutputs(currentPageIndex(), Integer.parseInt(anchorIds[currentPageIndex()]), ((LinkedSeat) roomSession.roomInfo.linkedSeats.get(currentPageIndex())).getPartnerId());
						} else {
							leftLineId = -1;
							rightLineId = -1;
							avModule.InsertOutput(Integer.valueOf(anchorIds[currentPageIndex()]), (ViewGroup) faceImageCache.get(currentPageIndex()), layoutParams);
						}
					}
					if (ChatRoom.this.isOpen && !ChatRoom.audioShowBlocked) {
						setVideoIconVisible(true);
					} else {
						ChatRoom.this.cancelVideo(true);
					}
					
					if (!audioEnabled || ChatRoom.audioShowBlocked) {
						ChatRoom.this.cancelAllAudio();
					}
				} catch (OutOfMemoryError e) {
					LogUtil.error("ChatRoom", "initVideoShow m_avmodule SetBitmap OutOfMemoryError.");
					System.gc();
					e.printStackTrace();
				} catch (Exception e) {
					LogUtil.error("ChatRoom", "initVideoShow m_avmodule SetBitmap error.");
					LogUtil.error("ChatRoom", e.toString());
					e.printStackTrace();
				}
				// 视频初始化成功，开始处理获取麦上用户视频问题
				if (avInited) {
					if (anchorCount > 0) {
						if (anchorIds[currentPageIndex()] != null) {
							pendingCount = Integer.valueOf(anchorIds[currentPageIndex()]);
							if (anchorIds[currentPageIndex()].equals(roomSession.roomInfo.videoUser.getUserId()) && Integer.parseInt(roomSession.roomInfo.videoUser.getUserId()) > 0 && roomSession.roomInfo.videoUser.getState() == 2) {
								roomSession.requestVideo(Integer.parseInt(roomSession.roomInfo.videoUser.getUserId()));
							}
						} else if (anchorIds[1] != null) {
							pager.setCurrentItem(131);
						} else {
							pager.setCurrentItem(132);
						}

					} else {
						setMicName2(null);
					}
				} else {
					setMicName2(null);
				}

				LogUtil.info("ChatRoom", "initVideoShow end");
			}
		} catch (OutOfMemoryError e) {
			LogUtil.error("ChatRoom", "initVideoShow OutOfMemoryError.");
			System.gc();
			e.printStackTrace();
		} catch (Exception e) {
			LogUtil.error("ChatRoom", "initVideoShow error.");
			e.printStackTrace();
		}
	}
	/**
	 * Resets all mic state first, so slots from an earlier call never survive. Each positive
	 * compereIds entry is copied as a string into the same slot; for example, {0, 1001, 0, 2002}
	 * gives anchorIds[1]="1001", anchorIds[3]="2002" and anchorCount 2. More than 13 entries throw
	 * ArrayIndexOutOfBoundsException, which is caught with the earlier slots kept.
	 */
	private void initAnchorList() {
		// 初始化麦上用户ID列表
		anchorCount = 0;
		for (int slot = 0; slot < anchorIds.length; slot++) {
			anchorIds[slot] = null;
		}
		if (pendingCount != 0) {
			pendingCount = 0;
		}
		if (anchorOnMicList.size() > 0) {
			anchorOnMicList.clear();
		}
		try {
			// 此处取麦上用户信息
			int[] compereIds = roomSession.roomInfo.compereIds;

			for (int slot = 0; slot < compereIds.length; slot++) {
				if (compereIds[slot] > 0) {
					anchorIds[slot] = String.valueOf(compereIds[slot]);
					anchorCount++;
				}
			}

			LogUtil.info("ChatRoom", "initAnchorList m_Socket.m_RoomInfo.m_nCompereID: --> "
							+ ListFormatter.joinInts(roomSession.roomInfo.compereIds));
			LogUtil.info("ChatRoom", "initAnchorList anchorIDList:videoNumber --> "
							+ ListFormatter.joinStrings(anchorIds) + ":" + anchorCount);

		} catch (Exception e) {
			LogUtil.warn("ChatRoom", "initAnchorList error, please check exception. "
							+ ListFormatter.joinStrings(anchorIds) + ":" + anchorCount);
			e.printStackTrace();
		}

	}
	// 取私聊列表中选中的用户的ID,0表示获取ID失败
	private int getSelectedUserId() {
		// Looks up the ID by display name in a copy of userNameMap. Null or empty keys are
		// skipped; a non-numeric key or a null value is logged and the search goes on. HashMap
		// order is unspecified, so if two IDs share a name, either may be returned.
		String selectedName = nameSpinner.getSelectedItem().toString();
		synchronized (mapLock) {
			// 私聊用户列表
			Map nameMap = new HashMap(userNameMap);
			for (Iterator iter = nameMap.keySet().iterator(); iter.hasNext();) {
				// 获得用户id
				try {
					String key = (String) iter.next();
					if (key == null || key.equals("")) {
						continue;
					}
					if (((String) nameMap.get(key)).equals(selectedName)) {
						return Integer.parseInt(key);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return 0;

	}

	/**
	 * 加载表情信息
	 */
	private void loadIconsXml2() {
		// Parses the raw icons resource as GB2312 only when AppStatus.w is empty, putting one
		// ImageItem per item element under its idx. A failed load is only printed, and the element
		// scan that follows is also caught.
		LogUtil.info("ChatRoom", "loadIconsXml::" + AppStatus.w.size());
		if (AppStatus.w.isEmpty()) {
			IconXmlParser parser = new IconXmlParser();

			try {
				parser.load(this.getResources().openRawResource(R.raw.icons), "GB2312");
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			try {
				parser.findElements("item");

				while (parser.nextElement(false) != null) {
					ImageItem icon = new ImageItem();

					try {
						icon.idx = parser.getAttribute("idx");
						icon.image = parser.getAttribute("gif");
						// Drops the last four characters of the gif attribute to get the drawable
						// name, so "smile.gif" looks up drawable "smile". An item that throws is
						// logged and skipped.
						icon.imageId =
								getResources().getIdentifier(icon.image.substring(0, icon.image.length() - 4),
										"drawable", getPackageName());
						icon.name = parser.getAttribute("name");
						icon.type = parser.getAttribute("type");
						AppStatus.w.put(icon.idx, icon);
					} catch (Exception e) {
						LogUtil.error("ChatRoom", "icon =" + icon.toString());
						LogUtil.error("ChatRoom", "loadIconsXml()::Exception=" + e.toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Rebuilds the online-user, admin and gift-sender lists, reusing each list object if it
	 * already exists. Each source is copied under roomSession.lock so iteration doesn't race with
	 * session updates, and a null from buildUserInfoMap is left out.
	 */
	private void initUserList() {
		if (AppStatus.w.isEmpty()) {
			loadIconsXml2();
		}

		if (userList2 != null) {
			userList2.clear();
		} else {
			userList2 = new ArrayList();
		}

		if (adminList != null) {
			adminList.clear();
		} else {
			adminList = new ArrayList();
		}
		if (cachedGifts != null) {
			cachedGifts.clear();
		} else {
			cachedGifts = new ArrayList();
		}
		Map giftMap;
		try {
			synchronized (roomSession.lock) {
				// 在线用户列表
				giftMap = new HashMap(roomSession.roomInfo.onlineUsers);
			}
			Iterator iter = giftMap.keySet().iterator();

			while (iter.hasNext()) {
				try {
					String userId = (iter.next()).toString();
					Map map = buildUserInfoMap(userId);

					if (map != null) {
						userList2.add(map);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			for (int slot = 0; slot < userList2.size(); slot++) {
				if (userList2.get(slot) == null) {
					userList2.remove(slot);
				}
			}
			// sortUserList returns a new list, so the field is reassigned rather than sorted in
			// place.
			List li = sortUserList(userList2);
			userList2 = li;
		} catch (Exception e) {
			e.printStackTrace();
		}

		LogUtil.info("ChatRoom", "initUserList userList.size(): " + userList2.size());
		try {
			synchronized (roomSession.lock) {
				// 房间管理员列表
				giftMap = new HashMap(roomSession.roomInfo.admins);
			}
			Iterator iter = giftMap.keySet().iterator();
			while (iter.hasNext()) {
				try {
					String userId = (iter.next()).toString();
					Map map = buildUserInfoMap(userId);

					if (map != null) {
						adminList.add(map);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			for (int slot = 0; slot < adminList.size(); slot++) {
				if (adminList.get(slot) == null) {
					adminList.remove(slot);
				}
			}
			List li = sortUserList(adminList);
			adminList = li;
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			List giftList;
			synchronized (roomSession.lock) {
				// Gift users are RoomUser objects, so their IDs are read with getId instead of
				// taken from map keys.
				giftList = new ArrayList(roomSession.roomInfo.giftUsers);
			}
			for (int slot = 0; slot < giftList.size(); slot++) {
				try {
					Map map =
							buildUserInfoMap(((RoomUser) giftList.get(slot)).getId());
					if (map != null) {
						cachedGifts.add(map);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The message sent depends on showLevelIcons: 1149 when it is true, 1147 otherwise.
		if (showLevelIcons) {
			messageHandler.sendMessage(messageHandler.obtainMessage(1149));
		} else {
			messageHandler.sendMessage(messageHandler.obtainMessage(1147));
		}
	}
	/**
	 * Keeps running totals per giftId, then per messageCount. The first call (3, 7, 10) stores and
	 * returns 10; a second call (3, 7, 5) returns 15 and stores 15. If either ID is not positive,
	 * nothing is stored and a negative score becomes 0.
	 */
	private int accumulateScore(int messageCount, int giftId, int score) {
		if (messageCount > 0 && giftId > 0) {
			if (giftScores.containsKey(giftId)) {
				if (((Map) giftScores.get(giftId)).containsKey(messageCount)) {
					score += ((Integer) ((Map) giftScores.get(giftId)).get(messageCount)).intValue();
					((Map) giftScores.get(giftId)).put(messageCount, score);
				} else {
					((Map) giftScores.get(giftId)).put(messageCount, score);
				}
			} else {
				Map scores = new HashMap();
				scores.put(messageCount, score);
				giftScores.put(giftId, scores);
			}
		} else
			// 不能为负数
			if (score < 0)
				score = 0;
		return score;
	}
	/**
	 * Locks both this object and dataLock while scanning for the first map whose "id" equals
	 * userId. Returns -1 when not found and -2 for a null list.
	 */
	private synchronized int findUserIndex(String userId, List userList) {
		if (userList != null) {
			// 为保证userList索引一致，进行同步处理
			synchronized (dataLock) {
				for (int slot = 0; slot < userList.size(); slot++) {
					if (userList.get(slot) != null && userId.equals(((Map) userList.get(slot)).get("id"))) {
						return slot;
					}
				}
			}
		} else {
			uiHandler2.sendMessage(uiHandler2.obtainMessage(1148));
			return -2;
		}

		return -1;

	}
	// 返回包含可点击昵称的Spanned对象
	private SpannableString highlightNames(Spanned message, String name1, String name2, int id1, int id2) {
		SpannableString high = new SpannableString(message);
		int start1 = message.toString().indexOf(name1);

		int end1 = start1 + name1.length();
		if (start1 >= 0) {
			high.setSpan(new NameSpanClickListener(this, name1, id1), start1, end1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			high.setSpan(new ForegroundColorSpan(Color.parseColor("#a5a5a5")), start1, end1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		start1 = message.toString().indexOf(name2);
		end1 = start1 + name2.length();
		if (start1 >= 0) {
			high.setSpan(new NameSpanClickListener(this, name2, id2), start1, end1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			high.setSpan(new ForegroundColorSpan(Color.parseColor("#a5a5a5")), start1, end1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return high;
	}
	// 对用户列表排序，返回排序后的副本
	private List sortUserList(List list) {
		List tempUserList = new ArrayList();
		tempUserList.addAll(list);
		try {
			synchronized (dataLock) {
				Collections.sort(tempUserList, new UserRankComparator(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempUserList;

	}

	// 设置信号级别图标
	private void setSignalLevel(double level) {
		switch ((int) level) {
		case 0:
		case 1:
			avatarImage.setImageResource(R.drawable.one);
			break;
		case 2:
			avatarImage.setImageResource(R.drawable.two);
			break;
		case 3:
		case 4:
			avatarImage.setImageResource(R.drawable.three);
			break;
		case 5:
		case 6:
			avatarImage.setImageResource(R.drawable.four);
			break;
		case 7:
		case 8:
			avatarImage.setImageResource(R.drawable.five);
			break;
		case 9:
		case 10:
		case 11:
			avatarImage.setImageResource(R.drawable.six);
			break;
		default:
			avatarImage.setImageResource(R.drawable.signal_gray);
			break;
		}
	}
	/**
	 * messageCount is used as a line output ID and removed unless it equals 1. If the leaving ID
	 * is the one on screen, the pager moves to the previous page when its seat is filled, else to
	 * the next. If anchorCount is outside 1..13, mic state is reset.
	 */
	private void handleAnchorLeft(int anchorId, int messageCount) {
		// 下麦，先移除输出，再判断当前视频显示内容
		if (!avInited) {
			initVideoShow();
		}
		if (messageCount != 1 && container != null) {
			avModule.RemoveLinePut(container, messageCount);
		}
		if (pendingCount == messageCount) {
			if (anchorCount > 0 && anchorCount <= anchorIds.length) {
				// 如果上一个人存在，则跳到上一个
				if (anchorIds[previousPageIndex()] != null) {
					pager.setCurrentItem(pager.getCurrentItem() - 1);

				} else if (anchorIds[nextPageIndex()] != null) {
					pager.setCurrentItem(pager.getCurrentItem() + 1);

				}
			} else {
				pendingCount = 0;
				anchorCount = 0;
			}
		}
	}
	/**
	 * Refuses to send when the recipient equals chatConfig.senderId. The channel comes from the
	 * selected count spinner item through GameConfig, and delivery is 3 unless AppStatus.k gives
	 * 1. Any exception, such as a non-numeric channel ID, shows a failure toast.
	 */
	private void sendGift(int toUserIDOriginal, int nGiftNumber, GiftItemEntity item) {
		try {
			LogUtil.info("ChatRoom", "送礼物nToUserID" + toUserIDOriginal);
			if (toUserIDOriginal == chatConfig.senderId) {
				Toast.makeText(this, "不能赠送给自己", Toast.LENGTH_SHORT).show();
			} else {
				String inputText = messageText.getText().toString();
				if (inputText != null) {
					String groupId =
							GameConfig.getChannelIdByName("" + giftCountSpinner.getSelectedItem());
					int nDelivery = Integer.parseInt("03");
					nDelivery = AppStatus.k ? 1 : nDelivery;

					roomSession.sendGift(Integer.valueOf(item.index).intValue(), toUserIDOriginal,
							Integer.parseInt(groupId), nDelivery, nGiftNumber, 0, inputText, messageInput
									.getText().toString());
				}

			}
		} catch (Exception e) {
			showFadeMessage("发送失败");
			e.printStackTrace();
		}
	}
	/**
	 * "其他用户" is removed and added again after the new name, so it stays last in the adapter. The
	 * ID-to-name pair is also stored in userNameMap for getSelectedUserId.
	 */
	private void updateUserName(int _toID, String _myName) {
		// 先移除“其他用户”项
		int index = nameAdapter.getPosition("其他用户");
		if (index > 0) {
			nameAdapter.remove("其他用户");
		}
		// 重新添加
		nameAdapter.add(_myName);
		userNameMap.put(String.valueOf(_toID), _myName);
		nameAdapter.add("其他用户");
	}
	/**
	 * The whole open, save and commit sequence runs while holding AppStatus.j. When id is 1, an
	 * existing favorite only shows a toast; any other id saves without checking. An exception
	 * skips commitTransaction, but close still runs.
	 */
	private void toggleFavorite(long roomId, int action, int id) {
		synchronized (AppStatus.j) {
			try {
				this.adHelper.open();
				this.adHelper.beginTransaction();
				if (id == 1) {
					// 如果已经存在，弹出提示
					if (adHelper.hasFavorite(roomId, Integer.valueOf(id), action)) {
						Toast.makeText(this, "该房间已收藏", Toast.LENGTH_SHORT).show();
					} else {
						this.adHelper.saveFavorite(roomId, action, id);
						Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
					}

				} else {
					this.adHelper.saveFavorite(roomId, action, id);
				}
				this.adHelper.commitTransaction();
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.adHelper.close();
		}
	}
	/**
	 * Locks the activity to its current orientation. Below API 8 the display rotation can't be
	 * read, so plain portrait or landscape is used. Otherwise portrait at 90 or 180 degrees, or
	 * landscape at 180 or 270, picks the reverse variant.
	 */
	private void setScreenOrientation(Activity ctx) {
		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_PORTRAIT:

			if (Build.VERSION.SDK_INT < 8) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				int rotation = getWindowManager().getDefaultDisplay().getRotation();
				if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_180) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
				}
			}

			break;
		case Configuration.ORIENTATION_LANDSCAPE:

			if (Build.VERSION.SDK_INT < 8) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				int rotation = getWindowManager().getDefaultDisplay().getRotation();
				if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}

			break;
		default:
			break;
		}
	}
}
