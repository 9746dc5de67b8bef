// Stand-in for the app's backend (test only): the web pages that the app names with a fixed host (UrlBuilder: the guard
// page, customer service, agent recharge, the anchor and room-manager back offices, PK tips; they reach this server
// through the JVM's HTTP proxy setting, see Backend.start), the anchor detail's rank panel, the anchor agreement, the
// income page and records, the level pages, phone binding, 成为天使, the 活动 tab's events hall, the room's free coins, 大转盘
// and 农场, the gift panel's 背包, the room's 开宝箱 page and the 1v1 profile's 印象; routed by path, each computed from the store.
package stub.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WebPages {

    /** null = not one of these pages. Runs with the store locked (Api.handle). */
    static Object route(Store s, Http h, String p) {
        if (p.equals("/event/guard/guard.aspx")) return guardLevels(s);
        if (p.equals("/client_phone.aspx")) return customerService(s, h);
        if (p.equals("/") || p.equals("/home.aspx")) return agentRecharge(s);
        if (p.equals("/manage2/entry.aspx") || p.trim().equals("/manage1/login.aspx")) return backOffice(s, h, p.startsWith("/manage2"));
        if (p.equals("/event/pktips/index.html")) return Api.page("PK规则", "<p>PK期间双方主播收到的礼物计分，时间结束时分数高的一方获胜。</p>");
        if (p.equals("/userphone/index.aspx")) return phone(s, h);
        if (p.equals("/live/angel/apply.aspx")) return angel(s, h);
        if (p.equals("/live/panels/myrank/index.aspx")) return rankPanel(s, h.i("useridx", 0));
        if (p.equals("/xieyi/index.html")) return agreement(s, h.i("idx", 0));
        if (p.equals("/live/panels/profit/index.aspx")) { // the income pages' user (WebViewActivity gives only uid), for its records
            h.ex.getResponseHeaders().add("Set-Cookie", "uid=" + h.i("uid", 0) + "; Path=/live/panels/profit");
            return income(s.user(h.i("uid", 0)));
        }
        if (p.equals("/live/panels/profit/records.aspx")) return incomeRecords(s, h.p("uid").isEmpty() ? h.cookie("uid") : h.p("uid"));
        if (p.equals("/live/panels/level/level.aspx")) return level(s.user(h.i("useridx", 0)), "otherlevel.topUp()");
        if (p.equals("/live/panels/level/mylevel.aspx")) return level(s.user(h.i("uid", 0)), "mylevel.myTopUp()");
        if (p.equals("/live/panels/bag/index.aspx")) return bag(s, h);
        if (p.equals("/event/event_170112/")) return boxes(s, s.user(h.i("useridx", 0)));
        if (p.equals("/live/1v1/impression/impression.aspx")) return impressions(s, s.user(h.i("useridx", 0)));
        if (p.equals("/v2/room/talkevents.aspx")) return eventsHall(s);
        if (p.equals("/event/givecash/givecoin_right.aspx")) { // the room timer's free-coin state: "1" when due
            Store.User u = s.user(h.i("idx", 0));
            return new Api.Page(200, u != null && s.freeCoinsDue(u, h.i("min", 0)) ? "1" : "0");
        }
        if (p.equals("/event/givecash/collarmoney.aspx")) return collarMoney(s, h);
        if (p.equals("/event/zhuanpan/index.aspx")) return wheel(s, h);
        if (p.equals("/event/farm/index.aspx")) return farm(s, h);
        return null;
    }

    /** BecomeGuardBottomDialogFragment's page: each level and its price; choosing one tells the app (android.getGuardInfo). */
    private static Api.Page guardLevels(Store s) {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<Integer, Long> e : s.guardPrices.entrySet()) {
            b.append("<p><button onclick=\"android.getGuardInfo('").append(e.getKey()).append("','").append(e.getValue())
                    .append("',1)\">守护等级").append(e.getKey()).append("：").append(e.getValue()).append("币/")
                    .append(RoomTools.GUARD_DAYS).append("天</button></p>");
        }
        return Api.page("开通守护", b.toString());
    }

    /** Customer service of the caller (cid = account, as UrlBuilder.getCustomerServiceUrl names it). */
    private static Api.Page customerService(Store s, Http h) {
        Store.User u = s.findAccount(h.p("cid"));
        String who = u == null ? "游客" : Api.esc(u.nick) + "（ID " + u.idx + "）";
        return Api.page("在线客服", "<p>您好，" + who + "，请描述您遇到的问题，客服将尽快回复。</p>"
                + "<textarea id=\"question\"></textarea><button id=\"send\">发送</button>");
    }

    /** The agents' recharge office: the recharge options of the pay config. */
    private static Api.Page agentRecharge(Store s) {
        StringBuilder b = new StringBuilder();
        for (long[] o : s.rechargeOptions) b.append("<p>").append(o[0]).append("币 ").append(o[1]).append("元</p>");
        return Api.page("代理充值", b.toString());
    }

    /** The anchor's (manage2) or the room manager's (manage1) back office of the user signed by useridx and md5(password). */
    private static Api.Page backOffice(Store s, Http h, boolean anchor) {
        Store.User u = s.user(h.i("useridx", 0));
        if (u == null || !Store.passwordMatches(u, h.p("pwd"))) return Api.page(anchor ? "主播管理后台" : "房管后台", "<p>请先登录</p>");
        if (!anchor) return Api.page("房管后台", "<p>" + Api.esc(u.nick) + "（ID " + u.idx + "）</p>");
        Store.Room r = s.roomOf(u.idx);
        return Api.page("主播管理后台", "<p>" + Api.esc(u.nick) + "（ID " + u.idx + "）</p><p>直播间：" + (r == null ? "无" : Api.esc(r.title)
                + (r.live ? "（直播中）" : "")) + "</p><p>收益：" + u.score + "</p><p>粉丝：" + s.fans(u.idx).size() + "</p><p>守护："
                + RoomTools.guardsOf(s, u.idx).size() + "</p><button onclick=\"welvarexCallback.callWelvarex()\">实名认证</button>");
    }

    /** 手机绑定 (WebViewActivity "phone" signs it with uidnew and md5(password)): the form keeps the number on the user
     *  (realName1's phoneNum); the answer hands it to the app (check.getIdPhone), which goes on to the real name. */
    private static Api.Page phone(Store s, Http h) {
        Store.User u = s.findAccount(h.p("uidnew"));
        if (u == null || !Store.passwordMatches(u, h.p("pwd"))) return Api.page("手机绑定", "<p>请先登录</p>");
        String phone = h.p("phone").trim();
        boolean post = "POST".equals(h.ex.getRequestMethod());
        if (post && phone.matches("1\\d{10}")) {
            u.realPhone = phone;
            return Api.page("手机绑定", "<p>已绑定 " + phone + "</p><script>check.getIdPhone('" + js(u.account) + "','" + phone + "')</script>");
        }
        StringBuilder b = new StringBuilder(post ? "<p>请输入11位手机号</p>" : "").append("<form method=\"post\" action=\"/UserPhone/Index.aspx\">");
        for (String k : new String[]{"uidnew", "pwd", "roomidx"})
            b.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(Api.esc(h.p(k))).append("\">");
        return Api.page("手机绑定", b + "手机号 <input name=\"phone\" value=\"" + u.realPhone + "\"><button type=\"submit\">绑定</button></form>");
    }

    /** A string in a single-quoted JavaScript literal of a page. */
    private static String js(String x) {
        return x.replace("\\", "\\\\").replace("'", "\\'").replace("<", "\\x3c");
    }

    /** 成为天使 (the config's Angel; BeAngelWebActivity gives uid): the photo goes through the app's upload
     *  (JsInterface.localOpenFileUpload, which gives its address to ComparisonSizeImage); applying with the user's own upload
     *  keeps it on him, and the page closes (angle.popViewController). */
    private static Api.Page angel(Store s, Http h) {
        Store.User u = s.user(h.i("uid", 0));
        if (u == null) return Api.page("成为天使", "<p>用户不存在</p>");
        String photo = h.p("photo"), file = photo.substring(photo.lastIndexOf('/') + 1);
        if ("POST".equals(h.ex.getRequestMethod())) {
            if (!file.startsWith(u.idx + "_") || !s.files.containsKey(file)) return Api.page("成为天使", "<p>请先上传本人照片</p>");
            u.angelPhoto = photo;
            return Api.page("成为天使", "<script>angle.popViewController('申请已提交，请等待审核')</script>");
        }
        if (!u.angelPhoto.isEmpty()) return Api.page("成为天使", "<p>申请已提交，请等待审核</p>");
        return Api.page("成为天使", "<form method=\"post\" action=\"/live/angel/apply.aspx\"><input type=\"hidden\" name=\"uid\" value=\"" + u.idx
                + "\"><input type=\"hidden\" name=\"photo\" id=\"photo\"><img id=\"preview\" width=\"120\"><button type=\"button\" "
                + "onclick=\"JsInterface.localOpenFileUpload('','http://" + Api.esc(js(h.header("Host"))) + "/live/webupload.aspx','angel','" + u.idx
                + "')\">上传照片</button><button type=\"submit\">申请成为天使</button></form><script>function ComparisonSizeImage(url, type) {"
                + " document.getElementById('photo').value = url; document.getElementById('preview').src = url; }</script>");
    }

    /** The anchor detail's rank panel: who gave the user most, and the link to the week-star ranks (ranking.goRankList). */
    private static Api.Page rankPanel(Store s, int idx) {
        Map<Integer, Long> sums = new LinkedHashMap<Integer, Long>();
        for (Store.GiftRecord g : s.giftRecords) {
            if (g.to == idx) sums.put(g.from, (sums.containsKey(g.from) ? sums.get(g.from) : 0L) + g.value);
        }
        List<Integer> ids = Api.ranked(s, sums);
        StringBuilder b = new StringBuilder("<ol>");
        for (int id : ids) b.append("<li>").append(Api.esc(s.user(id).nick)).append(" ").append(sums.get(id)).append("</li>");
        b.append("</ol><a onclick=\"ranking.goRankList(1)\">周星榜</a>");
        return Api.page("贡献榜", ids.isEmpty() ? "<p>暂无贡献</p>" + b : b.toString());
    }

    /** The anchor agreement that AgreementDialog shows (idx = the signer), and whether it is signed. */
    private static Api.Page agreement(Store s, int idx) {
        Store.User u = s.user(idx);
        if (u == null) return Api.page("用户协议", "<p>用户不存在</p>");
        return Api.page("用户协议", "<p>甲方：平台</p><p>乙方：" + Api.esc(u.realName.isEmpty() ? u.nick : u.realName) + "（ID " + u.idx
                + "）</p><p>乙方在平台直播，遵守社区公约；直播收益按平台规则结算。</p><p>" + (u.agreementId > 0 ? "已签约，协议编号 " + u.agreementId : "未签约") + "</p>");
    }

    /** The income records of the income page's user: the gifts received, newest first. */
    private static Api.Page incomeRecords(Store s, String uid) {
        StringBuilder b = new StringBuilder("<ol>");
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (int i = s.giftRecords.size() - 1; i >= 0; i--) {
            Store.GiftRecord g = s.giftRecords.get(i);
            if (!String.valueOf(g.to).equals(uid)) continue;
            Store.User from = s.user(g.from);
            b.append("<li>").append(f.format(new java.util.Date(g.time * 1000))).append(" ").append(from == null ? "ID " + g.from : Api.esc(from.nick))
                    .append(" ").append(s.gifts.containsKey(g.gift) ? Api.esc(s.gifts.get(g.gift).name) : "礼物").append("×").append(g.count)
                    .append(" +").append(g.value).append("</li>");
        }
        return Api.page("收益记录", b.length() > 4 ? b + "</ol>" : "<p>暂无收益</p>");
    }

    /** A user's level page (anchor detail, 1v1 profile: otherlevel.topUp; the mine tab's 我的等级: mylevel.myTopUp); its link
     *  tops up. */
    private static Api.Page level(Store.User u, String topUp) {
        if (u == null) return Api.page("等级", "<p>用户不存在</p>");
        return Api.page("等级", "<p>" + Api.esc(u.nick) + "（ID " + u.idx + "）</p><p>等级：" + u.level
                + "</p><a onclick=\"" + topUp + "\">充值升级</a>");
    }

    /** 我的收益 of the user: the gifts' value received, its records, and 提现, which the app lets through only with the phone,
     *  real name, liveness and agreement it asks for (myincome.bindMsg). */
    private static Api.Page income(Store.User u) {
        if (u == null) return Api.page("我的收益", "<p>用户不存在</p>");
        return Api.page("我的收益", "<p>收益：" + u.score + "</p><p><a href=\"/live/panels/profit/records.aspx?uid=" + u.idx
                + "\">收益记录</a></p><button onclick=\"myincome.bindMsg(1)\">提现</button>");
    }

    /** The key that the room's page dialogs sign idx and time with (CenterUrlDialogFragment, BottomUrlDialogFragment). */
    private static final String SIGN_KEY = "<SIGN_KEY>";

    /** 领金币 (CenterUrlDialogFragment: idx, time = seconds in the room, requstMd5 = md5(idx|key|time)): the day's free coins and,
     *  when due, the link that takes them (act=take; the dialog's web view loads links in place). */
    private static Api.Page collarMoney(Store s, Http h) {
        Store.User u = s.user(h.i("idx", 0));
        String q = "idx=" + h.i("idx", 0) + "&time=" + h.i("time", 0) + "&requstMd5=" + h.p("requstMd5");
        if (u == null || !Store.md5(u.idx + "|" + SIGN_KEY + "|" + h.i("time", 0)).equalsIgnoreCase(h.p("requstMd5")))
            return Api.page("领金币", "<p>请在直播间打开</p>");
        String rule = "<p>每天在直播间观看满" + s.freeCoinMinutes + "分钟，可领取" + s.freeCoins + "币。</p>";
        if (h.p("act").equals("take")) {
            long got = s.takeFreeCoins(u, h.i("time", 0));
            return Api.page("领金币", rule + (got < 0 ? "<p>今天已领取或观看时间不足</p>"
                    : "<p>领取成功，获得" + got + "币，余额" + u.coins + "币</p>"));
        }
        return Api.page("领金币", rule + (s.freeCoinsDue(u, h.i("time", 0) / 60)
                ? "<a href=\"/event/givecash/CollarMoney.aspx?act=take&" + q + "\">领取</a>" : "<p>今天已领取或观看时间不足</p>"));
    }

    /** 大转盘 (BottomUrlDialogFragment's game type, bridge "webgame"; idx and md5(password)): the prizes and the spin link
     *  (act=spin, loaded in place), whose page plays the coin sound and tells the app the user's coins (webgame.refreshCash). */
    private static Api.Page wheel(Store s, Http h) {
        Store.User u = s.user(h.i("idx", 0));
        if (u == null || !Store.passwordMatches(u, h.p("password"))) return Api.page("大转盘", "<p>请在直播间打开</p>");
        String b = "<p>奖品：" + s.wheelPrizes.toString().replaceAll("[\\[\\] ]", "").replace(",", "币、") + "币</p><a href=\"/event/zhuanpan/"
                + "index.aspx?act=spin&display=youxi&idx=" + u.idx + "&password=" + h.p("password") + "\">转一次（" + s.spinPrice + "币）</a>";
        if (!h.p("act").equals("spin")) return Api.page("大转盘", b + "<p>余额" + u.coins + "币</p>");
        long won = s.spin(u);
        return Api.page("大转盘", b + (won < 0 ? "<p>余额不足</p>" : "<p>获得" + won + "币，余额" + u.coins
                + "币</p><script>webgame.playAudio();webgame.refreshCash('" + u.coins + "')</script>"));
    }

    /** 农场 (BottomUrlDialogFragment, bridge "android"; idx and md5(password)): the user's tasks, each open one with the control
     *  that calls its bridge method, each done one with the link that takes its reward (act=collect, loaded in place; its page
     *  plays the coin sound and tells the app the user's coins); on load the page has the app count the open chat and watch
     *  tasks (gameChatTask, gameWatchTask). */
    private static Api.Page farm(Store s, Http h) {
        Store.User u = s.user(h.i("idx", 0));
        if (u == null || !Store.passwordMatches(u, h.p("password"))) return Api.page("农场", "<p>请在直播间打开</p>");
        StringBuilder b = new StringBuilder(), load = new StringBuilder();
        if (h.p("act").equals("collect")) {
            long got = s.farmReward(u, h.i("task", 0));
            b.append(got < 0 ? "<p>没有可领取的奖励</p>" : "<p>获得" + got + "币</p>");
            if (got >= 0) load.append("android.playAudio();android.refreshCash('").append(u.coins).append("');");
        }
        Long today = Store.startOfDay();
        for (Store.FarmTask t : s.farmTasks) {
            b.append("<p>").append(Api.esc(t.title)).append(" +").append(t.reward).append("币 ");
            if (today.equals(u.farmPaid.get(t.id))) b.append("已领取");
            else if (today.equals(u.farmDone.get(t.id))) b.append("<a href=\"/event/farm/index.aspx?act=collect&task=").append(t.id)
                    .append("&idx=").append(u.idx).append("&password=").append(h.p("password")).append("\">领取</a>");
            else b.append("<button onclick=\"android.").append(t.call).append(t.call.equals("invitefriend") ? "('" + Api.esc(u.head)
                    + "','我在Happy88看直播，ID " + u.idx + "')" : "()").append("\">去完成</button>");
            b.append("</p>");
            if (!today.equals(u.farmDone.get(t.id)) && t.call.matches("chatlive|watchlive"))
                load.append(t.call.equals("chatlive") ? "android.gameChatTask();" : "android.gameWatchTask();");
        }
        return Api.page("农场", b + "<p>余额" + u.coins + "币</p><script>" + load + "</script>");
    }

    /** The gift panel's 背包 (GiftDialog names idx and md5(password)): the user's bag items, each sent (one at a time) by
     *  webgame.sendItem with its item index, bag id and count; the app hands the room's answer to mobilePhoneToJs (type
     *  sendRet, GiftDialog.callJs): sent, the item's count left; refused, why (RoomServer.bagGift's result). */
    private static Api.Page bag(Store s, Http h) {
        Store.User u = s.user(h.i("idx", 0));
        if (u == null || !Store.passwordMatches(u, h.p("password"))) return Api.page("背包", "<p>请先登录</p>");
        StringBuilder b = new StringBuilder();
        for (Map.Entry<Integer, int[]> e : u.bag.entrySet()) {
            Store.Gift g = s.gifts.get(e.getValue()[0]);
            b.append("<p>").append(g == null ? "礼物" : Api.esc(g.name)).append(" ×<span id=\"n").append(e.getKey()).append("\">")
                    .append(e.getValue()[1]).append("</span> <button onclick=\"webgame.sendItem(JSON.stringify({index:'")
                    .append(e.getValue()[0]).append("',bagid:'")
                    .append(e.getKey()).append("',num:1}))\">赠送</button></p>");
        }
        return Api.page("背包", b.length() == 0 ? "<p>背包是空的</p>" : b + "<p id=\"ret\"></p><script>function mobilePhoneToJs(s) {"
                + " var r = JSON.parse(s), n = document.getElementById('n' + r.bagid); if (r.type != 'sendRet') return;"
                + " if (r.ret == '1' && n) n.innerHTML = n.innerHTML - r.num;"
                + " document.getElementById('ret').innerHTML = r.ret == '1' ? '已送出' + r.num + '个，还剩' + (n ? n.innerHTML : 0) + '个'"
                + " : '赠送失败：' + (r.ret == '2' ? '对方不在房间' : '背包里没有这么多了'); }</script>");
    }

    /** The room's 开宝箱 page (useridx): the user's boxes and what a box can hold. */
    private static Api.Page boxes(Store s, Store.User u) {
        StringBuilder b = new StringBuilder(u == null ? "" : "<p>" + Api.esc(u.nick) + "，你有" + u.boxes + "个宝箱</p>");
        b.append("<p>每个宝箱可开出其中之一：</p><ul>");
        for (long coins : s.boxPrizes) b.append("<li>").append(coins).append("币</li>");
        return Api.page("开宝箱", b + "</ul>");
    }

    /** The 1v1 profile's 印象 page (userIdx): the impression tags callers gave the user, and how many gave each. */
    private static Api.Page impressions(Store s, Store.User u) {
        if (u == null) return Api.page("用户印象", "<p>用户不存在</p>");
        StringBuilder b = new StringBuilder("<p>" + Api.esc(u.nick) + "</p>");
        for (Map.Entry<Integer, Integer> e : u.impressions.entrySet())
            b.append("<p>").append(Api.esc(s.impressionTags.get(e.getKey()))).append(" ×").append(e.getValue()).append("</p>");
        return Api.page("用户印象", u.impressions.isEmpty() ? b + "<p>暂无印象</p>" : b.toString());
    }

    /** The 活动 tab's events hall: the operators' events (the banners) and the events pages, each a plain link that the tab
     *  opens in 活动大厅 (no title parameter: the tab reads one only through a blank pattern). */
    private static Api.Page eventsHall(Store s) {
        List<String[]> events = new ArrayList<String[]>();
        for (Store.Banner x : s.banners) events.add(new String[]{x.title, x.link});
        events.add(new String[]{"每日之星", "/live/panels/event/event_dwr/index.aspx"});
        events.add(new String[]{"领金币", "/event/givecash/CollarMoney.aspx"});
        events.add(new String[]{"农场", "/event/farm/index.aspx"});
        StringBuilder b = new StringBuilder();
        for (String[] e : events) b.append("<p><a href=\"").append(Api.esc(e[1])).append("\">").append(Api.esc(e[0])).append("</a></p>");
        return Api.page("活动大厅", b.toString());
    }
}
