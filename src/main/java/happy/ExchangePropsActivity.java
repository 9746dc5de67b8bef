/*
 * Pop-up screen for exchanging props. onCreate sets the layout, wires the exchange button to
 * ExchangeClickListener, and builds a DialogLayout header whose confirm button closes the window.
 * The handler is built with the object and handed to other code through getHandler. Any pause of
 * this screen either restarts the registered chat room activity or finishes this one.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import happy.application.AppStatus;
import happy.message2.ChatSession;
import happy.view.DialogLayout;

/**
 * 兑换道具的弹出窗口
 */
public class ExchangePropsActivity extends Activity {

	Context context; // 本Activity的上下文
	private ChatSession chatSession = null; // 聊天会话的封装
	private RelativeLayout container; // 外部的容器Layout
	private Button exchangeButton; // 兑换按钮
	InputMethodManager inputMethodManager; // 键盘输入管理者

	
	// 实例化控件界面
	private void findViews() {
		exchangeButton = (Button) this.findViewById(R.id.btn_exchange);
		container = (RelativeLayout) this.findViewById(R.id.rl_dialog);
	}

	/**
	 * 给关闭本窗口的按钮添加监听事件
	 */
	private void setupExchangeButton() {
		// The header is titled 如何获取; its confirm button loses its text and shows the small cancel
		// background instead.
		DialogLayout closeLayout = new DialogLayout(container, "如何获取", true);
		closeLayout.getConfirmButton().setText("");
		closeLayout.getConfirmButton().setBackgroundResource(
				R.drawable.button_title_small_cancle);
		closeLayout.getConfirmButton().setOnClickListener(
				new ExchangeCloseListener(this));
	}

	// 给兑换按钮绑定监听事件
	private void bindListeners() {
		exchangeButton.setOnClickListener(new ExchangeClickListener(this));
	}

	// 拿到消息处理器
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Field initialisers run at construction, so the handler exists before onCreate even though it
	 * is declared after getHandler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new ExchangeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchangeprops);
		context = this;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		findViews();
		bindListeners();
		setupExchangeButton();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// On every pause, the chat room is started again from the Intent it was first launched
		// with; with no chat room registered, this activity finishes.
		if (AppStatus.chatRoomActivity != null) {
			// 返回到原本的ChatRoom界面
			startActivity(AppStatus.chatRoomActivity.getIntent());
		} else {
			finish();
		}
	}
}
