/*
 * Room search screen with a grid of recent searches and a grid of results. onCreate registers the
 * activity with AppStatus, reads the "flag" extra (defaulting to "TabBicker" when there are no
 * extras) and uses the user id as the history key. It then builds the header and views, loads the
 * history and binds the listeners. History reads and deletes go through one lazily created
 * ChatDao, run inside a transaction while holding AppStatus.dbLock. They pass mode 0 when flag is
 * "TabBicker" and 1 otherwise. Separate listener classes receive this activity and work through
 * its package-visible fields.
 */
package happy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.task.SearchTask;
import happy.util.LogUtil;
import happy.view.DialogLayout;
import happy.view.FeedAdapter;
import happy.view.GoodsAdapter;
import happy.view.SearchHistoryAdapter;

import java.util.List;

public class Search extends Activity {
	InputMethodManager inputMethodManager;
	private RelativeLayout titleBar;
	private TextView titleText;

	SearchHistoryAdapter recentAdapter;
	private SearchHistoryAdapter roomAdapter;

	private ChatDao dbHelper = null;

	/**
	 * Static, so it holds the button of the most recently created Search and other classes can
	 * reach it without a Search reference.
	 */
	public static  ImageView searchButton;// 搜索按钮
	private ImageView clearButton; // 清空按钮
	EditText searchInput;// key值输入框

	// 最近访问
	private GridView recentGrid;
	// 房间搜索结果
	GridView roomGrid;
	
	public static GoodsAdapter roomPanel;
	public static FeedAdapter searchPanel =null;

	/**
	 * Must be non-null before loadRooms or queryRooms run, since both call flag.equals; extras
	 * without a "flag" key leave it null.
	 */
	private String flag = null;
	SearchTask searchService;
	private final int maxRows = 5;

	LinearLayout container;

	String keyword;

	private Handler handler = new SearchHandler(this);

	private void initViews() {
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 初始化房间搜索
		
		roomGrid = (GridView) findViewById(R.id.roomGrid);

		recentGrid = (GridView) findViewById(R.id.recentGrid);

		// 动态设置输入框的大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		searchButton = (ImageView) findViewById(R.id.search);
		searchInput = (EditText) findViewById(R.id.input);
		// The input takes three fifths of the screen width, e.g. 1080 px wide gives 1080 * 3 / 5 =
		// 648 px.
		searchInput.setWidth(screenWidth * 3 / 5);
		clearButton = (ImageView) findViewById(R.id.clear_text);

		container = (LinearLayout) findViewById(R.id.container);

		titleBar = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.chat_title, null);		
		titleText = (TextView) titleBar.findViewById(R.id.txt_title_text);
		titleText.setText("房间搜索");

	}

	/** 清空最近记录 */
	void loadRooms(int type) {

		// Stays -1 unless the delete completes; failed records whether the database step threw so
		// the list is left alone.
		int delete = -1;
		boolean failed = false;
		synchronized (AppStatus.dbLock) {

			try {
				// The DAO is created on first use and reused by later calls; every call still
				// opens and closes it.
				if (dbHelper == null)
					dbHelper = new ChatDao(this);
				dbHelper.open();
				dbHelper.beginTransaction();

				if (flag.equals("TabBicker")) {
					delete = dbHelper.deleteSearchKeyWords(type, 0);
				} else {
					delete = dbHelper.deleteSearchKeyWords(type, 1);
				}

				// Reached only when the delete succeeded; after an exception the transaction is
				// never committed.
				dbHelper.commitTransaction();

			} catch (Exception e) {
				failed = true;
				LogUtil.info("Search", "deleteSearchKeyWords error: " + e);
			}
			// Closes the DAO on both success and failure, while still holding the lock.
			dbHelper.close();
		}
		// On failure the adapter keeps its entries, so the screen still matches the stored
		// history.
		if (failed) {
			return;
		}
		if (flag.equals("TabBicker")) {
			recentAdapter.clearHistory();
			recentAdapter.notifyDataSetChanged();
		} else {
			recentAdapter.clearHistory();
			recentAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Blank text is rejected everywhere. In "TabHall" mode, text shorter than 3 characters is also
	 * rejected, with a different toast for single-byte and multi-byte text. For example, "ab" gets
	 * no_search_key, while "房间" (2 characters, more bytes in the default charset) gets
	 * loading_value. Outside "TabHall", any non-blank text passes.
	 */
	boolean validateKeyword(String text) {

		if ("".equals(text.toString().trim())) {
			Toast.makeText(this, "请输入房间", Toast.LENGTH_SHORT).show();
			return false;
		}
		// 全是单字节字符时
		if (text.getBytes().length == text.length() && "TabHall".equals(flag)) {

			if (text.length() < 3) {
				Toast.makeText(this, getString(R.string.no_search_key),
						Toast.LENGTH_SHORT).show();
				return false;
			}

		} else {
			String msg = getString(R.string.loading_value);
			if ("TabHall".equals(flag) && text.length() < 3) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				return false;
			}

		}
		return true;
	}

	/***
	 * 查询关键字
	 * */
	private List queryRooms(int type) {
		// Returns null when the query throws, because the exception is swallowed; callers must
		// check for null.
		List list = null;
		synchronized (AppStatus.dbLock) {

			try {
				if (dbHelper == null)
					dbHelper = new ChatDao(this);
				dbHelper.open();
				dbHelper.beginTransaction();
				if (flag.equals("TabBicker")) {
					list = dbHelper.getSearchKeyWords(type, 10, 0);
				} else {
					list = dbHelper.getSearchKeyWords(type, 10, 1);
				}
				dbHelper.commitTransaction();

			} catch (Exception e) {

			}
			dbHelper.close();
		}
		return list;
	}

	private void loadInitialData() {
		loadRecentRooms();
	}

	private void loadRecentRooms() {
		// With no user id there is no history key, so the recent grid is left empty.
		if (TextUtils.isEmpty(keyword))
			return;

		// The user id must be a decimal integer string; Integer.valueOf throws
		// NumberFormatException otherwise, and this call is outside any try.
		List list = queryRooms(Integer.valueOf(keyword).intValue());

		LogUtil.info("Search", "list=" + list);
		// 最近浏览
		if (list != null && !list.isEmpty()) {
			recentAdapter = new SearchHistoryAdapter(this, list);
			recentGrid.setAdapter(recentAdapter);
		}
	}

	/**
	 * Must run after initViews, because every view used here is looked up there.
	 */
	private void bindListeners() {
		
		
		searchInput.addTextChangedListener(new SearchInputWatcher(this));
		
		

		recentGrid.setOnItemClickListener(new SearchItemClickListener(this));

		searchButton.setOnClickListener(new SearchStartClickListener(this));

		clearButton.setOnClickListener(new ClearTextClickListener(this));

		// 房间搜索
		roomGrid.setOnItemClickListener(new SearchResultItemClickListener(this));

	}

	/** 关闭聊天室 */
	final void leaveChatRoom() {
		// Finishes the cached room activity and clears both room flags, then asks a registered
		// ChatRoom to exit via confirmExit(false); any exception from that lookup is ignored.
		if (AppStatus.roomActivity != null) {
			AppStatus.roomActivity.finish();
			AppStatus.roomActivity = null;
			if (AppStatus.roomOpened) {
				AppStatus.roomOpened = false;
			}
		}
		try {
			if (AppStatus.getActivity("ChatRoom") != null) {
				((ChatRoom) AppStatus.getActivity("ChatRoom"))
						.confirmExit(false);
			}

		} catch (Exception e) {
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		// Paired with removeActivity in onDestroy, so AppStatus tracks this screen only while it
		// exists.
		AppStatus.addActivity(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			flag = extras.getString("flag");
		} else {
			flag = "TabBicker";// 默认为TabBicker
		}

		AppStatus app = (AppStatus) getApplication();
		// The user id becomes the history type used by loadRecentRooms.
		keyword = app.userInfo.getId();
		initSearchHeader();
		initViews();

		// Listeners are bound after the history is loaded, so the recent grid already has its
		// adapter when the user can tap it.
		loadInitialData();
		bindListeners();
	}

	/**
	 * 初始化搜索框
	 */
	private void initSearchHeader() {

		RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.layout_title_bar);
		DialogLayout dl = new DialogLayout(rl_title, "搜索".toString(), true, true,
				"最近访问");

		dl.getConfirmButton().setText("");
		dl.getConfirmButton().setBackgroundResource(R.drawable.back_button);

		dl.getCancelButton().setBackgroundResource(R.drawable.clean_title_selector);

		RelativeLayout.LayoutParams reqButtonLayoutParams = (RelativeLayout.LayoutParams) dl
				.getCancelButton().getLayoutParams();
		// Right-aligns and vertically centres the cancel button, with margins given in pixels: 5
		// top and bottom, 10 right.
		reqButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		reqButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		reqButtonLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
		reqButtonLayoutParams
				.setMargins(0, 5, 10, 5);

		dl.getConfirmButton().setOnClickListener(
				new SearchCloseClickListener(this));
		dl.getCancelButton().setOnClickListener(
				new SearchHistoryOpenListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LogUtil.info("Search", "onDestroy");

		AppStatus.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.info("Search", "onResume");

	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.info("Search", "onStart");

	}

}
