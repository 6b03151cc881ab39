/*
 * Static SWT helpers that set grid layout data, apply a grid layout and restyle a control's font.
 */
package dradelia.model.ui.service;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class UiService {

	/**
	 * A style value to pass to setFont; SWT.BOLD makes the font bold.
	 */
	public static final int FONT_SECTION_TITLE = SWT.BOLD;

	// A positive value fills the cell that way
	public static void setGridData(Control control, int horizontal, int vertical, boolean grabHorizontal,
			boolean grabVertical) {
		// A positive amount fills the cell, otherwise the control sits at the start horizontally
		// or the centre vertically; setGridData(c, 9, 9, true, true) fills and grabs both ways.
		control.setLayoutData(new GridData(horizontal > 0 ? SWT.FILL : SWT.BEGINNING,
				vertical > 0 ? SWT.FILL : SWT.CENTER, grabHorizontal, grabVertical));
	}

	public static void setGridLayout(Composite composite, int columns) {
		// false lets the columns take different widths.
		composite.setLayout(new GridLayout(columns, false));
	}

	public static void setFont(Control control, int style) {
		// Keeps the name and height of the control's first font data and changes only the style.
		FontData data = control.getFont().getFontData()[0];
		control.setFont(new Font(control.getDisplay(), data.getName(), data.getHeight(), style));
	}

}
