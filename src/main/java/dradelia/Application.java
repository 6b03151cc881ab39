/*
 * Loads a decision problem from a properties file, turns it into problem elements, per-expert
 * comparison and value arrays and two lookup services, and builds the AHPSort ranking UI inside an
 * SWT shell. main makes the display and shell, lets open fill the shell, then runs the event loop
 * until the window closes. open reads the file once and creates elements in the order experts,
 * criteria, alternatives, classes. It reads the numbers through keys built from element names,
 * while profile lookups go back to the same Properties on every request. The UI is created by
 * injection from an Eclipse context holding the services, then given its model and shell before
 * init.
 */
package dradelia;

import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.SortingClass;
import dradelia.entity.problemelement.entities.SortingProfile;
import dradelia.entity.problemelement.entities.SortingProfile.SortingProfileType;
import dradelia.helper.data.HashMatrix;
import dradelia.method.ahp.sort.phase.ranking.AHPSortRankingModel;
import dradelia.method.ahp.sort.phase.ranking.ui.AHPSortRankingUI;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class Application {

	/**
	 * The problem file path is the first argument; running without one throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) throws IOException {
		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("AHPSort ranking");
		shell.setSize(1000, 750);
		open(shell, args[0]);
		shell.open();
		// Dispatch pending events and sleep when none are waiting, until the shell is disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	public static AHPSortRankingUI open(Shell shell, String file) throws IOException {
		Properties problem = new Properties();
		try (Reader reader = new FileReader(file)) {
			problem.load(reader);
		}
		List<ProblemElement> elements = new ArrayList<>();
		add(elements, problem, "experts", Expert::new);
		add(elements, problem, "criteria", Criterion::new);
		add(elements, problem, "alternatives", Alternative::new);
		add(elements, problem, "classes", SortingClass::new);
		// A lambda fits because the service has a single method; each call filters the full list
		// with isInstance, so results keep the order the elements were added in.
		IProblemElementService problemService = type -> elements.stream().filter(type::isInstance)
				.toArray(ProblemElement[]::new);

		HashMap<ProblemElement, double[]> comparisons = new HashMap<>();
		HashMatrix<ProblemElement, ProblemElement, double[]> values = new HashMatrix<>();
		// Keys join names with dots: for expert E and criterion A, comparisons come from
		// E.criteria and values from E.A; a missing key makes getProperty return null and split
		// throw NullPointerException.
		for (ProblemElement e : problemService.getAll(Expert.Type)) {
			comparisons.put(e, numbers(problem, e.getName() + ".criteria"));
			for (ProblemElement c : problemService.getAll(Criterion.Type)) {
				values.put(e, c, numbers(problem, e.getName() + "." + c.getName()));
			}
		}
		IProfileAssignmentService profileService = new IProfileAssignmentService() {

			@Override
			public SortingProfileType getType() {
				// The profiles entry must spell an enum constant exactly, Limiting or Central, or
				// valueOf throws.
				return SortingProfileType.valueOf(problem.getProperty("profiles"));
			}

			@Override
			public ProfileAssignment get(Expert expert, Criterion criterion) {
				// For E and A the key is E.A.profiles, and each number becomes one SortingProfile
				// in file order.
				String key = expert.getName() + "." + criterion.getName() + ".profiles";
				return new ProfileAssignment(
						Arrays.stream(numbers(problem, key)).mapToObj(SortingProfile::new).toList());
			}
		};

		// make resolves the UI's injected dependencies from this context, so each service must be
		// set here before the call.
		IEclipseContext context = EclipseContextFactory.create();
		context.set(IProblemElementService.class, problemService);
		context.set(IProfileAssignmentService.class, profileService);
		context.set(IDomainService.class, new IDomainService() {
		});
		AHPSortRankingUI ui = ContextInjectionFactory.make(AHPSortRankingUI.class, context);
		ui.setModel(new AHPSortRankingModel(problemService, profileService, comparisons, values));
		ui.setBaseComposite(shell);
		ui.init();
		return ui;
	}

	/**
	 * Splits the comma list without trimming, so "A, B" names the second element " B"; each
	 * element's order is its index within its own key, starting at 0.
	 */
	private static void add(List<ProblemElement> elements, Properties problem, String key,
			Supplier<ProblemElement> element) {
		String[] names = problem.getProperty(key).split(",");
		for (int i = 0; i < names.length; i++) {
			ProblemElement e = element.get();
			e.setName(names[i]);
			e.setOrder(i);
			elements.add(e);
		}
	}

	private static double[] numbers(Properties problem, String key) {
		// Parses a comma list such as 9,3,2 into {9.0, 3.0, 2.0}; a non-numeric entry throws
		// NumberFormatException.
		return Arrays.stream(problem.getProperty(key).split(",")).mapToDouble(Double::parseDouble).toArray();
	}

}
