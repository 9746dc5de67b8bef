/*
 * Turns a list of RoomEntity rooms into text made of brace groups joined by commas, with each
 * value appended as it is, unquoted.
 */
package happy.entity;

import java.util.List;

public class RoomListFormatter {
	public static String format(List list) {
		StringBuffer buf = new StringBuffer();
		if (list != null && !list.isEmpty()) {
			RoomEntity room;
			for (int i = 0; i < list.size(); i++) {
				room = (RoomEntity)list.get(i);
				buf.append("{rid:"+room.rid+",");
				buf.append("name:"+room.title+",");
				buf.append("memberCount:"+room.memberCount+",");
				buf.append("iconUrl:"+room.iconUrl+",");
				buf.append("room_ip:"+room.ip+",");
				buf.append("room_port:"+room.port+",");
				buf.append("state:"+room.state+",");
				buf.append("bicker_title:"+room.bickerTitle+"},");
			}
			// Drops the comma after the last group. A null or empty list skips the loop and
			// returns an empty string.
			buf.delete(buf.length()-1, buf.length());
		}
		
		return buf.toString();
	}
}
