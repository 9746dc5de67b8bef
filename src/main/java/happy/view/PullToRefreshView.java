/*
 * The pull-to-refresh list container of the old hall and voice-history screens
 * (happy.view.PullToRefreshViewRoom with the listener shape those screens use): a pull down calls
 * HeaderRefreshListener.onHeaderRefresh, a pull up FooterRefreshListener.onFooterRefresh, and the
 * screen ends either with onHeaderComplete / onFooterComplete. startRefresh runs the header
 * refresh without a pull.
 */
package happy.view;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshView extends PullToRefreshViewRoom {
	private HeaderRefreshListener headerListener;

	public PullToRefreshView(Context context) {
		super(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(final HeaderRefreshListener listener) {
		headerListener = listener;
		setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshViewRoom view) {
				listener.onHeaderRefresh(PullToRefreshView.this);
			}
		});
	}

	public void setOnFooterRefreshListener(final FooterRefreshListener listener) {
		setOnFooterRefreshListener(new OnFooterRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshViewRoom view) {
				listener.onFooterRefresh(PullToRefreshView.this);
			}
		});
	}

	public void onHeaderComplete() {
		resetHeader();
	}

	public void onFooterComplete() {
		resetFooter();
	}

	public void startRefresh() {
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}
}
