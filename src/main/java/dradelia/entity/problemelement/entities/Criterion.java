/*
 * Criterion element; Type is the class token used to query by kind.
 */
package dradelia.entity.problemelement.entities;

public class Criterion extends ProblemElement {

	public static final Class<Criterion> Type = Criterion.class;

}
