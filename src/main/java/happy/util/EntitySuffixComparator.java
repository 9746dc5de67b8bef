/*
 * Orders StringTriple entries by the integer in characters 9 to 11 of their first field.
 */
package happy.util;

import java.util.Comparator;

import happy.entity.StringTriple;

final class EntitySuffixComparator implements Comparator {

	public int compareSuffix(StringTriple obj1, StringTriple obj2) {
		// Returns 1 when the first value is greater than or equal to the second, and -1 otherwise.
		// A string that is too short or not numeric also gives -1.
		try {
			if (Integer.valueOf(((StringTriple) obj1).first.substring(9, 12))
					.intValue() >= Integer.valueOf(
					((StringTriple) obj2).first.substring(9, 12)).intValue())
				return 1;
		} catch (Exception e) {

		}
		return -1;

	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareSuffix((StringTriple) obj1, (StringTriple) obj2);
	}
}
