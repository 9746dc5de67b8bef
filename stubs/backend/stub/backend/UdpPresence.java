// Stand-in for the app's backend (test only): the UDP presence server of the base config's DaTing address, as
// happy.room.UdpLoginClient speaks it (24-byte little-endian header length/command/time/1/session/user id, then for a
// login the 72-byte body: kind, account[20], md5 hex of the password[40], two ints). Login 20481 with a known account
// and password is answered 20482 carrying a new session; a wrong one gets no answer (the client tries again each
// minute). Heartbeat 21845 keeps its session alive; an unknown session is asked to log in again (20483).
package stub.backend;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class UdpPresence {
    static final int HEADER = 24, BODY = 72, LOGIN = 20481, LOGIN_OK = 20482, LOGIN_AGAIN = 20483, HEARTBEAT = 21845;

    private final Store s;
    private final DatagramSocket socket;
    /** session id -> {user idx, last seen (ms)} */
    private final Map<Integer, long[]> sessions = new HashMap<Integer, long[]>();
    private int nextSession = 1;

    UdpPresence(Store s) throws IOException {
        this.s = s;
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(Backend.HOST), Backend.port("udp")));
        Backend.keepPort("udp", socket.getLocalPort());
        Thread t = new Thread(new Runnable() {
            public void run() {
                byte[] buf = new byte[HEADER + BODY];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket p = new DatagramPacket(buf, buf.length);
                        socket.receive(p);
                        if (p.getLength() >= HEADER) answer(p);
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "udp-presence");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        socket.close();
    }

    private void answer(DatagramPacket p) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(p.getData(), 0, p.getLength()).order(ByteOrder.LITTLE_ENDIAN);
        int cmd = in.getInt(4), session = in.getInt(16), user = in.getInt(20);
        long now = System.currentTimeMillis();
        if (cmd == LOGIN && p.getLength() >= HEADER + BODY) {
            Store.User u = s.findAccount(text(p.getData(), HEADER + 4, 20));
            if (u == null || !Store.passwordMatches(u, text(p.getData(), HEADER + 24, 40))) return;
            synchronized (sessions) {
                session = nextSession++;
                sessions.put(session, new long[]{u.idx, now});
            }
            reply(p, LOGIN_OK, session, u.idx);
        } else if (cmd == HEARTBEAT) {
            synchronized (sessions) {
                long[] known = sessions.get(session);
                if (known != null && known[0] == user) {
                    known[1] = now;
                    return;
                }
            }
            reply(p, LOGIN_AGAIN, 0, user);
        }
    }

    private void reply(DatagramPacket to, int cmd, int session, int user) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(HEADER).putInt(cmd).putInt((int) (System.currentTimeMillis() / 1000)).putInt(1).putInt(session).putInt(user);
        socket.send(new DatagramPacket(b.array(), HEADER, to.getSocketAddress()));
    }

    private static String text(byte[] b, int off, int len) {
        int end = off;
        while (end < off + len && b[end] != 0) end++;
        return new String(b, off, end - off, StandardCharsets.UTF_8);
    }
}
