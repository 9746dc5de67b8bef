/*
 * Shows search history strings as centred, full-width text rows. getView builds a new TextView on
 * every call rather than reusing convertView. Every entry must be a String, since it is cast to
 * String for logging and to CharSequence for display. clearHistory empties the list passed to the
 * constructor without notifying the view.
 */
package happy.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import happy.util.LogUtil;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	
	private Context mContext;
	private List mHistoryList;
	
	public SearchHistoryAdapter(Context context, List historyList) {
		super();
		this.mContext = context;
		this.mHistoryList = historyList;
	}
	
	public void clearHistory() {
		mHistoryList.clear();
	}
	
	public int getCount() {
		return mHistoryList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		LogUtil.info("searchHistoryAdapter", "position value = "+ (String) mHistoryList.get(position));
		
   		TextView tv = new TextView(mContext);
   		tv.setLayoutParams(new AbsListView.LayoutParams(
				   				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			tv.setGravity(Gravity.CENTER);
		tv.setText((CharSequence)(mHistoryList.get(position)));
		
		return tv;
	}
}
