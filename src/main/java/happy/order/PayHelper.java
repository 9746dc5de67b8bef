/*
 * Starts a payment on a background thread, and supplies the two steps that thread uses: fetching
 * an order number over HTTP and formatting it as an Alipay order request string. startPay only
 * launches a PayThread. That thread calls queryOrderNo and, for Alipay, buildOrderInfo, then
 * reports back to the caller's Handler. TAG is the log tag PayThread uses.
 */
package happy.order;

import android.os.Handler;

import happy.entity.PayInfo;
import happy.util.HttpUtil;

public class PayHelper {
    static String TAG = "PayComponent";

    /**
     * Returns at once; the outcome arrives later as a Message on handler's thread.
     */
    public static void startPay(PayInfo info, String url, Handler handler, String userid, String masterid) {
        new PayThread(url, userid, masterid, info, handler).start();
    }

    static String queryOrderNo(String url, String userid, String masterid){
        String result = "";
        // The parameters are appended with '&', so url must already carry a query string; e.g.
        // "...?a=1" with userid 7 and masterid 9 becomes "...?a=1&userid=7&masterid=9".
        String postDate = url.trim()
                + "&userid="+userid
                + "&masterid="+masterid;
        // On any failure the stack trace is printed and result stays the empty string, which
        // PayThread rejects as an Alipay order number.
        try {
            result = HttpUtil.httpGetWithCharset(postDate, "gb2312");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Produces key="value" pairs joined by '&', with orderNo as out_trade_no and info.subject used
     * for both subject and body; the other values are fixed.
     */
    static String buildOrderInfo(String orderNo, PayInfo info) {
        String orderInfo = "";
        orderInfo += "partner=\"PARTNER_ID\"";
        orderInfo += "&seller_id=\"seller@merchant.example\"";
        orderInfo += "&out_trade_no=\"" + orderNo + "\"";
        orderInfo += "&subject=\"" + info.subject + "\"";
        orderInfo += "&body=\"" + info.subject + "\"";
        orderInfo += "&total_fee=\"" + info.amount + "\"";
        orderInfo += "&notify_url=\"http://pay.shop.example/newpay/NotifyMobileAliPay.aspx\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&show_url=\"http://m.shop.example/\"";
        return orderInfo;
    }
}
