/*
 * Turns broadcasts with the action com.msg.push.action into notifications posted through
 * PushService. The PushEntity in the extra named extra supplies the title, text and URL, and a
 * type value picks the PendingIntent that the notification opens.
 */
package happy.service;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import happy.MainActivity;
import happy.entity.PushEntity;

/**
 * 推送广播接收器
 */
class PushReceiver extends BroadcastReceiver {

	final PushService service;

	PushReceiver(PushService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context ctx, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.msg.push.action")) {
			
			PushEntity pushEntity=(PushEntity) intent.getParcelableExtra("extra");
			
			String title =pushEntity.getTitle();
			String text=pushEntity.getContent();
			String url=pushEntity.getUrl();
			// type chooses the notification target in the switch below and is also passed on to
			// showPushNotification; here it is set to 1.
			int type=1;
			
			// Case 1 wraps the app's launch intent, case 2 opens MainActivity and case 3 views the
			// URL with ACTION_VIEW, each as a PendingIntent with request code 1 and flags 0.
			switch(type){
				case 1:
					Application application=service.getApplication();
					System.out.println("zed "+service.getApplication());
					// Case 1 posts its notification only when getApplication returns null.
					if(application==null){
						Intent newintent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
						PendingIntent pintent =PendingIntent.getActivity(service, 1, newintent, 0);
						service.showPushNotification(pintent,title,text,type,null);
					}
					break;
				case 2:
					Intent notificationIntent = new Intent(service,MainActivity.class);
					PendingIntent contentIntent = PendingIntent.getActivity(service, 1,notificationIntent, 0);
					service.showPushNotification(contentIntent,title,text,type,null);
				    break;
				case 3:
					// When there is no URL, case 3 posts nothing.
					if(url!=null){
						Uri uri = Uri.parse(url);  
					    Intent uintent = new Intent(Intent.ACTION_VIEW, uri); 
					    PendingIntent uriIntent = PendingIntent.getActivity(service, 1,uintent, 0);
					    service.showPushNotification(uriIntent,title,text,type,null);
					}
					break;
			}

		}
	}
}
