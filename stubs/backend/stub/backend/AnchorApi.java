// Stand-in for the backend's PK and guard pages (test only): the PK entrance, friends to invite, the caller's PK record,
// the PK rank (/live/ParticipantsList.aspx) and an anchor's guards (/event/Guard/index.aspx?act=Guardlist), from the store.
package stub.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AnchorApi {

    /** null = not one of these pages. Runs with the store locked (Api.handle). */
    static Object route(Store s, Store.User me, Http h, String p, String act) {
        if (p.equals("/live/participantslist.aspx")) {
            if (act.equals("fisrtwin")) return firstWin(s, me);
            if (act.equals("rank")) return rank(s, me);
            if (me == null) return Api.fail("请先登录");
            if (act.equals("getpklist")) return friends(s, me);
            if (act.equals("myrecord")) return record(s, me);
        }
        if (p.equals("/event/guard/index.aspx") && act.equals("guardlist")) return guards(s, h.i("zbidx", 0));
        return null;
    }

    private static int wins(Store s, int idx) {
        int n = 0;
        for (Store.PkResult r : s.pkResults) if (winner(r) == idx) n++;
        return n;
    }

    private static int winner(Store.PkResult r) {
        return r.scoreA > r.scoreB ? r.a : r.scoreB > r.scoreA ? r.b : 0;
    }

    /** Anchors who played PK, most wins first. */
    private static List<Store.User> ranked(final Store s) {
        List<Store.User> l = new ArrayList<Store.User>();
        for (Store.PkResult r : s.pkResults) {
            for (int idx : new int[]{r.a, r.b}) {
                Store.User u = s.user(idx);
                if (u != null && !l.contains(u)) l.add(u);
            }
        }
        Collections.sort(l, new Comparator<Store.User>() {
            public int compare(Store.User x, Store.User y) {
                return Integer.compare(wins(s, y.idx), wins(s, x.idx));
            }
        });
        return l;
    }

    /** statu 1 = the caller won a PK today; the three best anchors' heads; how many anchors play. */
    private static Object firstWin(Store s, Store.User me) {
        int statu = 0;
        if (me != null) for (Store.PkResult r : s.pkResults) if (winner(r) == me.idx && r.time >= Store.startOfDay()) statu = 1;
        List<Store.User> l = ranked(s);
        List<Object> top = new ArrayList<Object>();
        for (int i = 0; i < 3; i++) top.add(Api.m("headimg", i < l.size() ? l.get(i).head : ""));
        return Api.ok(Api.m("statu", statu, "tpknum", l.size(), "top3h", top));
    }

    /** The live anchors the caller follows: the ones he can invite. */
    private static Object friends(Store s, Store.User me) {
        List<Object> l = new ArrayList<Object>();
        for (int idx : me.follows) {
            Store.Room r = s.roomOf(idx);
            Store.User u = s.user(idx);
            if (u != null && r != null && r.live) {
                l.add(Api.m("fuidx", String.valueOf(u.idx), "roomid", String.valueOf(r.roomId), "name", u.nick, "headimg", u.head));
            }
        }
        return Api.ok(l);
    }

    /** res: 1 won, 2 lost, 0 draw. */
    private static Object record(Store s, Store.User me) {
        List<Object> his = new ArrayList<Object>();
        int n = 0, won = 0;
        for (int i = s.pkResults.size() - 1; i >= 0; i--) {
            Store.PkResult r = s.pkResults.get(i);
            if (r.a != me.idx && r.b != me.idx) continue;
            Store.User other = s.user(r.a == me.idx ? r.b : r.a);
            int w = winner(r);
            n++;
            if (w == me.idx) won++;
            his.add(Api.m("headimg", me.head, "toname", other == null ? "" : other.nick, "toheadimg", other == null ? "" : other.head,
                    "res", w == 0 ? 0 : w == me.idx ? 1 : 2));
        }
        return Api.ok(Api.m("TPkNum", n, "WRate", n == 0 ? "0%" : (won * 100 / n) + "%", "TReward", 0, "HisList", his));
    }

    private static Object rank(Store s, Store.User me) {
        List<Store.User> l = ranked(s);
        List<Object> all = new ArrayList<Object>();
        String mine = "0";
        for (int i = 0; i < l.size(); i++) {
            Store.User u = l.get(i);
            all.add(Api.m("RankNum", String.valueOf(i + 1), "userid", String.valueOf(u.idx), "name", u.nick, "headimg", u.head,
                    "wnum", wins(s, u.idx)));
            if (me != null && u.idx == me.idx) mine = String.valueOf(i + 1);
        }
        Map<String, Object> my = Api.m("RankNum", mine, "wnum", me == null ? 0 : wins(s, me.idx));
        return Api.ok(Api.m("allrank", all, "myrank", my));
    }

    /** The anchor's guards, highest level first (GuardBean). */
    private static Object guards(Store s, int anchor) {
        List<Store.Guard> gs = new ArrayList<Store.Guard>(RoomTools.guardsOf(s, anchor));
        Collections.sort(gs, new Comparator<Store.Guard>() {
            public int compare(Store.Guard x, Store.Guard y) {
                return Integer.compare(y.type, x.type);
            }
        });
        long now = System.currentTimeMillis() / 1000;
        List<Object> l = new ArrayList<Object>();
        for (Store.Guard g : gs) {
            Store.User u = s.user(g.idx);
            if (u == null) continue;
            Long price = s.guardPrices.get(g.type);
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("GuardType", g.type);
            d.put("Endday", (int) Math.max(0, (g.until - now + 86399) / 86400));
            d.put("idx", u.idx);
            d.put("level", u.level);
            d.put("photo_web", u.head);
            d.put("userSex", u.sex);
            d.put("buyCoin", price == null ? 0 : price);
            d.put("NbuyCoin", price == null ? 0 : price);
            d.put("mob_level", u.level);
            d.put("myname", u.nick);
            l.add(d);
        }
        return Api.ok(l);
    }
}
