/*
 * Shows a full-screen dialog that loads a signed URL in an X5 WebView. setupDialog binds the close
 * button. configure or configureWithCacheFlag creates the WebView once, with or without cache,
 * then appends idx, time and a requstMd5 digest and loads the result. dismiss detaches and
 * destroys the WebView before closing.
 */
package happy.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.dialog.CustomDialogFragment;
import com.base.webview.CustomX5WebView;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.util.CodecUtil;
import happy.util.LogUtil;

import java.util.Locale;

public class CenterUrlDialogFragment extends CustomDialogFragment {
	private ImageView closeButton;
	private FrameLayout webContainer;
	private CustomX5WebView webView;


	private int timestamp;
	private String url;
	// 加密字符
	private final String signKey = "<SIGN_KEY>";

	@Override
	protected int getLayoutRes() {
		return R.layout.dialog_center_url;
	}

	@Override
	protected void setupDialog(Dialog dialog) {
		closeButton = (ImageView) dialog.findViewById(R.id.iv_close);
		webContainer = (FrameLayout) dialog.findViewById(R.id.view_web_container);
		bindCloseListener();
	}

	/**
	 * Ignores the screen size and always requests MATCH_PARENT for both window dimensions.
	 */
	@Override
	protected void applyWindowParams(int screenWidth, int screenHeight) {
		super.applyWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected int getAnimationStyle() {
		return R.style.scale_alpha_anim_style;
	}
	
	/**
	 * The cache flag is the third constructor argument. The view is added to the container only if
	 * setupDialog has already found it.
	 */
	private void createWebView(boolean cache) {
		webView = new CustomX5WebView(activity, false, cache);
		webView.setBackgroundColor(Color.TRANSPARENT);

		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		if (webContainer != null) {
			webContainer.addView(webView);
		}
	}

	/**
	 * Same as configureWithCacheFlag with caching on. The WebView is created only on the first
	 * call, and each call signs the url it is given.
	 */
	public void configure(String url, int timestamp) {
		this.timestamp = timestamp;
		this.url = url;
		
		if (webView == null) {
			createWebView(true);
		}
		createDialog();
	}
	
	public void configureWithCacheFlag(String url, int timestamp, boolean flag) {
		this.timestamp = timestamp;
		this.url = url;
		
		if (webView == null) {
			createWebView(flag);
		}
		createDialog();
	}

	/**
	 * Appends '?' or '&' and then the signed query. requstMd5 is the hex digest of the user id,
	 * signKey and timestamp joined by '|'. For example, a url without a query, id 7 and timestamp
	 * 1000 end in "?idx=7&time=1000&requstMd5=" followed by that digest.
	 */
	private void createDialog() {

		if (!url.contains("?")) {
			url += "?";
		} else {
			url += "&";
		}

		String md5PreKey = String.format(Locale.getDefault(), "%s|%s|%d", AppStatus.getUserInfo().GetID(), signKey,
				timestamp);
		String tempMd5Key = CodecUtil.digestHex(md5PreKey);
		url = String.format(Locale.getDefault(), "%sidx=%s&time=%d&requstMd5=%s", url,
				AppStatus.getUserInfo().GetID(),
				timestamp, tempMd5Key);

		LogUtil.e("BottomUrl:" + url);

		webView.loadUrl(url);
	}

	private void bindCloseListener() {
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * The WebView is removed from the container before it is destroyed, and then the dialog
	 * closes.
	 */
	@Override
	public void dismiss() {
		if (webView != null) {
			webContainer.removeAllViews();
			webView.destroyWebView(true);
		}
		super.dismiss();
	}
}
