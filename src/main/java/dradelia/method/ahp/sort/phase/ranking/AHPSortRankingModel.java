/*
 * Runs AHPSort for each expert: derives criterion weights from that expert's pairwise comparisons,
 * computes global priorities of every alternative against every profile, and assigns each
 * alternative a sorting class. The constructor only stores the inputs; execute fills the result
 * maps, and the getters hand out those internal maps, giving null until execute has run. Criteria,
 * alternatives and classes are taken in user order, and positions in the input values and profile
 * lists are matched to that order. Map keys are element objects compared by identity, since
 * ProblemElement keeps Object's equals.
 */
package dradelia.method.ahp.sort.phase.ranking;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.entity.problemelement.entities.SortingClass;
import dradelia.entity.problemelement.entities.SortingProfile;
import dradelia.helper.data.HashMatrix;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.problemelement.service.IProblemElementService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class AHPSortRankingModel {

	IProblemElementService problemService;
	IProfileAssignmentService profileService;
	// Per expert: the upper triangle of the criteria comparisons
	HashMap<ProblemElement, double[]> comparisons;
	// Per expert and criterion: the alternatives' values
	HashMatrix<ProblemElement, ProblemElement, double[]> values;

	/**
	 * Classes in user order; profile index p is compared against classes[p].
	 */
	SortingClass[] classes;
	/**
	 * Row expert, column criterion; inner maps keep criteria in user order because they are filled
	 * in that order.
	 */
	HashMatrix<ProblemElement, ProblemElement, Double> weights = new HashMatrix<>();
	/**
	 * Per expert: row alternative, column profile index.
	 */
	HashMap<ProblemElement, HashMatrix<ProblemElement, Integer, Double>> alternativePriorities = new HashMap<>();
	/**
	 * Per expert: row profile index, column alternative, the transposed layout of the alternative
	 * priorities.
	 */
	HashMap<ProblemElement, HashMatrix<Integer, Alternative, Double>> profilePriorities = new HashMap<>();
	/**
	 * Row expert, column alternative; inner maps keep alternatives in user order.
	 */
	HashMatrix<ProblemElement, ProblemElement, SortingClass> classification = new HashMatrix<>();

	public AHPSortRankingModel(IProblemElementService problemService, IProfileAssignmentService profileService,
			HashMap<ProblemElement, double[]> comparisons,
			HashMatrix<ProblemElement, ProblemElement, double[]> values) {
		this.problemService = problemService;
		this.profileService = profileService;
		this.comparisons = comparisons;
		this.values = values;
	}

	public void execute() {
		ProblemElement[] criteria = ProblemElementHelper.getAsUserOrdered(problemService.getAll(Criterion.Type));
		ProblemElement[] alternatives = ProblemElementHelper.getAsUserOrdered(problemService.getAll(Alternative.Type));
		classes = Arrays.stream(ProblemElementHelper.getAsUserOrdered(problemService.getAll(SortingClass.Type)))
				.toArray(SortingClass[]::new);
		boolean central = profileService.getType() == SortingProfile.SortingProfileType.Central;
		int n = criteria.length;

		for (ProblemElement expert : problemService.getAll(Expert.Type)) {
			// Weights: the normalised geometric means of the rows
			double[] means = new double[n];
			Arrays.fill(means, 1);
			// k walks the upper triangle row by row: for three criteria the array holds pairs
			// (0,1), (0,2), (1,2), so it needs n(n-1)/2 entries. Row i multiplies by each entry
			// and row j divides by it, the reciprocal below the diagonal.
			for (int i = 0, k = 0; i < n; i++) {
				for (int j = i + 1; j < n; j++, k++) {
					means[i] *= comparisons.get(expert)[k];
					means[j] /= comparisons.get(expert)[k];
				}
			}
			// With two criteria and comparison {3}, the products are 3 and 1/3, square roots 1.732
			// and 0.577, sum 2.309, giving weights 0.75 and 0.25; a single comparison of 1 gives
			// 0.5 each.
			double sum = Arrays.stream(means).map(m -> Math.pow(m, 1.0 / n)).sum();
			for (int i = 0; i < n; i++) {
				weights.put(expert, criteria[i], Math.pow(means[i], 1.0 / n) / sum);
			}

			alternativePriorities.put(expert, new HashMatrix<>());
			profilePriorities.put(expert, new HashMatrix<>());
			for (int a = 0; a < alternatives.length; a++) {
				Alternative alternative = (Alternative) alternatives[a];
				// The last class is the default, kept in limiting mode when no profile is reached.
				SortingClass sortingClass = classes[classes.length - 1];
				double nearest = Double.MAX_VALUE;
				// Central mode has one profile per class; limiting mode has one fewer, so each
				// criterion's profile list needs at least that many entries.
				for (int p = 0; p < (central ? classes.length : classes.length - 1); p++) {
					double alternativePriority = 0;
					double profilePriority = 0;
					for (ProblemElement c : criteria) {
						double x = values.get(expert, c)[a];
						double y = profileService.get((Expert) expert, (Criterion) c).getAllProfiles().get(p)
								.getValue();
						// Local priorities x/(x+y) and y/(x+y) sum to 1 and the weights sum to 1,
						// so the two global priorities also sum to 1; with x=3 and y=6 on every
						// criterion the alternative gets 0.333 and the profile 0.667.
						alternativePriority += weights.get(expert, c) * x / (x + y);
						profilePriority += weights.get(expert, c) * y / (x + y);
					}
					alternativePriorities.get(expert).put(alternative, p, alternativePriority);
					profilePriorities.get(expert).put(p, alternative, profilePriority);
					double difference = alternativePriority - profilePriority;
					// Central: the profile with the smallest absolute gap wins, and strict < keeps
					// the earlier class on a tie.
					if (central && Math.abs(difference) < nearest) {
						nearest = Math.abs(difference);
						sortingClass = classes[p];
					} else if (!central && difference >= 0 && nearest > 0) {
						// Limiting: the first class whose lower limit it reaches
						nearest = 0;
						sortingClass = classes[p];
					}
				}
				classification.put(expert, alternative, sortingClass);
			}
		}
	}

	public SortingClass[] getClasses() {
		return classes;
	}

	/**
	 * Returns the internal map itself, so caller changes alter the model's results; null for an
	 * expert not yet processed.
	 */
	public LinkedHashMap<ProblemElement, Double> getCriterionWeightsFor(Expert expert) {
		return weights.get(expert);
	}

	public HashMatrix<ProblemElement, Integer, Double> getAlternativeGlobalPrioritiesFor(Expert expert) {
		return alternativePriorities.get(expert);
	}

	public HashMatrix<Integer, Alternative, Double> getProfileGlobalPrioritiesFor(Expert expert) {
		return profilePriorities.get(expert);
	}

	public LinkedHashMap<ProblemElement, SortingClass> getClassificationFor(Expert expert) {
		return classification.get(expert);
	}

}
