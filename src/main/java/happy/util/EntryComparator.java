/*
 * Orders GiftItemEntity items: type 6 comes before every other type, other types ascend, and equal
 * types ascend by sort, with both fields parsed as integers.
 */
package happy.util;

import happy.entity.GiftItemEntity;

import java.util.Comparator;

final class EntryComparator implements Comparator {

	public int compareEntries(GiftItemEntity entry1, GiftItemEntity entry2) {
		int sort = -1;
		int e1T = Integer.valueOf(entry1.sType);
		int e2T = Integer.valueOf(entry2.sType);
		int ort1 = Integer.valueOf(entry1.sSort);
		int ort2 = Integer.valueOf(entry2.sSort);
		// When only one entry has type 6, that entry gets -1 and sorts
		// first.
		if (e1T == 6 || e2T == 6) {
			if (e1T == e2T) {
				sort = Integer.compare(ort1, ort2);

			} else {
				if (e1T == 6) {
					sort = -1;
				} else {
					sort = 1;
				}
			}
		} else if (e1T == e2T) {
			sort = Integer.compare(ort1, ort2);
		} else {
			if (e1T < e2T) {
				sort = -1;
			} else {
				sort = 1;
			}
		}
		return sort; }

	@Override
	public int compare(Object x, Object y) {
		return compareEntries((GiftItemEntity) x, (GiftItemEntity) y);
	}
}
