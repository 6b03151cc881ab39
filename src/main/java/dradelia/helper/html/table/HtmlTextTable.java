/*
 * Turns a string matrix with optional top and side headers into an HTML table and shows it in an
 * SWT Browser that replaces whatever the parent held. render can be called again, and each call
 * leaves a single browser in the parent.
 */
package dradelia.helper.html.table;

import dradelia.helper.MatrixHelper;
import dradelia.model.ui.service.UiService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class HtmlTextTable {

	Composite parent;
	String[][] values;
	String[] hHeaders;
	String[] vHeaders;

	public HtmlTextTable(Composite parent, String[][] values, String[] hHeaders, String[] vHeaders) {
		this.parent = parent;
		this.values = values;
		this.hHeaders = hHeaders;
		this.vHeaders = vHeaders;
	}

	// vertical: the headers down the side, else across the top
	public HtmlTextTable(Composite parent, String[] values, String[] headers, boolean vertical) {
		// Values {a, b} with headers {x, y} become one row a, b under top headers x, y, or, if
		// vertical, two rows a and b labelled x and y at the side.
		this(parent, vertical ? MatrixHelper.transpose(new String[][] { values }) : new String[][] { values },
				vertical ? null : headers, vertical ? headers : null);
	}

	public void render() {
		String html = "<table border=1>";
		if (hHeaders != null) {
			// An empty corner cell keeps top headers above the value columns when side headers
			// also exist.
			html += (vHeaders != null ? "<tr><th></th>" : "<tr>") + "<th>" + String.join("</th><th>", hHeaders)
					+ "</th></tr>";
		}
		for (int i = 0; i < values.length; i++) {
			// Side header i labels row i, so vHeaders needs at least as many entries as there are
			// rows.
			html += (vHeaders != null ? "<tr><th>" + vHeaders[i] + "</th>" : "<tr>") + "<td>"
					+ String.join("</td><td>", values[i]) + "</td></tr>";
		}
		// Old children are disposed first so repeated renders do not stack browsers.
		for (Control old : parent.getChildren()) {
			old.dispose();
		}
		Browser browser = new Browser(parent, SWT.NONE);
		UiService.setGridData(browser, 9, 9, true, true);
		browser.setText(html + "</table>");
		// Layout is rerun so the new browser gets sized in the grid.
		parent.layout();
	}

	public Composite getParent() {
		return parent;
	}

}
