/*
 * Keeps a UDP login session with one server, where setCredentials must come before connect because
 * connect schedules nothing without a user and password. connect opens the socket, then starts a
 * receive poll every 500 ms and a login send that repeats every 60 s. Any received datagram stops
 * the login resend and goes to onReceive, which reads the header command. A login reply stores the
 * session and starts a 60 s heartbeat, while a re-login command sends a new login at once. The
 * socket, sessionId and the three timer/task pairs are shared by these timer threads, and close
 * tears all of them down.
 */
package happy.room;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import happy.application.AppStatus;
import happy.room.Protocol.PacketBody;
import happy.room.Protocol.PacketHeader;
import happy.util.CodecUtil;
import happy.util.LogUtil;

import java.math.BigInteger;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class UdpLoginClient {
	private String TAG = UdpLoginClient.class.getSimpleName();

	private final int protocolVersion = 2;

	private Context context = null;
	private Handler handler;

	private DatagramSocket socket = null;

	/**
	 * Stays 0 until a login reply arrives; then it is copied into every heartbeat header.
	 */
	private int sessionId = 0;
	private int userId = 0;
	private String user = null;
	private String password = null;
	private String server = null;
	private int port = 0;

	private Timer loginTimer = null;
	private TimerTask loginTask = null;
	private Timer heartbeatTimer = null;
	private TimerTask heartbeatTask = null;
	private Timer receiveTimer = null;
	private TimerTask receiveTask = null;

	/**
	 * Applied to the socket only when a heartbeat is sent, so receives before the first heartbeat
	 * wait without limit.
	 */
	private int soTimeout = 5000;
	/**
	 * Receive buffer size; a longer datagram is cut to this length by DatagramSocket.receive.
	 */
	private int packetSize = Protocol.PacketHeader.size
			+ Protocol.PacketBody.size;

	public UdpLoginClient() {
	}

	public UdpLoginClient(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setCredentials(int uId, String user, String password) {
		userId = uId;
		this.user = user;
		this.password = password;
		LogUtil.log(TAG, "ConnectServer::m_sUser=" + this.user + ";  m_sPassword=***");
	}

	/**
	 * Stores server and port for later heartbeats. Returns true only if the socket opened and both
	 * credentials are non-empty.
	 */
	public boolean connect(final String sServer, final int nPort) {
		server = sServer;
		port = nPort;
		boolean bSuccess = false;
		try {
			LogUtil.log(TAG, "ConnectServer::sServer=" + sServer + ";  nPort="
					+ nPort);
			socket = new DatagramSocket();
			// With an empty user or password the socket stays open but no task runs, and the
			// result is false.
			if ((!TextUtils.isEmpty(user)) && (!TextUtils.isEmpty(password))) {
				bSuccess = true;
				// Cancelling the old task first keeps a repeated connect from leaving two polls
				// reading one socket.
				if (receiveTask != null) {
					receiveTask.cancel();
					receiveTask = null;
				}
				receiveTask = new TimerTask() {
					@Override
					public void run() {
						try {
							DatagramPacket receivePacket = null;
							// A fresh buffer each run means onReceive never sees bytes left over
							// from an earlier datagram.
							byte[] receiveData = new byte[packetSize];
							receivePacket = new DatagramPacket(receiveData,
									receiveData.length);
							// This blocks until a datagram arrives or the heartbeat's timeout
							// expires. A timeout throws, and the catch below ends this run.
							socket.receive(receivePacket);
							if (receivePacket.getData() != null) {
								LogUtil.log(TAG,
										"udpClient: 收到-----------登录返回包");
								// Any datagram cancels the login resend, not only a login reply.
								if (loginTimer != null) {
									LogUtil.logError(TAG, "m_LoginTimer.cancel()");
									loginTimer.cancel();
									loginTimer = null;
								}
								if (loginTask != null) {
									LogUtil.log(TAG, "m_LoginTask.cancel()");
									loginTask.cancel();
									loginTask = null;
								}
								// getData returns the whole packetSize buffer, so bytes past a
								// short datagram are zero.
								onReceive(receivePacket.getData());
							} else {
								LogUtil.logError(TAG, "udpClient: 收到的返回包是空");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				if (receiveTimer != null) {
					receiveTimer.cancel();
					receiveTimer = null;
				}
				receiveTimer = new Timer();
				// First poll after 500 ms, then 500 ms after each run ends (fixed delay).
				receiveTimer.schedule(receiveTask, 500, 500);

				if (loginTask != null) {
					loginTask.cancel();
					loginTask = null;
				}
				loginTask = new TimerTask() {
					@Override
					public void run() {
						try {
							sendLogin(sServer, nPort);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				if (loginTimer != null) {
					loginTimer.cancel();
					loginTimer = null;
				}
				loginTimer = new Timer();
				// First login after 500 ms, resent every 60 000 ms until any datagram cancels this
				// timer.
				loginTimer.schedule(loginTask, 500, 60000);
			}
		} catch (Exception e) {
			bSuccess = false;
			e.printStackTrace();
		}
		return bSuccess;
	}

	/**
	 * Builds header and body into one buffer and sends it to the given address. The user's bytes
	 * must fit in packetBody.name, or arraycopy throws to the caller.
	 */
	public void sendLogin(String sServer, int nPort) throws Exception {
		PacketHeader packetHeader = new PacketHeader();
		PacketBody packetBody = new PacketBody();

		int packetLength = PacketHeader.size + PacketBody.size;
		byte[] bData = new byte[packetLength];

		packetHeader.length = packetLength;
		// login request command
		packetHeader.command = 20481;
		// Epoch seconds truncated to int, e.g. 1 500 000 000 000 ms becomes 1 500 000 000.
		packetHeader.time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
		packetHeader.depth = 1;
		packetHeader.session = 1;
		packetHeader.userId = userId;

		packetBody.kind = 2;
		String enPassword = CodecUtil.digestHex(password);

		System.arraycopy(user.getBytes(), 0, packetBody.name, 0,
				user.getBytes().length);
		// Copies enPassword.length() bytes, which matches its byte length only when every
		// character encodes to one byte.
		System.arraycopy(enPassword.getBytes(), 0, packetBody.hash, 0,
				enPassword.length());
		packetBody.width = 0;
		packetBody.height = 0;

		// The header fills the first PacketHeader.size bytes and the body follows right after it.
		System.arraycopy(packetHeader.pack(), 0, bData, 0,
				PacketHeader.size);
		System.arraycopy(packetBody.pack(), 0, bData,
				PacketHeader.size, PacketBody.size);

		InetAddress address = InetAddress.getByName(sServer);
		DatagramPacket packet = new DatagramPacket(bData, bData.length,
				address, nPort);
		socket.send(packet);
		LogUtil.logError(TAG, "udpClient: 成功发送-----------登录包");
	}

	/**
	 * Only the first PacketHeader.size bytes are parsed, so pData must be at least that long or
	 * arraycopy throws.
	 */
	public void onReceive(byte[] pData) {
		if (pData.length > 0) {
			PacketHeader packetHeader = new PacketHeader();
			byte[] bData = new byte[PacketHeader.size];
			System.arraycopy(pData, 0, bData, 0, PacketHeader.size);
			packetHeader.unpack(bData);
			LogUtil.log(TAG, "返回包命令--------->" + packetHeader.command);
			// login reply: keep the session and start the heartbeat
			if (packetHeader.command == 20482) {
				sessionId = packetHeader.session;
				// Cancelling first keeps repeated login replies from stacking several heartbeats.
				if (heartbeatTask != null) {
					heartbeatTask.cancel();
					heartbeatTask = null;
				}
				if (heartbeatTimer != null) {
					heartbeatTimer.cancel();
					heartbeatTimer = null;
				}
				heartbeatTask = new TimerTask() {
					public void run() {
						LogUtil.log(TAG, "心跳包发送");
						sendHeartbeat(server, port);
					}
				};
				heartbeatTimer = new Timer();
				// First heartbeat 60 s after the reply, then every 60 s.
				heartbeatTimer.schedule(heartbeatTask, 60000, 60000);
			// server asks for a new login
			} else if (packetHeader.command == 20483) {
				try {
					// The re-login goes to the AppStatus address, not the server and port passed
					// to connect.
					sendLogin(AppStatus.SERVERIP, AppStatus.SERVERPORT);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				LogUtil.log(TAG, "非法返回包");
			}
		}
	}

	/**
	 * Sends a header-only packet whose length field is the header size, carrying the session from
	 * the last reply. Errors are caught so they never propagate into the timer thread, which would
	 * stop all later heartbeats.
	 */
	private void sendHeartbeat(String sServer, int nPort) {
		PacketHeader packetHeader = new PacketHeader();

		byte[] bData = new byte[PacketHeader.size];

		packetHeader.length = PacketHeader.size;
		// heartbeat command
		packetHeader.command = 21845;
		packetHeader.time = (int) (Calendar.getInstance().getTimeInMillis() / 1000);
		packetHeader.depth = 1;
		packetHeader.session = sessionId;
		packetHeader.userId = userId;

		System.arraycopy(packetHeader.pack(), 0, bData, 0,
				PacketHeader.size);

		try{
			InetAddress address = InetAddress.getByName(sServer);
			DatagramPacket packet = new DatagramPacket(bData, bData.length,
					address, nPort);
			// This timeout also governs the receive poll on the same socket from now on.
			socket.setSoTimeout(soTimeout);
			socket.send(packet);
			LogUtil.log(TAG, "udpClient: 成功发送-----------心跳包");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the bytes as an unsigned big-endian magnitude, so leading zero bytes vanish: {0x00,
	 * 0x0f} in radix 16 gives "f".
	 */
	public static String toRadixString(byte[] bytes, int radix) {
		return new BigInteger(1, bytes).toString(radix); // 这里的1代表正数
	}

	/**
	 * The socket is closed and nulled before the timers are cancelled, so a blocked receive throws
	 * inside its task, where it is caught.
	 */
	public void close() {
		user = null;
		password = null;
		if (socket != null) {
			socket.close();
			socket = null;
		}
		if (loginTimer != null) {
			loginTimer.cancel();
			loginTimer = null;
		}
		if (loginTask != null) {
			loginTask.cancel();
			loginTask = null;
		}
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
		if (heartbeatTask != null) {
			heartbeatTask.cancel();
			heartbeatTask = null;
		}
		if (receiveTimer != null) {
			receiveTimer.cancel();
			receiveTimer = null;
		}
		if (receiveTask != null) {
			receiveTask.cancel();
			receiveTask = null;
		}
	}
}
