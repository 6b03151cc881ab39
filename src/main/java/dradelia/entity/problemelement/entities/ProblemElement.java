/*
 * Common base holding a name and a user order index taken from input position.
 */
package dradelia.entity.problemelement.entities;

public abstract class ProblemElement {

	String name;
	int order;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(int order) {
		this.order = order;
	}

}
