/*
 * Starts a room search from the typed keyword. It hides the soft keyboard and validates the
 * trimmed input. It then hides the container, disables the static search button and clears the
 * shared room panel. Finally it launches a SearchTask whose parameter map holds the keyword under
 * "key". A still-running earlier task is cancelled first, so only the newest search continues.
 */
package happy;

import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.HashMap;

import happy.task.SearchTask;

/**
 * implement click listener for the search button
 * 
 * @see Search
 */
class SearchStartClickListener implements View.OnClickListener {

	final Search owner;

	SearchStartClickListener(Search activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			if (owner.inputMethodManager.isActive()) { // 如果开启
				// hideSoftInputFromWindow needs the focused view's window token; failures such as
				// having no focused view are printed, and the search still proceeds.
				owner.inputMethodManager.hideSoftInputFromWindow(
						owner.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS); // 关闭软键盘
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Trimming means input "  abc " is validated and sent as "abc".
		String inputKeyword = owner.searchInput.getText().toString().trim();
		if (owner.validateKeyword(inputKeyword)) {
			owner.container.setVisibility(View.GONE);

			Toast.makeText(owner, "开始搜索", Toast.LENGTH_SHORT).show();
			Search.searchButton.setEnabled(false);
			if (Search.roomPanel != null) {
				Search.roomPanel.clear();
				Search.roomPanel.notifyDataSetChanged();
			}

			try {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("key", inputKeyword);

				/* 判断查询是否正在运行 */
				if (owner.searchService != null
						&& owner.searchService.getStatus() == AsyncTask.Status.RUNNING) {
					owner.searchService.cancel(true);
				}
				/* 开启一根线来查询搜索内容 */
				owner.searchService = new SearchTask(
						owner, "TabHall",
						null, owner.roomGrid,
						owner.keyword);
				owner.searchService.execute(param);
			} catch (Exception e) {
			}
		}
	}
}
