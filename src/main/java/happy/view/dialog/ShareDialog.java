/*
 * A share sheet offering WeChat chat, WeChat Moments and QQ, plus a close button. Each tap
 * dismisses the dialog and then shares the title and content set by setShareData through
 * ShareHelper. The WeChat targets are checked with the WeChat SDK's isWXAppInstalled and show a
 * toast when the app is missing; QQ has no such check.
 */
package happy.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalveren.hz.happy88.R;

import happy.util.ShareHelper;
import happy.util.ToastUtil;

public class ShareDialog extends BaseDialog {
    /**
     * Has no initializer because initViews assigns it during the superclass constructor.
     */
    private ShareHelper shareHelper;
    private IWXAPI wxApi;
    /**
     * Stays empty until setShareData is called; these initializers run after initViews, which
     * never touches them.
     */
    private String shareTitle = "";
    private String shareContent = "";

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    public void setShareData(String title, String content) {
        shareTitle = title;
        shareContent = content;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ll_share_weixin).setOnClickListener(this);
        findViewById(R.id.ll_share_friend).setOnClickListener(this);
        findViewById(R.id.ll_share_qq).setOnClickListener(this);
        findViewById(R.id.dialog_share_close).setOnClickListener(this);
        wxApi = WXAPIFactory.createWXAPI(context, null);
        shareHelper = new ShareHelper(context);
        shareHelper.setReportEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void onClick(View view) {
        // Dismisses first for every click, including the close button, before any share starts.
        dismiss();
        switch (view.getId()) {
            case R.id.ll_share_friend:
                if (wxApi.isWXAppInstalled()) {
                    shareHelper.setPlatform(shareHelper.getWechatMoments());
                    shareHelper.share(null, shareTitle, shareContent);
                } else {
                    ToastUtil.show("您未安装微信，无法进行此操作");
                }
                break;

            case R.id.ll_share_qq:
                shareHelper.setPlatform(shareHelper.getQQ());
                shareHelper.share(null, shareTitle, shareContent);
                break;

            case R.id.ll_share_weixin:
                if (wxApi.isWXAppInstalled()) {
                    shareHelper.setPlatform(shareHelper.getWechat());
                    shareHelper.share(null, shareTitle, shareContent);
                } else {
                    ToastUtil.show("您未安装微信，无法进行此操作");
                }
                break;
        }
    }
}
