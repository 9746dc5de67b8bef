/*
 * The saved accounts of the account switch screen (ChangeAccount): one row per saved login with its
 * avatar, name (nickname, else login name), a badge on the account in use and, in edit mode, a
 * delete button. Deleting (RemoveAccountClickListener) removes the login and its settings from
 * the local database and drops the row.
 */
package happy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import happy.application.AppStatus;
import happy.database.ChatDao;
import happy.entity.User;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends BaseAdapter {
	private final Context context;
	final List accounts;
	private boolean editMode;
	/** The holder of the row bound last. */
	ActionItemHolder holder;

	public AccountAdapter(Context context, List accounts, boolean editMode, Handler handler) {
		this.context = context;
		this.accounts = accounts == null ? new ArrayList() : accounts;
		this.editMode = editMode;
	}

	public List<User> getAccounts() {
		return accounts;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	/** True when there is at least one account the edit mode could act on. */
	public boolean hasSelection() {
		return !accounts.isEmpty();
	}

	void removeAccount(long uid) {
		ChatDao dao = new ChatDao(context);
		synchronized (AppStatus.dbLock) {
			try {
				dao.open();
				dao.deleteLogin(uid);
			} finally {
				dao.close();
			}
		}
	}

	void removeAccountRecord(long uid) {
		ChatDao dao = new ChatDao(context);
		synchronized (AppStatus.dbLock) {
			try {
				dao.open();
				dao.deleteUserSetting(uid);
			} finally {
				dao.close();
			}
		}
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActionItemHolder rowHolder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			rowHolder = new ActionItemHolder(this);
			rowHolder.avatar = new ImageView(context);
			rowHolder.name = new TextView(context);
			rowHolder.name.setTextColor(Color.BLACK);
			rowHolder.badge = new ImageView(context);
			rowHolder.actionButton = new Button(context);
			rowHolder.actionButton.setId(android.R.id.button1);
			rowHolder.actionButton.setText("删除");
			rowHolder.actionButton.setFocusable(false);
			row.addView(rowHolder.avatar, new LinearLayout.LayoutParams(6 * pad, 6 * pad));
			row.addView(rowHolder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			row.addView(rowHolder.badge, new LinearLayout.LayoutParams(3 * pad, 3 * pad));
			row.addView(rowHolder.actionButton);
			row.setTag(rowHolder);
			convertView = row;
		} else {
			rowHolder = (ActionItemHolder) convertView.getTag();
		}
		holder = rowHolder;
		User user = (User) accounts.get(position);
		rowHolder.name.setText(TextUtils.isEmpty(user.screen_name) ? user.login_account : user.screen_name);
		rowHolder.avatar.setImageResource(android.R.drawable.sym_def_app_icon);
		rowHolder.badge.setImageResource(android.R.drawable.checkbox_on_background);
		rowHolder.badge.setVisibility(user.id == AppStatus.currentUserId ? View.VISIBLE : View.INVISIBLE);
		rowHolder.actionButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
		rowHolder.actionButton.setOnClickListener(new RemoveAccountClickListener(this, position));
		return convertView;
	}
}
