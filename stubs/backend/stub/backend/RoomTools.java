// Stand-in for the room server's PK, guard and mic-link commands (test only), called by RoomServer: PK invites and answers
// relayed between the two anchors' rooms, the PK state, scores (from gifts to either anchor) and its end told to both
// rooms, with the winner's streak and first-win coins; guards bought with coins and the room told; mic-link requests,
// answers and ends relayed; the anchor's intimacy after a gift; treasure boxes opened.
package stub.backend;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RoomTools {
    static final int PK_INVITE = 35754617, PK_RANDOM = 35754761, PK_REPLY = 35754633, PK_STATE = 35754754, PK_SCORE = 35754753,
            PK_STATUS = 35754756, PK_STOP = 35754771, PK_INIT = 35754770, GUARD_BUY = 35754759, GUARD_LIST = 35754760,
            MIC_REQUEST = 34669169, MIC_REPLY = 34669170, MIC_END = 34669171, PK_STREAK = 35754768, INTIMACY = 34669168,
            DAY_INTIMACY = 18977635, OPEN_BOX = 2228759, BOX_REWARD = 1057120;
    /** Invite refusals the inviter gets back (version): the invitee is not live, he is in a PK, the inviter is. */
    static final int NOT_LIVE = -1, HE_IN_PK = -2, ME_IN_PK = -3;
    /** Guard purchase results (handleGuardBuyResult): no such level, coins short, only a higher level, no such guard, price changed. */
    static final int GUARD_OK = 1, NO_LEVEL = -11, SHORT = -12, ONLY_HIGHER = -15, NO_GUARD = -16, PRICE_CHANGED = -17;
    static final long GUARD_DAYS = 30;

    static class Pk {
        int a, b, roomA, roomB;
        long start, scoreA, scoreB;
    }

    private final RoomServer server;
    private final Backend b;
    private final Store s;
    private final List<Pk> pks = new ArrayList<Pk>();
    /** invitee -> inviter */
    private final Map<Integer, Integer> invites = new HashMap<Integer, Integer>();

    RoomTools(RoomServer server, Backend b) {
        this.server = server;
        this.b = b;
        this.s = b.store;
    }

    static List<Store.Guard> guardsOf(Store s, int anchor) {
        synchronized (s) {
            List<Store.Guard> l = s.guards.get(anchor);
            if (l == null) s.guards.put(anchor, l = new ArrayList<Store.Guard>());
            return l;
        }
    }

    /** false: not one of these commands. */
    boolean handle(RoomServer.Conn c, int cmd, byte[] body) {
        switch (cmd) {
            case PK_INVITE:
            case PK_RANDOM:
                invite(c, cmd, body);
                return true;
            case PK_REPLY:
                reply(c, body);
                return true;
            case PK_STATUS:
                end(c, body);
                return true;
            case PK_STOP:
                stop(c.user.idx);
                return true;
            case GUARD_BUY:
                buyGuard(c, body);
                return true;
            case MIC_REQUEST:
                if (body.length >= 56) sendTo(c.state, le(body, 16), RoomServer.packet(MIC_REQUEST, copy(body, 56)));
                return true;
            case MIC_REPLY:
                if (body.length >= 56) {
                    byte[] p = RoomServer.packet(MIC_REPLY, copy(body, 56));
                    sendTo(c.state, le(body, 8), p);
                    sendTo(c.state, le(body, 12), p);
                }
                return true;
            case MIC_END:
                if (body.length >= 56) c.broadcast(RoomServer.packet(MIC_END, copy(body, 56)));
                return true;
            case OPEN_BOX:
                openBox(c, body);
                return true;
        }
        return false;
    }

    /** A user entered: the room's guards, and the PK the room is in. */
    void onEnter(RoomServer.Conn c) {
        c.send(guardList(c.room.anchorIdx));
        Pk p = pkOf(c.room.anchorIdx);
        if (p != null) {
            c.send(statePacket(p, 1));
            c.send(scorePacket(p));
        }
    }

    /** An anchor who leaves ends his PK. */
    void onLeave(RoomServer.Conn c) {
        if (c.user != null && c.room != null && c.user.idx == c.room.anchorIdx) stop(c.user.idx);
    }

    /** A gift to an anchor in a PK adds its value to his score. */
    void onGift(int to, long value) {
        Pk p = pkOf(to);
        if (p == null) return;
        synchronized (this) {
            if (p.a == to) p.scoreA += value;
            else p.scoreB += value;
        }
        toBoth(p, scorePacket(p));
    }

    // ---- PK ----

    private void invite(RoomServer.Conn c, int cmd, byte[] body) {
        if (body.length < 964 || c.user.idx != c.room.anchorIdx) return;
        int me = c.user.idx, target = le(body, 152);
        RoomServer.Conn t = null;
        if (cmd == PK_RANDOM) {
            for (RoomServer.RoomState r : server.allRooms()) {
                for (RoomServer.Conn x : r.conns) {
                    if (x.user.idx == x.room.anchorIdx && x.user.idx != me && x.room.live && pkOf(x.user.idx) == null) t = x;
                }
            }
            if (t != null) target = t.user.idx;
        } else {
            t = anchorConn(target);
        }
        byte[] out = copy(body, 964);
        int err = pkOf(me) != null ? ME_IN_PK : t == null ? NOT_LIVE : pkOf(target) != null ? HE_IN_PK : 0;
        if (err != 0) {
            putInt(out, 0, err);
            c.send(RoomServer.packet(cmd, out));
            return;
        }
        putInt(out, 0, 0);
        putInt(out, 456, target);
        synchronized (this) {
            invites.put(target, me);
        }
        t.send(RoomServer.packet(cmd, out));
    }

    private void reply(RoomServer.Conn c, byte[] body) {
        if (body.length < 964) return;
        int inviter = le(body, 4), invitee = c.user.idx;
        synchronized (this) {
            Integer pending = invites.get(invitee);
            if (pending == null || pending != inviter) return;
            invites.remove(invitee);
        }
        RoomServer.Conn a = anchorConn(inviter);
        if (a == null) return;
        byte[] out = copy(body, 964);
        putInt(out, 148, a.room.roomId);
        putInt(out, 456, invitee);
        putInt(out, 600, c.room.roomId);
        byte[] p = RoomServer.packet(PK_REPLY, out);
        a.send(p);
        c.send(p);
        if (le(body, 0) != 1 || pkOf(inviter) != null || pkOf(invitee) != null) return;
        Pk pk = new Pk();
        pk.a = inviter;
        pk.b = invitee;
        pk.roomA = a.room.roomId;
        pk.roomB = c.room.roomId;
        pk.start = System.currentTimeMillis();
        synchronized (this) {
            pks.add(pk);
        }
        toBoth(pk, statePacket(pk, 1));
        toBoth(pk, scorePacket(pk));
        a.send(initPacket(pk, pk.roomA, pk.roomB));
        c.send(initPacket(pk, pk.roomB, pk.roomA));
    }

    /** To each anchor: the PK state plus where to pull the other's stream (front) and push his own (back). */
    private byte[] initPacket(Pk p, int mine, int other) {
        byte[] state = statePacket(p, 1), body = new byte[616];
        System.arraycopy(state, 16, body, 0, 216);
        String base = b.baseUrl() + "/stream/";
        RoomServer.putText(body, 216, 200, base + other + ".flv", RoomServer.UTF8);
        RoomServer.putText(body, 416, 200, base + mine, RoomServer.UTF8);
        return RoomServer.packet(PK_INIT, body);
    }

    /** endPk: an anchor ends his PK with the room he names (count); a PK with another room goes on. */
    private void end(RoomServer.Conn c, byte[] body) {
        Pk p = pkOf(c.user.idx);
        if (body.length >= 20 && p != null && le(body, 8) == (p.roomA == c.room.roomId ? p.roomB : p.roomA)) stop(c.user.idx);
    }

    private void stop(int anchor) {
        synchronized (this) {
            invites.values().remove(anchor);
        }
        Pk p = pkOf(anchor);
        if (p == null) return;
        synchronized (this) {
            pks.remove(p);
        }
        Store.PkResult r = new Store.PkResult();
        r.a = p.a;
        r.b = p.b;
        r.scoreA = p.scoreA;
        r.scoreB = p.scoreB;
        r.time = System.currentTimeMillis() / 1000;
        synchronized (s) {
            s.pkResults.add(r);
        }
        byte[] body = new byte[20];
        putInt(body, 0, p.a);
        putInt(body, 4, p.roomA);
        putInt(body, 8, p.b);
        toBoth(p, RoomServer.packet(PK_STATUS, body));
        int winner = r.scoreA > r.scoreB ? r.a : r.scoreB > r.scoreA ? r.b : 0;
        if (winner == 0) return;
        long[] won = s.pkWin(winner);
        byte[] streak = new byte[20]; // winner, his wins in a row, (2 ints), the first-win coins
        putInt(streak, 0, winner);
        putInt(streak, 4, (int) won[0]);
        putInt(streak, 16, (int) won[1]);
        toBoth(p, RoomServer.packet(PK_STREAK, streak));
        RoomServer.Conn w = anchorConn(winner);
        if (won[1] > 0 && w != null) w.send(RoomServer.coins(won[2], w.user.score));
    }

    /** inviterId, inviteeId, seconds since the start, the state, inviterName/inviteeName (Base64). */
    private byte[] statePacket(Pk p, int state) {
        byte[] body = new byte[216];
        putInt(body, 0, p.a);
        putInt(body, 4, p.b);
        putInt(body, 8, (int) ((System.currentTimeMillis() - p.start) / 1000));
        putInt(body, 12, state);
        synchronized (s) {
            RoomServer.putText(body, 16, 100, RoomServer.b64(s.user(p.a).nick, RoomServer.UTF8), RoomServer.UTF8);
            RoomServer.putText(body, 116, 100, RoomServer.b64(s.user(p.b).nick, RoomServer.UTF8), RoomServer.UTF8);
        }
        return RoomServer.packet(PK_STATE, body);
    }

    private byte[] scorePacket(Pk p) {
        ByteBuffer bb = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        synchronized (this) {
            bb.putInt(0, p.a).putLong(8, p.scoreA).putInt(16, p.b).putLong(24, p.scoreB);
        }
        return RoomServer.packet(PK_SCORE, bb.array());
    }

    private synchronized Pk pkOf(int anchor) {
        for (Pk p : pks) if (p.a == anchor || p.b == anchor) return p;
        return null;
    }

    private void toBoth(Pk p, byte[] packet) {
        for (RoomServer.RoomState r : server.allRooms()) {
            if (r.roomId == p.roomA || r.roomId == p.roomB) for (RoomServer.Conn c : r.conns) c.send(packet);
        }
    }

    private RoomServer.Conn anchorConn(int anchor) {
        for (RoomServer.RoomState r : server.allRooms()) {
            for (RoomServer.Conn c : r.conns) if (c.user.idx == anchor && c.room.anchorIdx == anchor && c.room.live) return c;
        }
        return null;
    }

    // ---- guard ----

    /** major result, minor the anchor, mask the buyer, rateB the guard taken over (0 = none), limitX the level, reserved1 the price. */
    private void buyGuard(RoomServer.Conn c, byte[] body) {
        if (body.length < 32) return;
        int anchor = c.room.anchorIdx, target = le(body, 12), type = le(body, 16), price = le(body, 20);
        Store.User buyer = c.user;
        int result;
        long left;
        synchronized (s) {
            List<Store.Guard> gs = guardsOf(s, anchor);
            Store.Guard mine = null, taken = null;
            for (Store.Guard g : gs) {
                if (g.idx == buyer.idx) mine = g;
                if (target != 0 && g.idx == target) taken = g;
            }
            Long cost = s.guardPrices.get(type);
            if (cost == null) result = NO_LEVEL;
            else if (cost != price) result = PRICE_CHANGED;
            else if (target != 0 && taken == null) result = NO_GUARD;
            else if (mine != null && mine.type >= type) result = ONLY_HIGHER;
            else if (buyer.coins < cost) result = SHORT;
            else {
                buyer.coins -= cost;
                buyer.given += cost;
                Store.User a = s.user(anchor);
                if (a != null) a.score += cost;
                if (taken != null) gs.remove(taken);
                if (mine != null) gs.remove(mine);
                Store.Guard g = new Store.Guard();
                g.idx = buyer.idx;
                g.type = type;
                g.until = System.currentTimeMillis() / 1000 + GUARD_DAYS * 86400;
                gs.add(g);
                result = GUARD_OK;
            }
            left = buyer.coins;
        }
        ByteBuffer rb = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN);
        rb.putInt(0, result).putInt(4, anchor).putInt(8, buyer.idx).putInt(12, target).putInt(16, type).putInt(20, price);
        byte[] answer = RoomServer.packet(GUARD_BUY, rb.array());
        if (result != GUARD_OK) {
            c.send(answer);
            return;
        }
        c.send(RoomServer.coins(left, buyer.score));
        c.broadcast(answer);
        c.broadcast(guardList(anchor));
    }

    /** The room's guards as the client reads them: length, then URL-encoded JSON [{nIdx, nGuardType}]. */
    private byte[] guardList(int anchor) {
        StringBuilder sb = new StringBuilder("[");
        synchronized (s) {
            for (Store.Guard g : guardsOf(s, anchor)) {
                if (sb.length() > 1) sb.append(',');
                sb.append("{\"nIdx\":").append(g.idx).append(",\"nGuardType\":").append(g.type).append('}');
            }
        }
        byte[] json = RoomServer.urlEncode(sb.append(']').toString()).getBytes(RoomServer.UTF8);
        return RoomServer.packet(GUARD_LIST, RoomServer.concat(RoomServer.le(json.length), json));
    }

    // ---- intimacy, boxes ----

    /** The anchor's intimacy (Store.intimacy): today's (anchor@8, value@16) and in all (anchor, value). */
    byte[] intimacy(int anchor) {
        long[] v = s.intimacy(anchor);
        ByteBuffer day = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putInt(8, anchor).putLong(16, v[0]);
        ByteBuffer all = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(0, anchor).putLong(8, v[1]);
        return RoomServer.concat(RoomServer.packet(DAY_INTIMACY, day.array()), RoomServer.packet(INTIMACY, all.array()));
    }

    /** One of the user's boxes opened (Store.openBox): the answer's user, result (1 opened, 0 none), coins won@16 and boxes
     *  left@20; then the reward and his coins. */
    private void openBox(RoomServer.Conn c, byte[] body) {
        if (body.length < 148) return;
        long won, boxes, coins;
        synchronized (s) {
            won = s.openBox(c.user);
            boxes = c.user.boxes;
            coins = c.user.coins;
        }
        byte[] out = copy(body, 148);
        putInt(out, 0, c.user.idx);
        putInt(out, 4, won < 0 ? 0 : 1);
        putInt(out, 16, (int) Math.max(won, 0));
        putInt(out, 20, (int) boxes);
        c.send(RoomServer.packet(OPEN_BOX, out));
        if (won < 0) return;
        byte[] reward = new byte[24];
        putInt(reward, 0, (int) won);
        c.send(RoomServer.packet(BOX_REWARD, reward));
        c.send(RoomServer.coins(coins, c.user.score));
    }

    // ---- mic ----

    private void sendTo(RoomServer.RoomState r, int user, byte[] p) {
        for (RoomServer.Conn c : r.conns) if (c.user.idx == user) c.send(p);
    }

    // ---- bytes ----

    static int le(byte[] b, int off) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt(off);
    }

    static void putInt(byte[] b, int off, int v) {
        ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).putInt(off, v);
    }

    static byte[] copy(byte[] b, int n) {
        byte[] c = new byte[n];
        System.arraycopy(b, 0, c, 0, Math.min(n, b.length));
        return c;
    }
}
