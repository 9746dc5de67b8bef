/*
 * The message tab of the old main screen (MainActivity, tab "TabMessage", fragment id frag_msg):
 * the list of private (offline) conversations and system messages kept in the local database,
 * with a title bar (side menu, edit, settings), an empty state with a login button for guests, and
 * a short tip about the hang-up room. New messages arrive through getHandler() (MessageFragmentHandler,
 * code 1126); the stored ones are loaded in the background when the tab resumes
 * (RefreshCallbackImpl -> loadItemConfig).
 * The statics are read by the offline chat and the offline service: messageCount is 1 while an
 * offline chat is open, lastRefreshTime holds that chat's partner id, and currentPage is 1 while
 * this tab is on screen.
 */
package happy;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.message2.ChatMessage;
import happy.task.SimpleCallbackTask;
import happy.task.UserIconTask;
import happy.view.MessageListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageFragment extends Fragment {
	public static int messageCount;
	public static int lastRefreshTime;
	public static int currentPage;
	static boolean editFinished = true;
	static Button editButton;
	static GridView messageGrid;
	static ImageView emptyImage;

	MessageListAdapter adapter;
	TextView emptyText;
	ImageView tipImage;
	Timer tipTimer;
	TimerTask tipTask;
	int tipState;
	UserIconTask syncTask;
	final Handler adapterHandler = new MessageFragmentHandler(this);
	private Button loginButton;
	private SimpleCallbackTask refreshTask;

	public Handler getHandler() {
		return adapterHandler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout titleBar = new LinearLayout(getActivity());
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		Button menuButton = new Button(getActivity());
		menuButton.setText("菜单");
		menuButton.setOnClickListener(new ToggleClickListener(this));
		TextView title = new TextView(getActivity());
		title.setText("消息");
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.BLACK);
		editButton = new Button(getActivity());
		editButton.setText("编辑");
		editButton.setEnabled(false);
		editButton.setOnClickListener(new EditModeClickListener(this));
		Button settingsButton = new Button(getActivity());
		settingsButton.setText("设置");
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		titleBar.addView(menuButton);
		titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		titleBar.addView(editButton);
		titleBar.addView(settingsButton);
		root.addView(titleBar);

		tipImage = new ImageView(getActivity());
		tipImage.setImageResource(android.R.drawable.ic_dialog_info);
		tipImage.setVisibility(View.GONE);
		root.addView(tipImage);

		emptyText = new TextView(getActivity());
		emptyText.setVisibility(View.GONE);
		root.addView(emptyText);

		emptyImage = new ImageView(getActivity());
		emptyImage.setImageResource(android.R.drawable.ic_dialog_email);
		root.addView(emptyImage);

		loginButton = new Button(getActivity());
		loginButton.setText("登录");
		loginButton.setOnClickListener(new LoginClickListener(this));
		root.addView(loginButton);

		messageGrid = new GridView(getActivity());
		messageGrid.setNumColumns(1);
		messageGrid.setVisibility(View.GONE);
		messageGrid.setOnItemClickListener(new ChatItemClickListener(this));
		root.addView(messageGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		currentPage = 1;
		loginButton.setVisibility(AppStatus.isGuest ? View.VISIBLE : View.GONE);
		if (refreshTask == null || refreshTask.getStatus() != android.os.AsyncTask.Status.RUNNING) {
			refreshTask = new SimpleCallbackTask(new RefreshCallbackImpl(this));
			refreshTask.execute();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		currentPage = 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (tipTimer != null) {
			tipTimer.cancel();
			tipTimer = null;
		}
		tipTask = null;
	}

	/**
	 * Runs on the refresh task's thread: reads the stored conversations of the current user and
	 * hands each to the fragment's handler as a new message (1126), or reports an empty list (3).
	 */
	void loadItemConfig() {
		List list = new ArrayList();
		ChatDao dao = new ChatDao(getActivity());
		synchronized (AppStatus.dbLock) {
			try {
				dao.open();
				list = dao.getRecentSenders(AppStatus.userId);
			} finally {
				dao.close();
			}
		}
		if (list == null || list.isEmpty()) {
			if (adapter == null || adapter.isEmpty()) {
				adapterHandler.sendEmptyMessage(3);
			}
			return;
		}
		for (Object message : list) {
			adapterHandler.sendMessage(adapterHandler.obtainMessage(1126, (ChatMessage) message));
		}
	}

	/**
	 * Shows the hang-up tip for three seconds (CancelTimerTask hides it through message 1).
	 */
	void showTip() {
		tipState = 1;
		tipImage.setVisibility(View.VISIBLE);
		if (tipTimer != null) {
			tipTimer.cancel();
		}
		tipTask = new CancelTimerTask(this);
		tipTimer = new Timer(true);
		tipTimer.schedule(tipTask, 3000L);
	}
}
