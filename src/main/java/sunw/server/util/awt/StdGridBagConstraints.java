package sunw.server.util.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Constraints whose starting values can be restored with reset, for the sequential layout the
 * dialogs use.
 */
public class StdGridBagConstraints extends GridBagConstraints {
	
	public StdGridBagConstraints() {
		/** Initialize to the defaults. */

		gridx = GridBagConstraints.RELATIVE;
		gridy = GridBagConstraints.RELATIVE;
		ipadx = 0;
		ipady = 0;
		weightx = 1;
		weighty = 1;
		gridwidth = 1;
		gridheight = 1;
		insets = new Insets(3, 1, 1, 1);
		fill = GridBagConstraints.NONE;
		anchor = GridBagConstraints.CENTER;
		// The snapshot is taken after the fields are set, so reset returns to these values until
		// setDefault replaces them.
		defaults = (GridBagConstraints) clone();
	}

	/** Set the default in addition to the current values. */

	public GridBagConstraints getDefault() {
		return defaults;
	}
	public void setDefault(GridBagConstraints defaults) {
		// A clone is kept, so later changes to the caller's object are not seen by reset.
		this.defaults = (GridBagConstraints) defaults.clone();
	}
	
	/** Reset everything to the default values. */

	public void reset() {
		gridx = defaults.gridx;
		gridy = defaults.gridy;
		ipadx = defaults.ipadx;
		ipady = defaults.ipady;
		weightx = defaults.weightx;
		weighty = defaults.weighty;
		gridwidth = defaults.gridwidth;
		gridheight = defaults.gridheight;
		// Only the Insets reference is copied, so changing fields of insets after reset also
		// changes the defaults; replacing it with new Insets, as the callers here do, leaves the
		// defaults alone.
		insets = defaults.insets;
		fill = defaults.fill;
		anchor = defaults.anchor;
	}

	/**
	  * This method isn't necessary, but in "readability", it is nice to use
	  * a "gbc.add(gbl, this, obj)" method of including a GridBagLayout within
	  * an object, than with the constant "setConstraints()" and "add()" usage
	  * at each step.
	  */

	public void add(GridBagLayout gbl, Container cont, Component obj) {
		// Constraints are copied by setConstraints, so this object can be changed and reused for
		// the next component.
		gbl.setConstraints(obj, this);
		cont.add(obj);
	}

	/**
	  * The "defaults" contain the default settings.  These are cloned into
	  * the various fields in this class initially, and when "reset()" is
	  * called.
	  */

	GridBagConstraints defaults;
}
