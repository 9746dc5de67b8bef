/*
 * Shows a bottom dialog that loads the guard web page into a HappyWebView and lets the viewer buy
 * the guard level and price that the page reports. The page calls back through a JavaScript bridge
 * with level, price and opened state. The bridge stores them in fields and posts a price label
 * update to the UI thread. The buy button then hands level and price to LiveShowActivity.buyGuard.
 * The dialog is registered with EventBus from initViews until onDestroyView, and a MessageEvent
 * with action id 277 shows a success toast and closes it.
 */
package happy.ui.guard;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.base.dialog.BaseDialogFragment;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.entity.MessageEvent;
import happy.util.CrystalFormatter;
import happy.util.ToastUtil;
import happy.util.UrlBuilder;
import happy.view.combinationView.GuardBuyBottomView;
import happy.view.combinationView.HappyWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开通守护
 */
public class BecomeGuardBottomDialogFragment extends BaseDialogFragment implements GuardBuyBottomView.OnBuyClickListener {

    @BindView(R.id.guard_wb)
    HappyWebView guardWb;
    @BindView(R.id.guard_become)
    GuardBuyBottomView guardBecome;

    /**
     * Written only by the bridge. -1 makes onBuyClick refuse, and a failed parse forces it to -1.
     * It stays 0 until the page calls back, so a click before that passes level 0 and price 0.
     */
    private int guardLevel;//守护等级
    private int guardPrice;//守护价格
    private int guardOpened;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_become_guard;
    }

    @NonNull
    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);
        guardBecome.setListener(this);
        // Page script sees the bridge as the global object "android". Only its
        // @JavascriptInterface method, getGuardInfo, can be called from the page.
        guardWb.getmWebView().addJavascriptInterface(new GuardInfoBridge(), "android");
        guardWb.getmWebView().loadUrl(UrlBuilder.GUARD_URL);

        // 拦截返回键，使其优先返回到webView中的上一级H5界面
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // 监听手机返回键
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Consumes the key only when goBackIfPossible reports true. Returning false
                    // lets the dialog handle back normally, which closes it.
                    return guardWb.goBackIfPossible();
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBuyClick() {
        // -1 arrives either from the page itself or from the catch block in the bridge after a
        // number failed to parse.
        if (guardLevel == -1) {
            ToastUtil.show("该等级暂时未开放");
        } else {
            // The first argument is 0 here, whereas the PK dialog passes the challenged guard's
            // idx. When the host is not a LiveShowActivity, the click does nothing.
            if (context instanceof LiveShowActivity) {
                ((LiveShowActivity) context).buyGuard(0, guardLevel, guardPrice);
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (guardWb != null) {
            // Released before unregistering. The null check covers a view that was never bound.
            guardWb.release(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private final class GuardInfoBridge {
        // 由H5页面回调，传入守护等级、价格与开通状态
        @JavascriptInterface
        public void getGuardInfo(String level, String price, final int opened) {
            try {
                // Example: level "3" and price "1000" become 3 and 1000. A non-numeric string such
                // as "abc" throws NumberFormatException, which the catch below handles.
                guardLevel = Integer.parseInt(level);
                guardPrice = Integer.parseInt(price);
                guardOpened = opened;
                guardWb.post(new Runnable() {
                    @Override
                    public void run() {
                        // The price label appears only when the page reports opened as 1 and the
                        // level is not -1. Any other opened value shows "暂未开通".
                        if (opened == 1 && guardLevel != -1) {
                            guardBecome.setConumeMoneyStr(String.format("开通守护: %s币", CrystalFormatter.formatCoin(guardPrice)));
                        } else {
                            guardBecome.setConumeMoneyStr("暂未开通");
                        }
                    }
                });
            } catch (Exception e) {
                // Resetting to -1 makes onBuyClick refuse, even when the level parsed and only the
                // price failed. guardPrice keeps whatever it held before.
                guardLevel = -1;
                guardWb.post(new Runnable() {
                    @Override
                    public void run() {
                        guardBecome.setConumeMoneyStr("暂未开通");
                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MessageEvent event) {
        // 277 is the action id this dialog treats as a finished purchase. The PK dialog reacts to
        // the same id.
        if (event.getActionId() == 277) {
            ToastUtil.show("购买成功");
            dismiss();
        }
    }
}
