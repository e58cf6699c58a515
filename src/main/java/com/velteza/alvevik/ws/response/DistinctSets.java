/*
 * Copies an array into an unmodifiable set, rejecting null and repeated elements; an empty array
 * gives an empty set.
 */
package com.velteza.alvevik.ws.response;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class DistinctSets {

	public static Set fromDistinctElements(Object[] elements) {
		HashSet set = new HashSet(elements.length);
		for (Object element : elements) {
			Objects.requireNonNull(element);
			// add returns false when an equal element is already present.
			if (!set.add(element)) {
				throw new IllegalArgumentException("duplicate element: " + element);
			}
		}
		return Collections.unmodifiableSet(set);
	}
}
