/*
 * Orders StringTriple entries by the integer in characters 9 to 11 of their first field.
 */
package happy.util;

import java.util.Comparator;

import happy.entity.StringTriple;

final class EntitySuffixComparator implements Comparator {

	public int compareSuffix(StringTriple obj1, StringTriple obj2) {
		// Returns 1 when the first value is greater than the second, 0 when equal, and -1 otherwise.
		// A string that is too short or not numeric sorts before all numeric ones.
		int v1 = suffixValue(obj1);
		int v2 = suffixValue(obj2);
		return v1 > v2 ? 1 : (v1 == v2 ? 0 : -1);

	}

	private static int suffixValue(StringTriple obj) {
		try {
			return Integer.valueOf(obj.first.substring(9, 12)).intValue();
		} catch (Exception e) {
			return Integer.MIN_VALUE;
		}
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareSuffix((StringTriple) obj1, (StringTriple) obj2);
	}
}
