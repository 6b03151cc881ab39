/*
 * Sorting class element; Type is the class token used to query by kind.
 */
package dradelia.entity.problemelement.entities;

public class SortingClass extends ProblemElement {

	public static final Class<SortingClass> Type = SortingClass.class;

}
