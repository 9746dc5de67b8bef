/*
 * Opens a tapped system message according to its level. Level 10 only shows a "not available"
 * toast, and level 12 opens the address carried in its title with a VIEW intent. Any other level
 * shows the full title in SystemMsgNotify.
 */
package happy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import happy.message2.ChatMessage;

import java.util.List;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
	MessageItemClickListener(SystemMsg activity) {
		super();
		this.activity = activity;
	}
	
	final SystemMsg activity;

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<ChatMessage> ls = activity.adapter.getMessages();
        if(((ChatMessage)ls.get(position)).level==10){
        	Toast.makeText(activity, "此功能暂未开放", Toast.LENGTH_SHORT).show();
        	return;
        }
        if(((ChatMessage)ls.get(position)).level==12){
        	// The title is split on the literal separator "|--|", and the second part is used as
        	// the URI. For example, "Text|--|X" gives ["Text", "X"]. The title must contain a
        	// separator for index 1 to exist.
        	String stt[] = ((ChatMessage)ls.get(position)).title.split("\\|--\\|");
	        Intent intent=new Intent("android.intent.action.VIEW", Uri.parse(stt[1]));   
			activity.startActivity(intent);
			return;
        }
        // Levels 10 and 12 have already returned, so only the remaining levels reach this intent.
        Intent intent = new Intent();
        intent.setClass(activity, SystemMsgNotify.class);
        intent.putExtra("txt", ((ChatMessage)ls.get(position)).title);
        activity.startActivity(intent);
	}
}
