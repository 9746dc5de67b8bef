/*
 * Shows a bottom dialog that hosts an X5 WebView, builds a query for one of three page kinds,
 * sizes the container and loads the page. setupDialog must run before configure, because configure
 * does nothing while webView is still null. configure appends the query, sizes the container,
 * starts the load and then registers a JsBridge. The page calls JsBridge methods to play a sound,
 * report a new cash value or request actions; most are forwarded to the ActionListener on the UI
 * thread and then close the dialog. soundPool is shared between playAudio and
 * dismissAllowingStateLoss, which releases it and detaches the WebView.
 */
package happy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.BaseActivity;
import com.base.dialog.CustomDialogFragment;
import com.base.webview.CustomX5WebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.zalveren.hz.happy88.R;

import happy.LiveShowActivity;
import happy.application.AppStatus;
import happy.entity.DataCenter;
import happy.util.CodecUtil;
import happy.util.ConfigManager;
import happy.util.LogUtil;
import happy.util.ScreenUtils;
import happy.util.StringUtil;
import happy.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Locale;

public class BottomUrlDialogFragment extends CustomDialogFragment {
	/**
	 * Type code for the wallet page: the query carries idx and a password digest, and the
	 * container height is width/1.22.
	 */
	private final int typeWallet = 15;
	/**
	 * Type code for the game page: the query carries display, account, idx and password digest,
	 * the container height follows the configured game size, and the bridge is named "webgame".
	 */
	private final int typeGame = 10;
	private ImageView closeButton;
	private FrameLayout webContainer;
	private WebView webView;
	
	/**
	 * Supplied by configure and, for types other than game and wallet, sent as time and mixed into
	 * the signed digest.
	 */
	private int timestamp;
	private String url;
	private BaseActivity configuredActivity;
	/**
	 * Current sound pool. playAudio releases any previous one before creating a new one, so at
	 * most one is alive at a time.
	 */
	private SoundPool soundPool;

	private ActionListener listener;
	// 加密字符
	private final String signKey = "<SIGN_KEY>";

	@Override
	protected int getLayoutRes() {
		return R.layout.dialog_bottom_url;
	}

	@Override
	protected void setupDialog(Dialog dialog) {
		closeButton = (ImageView) dialog.findViewById(R.id.iv_close);
		webContainer = (FrameLayout) dialog.findViewById(R.id.view_web_container);
		webContainer.setBackgroundColor(Color.WHITE);

		// The close button starts hidden; createDialog only binds its click handler.
		closeButton.setVisibility(View.INVISIBLE);
		
		// The WebView is created here, which is what lets configure load a page.
		webView = new CustomX5WebView(activity);
		webView.clearCache(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.getSettings().setJavaScriptEnabled(true);

		
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(webView);

		createDialog();
	}

	/**
	 * Stores the inputs and, only if setupDialog already built webView, completes the URL, sizes
	 * the container and starts the load. After that it registers the JsBridge under "webgame" for
	 * the game type or "android" for every other type.
	 */
	public void configure(BaseActivity activity, final int type, String url, int timestamp) {
		this.timestamp = timestamp;
		this.url = url;
		this.configuredActivity = activity;
		if (webView != null) {
			appendQueryParams(type);
			applySizeAndLoad(type);
			
			if (type == typeGame) {
				webView.addJavascriptInterface(new JsBridge(), "webgame");
			}
			else {
				webView.addJavascriptInterface(new JsBridge(), "android");
			}
		}
	}

	/**
	 * Adds '?' when url has no query yet and '&' otherwise, then adds the parameters for the type.
	 * Any type other than game or wallet gets idx, time and requstMd5. requstMd5 is the hex digest
	 * of the user id, signKey and timestamp joined by '|'; for example, id 42 and timestamp 1000
	 * give time=1000.
	 */
	private void appendQueryParams(int type) {
		if (!url.contains("?")) {
			url += "?";
		} else {
			url += "&";
		}

		if (type == typeGame) {
			// Test builds add debug=true; the other parameters are the same in both branches.
			if (AppStatus.isTest) {
				url = String.format(Locale.getDefault(), "%sdisplay=youxi&account=%s&idx=%s&password=%s&debug=true", url,
						StringUtil.urlEncode(AppStatus.getUserInfo().GetUserName()), AppStatus.getUserInfo().GetID(),
						CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()));
			}
			else {
				url = String.format(Locale.getDefault(), "%sdisplay=youxi&account=%s&idx=%s&password=%s", url,
						StringUtil.urlEncode(AppStatus.getUserInfo().GetUserName()), AppStatus.getUserInfo().GetID(),
						CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword()));
			}
		}
		else if (type == typeWallet){
			String tempMd5Key = CodecUtil.digestHex(AppStatus.getUserInfo().GetPassword());
			url = String.format(Locale.getDefault(), "%sidx=%s&password=%s", url,
					AppStatus.getUserInfo().GetID(),
					tempMd5Key);
		}
		else {
			String md5PreKey = String.format(Locale.getDefault(), "%s|%s|%d", AppStatus.getUserInfo().GetID(), signKey,
					timestamp);
			String tempMd5Key = CodecUtil.digestHex(md5PreKey);
			url = String.format(Locale.getDefault(), "%sidx=%s&time=%d&requstMd5=%s", url,
					AppStatus.getUserInfo().GetID(),
					timestamp, tempMd5Key);
		}

		// 只记录不带参数的地址，参数里有密码摘要
		LogUtil.e("BottomUrl:" + url.substring(0, url.indexOf('?')));
	}

	private void applySizeAndLoad(int type) {
		// -1 equals MATCH_PARENT, so types other than wallet and game fill the parent in both
		// directions.
		int targetHeight = -1;
		int targetWidth = -1;
		switch (type) {
			case typeWallet:
				int screenWidth = ScreenUtils.getScreenWidth(activity);

				targetWidth = screenWidth;
				// Example: a 1080 px screen gives 1080/1.22 = 885.2, which is truncated to 885.
				targetHeight = (int)((float)screenWidth/1.22);
				webContainer.setBackgroundColor(Color.WHITE);
				break;
			case typeGame:
				// gameSize is read as "width,height". Both parts must parse as ints, or parseInt
				// or the array index throws.
				String[] gameSize = ConfigManager.getInstance(activity.getApplicationContext()).getConfig().getGameSize().split(",");
				int wid = Integer.parseInt(gameSize[0]);
				int high = Integer.parseInt(gameSize[1]);
				int screenW = ScreenUtils.getScreenWidth(activity);

				targetWidth = screenW;
				// The aspect ratio is rounded half-up to four decimals before dividing. For
				// example, "16,9" gives 1.7778, and a 1080 px screen gives 607.49, which is
				// truncated to 607.
				targetHeight = (int) (screenW / new BigDecimal((float) wid / high).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue());
				webContainer.setBackgroundColor(Color.TRANSPARENT);

				break;
			default:
				break;
		}

		webContainer.setLayoutParams(new LinearLayout.LayoutParams(targetWidth, targetHeight));
		// The page loads only after the container size has been set.
		webView.loadUrl(url);
	}

	private void createDialog() {
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Opens the asset named by the last '/'-separated segment of url and wraps it as a PNG
	 * response. If opening fails, the stream passed on stays null.
	 */
	private WebResourceResponse loadAssetResponse(String url) {
		InputStream is = null;
		String[] urls = url.split("/");
		String fileName = urls[urls.length - 1];
		try {
			is = activity.getApplicationContext().getAssets().open(fileName);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return new WebResourceResponse("image/png", "utf-8", is);
	}

	public void setActionListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the actions requested by the page through JsBridge. Every call arrives on the UI
	 * thread.
	 */
	public interface ActionListener {
		void onWatchLive();

		void onChatLive();

		void onChargeLive();

		void onGiveLive();

		void onWheelSpin();

		void onSendTrumpet();

		void onFriendInvited(String userName, String userId);

		void onCashChanged(String cash);
	}

	/**
	 * Its methods are called from the page's JavaScript, so every listener call is posted to the
	 * UI thread with runOnUiThread.
	 */
	private final class JsBridge {
		@JavascriptInterface
		public void playAudio() {

			// Any exception while building or loading the pool is printed and swallowed.
			try {
				if (soundPool != null) {
					soundPool.release();
					soundPool = null;
				}
				if (Build.VERSION.SDK_INT >= 21) {
					soundPool = new SoundPool.Builder().setMaxStreams(1).build();
				} else {
					soundPool = new SoundPool(1, 1, 1);
				}

				soundPool.load(activity, R.raw.coin, 1);
				// The listener is attached after load and plays the sample once when loading
				// finishes: full volume on both channels, priority 1, no loop, rate 1.
				soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool pool, int sampleId, int status) {
						soundPool.play(sampleId, 1, 1, 1, 0, 1);
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Writes the parsed cash into the room socket's user info before notifying. A non-numeric
		 * string throws NumberFormatException, and then the listener is not called.
		 */
		@JavascriptInterface
		public void refreshCash(final String cash) {
			LogUtil.e("kim__WEB", "coinS:" + cash);
			((LiveShowActivity) activity).roomSocket.userInfo.m_nUserCash = Long.parseLong(cash);
			if (listener != null) {
				((Activity)activity).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onCashChanged(cash);
					}
				});
			}
			
		}
		
		/**
		 * This method and the five after it share one pattern. With no listener nothing happens;
		 * otherwise the listener is called on the UI thread and then the dialog is dismissed.
		 */
		@JavascriptInterface
		public void givelive() {
			if (listener != null) {
				((Activity)activity).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onGiveLive();
						dismiss();
					}
				});
			}
		}
		
		@JavascriptInterface
		public void chatlive() {
			// The chat task flag is set only when a listener exists.
			if (listener != null) {
				// 设置聊天任务
				DataCenter.getInstance().setHasFarmChatTask(true);
				((Activity)activity).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onChatLive();
						dismiss();
					}
				});
			}
		}
		
		@JavascriptInterface
		public void watchlive() {
			// 设置观看任务
			DataCenter.getInstance().setHasFarmWatchTask(true);
			if (listener != null) {
				((Activity)activity).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onWatchLive();
						dismiss();
					}
				});
			}
		}
		
		@JavascriptInterface
		public void chargelive() {
			if (listener != null) {
				((Activity)activity).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onChargeLive();
						dismiss();
					}
				});
			}
		}
		
		@JavascriptInterface
		public void zhuanpan() {
			if (listener != null) {
				((Activity)activity).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onWheelSpin();
						dismiss();
					}
				});
			}
		}
		
		@JavascriptInterface
		public void sendtrumpet() {
			if (listener != null) {
				((Activity)activity).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onSendTrumpet();
						dismiss();
					}
				});
			}
		}
		
		@JavascriptInterface
		public void invitefriend(final String userName, final String userId) {
			if (listener != null) {
				((Activity)activity).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onFriendInvited(userName, userId);
						dismiss();
					}
				});
			}
		}
		
		/**
		 * Only sets the chat task flag and, in test builds, shows a toast; the dialog stays open.
		 */
		@JavascriptInterface
		public void gameChatTask() {
			if (AppStatus.isTest) {
				ToastUtil.show("收到聊天任务");
			}
			
			// 游戏聊天任务
			DataCenter.getInstance().setHasFarmChatTask(true);
		}
		
		/**
		 * Sets the watch task flag and notifies onWatchLive, but unlike watchlive it does not
		 * dismiss.
		 */
		@JavascriptInterface
		public void gameWatchTask() {
			if (AppStatus.isTest) {
				ToastUtil.show("收到观看任务");
			}
			
			// 游戏观看任务
			DataCenter.getInstance().setHasFarmWatchTask(true);
			if (listener != null) {
				((Activity)activity).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onWatchLive();
					}
				});
			}
		}
	}
	
	/**
	 * Releases the sound pool and detaches the WebView before the dialog closes.
	 */
	@Override
	public void dismissAllowingStateLoss() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if (webView != null) {
			webContainer.removeAllViews();
		}
		super.dismissAllowingStateLoss();
	}
}
