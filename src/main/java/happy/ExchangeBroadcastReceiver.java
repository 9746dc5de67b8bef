/*
 * Receiver for the item-exchange broadcast. It reads the "num" extra, which defaults to 0, and
 * asks the room session to exchange that many items with type argument 4.
 */
package happy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import happy.util.LogUtil;

class ExchangeBroadcastReceiver extends BroadcastReceiver {  
	ExchangeBroadcastReceiver(ChatRoom chatRoom) {
		super();
		this.chatRoom = chatRoom;
	}
	
    @Override  
    public void onReceive(Context context, Intent intent) {  
         LogUtil.info("ChatRoom", "执行兑换道具广播，兑换数量： " +  intent.getIntExtra("num", 0));
         // When there is no session yet, the broadcast is logged and then dropped.
         if(chatRoom.roomSession != null){
        	 chatRoom.roomSession.exchangeItems(intent.getIntExtra("num", 0),4);      	
         }
      }  

	final ChatRoom chatRoom;
}
