/*
 * Returns a new array sorted by ascending order field; equal orders keep their input order.
 */
package dradelia.entity.problemelement.entities;

import java.util.Arrays;
import java.util.Comparator;

public class ProblemElementHelper {

	public static ProblemElement[] getAsUserOrdered(ProblemElement[] elements) {
		return Arrays.stream(elements).sorted(Comparator.comparingInt(e -> e.order)).toArray(ProblemElement[]::new);
	}

}
