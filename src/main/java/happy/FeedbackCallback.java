/*
 * Connects UserActivity's feedback form to UMFeedbackService. onResetFB refills the phone and QQ
 * fields from a stored contact map. onSubmitFB reads those fields back into a contact map and,
 * when a user is logged in, attaches the user id as a remark. Both methods use the keys "电话" and
 * "QQ", so the keys must stay identical in both.
 */
package happy;

import android.app.Activity;
import android.widget.EditText;

import com.umeng.fb.UMFeedbackService;
import com.umeng.fb.util.FeedBackListener;

import happy.application.AppStatus;

import java.util.HashMap;
import java.util.Map;

class FeedbackCallback implements FeedBackListener {
	FeedbackCallback(UserActivity activity) {
		super();
		this.activity = activity;
	}
	
	final UserActivity activity;
	
	@Override
	public void onResetFB(Activity feedbackActivity, Map<String, String> contactMap,
			Map<String, String> remarkMap) {
		 EditText phoneEditText =(EditText) feedbackActivity.findViewById(R.id.phone);
		  EditText qqEditText =(EditText) feedbackActivity.findViewById(R.id.qq);
		  
		  // A null contact map leaves both fields as they are.
		  if(contactMap == null) {
			  return;
			  
		  } else {
			  // A key missing from the map yields null, which setText shows as an empty field.
			  phoneEditText.setText(contactMap.get("电话"));
			  qqEditText.setText(contactMap.get("QQ"));
		  }
	}
	
	@Override
	public void onSubmitFB(Activity feedbackActivity) {
		  EditText phoneEditText =(EditText) feedbackActivity.findViewById(R.id.phone);
		  EditText qqEditText =(EditText) feedbackActivity.findViewById(R.id.qq);
		  Map<String, String> map = new HashMap<String, String>();  
          map.put("电话",phoneEditText.getText().toString());  
          map.put("QQ",qqEditText.getText().toString());  
          // The contact map is set on every submit, even when both fields are empty.
          UMFeedbackService.setContactMap(map);     
        
          AppStatus applicationContext = (AppStatus) this.activity.getApplicationContext();
          // A remark with the user id is set only when a user is logged in. Otherwise no remark is
          // set here.
          if(AppStatus.currentUser != null)
          {
      		AppStatus context = (AppStatus) this.activity.getApplicationContext();
      		String id = AppStatus.currentUser.getId();
    		Map<String, String> customContact = new HashMap<String, String>();  
    		customContact.put("用户id",id);  
    		UMFeedbackService.setRemarkMap(customContact);     
          }
	}
}
