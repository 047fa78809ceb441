/*
 * Collects one text value per name in args through a modal dialog and hands them back as a
 * Hashtable. handleOk and handleCancel set the shared h and done fields under the object lock and
 * notify, which wakes a thread blocked in getProperties. OK stores each field's text under its
 * name, while Cancel or closing the window gives an empty table.
 */
package sunw.jadmin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;

import sunw.jot.ButtonDialog;
import sunw.jot.Util;

public class PropertiesDialog extends ButtonDialog {

    private String 	 args[];
    private TextField 	 fields[];
    private Hashtable 	 h = null;
    private boolean	 done = false;


    public PropertiesDialog(Frame parent, String title, String args[]) {
	super(parent, title, true, false, false, true);
	this.args	= args;
	this.fields	= new TextField[args.length];

	GridBagLayout 	  gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(5,0,0,0);
	Container 	   p = new Panel();
	p.setLayout(gbl);
	resize(350,125);
	// Each name gets a row with a bold label ending in a colon, then a 20-column field that takes
	// the rest of the row, so fields[i] always pairs with args[i].
	for (int i=0; i<args.length; i++) {
	    Component l = Util.Label(args[i] + ":");
	    l .setFont(new Font("Dialog", Font.BOLD, 12));
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.gridwidth = 1;
	    gbl.setConstraints(l, gbc);
	    p.add(l);
	    fields[i] = new TextField(20);
	    // Names ending in "Password", such as "AdminPassword", show '*' for each typed character.
	    if (args[i].endsWith("Password")) {
		fields[i].setEchoCharacter('*');
	    }
	    gbc.anchor = GridBagConstraints.WEST;
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    gbl.setConstraints(fields[i], gbc);
	    p.add(fields[i]);
	}
	add("Center", p);
	pack();
    }


    public synchronized Hashtable getProperties() {
	// Waits until handleOk or handleCancel has set h and done, since both notify under this same
	// lock.
	while (h == null) {
	    try { 
		while (!done) { wait(); } 
	    } catch (Exception e) {}
	}
	return h;
    }


    /**
     * Puts focus on the first field that is still empty, if there is one.
     */
    public boolean mouseEnter(Event evt, int x, int y) { 
	for (int i=0; i < fields.length; i++) {
	    if (fields[i].getText().equals("")) {
		fields[i].requestFocus();
		break;
	    }
	}
	return true;
    }
    // allow user control
    public boolean keyDown(Event evt, int key) {
	for (int i=0; i < fields.length; i++) {
	    if (evt.target == fields[i]) {
		// Enter or Tab moves focus to the next field; on the last field Tab goes to the OK button
		// and Enter submits.
		if ((key == Event.ENTER) || (key == Event.TAB)) {
		    if (i == fields.length-1) {
			if (key == Event.TAB) okButton.requestFocus();
			else handleOk();
		    } else {
			fields[i+1].requestFocus();
		    }
		    return true;
		} 
	    }
	}
	if (evt.target == okButton) {
		switch (key) {
		case Event.ENTER:
		    handleOk();
		    return true;
		}
	}

	return super.keyDown(evt, key);
    }


    public boolean action(Event evt, Object arg) {
	if (evt.target == okButton) { handleOk(); return true; }
	if (evt.target == cancelButton) { handleCancel(); return true; }
	return super.action(evt, arg);
    }


    public boolean handleEvent(Event evt) {
        if (evt.id == Event.WINDOW_DESTROY) {
	    handleCancel();
	} 
	return super.handleEvent(evt);
    }


    private synchronized void handleOk() {
	h = new Hashtable();
	for (int i=0; i < args.length; i++) {
	    h.put(args[i], fields[i].getText());
	} 
	done = true;
	notify();
	dispose();
    }


    private synchronized void handleCancel() {
	done = true;
	h = new Hashtable();
	notify();
	dispose();
    }
}
