// Stand-in for the backend's pay pages (test only): the pay config the recharge screen reads (/v3/payconfig.aspx) and the
// order request of PayHelper (/newpay/PayBack.ashx). Orders are made, never paid: the pay apps are not rebuilt.
package stub.backend;

import java.util.ArrayList;
import java.util.List;

class PayApi {

    static boolean serves(String p) {
        return p.equals("/v3/payconfig.aspx") || p.equals("/newpay/payback.ashx");
    }

    /** Runs with the store locked (Api.handle). */
    static Object route(Store s, Http h, String p) {
        if (p.equals("/v3/payconfig.aspx")) return payConfig(s);
        return order(s, h);
    }

    /** The store's recharge options under each pay type, with the type numbers PayThread knows: 3 Alipay (its order
     *  string is built in the app), 0 WeChat (the order number goes to the pay app as it is). */
    private static Object payConfig(Store s) {
        List<Object> opts = new ArrayList<Object>();
        for (long[] o : s.rechargeOptions) opts.add(Api.m("coin", o[0], "money", o[1]));
        String optJson = new com.google.gson.Gson().toJson(opts);
        List<Object> types = new ArrayList<Object>(), configs = new ArrayList<Object>();
        String[][] cats = {{"支付宝", "3"}, {"微信", "0"}};
        for (String[] c : cats) {
            types.add(Api.m("PayOptions", optJson, "PayCategory", Api.m("name", c[0], "paytype", c[1], "iconurl", "", "tip", null, "tipjumpurl", null)));
            configs.add(Api.m("name", c[0], "paytype", c[1]));
        }
        return Api.m("payconfigs", types, "configs", configs);
    }

    /** PayHelper.queryOrderNo: the body is the new order's number alone (PayThread parses it); 0 = no such user. */
    private static Object order(Store s, Http h) {
        Store.User u = s.user(h.i("userid", 0));
        long no = 0;
        if (u != null) {
            no = 20000001L + s.orders.size();
            s.orders.add(new long[]{no, u.idx, h.i("masterid", 0)});
        }
        return String.valueOf(no).getBytes();
    }
}
