package sunw.server.util.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import mlsoft.mct.MlTabPanel;

/**
  * This tab panel can be used to format data within a tabbed panel using a
  * layout manager.  It is usually used only when the origin and fill flags
  * are changed to non-default settings.
  */

public class TabInsetPanel extends MlTabPanel {
	
	/**
	  * This adds another panel to the Tab Panel.  The added object is made
	  * the child of a panel with a GridBagLayout manager.  The constraints
	  * are set to the values defined in this class.
	  */
	
	public Component add(String label, Component obj) {
		Container panel = new Panel();
		GridBagLayout gbl = new GridBagLayout();
		// The shared constraints are created on first use with 4 pixel insets on every side,
		// unless setConstraints ran first.
		if (constraints == null) {
			constraints = new StdGridBagConstraints();
			constraints.reset();
			constraints.insets = new Insets(4, 4, 4, 4);
		}	
		panel.setLayout(gbl);
		constraints.add(gbl, panel, obj);
		// Each child is wrapped in its own panel, and that wrapper becomes the tab's content.
		return super.add(label, panel);
	}

	public void setConstraints(StdGridBagConstraints constraints) {
		// A clone is kept, so the caller's object can change later without affecting tabs added
		// afterwards; the getter returns the live copy.
		this.constraints = (StdGridBagConstraints) constraints.clone();
	}
	public StdGridBagConstraints getConstraints() {
		return constraints;
	}

	private StdGridBagConstraints constraints;
}
