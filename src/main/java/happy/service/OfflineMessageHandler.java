/*
 * Handles messages posted to the offline service, choosing the action by msg.what. It logs text,
 * stores incoming chat messages and raises notifications for them, closes connections and
 * schedules a reconnect when the link drops, and sends outgoing chat messages or queries through
 * the service's connection. The cases that send check the connection for null first, so a message
 * posted after the connection is closed is logged or dropped instead of sent. An exception in any
 * case is caught and printed here rather than thrown out of handleMessage.
 */
package happy.service;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;

import happy.ChatOffline;
import happy.MessageFragment;
import happy.application.AppStatus;
import happy.message2.ChatMessage;
import happy.util.LogUtil;

class OfflineMessageHandler extends Handler {
   final OfflineService service;

   OfflineMessageHandler(OfflineService service) {
      this.service = service;
   }

   public void handleMessage(Message msg) {
      super.handleMessage(msg);

      try {
         String text;
         switch(msg.what) {
         case 1124:
            LogUtil.warn("OfflineService", "uiHandler 发言被屏闭 --" + msg.obj);
            break;
         case 1126:
            ChatMessage message = (ChatMessage)msg.obj;
            LogUtil.info("OfflineService", "服务消息显示");
            // The message is saved before the push checks, so it is stored even when pushes are
            // off or its level is excluded.
            this.service.saveMessage(message, 0);
            // A missing config counts as push allowed.
            boolean isAllowPush = AppStatus.config != null ? AppStatus.config.pushEnabled : true;
            // There is no notification when messageCount is exactly 1 or when the level is 10, 11
            // or 12.
            if(isAllowPush && MessageFragment.messageCount != 1 && message.level != 10 && message.level != 11 && message.level != 12) {
               String msgContent;
               if(message.level == 2) {
                  // For level 2, receiverName and a fixed phrase are put in front of the title.
                  msgContent = message.receiverName + "对您说：" + message.title;
               } else {
                  msgContent = message.title;
               }

               try {
                  LogUtil.info("OfflineService", "消息内容：" + msgContent);
                  // The text may contain HTML and is turned into plain text. A title made only of
                  // tags gives an empty notice, and then no notification is shown.
                  Spanned spanned = Html.fromHtml(msgContent, (Html.ImageGetter)null, (Html.TagHandler)null);
                  String notice = spanned.toString();
                  if(!notice.equals("")) {
                     this.service.showNotification(notice, message);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
            break;
         case 1132:
            text = msg.obj.toString();
            LogUtil.info("OfflineService", text);
            break;
         case 1133:
            LogUtil.info("OfflineService", "m_Handler 与服务器断开连接");
            // Connections are closed before the reconnect task starts, so reconnecting begins from
            // a closed state.
            this.service.closeConnections();
            this.service.startReconnectTask();
            break;
         case 1226:
            ChatMessage m = (ChatMessage)msg.obj;
            if(this.service.connection != null) {
               this.service.connection.sendMessageWithLog(m, m.title, true);
            } else {
               LogUtil.warn("OfflineService", "m_Handler 连接已关闭，消息未发送 --" + m.title);
            }
            break;
         case 1228:
            if(this.service.connection != null) {
               text = msg.obj.toString();
               this.service.connection.sendQuery(text);
            }
            break;
         case 1229:
            // forward to the offline chat screen
            ChatOffline chat = (ChatOffline)AppStatus.getActivity("ChatOffline");
            Handler cHandler = chat.getMessageHandler();
            // Posts what 2 to the chat screen, with arg1 copied from the incoming message and
            // Integer 0 as obj.
            Message chatMsg = cHandler.obtainMessage(2, msg.arg1, 0, Integer.valueOf(0));
            cHandler.sendMessage(chatMsg);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
