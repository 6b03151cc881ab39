/*
 * Checks classification end to end: writes a temporary properties file with one expert, two
 * criteria, three alternatives and three classes, opens it through Application.open, and reads the
 * expert's classes in alternative order. The same alternatives are classified once with limiting
 * and once with central profiles.
 */
package dradelia.method.ahp.sort.phase.ranking;

import static org.junit.Assert.assertEquals;

import dradelia.Application;
import dradelia.method.ahp.sort.phase.ranking.ui.AHPSortRankingUI;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class AHPSortRankingModelTest {

	/**
	 * In the central case Top is nearest High, 9/17 against 8/17 for a gap of 0.059, and Under is
	 * nearest Low, 0.417 against 0.583 for a gap of -0.167.
	 */
	@Test
	public void classifies() throws Exception {
		// AtLimit equals the Mid limit on both criteria, Under is below both limits
		assertEquals("[High, Mid, Low]", classify(
				"Limiting\nE.A=9,3,2\nE.A.profiles=6,3\nE.B=9,3,1\nE.B.profiles=6,3"));
		// AtLimit against Mid: (4/9-5/9)/2+(6/11-5/11)/2 = -0.0101, the nearest
		assertEquals("[High, Mid, Low]", classify(
				"Central\nE.A=9,4,2\nE.A.profiles=8,5,2\nE.B=9,6,1\nE.B.profiles=8,5,2"));
	}

	String classify(String profiles) throws Exception {
		File file = File.createTempFile("problem", ".properties");
		file.deleteOnExit();
		// E.criteria=1 rates the two criteria as equal, so each weighs 0.5; the argument supplies
		// the profile type followed by the value and profile lines.
		Files.writeString(file.toPath(), "experts=E\ncriteria=A,B\nalternatives=Top,AtLimit,Under\n"
				+ "classes=High,Mid,Low\nE.criteria=1\nprofiles=" + profiles);
		AHPSortRankingUI ui = Application.open(new Shell(), file.getPath());
		// Class names come in alternative order because the classification map is filled in user
		// order.
		return ((AHPSortRankingModel) ui.getModel()).getClassificationFor(ui.getCurrentExpert()).values().stream()
				.map(c -> c.getName()).toList().toString();
	}

}
