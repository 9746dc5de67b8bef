/*
 * Computes the elements found in one of two collections but not the other, marking the larger
 * collection's elements in a HashMap and checking the smaller one against it.
 */
package happy.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

public class CollectionUtil {

	private CollectionUtil() {
		// not used.
	}


    public static Collection symmetricDifference(Collection collectionA,
                                                 Collection collectionB) {
        Collection results = new LinkedList();
        Collection smallCollection;
        Collection lageCollection;


        // Equal sizes make collectionB the small side.
        if (collectionA.size() < collectionB.size()) {
            smallCollection = collectionA;
            lageCollection = collectionB;
        } else {
            smallCollection = collectionB;
            lageCollection = collectionA;
        }

        Map comMap = new HashMap(lageCollection.size());
        for (Object entity : lageCollection) {
            comMap.put(entity, 1);
        }

        // Elements of the small side missing from the map go straight to results, each duplicate
        // included; matches are marked 2 so the final pass keeps only the large side's unmatched
        // elements. A=[1,2,3], B=[2,4] gives 4, then 1 and 3.
        for (Object v : smallCollection) {
            if (comMap.get(v) == null) {
                results.add(v);
            } else {
                comMap.put(v, 2);
            }
        }

        for (Object entry : comMap.entrySet()) {
            Map.Entry ent = (Map.Entry) entry;
            if ((Integer) ent.getValue() == 1) {
                results.add(ent.getKey());
            }
        }

        return results;
    }

    public static Collection symmetricDifferenceSet(Collection collectionA,
                                                 Collection collectionB) {
        Collection collection = symmetricDifference(collectionA, collectionB);
        // The HashSet removes duplicates contributed by the smaller collection.
        return new HashSet<>(collection);
    }

}
