/*
 * Gives a WebView restrictive defaults: every callback that asks for a decision gets a negative
 * answer and the rest do nothing, so a subclass overrides only what it needs.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <br><b>Summary: </b>WebViewClient的默认实现：大多数回调为空；SSL错误和HTTP认证请求一律取消，
 * 表单重新提交和过多重定向均不继续。子类可按需重写其中的方法。
 */
public class SafeWebViewClient extends WebViewClient {

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
	}

	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) {
		// Sending dontResend keeps form data from being posted a second time.
		dontResend.sendToTarget();
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		// Cancelling means credentials are never supplied, so pages behind HTTP authentication
		// fail to load.
		handler.cancel();
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancel stops the load on any certificate problem; proceed would accept the certificate
		// instead.
		handler.cancel();
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
	}

	@Override
	public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
		// Sending cancelMsg stops the load instead of following further redirects.
		cancelMsg.sendToTarget();
	}

	@Override
	public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
	}

	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// Returning false lets the WebView handle every key event itself.
		return false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the WebView load every URL itself instead of handing it to the host
		// application.
		return false;
	}

}
