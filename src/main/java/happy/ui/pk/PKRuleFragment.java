/*
 * Rule sheet that loads the page from UrlBuilder.getPkTipsUrl into a WebView with JavaScript on,
 * using the cache before the network. It is not hideable, so swiping and tapping outside do not
 * close it. The back icon first steps back through web history and dismisses only when there is
 * none.
 */
package happy.ui.pk;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalveren.hz.happy88.R;

import happy.util.UrlBuilder;

public class PKRuleFragment extends BottomSheetDialogFragment {
    public WebView webView;
    @Override
    protected boolean isHideable() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_pk_rule;
    }

    @Override
    protected void initViews() {
        webView = (WebView) contentView.findViewById(R.id.wv_rule);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it has expired, and uses the
        // network only when none is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //  设置. 可以自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom stays available while the on-screen zoom buttons are turned off.
        webSettings.setBuiltInZoomControls(false);
        String pkTipsUrl=UrlBuilder.getPkTipsUrl();
        webView.loadUrl(pkTipsUrl);
        contentView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();

                } else {
                    dismiss();
                }
            }
        });
      }
}
