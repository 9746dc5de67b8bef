// Stand-in for the app's 1v1 video "hall" server (test only): the TCP protocol of happy.room.HallSocket
// (16-byte little-endian header len/cmd/time/seq, commands 0xFE0000xx, struct layouts of happy.room.ByteUtil):
// login checked against the store, heartbeat echo, app/anchor states, call routing between two connections,
// answer/refuse, hang-up, per-minute billing from the caller's coins to the anchor's score by the anchor's price, renew,
// coin queries. Every request that the app guards with its 200 ms reply timer is answered at once.
package stub.backend;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HallServer {
    public static final int LOGIN = 0xFE000001, LOGIN_REPLY = 0xFE000002, HEARTBEAT = 0xFE000060, APP_STATE = 0xFE000020,
            QUERY_STATE = 0xFE000021, STATE = 0xFE000022, FOREGROUND = 0xFE000023, CALL = 0xFE000030, RING = 0xFE000031,
            ANSWER = 0xFE000032, ANSWERED = 0xFE000033, HANGUP_NOTICE = 0xFE000034, HANGUP = 0xFE000035, STARTED = 0xFE000040,
            RENEW = 0xFE000041, RENEWED = 0xFE000042, ENDED = 0xFE000049, COIN = 0xFE000050;
    public static final int SESSION_KEYS = 256, CREDENTIALS = 144, DEVICE_CONFIG = 460, INT_PAIR = 8, PACKET_HEADER = 16, KEY_BLOCK = 20;
    /** Anchor states as the app reads them (HallMsgCenter ACTION_1289, VideoChatActivity 1283 = state - 1). */
    public static final int NOT_ANGEL = 0, FREE = 1, NO_DISTURB = 2, OFFLINE = 3, BUSY = 4, NO_COINS = 5, NOT_NORMAL = 6;

    private final Store s;
    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor();
    /** Length of one billed minute; tests may shorten it. */
    public volatile long minuteMillis = 60000;
    private final Map<Integer, Conn> online = new HashMap<Integer, Conn>();
    private final Map<Integer, Call> calls = new HashMap<Integer, Call>(); // by caller and by anchor
    private int nextOrder = 1;

    class Conn {
        final Socket socket;
        final OutputStream out;
        int user, state = FREE, seq;
        boolean background;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(int cmd, byte[] body) {
            ByteBuffer b = ByteBuffer.allocate(16 + body.length).order(ByteOrder.LITTLE_ENDIAN);
            b.putInt(16 + body.length).putInt(cmd).putInt((int) (System.currentTimeMillis() / 1000)).putInt(seq++).put(body);
            try {
                synchronized (out) {
                    out.write(b.array());
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    static class Call {
        int caller, anchor, minutes, charged, order;
        long price, useCoin, addScore, started;
        boolean active;
        String channel;
        ScheduledFuture<?> billing;
    }

    /** One finished or refused call, for the call records. */
    public static class Record {
        public int caller, anchor, seconds;
        public long coins, score, time;
    }

    public final List<Record> records = new ArrayList<Record>();

    public HallServer(Store store) throws IOException {
        this.s = store;
        server = Backend.listen("hall");
        pool.execute(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket sock = server.accept();
                        pool.execute(new Runnable() {
                            public void run() {
                                serve(sock);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        });
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        synchronized (this) {
            for (Conn c : online.values()) c.close();
        }
        clock.shutdownNow();
        pool.shutdownNow();
    }

    /** Whether the user is logged in on a hall connection now. */
    public synchronized boolean isOnline(int idx) {
        return online.containsKey(idx);
    }

    /** The state the app last reported (1 free, 2 do not disturb, 10/11 in a live room), or 0 when offline. */
    public synchronized int appState(int idx) {
        Conn c = online.get(idx);
        return c == null ? 0 : c.state;
    }

    private void serve(Socket sock) {
        Conn c = null;
        try {
            sock.setTcpNoDelay(true);
            c = new Conn(sock);
            DataInputStream in = new DataInputStream(sock.getInputStream());
            byte[] head = new byte[16];
            while (true) {
                in.readFully(head);
                ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                int len = h.getInt(), cmd = h.getInt();
                if (len < 16 || len > 10485760) continue;
                byte[] body = new byte[len - 16];
                in.readFully(body);
                handle(c, cmd, body);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (c != null) gone(c);
            try {
                sock.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static ByteBuffer le(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static int intAt(byte[] b, int off) {
        return b.length >= off + 4 ? le(b).getInt(off) : 0;
    }

    private static String str(byte[] b, int off, int max) {
        int end = off;
        while (end < Math.min(b.length, off + max) && b[end] != 0) end++;
        return new String(b, off, Math.max(0, end - off), StandardCharsets.UTF_8).trim();
    }

    private static byte[] pair(int first, int second) {
        return le(new byte[INT_PAIR]).putInt(first).putInt(second).array();
    }

    /** DeviceConfig: version@0, name@4[100], data@104[300], timeout@404, retryCount@408, mode@412, port@416. */
    private static byte[] device(int version, String name, String data, int timeout, int retryCount, int mode, int port) {
        byte[] b = new byte[DEVICE_CONFIG];
        ByteBuffer w = le(b);
        w.putInt(0, version).putInt(404, timeout).putInt(408, retryCount).putInt(412, mode).putInt(416, port);
        byte[] n = name.getBytes(StandardCharsets.UTF_8), d = data.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(n, 0, b, 4, Math.min(n.length, 99));
        System.arraycopy(d, 0, b, 104, Math.min(d.length, 299));
        return b;
    }

    private static byte[] json(String json) {
        byte[] j = json.getBytes(StandardCharsets.UTF_8);
        byte[] b = new byte[KEY_BLOCK + j.length];
        System.arraycopy(j, 0, b, KEY_BLOCK, j.length);
        return b;
    }

    private static String q(String s) {
        return new com.google.gson.Gson().toJson(s);
    }

    private synchronized void handle(Conn c, int cmd, byte[] body) {
        if (cmd == LOGIN) {
            login(c, body);
            return;
        }
        if (cmd == HEARTBEAT) {
            c.send(HEARTBEAT, new byte[0]);
            return;
        }
        if (c.user == 0) return; // nothing but login before login
        if (cmd == APP_STATE) {
            c.state = intAt(body, 4);
        } else if (cmd == FOREGROUND) {
            c.background = intAt(body, 4) == 2;
        } else if (cmd == QUERY_STATE) {
            int anchor = intAt(body, 0);
            c.send(STATE, pair(anchor, stateOf(anchor)));
        } else if (cmd == COIN) {
            int type = intAt(body, 0);
            Store.User u = s.user(c.user);
            long value;
            synchronized (s) {
                value = type == 1 ? u.coins : u.score;
            }
            c.send(COIN, le(new byte[PACKET_HEADER]).putInt(0, type).putLong(8, value).array());
        } else if (cmd == CALL) {
            call(c, intAt(body, 404), intAt(body, 408));
        } else if (cmd == ANSWER) {
            answer(c, intAt(body, 0), intAt(body, 416));
        } else if (cmd == HANGUP || cmd == HANGUP_NOTICE) {
            hangUp(c.user);
        } else if (cmd == RENEW) {
            renew(c, intAt(body, 408));
        }
    }

    private void login(Conn c, byte[] body) {
        String id = str(body, 20, 20), md5 = str(body, 40, 40);
        Store.User u = id.matches("\\d+") ? s.user(Integer.parseInt(id)) : null;
        if (u == null || !Store.passwordMatches(u, md5)) {
            c.send(LOGIN_REPLY, le(new byte[CREDENTIALS]).putInt(0, -2).array());
            return;
        }
        Conn old = online.get(u.idx);
        if (old != null && old != c) { // logged in elsewhere: the older connection is told and dropped
            old.send(LOGIN_REPLY, le(new byte[CREDENTIALS]).putInt(0, -1).array());
            old.user = 0;
            old.close();
        }
        c.user = u.idx;
        c.state = FREE;
        online.put(u.idx, c);
        byte[] reply = new byte[CREDENTIALS];
        le(reply).putInt(0, u.idx);
        byte[] nick = u.nick.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(nick, 0, reply, 4, Math.min(nick.length, 99));
        c.send(LOGIN_REPLY, reply);
    }

    private void gone(Conn c) {
        synchronized (this) {
            if (c.user == 0 || online.get(c.user) != c) return;
            online.remove(c.user);
            if (calls.containsKey(c.user)) hangUp(c.user);
        }
    }

    private int stateOf(int idx) {
        Store.User u = s.user(idx);
        if (u == null || !u.oneOnOne) return NOT_ANGEL;
        Conn c = online.get(idx);
        if (c == null) return OFFLINE;
        if (calls.containsKey(idx) || c.state == 10) return BUSY;
        if (c.state == 2) return NO_DISTURB;
        return FREE;
    }

    private void call(Conn c, int anchor, int minutes) {
        int st = anchor == c.user ? NOT_NORMAL : calls.containsKey(c.user) ? NOT_NORMAL : stateOf(anchor);
        Store.User from = s.user(c.user), to = s.user(anchor);
        long price = to == null ? 0 : to.price1v1;
        if (st == FREE) {
            synchronized (s) {
                if (from.coins < price * Math.max(1, minutes)) st = NO_COINS;
            }
        }
        if (st != FREE) {
            c.send(ANSWERED, device(0, "", "", anchor, 0, 0, st));
            return;
        }
        Call call = new Call();
        call.caller = c.user;
        call.anchor = anchor;
        call.minutes = Math.max(1, minutes);
        call.price = price;
        call.order = nextOrder++;
        calls.put(c.user, call);
        calls.put(anchor, call);
        online.get(anchor).send(RING, device(from.idx, from.nick, from.head, 0, call.minutes, from.level, 0));
    }

    private void answer(Conn c, int caller, int response) {
        Call call = calls.get(c.user);
        if (call == null || call.active || call.anchor != c.user || call.caller != caller) {
            c.send(HANGUP_NOTICE, device(caller, "", "", c.user, 0, 0, 0)); // the call is gone: the ring stops
            return;
        }
        Conn from = online.get(caller);
        if (response != 1) {
            drop(call);
            record(caller, c.user, 0, 0, 0);
            if (from != null) from.send(ANSWERED, device(0, "", "", c.user, 0, 0, response));
            return;
        }
        if (from == null) {
            drop(call);
            c.send(HANGUP_NOTICE, device(caller, "", "", c.user, 0, 0, 0));
            return;
        }
        if (!charge(call)) { // the caller spent his coins while it rang
            drop(call);
            from.send(ANSWERED, device(0, "", "", c.user, 0, 0, NO_COINS));
            c.send(HANGUP_NOTICE, device(caller, "", "", c.user, 0, 0, NO_COINS));
            return;
        }
        call.active = true;
        call.started = System.currentTimeMillis();
        call.channel = "1v1_" + call.caller + "_" + call.anchor + "_" + call.order;
        from.send(ANSWERED, device(0, "", "", c.user, 0, 0, 1));
        Store.User a = s.user(call.anchor), u = s.user(call.caller);
        Base64.Encoder b64 = Base64.getEncoder();
        String started = "{\"FromIdx\":" + u.idx + ",\"ToIdx\":" + a.idx + ",\"UseCoin\":" + call.useCoin
                + ",\"RoomString\":" + q(call.channel) + ",\"Minutes\":" + call.minutes
                + ",\"FromName\":" + q(b64.encodeToString(u.nick.getBytes(StandardCharsets.UTF_8)))
                + ",\"ToName\":" + q(b64.encodeToString(a.nick.getBytes(StandardCharsets.UTF_8)))
                + ",\"FromHead\":" + q(u.head) + ",\"ToHead\":" + q(a.head) + ",\"CurrentTime\":" + call.started / 1000 + "}";
        from.send(STARTED, json(started));
        c.send(STARTED, json(started));
        final Call running = call;
        call.billing = clock.scheduleAtFixedRate(new Runnable() {
            public void run() {
                tick(running);
            }
        }, minuteMillis, minuteMillis, TimeUnit.MILLISECONDS);
    }

    /** Moves one minute's price from the caller's coins to the anchor's score; false when the caller is short. */
    private boolean charge(Call call) {
        synchronized (s) {
            Store.User u = s.user(call.caller), a = s.user(call.anchor);
            if (u.coins < call.price) return false;
            u.coins -= call.price;
            u.given += call.price;
            a.score += call.price;
        }
        call.charged++;
        call.useCoin += call.price;
        call.addScore += call.price;
        return true;
    }

    private synchronized void tick(Call call) {
        if (calls.get(call.caller) != call) return;
        if (call.charged >= call.minutes || !charge(call)) end(call); // bought time used up, or no coins for the next minute
    }

    private void renew(Conn c, int minutes) {
        Call call = calls.get(c.user);
        if (call == null || !call.active || call.caller != c.user) {
            c.send(RENEWED, device(0, "", "", 0, 0, 0, 0));
            return;
        }
        long need = call.price * (call.minutes - call.charged + Math.max(0, minutes));
        boolean ok;
        synchronized (s) {
            ok = s.user(c.user).coins >= need;
        }
        if (!ok) {
            c.send(RENEWED, device(0, "", "", call.anchor, minutes, 0, NO_COINS));
            return;
        }
        call.minutes += minutes;
        c.send(RENEWED, device(0, "", "", call.anchor, minutes, 0, 1));
        Conn a = online.get(call.anchor);
        if (a != null) a.send(RENEWED, device(0, "", "", call.caller, minutes, 0, 1));
    }

    private void hangUp(int user) {
        Call call = calls.get(user);
        if (call == null) return;
        if (call.active) {
            end(call);
            return;
        }
        drop(call); // still ringing: the other side stops ringing
        record(call.caller, call.anchor, 0, 0, 0);
        if (user == call.caller) {
            Conn a = online.get(call.anchor);
            if (a != null) a.send(HANGUP_NOTICE, device(call.caller, "", "", call.anchor, 0, 0, 0));
        } else {
            Conn u = online.get(call.caller);
            if (u != null) u.send(ANSWERED, device(0, "", "", call.anchor, 0, 0, -1));
        }
    }

    private void drop(Call call) {
        if (call.billing != null) call.billing.cancel(false);
        calls.remove(call.caller);
        calls.remove(call.anchor);
    }

    private void end(Call call) {
        drop(call);
        int seconds = (int) ((System.currentTimeMillis() - call.started) / 1000);
        record(call.caller, call.anchor, seconds, call.useCoin, call.addScore);
        String ended = "{\"RealTime\":" + seconds + ",\"OrderID\":" + call.order + ",\"UseCoin\":" + call.useCoin
                + ",\"AddScore\":" + call.addScore + "}";
        for (int who : new int[]{call.caller, call.anchor}) {
            Conn c = online.get(who);
            if (c != null) c.send(ENDED, json(ended));
        }
    }

    private void record(int caller, int anchor, int seconds, long coins, long score) {
        Record r = new Record();
        r.caller = caller;
        r.anchor = anchor;
        r.seconds = seconds;
        r.coins = coins;
        r.score = score;
        r.time = System.currentTimeMillis() / 1000;
        synchronized (records) {
            records.add(r);
        }
    }
}
