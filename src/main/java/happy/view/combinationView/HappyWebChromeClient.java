/*
 * Relays page-load progress from the WebView to its HappyWebView's loading bar, doing nothing when
 * that view is absent or has progress display off.
 */
package happy.view.combinationView;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import happy.util.ViewUtils;

//扩展 WebChromeClient
public class HappyWebChromeClient extends WebChromeClient {

    private HappyWebView webView;

    public HappyWebChromeClient(HappyWebView webView) {
        this.webView=webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (null != webView){
            if (webView.isShowProgress()){
                webView.getLoading().setProgress(newProgress);
                // Past 95 the page counts as loaded: 96 hides the loading and error views, while
                // 95 only moves the bar.
                if (newProgress > 95){
                    ViewUtils.setVisibleOrGone(webView.getLoading(),false);
                    ViewUtils.setVisibleOrGone(webView.getErrorView(),false);
                }
            }
        }
    }


}
