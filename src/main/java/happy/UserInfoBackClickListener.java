/*
 * Hides the soft keyboard when the input method is active, then finishes the activity. Errors
 * while hiding, such as having no focused view, are only printed, so finish always runs.
 */
package happy;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UserInfoBackClickListener implements View.OnClickListener
{
	final UserInfoActivity activity;
	
	UserInfoBackClickListener(UserInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		try
		{
			if (activity.inputManager.isActive())
			{ 
				// The manager is fetched again before hiding. The check above needs inputManager
				// to be non-null already, and the catch covers the case where it is not.
				activity.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	            activity.inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  	        
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		activity.finish();
	}
}
