/*
 * Shows the current user's recently visited rooms in a grid, read once from the chat database
 * during onCreate. onCreate takes the user id from AppStatus, binds the views, builds the title
 * bar, loads the rooms and only then attaches the grid listeners, which receive this activity.
 * Views, adapter and title-bar buttons sit in public static fields. With no rooms the grid is
 * hidden, an empty message is shown and editing is disabled.
 */
package happy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.RoomListFormatter;
import happy.util.LogUtil;
import happy.view.DialogLayout;
import happy.view.RecordAdapter;

import java.util.ArrayList;

// 最近访问Activity（收藏）
public class HistoryActivity extends Activity {
	private final int pageSize = 4;
	private ChatDao historyDao = null; 
	private long currentUserId = -1;
	public static RecordAdapter adapter = null;
	public static GridView bindListeners;
	public static TextView emptyView;

	public static Button initTitleBar;

	public static Button editButton; // 编辑按钮

	/*
	 * 初始化视图.
	 */
	private void initViews() {
		// Must run first: loadHistory and setListeners use these static views.
		bindListeners = (GridView) this.findViewById(R.id.history_grid_favorite);
		emptyView = (TextView)this.findViewById(R.id.history_empty);
		emptyView.setText("无最近访问信息...");
	}
	/*
	 * 设置监听器
	 */
	private void setListeners(){
		
		// Attached after loadHistory has set any adapter on the grid.
		bindListeners.setOnItemClickListener(new HistoryItemClickListener(this));
		bindListeners.setOnTouchListener(new EditModeTouchListener(this));
		
	}

	boolean active = true;

	/*
	 * 退出房间.
	 */
	final void releaseChatRoom() {
		// Finishes the global room activity and clears the in-room flag, then asks any registered
		// ChatRoom to confirm exit with false; exceptions from that step are swallowed.
		if (AppStatus.roomActivity != null) {
			AppStatus.roomActivity.finish();
			AppStatus.roomActivity = null;
			if (AppStatus.inRoom) {
				AppStatus.inRoom = false;
			}
		}
		try {
			if (AppStatus.getActivity("ChatRoom") != null)
				((ChatRoom) AppStatus.getActivity("ChatRoom"))
						.confirmExit(false);
		} catch (Exception e) {
		}
	}



	/*
	 * 设置标题栏按钮.
	 */
	private void setupClearButton() {
		DialogLayout dialogLayout = new DialogLayout((RelativeLayout) this
				.findViewById(R.id.dialog_layout), "最近访问",
				true, true, "编辑");
		initTitleBar = dialogLayout.getConfirmButton();
		editButton = dialogLayout.getCancelButton();
		initTitleBar.setText("");
		// Pins the edit button to the right, vertically centred and 51 dp wide, e.g. 102 px at
		// density 2.0.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dialogLayout.getCancelButton()
				.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.setMargins(0, 5, 10, 5);
		lp.width = (int) (getResources().getDisplayMetrics().density * 51.0F);
		dialogLayout.getCancelButton().setLayoutParams(lp);
		initTitleBar.setBackgroundResource(R.drawable.back_btn_selector);
		editButton.setBackgroundResource(R.drawable.edit_selector);
		initTitleBar.setOnClickListener(new FinishClickListener(this));
		editButton.setOnClickListener( new EditToggleClickListener(this));  
	}
	
	
	@SuppressLint("ResourceAsColor")
	private void loadHistory() {
		LogUtil.info("historyActivity", "history init data start");
		boolean hasData = false; // 结果是否有数据
		try {
			// Held under AppStatus.dbLock so the open, query and close sequence does not
			// interleave with other code using that lock.
			synchronized (AppStatus.dbLock) {// 读取收藏
				historyDao.open();
				// Rooms are fetched and given a new RecordAdapter only when hasFavorite reports
				// some; hasData then marks the grid as filled.
				if (historyDao.hasFavorite(currentUserId,
						Integer.valueOf(2), -1)) {
					ArrayList favoriteRooms = historyDao.getFavoriteRooms(
							currentUserId, 20, 2);
					LogUtil.info("historyActivity", "获取收藏 from db,list = "
							+ RoomListFormatter.format(favoriteRooms));
					adapter = new RecordAdapter(HistoryActivity.this,
									favoriteRooms, true, 2);
					bindListeners.setAdapter(adapter);
					hasData = true;
				}
				historyDao.close();
			}
		} catch (Exception e) {
			// A failure before hasData is set leaves it false, so the empty state below is shown.
			historyDao.close();
			e.printStackTrace();
		}
		if (!hasData) {
			bindListeners.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			editButton.setEnabled(false);
			editButton.setTextColor(getResources().getColor(R.color.gray_light));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_favorite);
		historyDao = new ChatDao(this);
		currentUserId = AppStatus.userId;
		initViews();
		setupClearButton();
		loadHistory();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bindListeners != null && bindListeners.getContext() == this) {
			adapter = null;
			bindListeners = null;
			emptyView = null;
			initTitleBar = null;
			editButton = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
