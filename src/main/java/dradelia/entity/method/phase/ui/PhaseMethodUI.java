/*
 * Abstract base for a phase's user interface: subclasses build and refresh controls and report
 * whether moving forward is allowed, while the untyped model and base composite are held here.
 */
package dradelia.entity.method.phase.ui;

import org.eclipse.swt.widgets.Composite;

public abstract class PhaseMethodUI {

	Object model;
	Composite baseComposite;

	public abstract void init();

	public abstract void refresh();

	public abstract boolean isForwardEnabled();

	public abstract void createPartControls(Composite parent);

	public Object getModel() {
		return model;
	}

	public void setModel(Object model) {
		this.model = model;
	}

	public Composite getBaseComposite() {
		return baseComposite;
	}

	public void setBaseComposite(Composite baseComposite) {
		this.baseComposite = baseComposite;
	}

}
