/*
 * Displays the results of a sorting-method ranking phase for one expert, chosen in a selector, as
 * five read-only tables: criterion weights, each criterion's profile values per class, alternative
 * and profile global priorities, and the class assigned to each alternative. init executes the
 * model once and then builds the layout. The configuration row is built first because it sets
 * currentExpert, which every table builder passes to the model or the profile service. Choosing
 * another expert updates currentExpert and rebuilds all five tables from the model that has
 * already been executed. Whether profiles are central is read once, and it decides whether profile
 * rows are padded out to the class count.
 */
package dradelia.method.ahp.sort.phase.ranking.ui;

import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.method.phase.ui.PhaseMethodUI;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.entity.problemelement.entities.SortingClass;
import dradelia.entity.problemelement.entities.SortingProfile;
import dradelia.entity.problemelement.ui.widget.ProblemElementSelector;
import dradelia.entity.problemelement.ui.widget.listener.IProblemElementChangedListener;
import dradelia.helper.DoubleHelper;
import dradelia.helper.MapHelper;
import dradelia.helper.MatrixHelper;
import dradelia.helper.data.HashMatrix;
import dradelia.helper.html.table.HtmlTextTable;
import dradelia.method.ahp.sort.phase.ranking.AHPSortRankingModel;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.ui.service.UiService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class AHPSortRankingUI extends PhaseMethodUI {

	/**
	 * Set once in createPartControls, from the profile service type, before any table is built;
	 * false makes each profile row get one extra padding cell so its width matches the class
	 * headers.
	 */
	boolean isCentral = false;
	/**
	 * Cast from getModel in init and executed there once; the table builders only query it for the
	 * current expert and never execute it again.
	 */
	AHPSortRankingModel model;

	@Inject
	IEclipseContext context;
	@Inject
	IProblemElementService problemService;
	@Inject
	IProfileAssignmentService profileService;
	@Inject
	IDomainService domainService;

	HtmlTextTable criterionProfilesTable;
	HtmlTextTable resultTable;
	HtmlTextTable alternativesTable;
	HtmlTextTable profilesTable;
	HtmlTextTable criterionWeightsTable;
	/**
	 * Null until createConfigurationRow copies the selector's initial choice into it; every table
	 * builder runs after that.
	 */
	Expert currentExpert;

	@Override
	public void init() {
		model = (AHPSortRankingModel) getModel();
		// Executed before the controls are created because the table builders only read results
		// from the model.
		model.execute();
		createPartControls(getBaseComposite());
	}

	@Override
	public void refresh() {

	}

	@Override
	public boolean isForwardEnabled() {
		// Forward navigation is never blocked by this phase.
		return true;
	}

	@Override
	public void createPartControls(Composite parent) {
		// This is the only place isCentral is assigned, so a later change of profile type does not
		// alter padding until these controls are built again.
		isCentral = profileService.getType().equals(SortingProfile.SortingProfileType.Central);

		UiService.setGridData(parent, 9, 9, true, true);
		UiService.setGridLayout(parent, 1);

		// Must run before the table columns, since it sets the currentExpert that they query.
		createConfigurationRow(parent);

		Composite row0 = new Composite(parent, SWT.NONE);
		UiService.setGridData(row0, 9, 9, true, true);
		UiService.setGridLayout(row0, 2);

		createCriterionWeightsCol(row0);
		createCriterionProfilesCol(row0);

		Composite row1 = new Composite(parent, SWT.NONE);
		UiService.setGridData(row1, 9, 9, true, true);
		UiService.setGridLayout(row1, 2);

		createAlternativesCol(row1);
		createProfilesCol(row1);

		Composite row2 = new Composite(parent, SWT.NONE);
		UiService.setGridData(row2, 9, SWT.NONE, true, false);
		UiService.setGridLayout(row2, 1);
		createResultRow(row2);

	}

	/**
	 * Builds a new table for the selected expert in the composite that holds each current table,
	 * and each builder stores the new table back in the same field, so later refreshes find the
	 * same parent again.
	 */
	private void refreshTables() {
		createWeightsTable(criterionWeightsTable.getParent());
		createCriterionProfileTable(criterionProfilesTable.getParent());
		createAlternativesTable(alternativesTable.getParent());
		createProfilesTable(profilesTable.getParent());
		createResultTable(resultTable.getParent());
	}

	private void createResultRow(Composite base) {

		Label title = new Label(base, SWT.NONE);
		title.setText("Classified classes:");
		UiService.setGridData(title, SWT.DEFAULT, SWT.NONE, true, false);
		UiService.setFont(title, UiService.FONT_SECTION_TITLE);

		Composite tableBase = new Composite(base, SWT.NONE);
		UiService.setGridData(tableBase, 9, 9, true, true);
		UiService.setGridLayout(tableBase, 1);
		createResultTable(tableBase);
	}

	private void createResultTable(Composite tableBase) {

		// Maps each alternative to its assigned class; its iteration order is replaced below by
		// the alternatives' user order.
		HashMap<ProblemElement, SortingClass> map = model.getClassificationFor(getCurrentExpert());
		ProblemElement[] alternatives = ProblemElementHelper
				.getAsUserOrdered(problemService.getAll(Alternative.Type));

		LinkedHashMap<ProblemElement, SortingClass> sortedMap = MapHelper.sortByExample(map, alternatives);
		String[] hHeaders = sortedMap.keySet().stream().map(k -> k.getName()).toArray(String[]::new);
		String[] values = sortedMap.values().stream().map(k -> k.getName()).toArray(String[]::new);
		// A single row: each alternative name is a column header and the cell under it is that
		// alternative's class name, e.g. headers A1, A2 over cells C2, C1.
		resultTable = new HtmlTextTable(tableBase, values, hHeaders, false);
		resultTable.render();

	}

	private void createCriterionProfilesCol(Composite parent) {
		Composite base = new Composite(parent, SWT.NONE);
		UiService.setGridData(base, 9, 9, true, true);
		UiService.setGridLayout(base, 1);

		Label title = new Label(base, SWT.NONE);
		title.setText("Criterion assignment table");
		UiService.setGridData(title, SWT.DEFAULT, SWT.NONE, true, false);
		UiService.setFont(title, UiService.FONT_SECTION_TITLE);

		Composite tableBase = new Composite(base, SWT.NONE);
		UiService.setGridData(tableBase, 9, 9, true, true);
		UiService.setGridLayout(tableBase, 1);
		createCriterionProfileTable(tableBase);
	}

	private void createCriterionProfileTable(Composite tableBase) {
		ProblemElement[] criterions = problemService.getAll(Criterion.Type);
		criterions = ProblemElementHelper.getAsUserOrdered(criterions);
		// Assignments follow the user-ordered criteria, so row i of values lines up with
		// vHeaders[i].
		ProfileAssignment[] assignments = new ProfileAssignment[criterions.length];

		for (int i = 0; i < criterions.length; i++) {
			assignments[i] = profileService.get(getCurrentExpert(), (Criterion) criterions[i]);
		}

		String[] vHeaders = Arrays.stream(criterions).map(k -> k.getName()).toArray(String[]::new);
		String[] hHeaders = Arrays.stream(model.getClasses()).map(k -> k.getName()).toArray(String[]::new);

		// The preallocated rows are replaced whole in the loop below, so each row's real width is
		// the assignment's profile count plus any padding.
		String[][] values = new String[vHeaders.length][hHeaders.length];

		for (int i = 0; i < assignments.length; i++) {
			// Example: with three classes, non-central profiles give two values such as 0.4 and
			// 0.7, and the padding makes the row 0.4, 0.7, 0.0 to fill the three class columns.
			values[i] = assignments[i].getAllProfiles().stream().map(k -> "" + k.getValue()).toArray(String[]::new);
			if (!isCentral) {
				// Non-central profiles leave one class without a value, pad it with zero
				values[i] = (String[]) ArrayUtils.add(values[i], "0.0");
			}
		}

		criterionProfilesTable = new HtmlTextTable(tableBase, values, hHeaders, vHeaders);
		criterionProfilesTable.render();
	}

	private void createAlternativesCol(Composite parent) {
		Composite base = new Composite(parent, SWT.NONE);
		UiService.setGridData(base, 9, 9, true, true);
		UiService.setGridLayout(base, 1);

		Label title = new Label(base, SWT.NONE);
		title.setText("Alternatives global priorities");
		UiService.setGridData(title, SWT.DEFAULT, SWT.NONE, true, false);
		UiService.setFont(title, UiService.FONT_SECTION_TITLE);

		Composite tableBase = new Composite(base, SWT.NONE);
		UiService.setGridData(tableBase, 9, 9, true, true);
		UiService.setGridLayout(tableBase, 1);
		createAlternativesTable(tableBase);
	}

	private void createAlternativesTable(Composite tableBase) {
		HashMatrix<ProblemElement, Integer, Double> alternativePriorities = model
				.getAlternativeGlobalPrioritiesFor(getCurrentExpert());
		// Matrix goes from alternative to profile to priority
		String[] vHeaders = alternativePriorities.keySet().stream().map(k -> k.getName()).toArray(String[]::new);
		// Column headers come from the first alternative's profile keys, so every alternative
		// needs the same keys; with no alternatives, next() throws NoSuchElementException.
		String[] hHeaders = alternativePriorities.values().iterator().next().keySet().stream()
				.map(k -> "P." + k).toArray(String[]::new);

		String[][] values = new String[vHeaders.length][hHeaders.length];
		int i = 0;
		for (ProblemElement a : alternativePriorities.keySet()) {
			for (int j = 0; j < hHeaders.length; j++) {
				// The column index j is used directly as the profile key, so this relies on
				// profile keys running from 0 to count-1 in the same order as the headers.
				values[i][j] = DoubleHelper.Draw(alternativePriorities.get(a, j));
			}
			i++;
		}

		alternativesTable = new HtmlTextTable(tableBase, values, hHeaders, vHeaders);
		alternativesTable.render();
		
	}

	private void createProfilesCol(Composite parent) {
		Composite base = new Composite(parent, SWT.NONE);
		UiService.setGridData(base, 9, 9, true, true);
		UiService.setGridLayout(base, 1);

		Label title = new Label(base, SWT.NONE);
		title.setText("Profiles global priorities");
		UiService.setGridData(title, SWT.DEFAULT, SWT.NONE, true, false);
		UiService.setFont(title, UiService.FONT_SECTION_TITLE);

		Composite tableBase = new Composite(base, SWT.NONE);
		UiService.setGridData(tableBase, 9, 9, true, true);
		UiService.setGridLayout(tableBase, 1);
		createProfilesTable(tableBase);
	}

	private void createProfilesTable(Composite tableBase) {
		HashMatrix<Integer, Alternative, Double> profilePriorities = model
				.getProfileGlobalPrioritiesFor(getCurrentExpert());

		// Rows are Profiles, Columns Alternative
		Integer[] profiles = profilePriorities.keySet().stream().toArray(Integer[]::new);
		// Column alternatives are taken from the first profile's inner keys, which assumes every
		// profile covers the same alternatives; an empty matrix makes next() throw.
		Alternative[] alternatives = profilePriorities.values().iterator().next().keySet().stream()
				.toArray(Alternative[]::new);

		String[] hHeaders = Arrays.stream(model.getClasses()).map(k -> k.getName()).toArray(String[]::new);
		String[] vHeaders = Arrays.stream(alternatives).map(k -> k.getName()).toArray(String[]::new);

		// Filled as profile by alternative, then transposed so that each row is one alternative,
		// matching vHeaders, and each column is a profile under a class header.
		String[][] values = new String[profiles.length][alternatives.length];
		for (int i = 0; i < profiles.length; i++) {
			for (int j = 0; j < alternatives.length; j++) {
				values[i][j] = DoubleHelper.Draw(profilePriorities.get(profiles[i], alternatives[j]));
			}
		}

		// Example: two profiles and three alternatives give a 2x3 array, which is transposed to
		// 3x2; non-central padding then adds a 0.0 column so each of the three rows spans the
		// three class headers.
		values = MatrixHelper.transpose(values);

		if (!isCentral) {
			for (int i = 0; i < values.length; i++) {
				values[i] = (String[]) ArrayUtils.add(values[i], "0.0");
			}
		}
		
		profilesTable = new HtmlTextTable(tableBase, values, hHeaders, vHeaders);
		profilesTable.render();
	}

	private void createConfigurationRow(Composite parent) {
		Composite row = new Composite(parent, SWT.NONE);
		UiService.setGridData(row, 9, SWT.NONE, true, false);
		UiService.setGridLayout(row, 1);

		Label title = new Label(row, SWT.NONE);
		title.setText("Options");
		UiService.setGridData(title, SWT.DEFAULT, SWT.NONE, true, false);
		UiService.setFont(title, UiService.FONT_SECTION_TITLE);

		ProblemElement[] experts = problemService.getAll(Expert.Type);
		ProblemElementSelector selector = new ProblemElementSelector(row, experts);
		// Picking another expert stores it and rebuilds every table for that expert.
		selector.setListener(new IProblemElementChangedListener() {

			@Override
			public void problemElementChanged(ProblemElement pe) {
				AHPSortRankingUI.this.setCurrentExpert(pe);
				refreshTables();
			}
		});

		// Seeds currentExpert with the selector's initial choice so the tables built right after
		// this have an expert to query.
		setCurrentExpert(selector.getSelectedElement());

	}

	private void createCriterionWeightsCol(Composite parent) {
		Composite base = new Composite(parent, SWT.NONE);
		UiService.setGridData(base, 9, 9, true, true);
		UiService.setGridLayout(base, 1);

		Label title = new Label(base, SWT.NONE);
		title.setText("Criteria weight");
		UiService.setGridData(title, SWT.DEFAULT, SWT.NONE, true, false);
		UiService.setFont(title, UiService.FONT_SECTION_TITLE);

		Composite tableBase = new Composite(base, SWT.NONE);
		UiService.setGridData(tableBase, 9, 9, true, true);
		UiService.setGridLayout(tableBase, 1);
		createWeightsTable(tableBase);
	}

	private void createWeightsTable(Composite tableBase) {
		// Criteria are taken here in service order, not in the user order used by the assignment
		// table.
		ProblemElement[] criterions = problemService.getAll(Criterion.Type);

		Map<ProblemElement, Double> map = model.getCriterionWeightsFor(getCurrentExpert());
		// The weight map is passed to sortByExample with the criteria array as the example; the
		// result's names become headers and its weights, formatted by DoubleHelper.Draw, become
		// the cells.
		LinkedHashMap<ProblemElement, Double> criterionWeights = MapHelper.sortByExample(map, criterions);

		String[] headers = criterionWeights.keySet().stream().map(k -> k.getName()).toArray(String[]::new);
		String[] values = criterionWeights.values().stream().map(k -> DoubleHelper.Draw(k)).toArray(String[]::new);
		criterionWeightsTable = new HtmlTextTable(tableBase, values, headers, true);
		criterionWeightsTable.render();
	}

	public Expert getCurrentExpert() {
		return currentExpert;
	}

	/**
	 * The cast throws ClassCastException if the selector passes an element that is not an Expert;
	 * null passes through unchanged.
	 */
	public void setCurrentExpert(ProblemElement pe) {
		this.currentExpert = (Expert) pe;
	}

}
