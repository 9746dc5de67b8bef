/*
 * Keeps one TCP connection and splits its byte stream into length-prefixed packets, all driven by
 * passes of the shared render thread. connect and reconnect only record a request. The next render
 * call opens the socket, and later calls read whatever has arrived and feed it to onReceive, which
 * emits each complete packet as a PacketEvent. Connection changes are reported as SocketEvents,
 * and the parse state is reset on each open.
 */
package app.net;

import android.util.Log;

import com.zalveren.jsframework.events.EventDispatcher;
import com.zalveren.jsframework.events.PacketEvent;
import com.zalveren.jsframework.events.SocketEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * SocketClient
 * 
 * 自动接收封包(Client 模拟 TCP/IP 的一端)
 * 
 * 每个封包的前 4 字节为封包总长度(含长度字段本身)
 * 
 */
public class SocketClient extends EventDispatcher implements Renderable {

	private Socket socket;

	// 输入输出流
	private DataOutputStream output;
	private DataInputStream input;
	// 服务器地址
	private SocketAddress address;
	// 网络连接状态
	public boolean connected = false;
	// 连接请求
	private boolean connectRequested = false;
	// 缓冲区
	private byte[] receiveBuffer = new byte[100 * 1024];
	/**
	 * Wraps receiveBuffer; its position is the read cursor, so bytes from position up to
	 * receivedCount are received but not yet parsed.
	 */
	private ByteBuffer readBuffer;
	private int receivedCount = 0;
	/**
	 * Total length, header included, of the packet whose header was already consumed; -1 while no
	 * header is pending.
	 */
	private int pendingLength = -1;

	private long lastTime;

	public SocketClient() {
		RenderThread.getRenderThread().addRenderable(this);
	}

	/**
	 * 连接服务器
	 * 
	 * @param server
	 *            服务器IP
	 * @param port
	 *            服务器端口
	 *            
	 */
	public void connect(String server, int port) {
		// 已连接则断开
		if (this.socket != null && this.socket.isConnected()) {
			// The streams are closed but stay in their fields; openConnection replaces them on the
			// next render pass.
			this.connected = false;
			try {
				if (this.output != null) {
					this.output.close();
				}
				if (this.input != null) {
					this.input.close();
				}
				this.socket.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		this.address = new InetSocketAddress(server, port);
		// Nothing connects yet; the render thread opens the socket on its next pass.
		this.connectRequested = true;
	}

	/**
	 * 发送数据到服务器
	 * 
	 * @param bytes
	 *            要发送的数据
	 */
	public void send(byte[] bytes) {
		// Writes on the caller's thread; a failed write tears the connection down and dispatches
		// SOCKET_ONCLOSEBYERROR.
		if (this.output != null) {
			try {
				this.output.write(bytes);
				this.output.flush();
			} catch (IOException ex) {
				this.handleErrorClose();
				Log.d("socket", ex.toString());
			}
		}
	}

	public void onReceive(byte[] chunk) {
		// Returns early before the first openConnection, while readBuffer is unset, and after
		// shutdown, which drops receiveBuffer.
		if (this.receiveBuffer == null) {
			return;
		}
		if (chunk == null) {
			return;
		}
		int chunkOffset = 0;
		if (this.readBuffer == null) {
			return;
		}
		// chunk never changes, so this loop ends only through a return; each round copies as much
		// of the chunk as fits in the free space and parses it.
		while (chunk != null) {
			int chunkLength;
			boolean recvdAll;
			// If the rest of the chunk exceeds the free space, for example 3000 bytes left with
			// 1000 free, only 1000 are copied and recvdAll stays false so the loop comes back for
			// the rest.
			if (chunk.length - chunkOffset > this.receiveBuffer.length
					- this.receivedCount) {
				chunkLength = this.receiveBuffer.length - this.receivedCount;
				recvdAll = false;
			} else {
				chunkLength = chunk.length - chunkOffset;
				recvdAll = true;
			}
			System.arraycopy(chunk, chunkOffset, this.receiveBuffer,
					this.receivedCount, chunkLength);
			this.receivedCount += chunkLength;
			while (true) {
				// Needs more than 4 unread bytes before a length is read, so a lone 4-byte
				// header waits for data below, as an incomplete body does.
				if (this.pendingLength < 0
						&& this.receivedCount - this.readBuffer.position() > 4) {
					this.pendingLength = this.readBuffer.getInt();
					// A length under 4 cannot hold its own header, and one over 102400 could never
					// fit the buffer. Either one drops the connection, and the buffered bytes stay
					// until openConnection resets them.
					if (this.pendingLength < 4
							|| this.pendingLength > this.receiveBuffer.length) {
						Log.d("socket", "封包长度无效: " + this.pendingLength);
						this.pendingLength = -1;
						this.handleErrorClose();
						return;
					}
				}
				// With a header pending, the body still needs pendingLength - 4 unread bytes. The
				// header is already consumed, so after compaction only body bytes remain and
				// pendingLength stays set for the next call.
				if (this.pendingLength < 0
						|| this.receivedCount - this.readBuffer.position() < this.pendingLength - 4) {
					// 封包不完整：把未处理的数据移到缓冲区开头
					System.arraycopy(this.receiveBuffer,
							this.readBuffer.position(), this.receiveBuffer, 0,
							this.receivedCount - this.readBuffer.position());
					this.receivedCount -= this.readBuffer.position();
					((Buffer) this.readBuffer).position(0);
					if (recvdAll) {
						return;
					}
					chunkOffset += chunkLength;
					break;
				}
				// A length of 10 gives a 10-byte packet: the 6 body bytes are copied to offset 4
				// and the header is rewritten at 0. The packet's position ends at its end, so
				// readers must set the position first.
				Packet packet = new Packet(this.pendingLength);
				packet.writeBytes(this.receiveBuffer,
						this.readBuffer.position(), 4, this.pendingLength - 4);
				packet.setLength(this.pendingLength);
				((Buffer) this.readBuffer).position(this.readBuffer.position()
						+ this.pendingLength - 4);
				// Listeners run on the render thread, inside this parse loop.
				this.dispatchEvent(new PacketEvent(this,
						"GET_SOCKET_PACKET", packet));
				this.pendingLength = -1;
			}
		}
	}

	/**
	 * 事件：当连接到一个 Socket 时调用。
	 */
	private void onConnected() {
		this.dispatchEvent(new SocketEvent(this, SocketEvent.SOCKET_ONCONNECT));
	}

	/**
	 * 事件：当被服务端断开连接时调用。
	 */
	private void handleServerClose() {
		// Same teardown as handleErrorClose; only the dispatched event type differs.
		try {
			if (this.output != null) {
				this.output.close();
			}
			if (this.input != null) {
				this.input.close();
			}
			if (this.socket != null) {
				this.socket.close();
			}
			this.output = null;
			this.input = null;
			this.socket = null;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		this.connected = false;
		this.dispatchEvent(new SocketEvent(this,
				SocketEvent.SOCKET_ONCLOSEBYSERVER));
	}

	/**
	 * 事件：连接错误被关闭时调用。
	 */
	public void handleErrorClose() {
		try {
			if (this.output != null) {
				this.output.close();
			}
			if (this.input != null) {
				this.input.close();
			}
			if (this.socket != null) {
				this.socket.close();
			}
			this.output = null;
			this.input = null;
			this.socket = null;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		this.connected = false;
		this.dispatchEvent(new SocketEvent(this,
				SocketEvent.SOCKET_ONCLOSEBYERROR));
	}

	/**
	 * 事件：关闭Socket连接
	 */
	public void shutdown() {
		// Removed from the render thread first so later passes no longer call render; clearing
		// connectRequested cancels a pending open.
		RenderThread.getRenderThread().removeRenderable(this);
		this.connectRequested = false;
		this.connected = false;
		try {
			if (this.output != null) {
				this.output.close();
			}
			if (this.input != null) {
				this.input.close();
			}
			if (this.socket != null) {
				this.socket.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		this.dispatchEvent(new SocketEvent(this,
				SocketEvent.SOCKET_ONCLOSEBYCLIENT));
		super.destroy();
		// With receiveBuffer null, onReceive ignores any further data.
		if (receiveBuffer != null) {
			this.receiveBuffer = null;
		}
	}

	/**
	 * 重新连接
	 */
	public void reconnect() {
		// connected is left as is; the next render pass handles the request before it would read.
		this.closeSocket();
		this.connectRequested = true;
	}

	/**
	 * 关闭套接字
	 */
	private void closeSocket() {
		try {
			if (this.output != null) {
				this.output.close();
			}
			if (this.input != null) {
				this.input.close();
			}
			if (this.socket != null) {
				this.socket.close();
			}
			this.output = null;
			this.input = null;
			this.socket = null;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 准备打开套接字
	 */
	private void openConnection() {
		Log.d("socket", "开始连接");
		// Each open starts with an empty 100 KiB buffer, so bytes left from an earlier connection
		// are dropped; little-endian order matches Packet's length header.
		this.receiveBuffer = new byte[100 * 1024];
		this.readBuffer = ByteBuffer.wrap(this.receiveBuffer);
		this.readBuffer.order(ByteOrder.LITTLE_ENDIAN);
		((Buffer) this.readBuffer).position(0);
		try {
			this.receivedCount = 0;
			this.pendingLength = -1;
			this.socket = new Socket();
			// Connecting can block the render thread for up to 20000 ms; a read waits at most 1 ms.
			this.socket.setSoTimeout(1);
			this.socket.connect(this.address, 20000);
			this.output = new DataOutputStream(this.socket.getOutputStream());
			this.input = new DataInputStream(this.socket.getInputStream());
			if (this.socket != null && this.output != null
					&& this.input != null) {
				this.connected = true;
				Log.d("socket", "连接成功！");
				this.onConnected();
			}
		} catch (UnknownHostException ex) {
			System.out.print(ex);
			Log.d("socket", ex.toString());
			// Failure is reported by event only; render clears connectRequested afterwards
			// regardless, so no retry follows on its own.
			this.handleErrorClose();
		} catch (IOException ex) {
			System.out.print(ex);
			Log.d("socket", ex.toString());
			this.handleErrorClose();
		} catch (StackOverflowError err) {
			this.handleErrorClose();
		}
	}

	/**
	 * 帧渲染（处理连接请求，并检测是否收到数据）
	 */
	@Override
	public void render() {
		int inputLength = -1;
		this.lastTime = System.currentTimeMillis();
		if (this.connectRequested) {
			this.openConnection();
			// Cleared after the attempt whatever its outcome, and the pass ends here so reading
			// starts on the next one.
			this.connectRequested = false;
			return;
		}
		if (!this.connected) {
			return;
		}
		try {
			// Reads what is already available; render() waits no longer than the read timeout for data.
			inputLength = this.input.available();
			if (inputLength == -1) {
				this.handleServerClose();
				Log.d("socket", "被服务器连接断开！");
			} else {
				// available() answers 0 also once the server has closed, so with nothing waiting one
				// byte is read: it ends with -1 on a close and times out on an idle connection.
				byte[] chunk = new byte[Math.max(inputLength, 1)];
				int readCount = this.input.read(chunk);
				if (readCount == -1) {
					this.handleServerClose();
					Log.d("socket", "被服务器连接断开！");
					return;
				}
				Log.d("socket", "收到" + readCount + "字节");
				// A short read, with fewer bytes than available reported, is trimmed so onReceive
				// sees only bytes that actually arrived.
				this.onReceive(readCount == chunk.length ? chunk : Arrays.copyOf(chunk, readCount));
			}
		} catch (SocketTimeoutException ex) {
			// nothing arrived within the read timeout: the connection is idle
		} catch (UnknownHostException ex) {
			System.out.print(ex);
			this.handleErrorClose();
			Log.d("socket", ex.toString());
		} catch (IOException ex) {
			System.out.print(ex);
			this.handleErrorClose();
			Log.d("socket", ex.toString());
		}
	}

}
