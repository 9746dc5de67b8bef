/*
 * Shows a dialog for entering a new password. Each call to show inflates fresh content and builds
 * the dialog through DialogFactory. It then wires the field's length watcher and the change and
 * close-keyboard buttons, and sizes the dialog to nine tenths of the screen width. The class is a
 * lazily created singleton, and every call to show replaces the dialog and content fields.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;


/**
 * 改密码对话框
 * 
 *
 */
public class PasswordChangeDialog {
	
	private Dialog dialog = null;
	
	private View contentView;
	
	private static PasswordChangeDialog instance = null;
	
	private PasswordChangeDialog(){}
	
	/**
	 * Each listener receives this object plus the views and system services it needs; the view
	 * passed in is returned unchanged.
	 */
	private View bindListeners(final Context context, final Dialog dialog, final View view) {
		final InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		EditText passwordET = (EditText)view.findViewById(R.id.dialog_change_password_layout_password);	//密码文本输入框
		ImageView changePasswordIV = (ImageView)view.findViewById(R.id.dialog_change_password_layout_change_password);	//修改按钮
		ImageView closeKeyboardIV = (ImageView)view.findViewById(R.id.dialog_change_password_layout_close_keyboard);	//关闭按钮
		passwordET.addTextChangedListener(new MaxLengthWatcher(this,passwordET));
		changePasswordIV.setOnClickListener(new ChangePasswordClickListener(this,passwordET,context,dialog,inputMethodManager));
		closeKeyboardIV.setOnClickListener(new KeyboardDismissListener(this,inputMethodManager,dialog));
		return view;
	}
	
	public static PasswordChangeDialog getInstance() {
		if(instance==null){
			// The null check is repeated inside the lock, so two threads that both pass the first
			// check still create only one instance.
			synchronized (PasswordChangeDialog.class){
				if(instance==null){
					instance = new PasswordChangeDialog();
				}
			}
		}
		return instance;
	}
	
	private View inflateContent(Context context){
		LayoutInflater layoutInflater  = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.dialog_change_password_layout,null);
		return view;
	}
	
	public void show(Context context){
		// 对话框宽度为屏幕宽度的9/10
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Uses integer arithmetic: a 1080-pixel-wide screen gives 9 * 1080 / 10 = 972.
		int width = 9*screenWidth/10;
		
		/**显示内容**/
		contentView = inflateContent(context);
		dialog = DialogFactory.createDialog(context, contentView);
		
		/*捕获元素上的事件**/
		bindListeners(context,dialog,contentView);
		
		//设置对话框尺寸
		DialogFactory.setDialogSize(dialog, width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}


}
