package happy.room;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import happy.entity.RoomInfo;
import happy.entity.UserInfo;
import happy.util.LogUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class RoomMessageHandler {
	public String flvUrl;

	private static final String CHARSET_GB2312 = "GB2312";
	private static final String CHARSET_UTF8 = "UTF-8";
	private final static String logTag = RoomMessageHandler.class
			.getSimpleName();
	private HandlerThread workerThread;
	private Handler workerHandler;
	public boolean connected;
	public int anchorIdx;
	private OutputStream outputStream;
	private InputStream inputStream;
	private PacketBuffer readBuffer;
	private int userId;
	private String userName = null;
	private String password = null;
	private Socket socket = null;
	private volatile boolean running = true;
	private Thread FrontRecv = null;
	private int retryCount = 0;
	public UserInfo userInfo = new UserInfo();
	public RoomInfo roomInfo = new RoomInfo();
	private final Object lock = new Object();
	private int seq = 0;
	private int sessionType = 0;
	private boolean status = false;
	private final int MSG_DATA = 0x11000000;
	private Runnable RunReaderThread;

	String liveConfigXml = null;
	private Context context;
	private Handler handler;
	private boolean MIC_DISABLE;

	public RoomMessageHandler(Context context, Handler handler, boolean isRecord) {
		RunReaderThread = new Runnable() {
			@Override
			public void run() {
				while (true) {
					boolean isRunning = running;
					try {
						if (isRunning) {
							if (readBuffer == null) {
								readBuffer = new PacketBuffer(RoomProtocol.PacketHeader.HEADER_SIZE);
							}
							// read until the buffer is filled to its capacity
							while (readBuffer.getCapacity() - readBuffer.getPosition() > 0) {
								int read;
								try {
									read = inputStream.read(readBuffer.buffer, readBuffer.position,
											readBuffer.getCapacity() - readBuffer.getPosition());
								} catch (SocketTimeoutException e) {
									// A read timeout only means no data within the 3 second socket
									// timeout; keep waiting instead of dropping the connection.
									continue;
								} catch (SocketException e) {
									// Any other socket error ends the reader thread; 1133 is only
									// posted while running is still true, so a deliberate close()
									// stays silent.
									if (socket != null) {
										socket.close();
									}
									if (handler != null && running) {
										handler.sendMessage(handler.obtainMessage(1133, 0, 0, Integer.valueOf(0)));
									}
									return;
								}
								if (read > 0) {
									// setRange advances the fill position by the bytes just read;
									// a return of 0 or -1 (end of stream) falls through to the
									// disconnect below.
									readBuffer.setRange(0, read + readBuffer.getPosition());
									continue;
								}
								if (handler != null && running) {
									handler.sendMessage(handler.obtainMessage(1133, 0, 0, Integer.valueOf(0)));
								}
								return;
							}
							RoomProtocol.PacketHeader header = new RoomProtocol.PacketHeader();
							header.parse(readBuffer.buffer);
							// A declared length shorter than the header cannot be a valid packet,
							// so the bytes are discarded and reading restarts with a fresh header
							// buffer.
							if (header.length < RoomProtocol.PacketHeader.HEADER_SIZE) {
								readBuffer = null;
								continue;
							}
							// The packet is complete once the filled position equals the declared
							// length; a header-only packet is dispatched on the first pass.
							if (readBuffer != null && header.length == readBuffer.getPosition()) {
								handlePacket(readBuffer);
								readBuffer = null;
								continue;
							}
							// grow the buffer to the full packet length, up to 10 MB
							if (header.length < 10485760) {
								PacketBuffer grown = new PacketBuffer(header.length);
								// Copies the bytes already read, e.g. a full header, into the
								// larger buffer so the loop above continues filling the body right
								// after them.
								System.arraycopy(readBuffer.getBytes(), 0, grown.buffer, 0, readBuffer.getPosition());
								grown.setRange(0, readBuffer.getPosition());
								readBuffer = grown;
								continue;
							}
							socket.close();
							if (handler != null && running) {
								handler.sendMessage(handler.obtainMessage(1133, 0, 0, Integer.valueOf(0)));
							}
						}
						// Reached when running is false or after an oversized packet; either way
						// the reader thread exits.
						return;
					} catch (Exception e) {
						// Other exceptions are printed and the loop retries with the current
						// buffer state.
						e.printStackTrace();
					}
				}
			}
		};
		this.liveConfigXml = null;
		this.context = context;
		this.handler = handler;
		this.MIC_DISABLE = isRecord;
		startWorker();
	}

	public void setCallbackHandler(Handler handler) {
		// Passing null drops messages still queued on the old handler so they are not delivered
		// after detaching.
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
		this.userName = userName;
		this.password = password;
	}

	public void setLoginInfo(String id, String Password, int instance,
			boolean isOpen) {
		userInfo.SetID(id);
		userInfo.SetPassword(Password);
		this.connected = isOpen;
		this.sessionType = instance;
	}

	public boolean connect(String host, int port) {
		try {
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
			// Connect is bounded to 5 seconds; the read timeout is set separately afterwards.
			socket.connect(address, 5000);

			outputStream = socket.getOutputStream();
			inputStream = socket.getInputStream();
			socket.setSoTimeout(3 * 1000);
			status = false;
		} catch (SocketTimeoutException e) {
			LogUtil.e("dev", "RoomSocket　连接超时");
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

		// Only one reader thread is ever started; reconnecting swaps the streams it reads from
		// instead of starting another.
		if (FrontRecv == null) {
			FrontRecv = new Thread(RunReaderThread);
			FrontRecv.start();
		}

		sendEnterRoomPacket();
		return true;
	}

	/**
	 * Writes go through the worker thread's queue so callers never block on the socket, and
	 * packets keep their enqueue order.
	 */
	private void enqueueWrite(byte[] data) {
		if (workerHandler != null) {
			Message msg = workerHandler.obtainMessage(MSG_DATA, data);
			workerHandler.sendMessage(msg);
		}
	}

	private void writeToSocket(byte[] data) {
		try {
			outputStream.write(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startWorker() {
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
		// Called before running is cleared and the streams closed, so this packet is queued while
		// the output stream still exists.
		sendKeepAlize();
		try {
			// Cleared first so the reader thread, failing on the closed socket, does not post a
			// disconnect message.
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
				workerHandler.removeCallbacksAndMessages(null);
			}
			if (workerThread != null) {
				workerThread.quit();
			}
			status = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
