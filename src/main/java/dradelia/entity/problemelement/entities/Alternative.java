/*
 * Alternative element; Type is the class token used to query by kind.
 */
package dradelia.entity.problemelement.entities;

public class Alternative extends ProblemElement {

	public static final Class<Alternative> Type = Alternative.class;

}
