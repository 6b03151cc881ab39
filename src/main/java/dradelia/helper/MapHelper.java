/*
 * Builds a map ordered like the example array; keys only in the map are dropped, missing ones map
 * to null.
 */
package dradelia.helper;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapHelper {

	public static <K, V> LinkedHashMap<K, V> sortByExample(Map<K, V> map, K[] example) {
		LinkedHashMap<K, V> sorted = new LinkedHashMap<>();
		for (K key : example) {
			sorted.put(key, map.get(key));
		}
		return sorted;
	}

}
