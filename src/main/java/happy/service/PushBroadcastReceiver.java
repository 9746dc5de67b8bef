/*
 * Receives broadcasts for the push service and turns each action into a handler message or a
 * notification. A connectivity change makes sure credentials are stored and then asks for a
 * connect, or, when the network is gone, clears connecting and asks for a stop. The re-login,
 * reconnection, heartbeat-start and testing actions post their handler codes. A push action builds
 * a PendingIntent from the PushEntity's target and shows it as a notification. State is shared
 * through the PushService fields pendingTitle (the user id as text), pendingContent (the password)
 * and connecting, and the handler does the actual connecting.
 */
package happy.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import happy.SpecialActivitiesActivity;
import happy.application.AppStatus;
import happy.entity.PushEntity;
import happy.entity.User;
import happy.util.NetworkUtil;

class PushBroadcastReceiver extends BroadcastReceiver {
   final PushService pushService;

   PushBroadcastReceiver(PushService service) {
      this.pushService = service;
   }

   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
         if(NetworkUtil.isNetworkAvailable(this.pushService)) {
            // Credentials are taken from the current user only when either stored value is
            // missing. A stored pair is kept as it is.
            if(this.pushService.pendingTitle == null || this.pushService.pendingContent == null) {
               User user = this.pushService.getCurrentUser();
               if(user == null) {
                  return;
               }

               String username = user.id + "";
               String password = user.password;
               if(username == null || password == null) {
                  return;
               }

               this.pushService.pendingTitle = username;
               this.pushService.pendingContent = password;
            }

            // Handler code 1 starts a push connection unless connecting is already true.
            this.pushService.messageHandler.sendEmptyMessage(1);
         } else {
            // connecting is cleared before code 3, so code 1 is not blocked when the network comes
            // back.
            this.pushService.connecting = false;
            this.pushService.messageHandler.sendEmptyMessage(3);
         }
      } else if(action.equals("com.msg.push.action")) {
         PushEntity ie = (PushEntity)intent.getParcelableExtra("extra");
         int targetJump = ie.getTargetJump();
         String title = ie.getTitle();
         String body = ie.getContent();
         String url = ie.getUrl();
         String icon = ie.getMaxImageUrl();
         // topCN is the foreground activity. preName joins its package name and class name, and
         // stays null when there is no foreground activity.
         ComponentName topCN = this.pushService.getTopActivity(this.pushService);
         String preName = null;
         if(topCN != null) {
            preName = topCN.getPackageName() + "." + topCN.getClassName();
         }

         Intent jumpIntent;
         PendingIntent pendingIntent;
         switch(targetJump) {
         case 1:
            // If the foreground activity is from this app, that activity is reused with
            // SINGLE_TOP. Otherwise the app's launch intent is used.
            if(this.pushService.isOwnPackage(preName)) {
               jumpIntent = new Intent();
               jumpIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
               jumpIntent.setComponent(topCN);
            } else {
               jumpIntent = this.pushService.getPackageManager().getLaunchIntentForPackage(this.pushService.getPackageName());
            }

            pendingIntent = PendingIntent.getActivity(this.pushService, 1, jumpIntent, 0);
            this.pushService.showPushNotification(pendingIntent, title, body, 1, icon);
            break;
         case 2:
            if(this.pushService.isOwnPackage(preName)) {
               String eventUrl;
               // The event page address depends on AppStatus.isTestServer.
               if(AppStatus.isTestServer) {
                  eventUrl = "http://test.service.example/v2/Room/talkevents.aspx";
               } else {
                  eventUrl = "http://m.service.example/v2/Room/talkevents.aspx";
               }

               jumpIntent = new Intent(this.pushService, SpecialActivitiesActivity.class);
               jumpIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
               jumpIntent.putExtra("webUrl", eventUrl);
            } else {
               jumpIntent = this.pushService.getPackageManager().getLaunchIntentForPackage(this.pushService.getPackageName());
            }

            pendingIntent = PendingIntent.getActivity(context, 1, jumpIntent, 0);
            this.pushService.showPushNotification(pendingIntent, title, body, 1, icon);
            break;
         case 3:
            // Target 3 opens url with a VIEW intent and shows nothing when url is null. Any other
            // target value shows nothing.
            if(url != null) {
               Uri uri = Uri.parse(url);
               jumpIntent = new Intent("android.intent.action.VIEW", uri);
               pendingIntent = PendingIntent.getActivity(this.pushService, 1, jumpIntent, 0);
               this.pushService.showPushNotification(pendingIntent, title, body, 1, icon);
            }
         }
      } else if(action.equals("com.relogin.action")) {
         String idx = intent.getStringExtra("idx");
         String password = intent.getStringExtra("password");
         // Only a complete pair that differs from the stored one causes a re-login. connecting is
         // reset so that code 1 is not ignored.
         if(idx != null && password != null && (!idx.equals(this.pushService.pendingTitle) || !password.equals(this.pushService.pendingContent))) {
            this.pushService.connecting = false;
            this.pushService.pendingTitle = idx;
            this.pushService.pendingContent = password;
            this.pushService.messageHandler.sendEmptyMessage(1);
         }
      } else if(action.equals("com.start.heart.timer.action")) {
         // Code 0 starts the heartbeat timer.
         this.pushService.messageHandler.sendEmptyMessage(0);
      } else if(action.equals("com.reconnection.action")) {
         // Reconnects only when both credentials are stored, and clears connecting first so that
         // code 1 goes ahead.
         if(this.pushService.pendingTitle != null && this.pushService.pendingContent != null) {
            this.pushService.connecting = false;
            this.pushService.messageHandler.sendEmptyMessage(1);
         }
      } else if(action.equals("com.testing.action")) {
         // Code 4 reconnects only if no heartbeat is active and the keyguard is not locked.
         this.pushService.messageHandler.sendEmptyMessage(4);
      }

   }
}
