/*
 * Returns all problem elements of a given kind, such as experts.
 */
package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.ProblemElement;

public interface IProblemElementService {

	ProblemElement[] getAll(Class<? extends ProblemElement> type);

}
