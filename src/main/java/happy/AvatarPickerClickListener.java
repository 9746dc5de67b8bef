/*
 * Shows a centered gender picker dialog and writes the chosen label into sexText. The dialog opens
 * only when AppStatus.hasSdCard is true, and a toast is shown otherwise. onClick inflates the
 * layout into activity.topLayout, builds the dialog from it, sets its width to three quarters of
 * the screen and shows it, then binds the radio buttons and their handlers. Each handler sets
 * sexText, unchecks the other two buttons and cancels the dialog. The layout and dialog are held
 * in activity fields that the handlers read when clicked.
 */
package happy;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import happy.application.AppStatus;

class AvatarPickerClickListener implements View.OnClickListener
{	
	final UserInfoActivity activity;
	
	AvatarPickerClickListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Must run after topLayout is inflated, because the buttons are looked up inside that layout.
	 */
	private void bindViews()
	{
		activity.radioSecret = (RadioButton)activity.topLayout.findViewById(R.id.radio_secret);
		activity.radioFemale = (RadioButton)activity.topLayout.findViewById(R.id.radio_female);
		activity.radioMale = (RadioButton)activity.topLayout.findViewById(R.id.radio_male);
	}

	private void bindListeners()
	{
		// 女性选择
		activity.radioFemale.setOnClickListener(new View.OnClickListener()
		{
	        public void onClick(View v)
			{
	        	activity.sexText.setText("女");
	        	// The other two buttons are unchecked explicitly, so only one appears selected.
	        	activity.radioMale.setChecked(false);
	        	activity.radioSecret.setChecked(false);
	        	// activity.dialog is read when the click happens. BirthdayClickListener also sets
	        	// this field, so the handler cancels whichever dialog the field holds at that
	        	// moment.
	        	activity.dialog.cancel();       	
			}
	    });

		// 男性选择
		activity.radioMale.setOnClickListener(new View.OnClickListener()
		{
	        public void onClick(View v)
			{
	        	activity.sexText.setText("男");
	        	activity.radioFemale.setChecked(false);
	        	activity.radioSecret.setChecked(false);
	        	activity.dialog.cancel();       	
			}
	    });
		
	    // 保密选择
		activity.radioSecret.setOnClickListener(new View.OnClickListener()
		{
	        public void onClick(View v)
			{
	        	activity.sexText.setText("保密");
	        	activity.radioMale.setChecked(false);
	        	activity.radioFemale.setChecked(false);
	        	activity.dialog.cancel();       	
			}
	    });	
	}

	@Override
	public void onClick(View v)
	{
		if (!AppStatus.hasSdCard)
		{
			Toast.makeText(activity, "sd卡不存在", Toast.LENGTH_SHORT).show();
		}
		else
		{
			activity.topLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.popup_layout_sex, null);
			activity.dialog = new Dialog(activity, R.style.MyDialog);
			activity.dialog.setContentView(activity.topLayout);
			Window window = activity.dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.CENTER_HORIZONTAL);
			// Width is 75 percent of the display. A 1080-pixel-wide display gives 810.
			lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.75); 
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  
			window.setAttributes(lp);
			activity.dialog.show();
			// The views and handlers are bound after show. The content view was already set, so
			// the buttons can be found.
			bindViews();
			bindListeners();
		}
	}
}
