/*
 * Runs the order-number request off the calling thread and turns the result into one Handler
 * message chosen by info.payType. Types 0, 4 and 9 forward the raw order number under codes 105,
 * 104 and 109. Type 3 (Alipay) forwards a built order string under 103. Any other type, or a
 * rejected Alipay order number, yields 118. All inputs are captured in final fields at
 * construction, and each run sends exactly one message.
 */
package happy.order;

import android.os.Handler;
import android.os.Message;

import happy.entity.PayInfo;
import happy.util.LogUtil;

final class PayThread extends Thread{
    final String url;
    final String userid;
    final String masterid;
    final PayInfo info;
    final Handler handler;

    PayThread(String url, String userid, String masterid, PayInfo info, Handler handler){
        super();
        this.url = url;
        this.userid = userid;
        this.masterid = masterid;
        this.info = info;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Blocking network call; it returns "" on failure rather than throwing.
        String orderNo = PayHelper.queryOrderNo(url,userid,masterid);
        switch (info.payType){
            case 0:{
                Message msg = handler.obtainMessage(105, String.valueOf(orderNo));
                handler.sendMessage(msg);
            }break;
            case 3:{
                // Alipay: the order number is turned into a signed-order request string
                try{
                    // Only a positive decimal number passes; e.g. "12345" goes on to code 103, "0"
                    // or an empty result gives 118 here, and "abc" throws and gives 118 below.
                    if (orderNo != null && orderNo != "" && Long.parseLong(orderNo) > 0L) {
                        String orderInfo = PayHelper.buildOrderInfo(orderNo, info);
                        LogUtil.info(PayHelper.TAG, "alipayOrderInfo:" + orderInfo);
                        Message msg = handler.obtainMessage(103, String.valueOf(orderInfo));
                        handler.sendMessage(msg);
                    } else {
                        this.handler.sendEmptyMessage(118);
                    }
                }catch (NumberFormatException nfe){
                    nfe.printStackTrace();
                    this.handler.sendEmptyMessage(118);
                }
            }break;
            case 4:{
                Message msg = handler.obtainMessage(104, String.valueOf(orderNo));
                handler.sendMessage(msg);
            }break;
            case 9:{
                Message msg = handler.obtainMessage(109, String.valueOf(orderNo));
                handler.sendMessage(msg);
            }break;
            default:{
                // Unrecognised pay types still pass the order number along, but under the failure
                // code 118.
                Message msg = handler.obtainMessage(118, String.valueOf(orderNo));
                handler.sendMessage(msg);
            }break;
        }
    }
}
