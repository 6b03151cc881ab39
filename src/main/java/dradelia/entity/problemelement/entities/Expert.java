/*
 * Expert element; Type is the class token used to query by kind.
 */
package dradelia.entity.problemelement.entities;

public class Expert extends ProblemElement {

	public static final Class<Expert> Type = Expert.class;

}
