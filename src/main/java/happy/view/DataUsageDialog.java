/*
 * Shows a notice dialog with a checkbox and one button that closes it. Each toggle of the checkbox
 * updates the static AppStatus.appRunningEnvironment flag and the matching entry in private shared
 * preferences, so the in-memory and stored values stay in step.
 */
package happy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalveren.hz.happy88.R;

import happy.application.AppStatus;

public class DataUsageDialog extends Dialog {

	private CheckBox rememberBox = null;
	/**
	 * Needed by the checkbox listener to reach shared preferences; every constructor sets it.
	 */
	private Context context;

	public DataUsageDialog(Context context) {
		super(context);
		this.context = context;
	}

	public DataUsageDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	public DataUsageDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custom_dialog);
		rememberBox = (CheckBox) findViewById(R.id.cbRemember);
		rememberBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Set first and unconditionally, so the in-memory flag follows the box
						// even if the preference write below fails.
						AppStatus.appRunningEnvironment = isChecked;
						// Checked stores 1 under the key; unchecked removes the key instead of
						// writing 0, so readers find it absent. commit() writes synchronously on
						// the calling thread.
						if (isChecked) {
							SharedPreferences sp = context
									.getSharedPreferences("happy88Properties",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putInt("appRunningEnvironment", 1);
							editor.commit();
						} else {
							context.getSharedPreferences("happy88Properties",
									Context.MODE_PRIVATE).edit()
									.remove("appRunningEnvironment").commit();
						}
					}
				});

		this.setTitle("欢乐直播视频聊天友情提示");
		TextView tv = (TextView) this.findViewById(R.id.text1);
		tv.setText("欢乐直播视频聊天需要大的流量，建议您在wifi状态下，或者开通大的数据流量包月服务下使用欢乐直播美女视频聊天。");
		Button bt = (Button) this.findViewById(R.id.button_yes);
		bt.setHeight(5);
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DataUsageDialog.this.dismiss();
			}
		});
	}

}
