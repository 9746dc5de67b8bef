/*
 * Runs as a background task that, every ten seconds while AppBootstrap.ready holds, picks a random
 * jump type from 1 to 3, fills a PushEntity with fixed values and broadcasts it under the action
 * com.msg.push.action with the entity in the extra named extra. The three cases differ only in the
 * content text and in targetJump, which equals the chosen number, so receivers of that action can
 * tell from it which case was sent.
 */
package happy.util;

import android.content.Context;
import android.content.Intent;

import happy.entity.PushEntity;

import java.util.Random;

final class PushBroadcaster implements Runnable {

	final Context context;

	Random random;

	PushBroadcaster(Context context) {
		this.context = context;
		this.random=new Random();
	}

	@Override
	public void run() {
		int target=-1;
		
		// The flag is checked once per pass, so the loop stops at the next check after ready turns
		// false, which can be up to ten seconds later.
		while (AppBootstrap.ready) {
			try {
				 // nextInt(3) yields 0 to 2, so adding 1 gives 1, 2 or 3, matching the three
				 // cases; for example, a draw of 1 becomes 2, selects the second case and stores 2
				 // as targetJump.
				 target=random.nextInt(3)+1;
				switch (target) {
				case 1:
					Intent OpenClient=new Intent();
					OpenClient.setAction("com.msg.push.action");

					PushEntity pee=new PushEntity();
					pee.setPushId("1");
					pee.setTitle("测试线程");
					pee.setStatus(1);
					pee.setDateCreated("2015-01-15 15:15:15");
					pee.setDatePush("2015-01-15 15:15:15");
					pee.setTargetUsers(1);
					pee.setContent("测试打开客户端 /[MRF_100002/[MRF_100002/[MRF_100002");
					pee.setMinImageUrl("http://media.example/Profile/HeaderPhoto.aspx?idx=1287528534&rect=1");
					pee.setMaxImageUrl("http://media.example/Profile/HeaderPhoto.aspx?idx=1287528534&rect=1");
					pee.setUrl("http://media.example/Profile/HeaderPhoto.aspx?idx=1287528534&rect=1");
					pee.setTargetJump(target);
					
					OpenClient.putExtra("extra", pee);
					context.sendBroadcast(OpenClient);
					break;
				case 2:
					
					Intent OpenActivity=new Intent();
					OpenActivity.setAction("com.msg.push.action");
					PushEntity pue1=new PushEntity();
					pue1.setPushId("1");
					pue1.setTitle("测试线程");
					pue1.setStatus(1);
					pue1.setDateCreated("2015-01-15 15:15:15");
					pue1.setDatePush("2015-01-15 15:15:15");
					pue1.setTargetUsers(1);
					pue1.setContent("测试打开活动页面 /[MRF_100002/[MRF_100002/[MRF_100002");
					pue1.setMinImageUrl("http://media.example/Profile/HeaderPhoto.aspx?idx=1287528534&rect=1");
					pue1.setMaxImageUrl("http://media.example/Profile/HeaderPhoto.aspx?idx=1287528534&rect=1");
					pue1.setUrl("http://media.example/Profile/HeaderPhoto.aspx?idx=1287528534&rect=1");
					pue1.setTargetJump(target);
					
					OpenActivity.putExtra("extra", pue1);
					context.sendBroadcast(OpenActivity);
					break;
				case 3:
					Intent OpenWebView=new Intent();
					OpenWebView.setAction("com.msg.push.action");

					PushEntity pue2=new PushEntity();
					pue2.setPushId("1");
					pue2.setTitle("测试线程");
					pue2.setStatus(1);
					pue2.setDateCreated("2015-01-15 15:15:15");
					pue2.setDatePush("2015-01-15 15:15:15");
					pue2.setTargetUsers(1);
					pue2.setContent("测试打开浏览起 /[MRF_100002/[MRF_100002/[MRF_100002");
					pue2.setMinImageUrl("http://media.example/Profile/HeaderPhoto.aspx?idx=1287528534&rect=1");
					pue2.setMaxImageUrl("http://media.example/Profile/HeaderPhoto.aspx?idx=1287528534&rect=1");
					pue2.setUrl("http://media.example/Profile/HeaderPhoto.aspx?idx=1287528534&rect=1");
					pue2.setTargetJump(target);
                    
					OpenWebView.putExtra("extra", pue2);
					context.sendBroadcast(OpenWebView);
					break;
				}
				// 10 × 1000 ms gives ten seconds between broadcasts; an interrupt during this wait
				// is caught below and the loop carries on.
				Thread.sleep(1000 * 10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
