/*
 * Maintains one TCP session with a room server and translates between its binary packets and
 * numbered Handler messages. connect opens the socket, starts the reader thread built from
 * RunReaderThread and queues the enter-room packet. The reader assembles each length-prefixed
 * packet, and handlePacket switches on its command code to one parser. That parser runs on the
 * reader thread, updates the shared roomInfo, userInfo, anchor and PK fields, and posts a message
 * to the callback handler. Every send method packs a header and record into a byte array for
 * enqueueWrite, and the worker HandlerThread started by the constructor writes those arrays in
 * call order. setLoginInfo and setCredentials must run before connect, since the enter-room packet
 * reads their values; close stops the reader, flushes a last keep-alive and shuts the writer down
 * for good.
 */
package happy.room;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import happy.entity.RoomInfo;
import happy.entity.MicUserInfo;
import happy.entity.UserInfo;
import happy.util.LogUtil;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import happy.entity.AVConfig;
import happy.util.UrlUtil;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;
import happy.entity.SunPowerBean;
import happy.util.CommonUtils;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import happy.constants.AppConstants;
import happy.application.AppStatus;
import happy.room.RoomProtocol.ByteRecord;
import happy.room.RoomProtocol.FourIntPacket;
import happy.room.RoomProtocol.IndexedRecord;
import happy.room.RoomProtocol.IntHolder;
import happy.room.RoomProtocol.LargeIndexedRecord;
import happy.room.RoomProtocol.LongArrayBlob;
import happy.util.CodecUtil;
import happy.util.Decompressor;
import happy.util.PacketReader;
import java.util.List;
import java.util.Map;
import android.util.Log;
import happy.util.EmptyUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import happy.entity.DataCenter;
import happy.entity.giftdata.GiftItemData;
import happy.entity.giftdata.OldGiftItemData;
import java.util.Locale;
import happy.room.RecordLayouts.FourIntHolder;
import happy.room.Protocol.TypeUserRecord;
import happy.room.RecordLayouts.IntPair;
import happy.room.RecordLayouts.IntTripleRecord;
import happy.room.RecordLayouts.IntTriplet;
import happy.room.RecordLayouts.JumboRecord;
import happy.room.RecordLayouts.LargePayload;
import happy.room.RecordLayouts.NestedRecord;
import happy.room.Protocol.HornRecord;
import android.util.Base64;
import com.zalveren.hz.happy88.R;
import happy.entity.GuardianAnchor;
import happy.entity.SpareBean;
import happy.room.AVProtocol.BlobRecord;
import happy.room.AVProtocol.ByteBlockRecord;
import happy.room.AVProtocol.ConferRequest;
import happy.room.AVProtocol.DataRecord;
import happy.room.AVProtocol.FourIntBlock;
import happy.room.AVProtocol.FourIntRecord;
import happy.room.AVProtocol.FourLongRecord;
import happy.room.AVProtocol.GuardianRecord;
import happy.room.AVProtocol.IntBlob;
import happy.room.AVProtocol.IntValue;
import happy.room.AVProtocol.LargeRecord;
import happy.room.AVProtocol.MediumRecord;
import happy.room.AVProtocol.MultiBlobRecord;
import happy.room.AVProtocol.PacketHeader;
import happy.room.AVProtocol.PacketLength;
import happy.room.AVProtocol.PayloadBlob;
import happy.room.AVProtocol.QuadIntBlock;
import happy.room.AVProtocol.TwoIntRecord;
import happy.room.AVProtocol.TwoLongRecord;
import happy.util.StringUtil;
import com.google.gson.reflect.TypeToken;
import happy.entity.GuardBeanSocket;
import happy.entity.MessageEvent;
import happy.entity.PKGiftRankBean;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

/**
 * 直播间SDK中与服务器请求的报文处理类，是对socket读写数据的一次封装，解析底层数据接口
 * 
 * Decodes inbound room packets into handler messages and builds outbound packets. Every packet is
 * a PacketHeader followed by one fixed record, so record offsets always start at
 * PacketHeader.size.
 * 房间消息处理：PK、守护、礼物排行相关的收包与发包
 */
public class RoomMessageHandler {
	/**
	 * rtmp地址
	 */
	public String flvUrl;

	private static final String CHARSET_GB2312 = "GB2312";
	private static final String CHARSET_UTF8 = "UTF-8";
	private final static String logTag = RoomMessageHandler.class
			.getSimpleName();
	/**
	 * The single writer thread. Every outbound packet is queued to workerHandler and written from
	 * here, so socket writes never run on the caller's thread and reach the stream in the order
	 * they were queued. The same looper also runs the Runnable that close posts to finish on this
	 * thread.
	 */
	private HandlerThread workerThread;
	private Handler workerHandler;
	/**
	 * Set by setLoginInfo and read only when the enter-room packet is built, where true is sent as
	 * 1 and false as 0 in the body's fifth field.
	 */
	public boolean connected;
	/**
	 * 推荐主播的用户id
	 */
	public int anchorIdx;
	/**
	 * Both streams are replaced by connect and set to null by close. The reader thread reads from
	 * whichever inputStream is current at the moment it calls read, and writeToSocket writes to
	 * the current outputStream, so a reconnect swaps them under a reader that is still alive.
	 */
	private OutputStream outputStream;
	private InputStream inputStream;
	/**
	 * The packet being assembled, touched only by the reader thread. Null means the next pass
	 * starts a new header-sized buffer; it goes back to null after each dispatch, after a bad
	 * length and after any exception in the loop.
	 */
	private ReadBuffer readBuffer;
	/**
	 * 用户id
	 */
	private int userId;
	private String userName = null;
	private String password = null;
	private Socket socket = null;
	/**
	 * Cleared by close before the streams are shut, so the read that fails during shutdown ends
	 * the reader without posting 1133. It is volatile because close runs on other threads while
	 * the reader thread polls it.
	 */
	private volatile boolean running = true;
	/**
	 * The reader thread; connect starts a new one only when this is null or has finished, so
	 * repeated connects never run two readers at once.
	 */
	private Thread FrontRecv = null;
	private int retryCount = 0;
	/**
	 * 用户信息
	 */
	public UserInfo userInfo = new UserInfo();
	/**
	 * 房间信息
	 */
	public RoomInfo roomInfo = new RoomInfo();
	/**
	 * Pairs the add in handleAddRoomUser with the lookup and delete in handleUserLeaveRoom, so a
	 * user is not removed halfway through being added.
	 */
	private final Object lock = new Object();
	private int seq = 0;
	private int sessionType = 0;
	private boolean status = false;
	/**
	 * The only what-code MessageCallback acts on; the message's obj is the byte array to write,
	 * and other codes are ignored.
	 */
	private final int MSG_DATA = 0x11000000;
	private Runnable RunReaderThread;

	/**
	 * Holds the wrapped XML of the last onAvInfo packet whose first value was 3, the live profile;
	 * it starts as null.
	 */
	String liveConfigXml = null;
	private Context context;
	private Handler handler;
	private boolean MIC_DISABLE;

	public RoomMessageHandler(Context context, Handler handler, boolean isRecord) {
		// Reader-thread body. It fills readBuffer to its capacity, first one header, then a buffer
		// grown to the packet's declared length, and hands a complete packet to handlePacket.
		// Example with a header of H bytes and a declared length of H+40: the first pass fills H
		// bytes, a new buffer of H+40 receives those H bytes, later reads fill the last 40, and
		// the size-equals-length check then dispatches the packet.
		RunReaderThread = new Runnable() {
			@Override
			public void run() {
				while (true) {
					// A snapshot of running for this pass; once close has cleared it, the pass
					// skips all reading and falls through to the return below, which ends the
					// thread.
					boolean isRunning = running;
					try {
						if (isRunning) {
							if (readBuffer == null) {
								// A fresh buffer holds exactly one header, which is enough to
								// learn the whole packet's length.
								readBuffer = new ReadBuffer(RoomProtocol.PacketHeader.HEADER_SIZE);
							}
							// read until the buffer is filled to its capacity
							while (readBuffer.getCapacity() - readBuffer.getSize() > 0) {
								int read;
								try {
									// Reads into the free tail of the buffer, starting at its
									// current end, asking for at most the bytes still missing, so
									// a read never runs into the next packet.
									read = inputStream.read(readBuffer.data, readBuffer.end,
											readBuffer.getCapacity() - readBuffer.getSize());
								} catch (SocketTimeoutException e) {
									// A read timeout (3 seconds, set in connect) is not an error:
									// the same read is simply retried. running is not checked
									// inside this inner loop, so a waiting reader ends only when
									// closing the socket makes read throw.
									continue;
								} catch (SocketException e) {
									// A broken or closed socket ends the thread after closing the
									// socket. 1133 is posted only while running is still set, so
									// the failure caused by a close() that cleared it first stays
									// silent.
									if (socket != null) {
										socket.close();
									}
									if (handler != null && running) {
										handler.sendMessage(handler.obtainMessage(1133, 0, 0, Integer.valueOf(0)));
									}
									return;
								}
								// A positive count extends the filled range, and the loop goes on
								// until the buffer is full.
								if (read > 0) {
									readBuffer.setRange(0, read + readBuffer.getSize());
									continue;
								}
								// read returned -1 or 0, meaning the server ended the stream; the
								// same 1133 notice is raised if still running, and the thread
								// ends.
								if (handler != null && running) {
									handler.sendMessage(handler.obtainMessage(1133, 0, 0, Integer.valueOf(0)));
								}
								return;
							}
							RoomProtocol.PacketHeader header = new RoomProtocol.PacketHeader();
							// Once a full header is present, its length field gives the whole
							// packet's size, header included.
							header.parse(readBuffer.data);
							// A declared length shorter than a header cannot describe a packet.
							// The buffer is dropped and the next bytes are read as if they began a
							// new header; there is no search for the next valid header.
							if (header.length < RoomProtocol.PacketHeader.HEADER_SIZE) {
								readBuffer = null;
								continue;
							}
							// A complete packet: either header-only, or a grown buffer now filled
							// to its declared length. It is dispatched and the next pass starts a
							// new header.
							if (readBuffer != null && header.length == readBuffer.getSize()) {
								handlePacket(readBuffer);
								readBuffer = null;
								continue;
							}
							// grow the buffer to the full packet length, up to 10 MB
							if (header.length < 10485760) {
								// The new buffer is sized to the declared length and starts with
								// the header bytes already read, so the outer loop only reads the
								// remainder. Example: a declared length of 10485759 is accepted,
								// while 10485760 or more skips this block and reaches the close
								// below.
								ReadBuffer grown = new ReadBuffer(header.length);
								System.arraycopy(readBuffer.getData(), 0, grown.data, 0, readBuffer.getSize());
								grown.setRange(0, readBuffer.getSize());
								readBuffer = grown;
								continue;
							}
							// An oversized declared length closes the socket; the thread then ends
							// through the return below, posting 1133 first if still running.
							socket.close();
							if (handler != null && running) {
								handler.sendMessage(handler.obtainMessage(1133, 0, 0, Integer.valueOf(0)));
							}
						}
						// Reached when running was false at the start of the pass, or after an
						// oversized length closed the socket.
						return;
					} catch (Exception e) {
						// Other exceptions are printed and the current packet is dropped, so the
						// loop restarts with a fresh header buffer.
						e.printStackTrace();
						readBuffer = null;
					}
				}
			}
		};
		this.liveConfigXml = null;
		this.context = context;
		this.handler = handler;
		this.MIC_DISABLE = isRecord;
		// The writer thread starts at construction, so enqueueWrite works before connect; the
		// reader thread is not started until connect succeeds.
		startWorker();
	}

	public void setCallbackHandler(Handler handler) {
		// Detaching with null first clears every message still queued on the old handler, so
		// nothing posted earlier reaches it after the detach.
		if (handler == null && this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}
		this.handler = handler;
	}

	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}

	/**
	 * 设置玩家账号密码
	 * 
	 * @param userName
	 * @param password
	 */
	public void setCredentials(String userName, String password) {
		// Used only by sendEnterRoomPacket: userName is copied into the account field and password
		// into the extra password field. userName must be non-null by the time connect runs, since
		// its bytes are taken unconditionally; a null or over-long password is simply left out.
		this.userName = userName;
		this.password = password;
	}

	public void setLoginInfo(String id, String Password, int instance,
			boolean isOpen) {
		// userInfo's ID is the account sent by sendEnterRoomPacket and the ID that chat, kick,
		// horn and gift handlers compare against to recognise the local user.
		userInfo.SetID(id);
		userInfo.SetPassword(Password);
		this.connected = isOpen;
		// instance becomes userId, the index that anchor, mic, go-back and PK handlers compare
		// incoming records against; it is also the first field of the login body.
		this.userId = instance;
	}

	public boolean connect(String host, int port) {
		try {
			// Any previous connection is closed first, so connect can be called again to reconnect
			// with fresh streams.
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
			if (socket != null) {
				socket.close();
				socket = null;
			}

			socket = new Socket();
			InetSocketAddress address = new InetSocketAddress(host, port);
			// The connect attempt gives up after 5 seconds, which lands in the
			// SocketTimeoutException catch below.
			socket.connect(address, 5000);

			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();
			// Read timeout: each blocking read in the reader thread returns at least every 3
			// seconds, where it is retried.
			socket.setSoTimeout(3 * 1000);
			status = false;
		} catch (SocketTimeoutException e) {
			LogUtil.e("dev", "RoomSocket　连接超时");
			// Failure is reported as 1133 with the port in arg1 and the host in obj, so the
			// receiver knows which address failed; the reader is not started and no packet is
			// queued.
			handler.obtainMessage(1133, port, 0,
					host).sendToTarget();
			return false;
		} catch (Exception e) {
			LogUtil.e("dev", "RoomSocket　读取异常，发起重连socket");
			handler.obtainMessage(1133, port, 0,
					host).sendToTarget();
			e.printStackTrace();
			return false;
		}

		// A reader thread that is still alive keeps reading the swapped streams; a new one is
		// started only when none is running.
		if (FrontRecv == null || !FrontRecv.isAlive()) {
			FrontRecv = new Thread(RunReaderThread);
			FrontRecv.start();
		}

		// The enter-room packet is queued at once; because the writer works in queue order, it is
		// written before anything queued after connect returns.
		sendEnterRoomPacket();
		return true;
	}

	private void enqueueWrite(byte[] data) {
		// workerHandler is set in the constructor, so this check only matters before it. After
		// close has quit the writer's looper, a queued packet is not delivered, because a quit
		// looper refuses new messages.
		if (workerHandler != null) {
			Message msg = workerHandler.obtainMessage(MSG_DATA, data);
			workerHandler.sendMessage(msg);
		}
	}

	private void writeToSocket(byte[] data) {
		try {
			// A failed write is printed and the packet is lost; nothing is retried and no message
			// is posted to the callback handler.
			outputStream.write(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startWorker() {
		// The writer's looper serves both the MSG_DATA writes and the Runnable posted by close.
		workerThread = new HandlerThread("roomAsync");
		workerThread.start();
		workerHandler = new Handler(workerThread.getLooper(), new MessageCallback());
	}

	class MessageCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DATA:
				if (msg.obj != null) {
					writeToSocket((byte[]) msg.obj);
				}
				break;
			}
			return false;
		}
	}

	public void close() {
		// Off the worker thread, the packet is queued and the rest of close() is posted behind it,
		// so the worker writes the packet before the streams are closed.
		if (workerThread != null && workerThread.isAlive()
				&& Thread.currentThread() != workerThread) {
			sendKeepAlive();
			// Cleared here already, before the real close runs on the worker, so a read that fails
			// while the socket is closing does not report 1133.
			running = false;
			workerHandler.post(new Runnable() {
				@Override
				public void run() {
					close();
				}
			});
			return;
		}
		// On the worker thread this queues a second keep-alive, but removeCallbacksAndMessages
		// below discards it before the worker can write it; the packet that goes out is the one
		// queued before the post.
		sendKeepAlive();
		try {
			running = false;
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
			if (socket != null) {
				socket.close();
				socket = null;
			}
			if (workerHandler != null) {
				// Discards anything still queued, since the stream it would be written to has just
				// been closed.
				workerHandler.removeCallbacksAndMessages(null);
			}
			if (workerThread != null) {
				// Ends the writer thread. startWorker runs only from the constructor, so an
				// instance cannot send again after close; a new instance is needed.
				workerThread.quit();
			}
			status = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 心跳包序号
	 */
	private int packetSeq = 0;
	/**
	 * Set to 1 by the first robot chat message, so 1180 is raised at most once per instance.
	 */
	private int anchorCount = 0;
	/**
	 * 主播列表是否启用
	 */
	private boolean anchorListEnabled = false;
	/**
	 * While false, command 8513 also reports whether userId is already an anchor.
	 */
	private boolean micInitSkipped;

	// Dispatches an incoming packet to its handler by the command code in its header.
	private void handlePacket(ReadBuffer buffer) {
		ReadBuffer local = new ReadBuffer(buffer);
		// Only header.second, the command code, picks the handler, and most handlers read their
		// record right after the header. All of them run on the reader thread, so a slow one
		// delays the next read, and an exception thrown by one reaches the reader loop's catch,
		// which prints it and drops the packet.
		Protocol.RoomPacketHeader header = new Protocol.RoomPacketHeader();
		header.unpack(local.data);

		switch (header.second) {
			case -2147483104:
				LogUtil.debug(logTag, "登陆房间结果返回包");
				handleLoginResult(local);
				break;
			case -2147483019:
				LogUtil.debug(logTag, "***踢出房间");
				// Commands -2147483019, 4160 and 135274837 all reach onKickUserRes, so the three
				// are told apart only by the record's own fields, not by the command.
				onKickUserRes(local);
				break;
			case -2147475152:
				LogUtil.debug(logTag, "用户成功上公麦");
				onAnchorUpdate(local);
				break;
			case -2147475072:
				LogUtil.debug(logTag, "加管理员");
				onAdminAdded(local);
				break;
			case -2147475069:
				LogUtil.debug(logTag, "加临临时管理员");
				onTempAdminAdded(local);
				break;
			case -1861119406:
				LogUtil.debug(logTag, "包裹礼物赠送下发包");
				handleGiftBagDown(local);
				break;
			case 576:
				LogUtil.debug(logTag, "用户进入房间");
				handleAddRoomUser(local);
				break;
			case 581:
				LogUtil.debug(logTag, "用户离开房间");
				handleUserLeaveRoom(local);
				break;
			case 584:
				LogUtil.debug(logTag, "游戏通知推送");
				handleRoomStatus(local);
				break;
			case 585:
				LogUtil.debug(logTag, "领取太阳花能量");
				handleSunPowerResult(local);
				break;
			case 641:
				LogUtil.debug(logTag, "------work收到用户列表压缩包，啦啦啦~~~~");
				handleCompressedPacket(local);
				break;
			case 1573:
				LogUtil.debug(logTag, "禁言用户");
				handleBanChat(local);
				break;
			case 1574:
				LogUtil.debug(logTag, "取消禁言");
				handleUnbanChat(local);
				break;
			case 4160:
				LogUtil.debug(logTag, "踢出整个客户端");
				onKickUserRes(local);
				break;
			case 4665:
				LogUtil.debug(logTag, "----收到加密聊天消息");
				handleTextTalk(local);
				break;
			case 8465:
				LogUtil.debug(logTag, "用户加入排麦麦序");
				onMicApplied(local);
				break;
			case 8468:
				LogUtil.debug(logTag, "用户从麦序中删除");
				onMicCancelled(local);
				break;
			case 8513:
				LogUtil.debug(logTag, "初始化私麦完成");
				// From here on, anchor-list handlers raise 1286 with the current anchor count.
				anchorListEnabled = true;
				if (!micInitSkipped) {
					// When the local userId is already an anchor, 1151 carries the anchor count in
					// arg1; otherwise 1138 carries userId in arg1 and 1 in arg2.
					if (roomInfo.hasAnchor(userId)) {
						handler.obtainMessage(1151, roomInfo.anchorIDList.size(), 0).sendToTarget();
					} else {
						handler.obtainMessage(1138, userId, 1).sendToTarget();
					}
				}
				break;
			case 8592:
				LogUtil.debug(logTag, "取消管理员");
				onAdminRemoved(local);
				break;
			case 8597:
				LogUtil.debug(logTag, "活动房司仪上下麦");
				onMuteStatus(local);
				break;
			case 8598:
				LogUtil.debug(logTag, "活动房主麦上下麦");
				onVideoStatus(local);
				break;
			case 8599:
				LogUtil.debug(logTag, "活动房上下評委");
				onJuryChange(local);
				break;
			case 8601:
				LogUtil.debug(logTag, "房间内警告信息推送");
				handleViolationWarning(local);
				break;
			case 9217:
				LogUtil.debug(logTag, "收到大型道具");
				onConferItemMultiResult(local);
				break;
			case 12801:
				LogUtil.debug(logTag, "推荐麦修改");
				handleStreamUpdate(local);
				break;
			case 86278:
				LogUtil.debug(logTag, "临时公告");
				onTempNotice(local);
				break;
			case 102980:
				LogUtil.debug(logTag, "主播麦克风开关");
				onMicSwitch(local);
				break;
			case 131073:
				LogUtil.debug(logTag, "主播開播返回包");
				onPrivatePhoneApply(local);
				break;
			case 131081:
				LogUtil.debug(logTag, "私麦返回包");
				handleAnchorChange(local);
				break;
			case 131094:
				LogUtil.debug(logTag, "RTMP开播返回包");
				onRtmpCreateLivingReply(local);
				break;
			case 131096:
				LogUtil.debug(logTag, "rtmp私麦列表");
				handleRtmpMicList(local);
				break;
			case 131097:
				LogUtil.debug(logTag, "推荐主播麦");
				handleRecommendMic(local);
				break;
			case 168198:
				LogUtil.debug(logTag, "***小喇叭 新 （昵称和聊天base64加密）");
				onLittleHornMessage(local);
				break;
			case 1049217:
				LogUtil.debug(logTag, "房间信息包");
				handleRoomInfo(local);
				break;
			case 1057120:
				onBoxReward(local);
				break;
			case 1057367:
				LogUtil.debug(logTag, "幸运道具中奖 utf8----");
				onLuckyDrawResult(local);
				break;
			case 1057537:
				LogUtil.debug(logTag, "收到普通道具");
				onGiftSendResult(local);
				break;
			case 1057545:
				LogUtil.debug(logTag, "大型道具收发(原子弹，卫星，泰坦尼克号)");
				onBigGiftSendResult(local);
				break;
			case 1057568:
				LogUtil.debug(logTag, "大型道具收发推送信息");
				onNoticeText(local);
				break;
			case 1061657:
				LogUtil.debug(logTag, "卫星热门信息");
				onAnnouncementText(local);
				break;
			case 1127449:
				LogUtil.debug(logTag, "亲密度破5000W或1亿时出现喇叭飘屏");
				onSystemText(local);
				break;
			case 1179671:
				LogUtil.debug(logTag, "pk 礼物贴纸处理");
				handlePkPaper(local);
				break;
			case 1217121:
				LogUtil.debug(logTag, "跨平台查用户昵称");
				onGbkText(local);
				break;
			case 1324064:
				LogUtil.debug(logTag, "游戏信息 utf-8");
				handleGameMessage(local);
				break;
			case 2199815:
				LogUtil.debug(logTag, "攻城信息JSON");
				handleCityAttack(local);
				break;
			case 2228244:
				LogUtil.debug(logTag, "json 格式的刷花");
				onGiftBroadcast(local);
				break;
			case 2228759:
				LogUtil.debug(logTag, "收到开宝箱的包");
				onOpenBoxResult(local);
				break;
			case 16879879:
				LogUtil.debug(logTag, "***大喇叭(发到所有平台)");
				onMultiRoomSysMsgAll(local);
				break;
			case 17834357:
				// The key packet is logged and otherwise ignored; its record is not parsed.
				LogUtil.debug(logTag, "获取登陆房间的KEY");
				break;
			case 17895697:
				LogUtil.debug(logTag, "心跳包，防止被踢");
				// The server's 17895697 is answered with a header-only packet; in this class
				// nothing sends that packet on a timer.
				sendHeartbeat();
				break;
			case 17928772:
				LogUtil.debug(logTag, "刷新币");
				onCashRefresh(local);
				break;
			case 17928785:
				LogUtil.debug(logTag, "中转信息---视频初始化所需要");
				onAvInfo(local);
				break;
			case 18977619:
				LogUtil.debug(logTag, "接收主播的亲密度New");
				onSpareBean(local);
				break;
			case 18977635:
				LogUtil.debug(logTag, "主播日亲密度更新");
				handlePeerInfo(local);
				break;
			case 20026181:
				LogUtil.debug(logTag, "得到发起关注返回包");
				handleFollowStartAck(local);
				break;
			case 20026184:
				handleLuckyPackReply(local);
				break;
			case 20026192:
				LogUtil.debug(logTag, "刷新包裹信息");
				onLineCountRes(local);
				break;
			case 20026196:
				LogUtil.debug(logTag, "刷新用户粉丝数");
				handleAttentionChange(local);
				break;
			case 20026197:
				LogUtil.debug(logTag, "得到用户粉丝数");
				// Both the refresh (20026196) and the reply to a query (20026197) reach the same
				// handler and raise the same 1243 message.
				handleAttentionChange(local);
				break;
			case 25268487:
				LogUtil.debug(logTag, "小喇叭发来的系统消息");
				onRoomVoiceState(local);
				break;
			case 34669158:
				LogUtil.debug(logTag, "主播接到电话，暂时离开提醒");
				onLeaveForResponse(local);
				break;
			case 34669159:
				LogUtil.debug(logTag, "收到关注主播并转发主播的提醒");
				onSpeakerAnchorIds(local);
				break;
			case 34669160:
				LogUtil.debug(logTag, "查看网络信息接收");
				onJsonMessage(local);
				break;
			case 34669168:
				LogUtil.debug(logTag, "接收主播的亲密度");
				onAnchorIntimacy(local);
				break;
			case 34669169:
				LogUtil.debug(logTag, "主播发送连麦请求后，服务器将请求返回给被连麦人");
				handleConnectRequest(local);
				break;
			case 34669170:
				LogUtil.debug(logTag, "被连麦的人处理连麦请求后的返回（主播和被连麦的人都会收到然后去处理显示UI）");
				handleConnectAccept(local);
				break;
			case 34669171:
				LogUtil.debug(logTag, "连麦结束");
				handleConnectResult(local);
				break;
			case 34669172:
				LogUtil.debug(logTag, "下发房间人数");
				handleLinkCount(local);
				break;
			case 34669175:
				LogUtil.debug(logTag, "系统提示消息 utf-8 编码");
				handleChatMessage(local);
				break;
			case 34669176:
				LogUtil.debug(logTag, "截胡热门信息");
				onGiftListJson(local);
				break;
			case 34669414:
				LogUtil.debug(logTag, "主播异常断开");
				onGoBackResponse(local);
				break;
			case 34706037:
				LogUtil.debug(logTag, "显示大阳花状态");
				handleSunPowerState(local);
				break;
			case 35652160:
				LogUtil.debug(logTag, "用户隐身进入房间" + header.fourth + " == " + header.third);
				// This command has no record: the user index and user type come from the header's
				// fourth and third fields.
				onPeerStatus(header.fourth, header.third);
				break;
			case 35652162:
				LogUtil.debug(logTag, "礼物跑道包");
				onOldGiftShow(local);
				break;
			case 35754599:
				LogUtil.debug(logTag, "守护信息包");
				onGuardianAnchorList(local);
				break;
			case 35754600:
				LogUtil.debug(logTag, "守护购买结果包");
				onPurchaseResult(local);
				break;
			case 35754601:
				LogUtil.debug(logTag, "刷新守护信息");
				onGuardianAnchor(local);
				break;
			case 35754617:
				LogUtil.info(logTag, "收到PK邀请");
				// Invites and replies share handlePkInvite; the command is passed along so it can
				// choose between 1624 and 1625.
				handlePkInvite(local, 35754617);
				break;
			case 35754633:
				LogUtil.debug(logTag, "收到PK邀请处理结果");
				handlePkInvite(local, 35754633);
				break;
			case 35754753:
				LogUtil.debug(logTag, "刷新比分");
				handlePkScore(local);
				break;
			case 35754754:
				LogUtil.debug(logTag, "房间PK状态更新");
				handlePkState(local);
				break;
			case 35754756:
				LogUtil.debug(logTag, "pk 关闭");
				handlePkStop(local);
				break;
			case 35754758:
				LogUtil.debug(logTag, "pk 礼物排行");
				handlePkGiftRank(local);
				break;
			case 35754759:
				LogUtil.debug(logTag, "购买守护成功");
				handleGuardBuyResult(local);
				break;
			case 35754760:
				LogUtil.debug(logTag + " 守护", "守护用户");
				handleGuardList(local);
				break;
			case 35754761:
				LogUtil.error(logTag, "收到随机PK邀请");
				handleRandomPk(local, 35754761);
				break;
			case 35754768:
				LogUtil.debug(logTag, "pk 连胜加币");
				handlePkWinStreak(local);
				break;
			case 35754769:
				LogUtil.debug(logTag, "pk 贴纸添加");
				handlePkGiftAdd(local);
				break;
			case 35754770:
				LogUtil.debug(logTag, "215后房间初始化");
				handlePkInit(local);
				break;
			case 35820134:
				LogUtil.debug(logTag, "主播日常任务");
				handleLuckyGiftNotice(local);
				break;
			case 51483252:
				LogUtil.debug(logTag, "发送手机进房间官方消息 utf-8 编码");
				handleAnnouncement(local);
				break;
			case 135274837:
				LogUtil.debug(logTag, "踢出房间并拉入房间黑名单");
				onKickUserRes(local);
				break;
			case 269492567:
				LogUtil.debug(logTag, "全平台中奖消息");
				handleLuckyGift(local);
				break;
			case 269492569:
				LogUtil.debug(logTag, "房间自己的个人信息包");
				handleUserCash(local);
				break;
			case 319824215:
				LogUtil.debug(logTag, "全平台中奖消息");
				handleLuckyGiftUtf8(local);
				break;
			case 1879048960:
				LogUtil.debug(logTag, "系统消息");
				onSystemMessage(local);
				break;
			default:
				break;
		}
	}

	private void handleGiftBagDown(ReadBuffer local) {
		// Only a packet of exactly header plus GiftBagPacket is accepted; any other size is logged
		// and dropped without a message.
		if (local.getCapacity() != Protocol.RoomPacketHeader.size + Protocol.GiftBagPacket.size) {
			LogUtil.error("zed___包裹礼物赠送下发包", "包体长度出现问题");
			return;
		}
		Protocol.GiftBagPacket packet = new Protocol.GiftBagPacket();
		packet.unpack(local.data, Protocol.RoomPacketHeader.size);

		JSONObject json = new JSONObject();
		try
		{
			// Every field is sent as a JSON string; type comes from start and index from
			// values[0], the same slots sendGiftBag fills.
			json.putOpt("ret", String.valueOf(packet.result))
					.putOpt("bagid", String.valueOf(packet.bagId))
					.putOpt("num", String.valueOf(packet.count))
					.putOpt("fromid", String.valueOf(packet.fromId))
					.putOpt("toid", String.valueOf(packet.toId))
					.putOpt("type", String.valueOf(packet.start))
					.putOpt("index", String.valueOf(packet.values[0]));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// If a put fails, the JSON built so far is still posted as 1328 with the string in obj.
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(1328, json.toString()));
	}

	public void sendGiftBag(int type, int bagid, int toid, int number) {
		Calendar calendar = Calendar.getInstance();
		int contentLen = Protocol.GiftBagPacket.size;
		int packetLen = Protocol.RoomPacketHeader.size + contentLen;
		Protocol.RoomPacketHeader header = new Protocol.RoomPacketHeader();
		header.second = -1861119406;
		// third is the send time in whole seconds, as in every builder here, and fourth takes the
		// next packetSeq.
		header.third = (int) (calendar.getTimeInMillis() / 1000L);
		header.first = packetLen;
		header.fourth = packetSeq++;

		Protocol.GiftBagPacket packet = new Protocol.GiftBagPacket();
		packet.bagId = bagid;
		packet.toId = toid;
		packet.count = number;
		// The sender is the local user's ID parsed as a decimal int, so GetID must hold digits or
		// this throws before anything is queued.
		packet.fromId = Integer.valueOf(userInfo.GetID());
		// start is fixed at 1 and the caller's type goes into values[0], which handleGiftBagDown
		// reads back as type and index.
		packet.start = 1;
		packet.values[0] = type;

		byte[] packetBytes = new byte[packetLen];
		byte[] headerBytes = header.pack();
		byte[] giftBagBytes = packet.pack();

		System.arraycopy(headerBytes, 0, packetBytes, 0, Protocol.RoomPacketHeader.size);
		System.arraycopy(giftBagBytes, 0, packetBytes, Protocol.RoomPacketHeader.size, Protocol.GiftBagPacket.size);

		enqueueWrite(packetBytes);
	}

	private void handleCityAttack(ReadBuffer local) {
		if (local.getCapacity() != Protocol.RoomPacketHeader.size + Protocol.CityAttackPacket.size) {
			LogUtil.error("zed___攻城日志", "包体长度出现问题");
			return;
		}
		Protocol.CityAttackPacket packet = new Protocol.CityAttackPacket();
		packet.unpack(local.data, Protocol.RoomPacketHeader.size);

		int attack = packet.attack;
		int defense = packet.defense;
		try
		{
			// The payload is GB2312 text, URL-decoded before posting as 1327 with attack in arg1
			// and defense in arg2.
			String jsonString = new String(packet.data, "GB2312");
			jsonString = UrlUtil.decode(jsonString);
			LogUtil.debug("zed___攻城日志", attack + "--" + defense + "--" + jsonString);
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(1327, attack, defense, jsonString));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	private void handlePeerInfo(ReadBuffer local) {
		Protocol.PeerInfoPacket packet = new Protocol.PeerInfoPacket();
		packet.unpack(local.data, Protocol.RoomPacketHeader.size);
		// Only a record whose third field equals the local peer ID is passed on, as 2025 with the
		// fourth field boxed in a Long.
		if (packet.third == AVConfig.peerid)
			handler.sendMessage(handler.obtainMessage(2025, 1, 1, Long.valueOf(packet.fourth)));
	}


	/**
	 * 判断报文中声明的消息长度是否在实际收到的数据范围内
	 */
	private static boolean payloadFits(ReadBuffer buffer, int count) {
		// offset is where the text begins: after the fixed header and the length field. Example:
		// with a 120-byte data array and an offset of 20, counts 1 to 100 pass and 101 fails.
		// Callers also reject counts over 100000.
		int offset = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayHeader.size;
		return count > 0 && buffer.data != null
				&& count <= buffer.data.length - offset;
	}

	/**
	 * 幸运礼物解析
	 * 
	 * @param buffer
	 */
	private void handleLuckyGift(ReadBuffer buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// Non-positive counts, counts over 100000 and counts longer than the bytes after the
		// length field make the packet be ignored without any notice.
		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			// The array has one spare byte after the copied text, left at zero, and the whole
			// array is decoded.
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
			try {
				String data = new String(temp, "GB2312");
				// The GB2312 text is URL-decoded; an empty result posts nothing, otherwise it goes
				// out as 1320 in obj.
				data = UrlUtil.decode(data);
				if (!TextUtils.isEmpty(data)) {
					handler.sendMessage(handler.obtainMessage(
							1320, 0, 0, data));
				}
				LogUtil.d(logTag, "幸运礼物" + data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * utf-8编码 幸运礼物解析
	 * 
	 * @param buffer
	 */
	private void handleLuckyGiftUtf8(ReadBuffer buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
			try {
				// Same layout and checks as handleLuckyGift; only the charset differs, and both
				// post 1320, so the receiver cannot tell which command produced a message.
				String data = new String(temp, StandardCharsets.UTF_8);
				data = UrlUtil.decode(data);
				if (!TextUtils.isEmpty(data)) {
					handler.sendMessage(handler.obtainMessage(
							1320, 0, 0, data));
				}
				LogUtil.d(logTag, "幸运礼物 utf-8" + data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 幸运礼物 公告
	 * 
	 * @param buffer
	 */
	private void handleLuckyGiftNotice(ReadBuffer buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);

			try {
				// GB2312 text, URL-decoded, posted as 1319 when not empty.
				String data = new String(temp, "GB2312");
				data = UrlUtil.decode(data);
				if (!TextUtils.isEmpty(data)) {
					handler.sendMessage(handler.obtainMessage(
							1319, 0, 0,
							data));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 聊天弹幕
	 * 
	 * @param buffer
	 */
	private void handleChatMessage(ReadBuffer buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);

			try {
				// UTF-8 text, URL-decoded, logged, and posted as 1322 when not empty.
				String data = new String(temp, StandardCharsets.UTF_8);
				data = UrlUtil.decode(data);
				LogUtil.d(logTag, "msg" + data);
				if (!TextUtils.isEmpty(data)) {
					handler.sendMessage(handler.obtainMessage(
							1322, 0, 0, data));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取太阳花操作的返回结果
	 * 
	 * @param buffer
	 */
	private void handleSunPowerResult(ReadBuffer buffer) {
		RecordLayouts.FiveIntBlock tempStruct = new RecordLayouts.FiveIntBlock();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		LogUtil.d("yu___", "领取太阳花->ret:" + tempStruct.kind
				+ " userID:" + tempStruct.index + " sunnum:" + tempStruct.offset
				+ " nzbuserID:" + tempStruct.weight + " nzbsunnum:"
				+ tempStruct.extra);

		// 返回结果 ret userID sunnum nzbuserID nzbsunnum
		if (handler != null) {
			// The record's fields map in order onto the bean: kind is the result, index the user,
			// offset that user's count, and weight and extra become NzbUserID and NzbSumNum. The
			// bean travels as 1315's obj.
			SunPowerBean bean = new SunPowerBean();
			bean.setRet(tempStruct.kind);
			bean.setUserID(tempStruct.index);
			bean.setSunNum(tempStruct.offset);
			bean.setNzbUserID(tempStruct.weight);
			bean.setNzbSumNum(tempStruct.extra);
			handler.sendMessage(handler.obtainMessage(
					1315, bean));
		}
	}

	/**
	 * 点击太阳
	 * 
	 * @param autoID
	 */
	public void sendSunPowerTap(int autoID, int boxID) {
		LogUtil.d("yu___", "点击太阳");
		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.FiveIntBlock.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		// Command 585 is also the code handleSunPowerResult is dispatched on, so the reply comes
		// back there. fourth keeps its default here instead of taking packetSeq.
		header.second = 585;
		long millis = Calendar.getInstance().getTimeInMillis();
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.FiveIntBlock body = new RecordLayouts.FiveIntBlock();
		// autoID goes in index and boxID in weight; the other fields keep their defaults.
		body.index = autoID;
		body.weight = boxID;
		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0, dataSend, 0
				+ RecordLayouts.FourIntPacket.size,
				RecordLayouts.FiveIntBlock.size);
		enqueueWrite(dataSend);

	}

	/**
	 * 太阳花状态
	 * 
	 * @param buffer
	 */
	private void handleSunPowerState(ReadBuffer buffer) {
		RecordLayouts.IntTriple tempStruct = new RecordLayouts.IntTriple();
		// kind, high and low become 1314's arg1, arg2 and obj, the last one boxed.
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		LogUtil.d("yu___", "太阳花状态->userID:" + tempStruct.kind+" state:" + tempStruct.high+ " sunnum:" + tempStruct.low);
		// 局部更新太阳花的状态 userID state sunnum
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(
					1314, tempStruct.kind,
					tempStruct.high, tempStruct.low));
	}

	/**
	 * 处理服务器违规警告信息
	 * 
	 * @param buffer
	 */
	private void handleViolationWarning(ReadBuffer buffer) {
		RecordLayouts.PayloadRecord tempStruct = new RecordLayouts.PayloadRecord();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// Only the record's id is forwarded, in arg1, together with a fixed warning text; the rest
		// of the record is not read.
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(
					1310, tempStruct.id, 0,
					"当前内容涉嫌违规，您的房间已经被屏蔽30分钟，请立即整改，否则将被封号"));
	}

	/**
	 * 处理服务器推送的房间状态信息
	 * 
	 * @param buffer
	 */
	private void handleRoomStatus(ReadBuffer buffer) {
		RecordLayouts.QuadIntPacket tempStruct = new RecordLayouts.QuadIntPacket();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// left, top and right become 1309's arg1, arg2 and obj.
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(
					1309, tempStruct.left,
					tempStruct.top, tempStruct.right));
	}

	/**
	 * 处理流更新 成功则推荐主播开播
	 * 
	 * @param buffer
	 */
	private void handleStreamUpdate(ReadBuffer buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data,
					RecordLayouts.FourIntPacket.size
							+ RecordLayouts.IntArrayHeader.size, temp, 0,
					tempStruct.count);
			try {
				String data = new String(temp, StandardCharsets.UTF_8);
				data = UrlUtil.decode(data);
				LogUtil.d(logTag, "msg" + data);
				if (!TextUtils.isEmpty(data)) {
					JSONObject json = new JSONObject(data);
					// TJZB must be the JSON string "1"; a numeric 1 is read back as an Integer and
					// fails this equals.
					if (json.has("TJZB") && json.get("TJZB").equals("1")) {
						// flvmin is tried first and flv is the fallback; a URL without ".flv" in
						// it is ignored.
						String url = json.optString("flvmin");
						if (TextUtils.isEmpty(url)) {
							url = json.optString("flv");
						}
						if (!TextUtils.isEmpty(url) && url.contains(".flv")) {
							// A missing useridx makes optString return an empty string and
							// Integer.valueOf throw; the catch below then ends the handling with
							// nothing posted.
							int idx = Integer
									.valueOf(json.optString("useridx"));
							anchorIdx = idx;
							// flvUrl keeps the URL with video parameters appended for idx, while
							// 1303 still carries the bare URL. handleRtmpMicList and
							// handleRecommendMic store the bare URL instead.
							flvUrl = CommonUtils.appendVideoParams(url, idx);
							// 1303 is not posted when the recommended anchor is the local userId
							// itself, though anchorIdx and flvUrl are still updated.
							if (anchorIdx != userId) {
								handler.obtainMessage(
										1303, idx,
										0, url).sendToTarget();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 处理在位用户数目包
	 * 
	 * @param buffer
	 */
	private void handleLinkCount(ReadBuffer buffer) {
		RecordLayouts.TripleIntHeader tempStruct = new RecordLayouts.TripleIntHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// height becomes 1299's obj, boxed; the other fields of the record are ignored.
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(
					1299, tempStruct.height));
	}

	// 连麦
	public void sendConnectRequest(int nType, int flag, int nChairIdx,
			int nRequestUid, int nRespondUid) {
		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayRecord.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.second = 34669169;
		long millis = Calendar.getInstance().getTimeInMillis();
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.IntArrayRecord body = new RecordLayouts.IntArrayRecord();
		// Field use: type and flag pass through, end is the chair index, id the requester and
		// values[0] the responder. The answer comes as 34669170 and the end of a link as 34669171.
		body.type = nType;
		body.start = flag;
		body.end = nChairIdx;
		body.id = nRequestUid;
		body.values[0] = nRespondUid;
		LogUtil.d("sang", "发起连麦的类型：" + nRespondUid);

		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0,
				dataSend,
				0 + RecordLayouts.FourIntPacket.size,
				RecordLayouts.IntArrayRecord.size);
		enqueueWrite(dataSend);

	}

	/**
	 * 处理连麦请求
	 * 
	 * @param buffer
	 */
	private void handleConnectRequest(ReadBuffer buffer) {
		RecordLayouts.IntArrayRecord tempStruct = new RecordLayouts.IntArrayRecord();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// The whole record goes out as 1291's obj, so the receiver reads requester and responder
		// itself.
		if (handler != null)
			handler.obtainMessage(1291,
					tempStruct).sendToTarget();
	}

	/**
	 * 处理连麦应答
	 * 
	 * @param buffer
	 */
	private void handleConnectAccept(ReadBuffer buffer) {
		RecordLayouts.IntArrayRecord tempStruct = new RecordLayouts.IntArrayRecord();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// The whole record goes out as 1292's obj, as in handleConnectRequest.
		if (handler != null)
			handler.obtainMessage(1292,
					tempStruct).sendToTarget();
	}

	/** Mic-link requests the anchor has received (1291), newest last; MicListFragment shows them. */
	public ArrayList<MicUserInfo> micRequestList = new ArrayList<MicUserInfo>();

	/** The anchor's answer to a viewer's mic request (34669170 to both: 1292). */
	public void sendMicReply(boolean agree, int userId) {
		// nType is fixed at 1311, the requester is the userId argument (not the field of that
		// name), the responder is AppStatus.MYID cut to int, and agree becomes result 1 or 0.
		sendConnectReply(1311, 0, userId, (int) AppStatus.MYID, agree ? 1 : 0);
	}

	// 供被连麦的人 有人连麦的时候调用
	public void sendConnectReply(int nType, int flag, int nReqUserID,
			int nResUesrId, int nResult) {

		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayRecord.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.second = 34669170;
		long millis = Calendar.getInstance().getTimeInMillis();
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.IntArrayRecord body = new RecordLayouts.IntArrayRecord();
		// Same layout as the request: end carries the requester, id the responder and values[0]
		// the result.
		body.type = nType;
		body.start = flag;
		body.end = nReqUserID;
		body.id = nResUesrId;
		body.values[0] = nResult;
		LogUtil.i("sang", "被连麦的人接受连麦的类型：" + nResult);

		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0, dataSend,
				0 + RecordLayouts.FourIntPacket.size,
				RecordLayouts.IntArrayRecord.size);

		enqueueWrite(dataSend);

	}

	/***************************** 连麦 ***************************************/
	/**
	 * 连麦申请
	 */
	public void sendMicAction(int nType, int flag, int nResUesrId,
			int nReqUserId) {
		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayRecord.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.second = 34669171;
		long millis = Calendar.getInstance().getTimeInMillis();
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.IntArrayRecord body = new RecordLayouts.IntArrayRecord();
		// Command 34669171 ends a link; values[0] keeps its default here, unlike in the request
		// and the reply.
		body.type = nType;
		body.start = flag;
		body.end = nResUesrId;
		body.id = nReqUserId;

		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0, dataSend,
				0 + RecordLayouts.FourIntPacket.size,
				RecordLayouts.IntArrayRecord.size);
		enqueueWrite(dataSend);
	}

	/**
	 * 连麦返回
	 */
	private void handleConnectResult(ReadBuffer buffer) {
		RecordLayouts.IntArrayRecord tempStruct = new RecordLayouts.IntArrayRecord();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		if (handler != null) {
			// start, id and end become 1293's arg1, arg2 and obj; in sendMicAction's layout these
			// are the flag, the requester and the responder.
			handler.sendMessage(handler.obtainMessage(
					1293, tempStruct.start,
					tempStruct.id, tempStruct.end));
		}
	}

	/***************************** 游戏 ******************************************/
	/**
	 * 游戏返回的消息
	 */
	private void handleGameMessage(ReadBuffer buffer) {
		LogUtil.i("游戏下发信息 utf-8");
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
			try {
				// UTF-8 text, URL-decoded, posted as 1290 when not empty.
				String data = new String(temp, StandardCharsets.UTF_8);
				data = UrlUtil.decode(data);
				if (!TextUtils.isEmpty(data)) {
					handler.sendMessage(handler.obtainMessage(
							1290, 0, 0, data));
				}
				LogUtil.i("游戏下发" + data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 房间禁言
	 */
	public void sendBanChat(int nRoomIdx) {
		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.HeaderBlock.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.second = 1573;
		long millis = Calendar.getInstance().getTimeInMillis();
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.HeaderBlock body = new RecordLayouts.HeaderBlock();
		// The room index goes in kind. The server's 1573 comes back through handleBanChat, which
		// passes kind and index on as 1288.
		body.kind = nRoomIdx;
		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0,
				dataSend,
				0 + RecordLayouts.FourIntPacket.size,
				RecordLayouts.HeaderBlock.size);
		enqueueWrite(dataSend);
	}

	private void handleBanChat(ReadBuffer buffer) {
		RecordLayouts.HeaderBlock tempStruct = new RecordLayouts.HeaderBlock();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// kind and index become 1288's arg1 and arg2; there is no payload.
		handler.sendMessage(handler.obtainMessage(
				1288, tempStruct.kind,
				tempStruct.index));
		LogUtil.d(logTag, "禁言---" + tempStruct.index);
	}

	/**
	 * 取消房间禁言
	 */
	public void sendUnbanChat(int nRoomIdx) {
		int iPackLen = RecordLayouts.FourIntPacket.size
				+ RecordLayouts.HeaderBlock.size;
		byte[] dataSend = new byte[iPackLen];
		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.second = 1574;
		long millis = Calendar.getInstance().getTimeInMillis();
		header.third = (int) (millis / 1000);
		header.first = iPackLen;
		RecordLayouts.HeaderBlock body = new RecordLayouts.HeaderBlock();
		// The room index goes in kind; the server's 1574 comes back through handleUnbanChat as
		// 1289.
		body.kind = nRoomIdx;
		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		System.arraycopy(body.pack(), 0,
				dataSend,
				0 + RecordLayouts.FourIntPacket.size,
				RecordLayouts.HeaderBlock.size);
		enqueueWrite(dataSend);

	}

	/**
	 * 取消禁言
	 * 
	 * @param buffer
	 */
	private void handleUnbanChat(ReadBuffer buffer) {
		RecordLayouts.HeaderBlock tempStruct = new RecordLayouts.HeaderBlock();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
		// kind and index become 1289's arg1 and arg2.
		handler.sendMessage(handler.obtainMessage(
				1289, tempStruct.kind,
				tempStruct.index));
		LogUtil.d(logTag, "取消禁言---" + tempStruct.index);
	}

	/**
	 * 公告
	 * 
	 * @param buffer
	 */
	private void handleAnnouncement(ReadBuffer buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		if (tempStruct.count > 100000 || tempStruct.count <= 0
				|| !payloadFits(buffer, tempStruct.count)) {
			return;
		} else {
			byte[] temp = new byte[tempStruct.count + 1];
			System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
					+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
			// No try block is needed: decoding with StandardCharsets.UTF_8 throws no checked
			// exception. A non-empty result is posted as 1287.
			String data = new String(temp, StandardCharsets.UTF_8);
			data = UrlUtil.decode(data);
			if (!TextUtils.isEmpty(data)) {
				handler.sendMessage(handler.obtainMessage(
						1287, 0, 0, data));
			}
		}
	}

	/**
	 * 处理主播加入、下麦 发送广播消息
	 * 
	 * @param buffer
	 */
	private void handleAnchorChange(ReadBuffer buffer) {
		// 连麦主播信息 SevenIntRecord
		if (buffer.getCapacity() == RecordLayouts.FourIntPacket.size + RecordLayouts.SevenIntRecord.size) {
			RecordLayouts.SevenIntRecord tempStruct = new RecordLayouts.SevenIntRecord();
			tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
			LogUtil.d(logTag, "私麦 nType: " + tempStruct.first);
			LogUtil.d(logTag, "私麦 nUserID: " + tempStruct.kind);
			LogUtil.d(logTag, "私麦 hostidx: " + userId);
			LogUtil.d(logTag, "私麦 mobileVedioType: " + tempStruct.index);
			// first is the action: 0 adds kind to roomInfo's anchor list and 1 removes it; other
			// values change nothing but can still raise 1286 below.
			if (tempStruct.first == 0) {
				// 添加主播到链表
				roomInfo.addAnchor(tempStruct.kind);
				if (tempStruct.kind == userId) {
					// 1136 is raised only when the anchor just added is the local userId.
					handler.sendEmptyMessage(1136);
				}
			} else if (tempStruct.first == 1) {
				// 从链表删除主播
				roomInfo.deleteAnchor(tempStruct.kind);
				// The recommended anchor and its stored stream URL are cleared only if that same
				// anchor left.
				if (tempStruct.kind == anchorIdx) {
					anchorIdx = 0;
					flvUrl = null;
				}
				// 1138 carries the removed index in arg1 with 2 in arg2, the same code 8513 raises
				// with arg2 1.
				handler.sendMessage(handler.obtainMessage(
						1138, tempStruct.kind, 2,
						0));
			}
			// Count updates wait until 8513 has enabled the anchor list.
			if (anchorListEnabled) {
				handler.sendMessage(handler.obtainMessage(
						1286,
						roomInfo.anchorIDList.size(), 0));
			}
		}
	}

	/**
	 * rtmp私麦主播信息
	 * 
	 * @param buffer
	 */
	private void handleRtmpMicList(ReadBuffer buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		int nMessageLength = tempStruct.count;
		LogUtil.d(logTag, "RTMP私麦列表 nMessageLength = " + nMessageLength);
		// Unlike the text handlers there is no 100000 cap, but payloadFits still bounds the copy,
		// and the array is exactly the text length with no spare byte.
		if (nMessageLength <= 0) {
			LogUtil.e(logTag, "RTMP私麦列表 nMessageLength <= 0");
			return;
		}
		if (!payloadFits(buffer, nMessageLength)) {
			return;
		}

		byte[] temp = new byte[nMessageLength];
		System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
		try {
			// The text is trimmed before parsing, so padding or trailing zero bytes do not reach
			// the JSON parser.
			String data = new String(temp, StandardCharsets.UTF_8).trim();
			if (!TextUtils.isEmpty(data)) {
				LogUtil.d(logTag, "RTMP主播列表 json=" + data);
				JSONObject json = new JSONObject(data);
				JSONArray jsonArray = json.optJSONArray("data");
				if (jsonArray != null && jsonArray.length() > 0) {
					JSONObject jsonObj = null;
					int idx = 0;
					String url = null;
					// Each entry adds its anchor, hands its LS, GIF and nTime fields to
					// handleGiftCount, and may name the recommended anchor. When several carry
					// TJZB "1", the last valid one wins anchorIdx and flvUrl, and each of them
					// raises its own 1303.
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObj = jsonArray.optJSONObject(i);
						// An entry without a numeric useridx throws here; the single catch around
						// the loop then skips every later entry and the final count.
						idx = Integer.valueOf(jsonObj.optString("useridx"))
								.intValue();
						roomInfo.addAnchor(idx);
						handleGiftCount(idx, jsonObj);
						if (idx == userId) {
							handler.sendEmptyMessage(1136);
						}
						if (jsonObj.has("TJZB")
								&& jsonObj.get("TJZB").equals("1")) {
							url = jsonObj.optString("flvmin");
							if (TextUtils.isEmpty(url)) {
								url = jsonObj.optString("flv");
							}
							if (!TextUtils.isEmpty(url) && url.contains(".flv")) {
								anchorIdx = idx;
								this.flvUrl = url;
								if (anchorIdx != userId) {
									handler.obtainMessage(
											1303,
											idx, 0, url).sendToTarget();
								}
							}
						}
					}
					// One count message after the whole list rather than one per entry.
					if (anchorListEnabled) {
						handler.sendMessage(handler.obtainMessage(
								1286,
								roomInfo.anchorIDList.size(), 0));
					}
				}
			}
		} catch (Exception e) {
			LogUtil.printException(e);
		}
	}

	/**
	 * 推荐主播上下麦
	 */
	private void handleRecommendMic(ReadBuffer buffer) {
		RecordLayouts.IntArrayHeader tempStruct = new RecordLayouts.IntArrayHeader();
		tempStruct.unpack(buffer.data, RecordLayouts.FourIntPacket.size);

		int nMessageLength = tempStruct.count;
		LogUtil.d(logTag, "推荐主播麦 nMessageLength = " + nMessageLength);
		if (nMessageLength <= 0) {
			LogUtil.e(logTag, "推荐主播麦 nMessageLength <= 0");
			return;
		}
		if (!payloadFits(buffer, nMessageLength)) {
			return;
		}
		byte[] temp = new byte[nMessageLength];
		System.arraycopy(buffer.data, RecordLayouts.FourIntPacket.size
				+ RecordLayouts.IntArrayHeader.size, temp, 0, tempStruct.count);
		try {
			String data = new String(temp, StandardCharsets.UTF_8).trim();
			if (!TextUtils.isEmpty(data)) {
				LogUtil.d(logTag, "推荐主播上下麦  json=" + data);
				JSONObject json = new JSONObject(data);
				// A single object for one anchor, handled like one entry of handleRtmpMicList: it
				// is added, passed to handleGiftCount, and may become the recommended anchor with
				// its bare URL.
				int idx = Integer.valueOf(json.optString("useridx")).intValue();
				roomInfo.addAnchor(idx);
				handleGiftCount(idx, json);
				if (json.has("TJZB") && json.get("TJZB").equals("1")) {
					String url = json.optString("flvmin");
					if (TextUtils.isEmpty(url)) {
						url = json.optString("flv");
					}
					if (!TextUtils.isEmpty(url) && url.contains(".flv")) {
						anchorIdx = idx;
						this.flvUrl = url;
						if (anchorIdx != userId) {
							handler.obtainMessage(
									1303, idx, 0,
									url).sendToTarget();
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.printException(e);
		}
	}

	/**
	 * 发送心跳包
	 */
	private void sendHeartbeat() {

		int nLen = RecordLayouts.FourIntPacket.size;
		Calendar calendar = Calendar.getInstance();

		RecordLayouts.FourIntPacket header = new RecordLayouts.FourIntPacket();
		header.first = (nLen);
		// The reply is the header alone, so first equals the header size and there is no record.
		header.second = 286331153;
		header.third = (int) (calendar.getTimeInMillis() / 1000);
		header.fourth = (packetSeq++);

		byte[] dataSend = new byte[nLen];
		System.arraycopy(header.pack(), 0, dataSend, 0,
				RecordLayouts.FourIntPacket.size);
		enqueueWrite(dataSend);
	}

	/**
	 * 处理服务器返回的房间密钥
	 * 
	 * @param buffer
	 */
	private void handleRoomKey(ReadBuffer buffer) {
		LogUtil.d(logTag, "得到从房间服发来的密钥");
		Calendar calendar = Calendar.getInstance();
		LogUtil.d(logTag, "buffer.m_nBufferLen==" + buffer.capacity);
		LogUtil.d(logTag, "(Struct.AVHeader.nBufferLen+Struct.AVRoomKey.nBufferLen)==" +
				(RecordLayouts.FourIntPacket.size + RecordLayouts.EightByteRecord.size));

		if (buffer.capacity == RecordLayouts.FourIntPacket.size
				+ RecordLayouts.EightByteRecord.size) {
			RecordLayouts.EightByteRecord avRoomKey = new RecordLayouts.EightByteRecord();
			avRoomKey.unpack(buffer.data, RecordLayouts.FourIntPacket.size);
			LogUtil.d(logTag, "AVRoomKey.nKeyLength = " + avRoomKey.data.length);

			String strMd5 = userInfo.GetPassword();
			if (!TextUtils.isEmpty(strMd5)) {
				if (strMd5.length() < 20) {
					LogUtil.d(logTag, "房间socket连接成功后，登录房间");
					
					sendEnterRoomPacket();
					LogUtil.d(logTag,"发送登录包");
					return;
				} else {
					logPasswordTooLong();
				}
			} else {
				LogUtil.d(logTag, "密码参数为null");
			}
		}
	}


    public void sendEnterRoomPacket() {
        LogUtil.info("alpha", "新得到从房间服发来的密钥");
        String versionName = AppStatus.APP_VERSION;
        String userAccount = userInfo.GetID();
        // rawPassword holds userName, which is copied into accountBytes below, truncated to that
        // field's length.
        String rawPassword = userName;
        // The password sent is the app-wide user's, not the one stored on userInfo by
        // setLoginInfo.
        String password = AppStatus.getUserInfo()
                .GetPassword();
        Calendar calendar = Calendar.getInstance();

        FourIntPacket descriptor = new FourIntPacket();
        LargeIndexedRecord body = new LargeIndexedRecord();
        descriptor.first = FourIntPacket.size + LargeIndexedRecord.size;
        descriptor.fourth = packetSeq++;
        descriptor.third = (int) (calendar.getTimeInMillis() / 1000);
        descriptor.second = 582;
        byte[] packet = new byte[descriptor.first];
        // These copies use the String's character count as the byte count, so they match only for
        // single-byte text, and each value must fit its fixed field or arraycopy throws and no
        // packet is queued.
        System.arraycopy(userAccount.getBytes(), 0, body.userIdBytes, 0, userAccount.length());
        System.arraycopy(password.getBytes(), 0, body.passwordBytes, 0,
                password.length());
        // The extra password from setCredentials is optional: null or longer than its field leaves
        // the field zeroed.
        if (this.password != null
                && this.password.getBytes().length <= (body.passwordExtraBytes.length)) {
            System.arraycopy(this.password.getBytes(), 0,
                    body.passwordExtraBytes, 0, this.password.getBytes().length);
        }
        System.arraycopy(rawPassword.getBytes(), 0, body.accountBytes, 0,
                Math.min(rawPassword.getBytes().length, body.accountBytes.length));
        System.arraycopy(versionName.getBytes(), 0, body.appVersionBytes, 0,
                versionName.length());
        body.second = 7;
        body.first = userId;
        // checkHostLine's results 1, 2 and 3 pass through unchanged; any other result is sent as
        // 4.
        switch (CommonUtils.checkHostLine(context)) {
            case 1:
                body.third = 1;
                break;
            case 2:
                body.third = 2;
                break;
            case 3:
                body.third = 3;
                break;
            default:
                body.third = 4;
                break;
        }
        body.fourth = 1;
        // values[0] is a fixed 215 and values[1] is AppConstants.DEFAULT_CODE, which must parse as
        // an int or the packet is never built.
        body.values[0] = 215;
        body.values[1] = Integer.parseInt(AppConstants.DEFAULT_CODE);
        if (connected) {
            body.fifth = 1;
        } else {
            body.fifth = 0;
        }
        // Integer.parseInt("03") is simply 3.
        body.sixth = Integer.parseInt("03");
        System.arraycopy(descriptor.pack(), 0, packet, 0,
                FourIntPacket.size);
        System.arraycopy(body.pack(), 0, packet,
                FourIntPacket.size, LargeIndexedRecord.size);
        enqueueWrite(packet);
    }

    private void logPasswordTooLong() {
        LogUtil.debug(logTag, "用户密码大于20位enterRoomMd5()");
    }

    private void handleLoginResult(ReadBuffer buffer) {
        // An exact-size match is the only way to tell the reply types apart. A ByteRecord-sized
        // reply with kind 10 raises 1153 for a login elsewhere and returns. Otherwise the code below
        // unpacks an IndexedRecord.
        if (buffer.getCapacity() != FourIntPacket.size + IndexedRecord.size) {
            LogUtil.debug(logTag, "普通登入...");
            if (buffer.getCapacity() == FourIntPacket.size + ByteRecord.size) {
                LogUtil.debug(logTag, "登入...");
                ByteRecord rec = new ByteRecord();
                rec.unpack(buffer.data, FourIntPacket.size);
                if (rec.kind == 10) {
                    LogUtil.debug(logTag, "在别处登入");
                    handler.sendMessage(handler.obtainMessage(1153,
                            0, 0, Integer.valueOf(0)));
                    return;

                }
            }
        }
        IndexedRecord rec = new IndexedRecord();
        rec.unpack(buffer.data, FourIntPacket.size);

        // Only the low byte is the result code. Example: a kind of 261 gives 261 & 255 = 5, the
        // VIP-only case.
        int nLoginResult = rec.kind;
        nLoginResult = nLoginResult & 0xff;
        LogUtil.debug(logTag, "登入结果值nLoginResult==" + nLoginResult);
        String sLoginResult = "";
        switch (nLoginResult) {
            case 0:
                LogUtil.debug(logTag, "登入成功");

                // Each room flag is an ASCII digit byte, and anything but '0' (48) counts as set.
                // Slot 4 is shared: '1' (49) hides both enter and leave notices, '3' (51) only
                // enter notices and '2' (50) only leave notices; slot 5 counts only as '1'.
                roomInfo.m_bAutoGetPhone = (rec.first[0] != 48);
                roomInfo.m_bBlockSysInfo = (rec.first[1] != 48);
                roomInfo.m_bCloseRoom = (rec.first[2] != 48);
                roomInfo.m_bAllowVirtualCamera = (rec.first[3] != 48);
                roomInfo.m_bBlockEnterRoomInfo = ((rec.first[4] == 49) || (rec.first[4] == 51));
                roomInfo.m_bBlockLeaveRoomInfo = ((rec.first[4] == 49) || (rec.first[4] == 50));
                roomInfo.m_bAutoGetPrivatePhone = (rec.first[5] == 49);
                // Slot 15 is stored raw as the VIP-room value; everything after comes from the
                // values array and the second byte field.
                roomInfo.m_nIsVipRoom = (rec.first[15]);
                roomInfo.m_bIsDice = (rec.values[0] == 1);
                roomInfo.m_nRoomDiceNum = (rec.values[1]);
                roomInfo.m_nRoomDiceByte = (rec.values[2]);
                roomInfo.m_nRoomChatGroupSetUp = (rec.values[4]);
                roomInfo.m_nMirrorRoomIdx = (rec.values[5]);
                roomInfo.m_nClientID = (rec.values[6]);
                roomInfo.m_nDepMasterId = (rec.values[7]);
                roomInfo.m_nDepMasterId2 = (rec.values[8]);
                roomInfo.m_bAllowColorWord = (rec.values[9] == 1);
                roomInfo.m_nActRoom = (rec.values[10]);
                roomInfo.m_nVideoType = (rec.values[11]);
                roomInfo.m_nSysBroadcast = (rec.values[15]);
                roomInfo.m_nVisitorPrivate = (rec.values[16] == 1);
                // m_active_room, true when values[10] is 50, later decides whether handleRoomInfo
                // reads the HDFJ node and whether handleUserList checks users against the jury
                // list, so login must be handled before room info.
                roomInfo.m_active_room = rec.values[10] == 50;
                roomInfo.m_bIsNew = Integer.valueOf(rec.second[0]);
                // Success raises 1134 with no payload; every failure code falls through to 1135
                // below.
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(
                            1134, 0, 0, null));
                }
                break;
            case 5: {
                LogUtil.debug(logTag, "该房间只有VIP可以进入");
                sLoginResult = "该房间只有VIP可以进入";

            }
            break;


            case 2: {
                LogUtil.debug(logTag, "房间密码错误");
                sLoginResult = "房间密码错误";
            }
            break;

            case 6: {
                LogUtil.debug(logTag, "被列入房间黑名单，不能进入");
                sLoginResult = "被列入房间黑名单，不能进入";
            }
            break;
            case 8: {
                LogUtil.debug(logTag, "房间人满，不能进入");
                sLoginResult = "房间人满，不能进入";

            }
            break;
            case 9: {
                LogUtil.debug(logTag, "房间关闭不能进房间");
                sLoginResult = "房间关闭不能进房间";
            }
            break;
            case 10: {
                LogUtil.debug(logTag, "账号在另一地点重复登录");
                sLoginResult = "账号在另一地点重复登录";
            }
            break;
            case 11: {
                LogUtil.debug(logTag, "被踢出房，还差N分钟才能进入，N的值为anParam[3]");
                sLoginResult = "被踢出房，还差N分钟才能进入，N的值为anParam[3]";

            }
            break;
            case 15: {
                LogUtil.debug(logTag, "该房间只有VIP可以进入");
                sLoginResult = "该房间只有VIP可以进入";

            }
            break;
            case 16: {
                LogUtil.debug(logTag, "该房间只有大亨，主持以上级别可以进入");
                sLoginResult = "该房间只有大亨，主持以上级别可以进入";
            }
            break;
            case 20: {
                LogUtil.debug(logTag, "房间人数已达到上限，稍后再进");
                sLoginResult = "房间人数已达到上限，稍后再进";
            }
            break;
            case 21: {
                LogUtil.debug(logTag, "等级不够，努力升级，2级以后自由进出高级区");
                sLoginResult = "等级不够，努力升级，2级以后自由进出高级区";
            }
            break;
            case 22: {
                LogUtil.debug(logTag, "客户端版本太低");
                sLoginResult = "客户端版本太低";

            }
            break;
            case 100: {
                LogUtil.debug(logTag, "账号密码错误");
                sLoginResult = "账号密码错误";

            }
            break;


            default:
                // Unknown codes are reported as -1 with a generic failure text.
                nLoginResult = -1;
                sLoginResult = "登录房间失败！";
                break;
        }
        // 1135 carries the masked code in arg1 and the text in obj; success, code 0, posts nothing
        // here.
        if (handler != null && nLoginResult != 0) {
            handler.sendMessage(handler.obtainMessage(
                    1135, nLoginResult, 0,
                    sLoginResult));
        }
    }

    private void handleRoomInfo(ReadBuffer dataBuf) {
        LogUtil.debug(logTag, "进入_初始化房间信息");

        FourIntPacket fourHead = new FourIntPacket();
        fourHead.unpack(dataBuf.data);
        // nBufSize is the header's declared length; the XML is used only when it equals header
        // plus length field plus XML length exactly, and otherwise the packet is ignored.
        int nBufSize = fourHead.first;

        IntHolder xmlLenPacket = new IntHolder();
        xmlLenPacket.unpack(dataBuf.data, FourIntPacket.size);

        // A negative length or one past the end of the data is rejected, which keeps the copy
        // below inside the array.
        if (xmlLenPacket.value < 0 || xmlLenPacket.value
                > dataBuf.data.length - FourIntPacket.size - IntHolder.size) {
            LogUtil.debug(logTag, "房间信息长度不正确");
            return;
        }

        // One spare byte stays zero after the copied XML.
        byte[] bytesContent = new byte[xmlLenPacket.value + 1];

        System.arraycopy(dataBuf.data, FourIntPacket.size
                + IntHolder.size, bytesContent, 0, xmlLenPacket.value);
        if (nBufSize == (FourIntPacket.size + IntHolder.size
                + xmlLenPacket.value)) {
            PacketReader stringPacket = new PacketReader();
            if (stringPacket.loadXml(bytesContent)) {
                // Active rooms read HDFJ: DQM and SY are stored as indices and each UI child's IDX
                // becomes a jury key with a null value. Other rooms read the recommended anchor
                // from TJZB's IDX.
                if (roomInfo.m_active_room) {

                    stringPacket.selectNodeToList("//HDFJ");
                    if (stringPacket.nextNode(false) != null) {
                        if (stringPacket.getValue("DQM") != null) {
                            roomInfo.m_active_Mic_userIdx = Integer.parseInt(stringPacket.getValue("DQM"));
                        }
                        if (stringPacket.getValue("SY") != null) {
                            roomInfo.m_active_SY_userIdx = Integer.parseInt(stringPacket.getValue("SY"));
                        }

                        List<Map<String, String>> ArrUIList = stringPacket.getChildList("UI");
                        for (Map<String, String> map : ArrUIList) {
                            String sIDX = map.get("IDX");
                            LogUtil.debug(logTag, "评委 idx" + sIDX);
                            roomInfo.m_mapJuryList.put(sIDX, null);
                        }
                    }

                } else {

                    stringPacket.selectNodeToList("//TJZB");
                    if (stringPacket.nextNode(false) != null) {
                        if (stringPacket.getValue("IDX") != null) {
                            roomInfo.m_recommend_zb = Integer.parseInt(stringPacket.getValue("IDX"));
                        }
                    }
                }

                // RI holds the room details. Its text fields are Base64, decoded as UTF-8 for
                // RNUTF and RDUTF and as GB2312 for PW and RT; RM is the owner index.
                stringPacket.selectNodeToList("//RI");
                if (stringPacket.nextNode(false) != null) {

                    try {
                        // A missing or empty TP means voice state 0.
                        if (TextUtils.isEmpty(stringPacket.getValue("TP"))) {
                            roomInfo.m_RoomVoice.setState(0);
                        } else {
                            roomInfo.m_RoomVoice.setState(Integer.valueOf(stringPacket
                                    .getValue("TP")));
                        }
                        LogUtil.debug(logTag, "抬杠状态：" + roomInfo.m_RoomVoice.getState());
                        String sBuffer = stringPacket.getValue("RNUTF");
                        if (!TextUtils.isEmpty(sBuffer)) {
                            byte[] rnBuffer = CodecUtil.base64DecodeString(sBuffer);
                            roomInfo.SetName(new String(rnBuffer,
                                    StandardCharsets.UTF_8));
                        }
                        LogUtil.debug("beta---", " 房间名称 UTF--：" + roomInfo.m_sRoomName);

                        sBuffer = stringPacket.getValue("RDUTF");
                        if (!TextUtils.isEmpty(sBuffer)) {
                            byte[] rdBuffer = CodecUtil.base64DecodeString(sBuffer);
                            roomInfo.setRoomDes(new String(rdBuffer, StandardCharsets.UTF_8));

                        }
                        LogUtil.debug(logTag, "房间介绍：" + roomInfo.m_sRoomDes);
                        sBuffer = stringPacket.getValue("PW");
                        if (!TextUtils.isEmpty(sBuffer)) {
                            byte[] pwByte = CodecUtil.base64DecodeString(sBuffer);
                            roomInfo.setRoomPWD(new String(pwByte, "GB2312"));

                        }
                        LogUtil.debug(logTag, "房间密码："
                                + (TextUtils.isEmpty(roomInfo.m_sRoomPWD) ? "" : "***"));
                        sBuffer = stringPacket.getValue("RT");
                        if (!TextUtils.isEmpty(sBuffer)) //RT 房间长昵称
                        {
                            byte[] rPWBuffer = CodecUtil.base64DecodeString(sBuffer);
                            roomInfo.setRoomOwnerScreenName(new String(rPWBuffer, "GB2312"));

                        }
                        LogUtil.info(logTag, "室长昵称：" + roomInfo.m_sRoomOwnerScreenName);
                        if (!TextUtils.isEmpty(stringPacket.getValue("RM")))
                        {

                            roomInfo.m_nRoomOwnerIDx = Integer.valueOf(stringPacket.getValue("RM"));
                        }
                        // 1176 is raised only if every RI field parsed; any exception above skips
                        // it and only logs.
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(
                                    1176, 0, 0, null));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        LogUtil.debug(logTag,
                                "解析房间信息出异常...");
                    }
                }
            } else {
                LogUtil.debug(logTag, "加载房间信息XML Failed");
            }
        }
    }

    /**
     * 处理房间内自己的个人信息
     */
    private void handleUserCash(ReadBuffer dataBuf) {
        try {

            // Only an exact-size packet is read; any other size just prints a marker.
            if (dataBuf.getCapacity() != (FourIntPacket.size + LongArrayBlob.size)) {
                System.out.println("gamma------buffer");
            } else {
                LongArrayBlob longArray = new LongArrayBlob();
                longArray.unpack(dataBuf.data, FourIntPacket.size);

                // values[0] is cash, [1] score, [2] treasure box and [4] sun power; [3] is not
                // read. Negatives become 0 on userInfo, but the AppStatus copies keep the raw
                // value. Example: a box value of -5 leaves userInfo at 0 and AppStatus at -5.
                userInfo.m_nUserCash = (longArray.values[0]);
                if (userInfo.m_nUserCash < 0) {
                    userInfo.m_nUserCash = 0;
                }
                userInfo.m_nUserScore = (longArray.values[1]);
                if (userInfo.m_nUserScore < 0) {
                    userInfo.m_nUserScore = 0;
                }

                AppStatus.m_UserInfo.m_nUserTreasureBox = (longArray.values[2]);
                userInfo.m_nUserTreasureBox = (longArray.values[2]);
                if (userInfo.m_nUserTreasureBox < 0) {
                    userInfo.m_nUserTreasureBox = 0;
                }

                AppStatus.m_UserInfo.m_nUserSunpower = (longArray.values[4]);
                userInfo.m_nUserSunpower = (longArray.values[4]);
                if (userInfo.m_nUserSunpower < 0) {
                    userInfo.m_nUserSunpower = 0;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.debug(logTag,"解析房间自己的个人信息出异常，用户币值可能出现不正常");
        }
    }

    /**
     * 压缩用户列表
     */
    private void handleCompressedPacket(ReadBuffer dataBuf) {
        IntHolder lenPacket = new IntHolder();
        lenPacket.unpack(dataBuf.data, FourIntPacket.size);
        // nCodeLen is the expected size after decompression, not the size of the compressed bytes,
        // which fill the rest of the packet.
        int nCodeLen = lenPacket.value;
        int nHandleSize = dataBuf.getCapacity() - FourIntPacket.size - IntHolder.size; //包中正文长度
        byte[] bufBody = new byte[nHandleSize];
        System.arraycopy(dataBuf.data, FourIntPacket.size
                + IntHolder.size, bufBody, 0, nHandleSize); //包中正文内容

        if (nHandleSize > 0) {
            bufBody = Decompressor.decompress(bufBody);

            // Decompression counts as successful only when the output length equals nCodeLen;
            // otherwise the packet is dropped without a message.
            if (bufBody.length == nCodeLen) //解压成功
            {
                LogUtil.debug(logTag, "---------解压成功 len = " + nCodeLen);
                int bufLen = FourIntPacket.size + IntHolder.size + bufBody.length;
                // A new buffer keeps the original header and length field and puts the
                // decompressed body after them, so handleUserList can parse it like an
                // uncompressed list; the length field now equals the body's length.
                ReadBuffer packetBuffer = new ReadBuffer(bufLen);
                System.arraycopy(dataBuf.data, 0, packetBuffer.data, 0,
                        FourIntPacket.size + IntHolder.size);
                System.arraycopy(bufBody, 0, packetBuffer.data, FourIntPacket.size
                                + IntHolder.size,
                        bufBody.length);
                handleUserList(packetBuffer);
            }

        } else {
            LogUtil.error(logTag, "-------nHandleSize<0");
        }
    }

    private void handleUserList(ReadBuffer dataBuf) {
        IntHolder lenPacket = new IntHolder();
        lenPacket.unpack(dataBuf.data, FourIntPacket.size);
        // A negative length or one past the end of the data rejects the whole list.
        if (lenPacket.value < 0 || lenPacket.value
                > dataBuf.data.length - FourIntPacket.size - IntHolder.size) {
            LogUtil.error(logTag, "用户列表长度不正确");
            return;
        }
        byte[] bytesContent = new byte[lenPacket.value + 1];
        System.arraycopy(dataBuf.data, FourIntPacket.size
                + IntHolder.size, bytesContent, 0, lenPacket.value);
        PacketReader stringPacket = new PacketReader();
        if (stringPacket.loadXml(bytesContent)) {
            LogUtil.debug(logTag, "用户列表");
            // Each UI child of RU is one user, and nextNode walks them until it returns null; a
            // failed select is only logged.
            if (!stringPacket.selectNodeToList("//RU/UI")) {
                LogUtil.error(logTag, "SelectNodeToList(//RU/UI) Failed");
            }
            int isfind = 0;
            do {
                try {
                    if (stringPacket.nextNode(false) != null) {
                        // While the list holds 2 to 49 users, each parsed user schedules another
                        // 1127, a second later, carrying the local userInfo.
                        if (roomInfo.getUserListSize() > 1
                                && roomInfo.getUserListSize() < 50) {
                            if (handler != null) {
                                handler.sendMessageDelayed(
                                        handler.obtainMessage(
                                                1127,
                                                0, 0, userInfo), 1000);
                            }
                        }
                        UserInfo pUserInfo = parseUserInfo(stringPacket);
                        String sUserID = pUserInfo.GetID();
                        LogUtil.debug(logTag, "用户 sUserID: " + sUserID);
                        String buffer = stringPacket.getValue("LVSM");
                        if (!TextUtils.isEmpty(buffer)) {
                            // LVSM is only logged, minus its last character.
                            String effect = buffer.substring(0, buffer.length() - 1);
                            LogUtil.info(logTag, "用户进入房间 effect ======>" + effect);
                        }
                        // A leader value of 50 or more marks an admin; the 40 given by
                        // onTempAdminAdded stays below this.
                        if (pUserInfo.GetLeader() >= 50) {
                            roomInfo.AddAdmin(pUserInfo);
                        }

                        if (roomInfo.m_active_room
                                && roomInfo.m_mapJuryList.containsKey(pUserInfo.GetID())) {
                            roomInfo.AddJury(pUserInfo);
                        }
                        // A user that AddRoomUser rejects is skipped, including the local-user
                        // check below.
                        if (!roomInfo.AddRoomUser(pUserInfo)) {
                            LogUtil.debug(logTag,
                                    "用户列表添加用户出错");
                            continue;
                        }
                        if (pUserInfo.GetID().equalsIgnoreCase(userInfo.GetID())) {
                            LogUtil.debug(logTag, "观众 ---我自己---");
                            isfind = 1;
                            // The parsed entry for the local user takes over the stored ID,
                            // password, cash, score and box values and then replaces userInfo, so
                            // later handlers see the server's name and levels with the locally
                            // known balances.
                            pUserInfo.SetID(userInfo.GetID());
                            pUserInfo.SetPassword(userInfo.GetPassword());
                            pUserInfo.m_nUserCash = userInfo.m_nUserCash;
                            pUserInfo.m_nUserScore = userInfo.m_nUserScore;
                            pUserInfo.m_nUserTreasureBox = userInfo.m_nUserTreasureBox;
                            userInfo = pUserInfo;

                            String strName = userInfo.GetName().trim();
                            LogUtil.verbose(logTag, "我的昵称，币值:"
                                    + strName + "; " + pUserInfo.m_nUserCash);
                            // An empty local name stops the parse at once: later users, the
                            // anchor-info fill and the final 1127 are all skipped.
                            if (strName.equals("")) {
                                return;
                            }
                        }
                    } else {
                        // At the end of the list, an empty user list receives the app-wide user
                        // and schedules 1127.
                        if (roomInfo.getUserListSize() == 0) {
                            roomInfo.AddRoomUser(AppStatus.m_UserInfo);
                            if (handler != null) {
                                handler.sendMessageDelayed(
                                        handler.obtainMessage(
                                                1127,
                                                0, 0, userInfo), 1000);
                            }
                        }
                        break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    break;
                }
            }
            while (true);
            // anchorUserInfos is filled from anchorIDList only once, while it is still empty, by
            // looking each index up in the user map.
            if (roomInfo.anchorUserInfos.isEmpty()
                    && !roomInfo.anchorIDList.isEmpty()) {
                for (int i = 0; i < roomInfo.anchorIDList.size(); i++) {
                    String userIndex = roomInfo.anchorIDList.get(i).toString();
                    UserInfo userInfo = roomInfo.m_mapUserList.get(userIndex);
                    roomInfo.anchorUserInfos.add(userInfo);
                }
            }

            // One more delayed 1127 once the local user was found in the list.
            if (isfind == 1) {
                if (handler != null) {
                    handler.sendMessageDelayed(
                            handler.obtainMessage(
                                    1127,
                                    0, 0, userInfo), 1000);
                }
            }
        } else {
            LogUtil.error(logTag, "xml.loadXML(szContent) Failed");
        }
    }


	/**
	 * 解析用户信息
	 */
	private UserInfo parseUserInfo(PacketReader reader) {
		UserInfo info = new UserInfo();
		try {
			// Reads one UI node's attributes; any exception stops reading, but the partly filled
			// info is still returned to the caller.
			info.SetID(reader.getValue("ID"));
			info.setM_sUserPhoto(reader.getValue("PW"));
			
			// UN is Base64 GB2312 and UNUTF8 Base64 UTF-8; they fill the user name and the display
			// name separately.
			String sName = reader.getValue("UN");
			if (!TextUtils.isEmpty(sName)) {
				byte[] bName  = CodecUtil.base64DecodeString(sName);
				sName = new String(bName, "GB2312");
				info.SetUserName(sName);
			}
			
			sName = reader.getValue("UNUTF8");
			if (!TextUtils.isEmpty(sName)) {
				byte[] bName  = CodecUtil.base64DecodeString(sName);
				sName = new String(bName, StandardCharsets.UTF_8);
				info.SetName(sName);
			}
			
			String sRealName = reader.getValue("RN"); 
			if (!TextUtils.isEmpty(sRealName)) {
				byte[] bName  = CodecUtil.base64DecodeString(sRealName);
				sRealName = new String(bName, "GB2312");
				info.SetRealName(sRealName);
			}
			
			String sSendLevel = reader.getValue("ML"); // 送礼物 等级
			if (TextUtils.isEmpty(sSendLevel)) {
				info.setSependLevel(0);
			}else {
				info.setSependLevel(Integer.parseInt(sSendLevel));
			}
			
			String sIsCallReadOnly = reader.getValue("RO");
			// RO is a presence flag: any non-empty value means 1.
			if (TextUtils.isEmpty(sIsCallReadOnly)) {
				info.setIsRO(0);
			}else {
				info.setIsRO(1);
			}

			info.SetSex(reader.getValue("SX"));
			LogUtil.debug(logTag, "UserID,UserName,Sex=="+info.GetID()+"; "+info.m_sName+"; "+info.m_sSex);
			String sInfo;
			// 头衔解析
			try {
				String sHonour = reader.getValue("LVS");
				if (EmptyUtils.isNotEmpty(sHonour)) {
					// An LVS value containing ";9999;" sets rank type 5 and rank level 9999; any
					// other title leaves the defaults.
					if (sHonour.indexOf(";9999;")!=-1) {
						info.m_nRankType = 5;
						info.m_nRankLv = 9999;
					}
				}
			} catch (Exception e) {
				LogUtil.debug(logTag, "构造用户信息 称谓获取失败");
			}
			
			try {
				String sCarkId = reader.getValue("CL");
				if (!TextUtils.isEmpty(sCarkId)) {
					// CL is split on ';' and its second item stored; a value without ';' throws,
					// is caught below, and leaves CL unset.
					String[] strArray = sCarkId.split(";");
					if (strArray.length>0) {
						if (!TextUtils.isEmpty(strArray[1])) {
							LogUtil.info(logTag, "构造用户信息 身份卡=====>"+strArray[1]);
							info.setM_CL(strArray[1]);
						}
					}
				}
			} catch (Exception e) {
				LogUtil.error(logTag, "构造用户信息 CL获取失败");
			}
			sInfo = reader.getValue("INFO");
			// INFO is '#'-separated: 0 leader, 1 level, 2 VIP, 4 talk ban ("1"), 5 special type, 6
			// seal index, 7 seal time, 9 online, 10 user special, 14 guest ("1") and the last item
			// the host index. A missing INFO or too few items throws and leaves the remaining
			// fields unset.
			String[] strInfo = sInfo.split("#");
			info.SetLeader(Integer.valueOf(strInfo[0]));
			info.SetLevel(Integer.valueOf(strInfo[1]));
			UserInfo userInfo = AppStatus.m_UserInfo;
			// The app-wide user's level is kept in step when this node is the logged-in user.
			if (info.GetID().equals(userInfo.GetID()))//如果是登陆用户，设置个人信息等级
				userInfo.SetLevel(info.GetLevel());
			info.SetIsVip(Integer.valueOf(strInfo[2]));
			info.SetStopTextTalk(strInfo[4].equals("1"));
			info.setSpecialType(strInfo[5]);
			info.SetSealIndex(strInfo[6]);
			info.setSealTime(strInfo[7]);
			info.setIsOnline(strInfo[9]); // 当前用户是否在线状态
			info.SetUserSpecial(Integer.valueOf(strInfo[10]));
			info.SetUserGuest(strInfo[14].equals("1"));
			info.setHostidx(Integer.valueOf(strInfo[strInfo.length-1])); // 当前用户的直播室号
		}catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug(logTag, "解析用户属性出异常");
		}
		return info;
	}
	
	/**
	 * 登陆房间、进入房间
	 */
	private void handleAddRoomUser(ReadBuffer buffer) {
		Protocol.RoomPacketHeader header = new Protocol.RoomPacketHeader();
		header.unpack(buffer.data);
		int nLength = header.first;
		LogUtil.debug(logTag, "用户进入_addRoomUser nLength: " + nLength);
		Protocol.PacketBodyHeader pBodyHeader = new Protocol.PacketBodyHeader();
		pBodyHeader.unpack(buffer.data, Protocol.RoomPacketHeader.size);
		int nBodyOffset = Protocol.RoomPacketHeader.size + Protocol.PacketBodyHeader.size;
		// A negative length or one past the data's end drops the packet with only a log line.
		if (pBodyHeader.value < 0 || pBodyHeader.value > buffer.data.length - nBodyOffset) {
			LogUtil.debug(logTag, "用户进入_addRoomUser 包长度无效: " + pBodyHeader.value);
			return;
		}
		byte[] pByte = new byte[pBodyHeader.value + 1];
		System.arraycopy(buffer.data, nBodyOffset, pByte, 0, pBodyHeader.value);
		int nContlength = pBodyHeader.value;
		LogUtil.debug(logTag, "用户进入_addRoomUser nContlength: " + nContlength);
		PacketReader reader = new PacketReader();
		if (reader.load(pByte)) {
			// Only the first UI node is read, so one packet announces one user.
			if (reader.findSection("//UI")) {
				try {
					if (reader.readEntries(false) != null) {
						UserInfo info = parseUserInfo(reader);
						// 添加房间管理员
						if (info.GetLeader()>=50) {// 当前用户的管理员权限
							roomInfo.AddAdmin(info);
						}
						// lock pairs this add with the lookup and delete in handleUserLeaveRoom.
						synchronized (lock) {
							if (!roomInfo.AddRoomUser(info)) {
								LogUtil.debug(logTag, "addRoomUser()用户列表添加用户出错");
								return;
							}
						}
						// 1130 is raised only for users whose host index is this room's userId.
						if (userId == info.getHostidx()) {
							LogUtil.debug(logTag, "用户进入房间 userInfo name: " +info.m_sName);
							handler.obtainMessage(1130, 0, 0, info).sendToTarget(); 
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
					LogUtil.debug(logTag, "解析新进入房间用户异常");
				}
			}
		}
	}

	/**
	 * 离开房间 
	 */
	private void handleUserLeaveRoom(ReadBuffer buffer) {
		LogUtil.debug(logTag, "用户离开房间 userLeaveRoom");
		Protocol.LeaveRoomPacket pLeavePacket = new Protocol.LeaveRoomPacket();
		pLeavePacket.unpack(buffer.data, Protocol.RoomPacketHeader.size);
		// The ID is a fixed byte field; trim removes its padding, zero bytes included, so it
		// matches the user-map key.
		String userId = new String(pLeavePacket.first).trim(); 
		UserInfo userInfo = null;
		synchronized (lock) {
			// Lookup and removal happen together under lock; an unknown ID yields null, and then
			// nothing else is done or posted.
			userInfo = roomInfo.getUser(userId);// 从用户列表 查询 出当前离开房间用户
			roomInfo.DeleteUser(userInfo);// 删除离开房间用户引用
		}
		if (userInfo != null) {
			LogUtil.debug(logTag, "用户离开房间 userInfo name: " + userInfo.m_sName); 
			try { 
				// Admin, anchor and jury entries for the same ID are pruned; errors here are only
				// logged and do not stop the 1131 notice.
				if(roomInfo.m_mapUserList.containsKey(userId)) {
					if(roomInfo.m_mapUserList.get(userId).GetLeader()>=50){
						roomInfo.DeleteAdmin(userId);
					}
				}

				if (roomInfo.m_mapAnchorList.containsKey(userId))
					roomInfo.DeleteAnchor(userId);

				if (roomInfo.m_mapJuryList.containsKey(userId))
					roomInfo.DeleteJury(userId);
			}catch (Exception e) {
				e.printStackTrace();
				LogUtil.debug(logTag, "用户离开房间时，管理员MAP表或主播MAP表、主持人数组删除出异常!");
			}
			 
			// Message 1131 is raised for every user who leaves (the local user included), so the
			// screen's user list drops him: LiveShowFactory.updateUserList(user, 1).
			if (handler!=null) {
				handler.sendMessage(handler.obtainMessage(1131, 0, 0, userInfo));
			}
		}
	}

	/**
	 * 会话保活
	 */ 
	private void sendKeepAlive() {
		Calendar cal = Calendar.getInstance(); 
		Protocol.RoomPacketHeader header = new Protocol.RoomPacketHeader();
		// A header-only packet with command 549 and the next packetSeq; close queues one so it is
		// written before the streams close.
		header.first = Protocol.RoomPacketHeader.size;
		header.second = 549;
		header.third = (int)(cal.getTimeInMillis() / 1000);
		header.fourth = packetSeq++;
		byte[] pKeepByte = new byte[Protocol.RoomPacketHeader.size];
		System.arraycopy(header.pack(), 0, pKeepByte, 0, Protocol.RoomPacketHeader.size);
		enqueueWrite(pKeepByte);
	}

	/**
	 * 收到聊天消息 
	 */
	private void handleTextTalk(ReadBuffer buffer) {
		Protocol.TextTalkPacket talk = new Protocol.TextTalkPacket();
		talk.unpack(buffer.data, Protocol.RoomPacketHeader.size);
		int nTalkOffset = Protocol.RoomPacketHeader.size + Protocol.TextTalkPacket.size;
		// Lengths below 0, above 100000 or past the end of the data are rejected; a zero length
		// passes this check but then produces nothing.
		if (talk.length > 100000 || talk.length < 0 || talk.length > buffer.data.length - nTalkOffset) {
			return;
		}
		byte[] packet = new byte[talk.length + 1];
		System.arraycopy(buffer.data, nTalkOffset, packet, 0, talk.length);
		if (talk.length > 0) {
			// freeText, trimmed of its padding, is only consulted for type 1.
			String szFree = new String(talk.freeText).trim();
			LogUtil.debug(logTag, "AVTextTalk.nType,szFree:"+talk.type+"; " + szFree);
			// Status types come first: 20, 10, and a type 1 whose freeText is "1" become 1124 with
			// arg1 0, 1 and 2; no chat is parsed for them.
			if (talk.type == 20) {
				LogUtil.warn(logTag, "游客发言受限，请升级");
				if (handler!=null) { 
					handler.sendMessage(handler.obtainMessage(1124 , 0,0, "游客发言受限，请升级！")); 
				}
			} else if (talk.type == 10) {
				LogUtil.warn(logTag, "被管理员禁言");
				if (handler!=null) {
					handler.sendMessage(handler.obtainMessage(1124 , 1,0, "您已被管理员禁言！")); 
				}
			} else if (talk.type == 1 && szFree.equals("1")) { 
				LogUtil.warn(logTag, "当前房间不允许公聊");
				if (handler!=null) {
					handler.sendMessage(handler.obtainMessage(1124 , 2,0, "当前房间不允许公聊。"));
				}
			}else {
				ChatMessage chat = new ChatMessage();
				try {
					String sContent = new String(packet, StandardCharsets.UTF_8);
					LogUtil.debug(logTag, "szContent:" + new String(packet, StandardCharsets.UTF_8));
					JSONObject json = new JSONObject(sContent);
					// Fr is URL-decoded before its Base64, while To is Base64 only; both decode as
					// UTF-8.
					String sHis = json.getString("Fr");
					if (!TextUtils.isEmpty(sHis)) {
						sHis = UrlUtil.decode(sHis);
						byte[] bHis  = CodecUtil.base64DecodeString(sHis);
						chat.sFromUser = new String(bHis, StandardCharsets.UTF_8);
					}
					String sTo = json.getString("To");
					if (!TextUtils.isEmpty(sTo)) {
						byte[] bTo  = CodecUtil.base64DecodeString(sTo);
						chat.sToUser = new String(bTo, StandardCharsets.UTF_8);
					}
					// colorFromUser and colorToUser receive CF and CT, which are compared with the
					// local ID below; a CT equal to the local ID turns the recipient into "您". A
					// non-numeric ID throws and leaves the later fields unset.
					chat.colorFromUser = Integer.valueOf(json.getString("CF"));
					chat.colorToUser = Integer.valueOf(json.getString("CT"));
					
					if (chat.colorToUser == Integer.parseInt(userInfo.GetID())) {
						chat.sToUser = "您";
					}

					String strContent = json.getString("Tx");
					LogUtil.debug(logTag, "收到的原内容："+strContent);
					if (!TextUtils.isEmpty(strContent)) {
						strContent = UrlUtil.decode(strContent);
						byte[] bContent = CodecUtil.base64DecodeString(strContent);
						chat.sChatContent = new String(bContent, StandardCharsets.UTF_8);
						LogUtil.debug(logTag, "收到消息解密内容："+chat.sChatContent);
					}
					
					// 机器人信息
					try {
						chat.sFacePath = json.getString("Fa");
						String strIsRenobot = "";// Rr
						if (json.has("Rr")) {
							strIsRenobot = json.getString("Rr");// (Rr) robot 机器人信息
						}
						if (!TextUtils.isEmpty(strIsRenobot)) {
							// Only the first robot message of the instance is reported, as 1180
							// with CF as code and the sender name as message.
							if (strIsRenobot.trim().equals("robot")&&anchorCount==0) {
								 ErrorInfo errorInfo = new ErrorInfo();
								 errorInfo.code = chat.colorFromUser;
								 errorInfo.message = chat.sFromUser;
								 anchorCount = 1;
								 if (handler!=null) { 
										handler.sendMessage(handler.obtainMessage(1180 , 0,0, errorInfo)); 
								 }
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}catch (Exception e) {
					e.printStackTrace();
				}
				
				
				// userId here is the talk record's ID field, trimmed; it shadows the field of the
				// same name.
				String userId = new String(talk.userId).trim();
				
				// Messages from others (neither the record ID nor CF equals the local ID) that are
				// not type 1: type 4 and 5 become 1124 with arg1 10 and 11, and anything else
				// becomes 1126 with arg1 1.
				if(talk.type != 1 && !userId.equals(userInfo.GetID()) && (!String.valueOf(chat.colorFromUser).equals(userInfo.GetID()))){
					if (talk.type == 4) {
						 if(handler!=null){
							handler.sendMessage(handler.obtainMessage(1124 , 10,0, "发言太快了，休息一下吧！")); 
						 }
					}else if (talk.type == 5) {
						if(handler!=null){
							handler.sendMessage(handler.obtainMessage(1124 , 11,0, "对方已经屏蔽私聊。")); 
						}
					}else {
						if(handler!=null){ 
							handler.sendMessage(handler.obtainMessage(1126, 1,0, chat)); 
						}
					}
				
				}else {
					// Own messages and type 1: type 1 becomes 1125 with arg1 2; any other type
					// goes out as 1126 with arg1 type+1 and arg2 1. Example: an own type 0 message
					// gives 1126 with 1 and 1.
					LogUtil.info(logTag, "私聊或悄悄话nType,UserID=="+talk.type+"; "+userId);
					if (talk.type == 1) {
						if(handler!=null){ 
							Log.e(logTag, "--显示悄悄话");
							handler.sendMessage(handler.obtainMessage(1125, talk.type+1,0, chat)); 
						}
					}
					else {
						if(handler!=null){ 
							LogUtil.debug(logTag, "当做公聊------");
							handler.sendMessage(handler.obtainMessage(1126, talk.type+1,1, chat)); 
						}
					}
				}
			}
		}
	}
	 
	 /**
     * 发送信息
     */
    public boolean sendTextTalk(ChatMessage msg, String sContent, boolean is) {
    	
       String[] strText = new String[]{"Fr", "Fa", "B", "I", "U", "FC", "Tx", "Tp", "To", "CF", "CT", "Ft", "Fs", "Rp"};
        String[] strData = new String[14];
        LogUtil.info("原始文字内容---", sContent);

        // The text is sent as Base64 of its UTF-8 bytes under Tx; sender and recipient names are
        // encoded the same way just below.
        byte[] b  = sContent.getBytes(StandardCharsets.UTF_8);
        sContent = new String(CodecUtil.base64Encode(b));
        
        LogUtil.info("加密后---", sContent);
        String strHis = null;
        String strTo = null;
        try {
        	b  = msg.sFromUser.getBytes(StandardCharsets.UTF_8);
            strHis = new String(CodecUtil.base64Encode(b), StandardCharsets.UTF_8);
            b  = msg.sToUser.getBytes(StandardCharsets.UTF_8);
            strTo = new String(CodecUtil.base64Encode(b), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        strData[0] = strHis;
        strData[1] = msg.sFacePath; 
        strData[2] = msg.bIsBold ? "1" : "0";
        strData[3] = msg.bIsItalics ? "1" : "0";
        strData[4] = msg.bIsUnderLine ? "1" : "0";
        strData[5] = String.valueOf(msg.color);
        strData[6] = sContent;
        // sTime must be a decimal number or parseInt throws before anything is queued; only a
        // value of 10 is sent under Tp, anything else as an empty string.
        int nTime = Integer.parseInt(msg.sTime);
        strData[7] = msg.sTime;
        strData[8] = strTo;
        strData[9] = String.valueOf(msg.colorFromUser);
        strData[10] = String.valueOf(msg.colorToUser);
        strData[11] = msg.sFontType;
        strData[12] = String.valueOf(msg.nFontSize);
        strData[13] = msg.managerReply ? "1" : "0";
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put(strText[0], strData[0]);
            jsonData.put(strText[1], strData[1]);
            jsonData.put(strText[2], strData[2]);
            jsonData.put(strText[3], strData[3]);
            jsonData.put(strText[4], strData[4]);
            jsonData.put(strText[5], strData[5]); 
            jsonData.put(strText[6], strData[6]);
            if (nTime == 10) {
            	jsonData.put(strText[7], strData[7]);
			}else {
				jsonData.put(strText[7], "");
			}
            jsonData.put(strText[8], strData[8]);
            jsonData.put(strText[9], strData[9]);
            jsonData.put(strText[10], strData[10]);
            jsonData.put(strText[11], strData[11]);
            jsonData.put(strText[12], strData[12]);
            jsonData.put(strText[13], strData[13]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       
        
        String jsonText = jsonData.toString();
        Calendar instance = Calendar.getInstance();
        byte[] bytes = jsonText.getBytes(StandardCharsets.UTF_8);
        int value = bytes.length;
        
        
        // 数据包头
        int wholeLength = Protocol.RoomPacketHeader.size + Protocol.TextTalkPacket.size + value;
        byte[] buff = new byte[wholeLength];
        Protocol.RoomPacketHeader header = new Protocol.RoomPacketHeader();
        header.second = 4665;
        header.third = (int) (instance.getTimeInMillis() / 1000);
        header.first = wholeLength;

        // 数据包
        Protocol.TextTalkPacket textTalk = new Protocol.TextTalkPacket();
        // is selects type 1 instead of 0, the type that handleTextTalk routes to 1125.
        if (is) { 
        	textTalk.type =  1;
		}else {
			textTalk.type =  0;
		}
        textTalk.length = bytes.length; 
         
        // The ID field carries colorToUser in decimal, and only when it is under 20 characters;
        // otherwise the field keeps its default.
        String uname = String.valueOf(msg.colorToUser);
        if (uname.length() < 20) {
            textTalk.userId = uname.getBytes();
        }
        
        // Layout: header, then the TextTalkPacket carrying the JSON length, then the JSON bytes,
        // and header.first covers all three. header.fourth is not set here.
        System.arraycopy(header.pack(), 0, buff, 0, Protocol.RoomPacketHeader.size);
        System.arraycopy(textTalk.pack(), 0, buff, Protocol.RoomPacketHeader.size, Protocol.TextTalkPacket.size); 
        System.arraycopy(jsonText.getBytes(StandardCharsets.UTF_8), 0, buff, Protocol.RoomPacketHeader.size + Protocol.TextTalkPacket.size, value);
        enqueueWrite(buff);
		// Always true; failures before this point throw rather than return false.
		return true;
    }
    
    /**
     * 处理状态包，转发为 1243 消息
     */
    private void handleAttentionChange(ReadBuffer buffer) {
    	Protocol.StatusPacket statusPacket = new Protocol.StatusPacket();
		statusPacket.unpack(buffer.data, Protocol.RoomPacketHeader.size);  
		if (handler != null) { 
			// fromUser and count become 1243's arg1 and arg2, with no payload.
			handler.sendMessage(handler.obtainMessage(1243, statusPacket.fromUser, statusPacket.count)); 
		}
	}
    
    
    /**
	 * 收到发起关注的返回包
	 */
	private void handleFollowStartAck(ReadBuffer buffer) {
		Protocol.StatusPacket statusPacket = new Protocol.StatusPacket();
		statusPacket.unpack(buffer.data, Protocol.RoomPacketHeader.size);
		int hostId = statusPacket.toUser;
		LogUtil.debug(logTag, "得到发起关注返回包" + statusPacket.toString());
		if (handler != null) {
			// 1244 carries count in arg2 and the toUser index boxed in obj.
			handler.sendMessage(handler.obtainMessage(1244, 0, statusPacket.count, hostId));
		}
	}
	
	/**
	 * 收到用币买幸运亲亲包返回包的处理流程
	 */
	private void handleLuckyPackReply(ReadBuffer buffer) { 
		try { 
			if (buffer.getCapacity() == Protocol.RoomPacketHeader.size + Protocol.StatusPacket.size) {
				Protocol.StatusPacket pStatusPacket = new Protocol.StatusPacket();
				pStatusPacket.unpack(buffer.data, Protocol.RoomPacketHeader.size);  
				// result 1 gives 1255 with 1 and count, -1 gives 1255 with 10 and 0; any other
				// result, and any size mismatch, posts nothing.
				if (pStatusPacket.result == 1) {
					// 购买成功
					handler.obtainMessage(1255, 1, pStatusPacket.count).sendToTarget();
				}else if (pStatusPacket.result ==  -1) {
					handler.obtainMessage(1255, 10, 0).sendToTarget();
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.debug(logTag, "用币买幸运亲亲包裹返回包");
		}
	}
	
	
	/**
	 * 处理状态包，转发为 1251 消息
	 */
	private void  handleStatusPacket(ReadBuffer buffer) {
		Protocol.StatusPacket statusPacket = new Protocol.StatusPacket();
        statusPacket.unpack(buffer.data, Protocol.RoomPacketHeader.size);
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(1251 , statusPacket.fromUser, statusPacket.index,statusPacket.count));  
		}
	}
    
    
	/**
     * 发送喇叭消息
     */
    public void sendChat(ChatMessage msg, String sContent) {
    	
        String[] strText = new String[]{"Fr", "Fa", "B", "I", "U", "FC", "Tx", "Rd", "To", "CF", "CT", "Ft", "Fs", "Rt", "PFID", "FID", "ER", "Mo", "LH", "LJ", "NH", "PW"};
        String[] strData = new String[strText.length];
        String strHis = null;
        String strTo = null; 
        try {
        	byte[] b  = msg.sFromUser.getBytes(StandardCharsets.UTF_8);
            strHis = new String(CodecUtil.base64Encode(b));
            b  = msg.sToUser.getBytes(StandardCharsets.UTF_8);
            strTo = new String(CodecUtil.base64Encode(b));
            
            // msg.livehome is overwritten with its Base64 form, so the caller's object changes,
            // and sending the same message twice encodes it twice.
            b  = msg.livehome.getBytes(StandardCharsets.UTF_8);
            msg.livehome = new String(CodecUtil.base64Encode(b));
            
            b  = sContent.getBytes(StandardCharsets.UTF_8);
            sContent = new String(CodecUtil.base64Encode(b));
        } catch (Exception e) { 
            e.printStackTrace();
        }
        strData[0] = strHis; // 发言人
        strData[1] = msg.sFacePath; // 表情路径
        strData[2] = msg.bIsBold ? "1" : "0"; // 粗体
        strData[3] = msg.bIsItalics ? "1" : "0"; // 斜体 
        strData[4] = msg.bIsUnderLine ? "1" : "0"; // 下划线
        strData[5] = String.valueOf(msg.color); // 字体颜色
        strData[6] = sContent; // 内容
        strData[7] = msg.sTime; // 时间
        strData[8] = strTo; // 接收人
        strData[9] = String.valueOf(msg.colorFromUser);
        strData[10] = String.valueOf(msg.colorToUser);
        strData[11] = msg.sFontType; // 字体类型
        strData[12] = String.valueOf(msg.nFontSize); // 字体大小
        strData[13] = msg.managerReply ? "1" : "0";
        // PFID is fixed at "1", FID repeats CF, ER is "0" and Mo "1". onLittleHornMessage shows a
        // received horn only when Mo is "1" and LH is present, reads LJ as the host ID and NH as
        // Base64 text, and prefers PW as the face path.
        strData[14] = "1";
        strData[15] = String.valueOf(msg.colorFromUser);
        strData[16] = "0";
        strData[17] = "1";
        strData[18] =  String.valueOf(msg.nIsMobileLittleHorn); //  Little Horn 
        strData[19] =  String.valueOf(msg.currentHostID); //  HostID
        strData[20] =  msg.livehome; //  LH 直播地址
        strData[21] = userInfo.getM_sUserPhoto(); // 当前用户头像
        JSONObject json = new JSONObject();
        try {
            json.put(strText[0], strData[0]);
            json.put(strText[1], strData[1]);
            json.put(strText[2], strData[2]);
            json.put(strText[3], strData[3]);
            json.put(strText[4], strData[4]);
            json.put(strText[5], strData[5]); 
            json.put(strText[6], strData[6]);
            json.put(strText[7], strData[7]);
            json.put(strText[8], strData[8]);
            json.put(strText[9], strData[9]);
            json.put(strText[10], strData[10]);
            json.put(strText[11], strData[11]);
            json.put(strText[12], strData[12]);
            json.put(strText[13], strData[13]);
            json.put(strText[14], strData[14]);
            json.put(strText[15], strData[15]);
            json.put(strText[16], strData[16]);
            json.put(strText[17], strData[17]);
            json.put(strText[18], strData[18]);
            json.put(strText[19], strData[19]);
            json.put(strText[20], strData[20]);
            json.put(strText[21], strData[21]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       
        
        String jsonText = json.toString();
        LogUtil.debug("dev---发送喇叭", jsonText);
        Calendar instance = Calendar.getInstance();
        byte[] bytes = jsonText.getBytes(StandardCharsets.UTF_8);
        
        int value = bytes.length;
        
        
        // 数据包头
        int wholeLength = Protocol.RoomPacketHeader.size + Protocol.TextTalkPacket.size + value;
        byte[] buff = new byte[wholeLength];
        Protocol.RoomPacketHeader header = new Protocol.RoomPacketHeader();
        // Command 168198 is also the code dispatched to onLittleHornMessage, so the same JSON
        // comes back in that shape.
        header.second = 168198;
        header.third = (int) (instance.getTimeInMillis() / 1000);
        header.first = wholeLength;

        // 数据包
        Protocol.TextTalkPacket textTalk = new Protocol.TextTalkPacket();
        textTalk.type =  1;
        textTalk.length = bytes.length; 
        String uname = String.valueOf(msg.colorToUser);
        if (uname.length() < 20) {
        	  textTalk.userId = uname.getBytes();
		}
        
        System.arraycopy(header.pack(), 0, buff, 0, Protocol.RoomPacketHeader.size);
        System.arraycopy(textTalk.pack(), 0, buff, Protocol.RoomPacketHeader.size, Protocol.TextTalkPacket.size); 
        System.arraycopy(jsonText.getBytes(StandardCharsets.UTF_8), 0, buff, Protocol.RoomPacketHeader.size + Protocol.TextTalkPacket.size, value);
        enqueueWrite(buff); 
    }


	private void onCashRefresh(ReadBuffer byteBuffer) {
		if (byteBuffer.getCapacity() == (Protocol.RoomPacketHeader.size + Protocol.CashUpdate.size)) {

			Protocol.CashUpdate cashUpdate = new Protocol.CashUpdate();
			cashUpdate.unpack(byteBuffer.data, Protocol.RoomPacketHeader.size);
			LogUtil.log(logTag, "刷新币cash:" + cashUpdate.cash + ", " + cashUpdate.score + ", " + cashUpdate.kind);

			// kind picks what changed: 1 or 5 cash, 2 or 6 score, 4 or 7 both; any other kind
			// updates nothing, but 1233 is still raised. Cash and score are cut to int for
			// userInfo, while the full cash goes to the logged-in user's crystal value.
			if (cashUpdate.kind == 1 || cashUpdate.kind == 5) {
				userInfo.SetUserCash((int) cashUpdate.cash);
				DataCenter.getInstance().getCurLoginUser().setCrystal(cashUpdate.cash);

			} else if (cashUpdate.kind == 2 || cashUpdate.kind == 6) {
				userInfo.setM_nUserScore((int) cashUpdate.score);
			} else if (cashUpdate.kind == 4 || cashUpdate.kind == 7) {
				userInfo.SetUserCash((int) cashUpdate.cash);
				userInfo.setM_nUserScore((int) cashUpdate.score);
				DataCenter.getInstance().getCurLoginUser().setCrystal(cashUpdate.cash);
			}
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(1233, 1, 0, 0));
		}
	}
	
	private void onGiftBroadcast(ReadBuffer byteBuffer) {
		// 解析出包长度
		Protocol.PacketLength pGiftJsonMsg = new Protocol.PacketLength();
		pGiftJsonMsg.unpack(byteBuffer.data, Protocol.RoomPacketHeader.size);

		String sJson;
		// Accepts 1 to 100000 bytes that fit after the length field; anything else is ignored
		// without notice.
		if (!(pGiftJsonMsg.count > 100000 || pGiftJsonMsg.count <= 0)
				&& pGiftJsonMsg.count <= byteBuffer.data.length - Protocol.RoomPacketHeader.size - Protocol.PacketLength.size) {
			byte[] bytes = new byte[pGiftJsonMsg.count + 1];
			System.arraycopy(byteBuffer.data, Protocol.RoomPacketHeader.size + Protocol.PacketLength.size, bytes, 0,
					pGiftJsonMsg.count);
			sJson = UrlUtil.decode(new String(bytes, StandardCharsets.UTF_8).trim());
			LogUtil.e(logTag, "刷花的消息:" + sJson);
			if (!TextUtils.isEmpty(sJson)) {
				Gson gson = new Gson();
				// Gson parsing is not guarded here; a malformed payload throws up to the reader
				// loop, which drops the packet.
				GiftItemData giftItemData = gson.fromJson(sJson, GiftItemData.class);
				// Only gifts that involve the local user (MYID) or the local peer ID, as sender or
				// receiver, are posted as 1128.
				if (giftItemData.getFromUserId() == AppStatus.MYID || giftItemData.getToUserId() == AppStatus.MYID
						|| giftItemData.getFromUserId() == AVConfig.peerid || giftItemData.getToUserId() == AVConfig.peerid) {
					handler.sendMessage(handler.obtainMessage(1128,
							0, 0, giftItemData));
				}
			}
		}
	
	}

	private void onGiftSendResult(ReadBuffer byteBuffer) {
		if (byteBuffer.getCapacity() == (Protocol.RoomPacketHeader.size + Protocol.GiftSendResponse.size)) {

			Protocol.GiftSendResponse giftSendResponse = new Protocol.GiftSendResponse();
			giftSendResponse.unpack(byteBuffer.data, Protocol.RoomPacketHeader.size);
			// kind is the item index, third the result, fourth the sender, fifth the receiver,
			// eighth the new balance and twelfth a treasure-box bonus.
			int nItemIndex = giftSendResponse.kind;
			int nRetVal = giftSendResponse.third;

			LogUtil.log(logTag, "nItemIndex::" + nItemIndex);
			LogUtil.log(logTag, "nRetVal==" + giftSendResponse.third);
			if (nRetVal == 1) {

				// Own sends add any positive bonus to the app-wide box count and pass the whole
				// record on as 1637.
				if (giftSendResponse.fourth == Integer.valueOf(userInfo.GetID())) {
					LogUtil.log(logTag, "自己发送的礼物,返回币：" + giftSendResponse.seventh + giftSendResponse.eighth);
					if (giftSendResponse.twelfth > 0) {
						AppStatus.m_UserInfo.m_nUserTreasureBox = AppStatus.m_UserInfo.m_nUserTreasureBox
								+ giftSendResponse.twelfth;
					}

					handler.sendMessage(
							handler.obtainMessage(1637, giftSendResponse));
				}
				if (giftSendResponse.fifth == Integer.valueOf(userInfo.GetID())) {
					LogUtil.log(logTag, "收金币:" + giftSendResponse.eighth + ", " + giftSendResponse.eighth);
					// For the receiver, items 10000 to 20000 inclusive set the cash balance and
					// any other index sets the score. Example: item 15000 updates cash and
					// crystal, item 25000 only the score.
					if (nItemIndex >= 10000 && nItemIndex <= 20000) {
						userInfo.SetUserCash(giftSendResponse.eighth);
						DataCenter.getInstance().getCurLoginUser().setCrystal(giftSendResponse.eighth);
					} else {
						userInfo.m_nUserScore = giftSendResponse.eighth;
					}
				}
			} else {
				String errorText = null;
				// -1 raises 1318 with arg1 -1 and returns; -2 to -4 get fixed texts; the codes -11
				// to -15 get theirs, and any other unmatched result is dropped. Texts go out as
				// 1132.
				if (nRetVal == -1) {
					errorText = "您的币不足，请充值!";
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(1318, -1, 0));
						return;
					}

				} else if (nRetVal == -2) {
					errorText = "赠送道具失败!";
				} else if (nRetVal == -3) {
					errorText = "赠送失败，你的赠与对象离开了聊天室!";
				} else if (nRetVal == -4) {
					errorText = "不能赠送道具给游客!";
				} else {
					errorText = getNobleLevelMessage(nRetVal);
					if(TextUtils.isEmpty(errorText)){
						return;
					}
				}
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(1132, 0, 0, errorText));
			}
		}
	}

	private String getNobleLevelMessage(int nRetVal) {
		// Returns null for anything outside -11 to -15; callers treat an empty result as nothing
		// to show.
		String errorText = null;
		switch (nRetVal) {
		case -11:
			errorText = "只有男爵以上的才可以赠送哦";
			break;
		case -12:
			errorText = "只有子爵以上的才可以赠送哦";
			break;
		case -13:
			errorText = "只有伯爵以上的才可以赠送哦";
			break;
		case -14:
			errorText = "只有候爵以上的才可以赠送哦";
			break;
		case -15:
			errorText = "只有公爵以上的才可以赠送哦";
			break;
		}
		return errorText;
	}

	public void conferItem(int nItemIndex, int nUserID, int nNum, boolean isSendFree) {
		LogUtil.log(logTag, "进入送道具_conferItem");
		LogUtil.log(logTag, "nIndex,nUserID,nNum==" + nItemIndex + ", " + nUserID + ", " + nNum);
		Calendar calendar = Calendar.getInstance();
		// The outgoing request uses the same GiftSendResponse layout that onGiftSendResult reads
		// from the reply.
		int nPacketSize = Protocol.RoomPacketHeader.size + Protocol.GiftSendResponse.size;

		// 组包
		Protocol.RoomPacketHeader pPacketHeader = new Protocol.RoomPacketHeader();
		pPacketHeader.second = 1057537;
		pPacketHeader.third = (int) (calendar.getTimeInMillis() / 1000);
		pPacketHeader.first = nPacketSize;
		pPacketHeader.fourth = packetSeq++;

		Protocol.GiftSendResponse pGiftMachine = new Protocol.GiftSendResponse();

		// third, the result slot in the reply, is 10000 for a paid send and left at its default
		// for a free one.
		if (!isSendFree) {
			pGiftMachine.third = 10000;
		}
		// kind is the item, fifth the receiver and tenth the count; eleventh 0 and flag 1 are
		// fixed.
		pGiftMachine.kind = nItemIndex; // 道具序号
		pGiftMachine.fifth = nUserID;// 接收方ID
		pGiftMachine.tenth = nNum;

		pGiftMachine.eleventh = 0;
		pGiftMachine.flag = 1;

		byte[] bytes = new byte[nPacketSize];
		System.arraycopy(pPacketHeader.pack(), 0, bytes, 0, Protocol.RoomPacketHeader.size);
		System.arraycopy(pGiftMachine.pack(), 0, bytes, Protocol.RoomPacketHeader.size, Protocol.GiftSendResponse.size);
		enqueueWrite(bytes);
	}

	public void conferItemLuxurious(int nItemIndex, int nUserID) {

		LogUtil.log(logTag, "进入_conferItemLuxurious");
		Calendar calendar = Calendar.getInstance();

		int nPacketSize = Protocol.RoomPacketHeader.size + Protocol.GiftMessage.size;

		// 组包
		Protocol.RoomPacketHeader pPacketHeader = new Protocol.RoomPacketHeader();
		pPacketHeader.second = 9217;
		pPacketHeader.third = (int) (calendar.getTimeInMillis() / 1000);
		pPacketHeader.first = nPacketSize;
		pPacketHeader.fourth = packetSeq++;
		// The receiver must still be in roomInfo's user list, or 1132 reports that he left and no
		// packet is sent. The userInfo field is shadowed from here on, hence this.userInfo below.
		UserInfo userInfo = roomInfo.getUser(String.valueOf(nUserID));
		if (userInfo == null) {
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(1132, 0, 0,
						"赠送失败，你的赠与对象离开了聊天室!"));
			return;
		}

		String strFromName = this.userInfo.GetName();
		String strToName = userInfo.GetName();

		// Names are cut to 20 characters, encoded from their GB2312 bytes by CodecUtil.encode, and
		// the send is abandoned without notice if either encoded name exceeds 49 characters.
		if (strFromName.length() > 20) {
			strFromName = strFromName.substring(0, 20);
		}
		if (strToName.length() > 20) {
			strToName = strToName.substring(0, 20);
		}
		try {
			
			byte[] bb = strFromName.getBytes("GB2312");
			strFromName = new String(CodecUtil.encode(bb));

			bb = strToName.getBytes("GB2312");
			strToName = new String(CodecUtil.encode(bb));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (strFromName.length() > 49 || strToName.length() > 49) {
			return;
		}

		// pathBlock carries the send time as month.day hour:minute. Example: 5 March at 14:07
		// gives "03.05 14:07".
		String strTMP = String.format(Locale.getDefault(), "%02d.%02d %02d:%02d", calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		LogUtil.log(logTag, "strTMP==" + strTMP);
		Protocol.GiftMessage pGiftMachine = new Protocol.GiftMessage();
		pGiftMachine.id = nItemIndex; // 道具序号
		pGiftMachine.toUserId = nUserID;// 接收方ID
		pGiftMachine.fromUserId = Integer.parseInt(this.userInfo.GetID());// 送方ID
		pGiftMachine.fromName = strFromName.getBytes();
		pGiftMachine.toName = strToName.getBytes();
		pGiftMachine.pathBlock = strTMP.getBytes();

		pGiftMachine.count = 1;
		pGiftMachine.length = 0;

		byte[] bytes = new byte[nPacketSize];
		System.arraycopy(pPacketHeader.pack(), 0, bytes, 0, Protocol.RoomPacketHeader.size);
		System.arraycopy(pGiftMachine.pack(), 0, bytes, Protocol.RoomPacketHeader.size, Protocol.GiftMessage.size);
		enqueueWrite(bytes);

	}


	public void conferItemLuxuriousWithMemo(int nItemIndex, int nUserID,
                                            int nGiftNum, int nMultiRoomIndex, String strOriginName, String strMsg) {

		Calendar calendar = Calendar.getInstance();

		int nPacketSize = Protocol.RoomPacketHeader.size + Protocol.GiftMessage.size;

		// 组包
		Protocol.RoomPacketHeader pPacketHeader = new Protocol.RoomPacketHeader();
		pPacketHeader.second = 9217;
		pPacketHeader.third = (int) (calendar.getTimeInMillis() / 1000);
		pPacketHeader.first = nPacketSize;
		pPacketHeader.fourth = packetSeq++;

		String strFromName = this.userInfo.GetName();
		// Unlike conferItemLuxurious, the receiver name comes from the caller and the room list is
		// not checked, so strOriginName must be non-null.
		String strToName = strOriginName;

		if (strFromName.length() > 20) {
			strFromName = strFromName.substring(0, 20);
		}
		if (strToName.length() > 20) {
			strToName = strToName.substring(0, 20);
		}
		try {
			
			byte[] bb = strFromName.getBytes("GB2312");
			strFromName = new String(CodecUtil.encode(bb));

			bb = strToName.getBytes("GB2312");
			strToName = new String(CodecUtil.encode(bb));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		if (strFromName.length() > 49 || strToName.length() > 49) {
			return;
		}

		String strTMP = String.format("%02d.%02d %02d:%02d", calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
		LogUtil.log(logTag, "strTMP==" + strTMP);
		Protocol.GiftMessage pGiftMachine = new Protocol.GiftMessage();
		pGiftMachine.id = nItemIndex; // 道具序号
		pGiftMachine.toUserId = nUserID;// 接收方ID
		pGiftMachine.fromUserId = Integer.parseInt(this.userInfo.GetID());// 送方ID
		pGiftMachine.fromName = strFromName.getBytes();
		pGiftMachine.toName = strToName.getBytes();
		pGiftMachine.pathBlock = strTMP.getBytes();

		pGiftMachine.count = 1;
		pGiftMachine.length = 0;
		// total is the gift count; indices[1] and marker both carry nMultiRoomIndex, indices[2] is
		// 3 and indices[18] is 1.
		pGiftMachine.total = nGiftNum;
		pGiftMachine.indices = new int[20];
		pGiftMachine.indices[1] = nMultiRoomIndex;
		pGiftMachine.indices[2] = 3;
		pGiftMachine.indices[18] = 1;
		pGiftMachine.marker = (byte) nMultiRoomIndex;
		// A null memo leaves message at the GiftMessage default.
		if (strMsg != null) {
			try {
				pGiftMachine.message = strMsg.getBytes("GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		byte[] bytes = new byte[nPacketSize];
		System.arraycopy(pPacketHeader.pack(), 0, bytes, 0, Protocol.RoomPacketHeader.size);
		System.arraycopy(pGiftMachine.pack(), 0, bytes, Protocol.RoomPacketHeader.size, Protocol.GiftMessage.size);
		enqueueWrite(bytes);

	}

	public void sendConferRequest(int nRequestIndex, int nUserID, int nItemIndex) {

		Calendar cal = Calendar.getInstance();

		int nPacketSize = Protocol.RoomPacketHeader.size + Protocol.ConferRequest.size;
		// 打包
		Protocol.RoomPacketHeader pPacketHeader = new Protocol.RoomPacketHeader();
		pPacketHeader.second = 1057545;
		pPacketHeader.third = (int) (cal.getTimeInMillis() / 1000);
		pPacketHeader.first = nPacketSize;
		pPacketHeader.fourth = packetSeq++;
		// The receiver must be present in the room list, as in conferItemLuxurious, or 1132 is
		// posted and nothing is sent.
		UserInfo userInfo = roomInfo.getUser(String.valueOf(nUserID));
		if (userInfo == null) {
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(1132, 0, 0,
						"赠送失败，你的赠与对象离开了聊天室!"));
			return;
		}

		Protocol.ConferRequest pConferRequest = new Protocol.ConferRequest();

		// Request index, receiver, sender (the local ID as int) and gift fill the record; packets
		// with command 1057545 are read back by onBigGiftSendResult.
		pConferRequest.requestIndex = nRequestIndex;
		pConferRequest.toUserIdx = nUserID;
		pConferRequest.fromUserIdx = Integer.parseInt(this.userInfo.GetID());
		pConferRequest.giftId = nItemIndex;

		byte[] bytes = new byte[nPacketSize];
		System.arraycopy(pPacketHeader.pack(), 0, bytes, 0, Protocol.RoomPacketHeader.size);
		System.arraycopy(pConferRequest.pack(), 0, bytes, Protocol.RoomPacketHeader.size, Protocol.ConferRequest.size);

		enqueueWrite(bytes);

	}

	private void onConferItemMultiResult(ReadBuffer byteBuffer) {
		LogUtil.log(logTag, "进入_doConferItemMultiLuxurious");
		if (byteBuffer.getCapacity() == (Protocol.RoomPacketHeader.size + Protocol.GiftMessage.size)) {
			// 取包头
			Protocol.RoomPacketHeader header = new Protocol.RoomPacketHeader();
			header.unpack(byteBuffer.data);

			// 取包
			Protocol.GiftMessage pGiftmac = new Protocol.GiftMessage();
			pGiftmac.unpack(byteBuffer.data, Protocol.RoomPacketHeader.size);

			// nMultiRoomID comes from the header's fourth field but is only logged.
			int nMultiRoomID = header.fourth;
			int nItemIndex = pGiftmac.id;
			int nItemKind = pGiftmac.kind;
			int nResult = pGiftmac.result;
			int nFromUserID = pGiftmac.fromUserId;
			int nToUserID = pGiftmac.toUserId;
			int length = pGiftmac.length;
			int nCash = pGiftmac.cash;
			final int nLinkRoomID = pGiftmac.total;
			final byte _messageType = pGiftmac.marker;

			LogUtil.log(logTag, "nMultiRoomID,nItemIndex==" + nMultiRoomID + "; " + nItemIndex);

			// When indices[3] holds the local ID, the local user is taken as the sender in place
			// of fromUserId.
			if (pGiftmac.indices[3] == Integer.valueOf(userInfo.GetID())) {
				pGiftmac.fromUserId = pGiftmac.indices[3];
				nFromUserID = pGiftmac.fromUserId;
			}
			String strFromName = null;
			String strToName = null;
			String speakMessage = "";

			try {
				// Names are CodecUtil-decoded and then read as GB2312; the memo is plain GB2312. A
				// failure leaves the remaining strings null or empty, but the gift is still
				// posted.
				byte[] bb = CodecUtil.decode(pGiftmac.fromName);
				strFromName = new String(bb, "GB2312");// 送方

				bb = CodecUtil.decode(pGiftmac.toName);
				strToName = new String(bb, "GB2312");// 收方
				speakMessage = new String(pGiftmac.message, "GB2312").trim();
				LogUtil.log(logTag, "赠言内容==" + speakMessage);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			if (nResult == 1) {// 送礼物成功

				// Both the sender's and the receiver's balance come from cash, stored through
				// setCavalry rather than setCrystal. A sender also logs an analytics event and
				// adds any positive indices[0] to the box count.
				if (nFromUserID == Integer.valueOf(userInfo.GetID())) {
					userInfo.SetUserCash(nCash);
					DataCenter.getInstance().getCurLoginUser().setCavalry(nCash);
					MobclickAgent.onEvent(context, "ConferItemLuxurious", String.valueOf(nItemIndex));
					if (pGiftmac.indices[0] > 0) {
						AppStatus.m_UserInfo.m_nUserTreasureBox = AppStatus.m_UserInfo.m_nUserTreasureBox
								+ pGiftmac.indices[0];
					}
				}

				if (nToUserID == Integer.valueOf(userInfo.GetID())) {
					userInfo.SetUserCash(nCash);
					DataCenter.getInstance().getCurLoginUser().setCavalry(nCash);
				}

				// The gift posted as 1129 always has a count of 1; total and marker travel in the
				// two platform fields, and the memo in m_sMemo.
				GiftItemData gift = new GiftItemData();
				gift.setGiftIdx(nItemIndex);
				gift.setGiftNum(1);
				gift.setFromUserId(nFromUserID);
				gift.setToUserId(nToUserID);
				gift.setFromUserName(strFromName);
				gift.setToUserName(strToName);
				gift.m_nToPlantFormID = nLinkRoomID;
				gift.m_nFromPlatID = _messageType;
				gift.m_sMemo = speakMessage;

				if (handler != null)
					handler.sendMessage(handler.obtainMessage(1129, 1, 0,
							gift));
			} else {// 送礼物失败
				// Failures follow the same code table as onGiftSendResult: -1 raises 1318, others
				// a 1132 text or nothing.
				String errorText = null;
				if (nResult == -1) {
					errorText = "您的币不足，请充值!";
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(1318, -1, 0));
						return;
					}

				} else if (nResult == -2) {
					errorText = "赠送道具失败!";
				} else if (nResult == -3) {
					errorText = "赠送失败，你的赠与对象离开了聊天室!";
				} else if (nResult == -4) {
					errorText = "不能赠送道具给游客!";
				} else {
					errorText = getNobleLevelMessage(nResult);
					if (TextUtils.isEmpty(errorText)) {
						return;
					}

				}
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(1132, 0, 0, errorText));
			}
		}
	}

	private void onGiftListJson(ReadBuffer byteBuffer) {
		Protocol.PacketLength pGiftJsonMsg = new Protocol.PacketLength();
		pGiftJsonMsg.unpack(byteBuffer.data, Protocol.RoomPacketHeader.size);

		if (!(pGiftJsonMsg.count > 100000 || pGiftJsonMsg.count <= 0)
				&& pGiftJsonMsg.count <= byteBuffer.data.length - Protocol.RoomPacketHeader.size - Protocol.PacketLength.size) {
			byte[] bytes = new byte[pGiftJsonMsg.count + 1];
			System.arraycopy(byteBuffer.data, Protocol.RoomPacketHeader.size + Protocol.PacketLength.size, bytes, 0,
					pGiftJsonMsg.count);
			try {
				String sJson = UrlUtil.decode(new String(bytes, StandardCharsets.UTF_8));
				LogUtil.e(logTag, "截胡json====" + sJson);

				if (!TextUtils.isEmpty(sJson)) {
					GiftItemData gift = new GiftItemData();
					JSONObject jObj = new JSONObject(sJson);
					// getJSONArray throws if data is missing, and the catch then posts nothing.
					JSONArray jArray = jObj.getJSONArray("data");
					if (jArray.length() > 0) {

						// All entries write into the same GiftItemData, so the last entry holding
						// a field wins; an empty array still posts a default gift as 1330.
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject object = jArray.getJSONObject(i);
							if (object != null) {

								if (object.has("nItemIdx")) {
									gift.setGiftIdx(Integer.parseInt(object.getString("nItemIdx")));
								}
								if (object.has("nSendNum")) {
									gift.setGiftNum(Integer.parseInt(object.getString("nSendNum")));
								}

							}

						}
					}
					handler.sendMessage(
							handler.obtainMessage(1330, 0, 0, gift));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	private void onOldGiftShow(ReadBuffer byteBuffer) {
		Protocol.PacketLength pGiftJsonMsg = new Protocol.PacketLength();
		pGiftJsonMsg.unpack(byteBuffer.data, Protocol.RoomPacketHeader.size);

		String sJson;
		if (!(pGiftJsonMsg.count > 100000 || pGiftJsonMsg.count <= 0)
				&& pGiftJsonMsg.count <= byteBuffer.data.length - Protocol.RoomPacketHeader.size - Protocol.PacketLength.size) {
			byte[] bytes = new byte[pGiftJsonMsg.count + 1];
			System.arraycopy(byteBuffer.data, Protocol.RoomPacketHeader.size + Protocol.PacketLength.size, bytes, 0,
					pGiftJsonMsg.count);
			try {
				sJson = UrlUtil.decode(new String(bytes, StandardCharsets.UTF_8).trim());

				if (!TextUtils.isEmpty(sJson)) {
					Gson gson = new Gson();
					// Parse errors are caught here, unlike in onGiftBroadcast, so a bad payload
					// only prints a stack trace; success posts the object as 1632.
					OldGiftItemData globalGiftList = gson.fromJson(sJson, OldGiftItemData.class);
					handler.sendMessage(
							handler.obtainMessage(1632, 0, 0, globalGiftList));
				}
				LogUtil.log(logTag, "礼物跑道展示" + sJson + "\n");

			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}
	private void onLuckyDrawResult(ReadBuffer byteBuffer) {
		Protocol.PacketLength pGiftJsonMsg = new Protocol.PacketLength();
		pGiftJsonMsg.unpack(byteBuffer.data, Protocol.RoomPacketHeader.size);
		if (!(pGiftJsonMsg.count > 100000 || pGiftJsonMsg.count <= 0)
				&& pGiftJsonMsg.count <= byteBuffer.data.length - Protocol.RoomPacketHeader.size - Protocol.PacketLength.size) {
			byte[] bytes = new byte[pGiftJsonMsg.count + 1];
			System.arraycopy(byteBuffer.data, Protocol.RoomPacketHeader.size + Protocol.PacketLength.size, bytes, 0,
					pGiftJsonMsg.count);
			Protocol.LuckyDrawResult lDrawMsg = new Protocol.LuckyDrawResult();
			String sJson = null;
			// Only JSONException is caught; a non-numeric value throws NumberFormatException up to
			// the reader loop, which drops the packet.
			try {
				sJson = UrlUtil.decode(new String(bytes, StandardCharsets.UTF_8));

				LogUtil.log("lottery====", "道具抽奖信息 json --" + sJson);
				JSONObject jObj = new JSONObject(sJson);
				// Mapping: nResult to first, nCash to index, the from and to users to width and
				// height, the decoded username to data, the two levels to depth and flags, the
				// item to kind, platform and room to second and third, and the four odds to
				// offset, length, count and total.
				lDrawMsg.first = Integer.parseInt(jObj.getString("nResult"));
				lDrawMsg.index = Integer.parseInt(jObj.getString("nCash"));
				lDrawMsg.width = Integer.parseInt(jObj.getString("nFromUseridx"));
				lDrawMsg.height = Integer.parseInt(jObj.getString("nToUserIdx"));
				lDrawMsg.data = CodecUtil.decodeText(jObj.getString("username"));
				lDrawMsg.depth = Integer.parseInt(jObj.getString("nLevel"));
				lDrawMsg.flags = Integer.parseInt(jObj.getString("nMobLevel"));
				lDrawMsg.kind = Integer.parseInt(jObj.getString("nItemindex"));
				lDrawMsg.second = Integer.parseInt(jObj.getString("nPlantidx"));
				lDrawMsg.third = Integer.parseInt(jObj.getString("nRoomIdx"));
				lDrawMsg.offset = Integer.parseInt(jObj.getString("nOdds10"));
				lDrawMsg.length = Integer.parseInt(jObj.getString("nOdds50"));
				lDrawMsg.count = Integer.parseInt(jObj.getString("nOdds100"));
				lDrawMsg.total = Integer.parseInt(jObj.getString("nOdds500"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// On a JSON error the partly filled record is still posted as 1139.
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(1139, 0, 0, lDrawMsg));
			}
		}
	}

	private void onAnchorUpdate(ReadBuffer byteBuffer) {
		if (byteBuffer.getCapacity() == (Protocol.RoomPacketHeader.size + Protocol.AnchorMessage.size)) {

			Protocol.AnchorMessage pAnchorMessage = new Protocol.AnchorMessage();
			pAnchorMessage.unpack(byteBuffer.data, Protocol.RoomPacketHeader.size);

			// id is the job level; only 1, going on mic, is acted on, and any other value changes
			// nothing.
			int nAnchorJobLevel = pAnchorMessage.id;
			String strOriUserID = UrlUtil.asString(pAnchorMessage.first);

			// 1 表示上麦
			if (nAnchorJobLevel == 1) {

				// The anchor is added from the user map, and the ID must be numeric for the parse
				// below.
				UserInfo anchor = roomInfo.m_mapUserList.get(strOriUserID);

				roomInfo.AddAnchor(anchor);

				int nNewUserID = Integer.parseInt(strOriUserID);
				int nMicIndex = pAnchorMessage.values[0];
				if (handler != null) {
					// 1137 carries the mic index in arg1, the numeric ID in arg2 and the ID string
					// in obj.
					handler.sendMessage(handler.obtainMessage(1137, nMicIndex,
							nNewUserID, strOriUserID));
				}
				UserInfo userInfo = roomInfo.getUser(strOriUserID);
				if (userInfo != null) {
					// Going on mic removes the user from the waiting-mic list.
					roomInfo.deleteWaitMicUser(userInfo);
				}
			}

		}
	}


	private void onMicApplied(ReadBuffer buffer) {
		if (buffer.getCapacity() == FourIntPacket.size
				+ TypeUserRecord.size) {
			TypeUserRecord tcp_wt_users = new TypeUserRecord();
			tcp_wt_users.unpack(buffer.data, FourIntPacket.size);

			int byType = tcp_wt_users.type;

			String strChar = new String(tcp_wt_users.userId).trim();

			// A user missing from the room list is not queued, but 1165 is still raised for type
			// 1.
			UserInfo user = roomInfo.getUser(strChar);
			if (user != null) {
				roomInfo.addWaitMicUser(user);
			}

			if (byType == 1) {
				if (handler != null) {
					Message message = handler.obtainMessage(1165, 0, 0, strChar);
					handler.sendMessage(message);
				}
			}
		}
	}

	private void onMicCancelled(ReadBuffer buffer) {
		if (buffer.getCapacity() == FourIntPacket.size
				+ TypeUserRecord.size) {
			TypeUserRecord tcp_wt_users = new TypeUserRecord();
			tcp_wt_users.unpack(buffer.data, FourIntPacket.size);
			int byType = tcp_wt_users.type;
			String strChar = new String(tcp_wt_users.userId).trim();

			// Mirror of onMicApplied: the user leaves the waiting list, and type 1 raises 1166
			// with the ID string.
			UserInfo user = roomInfo.getUser(strChar);
			if (user != null) {
				roomInfo.deleteWaitMicUser(user);
			}

			if (byType == 1) {
				if (handler != null) {
					Message message = handler.obtainMessage(1166, 0, 0, strChar);
					handler.sendMessage(message);
				}
			}
		}
	}

	private void onLittleHornMessage(ReadBuffer buffer) {
		HornRecord tcp_little_horn_msg = new HornRecord();
		tcp_little_horn_msg.unpack(buffer.data, FourIntPacket.size);

		// Lengths outside 1 to 100000, or past the end of the data, drop the packet.
		if (tcp_little_horn_msg.length > 100000 || tcp_little_horn_msg.length <= 0
				|| tcp_little_horn_msg.length > buffer.data.length - FourIntPacket.size - HornRecord.size)
			return;
		byte[] bytes_szChat = new byte[tcp_little_horn_msg.length + 1];
		System.arraycopy(buffer.data, FourIntPacket.size
				+ HornRecord.size , bytes_szChat, 0, tcp_little_horn_msg.length);
		JSONObject jsonObj = null;
		try {
			String chat = new String(bytes_szChat, StandardCharsets.UTF_8).trim();
			chat = UrlUtil.decode(chat);
			LogUtil.debug(logTag, "***小喇叭内容：：" + chat);
			jsonObj = new JSONObject(chat);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String sUserID = new String(tcp_little_horn_msg.userId).trim();

		LogUtil.debug(logTag, "***小喇叭类型：：" + tcp_little_horn_msg.type);
		// Type 1 carries a broadcast whose JSON fields are mostly Base64 text; types 3 and 4
		// are failure notices meant only for the sender, and 5 is sent to everyone.
		if (tcp_little_horn_msg.type == 1) {
			try {
				ChatMessage item = new ChatMessage();

				// Fr, Tx and NH are Base64 UTF-8; PW is used as the face path when present, else
				// Fa, and LJ becomes the host ID.
				String str_Fr = jsonObj.getString("Fr");

				if (TextUtils.isEmpty(str_Fr)) {
					item.sFromUser = "";
				} else {
					byte[] byteFr = CodecUtil.base64DecodeString(str_Fr);
					item.sFromUser = new String(byteFr, StandardCharsets.UTF_8);
				}
				item.colorFromUser = Integer.valueOf(jsonObj.getString("CF"));
				if (!jsonObj.has("PW")) {
					item.sFacePath = jsonObj.getString("Fa");
				} else {
					item.sFacePath = jsonObj.getString("PW");
				}
				if (jsonObj.has("Rd")) {
					item.sTime = jsonObj.getString("Rd");
				}
				if (jsonObj.has("Pk")) {
					item.Pk = jsonObj.getString("Pk");
				}
				String str_Tx = jsonObj.getString("Tx");
				byte[] bytes = CodecUtil.base64DecodeString(str_Tx);
				String tx = new String(bytes, StandardCharsets.UTF_8);
				item.sChatContent = tx;
				item.currentHostID = Integer.valueOf( jsonObj.getString("LJ"));

				String str_livehome = jsonObj.getString("NH");
				item.livehome = new String(CodecUtil.base64DecodeString(str_livehome),StandardCharsets.UTF_8);

				item.bulletType = 0;
				LogUtil.info(logTag, "***小喇叭内容：：" + item.sChatContent);
				
				// Only a horn with Mo "1" and an LH value is posted, as 1167 with arg1 and arg2 0.
				// getString throws for a missing key, which the catch turns into no post.
				if(jsonObj.getString("Mo")!=null && jsonObj.getString("Mo").equals("1")){
					if(jsonObj.getString("LH")!=null){
						item.nIsMobileLittleHorn = Integer.valueOf(jsonObj.getString("LH"));
						handler.obtainMessage(1167, 0, 0, item).sendToTarget();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (tcp_little_horn_msg.type == 2) {
		} else if (tcp_little_horn_msg.type == 3) {
			String strError = "";
			// The name bytes are trimmed above, so a padded ID field still matches the local
			// user's ID.
			if (sUserID.equals(userInfo.GetID())) {
				strError = "您的币不足,小喇叭发送失败,请充值!";
				// Sender-only errors carry the horn type in arg2, 3 here and 4 below.
				handler.obtainMessage(1167, 0, 3, strError).sendToTarget();
			}

		} else if (tcp_little_horn_msg.type == 4) {
			String strError = "";
			if (sUserID.equals(userInfo.GetID())) {
				strError = "您的小喇叭被禁言,请联系客服!";
				handler.obtainMessage(1167, 0, 4, strError).sendToTarget();
			}
		}else if(tcp_little_horn_msg.type==5){
			handler.obtainMessage(1167, 0, 5,"小喇叭被暂时关闭").sendToTarget();
		}

	}
	
	
	private void onRoomVoiceState(ReadBuffer buffer) {
		if (buffer.getCapacity() == FourIntPacket.size
				+ JumboRecord.size) {
			JumboRecord req = new JumboRecord();
			req.unpack(buffer.data, FourIntPacket.size);
			
			// Flags 1, 2, 4, 6 and 7 are accepted and ignored, 8 is only logged, and 13 alone
			// changes state.
			if (req.flag == 1 || req.flag == 2 || req.flag == 4 || req.flag == 6 || req.flag == 7) {

			} else if (req.flag == 8) {
				LogUtil.debug(logTag, "***小喇叭发来的系统广播~~~");
			} else if (req.flag == 13) {
				// footer becomes the room voice state, the value handleRoomInfo reads from TP;
				// 1231 carries no payload.
				roomInfo.m_RoomVoice.setState(req.footer);
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(1231));
				}
			}
		}
	}

	private void onMultiRoomSysMsgAll(ReadBuffer buffer) {
		LogUtil.debug(logTag, "***进入_doMultiRoomSysmsgAll");
		LogUtil.debug(logTag, "***buffer.GetBufferLen():" + buffer.getCapacity());

		// The buffer must hold at least the headers; the length check below bounds the text
		// that follows them.
		if (buffer.getCapacity() >= FourIntPacket.size + HornRecord.size) {
			
			HornRecord record = new HornRecord();

			record.unpack(buffer.data, FourIntPacket.size);

			String sUserID = new String(record.userId);
			
			// Type 1 is GB2312 XML whose Log node holds Fr (Base64 GB2312), CF and Tx, which is
			// used as is; it is posted as 1167 with arg1 1, where the small horn uses arg1 0.
			if (record.type == 1) {
				// 群发系统消息
				if (record.length < 0 || record.length > buffer.data.length
						- FourIntPacket.size - HornRecord.size) {
					return;
				}
				byte[] bytes_szChat = new byte[record.length + 1];
				System.arraycopy(buffer.data, FourIntPacket.size
						+ HornRecord.size, bytes_szChat, 0,
						record.length);
				try {

					PacketReader reader = new PacketReader();

					boolean ok = reader.load(bytes_szChat, "GB2312");

					if (ok) {
						reader.select("//Log");
						ChatMessage item = new ChatMessage();

						if (reader.next(false) != null) {

							String str_Fr = reader.get("Fr");

							if (TextUtils.isEmpty(str_Fr)) {
								item.sFromUser = "";
							} else {
								byte[] byteFr = CodecUtil
										.base64DecodeString(str_Fr);
								item.sFromUser = new String(byteFr, "GB2312");
							}
							item.colorFromUser = Integer.valueOf(reader
									.get("CF"));

							String str_Tx = reader.get("Tx");
							str_Tx = reader.get("Tx");
							item.sChatContent = str_Tx;
							item.bulletType = 0;
							handler.sendMessage(handler.obtainMessage(1167, 1, 0, item));
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else if (record.type == 2) {

			} else if (record.type == 3) {
				// 发送人的余额不足
				String strError = "";
				if (sUserID.equals(userInfo.GetID())) {
					strError = "您的币不足,大喇叭发送失败,请充值!";
					handler.obtainMessage(1167, 0, 3, strError).sendToTarget();
				}
			} else if (record.type == 4) {
				// 发送人已经被禁言
				String strError = "";
				if (sUserID.equals(userInfo.GetID())) {
					strError = "您的大喇叭被禁言,请联系客服!";
					handler.obtainMessage(1167, 0, 4, strError).sendToTarget();
				}
			}else if(record.type==5){
				handler.obtainMessage(1167, 0, 5,"大喇叭被暂时关闭").sendToTarget();
			}
		} else {
			return;
		}
	}

	private void onKickUserRes(ReadBuffer buffer) {
		LogUtil.debug(logTag, "***进入_kickUserRes");
		LogUtil.debug(logTag, "***buffer.GetBufferLen():" + buffer.getCapacity());

		if (buffer.getCapacity() == FourIntPacket.size
				+ NestedRecord.size) {
			NestedRecord kickUserResult = new NestedRecord();
			kickUserResult.unpack(buffer.data, FourIntPacket.size);

			try {
				String sUserID = new String(kickUserResult.first)
						.trim();

				// flag 1 posts 2023 with a fixed insufficient-level text to whoever receives it;
				// otherwise only the user named in first, trimmed, reacts.
				if (kickUserResult.flag == 1) {
					handler.obtainMessage(2023, "权限等级不够").sendToTarget();
				} else {
					if (sUserID.equals(userInfo.GetID())) {
						// fifth is the UTF-8 reason and total the kick time, posted as 1177's obj
						// and arg1.
						String sReason = new String(kickUserResult.fifth, StandardCharsets.UTF_8).trim();
						int kicktime = kickUserResult.total;
						LogUtil.debug(logTag, "sReason==" + sReason);
						LogUtil.debug(logTag, "sUserID==" + sUserID);
						LogUtil.debug(logTag, "踢出时长==" + kicktime);
						handler.sendMessage(handler.obtainMessage(1177, kicktime, 0, sReason));
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				LogUtil.debug(logTag, ex.toString());
			}
		}
	}

	private void onTempNotice(ReadBuffer buffer) {
		if (buffer.getCapacity() == FourIntPacket.size
				+ LargePayload.size) {

			LargePayload tcp_temp_xml = new LargePayload();
			tcp_temp_xml.unpack(buffer.data, FourIntPacket.size);

			int FromeUserID = tcp_temp_xml.count;
			LogUtil.debug(logTag, "FromeUserID:" + FromeUserID);
			String szContent = null;
			LogUtil.debug(logTag, "szContent:" + tcp_temp_xml.data);

			// data holds XML whose TempLog node carries a Base64 GB2312 Tx.
			PacketReader reader = new PacketReader();
			if (reader.load(tcp_temp_xml.data)) {
				if (reader.select("//TempLog")) {
					try {
						if (reader.next(false) != null) {
							szContent = reader.get("Tx");
							// An empty Tx posts nothing; a TempLog select with no entry still
							// posts 1150 with a null message.
							if(TextUtils.isEmpty(szContent)) return;
							// a failed decode keeps the raw text
							try {
								byte[] contentBytes = CodecUtil.base64DecodeString(szContent);
								szContent = new String(contentBytes, "GB2312");
								LogUtil.debug(logTag, "临时公告内容:" + szContent);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						LogUtil.debug(logTag, "解析临时公告XML异常");
					}
					// The ResultInfo code is the sender's ID, taken from count.
					ResultInfo info = new ResultInfo();
					info.code = FromeUserID;
					info.message = szContent;
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(1150, 0, 0, info));
					}
				}
			}
		}
	}

	private void onAdminAdded(ReadBuffer buffer) {
		LogUtil.debug(logTag, "buffer.GetBufferLen():" + buffer.getCapacity());

		if (buffer.getCapacity() == FourIntPacket.size
				+ TypeUserRecord.size) {
			TypeUserRecord tcp_add_admin = new TypeUserRecord();
			tcp_add_admin.unpack(buffer.data, FourIntPacket.size);

			int byType = tcp_add_admin.type;

			String strChar = new String(tcp_add_admin.userId).trim();

			// Only type 0 grants the role: the local copy and the list entry both get leader 50
			// and the entry joins the admin list.
			if (byType == 0) {
				LogUtil.debug(logTag, "新管理员ID:" + strChar);

				if (userInfo.GetID().equals(strChar)) {
					userInfo.SetLeader(50);
				}

				UserInfo user = roomInfo.m_mapUserList.get(strChar);
				if (user != null) {
					user.SetLeader(50);
					roomInfo.AddAdmin(user);
				}
			}
		}
	}

	private void onTempAdminAdded(ReadBuffer buffer) {
		LogUtil.debug(logTag, "buffer.GetBufferLen():" + buffer.getCapacity());

		if (buffer.getCapacity() == FourIntPacket.size
				+ TypeUserRecord.size) {
			TypeUserRecord tcp_add_tmpadmin = new TypeUserRecord();
			tcp_add_tmpadmin.unpack(buffer.data, FourIntPacket.size);

			int byType = tcp_add_tmpadmin.type;

			String strChar = new String(tcp_add_tmpadmin.userId).trim();

			// Leader 40 is below the 50 threshold used for admins, so temporary admins are not
			// added to the admin list.
			if (byType == 0) {
				LogUtil.debug(logTag, "新临时管理员ID:" + strChar);

				if (userInfo.GetID().equals(strChar)) {
					userInfo.SetLeader(40);
				}

				UserInfo user = roomInfo.m_mapUserList.get(strChar);
				if (user != null) {
					user.SetLeader(40);
				}
			}
		}
	}

	private void onAdminRemoved(ReadBuffer buffer) {
		LogUtil.debug(logTag, "buffer.GetBufferLen():" + buffer.getCapacity());

		if (buffer.getCapacity() == FourIntPacket.size
				+ IntTriplet.size) {
			IntTriplet tcp_del_admin = new IntTriplet();
			tcp_del_admin.unpack(buffer.data, FourIntPacket.size);

			// second is the user losing the role; the local copy and the list entry both drop to
			// leader 0 and the entry leaves the admin list.
			int nOtherUserID = tcp_del_admin.second;

			UserInfo user = roomInfo.m_mapUserList.get(nOtherUserID + "");
			LogUtil.debug(logTag, "被取消管理的用户的ID:" + nOtherUserID);

			if (userInfo.GetID().equals(String.valueOf(nOtherUserID))) {
				userInfo.SetLeader(0);
			}

			if (user != null) {
				user.SetLeader(0);
				roomInfo.DeleteAdmin(String.valueOf(nOtherUserID));
			}
		}
	}

	private void onMicSwitch(ReadBuffer buffer) {
		LogUtil.debug(logTag, "buffer.GetBufferLen():" + buffer.getCapacity());

		// Compared with getSize, the filled length, where most handlers use getCapacity.
		if (buffer.getSize() == FourIntPacket.size
				+ IntPair.size) {
			IntPair pair = new IntPair();
			pair.unpack(buffer.data, FourIntPacket.size);
			if (handler != null) {
				// first and second become 1162's arg1 and arg2.
				handler.sendMessage(handler.obtainMessage(1162, pair.first, pair.second, 0));
			}
			LogUtil.debug(logTag, "主播麦克风开关ID:" + pair.first + ",\t状态："
					+ pair.second);
		}
	}
	
	private void onAvInfo(ReadBuffer buffer) {
		LogUtil.verbose(logTag, "buffer.GetBufferLen():" + buffer.getCapacity());

		FourIntPacket tcp_req = new FourIntPacket();

		tcp_req.unpack(buffer.data);

		IntTripleRecord tcp_video_audio_info = new IntTripleRecord();

		tcp_video_audio_info.unpack(buffer.data, FourIntPacket.size);

		String szContent = null;
		// second is the XML fragment's byte length; it must be positive and fit after the record,
		// or the packet is ignored.
		if (tcp_video_audio_info.second > 0
				&& tcp_video_audio_info.second <= buffer.data.length - FourIntPacket.size - IntTripleRecord.size) {
			try {
				byte[] bytesContent = new byte[tcp_video_audio_info.second + 1];
				System.arraycopy(buffer.data, FourIntPacket.size
						+ IntTripleRecord.size, bytesContent, 0,
						tcp_video_audio_info.second);

				PacketReader reader = new PacketReader();

				// The fragment is GBK-decoded, trimmed and wrapped in a Log root so its attributes
				// can be read from one node.
				szContent = new String(bytesContent, "GBK").trim();
				String s = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Log>"
						+ szContent + "</Log>";
				LogUtil.verbose(logTag, "s-->" + s);
				// first picks the profile: 1 the normal one, 2 the big one, 3 the live one (whose
				// wrapped XML is also kept in liveConfigXml) and 4 the private one; 0 and other
				// values change nothing.
				if (reader.load(s.getBytes())) {
					// the first value picks which video/audio profile is updated
					if (tcp_video_audio_info.first == 0) {

					} else if (tcp_video_audio_info.first == 1) {
						reader.select("//Log");
						if (reader.next(false) != null) {

							// The same twelve keys fill each profile, vt, vw, vh, vf and vr for
							// video and at, as, ac, abs, ar, ab and abt for audio; a missing key
							// throws and leaves the rest of that profile unchanged.
							roomInfo.m_videoInfo.nCodecType = Integer
									.valueOf(reader.get("vt"));
							roomInfo.m_videoInfo.nCapWidth = Integer
									.valueOf(reader.get("vw"));
							roomInfo.m_videoInfo.nCapHeight = Integer
									.valueOf(reader.get("vh"));
							roomInfo.m_videoInfo.nCapFrame = Integer
									.valueOf(reader.get("vf"));
							roomInfo.m_videoInfo.nBitRate = Integer
									.valueOf(reader.get("vr"));

							roomInfo.m_audioInfo.nCodecType = Integer
									.valueOf(reader.get("at"));
							roomInfo.m_audioInfo.nSample = Integer
									.valueOf(reader.get("as"));
							roomInfo.m_audioInfo.nChannels = Integer
									.valueOf(reader.get("ac"));
							roomInfo.m_audioInfo.nBitSample = Integer
									.valueOf(reader.get("abs"));
							roomInfo.m_audioInfo.nBitRate = Integer
									.valueOf(reader.get("ar"));
							roomInfo.m_audioInfo.bOpenAudio = Integer
									.valueOf(reader.get("ab"));
							roomInfo.m_audioInfo.nSetBufferTime = Integer
									.valueOf(reader.get("abt"));

						}
					} else if (tcp_video_audio_info.first == 2) {
						reader.select("//Log");
						if (reader.next(false) != null) {

							roomInfo.m_big_videoInfo.nCodecType = Integer
									.valueOf(reader.get("vt"));
							roomInfo.m_big_videoInfo.nCapWidth = Integer
									.valueOf(reader.get("vw"));
							roomInfo.m_big_videoInfo.nCapHeight = Integer
									.valueOf(reader.get("vh"));
							roomInfo.m_big_videoInfo.nCapFrame = Integer
									.valueOf(reader.get("vf"));
							roomInfo.m_big_videoInfo.nBitRate = Integer
									.valueOf(reader.get("vr"));

							roomInfo.m_big_audioInfo.nCodecType = Integer
									.valueOf(reader.get("at"));
							roomInfo.m_big_audioInfo.nSample = Integer
									.valueOf(reader.get("as"));
							roomInfo.m_big_audioInfo.nChannels = Integer
									.valueOf(reader.get("ac"));
							roomInfo.m_big_audioInfo.nBitSample = Integer
									.valueOf(reader.get("abs"));
							roomInfo.m_big_audioInfo.nBitRate = Integer
									.valueOf(reader.get("ar"));
							roomInfo.m_big_audioInfo.bOpenAudio = Integer
									.valueOf(reader.get("ab"));
							roomInfo.m_big_audioInfo.nSetBufferTime = Integer
									.valueOf(reader.get("abt"));

						}
					} else if (tcp_video_audio_info.first == 3) {
						liveConfigXml = s;
						reader.select("//Log");
						if (reader.next(false) != null) {

							roomInfo.m_live_videoInfo.nCodecType = Integer
									.valueOf(reader.get("vt"));
							roomInfo.m_live_videoInfo.nCapWidth = Integer
									.valueOf(reader.get("vw"));
							roomInfo.m_live_videoInfo.nCapHeight = Integer
									.valueOf(reader.get("vh"));
							roomInfo.m_live_videoInfo.nCapFrame = Integer
									.valueOf(reader.get("vf"));
							roomInfo.m_live_videoInfo.nBitRate = Integer
									.valueOf(reader.get("vr"));

							roomInfo.m_live_audioInfo.nCodecType = Integer
									.valueOf(reader.get("at"));
							roomInfo.m_live_audioInfo.nSample = Integer
									.valueOf(reader.get("as"));
							roomInfo.m_live_audioInfo.nChannels = Integer
									.valueOf(reader.get("ac"));
							roomInfo.m_live_audioInfo.nBitSample = Integer
									.valueOf(reader.get("abs"));
							roomInfo.m_live_audioInfo.nBitRate = Integer
									.valueOf(reader.get("ar"));
							roomInfo.m_live_audioInfo.bOpenAudio = Integer
									.valueOf(reader.get("ab"));
							roomInfo.m_live_audioInfo.nSetBufferTime = Integer
									.valueOf(reader.get("abt"));

						}
					} else if (tcp_video_audio_info.first == 4) {
						reader.select("//Log");
						if (reader.next(false) != null) {

							roomInfo.m_private_videoInfo.nCodecType = Integer
									.valueOf(reader.get("vt"));
							roomInfo.m_private_videoInfo.nCapWidth = Integer
									.valueOf(reader.get("vw"));
							roomInfo.m_private_videoInfo.nCapHeight = Integer
									.valueOf(reader.get("vh"));
							roomInfo.m_private_videoInfo.nCapFrame = Integer
									.valueOf(reader.get("vf"));
							roomInfo.m_private_videoInfo.nBitRate = Integer
									.valueOf(reader.get("vr"));

							roomInfo.m_private_audioInfo.nCodecType = Integer
									.valueOf(reader.get("at"));
							roomInfo.m_private_audioInfo.nSample = Integer
									.valueOf(reader.get("as"));
							roomInfo.m_private_audioInfo.nChannels = Integer
									.valueOf(reader.get("ac"));
							roomInfo.m_private_audioInfo.nBitSample = Integer
									.valueOf(reader.get("abs"));
							roomInfo.m_private_audioInfo.nBitRate = Integer
									.valueOf(reader.get("ar"));
							roomInfo.m_private_audioInfo.bOpenAudio = Integer
									.valueOf(reader.get("ab"));
							roomInfo.m_private_audioInfo.nSetBufferTime = Integer
									.valueOf(reader.get("abt"));

						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				LogUtil.debug(logTag, ex.toString());
			}
		}
	}

	private void onLineCountRes(ReadBuffer buffer) {

		int number = 0;
		FourIntHolder tcp_bufferlen = new FourIntHolder();
		tcp_bufferlen.unpack(buffer.data, FourIntPacket.size);

		// Lengths outside 1 to 100000, or past the end of the data, drop the packet without a
		// message.
		if (tcp_bufferlen.fourth <= 100000 && tcp_bufferlen.fourth > 0
				&& tcp_bufferlen.fourth <= buffer.data.length - FourIntPacket.size - FourIntHolder.size) {
			byte[] bytes_szChat = new byte[tcp_bufferlen.fourth + 1];
			System.arraycopy(buffer.data, FourIntPacket.size
					+ FourIntHolder.size, bytes_szChat, 0, tcp_bufferlen.fourth);

			try {
				PacketReader reader = new PacketReader();
				boolean isOK = reader.load(bytes_szChat, "GB2312");
				if (isOK) {
					reader.select("//a");
					// the count sits in the entry with idx 4 and p 03
					while (reader.next(false) != null) {

						int idx=0;
						if (EmptyUtils.isNotEmpty(reader.get("idx"))) {
							idx = Integer.parseInt(reader.get("idx"));
						}

						// An entry without p throws; the catch below ends the search, but 1257 is
						// still posted with whatever number was found so far.
						int p = Integer.parseInt(reader.get("p"));
						if (idx==4 && p == Integer.parseInt("03")) {
							number = Integer.parseInt(reader.get("num"));
							break;
						}
					}
				} else {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// number stays 0 when no entry matches; only a failed XML load returns without
			// posting.
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(1257,number , 0, 0));
			}
		}
	}


    /**
     * 接收到GB2312编码的文本数据，发到handler提供给上层显示。
     */
    private void onGbkText(ReadBuffer packet) {
        // A size mismatch or a nonzero kind raises 1268 with no payload; success raises 1269 with
        // the text.
        if (packet.getCapacity() != PacketHeader.size + MediumRecord.size) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1268));
            }
            return;
        }

        MediumRecord record = new MediumRecord();
        record.unpack(packet.data, PacketHeader.size);
        if (record.kind != 0) {
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1268));
            }
            return;
        }

        // data holds Base64 text whose decoded bytes are GB2312.
        byte[] bytes = CodecUtil.base64DecodeString(new String(record.data));
        try {
            String content = new String(bytes, "GB2312");
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(1269, 0, 0, content));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送带有自身peerid的AV登录包。
     */
    public void sendAVLogin() {
        int size = PacketHeader.size + IntValue.size;
        byte[] data = new byte[size];

        PacketHeader header = new PacketHeader();
        header.command = 131095;
        int time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        header.time = time;
        header.length = size;

        IntValue peerValue = new IntValue();
        // The body is the local peer ID alone, and the header's sequence is not set.
        peerValue.value = AVConfig.peerid;

        byte[] headerBytes = header.pack();
        byte[] peerBytes = peerValue.pack();
        System.arraycopy(headerBytes, 0, data, 0, PacketHeader.size);
        System.arraycopy(peerBytes, 0, data, PacketHeader.size, IntValue.size);
        enqueueWrite(data);
    }

    private void onGoBackResponse(ReadBuffer packetBuffer) {

        DataRecord dataRecord = new DataRecord();
        dataRecord.unpack(packetBuffer.data, PacketHeader.size);
        // Only the record for this room's userId raises 1277, with the anchor_goback string as
        // obj.
        if (dataRecord.userIdx == userId) {
            handler.obtainMessage(1277, dataRecord.userIdx,
                    0, context.getResources().getString(R.string.anchor_goback)).sendToTarget();
        }
    }

    public void sendGoBackRequest(int status) {
        Calendar calendar = Calendar.getInstance();
        PacketHeader header = new PacketHeader();
        DataRecord dataRecord = new DataRecord();
        int size = PacketHeader.size + DataRecord.size;
        byte[] data = new byte[size];
        header.length = PacketHeader.size + DataRecord.size;
        header.command = 34669158;
        header.time = (int) (calendar.getTimeInMillis() / 1000);
        // seq is fixed at 1 instead of packetSeq. Command 34669158 also dispatches to
        // onLeaveForResponse, which reads the same status and user index.
        header.seq = 1;


        dataRecord.status = status;
        dataRecord.userIdx = userId;


        System.arraycopy(header.pack(), 0, data, 0, PacketHeader.size);
        System.arraycopy(dataRecord.pack(), 0, data, PacketHeader.size, DataRecord.size);
        enqueueWrite(data);
    }

    private void onLeaveForResponse(ReadBuffer packetBuffer) {
        DataRecord dataRecord = new DataRecord();
        dataRecord.unpack(packetBuffer.data, PacketHeader.size);
        if (dataRecord.userIdx == userId) {
            // Status 0 posts the leave-for text; any other status posts 1277 with arg2 1 and no
            // obj, so receivers tell the two apart by arg2.
            if (dataRecord.status == 0) {
                handler.obtainMessage(1277, dataRecord.userIdx,
                        0, context.getResources().getString(R.string.anchor_leavefor)).sendToTarget();
            }
            else {
                handler.obtainMessage(1277, dataRecord.userIdx,
                        1).sendToTarget();
            }
        }
    }

    public void sendSpeakerAndAnchorIds(int senderId, int anchorId) {
        Calendar calendar = Calendar.getInstance();
        PacketHeader header = new PacketHeader();
        TwoIntRecord twoIntRecord = new TwoIntRecord();
        int size = PacketHeader.size + TwoIntRecord.size;
        byte[] data = new byte[size];
        header.length = PacketHeader.size + TwoIntRecord.size;
        // Command 34669159 is the one onSpeakerAnchorIds reads back as 1276.
        header.command = 34669159;
        header.time = (int) (calendar.getTimeInMillis() / 1000);
        header.seq = 1;
        twoIntRecord.senderId = senderId;//发送者ID
        twoIntRecord.anchorId = anchorId;//主播ID

        System.arraycopy(header.pack(), 0, data, 0, PacketHeader.size);
        System.arraycopy(twoIntRecord.pack(), 0, data, PacketHeader.size, TwoIntRecord.size);
        enqueueWrite(data);
    }

    private void onSpeakerAnchorIds(ReadBuffer packetBuffer) {
        if (packetBuffer.getCapacity() != PacketHeader.size + TwoIntRecord.size) {
            return;
        }
        TwoIntRecord record = new TwoIntRecord();
        record.unpack(packetBuffer.data, PacketHeader.size);
        LogUtil.info(logTag, "发送者ID" + record.senderId);
        LogUtil.info(logTag, "主播ID" + record.anchorId);
        handler.obtainMessage(1276, record.senderId, record.anchorId).sendToTarget();
    }

    public void sendTextMessage(String message, int srcUserIdx, int dstUserIdx, int userType) {
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        int textLen = data.length;
        // The UTF-8 text follows the record, and textLength tells onJsonMessage how much to read.
        // Example: "abc" adds 3 bytes and sets textLength to 3.
        int size = PacketHeader.size + FourIntRecord.size + textLen;
        byte[] body = new byte[size];

        PacketHeader header = new PacketHeader();
        header.command = 34669160;
        int time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        header.time = time;
        header.length = size;
        FourIntRecord record = new FourIntRecord();
        // Any userType other than 0 is sent as 1.
        if (userType == 0) {
            record.type = 0;
        }
        else {
            record.type = 1;
        }
        record.srcIdx = srcUserIdx;
        record.dstIdx = dstUserIdx;
        record.textLength = textLen;

        System.arraycopy(header.pack(), 0, body, 0, PacketHeader.size);
        System.arraycopy(record.pack(), 0, body, PacketHeader.size, FourIntRecord.size);
        System.arraycopy(data, 0, body, PacketHeader.size + FourIntRecord.size, textLen);
        enqueueWrite(body);
    }

    /**
     * 请求用户资料: the empty message of sendTextMessage to the user dstUserIdx, which the room answers with his data
     * (onJsonMessage, 1279).
     */
    public void requestUserInfo(String message, int srcUserIdx, int dstUserIdx, int userType) {
        sendTextMessage(message, srcUserIdx, dstUserIdx, userType);
    }

    /**
     * 接收到封装成Json格式的消息。
     */
    private void onJsonMessage(ReadBuffer packetBuffer) {
        // The packet needs at least header plus record; textLength must then fit in what follows,
        // or nothing is posted.
        if (packetBuffer.data == null || packetBuffer.data.length < PacketHeader.size + FourIntRecord.size) {
            return;
        }
        FourIntRecord record = new FourIntRecord();
        record.unpack(packetBuffer.data, PacketHeader.size);
        if (record.textLength < 0
                || record.textLength > packetBuffer.data.length - PacketHeader.size - FourIntRecord.size) {
            return;
        }
        byte[] bytes = new byte[record.textLength];
        System.arraycopy(packetBuffer.data,
                PacketHeader.size + FourIntRecord.size,
                bytes,
                0,
                record.textLength);
        String jsonString = new String(bytes, StandardCharsets.UTF_8).trim();
        // Non-empty text is posted as 1279 with the JSON string; empty text becomes 1278 with the
        // source and destination indices.
        if (!TextUtils.isEmpty(jsonString)) {
            LogUtil.info("sang", "jsonString ===============>" + jsonString);
            handler.obtainMessage(1279, jsonString).sendToTarget();
        }
        else {
            handler.obtainMessage(1278, record.srcIdx, record.dstIdx).sendToTarget();
        }
    }

    /**
     * 发送请求亲密度的主播ID
     */
    public void sendAnchorIntimacyRequest(int roomId) {
        int size = PacketHeader.size + FourIntRecord.size;

        byte[] data = new byte[size];

        PacketHeader header = new PacketHeader();
        header.command = 34669168;
        int time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        header.time = time;
        header.length = size;

        TwoLongRecord record = new TwoLongRecord();
        // Only anchorId is set; the answer comes back under the same command and is read by
        // onAnchorIntimacy.
        record.anchorId = roomId;
        LogUtil.info("sang", "发送要请求主播亲密度的主播ID: " + roomId);

        System.arraycopy(header.pack(), 0, data, 0, PacketHeader.size);
        System.arraycopy(record.pack(), 0, data, PacketHeader.size, TwoLongRecord.size);
        enqueueWrite(data);
    }

    private void onAnchorIntimacy(ReadBuffer packetBuffer) {
        TwoLongRecord record = new TwoLongRecord();
        record.unpack(packetBuffer.data, PacketHeader.size);
        // anchorId is narrowed to int for arg1, while the intimacy travels as a decimal string so
        // its full long value survives.
        handler.obtainMessage(1280, (int) (record.anchorId), 0, String.valueOf(record.intimacy)).sendToTarget();
    }

    private void onSpareBean(ReadBuffer packetBuffer) {
        FourLongRecord record = new FourLongRecord();
        record.unpack(packetBuffer.data, PacketHeader.size);

        SpareBean bean = new SpareBean();
        // The four longs are copied in order into the bean posted as 1274.
        bean.setData1(record.first);
        bean.setData2(record.second);
        bean.setData3(record.third);
        bean.setData4(record.fourth);
        handler.obtainMessage(1274, bean).sendToTarget();

    }

    private void onBigGiftSendResult(ReadBuffer packetBuffer) {
        if (packetBuffer.getCapacity() == PacketHeader.size + ConferRequest.size) {
            ConferRequest record = new ConferRequest();
            record.unpack(packetBuffer.data, PacketHeader.size);
            int nResult = record.result;

            int mFromUserIdx = record.fromUserIdx;
            int mToUserIdx = record.toUserIdx;
            int giftId = record.giftId;
            int giftNumber = record.giftCount;

            String describe = "";
            // Success posts nothing; -1 raises 1318 with arg1 -1 and returns, and any other
            // failure becomes 1132 with a generic text.
            if (nResult != 1) {
                if (nResult == -1) {// 代币不足
                    describe = "您的币不足，请充值!";
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(1318, -1, 0));
                        return;
                    }
                }
                else {
                    describe = "赠送道具失败!";
                }

                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(1132, 0, 0, describe));
                }
            }
        }
    }


    private void onNoticeText(ReadBuffer packetBuffer) {
        PacketLength record = new PacketLength();
        record.unpack(packetBuffer.data, PacketHeader.size);
        // Shares its length check with onAnnouncementText and onSystemText; the three differ only
        // in their message codes, 1284, 1285 and 1295.
        if (isTextLengthInBounds(packetBuffer, record.count)) {
            byte[] data = new byte[record.count + 1];
            System.arraycopy(packetBuffer.data, PacketHeader.size + PacketLength.size, data, 0, record.count);
            try {
                String message = new String(data, "GB2312");
                message = UrlUtil.decode(message);
                if (!TextUtils.isEmpty(message)) {
                    handler.sendMessage(handler.obtainMessage(1284, 0, 0,
                            message));
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void onAnnouncementText(ReadBuffer packetBuffer) {
        PacketLength record = new PacketLength();
        record.unpack(packetBuffer.data, PacketHeader.size);
        if (isTextLengthInBounds(packetBuffer, record.count)) {
            byte[] data = new byte[record.count + 1];
            System.arraycopy(packetBuffer.data, PacketHeader.size + PacketLength.size, data, 0, record.count);
            try {
                String message = new String(data, "GB2312");
                message = UrlUtil.decode(message);
                if (!TextUtils.isEmpty(message)) {
                    handler.sendMessage(handler.obtainMessage(1285, 0, 0,
                            message));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isTextLengthInBounds(ReadBuffer packetBuffer, int count) {
        // Example: with 50 bytes after the length field, 50 passes and 51 fails; counts over
        // 100000 fail even when they would fit.
        return count <= 100000 && count > 0
                && count <= packetBuffer.data.length - PacketHeader.size - PacketLength.size;
    }

    private void onSystemText(ReadBuffer packetBuffer) {
        PacketLength record = new PacketLength();
        record.unpack(packetBuffer.data, PacketHeader.size);
        if (isTextLengthInBounds(packetBuffer, record.count)) {
            byte[] data = new byte[record.count + 1];
            System.arraycopy(packetBuffer.data, PacketHeader.size + PacketLength.size, data, 0, record.count);
            try {
                String message = new String(data, "GB2312");
                message = UrlUtil.decode(message);
                if (!TextUtils.isEmpty(message)) {
                    handler.sendMessage(handler.obtainMessage(1295, 0, 0,
                            message));
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 只处理自己的状态变化。
     */
    private void onPeerStatus(int userIndex, int userType) {
        // userType goes in both arg2 and obj of 1300; records for other users are ignored.
        if (userIndex == AVConfig.peerid) {
            handler.sendMessage(handler.obtainMessage(1300, 0, userType, userType));
        }
    }

    private void onMuteStatus(ReadBuffer packetBuffer) {
        BlobRecord record = new BlobRecord();
        record.unpack(packetBuffer.data, PacketHeader.size);

        // flag[0] is an ASCII character: '1' gives arg2 1, '0' gives arg2 0, and anything else
        // posts nothing.
        if (record.flag[0] == '1') {
            handler.sendMessage(handler.obtainMessage(1298,
                    record.userIdx,
                    1));
        }
        else if (record.flag[0] == '0') {
            handler.sendMessage(handler.obtainMessage(1298,
                    record.userIdx,
                    0));
        }
    }

    private void onVideoStatus(ReadBuffer packetBuffer) {
        BlobRecord record = new BlobRecord();
        record.unpack(packetBuffer.data, PacketHeader.size);

        // Same rule as onMuteStatus, posted as 1297 instead.
        if (record.flag[0] == '1') {
            handler.sendMessage(handler.obtainMessage(1297,
                    record.userIdx,
                    1));
        }
        else if (record.flag[0] == '0') {
            handler.sendMessage(handler.obtainMessage(1297,
                    record.userIdx,
                    0));
        }
    }

    private void onJuryChange(ReadBuffer packetBuffer) {
        BlobRecord blobRecord = new BlobRecord();
        blobRecord.unpack(packetBuffer.data, PacketHeader.size);
        String userIdx = String.valueOf(blobRecord.userIdx);

        // Here '1' removes the jury entry and '0' adds the user from the map, the reverse of how
        // the mute and video handlers map these characters.
        if (blobRecord.flag[0] == '1') {
            roomInfo.DeleteJury(userIdx);
        }
        else if (blobRecord.flag[0] == '0') {
            roomInfo.AddJury(roomInfo.m_mapUserList.get(userIdx));
        }
    }

    /**
     * 接收到用户申请私人电话的包。
     */
    private void onPrivatePhoneApply(ReadBuffer packetBuffer) {
        QuadIntBlock record = new QuadIntBlock();
        record.unpack(packetBuffer.data, PacketHeader.size);
        LogUtil.info("sang", "AVApplyPrivatePhoneInfo.nResult");
        // Only a positive result is forwarded, as 1302 arg1, the code onRtmpCreateLivingReply also
        // uses.
        if (record.result > 0) {
            handler.obtainMessage(1302, record.result, 0).sendToTarget();
        }
    }

    public void sendCreateLiving(String message) {
        LogUtil.debug(logTag, "url = " + message);
        int size = PacketHeader.size + PayloadBlob.size;
        byte[] data = new byte[size];

        PacketHeader header = new PacketHeader();
        header.command = 131094;
        int time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        header.time = time;
        header.length = size;

        PayloadBlob struct = new PayloadBlob();
        // fromUserIdx is the local user's int ID, which onRtmpCreateLivingReply compares with
        // userId.
        struct.fromUserIdx = userInfo.getIntID();
        byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
        int dataLen = bytes.length;
        LogUtil.debug(logTag, "dataLen = " + dataLen);
        LogUtil.debug(logTag, "struct.szReserver.length = " + struct.reserved.length);
        // The URL is cut to the reserved field's length, so a longer URL is sent truncated.
        if (dataLen > struct.reserved.length) {
            dataLen = struct.reserved.length;
        }
        System.arraycopy(bytes, 0, struct.reserved, 0, dataLen);
        String url = new String(bytes, StandardCharsets.UTF_8);
        LogUtil.info(logTag, "createLiving  url1 = " + url);
        String url2 = new String(struct.reserved, StandardCharsets.UTF_8);
        LogUtil.info(logTag, "createLiving  url2 = " + url2);
        System.arraycopy(header.pack(), 0, data, 0, PacketHeader.size);
        System.arraycopy(struct.pack(), 0, data, PacketHeader.size, PayloadBlob.size);
        enqueueWrite(data);
        String sendBuffer = new String(data, StandardCharsets.UTF_8);
        LogUtil.info(logTag, "createLiving  sendBuffer = " + sendBuffer);
    }

    /**
     * 主播开播上麦后，后台返回rtmp地址。
     */
    private void onRtmpCreateLivingReply(ReadBuffer packetBuffer) {
        PayloadBlob record = new PayloadBlob();
        record.unpack(packetBuffer.data, PacketHeader.size);
        LogUtil.info(logTag, "Rtmp主播开播上麦包返回 nFromUserIdx: " + record.fromUserIdx);
        String url = new String(record.reserved, StandardCharsets.UTF_8);
        LogUtil.info(logTag, "Rtmp主播开播返回包  url = " + url);

        // Another anchor's reply adds that anchor and raises 1286 even before 8513 has enabled the
        // list; the local or a non-positive index raises 1302 with that index.
        if (record.fromUserIdx != userId && record.fromUserIdx > 0) {
            roomInfo.addAnchor(record.fromUserIdx);
            handler.sendMessage(handler.obtainMessage(1286, roomInfo.anchorIDList.size(), 0));
        }
        else {
            handler.obtainMessage(1302, +record.fromUserIdx, 0).sendToTarget();
        }

    }

    /**
     * 开宝箱
     */
    public void sendOpenBox(int type) {
        Calendar timestamp = Calendar.getInstance();
        int size = PacketHeader.size + MultiBlobRecord.size;

        PacketHeader header = new PacketHeader();
        header.command = 2228759;
        header.time = (int) (timestamp.getTimeInMillis() / 1000);//发送数据的时间戳
        header.length = size;//封包的长度
        header.seq = packetSeq++;//消息序列号
        MultiBlobRecord record = new MultiBlobRecord();
        // type picks the box; the answer comes back under command 2228759 to onOpenBoxResult.
        record.type = type;

        byte[] data = new byte[size];

        System.arraycopy(header.pack(), 0, data, 0, PacketHeader.size);
        System.arraycopy(record.pack(), 0, data, PacketHeader.size, MultiBlobRecord.size);
        enqueueWrite(data);

    }


    /**
     * 接收开宝箱结果
     */
    private void onOpenBoxResult(ReadBuffer packetBuffer) {
        if (packetBuffer.getCapacity() != PacketHeader.size + MultiBlobRecord.size) return;

        PacketHeader header = new PacketHeader();
        LogUtil.info(logTag + " 开宝箱返回包", packetBuffer.getCapacity() + "");
        header.unpack(packetBuffer.data);
        // A reply whose header seq is 10 is ignored; any other posts the record as 1306.
        if (header.seq != 10) {
            MultiBlobRecord record = new MultiBlobRecord();

            record.unpack(packetBuffer.data, PacketHeader.size);
            handler.obtainMessage(1306, record).sendToTarget();
        }
    }

    private void onBoxReward(ReadBuffer packetBuffer) {
        if (packetBuffer.getCapacity() != PacketHeader.size + IntBlob.size) return;

        PacketHeader header = new PacketHeader();
        header.unpack(packetBuffer.data);

        IntBlob blob = new IntBlob();
        blob.unpack(packetBuffer.data, PacketHeader.size);
        // blob.value is posted boxed as 1308's obj; the parsed header is not used.
        handler.obtainMessage(1308, blob.value).sendToTarget();
    }


    /**
     * 接收守护主播的数据
     */
    private void onGuardianAnchor(ReadBuffer buffer) {
        PacketHeader header = new PacketHeader();
        header.unpack(buffer.data);


        GuardianRecord record = new GuardianRecord();
        record.unpack(buffer.data, PacketHeader.size);
        // The URL bytes are UTF-8 and URL-decoded; the room index is only logged, and the result
        // is posted as 1326.
        String url = UrlUtil.decode(new String(record.url,StandardCharsets.UTF_8));
        LogUtil.debug("wang", "r_idx=" + record.roomIdx + "||url=" + url+"time="+record.time);
        GuardianAnchor guardianAnchor = new GuardianAnchor();
        guardianAnchor.setGuardianIdx(record.guardianIdx);
        guardianAnchor.setCoin(record.coin);
        guardianAnchor.setTime(record.time);
        guardianAnchor.setUrl(url);
        handler.obtainMessage(1326, guardianAnchor).sendToTarget();
    }

    private void onGuardianAnchorList(ReadBuffer buffer) {
        PacketHeader header = new PacketHeader();
        header.unpack(buffer.data);

        GuardianRecord record = new GuardianRecord();
        record.unpack(buffer.data, PacketHeader.size);
        String url = UrlUtil.decode(new String(record.url,StandardCharsets.UTF_8));

        LogUtil.debug("wang", "idx=" + record.roomIdx + "||url=" + url);
        GuardianAnchor guardianAnchor = new GuardianAnchor();
        guardianAnchor.setGuardianIdx(record.guardianIdx);
        guardianAnchor.setCoin(record.coin);
        guardianAnchor.setTime(record.time);
        guardianAnchor.setUrl(url);
        // Same record as onGuardianAnchor, but posted as 1323 with its listIndex in arg1.
        handler.obtainMessage(1323, record.listIndex, 0,guardianAnchor).sendToTarget();
    }

    //请求获取守护主播列表
    public void sendGuardianRequest(int nRoomIndex) {
        Calendar timestamp = Calendar.getInstance();
        int size = PacketHeader.size + GuardianRecord.size;

        PacketHeader header = new PacketHeader();
        header.command = 35754601;
        header.time = (int) (timestamp.getTimeInMillis() / 1000);//发送数据的时间戳
        header.length = size;//封包的长度
        header.seq = packetSeq++;//消息序列号

        byte[] data = new byte[size];
        GuardianRecord record = new GuardianRecord();
        // Only roomIdx is filled; command 35754601 is the one dispatched to onGuardianAnchor.
        record.roomIdx = nRoomIndex;

        System.arraycopy(header.pack(), 0, data, 0, PacketHeader.size);
        System.arraycopy(record.pack(), 0, data, PacketHeader.size, FourIntBlock.size);
        enqueueWrite(data);
    }

    private void onPurchaseResult(ReadBuffer buffer) {
        PacketHeader header = new PacketHeader();
        header.unpack(buffer.data);

        FourIntBlock record = new FourIntBlock();
        record.unpack(buffer.data, PacketHeader.size);
        LogUtil.info("wang","===nRet"+record.ret);
        // 1 gives 2023 with a success text, -1 gives 1318 with arg1 10, and anything else 2023
        // with a failure text.
        if (record.ret == 1) {
            handler.obtainMessage(2023, "购买成功").sendToTarget();
        }
        else if (record.ret == -1) {
            handler.obtainMessage(1318, 10, 0).sendToTarget();
        }
        else {
            handler.obtainMessage(2023, "购买失败").sendToTarget();
        }
    }

    /**
     * 购买守护
     */
    public void sendPurchase(int nRoomIndex, int nUserIndex, int nTitleIndex) {
        Calendar timestamp = Calendar.getInstance();
        int size = PacketHeader.size + FourIntBlock.size;

        PacketHeader header = new PacketHeader();
        header.command = 35754600;
        header.time = (int) (timestamp.getTimeInMillis() / 1000);//发送数据的时间戳
        header.length = size;//封包的长度
        header.seq = packetSeq++;//消息序列号

        FourIntBlock record = new FourIntBlock();
        // Fields carry room, user and title index; replies under command 35754600 are read by
        // onPurchaseResult.
        record.roomIndex = nRoomIndex;//房间编号
        record.userIndex = nUserIndex;
        record.titleIndex = nTitleIndex;

        byte[] data = new byte[size];


        System.arraycopy(header.pack(), 0, data, 0, PacketHeader.size);
        System.arraycopy(record.pack(), 0, data, PacketHeader.size, FourIntBlock.size);
        enqueueWrite(data);
    }

    private void onSystemMessage(ReadBuffer buffer) {
        // The packet must hold at least header plus record; content is decoded as UTF-8 and posted
        // as 1329.
        if (buffer.getCapacity() >= PacketHeader.size + ByteBlockRecord.size) {
            ByteBlockRecord record = new ByteBlockRecord();
            record.unpack(buffer.data, PacketHeader.size);
            if (record.content != null) {
                String jsonString = StringUtil.bytesToString(record.content, "UTF-8");
                LogUtil.info(logTag + " 系统消息", jsonString);
                handler.sendMessage(handler.obtainMessage(1329, jsonString));
            }
        }
    }

    /**
     * 发送pk邀请
     *
     * @param group pk 类型
     * @param sign 邀请方签名
     */
    public void sendPkInvite(int group, String coins, String sign, String text, int canUse) {

        int size = PacketHeader.size + LargeRecord.size;
        byte[] data = new byte[size];

        PacketHeader header = new PacketHeader();
        // canUse above 0 makes this a random-PK invite (35754761) that also carries the Base64
        // room name, and canUse 2 also sets flag 1; otherwise it is a plain invite (35754617).
        if (canUse > 0) {
            header.command = 35754761;
        }
        else {
            header.command = 35754617;
        }
        int time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        header.time = time;//发送数据的时间戳
        header.length = size;//封包的长度

        LargeRecord record = new LargeRecord();
        record.roomId = AVConfig.m_nRoomID;//发送者房间ID
        if (canUse > 0) {
            record.roomName = Base64.encode(roomInfo.m_sRoomName.getBytes(), Base64.NO_WRAP);//发送者房间名字
        }
        if (canUse == 2) {
            record.flag = 1;
        }
        record.peerId = AVConfig.peerid;//发送者用户的userId
        record.group = group;
        // An empty coins string counts as 0; any other value must be a decimal int, or valueOf
        // throws before sending.
        record.coins = Integer.valueOf(StringUtil.defaultIfEmpty(coins, "0"));
        record.photo = userInfo.getM_sUserPhoto().getBytes();//发送者的头像地址
        record.inviteeHead = text.getBytes();//被邀请方头像
        // Names and sign are Base64 without line breaks, so no newline bytes enter the fixed
        // fields.
        record.nickName = Base64.encode(AVConfig.NikeName.getBytes(), Base64.NO_WRAP);//发送者用户昵称
        record.sign = Base64.encode(sign.getBytes(), Base64.NO_WRAP);//签名

        LogUtil.info(logTag + " PK", " 发起邀请 我方head为 ->" + UrlUtil.decodeBytes(record.photo).trim());
        LogUtil.info(logTag + " PK", " 发起邀请 被邀请方head为 ->" + UrlUtil.decodeBytes(record.inviteeHead).trim());

        System.arraycopy(header.pack(), 0, data, 0, PacketHeader.size);
        System.arraycopy(record.pack(), 0, data, PacketHeader.size, LargeRecord.size);
        enqueueWrite(data);
    }


    /**
     * The latest win-streak count, set by handlePkWinStreak and handleGiftCount and posted with
     * 1638.
     */
    private int pkWinCount = 0;

    /**
     * 回复PK邀请
     */
    public void sendPkInvite(RecordLayouts.LargeRecord userMessage) {

        int sizeAll = Protocol.RoomPacketHeader.size + RecordLayouts.LargeRecord.size;
        // 封包
        byte[] buff = new byte[sizeAll];

        // 填写包头
        Protocol.RoomPacketHeader header = new Protocol.RoomPacketHeader();
        // header.fourth is not set for this reply.
        header.first = sizeAll;
        header.second = 35754633;
        header.third = (int) (Calendar.getInstance().getTimeInMillis() / 1000);

        // 我方roomid,用户id
        userMessage.group = AVConfig.peerid;
        userMessage.offset = AVConfig.m_nRoomID;
        // 我方/被邀请方头像
        userMessage.valueBlock = userInfo.getM_sUserPhoto().getBytes();

        LogUtil.debug(logTag + " PK", " 回复PK邀请 我方/被邀请head为 ->" + UrlUtil.decode(userMessage.valueBlock).trim());
        LogUtil.debug(logTag + " PK", " 回复PK邀请 对方/邀请head为 ->" + UrlUtil.decode(userMessage.hashValue).trim());
        LogUtil.debug(logTag + " PK", " 发起方id " + userMessage.flags);
        LogUtil.debug(logTag + " PK", " 接收方id " + userMessage.group);
        LogUtil.debug(logTag + " PK", " 发起方roomid " + userMessage.owner);
        LogUtil.debug(logTag + " PK", " 邀请状态" + userMessage.version);

        // 复制头部
        System.arraycopy(header.pack(), 0, buff, 0, Protocol.RoomPacketHeader.size);
        // 复制包体
        System.arraycopy(userMessage.pack(), 0, buff, Protocol.RoomPacketHeader.size, RecordLayouts.LargeRecord.size);
        enqueueWrite(buff);
    }


    /**
     * 接收PK邀请包及回复包
     */
    private void handlePkInvite(ReadBuffer packet, int type) {

        RecordLayouts.LargeRecord userMessage = new RecordLayouts.LargeRecord();

        userMessage.unpack(packet.data, Protocol.RoomPacketHeader.size);

        LogUtil.debug(logTag + " PK", " 发起方head " + UrlUtil.decode(userMessage.hashValue).trim());
        LogUtil.debug(logTag + " PK", " 接收方head " + UrlUtil.decode(userMessage.valueBlock).trim());
        LogUtil.debug(logTag + " PK", " 发起方id " + userMessage.flags);
        LogUtil.debug(logTag + " PK", " 接收方id " + userMessage.group);
        LogUtil.debug(logTag + " PK", " 发起方roomid " + userMessage.owner);
        LogUtil.debug(logTag + " PK", " 邀请状态" + userMessage.version);
        LogUtil.debug(logTag + " PK", " PK LA链接" + UrlUtil.decode(userMessage.bodyBlock).trim());
        LogUtil.debug(logTag + " PK", " PK PUSH链接" + UrlUtil.decode(userMessage.dataBlock).trim());


        //通知主播或者 观众
        if (type == 35754617) {//邀请包
            // An invite is shown when the local peer is the invitee (group), or when it is the
            // inviter (flags) and version is -1, -2, -3, -5 or -6; other versions for the inviter
            // are dropped.
            if (userMessage.group == AVConfig.peerid ||
                    (userMessage.flags == AVConfig.peerid && (userMessage.version == -1 || userMessage.version == -2 || userMessage.version == -3
                            || userMessage.version == -5 || userMessage.version == -6)
                    )
            ) {
                handler.sendMessage(handler.obtainMessage(1624, userMessage));
            }
        } else if (type == 35754633) {//回复包
            // A reply is shown to either side, inviter or invitee.
            if (userMessage.flags == AVConfig.peerid || userMessage.group == AVConfig.peerid) {
                handler.sendMessage(handler.obtainMessage(1625, userMessage));
            }
        }

    }

    /**
     * 接收随机PK
     */
    private void handleRandomPk(ReadBuffer packet, int type) {

        RecordLayouts.LargeRecord userMessage = new RecordLayouts.LargeRecord();

        userMessage.unpack(packet.data, Protocol.RoomPacketHeader.size);

        LogUtil.debug(logTag + "随机 PK", " 发起方head " + UrlUtil.decode(userMessage.hashValue).trim());
        LogUtil.debug(logTag + "随机 PK", " 接收方head " + UrlUtil.decode(userMessage.valueBlock).trim());
        LogUtil.debug(logTag + "随机 PK", " 发起方id " + userMessage.flags);
        LogUtil.debug(logTag + "随机 PK", " 接收方id " + userMessage.group);
        LogUtil.debug(logTag + "随机 PK", " 发起方roomid " + userMessage.owner);
        LogUtil.error(logTag + "随机 PK", " 邀请状态" + userMessage.version);


        //通知主播或者 观众
        if (type == 35754761) {//邀请包
            // Same rule as handlePkInvite, but posted as 1636.
            if (userMessage.group == AVConfig.peerid ||
                    (userMessage.flags == AVConfig.peerid && (userMessage.version == -1 || userMessage.version == -2 || userMessage.version == -3
                            || userMessage.version == -5 || userMessage.version == -6)
                    )
            ) {
                handler.sendMessage(handler.obtainMessage(1636, userMessage));
            }
        } else if (type == 35754633) {//回复包
            if (userMessage.flags == AVConfig.peerid || userMessage.group == AVConfig.peerid) {
                handler.sendMessage(handler.obtainMessage(1625, userMessage));
            }
        }

    }


    /**
     * 接收PK状态通知
     */
    private void handlePkState(ReadBuffer packet) {
        Protocol.PkStateRecord record = new Protocol.PkStateRecord();
        record.unpack(packet.data, Protocol.RoomPacketHeader.size);

        LogUtil.debug(logTag + " PK", " 发起方head" + UrlUtil.decode(record.inviterName).trim());
        LogUtil.debug(logTag + " PK", " 接收方head" + UrlUtil.decode(record.inviteeName).trim());
        LogUtil.debug(logTag + " PK", " 发起方id" + record.inviterId);
        LogUtil.debug(logTag + " PK", " 接收方id" + record.inviteeId);
        LogUtil.debug(logTag + " PK", " 时间 " + record.seconds);
        LogUtil.debug(logTag + " PK", " 状态 " + record.state);

        // Only states with the local peer as inviter or invitee are posted, as 1627.
        if (record.inviterId == AVConfig.peerid || record.inviteeId == AVConfig.peerid) {
            handler.sendMessage(handler.obtainMessage(1627, record));
        }
    }

    /**
     * PK初始化包，带拉流和推流地址
     */
    private void handlePkInit(ReadBuffer packet) {
        Protocol.PkStartRecord packetState = new Protocol.PkStartRecord();
        LogUtil.debug(logTag + " 210PK 初始化包", "" + packet.getCapacity());
        LogUtil.debug(logTag + " 210PK 初始化包 长度", "" + Protocol.RoomPacketHeader.size);
        packetState.unpack(packet.data, Protocol.RoomPacketHeader.size);

        LogUtil.debug(logTag + " PK", " 发起方head" + UrlUtil.decode(packetState.inviterName).trim());
        LogUtil.debug(logTag + " PK", " 接收方head" + UrlUtil.decode(packetState.inviteeName).trim());
        LogUtil.debug(logTag + " PK", " 发起方id" + packetState.inviterId);
        LogUtil.debug(logTag + " PK", " 接收方id" + packetState.inviteeId);
        LogUtil.debug(logTag + " PK", " 时间 " + packetState.seconds);
        LogUtil.debug(logTag + " PK", " 状态 " + packetState.state);
        LogUtil.debug(logTag + " PK", " 拉流地址 " + UrlUtil.decode(packetState.pullUrl));
        LogUtil.debug(logTag + " PK", " 推流地址 " + UrlUtil.decode(packetState.pushUrl));

        // 1641 carries the record with its pull and push URLs, again only for the two sides of the
        // PK.
        if (packetState.inviterId == AVConfig.peerid || packetState.inviteeId == AVConfig.peerid) {
            handler.sendMessage(handler.obtainMessage(1641, packetState));
        }
    }


    /**
     * 通知 比分刷新
     */
    private void handlePkScore(ReadBuffer packet) {
        RecordLayouts.AlternatingRecord packetAlternatingRecord = new RecordLayouts.AlternatingRecord();
        LogUtil.debug(logTag + " PK 比分刷新包", "" + packet.getCapacity());
        packetAlternatingRecord.unpack(packet.data, Protocol.RoomPacketHeader.size);

        LogUtil.debug(logTag + " PK", " 发起方id" + packetAlternatingRecord.kind);
        LogUtil.debug(logTag + " PK", " 发起方分数" + packetAlternatingRecord.size);
        LogUtil.debug(logTag + " PK", " 接收方id" + packetAlternatingRecord.mode);
        LogUtil.debug(logTag + " PK", " 接收方分数" + packetAlternatingRecord.extent);

        // kind and mode are the two sides' IDs and size and extent their scores; 1628 carries the
        // whole record.
        if (packetAlternatingRecord.kind == AVConfig.peerid || packetAlternatingRecord.mode == AVConfig.peerid) {
            handler.sendMessage(handler.obtainMessage(1628, packetAlternatingRecord));
        }
    }

    /**
     * 接收PK首胜奖励包
     *
     * @return 包的类型码
     */
    private int handlePkFirstWin(ReadBuffer packet) {
        Protocol.IntPairLong record = new Protocol.IntPairLong();
        LogUtil.debug(logTag + " PK 首胜奖励包", "" + packet.data.length);
        record.unpack(packet.data, Protocol.RoomPacketHeader.size);

        LogUtil.debug(logTag + " PK", " 用户id" + record.first);
        LogUtil.debug(logTag + " PK", " 房间id" + record.second);
        LogUtil.debug(logTag + " PK", " 首胜币数" + record.stamp);

        if (record.first == userInfo.getIntID() && record.stamp > 0) {
            //是自己
            handler.sendMessage(handler.obtainMessage(1630, record.stamp));
        }
        return 35754755;

    }

    /**
     * 向服务器发送PK状态
     */
    public void sendPkStatus(int type) {
        int size = Protocol.RoomPacketHeader.size + RecordLayouts.FiveIntRecord.size;
        // 封包
        byte[] pk_status_buffer = new byte[size];

        Protocol.RoomPacketHeader header = new Protocol.RoomPacketHeader();
        header.first = size;
        header.second = 35754756;
        header.third = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        RecordLayouts.FiveIntRecord message = new RecordLayouts.FiveIntRecord();
        // version is the local peer, code the local room and count the type; 35754756 is also the
        // command handlePkStop reads, matching version or count against the peer.
        message.version = AVConfig.peerid;
        message.code = AVConfig.m_nRoomID;
        message.count = type;

        // 复制头部
        System.arraycopy(header.pack(), 0, pk_status_buffer, 0, Protocol.RoomPacketHeader.size);
        // 复制包体
        System.arraycopy(message.pack(), 0, pk_status_buffer, Protocol.RoomPacketHeader.size, RecordLayouts.FiveIntRecord.size);
        enqueueWrite(pk_status_buffer);
    }

    public void sendPkStop() {
        int size = Protocol.RoomPacketHeader.size + RecordLayouts.FiveIntRecord.size;
        // 封包
        byte[] pk_status_buffer = new byte[size];

        Protocol.RoomPacketHeader header = new Protocol.RoomPacketHeader();
        header.first = size;
        // Command 35754771 with count 0; otherwise the same record as sendPkStatus.
        header.second = 35754771;
        header.third = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
        RecordLayouts.FiveIntRecord message = new RecordLayouts.FiveIntRecord();
        message.version = AVConfig.peerid;
        message.code = AVConfig.m_nRoomID;
        message.count = 0;

        // 复制头部
        System.arraycopy(header.pack(), 0, pk_status_buffer, 0, Protocol.RoomPacketHeader.size);
        // 复制包体
        System.arraycopy(message.pack(), 0, pk_status_buffer, Protocol.RoomPacketHeader.size, RecordLayouts.FiveIntRecord.size);
        enqueueWrite(pk_status_buffer);
    }

    /**
     * The PK entrance's confirm, its second tap on the random match (取消匹配): the stop packet of sendPkStop, which
     * withdraws this anchor's invite.
     */
    public void confirmPk() {
        sendPkStop();
    }

    /**
     * 结束与房间 roomId 的PK: the packet of sendPkStatus (35754756, which handlePkStop reads as the PK's end) with that
     * room in count.
     */
    public void endPk(int roomId) {
        sendPkStatus(roomId);
    }

    /**
     * PK 关闭
     */
    private void handlePkStop(ReadBuffer packet) {
        RecordLayouts.FiveIntRecord packetAlternatingRecord = new RecordLayouts.FiveIntRecord();
        LogUtil.debug(logTag + " PK 关闭包", "" + packet.getCapacity());
        packetAlternatingRecord.unpack(packet.data, Protocol.RoomPacketHeader.size);

        // Posted as 1629 when version or count equals the local peer ID.
        if (packetAlternatingRecord.version == AVConfig.peerid || packetAlternatingRecord.count == AVConfig.peerid) {
            handler.sendMessage(handler.obtainMessage(1629, packetAlternatingRecord));
        }
    }

    /**
     * 处理礼物排行
     */
    private void handlePkGiftRank(ReadBuffer packet) {
        Protocol.PacketLength record = new Protocol.PacketLength();

        record.unpack(packet.data, Protocol.RoomPacketHeader.size);

        int contentOffset = Protocol.RoomPacketHeader.size + Protocol.PacketLength.size;
        // Lengths outside 1 to 100000, or past the end of the data, drop the packet.
        if (record.count > 100000 || record.count <= 0 || record.count > packet.data.length - contentOffset)
            return;
        byte[] byteContent = new byte[record.count + 1];
        System.arraycopy(packet.data, contentOffset, byteContent, 0, record.count);

        try {
            String pkGiftsRank = UrlUtil.decode(new String(byteContent, "GB2312"));
            // GB2312 text, URL-decoded, holding a JSON array of rank entries; 1631 is raised only
            // for a non-empty list, and a list that failed to parse is null and skipped.
            if (!EmptyUtils.isEmpty(pkGiftsRank)) {
                //解析json数据
                List<PKGiftRankBean> jsonData = parseGiftRank(pkGiftsRank);
                //解析数据 并更新底部礼物排行榜
                if (EmptyUtils.isNotEmpty(jsonData))
                    handler.sendMessage(handler.obtainMessage(1631, 0, 0, parseGiftRank(pkGiftsRank)));
                LogUtil.info(logTag, "礼物排行" + pkGiftsRank);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析礼物排行榜（PK）
     *
     * @return 解析失败时为null
     */
    private List<PKGiftRankBean> parseGiftRank(String giftsRank) {
        JSONArray jsonArray = null;
        List<PKGiftRankBean> pkGiftRanks = new ArrayList<>();

        try {
            jsonArray = new JSONArray(giftsRank);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is re-serialised and parsed by Gson into a bean. A JSONException
                // yields null, while a Gson error is unchecked and reaches the caller's catch.
                PKGiftRankBean pkGiftRank = new Gson().fromJson(jsonArray.get(i).toString(), PKGiftRankBean.class);
                pkGiftRanks.add(pkGiftRank);
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
            pkGiftRanks = null;
        }

        return pkGiftRanks;
    }

    /**
     * 购买守护
     */
    public void sendGuardBuy(int nUserIdx, int nRet, int nRead, int nRes, int nReserved) {
        java.util.Calendar now = java.util.Calendar.getInstance();

        // 包长
        int nSizeAll = Protocol.RoomPacketHeader.size + RecordLayouts.EightIntRecord.size;

        // 封包头部
        Protocol.RoomPacketHeader header = new Protocol.RoomPacketHeader();
        header.first = nSizeAll;
        header.second = 35754759;
        header.third = (int) (now.getTimeInMillis() / 1000);
        header.fourth = packetSeq++;

        RecordLayouts.EightIntRecord message = new RecordLayouts.EightIntRecord();
        // Mapping: nUserIdx to mask, nRet to minor, nRead to rateB, nRes to limitX, nReserved to
        // reserved1. handleGuardBuyResult reads these slots back: mask as the buyer, limitX as the
        // guard type, rateB as the guard being replaced.
        message.mask = nUserIdx;
        message.minor = nRet;
        message.reserved1 = nReserved;
        message.rateB = nRead;
        message.limitX = nRes;

        // 封包
        byte[] buff = new byte[nSizeAll];

        // 复制头部
        System.arraycopy(header.pack(), 0, buff, 0, Protocol.RoomPacketHeader.size);

        // 复制包体
        System.arraycopy(message.pack(), 0, buff, Protocol.RoomPacketHeader.size, RecordLayouts.EightIntRecord.size);

        enqueueWrite(buff);
    }

    private void handleGuardList(ReadBuffer packet) {
        Protocol.PacketLength record = new Protocol.PacketLength();
        // A packet with no text after the length field means there are no guards, so the list is
        // cleared.
        if (packet.capacity <= Protocol.RoomPacketHeader.size + Protocol.PacketLength.size) {
            roomInfo.guardList.clear();
        } else {
            record.unpack(packet.data, Protocol.RoomPacketHeader.size);

            int contentOffset = Protocol.RoomPacketHeader.size + Protocol.PacketLength.size;
            if (record.count < 0 || record.count > packet.data.length - contentOffset)
                return;
            byte[] byteContent = new byte[record.count + 1];
            System.arraycopy(packet.data, contentOffset, byteContent, 0, record.count);
            String guardJson = UrlUtil.decode(new String(byteContent, StandardCharsets.UTF_8).trim());

            Log.e("守护json", guardJson);
            // The parsed JSON array replaces the whole list.
            roomInfo.guardList = new Gson().fromJson(guardJson, new TypeToken<List<GuardBeanSocket>>() {
            }.getType());
        }

        // 1635 is raised in both cases, without payload; only a bad length returns before it.
        handler.sendMessage(handler.obtainMessage(1635));

    }


    private void handleGuardBuyResult(ReadBuffer packet) {
        RecordLayouts.EightIntRecord EightIntRecord = new RecordLayouts.EightIntRecord();
        EightIntRecord.unpack(packet.data, Protocol.RoomPacketHeader.size);
        // minor is compared with userId, so only the room it names reacts; major is the result.
        Log.e("守护购买成功", EightIntRecord.major + "nRet " + EightIntRecord.minor + " nCompere ");
        //只有购买的人才做处理
        if (EightIntRecord.minor == userId) {
            if (EightIntRecord.major == 1) {
                // 通知购买成功 GuardBean
                GuardBeanSocket guardBeanP = new GuardBeanSocket();
                guardBeanP.nIdx = EightIntRecord.mask;
                guardBeanP.nGuardType = EightIntRecord.limitX;
                // hasGuard updates a matching entry in place, and only when none matches is the
                // buyer appended.
                if (!hasGuard(EightIntRecord)) {//roomInfo.guardList没有当前用户才去add到
                    roomInfo.guardList.add(guardBeanP);
                }

                // When the buyer is the logged-in user, an EventBus event with action 277 is
                // posted as well.
                if (EightIntRecord.mask == DataCenter.getInstance().getCurLoginUser().getUserid()) {
                    EventBus.getDefault().post(new MessageEvent().setActionId(277));
                }
                handler.obtainMessage(1635, EightIntRecord).sendToTarget();

            } else {
                //购买失败
                String prompt = null;
                switch (EightIntRecord.major) {
                    case -11:
                        prompt = "该守护等级不存在";
                        break;
                    case -12:
                        prompt = "您的币不足，请先充值后再购买";
                        break;
                    case -13:
                        prompt = "当前等级守护已满，可在守护页面PK掉他人哦";
                        break;
                    case -14:
                        prompt = "扣币失败，请重试";
                        break;
                    case -15:
                        // -15 has two texts: a nonzero rateB chooses the PK text and zero the
                        // upgrade text.
                        if (EightIntRecord.rateB != 0)
                            prompt = "只能pk高于您等级的守护哟！";
                        else
                            prompt = "只能购买更高等级守护";
                        break;
                    case -16:
                        prompt = "您的PK对象不存在,请刷新重试";
                        break;
                    case -17:
                        prompt = "该守护价格已更新，请重试";
                        break;
                    case -18:
                        prompt = "该等级守护未满员，可直接购买";
                        break;
                    case -1:
                        prompt = "数据库异常";
                        break;
                    case 0:
                    default:
                        prompt = "购买守护失败";
                        break;

                }
                // Failures go out as 2023 with the chosen text.
                handler.obtainMessage(2023, prompt).sendToTarget();
            }
        }
    }


    /***检测当前user是不是在守护列表中*/
    private boolean hasGuard(RecordLayouts.EightIntRecord EightIntRecord) {
        boolean has = false;
        if (!EmptyUtils.isEmpty(roomInfo.guardList)) {
            for (int i = 0; i < roomInfo.guardList.size(); i++) {
                GuardBeanSocket guardBeanNow = roomInfo.guardList.get(i);
                // An entry matches when its nIdx is the replaced guard (rateB) or the buyer
                // (mask); it then takes the buyer and the new type. Example: the list holds guard
                // 7 and buyer 9 wins against 7 (rateB 7): that entry becomes 9, nothing is added,
                // and true is returned.
                if (EightIntRecord.rateB == roomInfo.guardList.get(i).nIdx || EightIntRecord.mask == roomInfo.guardList.get(i).nIdx) {
                    //原来的守护 变成了新的被pk 或者不变 也需要 更新
                    guardBeanNow.nIdx = EightIntRecord.mask;
                    guardBeanNow.nGuardType = EightIntRecord.limitX;
                    return true;
                }
            }
        }
        // has never changes, so false means no entry matched.
        return has;
    }


    /**
     * 接收pk连胜的包
     */
    private void handlePkWinStreak(ReadBuffer packet) {
        Log.e(logTag, " pk连胜 收到pk连胜的包");
        RecordLayouts.MixedRecord record = new RecordLayouts.MixedRecord();

        record.unpack(packet.data, Protocol.RoomPacketHeader.size);

        // Only the local user reacts, and only to a positive timestamp, which goes out as 1630's
        // obj with stride in arg1.
        if (record.type == userInfo.getIntID() && record.timestamp > 0) {
            //是自己
            Message message = handler.obtainMessage(1630, record.timestamp);
            message.arg1 = record.stride;
            message.sendToTarget();
        }
        Log.e(logTag, " pk连胜 用户userId：" + record.type + "  " + userId);
        // The streak count in height applies when type is this room's userId; it is stored in
        // pkWinCount and posted as 1638 with format in arg2.
        if (userId == record.type) {
            pkWinCount = record.height;
            Log.e(logTag, " pk连胜 收到pk连胜数量：" + pkWinCount);
            handler.obtainMessage(1638, pkWinCount, record.format).sendToTarget();
        }
    }

    /**
     * 接收到pk清除贴纸的包
     */
    private void handlePkPaper(ReadBuffer packet) {
        RecordLayouts.HeaderWithBlob headerWithBlob = new RecordLayouts.HeaderWithBlob();
        headerWithBlob.unpack(packet.data, Protocol.RoomPacketHeader.size);


        Log.e(logTag, " pk贴纸清除socket" + headerWithBlob.id + "  " + headerWithBlob.flags + "  " + userId);

        Message message = handler.obtainMessage(1639);
        message.arg1 = headerWithBlob.id;
        // id 0 targets the room whose userId is in flags, and its payload is URL-decoded and then
        // Base64-decoded into obj. id 1 targets the user whose int ID is in flags, with no obj.
        // Other ids post nothing.
        if (headerWithBlob.id == 0) {
            if (headerWithBlob.flags == userId) {

                message.obj = new String(Base64.decode(UrlUtil.decode(headerWithBlob.payload), Base64.NO_WRAP));
                message.sendToTarget();
            }
        } else if (headerWithBlob.id == 1) {
            if (headerWithBlob.flags == userInfo.getIntID()) {
                message.sendToTarget();
            }
        }
    }

    /**
     * 礼物添加
     */
    private void handlePkGiftAdd(ReadBuffer packet) {
        Log.e(logTag, " pk礼物添加");
        RecordLayouts.QuadIntRecord record = new RecordLayouts.QuadIntRecord();
        record.unpack(packet.data, Protocol.RoomPacketHeader.size);

        // left selects the room; right and bottom become 1640's arg1 and arg2.
        if (record.left == userId) {
            handler.obtainMessage(1640, record.right, record.bottom).sendToTarget();
        }
    }

    /**
     * 处理连胜数和礼物时间
     *
     * @param lsValue 赠送人idx，为自己时才处理
     * @param json    含 "LS" 连胜数、"GIF" 礼物、"nTime" 时间
     */
    private void handleGiftCount(Integer lsValue, JSONObject json) {
        // Fed by the anchor JSON of handleRtmpMicList and handleRecommendMic; only the entry for
        // the local peer updates the streak.
        if (lsValue == AVConfig.peerid) {//赠送人idx
            String LS = json.optString("LS");
            // An empty LS resets the count to 0; a non-numeric one throws to the caller's catch.
            pkWinCount = TextUtils.isEmpty(LS) ? 0 : Integer.parseInt(LS);
            Message message = handler.obtainMessage(1638);
            message.arg1 = pkWinCount;
            message.sendToTarget();

            int GIF = json.optInt("GIF");
            int nTime = json.optInt("nTime");
            // 1640 needs both GIF and nTime to be positive; optInt gives 0 for missing keys.
            if (GIF > 0 && nTime > 0) {
                handler.obtainMessage(1640, GIF, nTime).sendToTarget();
            }
        }
    }
}
