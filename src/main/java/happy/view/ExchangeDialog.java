/*
 * Asks how many props to exchange (ExchangePropsActivity's exchange button): a number field with
 * confirm (ConfirmClickListener posts the count to the activity's handler) and cancel
 * (CancelClickListener).
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExchangeDialog extends Dialog {
	final String tag = "ExchangeDialog";
	final Context activity;
	final InputMethodManager inputMethodManager;
	final EditText numberInput;

	public ExchangeDialog(Context activity, int theme, InputMethodManager inputMethodManager) {
		super(activity, theme);
		this.activity = activity;
		this.inputMethodManager = inputMethodManager;
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(activity);
		title.setText("请输入要兑换的个数");
		numberInput = new EditText(activity);
		numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout buttons = new LinearLayout(activity);
		Button confirm = new Button(activity);
		confirm.setText("确定");
		confirm.setOnClickListener(new ConfirmClickListener(this));
		Button cancel = new Button(activity);
		cancel.setText("取消");
		cancel.setOnClickListener(new CancelClickListener(this));
		buttons.addView(confirm);
		buttons.addView(cancel);
		root.addView(title);
		root.addView(numberInput);
		root.addView(buttons);
		setContentView(root);
	}
}
