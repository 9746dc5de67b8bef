/*
 * Wraps a dialog title layout. It looks up the message text and the confirm and cancel buttons
 * under the given root, and sets their text and visibility once, at construction. The getters
 * return those views so callers can attach listeners.
 */
package happy.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题封装类
 * 
 */
public class DialogLayout {
	
  private RelativeLayout root;

	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;
	
	public DialogLayout(RelativeLayout root, String message, boolean hasConfirmButton) {
		this.root = root;
		setup(message, hasConfirmButton, false, null);
	}
	
	public DialogLayout(RelativeLayout root, String message, boolean hasConfirmButton, 
			boolean hasCancelButton, String cancelButtonLabel) {
		this.root = root;
		setup(message, hasConfirmButton, hasCancelButton, cancelButtonLabel);
	}
	
	private void setup(String message, boolean hasConfirmButton, 
			boolean hasCancelButton, String cancelButtonLabel) {
		 messageView = (TextView)this.root.findViewById(R.id.dialog_title_msg);
		 confirmButton = (Button)this.root.findViewById(R.id.dialog_title_confirm);
		 cancelButton = (Button)this.root.findViewById(R.id.dialog_title_cancel);
		
		// A null or empty message leaves the layout's own text in place.
		if (null != message && !"".equals(message)) {
			this.messageView.setText(message);
		}
		
		// Buttons are only made visible here, never hidden, so their default visibility comes from
		// the layout.
		if (hasConfirmButton) {
			this.confirmButton.setText(R.string.confirm_label);
			this.confirmButton.setVisibility(View.VISIBLE);
		}
		
		// The cancel button appears only with a non-empty label; a true flag with a null label
		// leaves it as the layout defines it.
		if (hasCancelButton && null != cancelButtonLabel && !"".equals(cancelButtonLabel)) {
			this.cancelButton.setText(cancelButtonLabel);
			this.cancelButton.setVisibility(View.VISIBLE);
		}
	}

	public TextView getMessageView() {
		return this.messageView;
	}

	public Button getConfirmButton() {
		return this.confirmButton;
	}

	public Button getCancelButton() {
		return this.cancelButton;
	}

}
