// Stand-in for the app's backend (test only): the in-memory store shared by the HTTP API and the later socket servers.
package stub.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    public static class User {
        public int idx;
        public String account, password, nick, head = "", trueName = "", location = "", born = "";
        public int sex = 1, level = 1;
        public long coins, score, given, registered = System.currentTimeMillis() / 1000;
        /** Treasure boxes he holds (开宝箱 opens one). */
        public long boxes;
        /** The day (its start) he last took the free coins (领金币); farm task id -> the day he did it, the day he took its reward. */
        public long freeCoinDay = -1;
        public final Map<Integer, Long> farmDone = new LinkedHashMap<Integer, Long>(), farmPaid = new LinkedHashMap<Integer, Long>();
        /** The gift panel's 背包: bag id -> {catalogue item index, count}. */
        public final Map<Integer, int[]> bag = new LinkedHashMap<Integer, int[]>();
        public final Set<Integer> follows = new LinkedHashSet<Integer>();
        public int teenMode;
        public String teenPwd = "";
        public boolean oneOnOne, rankHidden;
        /** The anchors in whose room intimacy ranking the user hides himself. */
        public final Set<Integer> intimacyHidden = new LinkedHashSet<Integer>();
        public int price1v1;
        /** Real-name check (UserDetail realName1): phone, id number and name; empty = not verified. */
        public String realPhone = "", realId = "", realName = "";
        /** The 成为天使 application's photo (empty = not applied). */
        public String angelPhoto = "";
        /** The signed anchor agreement's number (0 = not signed), and the place of going live (province, city, longitude,latitude). */
        public int agreementId;
        public String liveAddress = "";
        /** 1v1 profile (PutUserInfo_1v1): centimetres and kilograms, 0 = not given; measurements as the app writes them. */
        public int height, weight;
        public String bodyStyle = "";
        public final List<String> photos = new ArrayList<String>();
        /** 1v1 impression tag id -> how many callers gave it. */
        public final Map<Integer, Integer> impressions = new LinkedHashMap<Integer, Integer>();
    }

    public static class Room {
        public int roomId, anchorIdx;
        public String title = "", cover = "", location = "", type = "";
        public boolean live;
        public long startTime, lovenum, startScore;
        public int viewers, peakViewers;
    }

    public static class Gift {
        public int index;
        public String name;
        public long price;
    }

    public static class GiftRecord {
        /** room: the live room it was given in (0 = not in a room). */
        public int from, to, gift, count, room;
        public long value, time;
    }

    /** A guard of an anchor: the user, the level bought and when it ends. */
    public static class Guard {
        public int idx, type;
        public long until;
    }

    /** A finished PK: the inviter a, the invitee b and their scores. */
    public static class PkResult {
        public int a, b;
        public long scoreA, scoreB, time;
    }

    /** A user's report of another (ReportDialog): who reported whom, and the reason. */
    public static class Report {
        public int from, user;
        public String reason;
    }

    /** A farm task: the id the app reports it by (2 three chat lines, 5 the watch time), what it asks, the bridge method its
     *  control calls (the farm page's "android") and the coins it pays once done. */
    public static class FarmTask {
        public int id;
        public String title, call;
        public long reward;
    }

    public static class Tab {
        public String title, act;
        public int list;
    }

    public static class VideoOrder {
        public int id, minutes;
        public String name;
        public long price;
    }

    public static class Banner {
        public int id;
        public String title, image, link;
    }

    /** An entry of the mine tab's function list (the game center is the one titled 游戏中心). */
    public static class FuncEntry {
        public String title, link, image = "";
    }

    public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    public final Map<Integer, Room> rooms = new LinkedHashMap<Integer, Room>();
    public final Map<Integer, Gift> gifts = new LinkedHashMap<Integer, Gift>();
    public final List<GiftRecord> giftRecords = new ArrayList<GiftRecord>();
    public final List<Tab> tabs = new ArrayList<Tab>();
    public final List<Banner> banners = new ArrayList<Banner>();
    public final List<FuncEntry> funcEntries = new ArrayList<FuncEntry>();
    /** Recharge options {coins, price in yuan}; offered by the pay config, never sold (payments answer unpaid). */
    public final List<long[]> rechargeOptions = new ArrayList<long[]>();
    /** Recharge orders PayHelper asks for (PayApi): {order number, user, room master}; none is ever paid. */
    public final List<long[]> orders = new ArrayList<long[]>();
    public final List<VideoOrder> videoOrders = new ArrayList<VideoOrder>();
    /** The 1v1 impression tags callers choose from after a call (id -> text). */
    public final Map<Integer, String> impressionTags = new LinkedHashMap<Integer, String>();
    /** Guards of each anchor (anchor idx -> guards). */
    public final Map<Integer, List<Guard>> guards = new LinkedHashMap<Integer, List<Guard>>();
    /** Guard level -> price in coins (BecomeGuard's page names the level and price the app sends). */
    public final Map<Integer, Long> guardPrices = new LinkedHashMap<Integer, Long>();
    public final List<PkResult> pkResults = new ArrayList<PkResult>();
    /** Coins a treasure box may hold (opening one draws one), and an anchor's coins for his first PK win of a day. */
    public final List<Long> boxPrizes = new ArrayList<Long>();
    public long pkFirstWinCoins;
    /** 领金币: the coins a user may take once a day after watching a room that many minutes. */
    public long freeCoins;
    public int freeCoinMinutes;
    /** 大转盘: a spin's price and the coins it may pay; the farm's tasks. */
    public long spinPrice;
    public final List<Long> wheelPrizes = new ArrayList<Long>();
    public final List<FarmTask> farmTasks = new ArrayList<FarmTask>();
    public final List<Report> reports = new ArrayList<Report>();
    public final Map<String, Integer> loginKeys = new LinkedHashMap<String, Integer>();
    public final Map<String, Integer> tokens = new LinkedHashMap<String, Integer>();
    public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
    /** The app's newest version (the update check; the app's own unless a newer one is put here) and each version's package file. */
    public String version = com.zalveren.hz.happy88.BuildConfig.VERSION_NAME;
    public int versionCode = com.zalveren.hz.happy88.BuildConfig.VERSION_CODE;
    public final Map<String, byte[]> packages = new LinkedHashMap<String, byte[]>();
    /** Anchor agreements signed so far (each signer's agreement number). */
    public int agreements;
    private int nextIdx = 10000001, nextRoom = 80001, nextBanner = 1;
    private final SecureRandom random = new SecureRandom();

    public synchronized User addUser(String account, String password, String nick) {
        if (account == null || account.trim().isEmpty() || password == null || password.isEmpty()) {
            throw new IllegalArgumentException("account and password are required");
        }
        if (findAccount(account) != null) throw new IllegalArgumentException("account exists");
        User u = new User();
        u.idx = nextIdx++;
        u.account = account.trim();
        u.password = password;
        u.nick = nick == null || nick.trim().isEmpty() ? u.account : nick.trim();
        users.put(u.idx, u);
        return u;
    }

    public synchronized User findAccount(String account) {
        if (account == null) return null;
        for (User u : users.values()) if (u.account.equalsIgnoreCase(account.trim())) return u;
        return null;
    }

    public synchronized User user(int idx) {
        return users.get(idx);
    }

    /** The password as typed, or the app's digest of it (md5) in either case. */
    public static boolean passwordMatches(User u, String given) {
        if (u == null || given == null) return false;
        return u.password.equals(given) || md5(u.password).equalsIgnoreCase(given);
    }

    public synchronized String[] login(User u) {
        String key = newLoginKey(u), token = newKey();
        tokens.put(token, u.idx);
        return new String[]{key, token};
    }

    public synchronized void logout(int idx) {
        loginKeys.values().removeIf(v -> v == idx);
        tokens.values().removeIf(v -> v == idx);
    }

    /** Account deleted (write-off): its keys die, it leaves the users, others' follows and the rooms. */
    public synchronized void deleteUser(int idx) {
        logout(idx);
        users.remove(idx);
        for (User o : users.values()) o.follows.remove(idx);
        rooms.values().removeIf(r -> r.anchorIdx == idx);
    }

    public synchronized User byKey(String key) {
        Integer i = key == null ? null : loginKeys.get(key);
        return i == null ? null : users.get(i);
    }

    public synchronized User byToken(String token) {
        Integer i = token == null ? null : tokens.get(token);
        return i == null ? null : users.get(i);
    }

    public synchronized String newLoginKey(User u) {
        String key = newKey();
        loginKeys.put(key, u.idx);
        return key;
    }

    private String newKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    public synchronized Room addRoom(int anchorIdx, String title) {
        User a = users.get(anchorIdx);
        if (a == null) throw new IllegalArgumentException("no user " + anchorIdx);
        Room r = new Room();
        r.roomId = nextRoom++;
        r.anchorIdx = anchorIdx;
        r.title = title == null ? "" : title;
        r.location = a.location;
        rooms.put(r.roomId, r);
        return r;
    }

    public synchronized Room roomOf(int anchorIdx) {
        for (Room r : rooms.values()) if (r.anchorIdx == anchorIdx) return r;
        return null;
    }

    public synchronized void setLive(Room r, boolean live) {
        if (live && !r.live) {
            r.startTime = System.currentTimeMillis() / 1000;
            User a = users.get(r.anchorIdx);
            r.startScore = a == null ? 0 : a.score;
            r.peakViewers = r.viewers;
        }
        r.live = live;
    }

    public synchronized List<Room> liveRooms() {
        List<Room> l = new ArrayList<Room>();
        for (Room r : rooms.values()) if (r.live) l.add(r);
        return l;
    }

    public synchronized Gift addGift(int index, String name, long price) {
        Gift g = new Gift();
        g.index = index;
        g.name = name;
        g.price = price;
        gifts.put(index, g);
        return g;
    }

    /** Charges count x price from the sender to the receiver; returns the record, or null when coins are short. */
    public synchronized GiftRecord give(int from, int to, int giftIndex, int count) {
        User f = users.get(from), t = users.get(to);
        Gift g = gifts.get(giftIndex);
        if (f == null || t == null || g == null || count <= 0) throw new IllegalArgumentException("bad gift");
        long value = g.price * count;
        if (f.coins < value) return null;
        f.coins -= value;
        f.given += value;
        t.score += value;
        GiftRecord rec = new GiftRecord();
        rec.from = from;
        rec.to = to;
        rec.gift = giftIndex;
        rec.count = count;
        rec.value = value;
        rec.time = System.currentTimeMillis() / 1000;
        giftRecords.add(rec);
        Room r = roomOf(to);
        if (r != null && r.live) r.lovenum += value;
        farmDone(f, farmTask(0, "givelive"));
        return rec;
    }

    /** Opens one of the user's boxes: a prize drawn from boxPrizes, added to his coins; -1 when he has none. */
    public synchronized long openBox(User u) {
        if (u.boxes <= 0 || boxPrizes.isEmpty()) return -1;
        u.boxes--;
        long won = boxPrizes.get(random.nextInt(boxPrizes.size()));
        u.coins += won;
        return won;
    }

    /** Whether the user may take the day's free coins after that many minutes in a room. */
    public synchronized boolean freeCoinsDue(User u, long minutes) {
        return minutes >= freeCoinMinutes && u.freeCoinDay != startOfDay();
    }

    /** 领金币: the day's free coins added to his coins when due (seconds in the room); -1 when not. */
    public synchronized long takeFreeCoins(User u, long seconds) {
        if (!freeCoinsDue(u, seconds / 60)) return -1;
        u.freeCoinDay = startOfDay();
        u.coins += freeCoins;
        return freeCoins;
    }

    /** A 大转盘 spin: its price taken and a prize drawn from wheelPrizes added to his coins; -1 when his coins are short. */
    public synchronized long spin(User u) {
        if (u.coins < spinPrice || wheelPrizes.isEmpty()) return -1;
        long won = wheelPrizes.get(random.nextInt(wheelPrizes.size()));
        u.coins += won - spinPrice;
        farmDone(u, farmTask(0, "zhuanpan"));
        return won;
    }

    /** The farm task of that id, or whose control calls that bridge method; null if none. */
    public synchronized FarmTask farmTask(int id, String call) {
        for (FarmTask t : farmTasks) if (t.id == id || t.call.equals(call)) return t;
        return null;
    }

    /** A farm task done today by the user (the app's report, or the deed it asks for: a gift, a spin, a horn). */
    public synchronized void farmDone(User u, FarmTask t) {
        if (t != null) u.farmDone.put(t.id, startOfDay());
    }

    /** The reward of a farm task he did today, added to his coins once; -1 when there is none to take. */
    public synchronized long farmReward(User u, int id) {
        FarmTask t = farmTask(id, "");
        Long today = startOfDay();
        if (t == null || !today.equals(u.farmDone.get(id)) || today.equals(u.farmPaid.get(id))) return -1;
        u.farmPaid.put(id, today);
        u.coins += t.reward;
        return t.reward;
    }

    private int bagItems;

    /** Puts count of the catalogue item gift into the user's bag; returns its bag id. */
    public synchronized int addToBag(User u, int gift, int count) {
        u.bag.put(++bagItems, new int[]{gift, count});
        return bagItems;
    }

    /** Gives count of the sender's bag item bagId (catalogue item gift): they leave his bag and the receiver gets them as
     *  bought ones (give; the bag pays their price); null when his bag lacks them. */
    public synchronized GiftRecord giveFromBag(int from, int to, int bagId, int gift, int count) {
        User f = users.get(from);
        int[] item = f == null ? null : f.bag.get(bagId);
        if (item == null || item[0] != gift || count <= 0 || item[1] < count || !users.containsKey(to) || !gifts.containsKey(gift)) return null;
        if ((item[1] -= count) == 0) f.bag.remove(bagId);
        f.coins += gifts.get(gift).price * count;
        return give(from, to, gift, count);
    }

    /** An anchor's intimacy: the value of the gifts he got today, and in all. */
    public synchronized long[] intimacy(int anchor) {
        long today = startOfDay(), day = 0, total = 0;
        for (GiftRecord g : giftRecords) {
            if (g.to != anchor) continue;
            total += g.value;
            if (g.time >= today) day += g.value;
        }
        return new long[]{day, total};
    }

    /** A PK won (its result stored): the winner's wins in a row, the coins of his first win of the day (added to his coins,
     *  else 0), his coins. */
    public synchronized long[] pkWin(int winner) {
        long streak = 0, today = 0;
        boolean going = true;
        for (int i = pkResults.size() - 1; i >= 0; i--) {
            PkResult r = pkResults.get(i);
            if (r.a != winner && r.b != winner) continue;
            boolean won = (r.a == winner ? r.scoreA - r.scoreB : r.scoreB - r.scoreA) > 0;
            going &= won;
            if (going) streak++;
            if (won && r.time >= startOfDay()) today++;
        }
        User u = users.get(winner);
        long reward = today == 1 ? pkFirstWinCoins : 0;
        u.coins += reward;
        return new long[]{streak, reward, u.coins};
    }

    /** The start of today (days counted in UTC, as the PK first-win page counts them). */
    static long startOfDay() {
        return System.currentTimeMillis() / 1000 / 86400 * 86400;
    }

    public synchronized void follow(User u, int who) {
        if (who != u.idx && users.containsKey(who)) u.follows.add(who);
    }

    public synchronized List<User> fans(int idx) {
        List<User> l = new ArrayList<User>();
        for (User u : users.values()) if (u.follows.contains(idx)) l.add(u);
        return l;
    }

    public synchronized Tab addTab(String title, String act, int list) {
        Tab t = new Tab();
        t.title = title;
        t.act = act;
        t.list = list;
        tabs.add(t);
        return t;
    }

    public synchronized Banner addBanner(String title, String image, String link) {
        Banner b = new Banner();
        b.id = nextBanner++;
        b.title = title;
        b.image = image;
        b.link = link;
        banners.add(b);
        return b;
    }

    public synchronized FarmTask addFarmTask(int id, String title, String call, long reward) {
        FarmTask t = new FarmTask();
        t.id = id;
        t.title = title;
        t.call = call;
        t.reward = reward;
        farmTasks.add(t);
        return t;
    }

    public synchronized VideoOrder addVideoOrder(String name, int minutes, long price) {
        VideoOrder o = new VideoOrder();
        o.id = videoOrders.size() + 1;
        o.name = name;
        o.minutes = minutes;
        o.price = price;
        videoOrders.add(o);
        return o;
    }

    /** The app's digest of a password as it sends it (happy.util.CodecUtil.digestHex). */
    public static String md5(String s) {
        return happy.util.CodecUtil.digestHex(s);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
