/*
 * Receives WeChat SDK callbacks in an activity. onCreate and onNewIntent pass the delivered intent
 * to the IWXAPI, which calls back onReq or onResp; for responses of type 5, onResp shows a toast
 * chosen by errCode and then closes the activity.
 */
package com.zalveren.hz.happy88.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI wxApi;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903154);
        
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Updating the stored intent keeps getIntent returning this new delivery rather than the
		// one that first launched the activity.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		// 微信支付结果
		if (resp.getType() == 5) {
			// An errCode other than -2, -1 or 0 falls to the default case, which leaves this
			// empty, so an empty toast is shown.
			String msg = "";
			switch (resp.errCode) {
			case -2:
				msg = "操作已取消";
				break;
			case -1:
				msg = "支付异常";
				break;
			case 0:
				msg = "支付成功,请重新登录以更新你的账户信息及余额!";
				break;
			default:
				break;
			}
			
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			// The activity finishes only for type 5 responses; any other response type leaves it
			// open.
			finish();
		}
	}
}
