// Stand-in for the other party of a 1v1 call (test only): one user's hall connection speaking HallServer's protocol,
// so a test can drive the app on one side of a call and this client on the other.
package stub.backend;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class HallClient {
    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    public final int user;

    /** Connects and logs in; throws when the server refuses the login. */
    public HallClient(Backend b, int user, String password) throws IOException {
        this.user = user;
        socket = new Socket(Backend.HOST, b.hallPort);
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
        byte[] keys = new byte[HallServer.SESSION_KEYS];
        put(keys, 20, String.valueOf(user));
        put(keys, 40, Store.md5(password));
        send(HallServer.LOGIN, keys);
        if (ByteBuffer.wrap(next(HallServer.LOGIN_REPLY)).order(ByteOrder.LITTLE_ENDIAN).getInt(0) != user)
            throw new IOException("hall login refused for " + user);
    }

    private static void put(byte[] b, int off, String s) {
        byte[] v = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(v, 0, b, off, v.length);
    }

    private static byte[] device(int version, int timeout, int retryCount, int port) {
        return ByteBuffer.allocate(HallServer.DEVICE_CONFIG).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0, version).putInt(404, timeout).putInt(408, retryCount).putInt(416, port).array();
    }

    public synchronized void send(int cmd, byte[] body) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(16 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(16 + body.length).putInt(cmd).putInt((int) (System.currentTimeMillis() / 1000)).putInt(0).put(body);
        out.write(b.array());
        out.flush();
    }

    /** Reads packets until one with the command arrives; returns its body. */
    public byte[] next(int cmd) throws IOException {
        while (true) {
            byte[] head = new byte[16];
            in.readFully(head);
            ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
            int len = h.getInt(), c = h.getInt();
            byte[] body = new byte[len - 16];
            in.readFully(body);
            if (c == cmd) return body;
        }
    }

    /** The int at an offset of a body (DeviceConfig: version 0, timeout 404, retryCount 408, port 416). */
    public static int intAt(byte[] body, int off) {
        return ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).getInt(off);
    }

    public void call(int anchor, int minutes) throws IOException {
        send(HallServer.CALL, device(0, anchor, minutes, 0));
    }

    /** Waits for an incoming call; returns the caller's id. */
    public int awaitRing() throws IOException {
        return intAt(next(HallServer.RING), 0);
    }

    /** Answers a ringing call: 1 accepts, -1 refuses. */
    public void answer(int caller, int response) throws IOException {
        send(HallServer.ANSWER, device(caller, 0, 0, response));
    }

    public void hangUp(int peer) throws IOException {
        send(HallServer.HANGUP, device(0, peer, 0, 0));
    }

    public void close() throws IOException {
        socket.close();
    }
}
