/*
 * Receives WeChat's callbacks after a payment or a mini program launch, shows the outcome as a
 * short toast and closes. onCreate and onNewIntent hand each incoming intent to the IWXAPI, which
 * calls back into onReq or onResp. WeChat message requests are answered by opening the app's
 * launch screen or by toasting the message's extInfo. The api field is created once in onCreate
 * and reused for later intents.
 */
package com.zalveren.hz.happy88.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.hz.happy88.R;

import happy.pay.PayLauncher;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Whatever PayLauncher.cachedOrderInfo holds is passed as the app id, so it must be set
        // before WeChat opens this screen.
        api = WXAPIFactory.createWXAPI(this, PayLauncher.cachedOrderInfo);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent rather than the one that first created
        // the reused activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
        startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage wxMedia) {
        if (wxMedia != null && wxMedia.mediaObject != null && (wxMedia.mediaObject instanceof WXAppExtendObject)) {
            Toast.makeText(this, (((WXAppExtendObject) wxMedia.mediaObject).extInfo), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Stays empty for other response types and for unlisted error codes, and then no toast is
        // shown.
        String ret = "";
        // 5: WeChat pay response
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                case 0:
                    ret = getString(R.string.pay_wechat_success);
                    break;
                case -1:
                    ret = getString(R.string.pay_wechat_exception);
                    break;
                case -2:
                    ret = getString(R.string.pay_wechat_cancel);
                    break;
            }
        // 19: mini program launch response
        } else if (baseResp.getType() == 19) {
            // A missing extMsg compares unequal, so it counts as cancel.
            if ("true".equalsIgnoreCase(((WXLaunchMiniProgram.Resp) baseResp).extMsg))
                ret = getString(R.string.pay_wechat_success);
            else
                ret = getString(R.string.pay_wechat_cancel);
        }
        if (!TextUtils.isEmpty(ret))
            Toast.makeText(getApplicationContext(), ret, Toast.LENGTH_SHORT).show();
        // Finishes after every response, whether or not a toast was shown.
        finish();
    }
}
