/*
 * Orders RoomVoiceInfo items by the integer value of voiceIndex, lowest first, returning 0 for
 * equal values. A non-numeric index throws NumberFormatException out of the sort in addMessages.
 */
package happy.view;

import happy.entity.RoomVoiceInfo;

import java.util.Comparator;

class ItemOrderComparator implements Comparator {

	final DebateAdapter adapter;

	ItemOrderComparator(DebateAdapter adapter) {
		this.adapter = adapter;
	}

	public int compare(Object o1, Object o2) {
		int i = 0;
		RoomVoiceInfo t1 = (RoomVoiceInfo) o1, t2 = (RoomVoiceInfo) o2;
		if (Integer.valueOf(t1.voiceindex) < Integer.valueOf(t2.voiceindex))
			i = -1;
		else if (Integer.valueOf(t1.voiceindex) != Integer.valueOf(t2.voiceindex)
				&& Integer.valueOf(t1.voiceindex) > Integer.valueOf(t2.voiceindex))
			i = 1;
		return i;
	}
}
