/*
 * Hosts an events web page in a CustomX5WebView added at runtime. The page is loaded with a URL
 * carrying user id, device id, a date-based signature, a live key, package name and a password
 * digest. HallWebViewClient routes link taps: on the top page they open BaseWebViewActivity, and
 * deeper pages handle APK links, game launches and in-place loads. The back button and
 * onPageStarted share firstLoad, goingBack and historyDepth to track how deep the in-view history
 * is and when to show the back button. The web view is built in onActivityCreated and torn down in
 * onDestroyView.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.base.BaseHallFragment;
import com.base.webview.BaseWebViewActivity;
import com.base.webview.CustomX5WebView;
import com.base.webview.X5WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;
import happy.constants.AppConstants;
import happy.ui.MainActivity;
import happy.util.CommonUtils;
import happy.util.LiveKeyStore;
import happy.util.CodecUtil;
import happy.util.StringUtil;
import happy.util.UrlBuilder;
import happy.util.LogUtil;
import happy.view.TitleBar;

import java.util.Date;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class ActivityHallFragment extends BaseHallFragment {
	private static final String TAG = ActivityHallFragment.class.getSimpleName();
	private CustomX5WebView webView = null;
	private FrameLayout webContainer = null;
	private String url = null;
	private TitleBar titleBar = null;
	// True until the first onPageStarted, so the initial page counts as depth 0 rather than as a
	// forward step.
	private boolean firstLoad = true;
	// Set by the back button so that the next onPageStarted is not counted as a new page.
	private boolean goingBack = false;
	private String title;
	private String titleUrl;
	// Number of pages moved forward inside this web view. At 0, the top page, link taps leave for
	// BaseWebViewActivity.
	private int historyDepth = 0;
	private View noWebView;
	private MainActivity mainActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be MainActivity; any other host makes this cast throw ClassCastException.
		mainActivity = (MainActivity) context;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_hall;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTitleBar();
		// Runs after initTitleBar because onPageStarted reads titleBar as soon as loading begins.
		loadWeb();
	}

	private void initTitleBar() {
		titleBar = new TitleBar((FrameLayout) rootView.findViewById(R.id.title_layout), getResources().getString(R.string.home_actvity), true);
		titleBar.getLeftButton().setImageResource(R.drawable.back_black);
		titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (webView != null && webView.canGoBack()) {
					webView.goBack();
					goingBack = true;
					// Depth is lowered only while positive. Reaching 0 sets firstLoad, so the next
					// page start resets the state and hides the back button.
					if (historyDepth != 0) {
						historyDepth--;
						if (historyDepth == 0) {
							firstLoad = true;
						}
					}
				}

			}
		});
		// Hidden at start; onPageStarted shows it once the user moves past the top page.
		titleBar.getLeftButton().setVisibility(View.GONE);
		noWebView = rootView.findViewById(R.id.hall_rl_noweb);
		noWebView.setVisibility(View.GONE);
	}

	public void loadWeb() {
		// Nothing is built if the fragment's layout has not been inflated yet.
		if (rootView != null) {
			webContainer = (FrameLayout) rootView.findViewById(R.id.activity_hall_webview);
			webView = new CustomX5WebView(mainActivity);
			webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			webContainer.addView(webView);
			String liveKey = LiveKeyStore.getLiveKey();
			// The signature is the MAC plus a fixed string plus today's date as yyyyMMdd, digested
			// and upper-cased, then digested and upper-cased again, so it changes each calendar
			// day.
			String sign = CodecUtil.digestHex(CodecUtil.digestHex(AppStatus.MAC + "SIGN_SALT_PLACEHOLDER" + CommonUtils.formatDate(new Date(), "yyyyMMdd")).toUpperCase()).toUpperCase();
			// The user name is URL-encoded because it is free text, while the password is sent
			// only as a lower-case hex digest.
			url = UrlBuilder.getTalkEventsUrl() + "?uid=" + AppStatus.MYID + "&udid=" + AppStatus.MAC + "&sign=" + sign + "&key=" + liveKey + "&uidnew="
					+ StringUtil.urlEncode(AppStatus.m_UserInfo.GetUserName()) + "&uidxnew=" + AppStatus.MYID + "&pkname=" + AppStatus.mContext.getPackageName()
					+ "&type=" + AppConstants.DEFAULT_CODE
					+ "&pwd=" + CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()).toLowerCase();
			// 只记录不含参数的地址
			LogUtil.d(TAG, url.substring(0, url.indexOf('?')));
			webView.setWebChromeClient(new X5WebChromeClient(webView));
			webView.setWebViewClient(new HallWebViewClient());
			webView.loadUrl(url);
		}
	}

	public class HallWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			ApplicationInfo appInfo = null;
			// 拨号链接不处理
			if (!url.contains("tel:")) {
				Uri uri = Uri.parse(url);
				// On the top page, every link leaves this fragment and opens in
				// BaseWebViewActivity with the link's title parameter, if any.
				if (historyDepth == 0) {
					if (url.contains("title")) {
						title = uri.getQueryParameter("title");
						title = CodecUtil.replaceHexCodePoints(title);
						if (!TextUtils.isEmpty(title)) {
							// titleUrl changes only when a non-empty title was found, so a link
							// with an empty title keeps the previous titleUrl.
							titleUrl = CodecUtil.replaceHexCodePoints(url);
						}
					} else {
						title = "";
						titleUrl = "";
					}

					BaseWebViewActivity.start(mainActivity, "活动大厅", url, "", titleUrl, title, "", null);
				} else {
					// Deeper pages are handled only while the back button is not visible; once it
					// is visible, taps fall through to return true and do nothing.
					if (titleBar == null || titleBar.getLeftButton().getVisibility() != View.VISIBLE) {
						if (url.contains("title")) {
							title = uri.getQueryParameter("title");
							title = CodecUtil.replaceHexCodePoints(title);
							if (!TextUtils.isEmpty(title)) {
								titleUrl = CodecUtil.replaceHexCodePoints(url);
							}
						}
						// 如果下载 安装 apk
						if (url.contains(".apk")) {
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
							// 如果是游戏
						} else if (url.contains("game")) {

							String typeValuest = uri.getQueryParameter("type");
							typeValuest = typeValuest == null ? "" : typeValuest;
							// A missing type becomes an empty string, because switching on a null
							// String throws; the empty string falls to the default in-place load.
							switch (typeValuest) {
							case "game":// 普通游戏
								String gameID = uri.getQueryParameter("gameID");
								try {
									// gameID is used as a package name here. If the package is not
									// found, appInfo stays null and a toast is shown instead of
									// opening the link.
									appInfo = getActivity().getPackageManager().getApplicationInfo(gameID, PackageManager.GET_UNINSTALLED_PACKAGES);
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
								if (appInfo == null) {
									Toast.makeText(getActivity(), "应用暂未安装，请点击下载", Toast.LENGTH_SHORT).show();
								} else {
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
								break;
							case "2dxgame":// 2DX模式游戏

								String packName = uri.getQueryParameter("packName");
								String sActivity = uri.getQueryParameter("sActivity");

								// The 2DX game launches only when the current page is on the same
								// host as the events URL; otherwise the tap is ignored.
								if (isHallPage(view.getUrl())) {
									launchGame(packName, sActivity);
								}
								break;
							default:
								view.loadUrl(url);
								break;
							}
						} else {
							view.loadUrl(url);
						}
					}
				}

			}

			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Network images are blocked while the page loads and unblocked in onPageFinished.
			webView.getSettings().setBlockNetworkImage(true);
			// A page start that is neither the first load nor a back step counts as one step
			// deeper. When the back button is still hidden, it is shown and the page is also
			// opened in BaseWebViewActivity.
			if (!firstLoad && !goingBack) {
				historyDepth++;
				if (titleBar != null && titleBar.getLeftButton().getVisibility() == View.GONE) {
					titleBar.getLeftButton().setVisibility(View.VISIBLE);
					BaseWebViewActivity.start(mainActivity, "活动大厅", url, null);
				}
			}
			// Backing out to depth 0 hides the back button and clears goingBack.
			if (historyDepth == 0 && goingBack) {
				titleBar.getLeftButton().setVisibility(View.GONE);
				historyDepth = 0;
				goingBack = false;
			}
			// Applies to the first page start and to the first start after backing to depth 0:
			// depth is reset and the back button hidden.
			if (firstLoad) {
				firstLoad = false;
				historyDepth = 0;
				titleBar.getLeftButton().setVisibility(View.GONE);
			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			webView.getSettings().setBlockNetworkImage(false);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Shows the placeholder view on any load error; nothing in this class hides it again.
			noWebView.setVisibility(View.VISIBLE);
		}
	}

	// Compares hosts case-insensitively. A null page URL, or one without a host, yields false.
	private boolean isHallPage(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		String host = Uri.parse(pageUrl).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(UrlBuilder.getTalkEventsUrl()).getHost());
	}

	private void launchGame(String packageName, String className) {

		ApplicationInfo appInfo = null;
		try {
			appInfo = getActivity().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		if (appInfo == null) {
			Toast.makeText(getActivity(), "该应用未安装, 请先下载", Toast.LENGTH_SHORT).show();
		} else {
			ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
			activityManager.killBackgroundProcesses(packageName);

			Intent intent = new Intent();

			ComponentName cn = new ComponentName(packageName, className);

			intent.setComponent(cn);

			// NEW_TASK puts the game in its own task. The extras pass it appid "2" together with
			// the current user name and password.
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);

			intent.setAction(Intent.ACTION_VIEW);

			Bundle bundle = new Bundle();
			bundle.putString("appid", "2");
			bundle.putString("uid", AppStatus.m_UserInfo.GetUserName());
			bundle.putString("upwd", AppStatus.m_UserInfo.GetPassword());

			intent.putExtras(bundle);
			startActivity(intent);
		}

	}

	@Override
	public void onDestroyView() {
		// The view is detached from its container before it is destroyed. The field is then
		// nulled, so the back button's null check skips it after teardown.
		if (webView != null) {
			if (webContainer != null) {
				webContainer.removeAllViews();
			}
			webView.clearCache(false);
			webView.clearHistory();
			webView.destroy();
			webView.removeAllViews();
			webView = null;
		}
		super.onDestroyView();
	}

}
