/*
 * Wraps one profile value; the nested enum selects limiting or central classification.
 */
package dradelia.entity.problemelement.entities;

public class SortingProfile {

	public enum SortingProfileType {
		Limiting, Central
	}

	double value;

	public SortingProfile(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

}
