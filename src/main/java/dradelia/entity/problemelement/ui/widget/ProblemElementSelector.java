/*
 * Shows the given elements by name in a read-only combo and selects the first. Each user selection
 * is passed to a single listener as the chosen element rather than its index.
 */
package dradelia.entity.problemelement.ui.widget;

import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.ui.widget.listener.IProblemElementChangedListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class ProblemElementSelector {

	ProblemElement[] elements;
	Combo combo;
	IProblemElementChangedListener listener;

	public ProblemElementSelector(Composite parent, ProblemElement[] elements) {
		this.elements = elements;
		combo = new Combo(parent, SWT.READ_ONLY);
		for (ProblemElement element : elements) {
			combo.add(element.getName());
		}
		combo.select(0);
		// The listener field is read when the event fires, so setListener may be called after
		// construction.
		combo.addListener(SWT.Selection, e -> listener.problemElementChanged(getSelectedElement()));
	}

	public ProblemElement getSelectedElement() {
		// Combo positions match array positions because names were added in array order.
		return elements[combo.getSelectionIndex()];
	}

	public void setListener(IProblemElementChangedListener listener) {
		this.listener = listener;
	}

}
