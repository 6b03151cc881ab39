/*
 * Holds the sorting profiles for one expert and criterion; the list is stored and returned as
 * passed.
 */
package dradelia.entity.ahpsort.profileassignment;

import dradelia.entity.problemelement.entities.SortingProfile;

import java.util.List;

public class ProfileAssignment {

	List<SortingProfile> profiles;

	public ProfileAssignment(List<SortingProfile> profiles) {
		this.profiles = profiles;
	}

	public List<SortingProfile> getAllProfiles() {
		return profiles;
	}

}
