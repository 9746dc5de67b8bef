/*
 * Main-thread dispatcher for events from the offline connection and from OfflineService. An
 * incoming message (1126) is always saved. It is also shown as a notification with HTML stripped,
 * unless notifications are off, page 1 is showing, or its type is 10, 11 or 12. 1133 tears down
 * the connection and schedules retries. 1226 and 1228 send a message or a receipt. 1229 forwards
 * to the ChatOffline activity's handler. One outer catch covers every branch, so a failure is
 * printed and the event dropped.
 */
package happy.service;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import happy.ChatOffline;
import happy.MessageFragment;
import happy.application.AppStatus;
import happy.message2.ChatMessage;
import happy.util.LogUtil;

class OfflineUiHandler extends Handler{
	final OfflineService offlineService;

	OfflineUiHandler(OfflineService offlineservice){
		offlineService = offlineservice;
	}
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);try{
		ChatMessage sm;
		switch(msg.what){
		case 1132:
			LogUtil.debug("OfflineService", msg.obj.toString());
			break;
		case 1126://接收到服务端消息之后，显示
			sm = (ChatMessage)msg.obj;
			LogUtil.debug("OfflineService", "服务消息显示");
			offlineService.saveMessage(sm, 0);//保存到本地
			// Missing settings count as notifications enabled.
			boolean show = AppStatus.config!=null?AppStatus.config.receiveOffline:true;
			if(show){
				if(MessageFragment.currentPage != 1 && sm.type != 10 && sm.type != 11 && sm.type != 12){
					String m;  
					if(sm.type == 2){
						m = sm.fromName+"对您说："+sm.text;
					}else{
						m = sm.text;
					}
					try {
						LogUtil.debug("OfflineService", "消息内容："+m);
						m = Html.fromHtml(m, null, null).toString();
						// A message whose text is empty after stripping HTML gets no notification.
						if(!m.equals(""))
							offlineService.showNotification(m, sm);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case 1124://发言被屏蔽
			LogUtil.warn("OfflineService", "uiHandler 发言被屏蔽 --"+msg.obj);
			break;
		case 1226:
			ChatMessage msgSend = (ChatMessage)msg.obj;
			if(offlineService.connection != null){
				offlineService.connection.sendMessageWithLog(msgSend, msgSend.text, true);
			}else{
				LogUtil.warn("OfflineService", "m_Handler 连接已关闭，消息未发送 --"+msgSend.text);
			}
			break;
		case 1133://与服务器断开连接，重新连接
			LogUtil.debug("OfflineService", "m_Handler 与服务器断开连接");
			offlineService.closeConnections();
			offlineService.startReconnectTask();
			break;
		case 1228:
			if(offlineService.connection != null){
				offlineService.connection.sendQuery(msg.obj.toString());
			}
			break;
		case 1229:
			Handler handler = ((ChatOffline)AppStatus.findActivity("ChatOffline")).getMessageHandler();
			handler.sendMessage(handler.obtainMessage(2, msg.arg1, 0, 0));
			break;
		}
		}catch(Exception e){e.printStackTrace();}
	}
}
