// Stand-in for the app's backend (test only): starts the in-process HTTP server on 127.0.0.1 and seeds the store.
package stub.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Backend {
    public static final String HOST = "127.0.0.1";
    public final Store store = new Store();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /** Ports of the socket servers named in the base config and the room beans; set by those servers when they start. */
    public volatile int roomPort, hallPort;
    /** The live-room socket server (RsIP/RsPort of the room beans). */
    public final RoomServer roomServer;
    /** The 1v1 video hall server (HallServer), started with the backend. */
    public HallServer hall;
    /** The UDP presence server of the config's DaTing address (UdpLoginClient). */
    UdpPresence presence;
    /** The site offers 1v1: its base config names the 1v1 host (VideoWeb), and MainActivity then adds the angel list. */
    public volatile boolean oneOnOne = true;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port("http")), 0);
        keepPort("http", server.getAddress().getPort());
        server.createContext("/", new Api(this));
        server.setExecutor(pool);
        roomServer = new RoomServer(this);
        // a fresh install's data: the home tabs, a gift catalogue and the 1v1 call lengths (tests may add more)
        store.addTab("关注", "ListpageFollow", 0);
        store.addTab("热门", "ListpageHot", 1);
        store.addTab("附近", "getlivenearzhubo", 2);
        store.addTab("最新", "ListpageNew", 3);
        store.addGift(1, "玫瑰", 1);
        store.addGift(2, "棒棒糖", 10);
        store.addGift(3, "跑车", 1000);
        store.addVideoOrder("5分钟", 5, 50);
        store.addVideoOrder("10分钟", 10, 100);
        store.addVideoOrder("30分钟", 30, 300);
        store.guardPrices.put(1, 1000L); // guard levels 1-3 (guard_level1..3)
        store.guardPrices.put(2, 5000L);
        store.guardPrices.put(3, 10000L);
        store.boxPrizes.add(10L); // a treasure box holds 10, 50 or 100 coins; a first PK win of the day earns 100
        store.boxPrizes.add(50L);
        store.boxPrizes.add(100L);
        store.pkFirstWinCoins = 100;
        store.freeCoins = 50; // 领金币: 50 coins a day after 5 minutes in a room; a 大转盘 spin costs 10 and pays 0 to 100
        store.freeCoinMinutes = 5;
        store.spinPrice = 10;
        for (long w : new long[]{0, 5, 20, 100}) store.wheelPrizes.add(w);
        String[][] farm = {{"送主播一个礼物", "givelive", "20"}, {"在直播间聊天3句", "chatlive", "10"}, {"充值一次", "chargelive", "100"},
                {"转一次大转盘", "zhuanpan", "10"}, {"观看直播10分钟", "watchlive", "20"}, {"发一次小喇叭", "sendtrumpet", "20"}, {"邀请好友", "invitefriend", "50"}};
        for (int i = 0; i < farm.length; i++) store.addFarmTask(i + 1, farm[i][0], farm[i][1], Long.parseLong(farm[i][2]));
        store.rechargeOptions.add(new long[]{60, 6});
        store.rechargeOptions.add(new long[]{300, 30});
        for (String t : new String[]{"颜值高", "声音好听", "很健谈", "有才艺", "温柔体贴", "幽默风趣"}) store.impressionTags.put(store.impressionTags.size() + 1, t);
    }

    /**
     * The port a server of this name had in this JVM (0 the first time): every start reuses it, because the app reads its
     * config host once per process, as a real install would.
     */
    static int port(String name) {
        return Integer.getInteger("happy88.port." + name, 0);
    }

    static void keepPort(String name, int port) {
        System.setProperty("happy88.port." + name, String.valueOf(port));
    }

    static java.net.ServerSocket listen(String name) throws IOException {
        java.net.ServerSocket socket = new java.net.ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName(HOST), port(name)), 50);
        keepPort(name, socket.getLocalPort());
        return socket;
    }

    /** Starts on a free loopback port and points the app's config host (System property happy88.configHost) at it. */
    public static Backend start() {
        try {
            Backend b = new Backend();
            b.server.start();
            b.roomServer.start();
            b.hall = new HallServer(b.store);
            b.hallPort = b.hall.port();
            b.presence = new UdpPresence(b.store);
            System.setProperty("happy88.configHost", b.baseUrl());
            // the addresses the app names with a fixed host (UrlBuilder) reach this server through the JVM's HTTP proxy
            // setting, with their host and path; loopback addresses stay direct (the default http.nonProxyHosts)
            System.setProperty("http.proxyHost", HOST);
            System.setProperty("http.proxyPort", String.valueOf(b.port()));
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + port();
    }

    public void stop() {
        server.stop(0);
        roomServer.stop();
        if (hall != null) hall.stop();
        if (presence != null) presence.stop();
        pool.shutdownNow();
    }

    /** Creates an account; returns the new user id (useridx). */
    public int addAccount(String account, String password, String nick) {
        return store.addUser(account, password, nick).idx;
    }

    public void setCoins(int userIdx, long coins) {
        synchronized (store) {
            store.user(userIdx).coins = coins;
        }
    }

    public long coins(int userIdx) {
        synchronized (store) {
            return store.user(userIdx).coins;
        }
    }

    /** Creates the anchor's room; returns its room id. */
    public int addRoom(int anchorIdx, String title, boolean live) {
        Store.Room r = store.addRoom(anchorIdx, title);
        store.setLive(r, live);
        return r.roomId;
    }

    public void addBanner(String title, String imageUrl, String link) {
        store.addBanner(title, imageUrl, link);
    }
}
