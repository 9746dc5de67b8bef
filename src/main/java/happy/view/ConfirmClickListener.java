/*
 * Handles the confirm button of an ExchangeDialog. It reads the count typed into the
 * dialog's number field and shows a short toast if that field is empty. Otherwise it posts the
 * text as message code 1 to the ExchangePropsActivity handler, hides the soft keyboard and
 * dismisses the dialog.
 */
package happy.view;

import android.view.View;
import android.widget.Toast;

import happy.ExchangePropsActivity;
import happy.util.LogUtil;

class ConfirmClickListener implements View.OnClickListener {

	final ExchangeDialog dialog;

	ConfirmClickListener(ExchangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		if (null == dialog.numberInput.getText().toString()
				|| dialog.numberInput.getText().toString()
						.equals("")) {
			Toast.makeText(dialog.activity, "请输入要兑换的个数", Toast.LENGTH_SHORT).show();
		} else {
			// From here on, the dialog's activity must be an ExchangePropsActivity or the cast
			// throws. The count is sent as raw text and is not parsed.
			LogUtil.info(dialog.tag, "props_num.getText(): " + dialog.numberInput.getText());
			((ExchangePropsActivity) dialog.activity).getHandler()
					.obtainMessage(1,dialog.numberInput.getText().toString()).sendToTarget();
			if (dialog.inputMethodManager.isActive()) {
				dialog.inputMethodManager.hideSoftInputFromWindow(dialog.numberInput.getWindowToken(), 0);
			}
			dialog.dismiss();
		}

	}

}
