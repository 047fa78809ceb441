/*
 * Lays out buttons in a GridBagLayout panel, in one of two modes fixed by the constructor.
 * ButtonPanel(int) puts every button into a nested panel with a one-row GridLayout so the buttons
 * get equal widths, and adds that nested panel to this panel on the first addButton call. The
 * other constructors add each button directly to this panel, placing it at the next column of the
 * current row. The gridy field tracks that row, and addDivider moves it down.
 */
package sunw.server.util.awt;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;

public class ButtonPanel extends Panel {
    private GridBagLayout gridbag;
    private StdGridBagConstraints c;
    private Insets theInsets;
    private int ipadx = 48;
    private int ipady = 6;
    private int gridy;
    private int numButtons;
    private boolean buttonsAdded = false;
    private boolean usingGrid = false;
    private Panel gridPanel;

    public ButtonPanel(Insets insets) {
	gridbag = new GridBagLayout();
	setLayout(gridbag);
	c = new StdGridBagConstraints();
	theInsets = insets;
    }

    public ButtonPanel(int numButtons) {
	this();
	this.numButtons = numButtons;
	// buttons share a single row of equally sized cells
	gridPanel = new Panel();
	// One row with numButtons columns and 6-pixel gaps; for example, 2 gives two equal cells side
	// by side.
	gridPanel.setLayout (new GridLayout (1, numButtons, 6, 6));
	usingGrid = true;
    }

    public ButtonPanel() {
	this(new Insets(4, 4, 4, 4));
    }

    public void addButton(Component button) {
	if (usingGrid) {
	    // The nested panel is placed only once, when the first button arrives; later buttons go
	    // straight into it.
	    if (!buttonsAdded) {
		c.reset();
		c.gridx = 0;
		c.gridy = gridy;
		c.ipadx = ipadx;
		c.ipady = ipady + 2;
	        c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.WEST;
		c.insets = theInsets;
		gridbag.setConstraints(gridPanel, c);
		add(gridPanel);
	    }
	    gridPanel.add (button);
	} else {
	    numButtons++;
 	    c.reset();
	    // RELATIVE puts each button just right of the previously added one on row gridy.
	    c.gridx = GridBagConstraints.RELATIVE;
	    c.gridy = gridy;
	    c.fill = GridBagConstraints.HORIZONTAL;
	    c.anchor = GridBagConstraints.SOUTHWEST;
	    c.insets = theInsets;
	    c.ipady = ipadx;
	    c.ipadx = ipady;
	    gridbag.setConstraints(button, c);
	    add(button);
	}
	buttonsAdded = true;
    }
        
    public void removeButton (Component button)
    {
	if (usingGrid) {
		gridPanel.remove (button);
		gridPanel.validate();
	} else {
		remove (button);
		validate();
	}
    }

    public void addDivider() {
        c.reset();
	// When the current row already holds buttons, the divider goes one row lower. Example: buttons
	// on row 0 put the divider on row 1, and directly added buttons that follow land on row 2.
	if (buttonsAdded)
	    ++gridy;
	c.gridy = gridy++;
	c.gridx = 0;
	sunw.server.util.awt.CustomUtil.addDivider(this, new Divider(), 
						   gridbag, c);
    }

    public void setInsets(Insets newInsets) {
	// The argument is cloned, so later changes to the caller's Insets object do not alter this
	// panel's spacing.
	theInsets = (Insets) newInsets.clone();
    }

    public Insets getInsets() {
	return theInsets;
    }

    public void setPadding(int newIpadx, int newIpady) {
	ipadx = newIpadx;
	ipady = newIpady;
    }
}
