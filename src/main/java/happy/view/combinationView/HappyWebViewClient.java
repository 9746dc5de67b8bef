/*
 * Drives a HappyWebView's loading and error views from page events: a page start shows the loader,
 * a finish hides both, and a load error shows the error view. Links load inside the same WebView,
 * and SSL errors cancel the load.
 */
package happy.view.combinationView;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import happy.util.ViewUtils;

//扩展 WebViewClient
public class HappyWebViewClient extends WebViewClient {

    private HappyWebView webView;

    public HappyWebViewClient(HappyWebView webView) {
        this.webView= webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (null != webView){
            if (webView.isShowProgress()){
                ViewUtils.setVisibleOrGone(webView.getLoading(),true);
                ViewUtils.setVisibleOrGone(webView.getErrorView(),false);
            }
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (null != webView){
            if (webView.isShowProgress()) {
                ViewUtils.setVisibleOrGone(webView.getLoading(), false);
                ViewUtils.setVisibleOrGone(webView.getErrorView(), false);
            }
        }
    }

    /**
     * Loads the URL into this same view and returns true, so link navigation stays inside this
     * WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    /**
     * The error view is shown even when progress display is off, unlike the start and finish
     * handlers.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (null != webView){
            ViewUtils.setVisibleOrGone(webView.getErrorView(),true);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling the handler stops any page whose certificate check fails.
        handler.cancel();
    }
}
