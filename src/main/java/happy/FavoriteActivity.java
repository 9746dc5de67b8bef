/*
 * Lists the current user's favorite rooms from ChatDao in a GridView, or shows an empty-state text
 * when there are none or the query fails. The title bar comes from DialogLayout: its confirm
 * button becomes clearButton and its cancel button becomes editButton. Each button is handled by a
 * listener that holds this activity. Grid, empty view, buttons and adapter are public static so
 * other classes can reach them, and each onCreate assigns them again. closeRoom finishes any open
 * chat room screens.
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

/**
 *	我的收藏界面 
 */
public class FavoriteActivity extends Activity {

	private ChatDao favoriteDb = null;
	/**
	 * Copied from AppStatus.currentUserId in onCreate; it is -1 until then.
	 */
	private long userId = -1;
	boolean hasData = true;
	private final int maxCount = 3;
	public static GridView favoriteGrid;
	public static TextView emptyView;
	public static Button clearButton; //关闭按钮
	public static Button editButton; //编辑按钮

	public static RecordAdapter favoriteAdapter = null;

	/**
	 * 实例化控件实例
	 */
	private void findViews() {
		favoriteGrid = (GridView) this.findViewById(R.id.gv_favorite);
		emptyView = (TextView) this.findViewById(R.id.tv_favorite_empty);
	}

	/**
	 * 给GridView和相应按钮绑定事件
	 */
	private void bindListeners() {
		// Both listeners get this activity so they can reach its members.
		favoriteGrid.setOnItemClickListener(new FavoriteItemClickListener(this));
		// 解决GridView中的onItemClick和item内onClick冲突的问题
		favoriteGrid.setOnTouchListener(new FavoriteTouchListener(this));
	}
	
	/**
	 * 关闭已打开的聊天室
	 */
	final void closeRoom() {
		// Finishes the registered chat room activity, then clears both the reference and the open
		// flag.
		if (AppStatus.chatRoomActivity != null) {
			AppStatus.chatRoomActivity.finish();
			AppStatus.chatRoomActivity = null;

			if (AppStatus.chatRoomOpen) {
				AppStatus.chatRoomOpen = false;
			}
		}
		// 如果一层聊天界面也存在的话
		try {
			// A ChatRoom registered under that name is asked to confirmExit(false). Any exception
			// from the lookup, the cast or the exit is ignored.
			if (AppStatus
					.getActivity("ChatRoom") != null) {
				ChatRoom ChatRoom = (ChatRoom) AppStatus
						.getActivity("ChatRoom");
				ChatRoom.confirmExit(false);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 初始化上方两个按钮，关闭按钮和编辑按钮
	 */
	private void setupButtons() {
		RelativeLayout titleContainer = (RelativeLayout) findViewById(R.id.rl_dialog);
        DialogLayout dialogLayout = new DialogLayout(titleContainer, "我的收藏", true, true, "编辑");
        clearButton = dialogLayout.getConfirmButton();
        clearButton.setText("");
        editButton = dialogLayout.getCancelButton();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dialogLayout.getCancelButton().getLayoutParams();
    	params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	params.addRule(RelativeLayout.CENTER_VERTICAL);
    	params.setMargins(0, 5, 10, 5);
    	// Converts 51 dp to pixels; at density 1.5 the width is (int)(1.5 * 51.0) = 76 px.
    	final float scale = getResources().getDisplayMetrics().density;
        params.width = (int) (scale * 51.0F);     
        dialogLayout.getCancelButton().setLayoutParams(params);
        clearButton.setBackgroundResource(R.drawable.button_title_small_cancle);
        editButton.setBackgroundResource(R.drawable.button_title_publish);
        clearButton.setOnClickListener(new FavoriteCloseListener(this));
        editButton.setOnClickListener(new FavoriteEditListener(this));
	}

	/**
	 * 加载收藏过的房间聊天记录
	 */
	@SuppressLint("ResourceAsColor") 
	private void loadFavorites() {
		Boolean hasData = true;
		LogUtil.info("favoriteActivity", "Favorite init data start");
		try {
			synchronized (AppStatus.dbLock) {
				favoriteDb.open();
				// hasFavorite is checked first, so with no favorites no adapter is built and the
				// static favoriteAdapter keeps its earlier value.
				boolean dbFavorite = favoriteDb.hasFavorite(userId,
						1, -1);
				if (dbFavorite) {
					// db中有收藏数据，取出
					ArrayList data = favoriteDb.getFavoriteRooms(userId,
							20, 1);
					LogUtil.info("favoriteActivity", "获取收藏 from db,list = " + RoomListFormatter.format(data));
					// When data exists, this adapter replaces the static favoriteAdapter and is
					// bound to the grid.
					favoriteAdapter = new RecordAdapter(this, data,
							true, 1);
					favoriteGrid.setAdapter(favoriteAdapter);
				} else {
					hasData = false;
				}
				favoriteDb.close();
			}
		} catch (Exception e) {
			// Any exception is handled like an empty result: the database is closed and the empty
			// state is shown.
			hasData = false;
			favoriteDb.close();
			e.printStackTrace();
		}
		// Hides the grid, shows the empty text and disables edit; nothing in this class shows the
		// grid again.
		if (!hasData) {
			favoriteGrid.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			editButton.setEnabled(false);
	    	editButton.setTextColor(getResources().getColor(R.color.textHint));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_favorite);
		
		favoriteDb = new ChatDao(this);
		userId = AppStatus.currentUserId;
		// findViews and setupButtons must run before loadFavorites, which uses favoriteGrid,
		// emptyView and editButton.
		findViews();
		setupButtons();
		loadFavorites();
		bindListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
