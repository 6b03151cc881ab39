/*
 * Drives the ranking UI built from problem.properties in the working directory. It checks the
 * first expert's result row, then switches the expert combo and checks the second expert's row and
 * that each table area holds one browser. shown waits for the browser to load its HTML before
 * reading it.
 */
package dradelia.method.ahp.sort.phase.ranking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dradelia.Application;
import dradelia.helper.html.table.HtmlTextTable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class AHPSortRankingUITest {

	Shell shell = new Shell();

	@Test
	public void showsTheFirstExpertsClasses() throws Exception {
		AHPSortRankingUI ui = Application.open(shell, "problem.properties");
		assertTrue(shown(ui.resultTable).contains("<td>Good</td><td>Fair</td><td>Poor</td><td>Fair</td>"));
	}

	@Test
	public void choosingTheOtherExpertShowsTheirTables() throws Exception {
		AHPSortRankingUI ui = Application.open(shell, "problem.properties");
		// Reaches the expert combo by position, the second child of the shell's first composite,
		// so a change in control layout breaks this lookup.
		Combo experts = (Combo) ((Composite) shell.getChildren()[0]).getChildren()[1];
		experts.select(1);
		// Combo.select does not send a selection event, so the test fires it by hand to reach the
		// selector's listener.
		experts.notifyListeners(SWT.Selection, null);
		assertTrue(shown(ui.resultTable).contains("<td>Fair</td><td>Good</td><td>Poor</td><td>Poor</td>"));
		for (HtmlTextTable table : new HtmlTextTable[] { ui.criterionWeightsTable, ui.criterionProfilesTable,
				ui.alternativesTable, ui.profilesTable, ui.resultTable }) {
			// One child each shows that render disposed the old browser before adding the new one.
			assertEquals(1, table.getParent().getChildren().length);
		}
	}

	// What the table's browser shows once loaded
	static String shown(HtmlTextTable table) {
		Browser browser = (Browser) table.getParent().getChildren()[0];
		// The browser loads text asynchronously, so events are pumped for up to 9000 ms; after
		// that the current text is returned even if incomplete.
		long end = System.currentTimeMillis() + 9000;
		while (!browser.getText().contains("</table>") && System.currentTimeMillis() < end) {
			browser.getDisplay().readAndDispatch();
		}
		return browser.getText();
	}

}
