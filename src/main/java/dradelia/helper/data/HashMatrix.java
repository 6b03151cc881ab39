/*
 * Two-level insertion-ordered map keyed by row then column; put creates a missing row map first.
 */
package dradelia.helper.data;

import java.util.LinkedHashMap;

public class HashMatrix<R, C, V> extends LinkedHashMap<R, LinkedHashMap<C, V>> {

	public V get(R row, C column) {
		return get(row).get(column);
	}

	public void put(R row, C column, V value) {
		computeIfAbsent(row, r -> new LinkedHashMap<>()).put(column, value);
	}

}
