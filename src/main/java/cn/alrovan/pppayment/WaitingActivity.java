package cn.alrovan.pppayment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alrovan.control.InitApp;
import cn.alrovan.net.ReceiveData;
import cn.alrovan.net.NetSender;
import cn.alrovan.pppayment.global.GlobalConfig;
import cn.alrovan.protocol.Cmd;
import cn.alrovan.protocol.HomeCmd;
import cn.alrovan.protocol.ConfigCmd;
import cn.alrovan.utils.AppUtils;
import cn.alrovan.utils.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;

public class WaitingActivity extends Activity implements ReceiveData {
	public static final boolean DEBUG = false;
	private static final String TAG = "WaitingActivity";
	private boolean distributionStarted = false;
	private TextView messageView;
	private ImageView loadingView;
	private static WaitingActivity instance;
	private Handler handler = new MainHandler(this, Looper.getMainLooper());
	private Integer themeResId;
	private Resources.Theme theme;
	private Resources resources;

	public static WaitingActivity getInstance() {
		return instance;
	}

	final void startDistribution() {
		if (distributionStarted || isFinishing()) {
			return;
		}
		try {
			ResourceHelper.prepare(this);
		} catch (Exception e2) {
		}
		try {
			Class<?> distribution_clazz = this.getClassLoader().loadClass("cn.alrovan.pppayment.PaymethodDistribution");
			Constructor<?> distribution_cons = distribution_clazz.getConstructor(Context.class);
			Object distribution = distribution_cons.newInstance(this);
			Method distribution_method = distribution_clazz.getDeclaredMethod("distribution");
			distribution_method.invoke(distribution);
			distributionStarted = true;

		} catch (Exception e) {
			Logger.error("", "ClassNotFoundException");
			AppState.finishPayment(this);
		}
	}

	private void applyThemeStyle() {
		boolean first = theme == null;
		if (first) {
			theme = this.getResources().newTheme();
			Resources.Theme theme1 = this.getBaseContext().getTheme();
			if (theme1 != null) {
				theme.setTo(theme1);
			}
		}
		theme.applyStyle(themeResId, first);
	}

	protected void initViews() {
		setContentView(2130903040);
		{
			View tmpLoadingView = findViewById(R.id.pp_loading);
			if (tmpLoadingView instanceof ImageView) {
				loadingView = (ImageView) tmpLoadingView;
			}
		}
		messageView = (TextView) findViewById(R.id.pp_message);

		{
			int bgcolor = ViewHelper.getBackgroundColor();
			if (bgcolor != 0) {
				View layout = findViewById(R.id.layout_container);
				if (layout != null) {
					layout.setBackgroundColor(bgcolor);
				}
			}
			Bitmap bgbitmap = ViewHelper.getBackgroundBitmap();
			if (bgbitmap != null) {
				View img = findViewById(R.id.image_main_bg);
				if (img != null) {
					if (img instanceof ImageView) {
						((ImageView) img).setImageBitmap(bgbitmap);
					}
				}
			}
		}

	}

	public void postMessage(int what, int obj) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = obj;
		msg.sendToTarget();
	}

	@Override
	public void onCmdResponse(Cmd cmd) {
		if (isFinishing()) {
			return;
		}

		if (cmd instanceof ConfigCmd) {
			HomeCmd hcmd = new HomeCmd("home");

			hcmd.setRechargeMoney("");
			hcmd.setPayMethod(GlobalConfig.merchantPayMethod);

			NetSender.send(this, hcmd, this, false);

		} else if (cmd instanceof HomeCmd) {
			boolean isAppLogined = AppUtils.isLogined(this);
			if (isAppLogined) {
				Map<?, ?> updatelist_HashMap = (Map<?, ?>) AppState.cache.get("updatelist");
				if (updatelist_HashMap != null) {
					ResourceHelper.applyUpdates(this, updatelist_HashMap);
				}
			}
			if (!ResourceHelper.isUpdating()) {
				startDistribution();
			}

		}
	}

	@Override
	public void showMessage(String str, String str2) {
		AppUtils.showToast(getApplicationContext(), str2);
		AppState.finishPayment(WaitingActivity.this);
		finish();
	}

	public void startInitApp() {
		InitApp initApp = new InitApp(this, this);
		initApp.startKeyExchange();
	}

	@Override
	public void onCmdError(Cmd cmd) {
		AppUtils.showToast(getApplicationContext(), cmd.getResultInfo());
		AppState.finishPayment(WaitingActivity.this);
		finish();
	}

	@Override
	public void onCancel() {
		AppState.finishPayment(WaitingActivity.this);
		finish();
	}

	@Override
	public void onRetry() {

	}

	@Override
	public Resources getResources() {
		if (resources == null) {
			try {
				resources = ResourceHelper.wrapResources(WaitingActivity.this, super.getResources());
			} catch (Exception e) {
				AppState.finishPayment(WaitingActivity.this);
			}

		}
		return resources;

	}

	@Override
	public Resources.Theme getTheme() {
		if (this.theme != null) {
			return this.theme;
		}
		themeResId = 2131165184;
		applyThemeStyle();
		return theme;
	}

	@Override
	public void setTheme(int resid) {
		getTheme();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = WaitingActivity.this;
		AppState.launched = false;
		GlobalConfig.pending = false;

		AppUtils.init(this);
		ViewHelper.init(this);

		ResourceHelper.init(WaitingActivity.this, true);
		getTheme();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (AppUtils.isEmulator(this)) {

			AppUtils.showToast(this, "请勿在模拟器上使用本支付软件");
			this.finish();

		} else {
			if (getIntent() != null && getIntent().getExtras() != null) {
				Bundle extras = this.getIntent().getExtras();

				GlobalConfig.orders = extras.getString("pp_bundle_orders");
				GlobalConfig.phone = extras.getString("pp_bundle_phone");
				GlobalConfig.merchantId = extras.getString("pp_bundle_merchant_id");

				GlobalConfig.merchantOrdersMoney = extras.getString("pp_bundle_merchant_orders_money");
				GlobalConfig.merchantUserId = extras.getString("pp_bundle_merchant_user_id");
				GlobalConfig.merchantProductId = extras.getString("pp_bundle_merchant_product_id");
				GlobalConfig.merchantNotifyUrl = extras.getString("pp_bundle_merchant_notify_url");
				GlobalConfig.merchantOrderDesc = extras.getString("pp_bundle_merchant_order_desc");
				GlobalConfig.merchantReserve = extras.getString("pp_bundle_merchant_reserve");

				GlobalConfig.merchantPayMethod = extras.getString("pp_bundle_merchant_pay_method");
			}

			if (!TextUtils.isEmpty(GlobalConfig.merchantOrderDesc)) {
				if (GlobalConfig.merchantOrderDesc.length() > 6) {
					GlobalConfig.merchantOrderDesc = GlobalConfig.merchantOrderDesc.substring(0, 6) + "...";
				}
			}

			initViews();
			startInitApp();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			AppState.finishPayment(WaitingActivity.this);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		Logger.debug("WaitingActivity", "onRestoreInstanceState:" + AppState.launched);

		if (AppState.payFinished) {
			if (AppState.callback == null) {
				return;
			}

			if (AppState.paySuccess) {
				AppState.callback.responseData(1, GlobalConfig.merchantOrdersMoney);

			} else {
				AppState.callback.responseData(-2, "支付失败");
			}
			WaitingActivity.this.finish();
		}

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (loadingView != null) {
			((AnimationDrawable) loadingView.getBackground()).stop();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (loadingView != null) {
			((AnimationDrawable) loadingView.getBackground()).start();
		}
	}
}
