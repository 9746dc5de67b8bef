// Stand-in for the app's backend (test only): the HTTP API, every answer computed from the Store.
package stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Api implements HttpHandler {
    private static final int PAGE = 20;
    private final Backend b;
    private final Store s;

    Api(Backend b) {
        this.b = b;
        this.s = b.store;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static Map<String, Object> ok(Object data) {
        return m("code", 1, "msg", "", "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return m("code", 0, "msg", msg, "data", null);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            Http h = new Http(ex);
            Object reply;
            synchronized (s) {
                reply = route(h);
            }
            if (reply == null) {
                h.send(404, "text/plain; charset=utf-8", ("not served by the backend stand-in: " + ex.getRequestURI()).getBytes("UTF-8"));
            } else if (reply instanceof byte[]) {
                h.send(200, contentType(h.path), (byte[]) reply);
            } else if (reply instanceof Page) {
                h.send(((Page) reply).status, "text/html; charset=utf-8", ((Page) reply).html.getBytes("UTF-8"));
            } else {
                h.json(reply);
            }
        } catch (RuntimeException e) {
            byte[] msg = ("backend stand-in error: " + e).getBytes("UTF-8");
            ex.sendResponseHeaders(500, msg.length);
            ex.getResponseBody().write(msg);
            ex.close();
        }
    }

    static class Page {
        final int status;
        final String html;

        Page(int status, String html) {
            this.status = status;
            this.html = html;
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".gif")) return "image/gif";
        return "application/octet-stream";
    }

    private Object route(Http h) {
        String p = h.path, act = h.p("act").toLowerCase(Locale.ROOT);
        if (p.equals("/tgurl/baseconfignew.aspx") || p.equals("/tgurl/baseconfig.aspx")) return baseConfig();
        if (p.equals("/clientconfig/item/itemconfig.json")) return giftCatalogue();
        if (p.startsWith("/img/item/")) return itemPicture(p.substring(10));
        if (p.equals("/login.aspx")) return login(h);
        if (p.equals("/mobile_changepwd.aspx")) return changePassword(h);
        if (p.equals("/verify88.aspx") && act.equals("token")) return verifyToken(h);
        if (p.equals("/event/event_190724/register.html")) return registerPage("");
        if (p.equals("/register")) return register(h);
        if (p.startsWith("/uploads/")) return s.files.get(p.substring(9));
        if (p.equals("/android/getversion.aspx")) return m("AndVersion", s.version, "AndCode", s.versionCode);
        if (p.matches("/03/android/([^/]+)/appv\\1_\\d+_\\d+\\.apk")) return s.packages.get(p.split("/")[3]); // the update host's package
        if (p.equals("/live/yong/yong.aspx")) return teen(h, act);
        if (p.equals("/live/user.aspx")) return user(h, act);
        if (p.equals("/live/cy_mytab_api.aspx")) return myTab();
        if (p.equals("/live/writeoff.aspx") && act.equals("deluser")) return deleteUser(h);
        if (PAGES.containsKey(p)) return PAGES.get(p);
        if (p.equals("/live/live.aspx")) return live(h, act);
        if (p.equals("/live/participantslist.aspx") || p.equals("/event/guard/index.aspx")) return AnchorApi.route(s, me(h), h, p, act);
        if (p.equals("/live/live_renqituijian.aspx") && act.equals("listpagetuijian")) return roomList(h, "listpagehot");
        if (p.equals("/live/live_title.aspx") && act.equals("listindex")) return tabs();
        if (p.equals("/live/content.aspx")) return content(h, act);
        if (p.equals("/live/roomevent_api.aspx")) return m("Info", new ArrayList<Object>());
        if (p.equals("/live/top_list.aspx")) return topList(h);
        if (p.equals("/live/top_list2.aspx")) return weekTopList(h);
        if (p.equals("/live/panels/rank/ranking.aspx")) return rankingPage();
        if (p.equals("/live/top_listhiddens.aspx")) return rankHide(h);
        if (p.equals("/live/panels/lovelinessrank/index.aspx") && (act.equals("ranks") || act.equals("toggle"))) return intimacyRank(h, act);
        if (p.equals("/live/1v1/live_1v1.aspx")) return oneOnOne(h, act);
        if (p.equals("/live/1v1/user_1v1.aspx") && act.equals("putuserinfo_1v1")) return put1v1Info(h);
        if (p.equals("/live/recent_look.aspx") && act.equals("query")) return recentLook(h);
        if (p.equals("/live/1v1/update_1v1.aspx") && act.equals("givepresent")) return givePresent(h);
        if (p.equals("/live/1v1/update_1v1.aspx") && act.equals("addimpress")) return addImpression(h);
        if (p.equals("/live/1v1/cy_moreconfiguration.aspx") && h.p("protocol").equalsIgnoreCase("VideoWall_GiftTypeList")) return videoOrders();
        if (p.equals("/live/cy_moreconfiguration.aspx") && h.p("protocol").isEmpty()) return moreMenu();
        if (p.equals("/ajax/farmshop/farmtaskcallback.aspx") && h.p("opcode").equals("Farm_TaskInterface")) return farmTaskReport(h);
        if (p.equals("/live/photo_1v1/photo_1v1.aspx")) return photos(h, act);
        if (p.equals("/live/webupload.aspx")) return webUpload(h);
        if (p.equals("/live/cy_userreport_api.aspx")) return report(h);
        if (PayApi.serves(p)) return PayApi.route(s, h, p);
        return WebPages.route(s, h, p);
    }

    // ---- 1. config ---------------------------------------------------------------------------

    private Object baseConfig() {
        String base = b.baseUrl();
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("WebPhone", base);
        c.put("LoginWeb", base + "/login.aspx");
        c.put("AppShare", base + "/live/User.aspx?act=UserDetail&uid=");
        c.put("PayInfo", base);
        c.put("VideoWeb", b.oneOnOne ? base : "");
        c.put("Angel", base + "/live/angel/apply.aspx");
        c.put("ShouHu", base + "/event/Guard/Guard.aspx");
        c.put("ItemConfigURL", base + "/ClientConfig/item/itemconfig.json");
        c.put("ItemPicRootURL", base + "/img/item/");
        c.put("RegistURL", base + "/event/event_190724/Register.html");
        c.put("WebInfo", base);
        c.put("ShaInfo", base);
        c.put("DNSInfoUrl", base);
        for (String k : new String[]{"StarInfo", "MobileBiaoshi", "ErrLog", "QQLogin", "SinaLogin", "WeiLogin", "BagUrl",
                "BagSize", "CocosDownloadUrl", "StarShow", "VideoType"}) c.put(k, "");
        c.put("GameSize", "750,600"); // the 大转盘 page's width,height
        c.put("Video", m("Url", Backend.HOST, "Port", String.valueOf(b.hallPort)));
        c.put("DaTing", m("Ip", Backend.HOST, "Port", String.valueOf(b.presence.port())));
        c.put("Action", m("IsShow", "0", "Info", "", "Title", "", "Url", ""));
        c.put("HostCheack", m("HostYu", Backend.HOST, "Dianxin", Backend.HOST, "WangTong", Backend.HOST, "YiDong", Backend.HOST, "BGP", Backend.HOST));
        c.put("ShareInfo", new ArrayList<Object>());
        c.put("BagUrl", base + "/live/panels/bag/index.aspx");
        return m("ischeck", 0, "ThirdPartPay", "", "Config", c);
    }

    private Object giftCatalogue() {
        List<Object> items = new ArrayList<Object>();
        int sort = 0;
        for (Store.Gift g : s.gifts.values()) {
            String pic = g.index + ".png";
            Map<String, Object> it = new LinkedHashMap<String, Object>();
            String[][] kv = {{"index", "" + g.index}, {"picname", pic}, {"bigpicname", pic}, {"mobilepicname", pic}, {"Mark", ""},
                    {"itemname", g.name}, {"itemvalue", "" + g.price}, {"unitname", "个"}, {"luxurious", "0"}, {"Introduce", g.name},
                    {"hotkey", ""}, {"platform", "0"}, {"score", "" + g.price}, {"sort", "" + (++sort)}, {"tip", ""}, {"Luckypresent", "0"},
                    {"TypeDB", "1"}, {"platid", "0"}, {"areaid", "0"}, {"type", "1"}, {"Level", "0"}, {"EffectId", "0"}, {"EffNum", "0"},
                    {"ItemMic", "0"}, {"ItemType", "0"}, {"ItemMass", "0"}};
            for (String[] e : kv) it.put(e[0], e[1]);
            List<Object> names = new ArrayList<Object>();
            names.add(m("id", 3, "name", g.name));
            it.put("NameAll", names);
            items.add(it);
        }
        List<Object> heads = new ArrayList<Object>();
        heads.add(m("name", "礼物", "type", "1", "sort", "1"));
        return m("ghead", heads, "item", items);
    }

    /** A catalogue item's picture (ItemPicRootURL + "<index>.png"): a plain square in a colour of its own, from its index. */
    private Object itemPicture(String name) {
        Store.Gift g = name.matches("\\d{1,9}\\.png") ? s.gifts.get(Integer.parseInt(name.substring(0, name.length() - 4))) : null;
        if (g == null) return null;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB(g.index * 0.618034f % 1, 0.7f, 0.95f);
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, rgb);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    // ---- 2. account --------------------------------------------------------------------------

    /** The caller: a LoginKey or Token (header, cookie or parameter), or the signed account + md5(password). */
    private Store.User me(Http h) {
        String[] vals = {h.header("LoginKey"), h.header("key"), h.header("Token"), h.cookie("LoginKey"),
                h.p("LoginKey"), h.p("key"), h.p("Token")};
        for (String v : vals) {
            if (v.isEmpty()) continue;
            Store.User u = s.byKey(v);
            if (u == null) u = s.byToken(v);
            if (u != null) return u;
        }
        Store.User u = s.findAccount(h.p("uidnew"));
        return u != null && Store.passwordMatches(u, h.p("pwd")) ? u : null;
    }

    private Object login(Http h) {
        String account = h.any("account", "username", "userid", "user", "name");
        String password = h.any("password", "pwd", "pass", "userpwd");
        Store.User u = s.findAccount(account);
        if (u == null && account.matches("\\d+")) u = s.user(Integer.parseInt(account));
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        if (u == null || !Store.passwordMatches(u, password)) {
            d.put("iresult", 1);
            d.put("useridx", 0);
            d.put("userid", "");
            return m("Code", 0, "Message", account.isEmpty() ? "请输入账号" : "账号或密码错误", "Data", d);
        }
        String[] kt = s.login(u);
        d.put("iresult", 0);
        d.put("photoweb", u.head);
        d.put("userid", u.account);
        d.put("useridx", u.idx);
        d.put("myname", u.nick);
        d.put("level", u.level);
        d.put("stage", 0);
        d.put("sex", String.valueOf(u.sex));
        d.put("BlockReason", "");
        d.put("LastIP", h.ex.getRemoteAddress().getAddress().getHostAddress());
        d.put("lastlogintime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        d.put("mobphone", "");
        d.put("Myname_UTF8", u.nick);
        d.put("Key", kt[0]);
        d.put("LoginKey", kt[0]);
        d.put("Token", kt[1]);
        return m("Code", 1, "Message", "登录成功", "Data", d);
    }

    private Object verifyToken(Http h) {
        Store.User u = s.byToken(h.p("token"));
        if (u == null) return m("Code", 0, "Message", "token无效", "Data", null);
        return m("Code", 1, "Message", "", "Data", m("useridx", u.idx, "userid", u.account, "LoginKey", s.newLoginKey(u)));
    }

    static String esc(String x) {
        return x.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A report (ReportDialog): the caller (userid) reports the user ByUserid for the reason UrContent; kept in the Store. */
    private Object report(Http h) {
        Store.User me = me(h), u = s.user(h.i("ByUserid", 0));
        if (me == null || me.idx != h.i("userid", 0)) return fail("请先登录");
        if (u == null || h.p("UrContent").isEmpty()) return fail("举报失败");
        Store.Report r = new Store.Report();
        r.from = me.idx;
        r.user = u.idx;
        r.reason = h.p("UrContent");
        s.reports.add(r);
        return m("code", "1", "msg", "举报成功", "data", null);
    }

    // ---- mine tab: delete account, web pages -------------------------------------------------

    /** Write-off of the caller's account (md5 is the app's digest of id + salt + account; not checked here). */
    private Object deleteUser(Http h) {
        Store.User me = me(h);
        if (me == null) return fail("请先登录");
        s.deleteUser(me.idx);
        return m("code", "1", "msg", "账号已注销", "data", null);
    }

    static Page page(String title, String body) {
        return new Page(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>");
    }

    /** Small pages of the mine tab, about, teenager mode and delete-account screens (path in lower case). */
    private static final Map<String, Page> PAGES = new LinkedHashMap<String, Page>();

    static {
        PAGES.put("/live/yong/rule/index.html", page("青少年模式", "<p>开启后每日使用时长不超过40分钟，22:00-6:00无法使用。</p>"
                + "<button id=\"open\" onclick=\"TeenMode.openTeen()\">开启青少年模式</button>"));
        PAGES.put("/live/yong/list/index.html", page("青少年模式", "<p>精选内容</p>"));
        PAGES.put("/event/event_190724/privacy.html", page("隐私条款", "<p>隐私条款内容</p>"));
        PAGES.put("/event/event_190724/service.html", page("服务条款", "<p>服务条款内容</p>"));
        PAGES.put("/event/event_190724/community.html", page("社区公约", "<p>社区公约内容</p>"));
        PAGES.put("/event/event_190830/", page("注销账户", "<p>注销后账号无法恢复。</p><a id=\"close\" href=\"closeAccount\">确认注销</a>"));
        PAGES.put("/live/wqd/index.aspx", page("欢乐贷", "<p>欢乐贷</p>"));
        // the daily star's pages, as the room counts the stars (LiveShowFactory.showDailyStar, DailyStarDialog)
        PAGES.put("/live/panels/event/event_dwr/staran.aspx", page("每日之星说明", "<p>主播每天按当天的亲密度（当天收到的礼物价值，"
                + "每天UTC零点重新计算）得0至5颗星。</p><p>每日之星面板的进度条显示当天的亲密度与到下一颗星的差额（以万计）；点“赠送”给主播送礼。</p>"
                + "<p>满5颗星的主播成为当天的superstar。主播升到4星和5星时，房间里会发公告，主播各得一次抽奖资格。</p>"));
        PAGES.put("/live/panels/event/event_dwr/index.aspx", page("每日之星抽奖", "<p>主播当天升到4星、升到5星（superstar）时各得一次抽奖资格。</p>"
                + "<p>现在没有每日之星的奖品，抽奖不开放。</p>"));
    }

    /** The mine tab's function entries (PersonInfoFragment: Status 0, Info = FuncItemBean fields). */
    private Object myTab() {
        List<Object> l = new ArrayList<Object>();
        for (Store.FuncEntry e : s.funcEntries) {
            l.add(m("title", e.title, "type", "1", "link", e.link, "image", e.image, "jumpLink", e.link, "shareTitle", e.title,
                    "shareDescription", "", "shareImage", e.image, "isJump", 0));
        }
        return m("Status", 0, "Info", l);
    }

    /** The live room's "more" menu: type 1 opens its url in a dialog (12 centred, others at the bottom), type 2 id 14 the share menu. */
    private Object moreMenu() {
        String base = b.baseUrl();
        return m("code", "1", "msg", "", "data", Arrays.asList(
                m("id", 10, "type", 1, "name", "大转盘", "url", base + "/event/zhuanpan/index.aspx", "imgaddress", ""),
                m("id", 12, "type", 1, "name", "领金币", "url", base + "/event/givecash/CollarMoney.aspx", "imgaddress", ""),
                m("id", 15, "type", 1, "name", "农场", "url", base + "/event/farm/index.aspx", "imgaddress", ""),
                m("id", 14, "type", 2, "name", "分享", "url", "", "imgaddress", "")));
    }

    /** A farm task's report (LiveShowFactory: 2 after three chat lines, 5 after the watch time), kept on the caller. */
    private Object farmTaskReport(Http h) {
        Store.User me = me(h);
        Store.FarmTask t = s.farmTask(h.i("taskid", 0), "");
        if (me == null || me.idx != h.i("useridx", 0)) return fail("请先登录");
        if (t == null) return fail("任务不存在");
        s.farmDone(me, t);
        return ok(null);
    }

    /** Keeps an uploaded file of the caller; returns its address (GET /uploads/<name>). */
    private String keep(Store.User me, String fileName, byte[] data) {
        int dot = fileName.lastIndexOf('.');
        String stored = me.idx + "_" + (s.files.size() + 1) + (dot >= 0 ? fileName.substring(dot).toLowerCase(Locale.ROOT) : "");
        s.files.put(stored, data);
        return b.baseUrl() + "/uploads/" + stored;
    }

    /** The web pages' image upload (JsInterface.localOpenFileUpload): the picked image as base64 (userid, imagetype,
     *  token); answers code 100 with data.showimageurl, which the app passes to the page. */
    private Object webUpload(Http h) {
        Store.User me = me(h);
        if (me == null) return fail("请先登录");
        if (h.i("userid", 0) != me.idx) return fail("用户不符");
        byte[] image;
        try {
            image = java.util.Base64.getMimeDecoder().decode(h.p("base64"));
        } catch (IllegalArgumentException e) {
            return fail("图片有误");
        }
        if (image.length == 0) return fail("没有图片");
        return m("code", 100, "msg", "", "data", m("showimageurl", keep(me, ".jpg", image), "imagetype", h.p("imagetype")));
    }

    private Page registerPage(String msg) {
        return new Page(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>注册</title></head><body><h3>注册账号</h3>"
                + (msg.isEmpty() ? "" : "<p id=\"msg\">" + esc(msg) + "</p>")
                + "<form method=\"post\" action=\"/register\">账号 <input name=\"account\"><br>密码 <input type=\"password\" name=\"password\"><br>"
                + "昵称 <input name=\"nick\"><br><button type=\"submit\">注册</button></form></body></html>");
    }

    /** The change-password request (id = account): 4 changed, 3 wrong old password, 1 no such account; the passwords as they come. */
    private Object changePassword(Http h) {
        Store.User u = s.findAccount(h.p("id"));
        if (u == null || !u.password.equals(h.p("oldpwd"))) return m("rusult", u == null ? "1" : "3");
        u.password = h.p("newpwd");
        return m("rusult", "4");
    }

    private Object register(Http h) {
        if (!"POST".equals(h.ex.getRequestMethod())) return null;
        try {
            Store.User u = s.addUser(h.p("account"), h.p("password"), h.p("nick"));
            return new Page(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p id=\"msg\">注册成功</p><p>账号 "
                    + esc(u.account) + "，ID <span id=\"useridx\">" + u.idx + "</span></p></body></html>");
        } catch (IllegalArgumentException e) {
            Page f = registerPage("注册失败: " + e.getMessage());
            return new Page(400, f.html);
        }
    }

    private Object teen(Http h, String act) {
        Store.User u = me(h);
        if (u == null) return fail("请先登录");
        if (act.equals("createyongselect")) {
            List<Object> l = new ArrayList<Object>();
            l.add(m("IsYong", u.teenMode, "Pwd", u.teenPwd));
            return ok(l);
        }
        if (act.equals("createyong")) {
            if (h.p("Pwd").isEmpty()) return fail("密码为空");
            u.teenPwd = h.p("Pwd");
            return ok(m("Pwd", u.teenPwd));
        }
        if (act.equals("createyongselectpwd")) {
            List<Object> l = new ArrayList<Object>();
            if (!u.teenPwd.isEmpty() && u.teenPwd.equalsIgnoreCase(h.p("Pwd"))) l.add(m("Pwd", u.teenPwd, "IsYong", u.teenMode));
            return ok(l);
        }
        if (act.equals("createyongisyong")) {
            if (u.teenPwd.isEmpty()) return fail("未设置密码");
            u.teenMode = h.i("IsYong", 0) == 1 ? 1 : 0;
            return ok(m("IsYong", u.teenMode));
        }
        return null;
    }

    // ---- users, follows ----------------------------------------------------------------------

    private Map<String, Object> userDetail(Store.User u, Store.User viewer) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        Store.Room r = s.roomOf(u.idx);
        d.put("userid", u.idx);
        d.put("userTrueName", u.trueName);
        d.put("nickName", u.nick);
        d.put("headImg", u.head);
        d.put("userSex", u.sex);
        d.put("userRegister", u.registered);
        d.put("userState", r != null && r.live ? 1 : 0);
        d.put("userLocation", u.location);
        d.put("userborn", u.born);
        d.put("userRole", 0);
        d.put("Recharge", 0);
        d.put("Fans", s.fans(u.idx).size());
        d.put("Follow", String.valueOf(u.follows.size()));
        d.put("Crystal", viewer == u ? u.coins : 0);
        d.put("Wafer", u.score);
        d.put("Duration", 0);
        d.put("BaseLevel", u.level);
        d.put("IsMyFriend", viewer != null && viewer.follows.contains(u.idx) ? 1 : 0);
        d.put("IsHeFriend", viewer != null && u.follows.contains(viewer.idx) ? 1 : 0);
        d.put("GiveCrystal", u.given);
        d.put("GetWafer", u.score);
        d.put("RoomId", r == null ? 0 : r.roomId);
        d.put("RoomName", r == null ? "" : r.title);
        d.put("sharedNum", 0);
        d.put("consumptionLevel", 0);
        d.put("chengzhuID", 0);
        d.put("Is1V1", u.oneOnOne ? 1 : 0);
        d.put("liveRoomInfo", r == null ? null : roomBean(r));
        d.put("Cavalry", 0);
        d.put("agreementID", u.agreementId);
        d.put("userbgimg", "");
        d.put("realName1", viewer == u ? m("phoneNum", u.realPhone, "realID", u.realId, "realName_", u.realName) : null);
        return d;
    }

    private Object user(Http h, String act) {
        Store.User me = me(h);
        if (act.equals("userdetail") || act.equals("userdetail_self")) {
            Store.User u = act.equals("userdetail_self") ? me : s.user(h.i("uid", 0));
            if (u == null) return fail(act.equals("userdetail_self") ? "请先登录" : "用户不存在");
            return ok(userDetail(u, me));
        }
        if (act.equals("search")) {
            String k = h.p("k").trim().toLowerCase(Locale.ROOT);
            List<Object> l = new ArrayList<Object>();
            if (!k.isEmpty()) for (Store.User u : s.users.values()) {
                if (String.valueOf(u.idx).equals(k) || u.nick.toLowerCase(Locale.ROOT).contains(k) || u.account.toLowerCase(Locale.ROOT).equals(k)) {
                    l.add(m("Userid", String.valueOf(u.idx), "Usertruename", u.trueName, "Nickname", u.nick, "Headimg", u.head,
                            "IsFollowed", me != null && me.follows.contains(u.idx), "Baselevel", u.level, "Usersex", u.sex, "mob_level", u.level));
                }
            }
            return ok(l);
        }
        if (act.equals("getfollowlist") || act.equals("getfanslist")) {
            Store.User u = s.user(h.i("uid", me == null ? 0 : me.idx));
            if (u == null) return fail("用户不存在");
            List<Store.User> people = new ArrayList<Store.User>();
            if (act.equals("getfollowlist")) for (int i : u.follows) people.add(s.user(i));
            else people.addAll(s.fans(u.idx));
            List<Object> l = new ArrayList<Object>();
            for (Store.User x : page(people, h.i("index", 1))) {
                boolean followed = me != null && me.follows.contains(x.idx);
                l.add(m("Usertruename", x.trueName, "Nickname", x.nick, "Headimg", x.head, "Crystal", 0, "Baselevel", x.level,
                        "Usersex", x.sex, "GetWafer", x.score, "Fid", followed ? 1 : 0, "Userid", x.idx, "Fuserid", x.idx,
                        "Faddtime", 0, "mob_level", x.level, "isAttention", followed));
            }
            return ok(l);
        }
        if (act.equals("realname")) return realName(h, me);
        if (!Arrays.asList("userlogout", "followone", "deletefollow", "putuserinfo", "usersign", "addliveaddress").contains(act)) return null;
        if (me == null) return fail("请先登录");
        if (act.equals("usersign")) { // the anchor agreement (AgreementDialog): code 100 = signed
            if (h.i("Idx", 0) != me.idx) return fail("账号不符");
            if (me.agreementId == 0) me.agreementId = ++s.agreements;
            return m("code", "100", "msg", "签约成功", "data", m("agreementID", me.agreementId));
        }
        if (act.equals("addliveaddress")) { // going live's place (LivingTransitActivity's location fix; absent parts come as "null")
            me.liveAddress = (h.p("province") + h.p("city")).replace("null", "") + " " + h.p("GPSLng") + "," + h.p("GPSLat");
            return ok(m("address", me.liveAddress));
        }
        if (act.equals("userlogout")) {
            if (h.i("idx", me.idx) != me.idx) return fail("账号不符");
            s.logout(me.idx);
            return ok(null);
        }
        if (act.equals("followone")) {
            int who = h.i("followwho", 0);
            if (s.user(who) == null || who == me.idx) return fail("关注失败");
            s.follow(me, who);
            return m("code", 1, "msg", "关注成功", "data", 1);
        }
        if (act.equals("deletefollow")) {
            if (!me.follows.remove(h.i("fuserid", 0))) return fail("未关注");
            return m("code", 1, "msg", "已取消关注", "data", null);
        }
        if (act.equals("putuserinfo")) {
            if (!h.p("headimg").isEmpty()) me.head = h.p("headimg");
            if (!h.p("nickname").isEmpty()) me.nick = h.p("nickname");
            if (!h.p("usertruename").isEmpty()) me.trueName = h.p("usertruename");
            int sex = h.i("usersex", -1);
            if (sex >= 0) me.sex = sex;
            if (!h.p("userlocation").isEmpty()) me.location = h.p("userlocation");
            if (!h.p("userborn").isEmpty()) me.born = h.p("userborn");
            return ok(userDetail(me, me));
        }
        return null;
    }

    /** The real-name page (RealnameAuthentication sends the LoginKey header; the form sends it back as key): name and ID
     *  number, kept for UserDetail's realName1. */
    private Page realName(Http h, Store.User me) {
        if (me == null) return page("实名认证", "<p>请先登录</p>");
        String name = h.p("realname").trim(), id = h.p("idcard").trim().toUpperCase(Locale.ROOT);
        boolean post = "POST".equals(h.ex.getRequestMethod());
        if (post && !name.isEmpty() && id.matches("\\d{17}[\\dX]")) {
            me.realName = name;
            me.realId = id;
            return page("实名认证", "<p id=\"msg\">认证成功：" + esc(name) + "</p>");
        }
        return page("实名认证", (post ? "<p id=\"msg\">请填写姓名和18位身份证号</p>" : "") + "<form method=\"post\" action=\"/Live/User.aspx?act=RealName\">"
                + "<input type=\"hidden\" name=\"key\" value=\"" + esc(h.p("key").isEmpty() ? h.header("LoginKey") : h.p("key")) + "\">"
                + "姓名 <input name=\"realname\"><br>身份证号 <input name=\"idcard\"><br><button type=\"submit\">提交认证</button></form>");
    }

    private static <T> List<T> page(List<T> all, int index) {
        int from = (Math.max(index, 1) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    // ---- rooms -------------------------------------------------------------------------------

    private Map<String, Object> roomBean(Store.Room r) {
        Store.User a = s.user(r.anchorIdx);
        String base = b.baseUrl(), stream = base + "/stream/" + r.roomId;
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("PlayUrl", stream + ".m3u8");
        d.put("UpRtmpUrl", stream);
        d.put("DownRtmpUrl", stream);
        d.put("RDownRtmpUrl", stream + ".flv");
        d.put("ONePlayUrl", stream);
        d.put("Headimg", a.head);
        d.put("Nickname", a.nick);
        d.put("RoomName", r.title);
        d.put("Lrcurrent", r.viewers);
        d.put("IsOnline", r.live ? 1 : 0);
        d.put("IsEndLiveing", !r.live);
        d.put("Userid", a.idx);
        d.put("Baselevel", a.level);
        d.put("mob_level", a.level);
        d.put("zb_level", a.level);
        d.put("Lovenum", r.lovenum);
        d.put("Lrfronecover", r.cover.isEmpty() ? a.head : r.cover);
        d.put("Lrid", r.roomId);
        d.put("Lrlocation", r.location);
        d.put("Lrstarttime", r.startTime);
        d.put("Lrtitle", r.title);
        d.put("Lrtotal", r.peakViewers);
        d.put("Roomid", r.roomId);
        d.put("NType", 0);
        d.put("nPos", 0);
        d.put("Rsid", r.roomId);
        d.put("Domain", Backend.HOST);
        d.put("RsIP", Backend.HOST);
        d.put("WtRsIP", Backend.HOST);
        d.put("YdIp", Backend.HOST);
        d.put("BgpIp", Backend.HOST);
        d.put("RsPort", b.roomPort);
        d.put("WtRsPort", b.roomPort);
        d.put("SvIP", Backend.HOST);
        d.put("Videoport", 0);
        d.put("Wafer", a.score);
        d.put("VideoType", 0);
        d.put("isPlayingGame", 0);
        d.put("isGameHost", 0);
        d.put("mainavinfo", "");
        d.put("privateType", 0);
        d.put("ispk", "0");
        return d;
    }

    private Object live(Http h, String act) {
        if (act.startsWith("listpage") || act.equals("getlivenearzhubo")) return roomList(h, act);
        Store.User me = me(h);
        if (act.equals("createliveing") || act.equals("createliveingnew")) {
            if (me == null) return fail("请先登录");
            Store.Room r = s.roomOf(me.idx);
            if (r == null) r = s.addRoom(me.idx, h.p("title"));
            if (!h.p("title").isEmpty()) r.title = h.p("title");
            if (!h.p("cover").isEmpty()) r.cover = h.p("cover");
            if (!h.p("location").isEmpty()) r.location = h.p("location");
            s.setLive(r, true);
            return ok(roomBean(r));
        }
        if (act.equals("uploadfile")) {
            if (me == null) return fail("请先登录");
            if (h.files.isEmpty()) return fail("没有文件");
            String field = h.files.keySet().iterator().next();
            return ok(m("FileName", keep(me, h.fileNames.get(field), h.files.get(field))));
        }
        return null;
    }

    private Object roomList(Http h, String act) {
        Store.User me = me(h);
        List<Store.Room> rooms = s.liveRooms();
        if (act.equals("listpagefollow") || act.equals("listpageyoulove")) {
            if (me == null) return fail("请先登录");
            List<Store.Room> l = new ArrayList<Store.Room>();
            for (Store.Room r : rooms) if (me.follows.contains(r.anchorIdx)) l.add(r);
            rooms = l;
        } else if (act.equals("getlivenearzhubo")) {
            String city = h.p("city");
            if (!city.isEmpty()) {
                List<Store.Room> l = new ArrayList<Store.Room>();
                for (Store.Room r : rooms) if (r.location.contains(city)) l.add(r);
                rooms = l;
            }
        } else if (!act.equals("listpagehot") && !act.equals("listpagenew")) {
            return null;
        }
        if (act.equals("listpagenew")) {
            Collections.sort(rooms, new Comparator<Store.Room>() {
                public int compare(Store.Room x, Store.Room y) {
                    return Long.compare(y.startTime, x.startTime);
                }
            });
        } else {
            Collections.sort(rooms, new Comparator<Store.Room>() {
                public int compare(Store.Room x, Store.Room y) {
                    int c = Integer.compare(y.viewers, x.viewers);
                    return c != 0 ? c : Long.compare(y.lovenum, x.lovenum);
                }
            });
        }
        List<Object> l = new ArrayList<Object>();
        for (Store.Room r : page(rooms, h.i("index", 1))) l.add(roomBean(r));
        Map<String, Object> r = ok(l);
        if (act.equals("listpageyoulove")) r.put("code", ""); // its reader (LiveListFragment) takes code "" as success
        return r;
    }

    /** The search screen's "recently watched": the rooms the caller entered (the room server's record), last first. */
    private Object recentLook(Http h) {
        Store.User me = me(h);
        if (me == null) return fail("请先登录");
        List<Object> l = new ArrayList<Object>();
        for (int roomId : b.roomServer.entered(me.idx)) {
            Store.Room r = s.rooms.get(roomId);
            if (r != null) l.add(roomBean(r));
        }
        return ok(l);
    }

    private Object tabs() {
        List<Object> l = new ArrayList<Object>();
        for (Store.Tab t : s.tabs) l.add(m("title", t.title, "act", t.act, "list", t.list));
        return ok(l);
    }

    private Object content(Http h, String act) {
        if (act.equals("androidischeck")) return ok(m("LIsCheck", 0, "BIsCheck", 0, "GIscheck", 0));
        if (act.equals("xgau")) return me(h) == null ? fail("请先登录") : ok(null); // push token of the caller: nothing is pushed here
        if (act.equals("getoperatingpositionlist")) {
            List<Object> l = new ArrayList<Object>();
            for (Store.Banner x : s.banners) {
                l.add(m("JumpLink", x.link, "Opaddtime", 0, "Opclicks", 0, "Opid", x.id, "Opimageurl", x.image, "Opimageurl_hs", x.image,
                        "Oplink", x.link, "Oporder", x.id, "Opstate", 1, "Optitle", x.title, "isJump", x.link.isEmpty() ? 0 : 1,
                        "ShareTitle", x.title, "ShareDescription", "", "OpimageurlNew", x.image, "Opimageurl_hsNew", x.image));
            }
            return ok(l);
        }
        if (act.equals("getendlivestat")) {
            Store.User me = me(h), a = s.user(h.i("uid", 0));
            if (a == null) return fail("用户不存在");
            Store.Room r = s.roomOf(a.idx);
            if (r == null) return fail("没有直播间");
            long end = System.currentTimeMillis() / 1000;
            long coin = 0, count = 0;
            for (Store.GiftRecord g : s.giftRecords) if (g.to == a.idx && g.time >= r.startTime) {
                coin += g.value;
                count++;
            }
            int seconds = r.startTime == 0 ? 0 : (int) (end - r.startTime); // AnchorLeaveView formats seconds
            if (me != null && me.idx == a.idx && r.live) s.setLive(r, false);
            return ok(m("usernum", r.peakViewers, "fansnum", s.fans(a.idx).size(), "coin", coin, "score", a.score - r.startScore,
                    "giftnum", count, "todaytimes", seconds, "todayeffectivetimes", seconds, "times", seconds, "effectivetimes", seconds));
        }
        return null;
    }

    // ---- ranks -------------------------------------------------------------------------------

    private static final long DAY = 86400;

    /** act 61-64 anchors by gifts received (day/week/month/total), 65-68 givers by gifts given; 69-72 families (none). */
    private Object topList(Http h) {
        int act = h.i("act", 61);
        if (act < 61 || act > 72) return fail("未知榜单");
        return rank(act <= 68 ? giftSums(act <= 64, (act - 61) % 4) : new LinkedHashMap<Integer, Long>(), me(h), h.i("index", 1));
    }

    /** What each anchor received (anchors) or each giver gave in the period: 0 day, 1 week, 2 month (the last 1, 7, 30 days), 3 total. */
    private Map<Integer, Long> giftSums(boolean anchors, int period) {
        long now = System.currentTimeMillis() / 1000, span = new long[]{DAY, 7 * DAY, 30 * DAY, Long.MAX_VALUE / 2}[period];
        Map<Integer, Long> sums = new LinkedHashMap<Integer, Long>();
        for (Store.GiftRecord g : s.giftRecords) {
            if (now - g.time > span) continue;
            int who = anchors ? g.to : g.from;
            sums.put(who, (sums.containsKey(who) ? sums.get(who) : 0L) + g.value);
        }
        return sums;
    }

    /** 我的排行 and 周月星榜 (WebViewRankListActivity; the app names no user, so hidden users stay out): the week's and the
     *  month's anchors and givers, the first page of the rank tab's lists (act 62, 66, 63, 67). */
    private Page rankingPage() {
        StringBuilder b = new StringBuilder();
        for (int period = 1; period <= 2; period++) {
            b.append("<h4>").append(period == 1 ? "周榜" : "月榜").append("</h4>");
            for (boolean anchors : new boolean[]{true, false}) {
                b.append("<p>").append(anchors ? "主播" : "富豪").append("</p><ol>");
                for (Object o : (List<?>) ((Map<?, ?>) rank(giftSums(anchors, period), null, 1).get("data")).get("DataList")) {
                    Map<?, ?> u = (Map<?, ?>) o;
                    b.append("<li value=\"").append(u.get("indexid")).append("\">").append(esc((String) u.get("myname"))).append(" ")
                            .append(u.get("num")).append("</li>");
                }
                b.append("</ol>");
            }
        }
        return page("排行榜", b.toString());
    }

    /** The users of sums that still have an account (deleted ones leave the ranks; their gift records stay), most first. */
    static List<Integer> ranked(Store s, final Map<Integer, Long> sums) {
        List<Integer> ids = new ArrayList<Integer>(sums.keySet());
        ids.retainAll(s.users.keySet());
        Collections.sort(ids, new Comparator<Integer>() {
            public int compare(Integer x, Integer y) {
                return Long.compare(sums.get(y), sums.get(x));
            }
        });
        return ids;
    }

    private Map<String, Object> rank(final Map<Integer, Long> sums, Store.User me, int index) {
        List<Integer> ids = ranked(s, sums);
        int myRank = me == null ? 0 : ids.indexOf(me.idx) + 1;
        List<Object> l = new ArrayList<Object>();
        int start = (Math.max(index, 1) - 1) * PAGE;
        List<Integer> pg = page(ids, index);
        for (int i = 0; i < pg.size(); i++) {
            Store.User u = s.user(pg.get(i));
            if (u.rankHidden && (me == null || me.idx != u.idx)) continue;
            l.add(m("myname", u.nick, "useridx", u.idx, "myphoto", u.head, "indexid", start + i + 1, "num", sums.get(u.idx), "todayloveliness", sums.get(u.idx),
                    "mob_level", u.level, "level", u.level, "mysex", String.valueOf(u.sex), "isfollowed", me != null && me.follows.contains(u.idx)));
        }
        Map<String, Object> r = ok(m("DataList", l));
        r.put("rank", String.valueOf(myRank));
        r.put("isHide", me != null && me.rankHidden ? 1 : 0);
        return r;
    }

    /** act 0: the past weeks that have gifts (id = weeks ago); act N: the anchors of that week by gifts received. */
    private Object weekTopList(Http h) {
        int act = h.i("act", 0);
        long now = System.currentTimeMillis() / 1000, week = 7 * DAY;
        if (act <= 0) {
            List<Object> l = new ArrayList<Object>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            for (int n = 1; n <= 4; n++) {
                boolean any = false;
                for (Store.GiftRecord g : s.giftRecords) any |= (now - g.time) / week == n - 1;
                if (any) l.add(m("id", n, "name", n == 1 ? "本周" : "前" + (n - 1) + "周", "StartDate", f.format(new Date((now - n * week) * 1000)),
                        "EndDate", f.format(new Date((now - (n - 1) * week) * 1000))));
            }
            return ok(m("DataList", l));
        }
        Map<Integer, Long> sums = new LinkedHashMap<Integer, Long>();
        for (Store.GiftRecord g : s.giftRecords) if ((now - g.time) / week == act - 1)
            sums.put(g.to, (sums.containsKey(g.to) ? sums.get(g.to) : 0L) + g.value);
        return rank(sums, me(h), 1);
    }

    private Object rankHide(Http h) {
        Store.User me = me(h);
        if (me == null) return fail("请先登录");
        if (!h.p("isHide").isEmpty()) me.rankHidden = h.p("isHide").equals("1");
        return ok(m("isHide", me.rankHidden ? 1 : 0));
    }

    /** A room's intimacy ranking (RoomRankingListActivity): who gave the anchor (anchoridx) most in his room, today (isDay 1,
     *  the day of his intimacy label) or ever; the users hidden there are left out for others. act toggle hides or shows the caller (useridx) there. */
    private Object intimacyRank(Http h, String act) {
        Store.User me = me(h), a = s.user(h.i("anchoridx", 0));
        Store.Room r = a == null ? null : s.roomOf(a.idx);
        if (r == null) return fail("没有直播间");
        if (act.equals("toggle")) {
            if (me == null || me.idx != h.i("useridx", 0)) return fail("请先登录");
            if (!me.intimacyHidden.remove(a.idx)) me.intimacyHidden.add(a.idx);
            return ok(m("ishidden", me.intimacyHidden.contains(a.idx)));
        }
        Map<Integer, Long> sums = new LinkedHashMap<Integer, Long>();
        for (Store.GiftRecord g : s.giftRecords) if (g.room == r.roomId && g.to == a.idx && (h.i("isDay", 0) != 1 || g.time >= Store.startOfDay()))
            sums.put(g.from, (sums.containsKey(g.from) ? sums.get(g.from) : 0L) + g.value);
        List<Integer> ids = ranked(s, sums);
        List<Object> l = new ArrayList<Object>();
        for (int i = 0; i < ids.size(); i++) {
            Store.User u = s.user(ids.get(i));
            if (u.intimacyHidden.contains(a.idx) && u != me) continue;
            l.add(m("rank", i + 1, "useridx", u.idx, "nickname", u.nick, "headimg", u.head, "level", u.level, "consumptionlevel", u.level,
                    "loveliness", sums.get(u.idx)));
        }
        return ok(m("ishidden", me != null && me.intimacyHidden.contains(a.idx), "myrank", String.valueOf(me == null ? 0 : ids.indexOf(me.idx) + 1),
                "users", l));
    }

    // ---- 1v1, pay ----------------------------------------------------------------------------

    private Object oneOnOne(Http h, String act) {
        Store.User me = me(h);
        if (act.equals("userdetail1v1")) {
            Store.User u = s.user(h.i("uid", 0));
            if (u == null) return fail("用户不存在");
            Store.Room r = s.roomOf(u.idx);
            List<Object> imgs = new ArrayList<Object>();
            for (String ph : u.photos) imgs.add(m("Picurl", ph));
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("City", u.location);
            d.put("Userid", u.idx);
            d.put("headImg", u.head);
            d.put("Nickname", u.nick);
            d.put("BodyStyle", u.bodyStyle);
            d.put("Baselevel", u.level);
            d.put("Weight", u.weight > 0 ? String.valueOf(u.weight) : "");
            d.put("Height", u.height > 0 ? String.valueOf(u.height) : "");
            d.put("userSex", u.sex);
            d.put("IsMyFriend", me != null && me.follows.contains(u.idx) ? 1 : 0);
            d.put("IsHeFriend", me != null && u.follows.contains(me.idx) ? 1 : 0);
            d.put("Follow", String.valueOf(u.follows.size()));
            d.put("Fans", String.valueOf(s.fans(u.idx).size()));
            d.put("userborn", u.born);
            d.put("userTrueName", u.trueName);
            d.put("SelfIntroduction", "");
            d.put("IsState", r != null && r.live ? "1" : "0");
            d.put("Is1V1", u.oneOnOne ? 1 : 0);
            d.put("mob_level", u.level);
            d.put("Impression", impressions(u));
            d.put("ImgInfo", imgs);
            d.put("liveRoomInfo", r == null ? null : roomBean(r));
            return ok(d);
        }
        if (act.equals("listgiftlist")) {
            int uid = h.i("uid", 0);
            List<Object> l = new ArrayList<Object>();
            for (int i = s.giftRecords.size() - 1; i >= 0 && l.size() < PAGE; i--) {
                Store.GiftRecord g = s.giftRecords.get(i);
                if (g.to != uid) continue;
                Store.Gift gift = s.gifts.get(g.gift);
                l.add(m("idx", g.gift, "itemname", gift == null ? "" : gift.name, "num", g.count, "Userid", String.valueOf(g.from),
                        "Nickname", s.user(g.from).nick, "to_myname", s.user(g.to).nick));
            }
            return ok(l);
        }
        if (act.equals("listimpresslist")) {
            List<Object> l = new ArrayList<Object>();
            for (Map.Entry<Integer, String> t : s.impressionTags.entrySet()) l.add(m("id", String.valueOf(t.getKey()), "impression", t.getValue()));
            return ok(l);
        }
        if (act.equals("listpagecall")) { // call records of the caller, newest first, from the hall server
            if (me == null) return fail("请先登录");
            List<HallServer.Record> mine = new ArrayList<HallServer.Record>();
            synchronized (b.hall.records) {
                for (int i = b.hall.records.size() - 1; i >= 0; i--) {
                    HallServer.Record r = b.hall.records.get(i);
                    if (r.caller == me.idx || r.anchor == me.idx) mine.add(r);
                }
            }
            List<Object> l = new ArrayList<Object>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
            for (HallServer.Record r : page(mine, h.i("index", 1))) {
                Store.User o = s.user(r.caller == me.idx ? r.anchor : r.caller);
                l.add(m("Userid", String.valueOf(o.idx), "Nickname", o.nick, "Headimg", o.head, "IsCall", r.caller == me.idx ? "1" : "0",
                        "IS1V1", o.oneOnOne ? "1" : "0", "MINUTE", String.valueOf((r.seconds + 59) / 60), "Score", String.valueOf(r.score),
                        "Coin", String.valueOf(r.coins), "level", String.valueOf(o.level), "sdate", f.format(new Date(r.time * 1000)),
                        "dnumtrue", String.valueOf(r.seconds)));
            }
            return ok(l);
        }
        if (act.equals("listpagecalllist")) { // the callers of answered calls by their calls' coins (IsUser 0) or minutes (1)
            Map<Integer, Long> coins = new LinkedHashMap<Integer, Long>(), seconds = new LinkedHashMap<Integer, Long>();
            synchronized (b.hall.records) {
                for (HallServer.Record r : b.hall.records) if (r.seconds > 0) {
                    coins.put(r.caller, (coins.containsKey(r.caller) ? coins.get(r.caller) : 0L) + r.coins);
                    seconds.put(r.caller, (seconds.containsKey(r.caller) ? seconds.get(r.caller) : 0L) + r.seconds);
                }
            }
            List<Integer> ids = ranked(s, h.i("IsUser", 0) == 1 ? seconds : coins);
            int start = (Math.max(h.i("index", 1), 1) - 1) * PAGE;
            List<Object> l = new ArrayList<Object>();
            for (int id : page(ids, h.i("index", 1))) {
                Store.User u = s.user(id);
                l.add(m("Userid", String.valueOf(id), "Nickname", u.nick, "Headimg", u.head, "level", String.valueOf(u.level),
                        "mob_level", String.valueOf(u.level), "indexid", String.valueOf(start + l.size() + 1), "dnum", String.valueOf(coins.get(id)),
                        "dnumtrue", String.valueOf((seconds.get(id) + 59) / 60)));
            }
            return ok(l);
        }
        if (act.equals("listpage1v1")) {
            List<Store.User> l = new ArrayList<Store.User>();
            for (Store.User u : s.users.values()) if (u.oneOnOne) l.add(u);
            List<Object> out = new ArrayList<Object>();
            for (Store.User u : page(l, h.i("index", 1))) {
                Store.Room r = s.roomOf(u.idx);
                out.add(m("Userid", u.idx, "Nickname", u.nick, "UserTrueName", u.trueName, "Headimg", u.head, "IsState",
                        r != null && r.live ? "1" : "0"));
            }
            return ok(out);
        }
        return null;
    }

    /** The user's three most given impression tags. */
    private List<Object> impressions(Store.User u) {
        List<Map.Entry<Integer, Integer>> counts = new ArrayList<Map.Entry<Integer, Integer>>(u.impressions.entrySet());
        Collections.sort(counts, new Comparator<Map.Entry<Integer, Integer>>() {
            public int compare(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> c) {
                return c.getValue() - a.getValue();
            }
        });
        List<Object> l = new ArrayList<Object>();
        for (Map.Entry<Integer, Integer> e : counts.subList(0, Math.min(3, counts.size())))
            l.add(m("id", String.valueOf(e.getKey()), "impression", s.impressionTags.get(e.getKey())));
        return l;
    }

    private Object addImpression(Http h) {
        Store.User me = me(h), to = s.user(h.i("uid", 0));
        if (me == null) return fail("请先登录");
        if (to == null || to == me) return fail("用户不存在");
        for (String k : new String[]{"impress_id1", "impress_id2", "impress_id3"}) {
            int id = h.i(k, 0);
            if (s.impressionTags.containsKey(id)) to.impressions.put(id, to.impressions.containsKey(id) ? to.impressions.get(id) + 1 : 1);
        }
        return ok(null);
    }

    private Object givePresent(Http h) {
        Store.User me = me(h);
        if (me == null) return fail("请先登录");
        Store.User to = s.user(h.i("uid", 0));
        int gift = h.i("avataridx", -1), num = h.i("avatarnum", 1);
        if (to == null || to == me) return fail("接收者不存在");
        if (!s.gifts.containsKey(gift) || num <= 0) return fail("礼物不存在");
        if (s.give(me.idx, to.idx, gift, num) == null) return m("code", -1, "msg", "余额不足", "data", me.coins);
        return ok(me.coins);
    }

    /** A 1v1 anchor's own profile (EditDataActivity): height and weight (0 = not picked), measurements, city. */
    private Object put1v1Info(Http h) {
        Store.User me = me(h);
        if (me == null) return fail("请先登录");
        if (h.i("uid", me.idx) != me.idx) return fail("用户不符");
        if (h.i("height", 0) > 0) me.height = h.i("height", 0);
        if (h.i("weight", 0) > 0) me.weight = h.i("weight", 0);
        me.bodyStyle = h.p("bodystyle");
        if (!h.p("city").isEmpty()) me.location = h.p("city");
        return ok(null);
    }

    private Object videoOrders() {
        List<Object> l = new ArrayList<Object>();
        for (Store.VideoOrder o : s.videoOrders)
            l.add(m("id", String.valueOf(o.id), "name", o.name, "time", o.minutes, "price", String.valueOf(o.price), "MobilepicName", ""));
        return ok(l);
    }

    /** A photo's id: stable while the photo exists (the app deletes by ids joined with "_"). */
    private static String photoId(String url) {
        return String.valueOf(url.hashCode() & 0x7fffffff);
    }

    private Object photos(Http h, String act) {
        Store.User me = me(h);
        if (act.equals("photolist")) {
            Store.User u = s.user(h.i("hostessidx", h.i("uid", 0)));
            if (u == null) return fail("用户不存在");
            List<Object> l = new ArrayList<Object>();
            for (String url : u.photos) l.add(m("idd", photoId(url), "picUrl", url));
            // viewers see a number of photos by their level (the app's tiers: below 14 two, below 200 five), the owner all
            int level = me == null ? 0 : me.level, show = me == u || level >= 200 ? l.size() : Math.min(l.size(), level >= 14 ? 5 : 2);
            return m("code", 1, "msg", show < l.size() ? "等级越高可查看的照片越多" : "", "data", l, "showNum", show);
        }
        if (me == null) return fail("请先登录");
        if (act.equals("addphoto")) {
            String url = h.any("url", "picurl", "photo", "img");
            for (Map.Entry<String, byte[]> f : h.files.entrySet()) { // uploaded pictures (PhotoActivity posts them as multipart)
                me.photos.add(keep(me, h.fileNames.get(f.getKey()), f.getValue()));
            }
            if (!url.isEmpty()) me.photos.add(url);
            else if (h.files.isEmpty()) return fail("没有图片");
            return ok(null);
        }
        if (act.equals("delphoto")) {
            List<String> ids = Arrays.asList(h.p("idd").split("_"));
            int before = me.photos.size();
            for (java.util.Iterator<String> it = me.photos.iterator(); it.hasNext(); ) if (ids.contains(photoId(it.next()))) it.remove();
            return me.photos.size() < before ? ok(null) : fail("图片不存在");
        }
        return null;
    }
}
