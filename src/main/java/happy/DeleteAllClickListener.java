/*
 * Shows a dialog warning that all app data will be removed for good. The positive button goes to
 * ConfirmDeleteListener and the negative button to CancelDeleteListener.
 */
package happy;

import android.app.AlertDialog;
import android.view.View;

/**
 * delete all
 * 
 * @see SetFragment
 */
class DeleteAllClickListener implements View.OnClickListener {

	final SetFragment owner;

	DeleteAllClickListener(SetFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(owner.context)
				.setTitle("删除")
				.setMessage("此应用程序的所有数据将被永久删除。删除的内容包括所有文件、设置、账户、数据库等")
				.setPositiveButton("确定",
						new ConfirmDeleteListener(this))
				.setNegativeButton("取消", new CancelDeleteListener(this))
				.create().show();
	}
}
