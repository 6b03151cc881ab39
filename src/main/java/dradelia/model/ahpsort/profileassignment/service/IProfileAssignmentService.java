/*
 * Supplies the profile kind for the whole problem and, per expert and criterion, the profile
 * values the model indexes by class position.
 */
package dradelia.model.ahpsort.profileassignment.service;

import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.SortingProfile.SortingProfileType;

public interface IProfileAssignmentService {

	SortingProfileType getType();

	ProfileAssignment get(Expert expert, Criterion criterion);

}
