// Stand-in for the app's live-room socket server (test only): the TCP protocol of happy.room.RoomMessageHandler on
// 127.0.0.1 - enter room with the checks the client knows (a second login takes over, the first is told), room info,
// user list, own coins, enter/leave notices, chat
// and whisper relay, horn, mute/unmute with the room's rights, heartbeat, gifts (charged from the sender's coins
// or taken from his bag, to the receiver's score, the room told); PK, guard and mic-link commands reach onOtherCommand (RoomTools).
package stub.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;

public class RoomServer {
    // commands (RoomMessageHandler's switch)
    static final int ENTER = 582, ENTER_RESULT = 0x80000220, ROOM_INFO = 1049217, USER_LIST = 641, OWN_COINS = 269492569;
    static final int USER_ENTERED = 576, USER_LEFT = 581, KEEP_ALIVE_ON_CLOSE = 549;
    static final int CHAT = 4665, HORN = 168198, MUTE = 1573, UNMUTE = 1574;
    static final int HEARTBEAT = 17895697, HEARTBEAT_ANSWER = 286331153, COIN_REFRESH = 17928772, FOLLOW_NOTICE = 34669159;
    static final int GIFT = 1057537, GIFT_SHOW = 2228244, BAG_GIFT = -1861119406;
    /** The JSON message (sendTextMessage); empty, it asks for a user's data (requestUserInfo). */
    static final int JSON_MESSAGE = 34669160;
    // gift results (onGiftSendResult)
    static final int GIFT_OK = 1, GIFT_SHORT = -1, GIFT_FAILED = -2, GIFT_TARGET_GONE = -3;
    // enter results (handleLoginResult)
    static final int OK = 0, FULL = 8, CLOSED = 9, ELSEWHERE = 10, BAD_ACCOUNT = 100;
    /** Horn prices the app names ("发送喇叭需要消耗100币" / "10000币"): small horn (LH=1) and the big one. */
    static final long SMALL_HORN_PRICE = 100, BIG_HORN_PRICE = 10000;
    static final Charset GB2312 = Charset.forName("GB2312"), UTF8 = Charset.forName("UTF-8");

    private final Backend b;
    private final Store s;
    private final ServerSocket server;
    private final Map<Integer, RoomState> rooms = new HashMap<Integer, RoomState>();
    /** user idx -> the rooms he entered as a viewer, each once, in order of the last entry. */
    private final Map<Integer, java.util.LinkedHashSet<Integer>> entered = new HashMap<Integer, java.util.LinkedHashSet<Integer>>();
    private volatile boolean running = true;
    /** PK, guard and mic-link commands (RoomTools). */
    final RoomTools tools;
    /** Seconds between heartbeat requests; a connection silent for three periods is closed. */
    public volatile int heartbeatSeconds = 20;

    /** Per-room state that lives only while the server runs. */
    static class RoomState {
        final int roomId;
        int capacity = 1000;
        final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
        final Set<Integer> muted = new HashSet<Integer>();

        RoomState(int roomId) {
            this.roomId = roomId;
        }
    }

    RoomServer(Backend b) throws IOException {
        this.b = b;
        this.s = b.store;
        tools = new RoomTools(this, b);
        server = Backend.listen("room");
    }

    void start() {
        b.roomPort = server.getLocalPort();
        Thread accept = new Thread(new Runnable() {
            public void run() {
                while (running) {
                    try {
                        Socket sock = server.accept();
                        Conn c = new Conn(sock);
                        Thread t = new Thread(c, "room-conn");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        if (!running) return;
                    }
                }
            }
        }, "room-accept");
        accept.setDaemon(true);
        accept.start();
        Thread beat = new Thread(new Runnable() {
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(heartbeatSeconds * 1000L);
                    } catch (InterruptedException e) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    for (RoomState r : allRooms()) {
                        for (Conn c : r.conns) {
                            if (now - c.lastSeen > 3000L * heartbeatSeconds) c.close();
                            else c.send(packet(HEARTBEAT, new byte[0]));
                        }
                    }
                }
            }
        }, "room-heartbeat");
        beat.setDaemon(true);
        beat.start();
    }

    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (RoomState r : allRooms()) for (Conn c : r.conns) c.close();
    }

    public int port() {
        return server.getLocalPort();
    }

    // ---- operator side (tests) ---------------------------------------------------------------

    public void setCapacity(int roomId, int capacity) {
        synchronized (rooms) {
            state(roomId).capacity = capacity;
        }
    }

    /** The ids of the users now in the room, in order of entry. */
    public List<Integer> usersIn(int roomId) {
        List<Integer> l = new ArrayList<Integer>();
        RoomState r;
        synchronized (rooms) {
            r = rooms.get(roomId);
        }
        if (r != null) for (Conn c : r.conns) l.add(c.user.idx);
        return l;
    }

    /** The rooms the user entered as a viewer, last entered first (the search screen's "recently watched"). */
    public List<Integer> entered(int userIdx) {
        synchronized (entered) {
            List<Integer> l = new ArrayList<Integer>(entered.containsKey(userIdx) ? entered.get(userIdx) : new ArrayList<Integer>());
            java.util.Collections.reverse(l);
            return l;
        }
    }

    public boolean isMuted(int roomId, int userIdx) {
        synchronized (rooms) {
            RoomState r = rooms.get(roomId);
            return r != null && r.muted.contains(userIdx);
        }
    }

    // ---- rooms -------------------------------------------------------------------------------

    private RoomState state(int roomId) {
        RoomState r = rooms.get(roomId);
        if (r == null) rooms.put(roomId, r = new RoomState(roomId));
        return r;
    }

    List<RoomState> allRooms() {
        synchronized (rooms) {
            return new ArrayList<RoomState>(rooms.values());
        }
    }

    /** The room a client names: a room id, or (as the app's handler keeps it) the anchor's user id. */
    private Store.Room findRoom(int id) {
        synchronized (s) {
            Store.Room r = s.rooms.get(id);
            return r != null ? r : s.roomOf(id);
        }
    }

    private void updateViewers(Store.Room room, RoomState r) {
        synchronized (s) {
            int n = 0;
            for (Conn c : r.conns) if (c.user.idx != room.anchorIdx) n++;
            room.viewers = n;
            room.peakViewers = Math.max(room.peakViewers, n);
        }
    }

    /** One client connection: reads 16-byte little-endian headers and their bodies. */
    class Conn implements Runnable {
        final Socket sock;
        OutputStream out;
        Store.User user;
        Store.Room room;
        RoomState state;
        volatile long lastSeen = System.currentTimeMillis();

        Conn(Socket sock) {
            this.sock = sock;
        }

        public void run() {
            try {
                sock.setSoTimeout(1000);
                out = sock.getOutputStream();
                DataInputStream in = new DataInputStream(sock.getInputStream());
                byte[] head = new byte[16];
                while (running) {
                    try {
                        readFully(in, head);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    ByteBuffer h = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    int len = h.getInt(0), cmd = h.getInt(4);
                    if (len < 16 || len > 10485760) break;
                    byte[] body = new byte[len - 16];
                    readFully(in, body);
                    lastSeen = System.currentTimeMillis();
                    handle(cmd, body);
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
            }
        }

        private void readFully(DataInputStream in, byte[] buf) throws IOException {
            int off = 0;
            while (off < buf.length) {
                try {
                    int n = in.read(buf, off, buf.length - off);
                    if (n < 0) throw new EOFException();
                    off += n;
                } catch (SocketTimeoutException e) {
                    if (off == 0) throw e;
                }
            }
        }

        void send(byte[] data) {
            try {
                synchronized (this) {
                    if (out == null) return;
                    out.write(data);
                    out.flush();
                }
            } catch (IOException e) {
                close();
            }
        }

        private boolean closed;

        void close() {
            synchronized (this) {
                if (closed) return;
                closed = true;
            }
            try {
                sock.close();
            } catch (IOException ignored) {
            }
            RoomState r = state;
            if (r != null && r.conns.remove(this)) {
                byte[] body = new byte[20];
                putText(body, 0, 20, String.valueOf(user.idx), UTF8);
                byte[] p = packet(USER_LEFT, body);
                for (Conn c : r.conns) c.send(p);
                updateViewers(room, r);
                tools.onLeave(this);
            }
        }

        void handle(int cmd, byte[] body) {
            if (cmd == ENTER) {
                enter(body);
                return;
            }
            if (state == null) return; // nothing but entering before the room is entered
            switch (cmd) {
                case HEARTBEAT_ANSWER:
                case KEEP_ALIVE_ON_CLOSE:
                    break;
                case CHAT:
                    chat(body);
                    break;
                case HORN:
                    horn(body);
                    break;
                case MUTE:
                case UNMUTE:
                    mute(cmd, body);
                    break;
                case FOLLOW_NOTICE:
                    if (body.length == 8) broadcast(packet(FOLLOW_NOTICE, body));
                    break;
                case GIFT:
                    gift(body);
                    break;
                case BAG_GIFT:
                    bagGift(body);
                    break;
                case JSON_MESSAGE:
                    userInfo(body);
                    break;
                default:
                    onOtherCommand(this, cmd, body);
            }
        }

        // ---- enter ----

        void enter(byte[] body) {
            if (body.length < 304 || state != null) return;
            ByteBuffer bb = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            String uid = text(body, 0, 20, UTF8), pwd = text(body, 20, 40, UTF8);
            int roomRef = bb.getInt(100), reconnect = bb.getInt(156);
            Store.User u = null;
            try {
                u = s.user(Integer.parseInt(uid.trim()));
            } catch (NumberFormatException ignored) {
            }
            if (u == null || !(Store.passwordMatches(u, pwd) || s.byKey(pwd) == u)) {
                refuse(BAD_ACCOUNT);
                return;
            }
            Store.Room rm = findRoom(roomRef);
            boolean anchor = rm != null && rm.anchorIdx == u.idx;
            if (rm == null || !(rm.live || anchor)) {
                refuse(CLOSED);
                return;
            }
            RoomState r;
            Conn old = null;
            synchronized (rooms) {
                r = state(rm.roomId);
                for (Conn c : r.conns) if (c.user.idx == u.idx) old = c;
                if (old == null && !anchor && r.conns.size() >= r.capacity) {
                    refuse(FULL);
                    return;
                }
            }
            // a second login (not a reconnect) takes over: the first is told (the 21-byte answer) and closed
            if (old != null && reconnect == 0) old.send(packet(ENTER_RESULT, java.util.Arrays.copyOf(new byte[]{ELSEWHERE}, 21)));
            if (old != null) old.close();
            user = u;
            room = rm;
            if (!anchor) synchronized (entered) {
                if (!entered.containsKey(u.idx)) entered.put(u.idx, new java.util.LinkedHashSet<Integer>());
                entered.get(u.idx).remove(rm.roomId);
                entered.get(u.idx).add(rm.roomId);
            }
            // OK: result 0, room switches all off ('0'), no options
            byte[] ok = new byte[144];
            for (int i = 0; i < 16; i++) ok[1 + i] = '0';
            send(packet(ENTER_RESULT, ok));
            send(roomInfo(rm));
            state = r;
            r.conns.add(this);
            send(userList(rm, r));
            send(ownCoins(u));
            byte[] xml = userXml(u, rm, r).getBytes(UTF8);
            byte[] entered = packet(USER_ENTERED, concat(le(xml.length), xml));
            for (Conn c : r.conns) if (c != this) c.send(entered);
            updateViewers(rm, r);
            tools.onEnter(this);
        }

        void refuse(int code) {
            byte[] res = new byte[144];
            res[0] = (byte) code;
            send(packet(ENTER_RESULT, res));
        }

        // ---- chat ----

        /** Chat: public to the room, whisper (type 1) to its target and the sender; a muted sender is told (10). */
        void chat(byte[] body) {
            if (body.length < 48) return;
            ByteBuffer bb = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            int type = bb.getInt(0), n = bb.getInt(44);
            if (n <= 0 || n > body.length - 48) return;
            String json = new String(body, 48, n, UTF8);
            boolean muted;
            synchronized (rooms) {
                muted = state.muted.contains(user.idx);
            }
            if (muted) {
                send(talk(CHAT, 10, user.idx, json.getBytes(UTF8)));
                return;
            }
            JsonObject o;
            try {
                o = new JsonParser().parse(json).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            o.addProperty("CF", String.valueOf(user.idx));
            // receivers URL-decode Fr and Tx before their Base64
            if (o.has("Fr") && !o.get("Fr").isJsonNull()) o.addProperty("Fr", urlEncode(o.get("Fr").getAsString()));
            if (o.has("Tx") && !o.get("Tx").isJsonNull()) o.addProperty("Tx", urlEncode(o.get("Tx").getAsString()));
            byte[] p = talk(CHAT, type, user.idx, o.toString().getBytes(UTF8));
            if (type == 1) {
                int to = -1;
                try {
                    to = Integer.parseInt(o.has("CT") ? o.get("CT").getAsString() : "-1");
                } catch (RuntimeException ignored) {
                }
                for (Conn c : state.conns) if (c.user.idx == to && c != this) c.send(p);
                send(p);
            } else {
                broadcast(p);
            }
        }

        /** Horn: charged from the sender's coins, then the small horn goes to his room and the big one to all rooms. */
        void horn(byte[] body) {
            if (body.length < 48) return;
            int n = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).getInt(44);
            if (n <= 0 || n > body.length - 48) return;
            JsonObject o;
            try {
                o = new JsonParser().parse(new String(body, 48, n, UTF8)).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            boolean small = o.has("LH") && "1".equals(o.get("LH").getAsString());
            long price = small ? SMALL_HORN_PRICE : BIG_HORN_PRICE;
            long left;
            synchronized (s) {
                if (user.coins < price) {
                    left = -1;
                } else {
                    user.coins -= price;
                    left = user.coins;
                    s.farmDone(user, s.farmTask(0, "sendtrumpet"));
                }
            }
            if (left < 0) {
                send(talk(HORN, 3, user.idx, o.toString().getBytes(UTF8)));
                return;
            }
            send(coins(left, user.score));
            o.addProperty("CF", String.valueOf(user.idx));
            // receivers URL-decode the whole horn JSON
            byte[] p = talk(HORN, 1, user.idx, urlEncode(o.toString()).getBytes(UTF8));
            if (small) broadcast(p);
            else for (RoomState r : allRooms()) for (Conn c : r.conns) c.send(p);
        }

        /** Mute/unmute: the anchor only; the room is told (kind = the user, index = who). */
        void mute(int cmd, byte[] body) {
            if (body.length < 8) return;
            int target = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).getInt(0);
            if (user.idx != room.anchorIdx) return;
            synchronized (rooms) {
                if (cmd == MUTE) state.muted.add(target);
                else state.muted.remove(target);
            }
            byte[] res = new byte[36];
            ByteBuffer.wrap(res).order(ByteOrder.LITTLE_ENDIAN).putInt(0, target).putInt(4, user.idx);
            broadcast(packet(cmd, res));
        }

        /**
         * Gift (the request and the answer share one 52-byte layout: index@0, result@8, sender@12, receiver@16, sender's
         * coins left@24, receiver's score@28, count@36): charged count x price from the sender's coins to the receiver's
         * score; the sender (and the receiver) get the answer, the sender his new coins, the room the gift (JSON).
         */
        void gift(byte[] body) {
            if (body.length < 52) return;
            byte[] res = new byte[52];
            System.arraycopy(body, 0, res, 0, 52);
            ByteBuffer rb = ByteBuffer.wrap(res).order(ByteOrder.LITTLE_ENDIAN);
            int index = rb.getInt(0), to = rb.getInt(16), count = rb.getInt(36);
            rb.putInt(12, user.idx);
            Conn target = null;
            for (Conn c : state.conns) if (c.user.idx == to) target = c;
            Store.GiftRecord rec = null;
            long left, score;
            synchronized (s) {
                if (target != null && s.gifts.containsKey(index) && count > 0) rec = s.give(user.idx, to, index, count);
                if (rec != null) rec.room = state.roomId;
                left = user.coins;
                score = target == null ? 0 : target.user.score;
            }
            int result = target == null ? GIFT_TARGET_GONE : !s.gifts.containsKey(index) || count <= 0 ? GIFT_FAILED
                    : rec == null ? GIFT_SHORT : GIFT_OK;
            rb.putInt(8, result).putInt(24, (int) left).putInt(28, (int) score);
            byte[] answer = packet(GIFT, res);
            send(answer);
            if (result != GIFT_OK) return;
            if (target != this) target.send(answer);
            send(coins(left, user.score));
            shown(target, rec);
        }

        /** Bag gift (GiftBagPacket, 40 bytes: result@0, bag id@4, count@8, sender@12, receiver@16, item index@24): the items
         *  leave the sender's bag (Store.giveFromBag); he gets the packet back with the result (1 given, 2 the receiver is not
         *  in the room, 0 his bag lacks them). */
        void bagGift(byte[] body) {
            if (body.length < 40) return;
            byte[] res = RoomTools.copy(body, 40);
            int to = RoomTools.le(res, 16);
            Conn target = null;
            for (Conn c : state.conns) if (c.user.idx == to) target = c;
            Store.GiftRecord rec = null;
            synchronized (s) {
                if (target != null) rec = s.giveFromBag(user.idx, to, RoomTools.le(res, 4), RoomTools.le(res, 24), RoomTools.le(res, 8));
                if (rec != null) rec.room = state.roomId;
            }
            RoomTools.putInt(res, 0, rec != null ? 1 : target == null ? 2 : 0);
            RoomTools.putInt(res, 12, user.idx);
            send(packet(BAG_GIFT, res));
            if (rec != null) shown(target, rec);
        }

        /** A gift given: the receiver's PK score, the anchor's intimacy, and the room shown the gift (JSON). */
        void shown(Conn target, Store.GiftRecord rec) {
            int to = rec.to;
            tools.onGift(to, rec.value);
            if (to == room.anchorIdx) broadcast(tools.intimacy(to));
            JsonObject o = new JsonObject();
            o.addProperty("giftIdx", rec.gift);
            o.addProperty("giftNum", rec.count);
            o.addProperty("fromUserId", user.idx);
            o.addProperty("toUserId", to);
            synchronized (s) {
                o.addProperty("fromUserName", user.nick);
                o.addProperty("toUserName", target.user.nick);
                o.addProperty("szFHead", user.head);
            }
            // receivers URL-decode the JSON
            byte[] json = urlEncode(o.toString()).getBytes(UTF8);
            broadcast(packet(GIFT_SHOW, concat(le(json.length), json)));
        }

        /** requestUserInfo (type, from, user, text length 0): the answer, to the asker, is that user's data (JSON). */
        void userInfo(byte[] body) {
            if (body.length < 16) return;
            ByteBuffer bb = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            JsonObject o = new JsonObject();
            synchronized (s) {
                Store.User u = s.user(bb.getInt(8));
                if (bb.getInt(12) != 0 || u == null) return;
                o.addProperty("userid", u.idx);
                o.addProperty("nickName", u.nick);
                o.addProperty("headImg", u.head);
                o.addProperty("BaseLevel", u.level);
            }
            byte[] json = o.toString().getBytes(UTF8), res = new byte[16 + json.length];
            ByteBuffer.wrap(res).order(ByteOrder.LITTLE_ENDIAN).putInt(4, user.idx).putInt(8, bb.getInt(8)).putInt(12, json.length);
            System.arraycopy(json, 0, res, 16, json.length);
            send(packet(JSON_MESSAGE, res));
        }

        void broadcast(byte[] p) {
            for (Conn c : state.conns) c.send(p);
        }
    }

    /** The room commands of PK, guard and mic-link: served by RoomTools. */
    protected void onOtherCommand(Conn c, int cmd, byte[] body) {
        tools.handle(c, cmd, body);
    }

    // ---- packets -----------------------------------------------------------------------------

    static byte[] packet(int cmd, byte[] body) {
        byte[] p = new byte[16 + body.length];
        ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN).putInt(0, p.length).putInt(4, cmd)
                .putInt(8, (int) (System.currentTimeMillis() / 1000));
        System.arraycopy(body, 0, p, 16, body.length);
        return p;
    }

    /** The sender's coins left and score after a purchase (COIN_REFRESH). */
    static byte[] coins(long left, long score) {
        byte[] cash = new byte[24];
        ByteBuffer.wrap(cash).order(ByteOrder.LITTLE_ENDIAN).putInt(0, 1).putLong(8, left).putLong(16, score);
        return packet(COIN_REFRESH, cash);
    }

    /** Chat/horn layout: type, sender id (20 bytes text), free text (20), JSON length, then the JSON. */
    static byte[] talk(int cmd, int type, int from, byte[] json) {
        byte[] body = new byte[48 + json.length];
        ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).putInt(0, type).putInt(44, json.length);
        putText(body, 4, 20, String.valueOf(from), UTF8);
        System.arraycopy(json, 0, body, 48, json.length);
        return packet(cmd, body);
    }

    private byte[] roomInfo(Store.Room rm) {
        Store.User a;
        synchronized (s) {
            a = s.user(rm.anchorIdx);
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><R><RI TP=\"0\" RNUTF=\"" + b64(rm.title, UTF8)
                + "\" RDUTF=\"" + b64(rm.location, UTF8) + "\" PW=\"\" RT=\""
                + b64(a == null ? "" : a.nick, GB2312) + "\" RM=\"" + rm.anchorIdx + "\"/><TJZB IDX=\"" + rm.anchorIdx
                + "\"/></R>";
        byte[] x = xml.getBytes(UTF8);
        return packet(ROOM_INFO, concat(le(x.length), x));
    }

    private byte[] userList(Store.Room rm, RoomState r) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RU>");
        for (Conn c : r.conns) sb.append(userXml(c.user, rm, r));
        byte[] raw = sb.append("</RU>").toString().getBytes(UTF8);
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream zo = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) zo.write(buf, 0, d.deflate(buf));
        d.end();
        return packet(USER_LIST, concat(le(raw.length), zo.toByteArray()));
    }

    /** One UI node; INFO = leader#level#vip#0#muted#0#0#0#0#online#0#0#0#0#guest#room (the anchor's id). */
    private String userXml(Store.User u, Store.Room rm, RoomState r) {
        boolean muted;
        synchronized (rooms) {
            muted = r.muted.contains(u.idx);
        }
        String nick, head, trueName;
        int level, sex;
        synchronized (s) {
            nick = u.nick;
            head = u.head;
            trueName = u.trueName;
            level = u.level;
            sex = u.sex;
        }
        int leader = u.idx == rm.anchorIdx ? 100 : 0;
        String info = leader + "#" + level + "#0#0#" + (muted ? 1 : 0) + "#0#0#0#0#1#0#0#0#0#0#" + rm.anchorIdx;
        return "<UI ID=\"" + u.idx + "\" PW=\"" + attr(head) + "\" UN=\"" + b64(nick, GB2312) + "\" UNUTF8=\""
                + b64(nick, UTF8) + "\" RN=\"" + b64(trueName, GB2312) + "\" ML=\"" + level + "\" SX=\"" + sex
                + "\" INFO=\"" + info + "\"/>";
    }

    private byte[] ownCoins(Store.User u) {
        byte[] body = new byte[184];
        synchronized (s) {
            ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).putLong(0, u.coins).putLong(8, u.score).putLong(16, u.boxes);
        }
        return packet(OWN_COINS, body);
    }

    // ---- bytes -------------------------------------------------------------------------------

    static String text(byte[] b, int off, int max, Charset cs) {
        int n = 0;
        while (n < max && off + n < b.length && b[off + n] != 0) n++;
        return new String(b, off, n, cs);
    }

    static void putText(byte[] b, int off, int max, String t, Charset cs) {
        byte[] x = t.getBytes(cs);
        System.arraycopy(x, 0, b, off, Math.min(x.length, max));
    }

    static byte[] le(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    static byte[] concat(byte[] a, byte[] c) {
        byte[] r = new byte[a.length + c.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(c, 0, r, a.length, c.length);
        return r;
    }

    static String b64(String t, Charset cs) {
        return Base64.getEncoder().encodeToString((t == null ? "" : t).getBytes(cs));
    }

    static String urlEncode(String t) {
        try {
            return URLEncoder.encode(t, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String attr(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
