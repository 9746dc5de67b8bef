/*
 * Bottom-sheet dialog that shows the sign-in web page from ApiUrls.getSignInUrl in a WebView with
 * JavaScript enabled and cached content preferred over the network. Its back button steps back
 * through the WebView's history before closing the dialog.
 */
package happy.ui;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalveren.hz.happy88.R;

import happy.ui.pk.BottomSheetDialogFragment;
import happy.util.ApiUrls;
import happy.util.LogUtil;

/**
 * 用户签到
 */

public class SignInFragment extends BottomSheetDialogFragment {
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.fm_sign_in;
    }

    @Override
    protected void initView() {
        webView = (WebView) rootView.findViewById(R.id.wv_sign_in);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy even if it has expired, so the page is
        // fetched from the network only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(false);
        String signInUrl = ApiUrls.getSignInUrl();
        LogUtil.e("开始加载网页");
        webView.loadUrl(signInUrl);

        rootView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page while history allows; the dialog is dismissed only from the
                // first page.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                dismiss();
            }
        });
    }


    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
