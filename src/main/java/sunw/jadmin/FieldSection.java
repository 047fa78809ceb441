/*
 * Shows one server section as rows of labelled text fields that the user edits in place. The
 * constructor fetches the initial values with initMeth, one response line per field, and then lays
 * out the hooks addTop, addBody and addTail, followed by a glue label. Every field starts
 * read-only. keyDown unlocks a field when any key other than Enter is pressed, and action sends
 * the field's value with setMethod when Enter is pressed, locking the field again if the server
 * accepts it.
 */
package sunw.jadmin;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.TextField;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sunw.jot.Util;

/** 
 * base class for sections which consist of a list of TextFields
 */
class FieldSection extends Panel {
    /**
     * Each row of fields holds a label at [0] and a server field name at [1]; an optional width at
     * [2] and an optional trailing label at [3].
     */
    protected TextField[] textFields;
    protected ServerStub server;
    protected String section, setMethod;
    protected String[][] fields;
    /**
     * Maps each TextField to its server field name, so that action can tell which setting to send.
     */
    protected Hashtable names;
    /**
     * Holds the last value the server accepted.
     */
    String fieldState;
    protected Enumeration initValues;

    public Panel newPanel(Component w1, Component w2) {
	Panel p = new Panel();
	p.setLayout(new BorderLayout());
	p.add("West",w1);
	p.add("East",w2);
	return(p);
    }

    public FieldSection(ServerStub serv, Font u, Font b, 
			String sect, String initMeth, 
			String setMeth, String fields[][]) {
	server = serv;
	section = sect;
	setMethod = setMeth;
	this.fields = fields;
	textFields = new TextField[fields.length];
	names = new Hashtable();
	// Must be fetched before addBody runs, because addBody consumes this enumeration; when it is
	// null, addBody adds no fields at all.
	initValues = getInitValues(initMeth);

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(5,0,0,0);
	setLayout(gbl);
	addTop(gbl, gbc);
	addBody(gbl, gbc);
	addTail(gbl, gbc);

	// null label to act as glue
	Label l = new Label("");
	// Giving this empty last row all the leftover vertical weight keeps the field rows packed at
	// the top.
	gbc.weighty = 1.0;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbl.setConstraints(l, gbc);
	add(l);
    }	

    public void addTop(GridBagLayout gbl, GridBagConstraints gbc) {}

    public void addBody(GridBagLayout gbl, GridBagConstraints gbc) {

	if(initValues == null)
	    return;

       	// add the fields, one per line
	for (int i = 0; i < fields.length; i++) {
	    
	    // field label is always bold
	    Label l = new Label(fields[i][0]);
	    l.setFont(new Font(Font.DIALOG, Font.BOLD,12));
	    
	    gbc.gridwidth = 1; 
	    gbc.anchor = GridBagConstraints.EAST;
	    gbl.setConstraints(l,gbc);
	    
	    // set TextField width, default = 18
	    int width = 18;
	    // A third column overrides the width of 18; for example, {"Port", "server.port", "6"}
	    // gives a field 6 columns wide. Each row then takes the next server line in order, so a
	    // reply with fewer lines than there are rows makes nextElement throw.
	    if (fields[i].length > 2)
		width = new Integer(fields[i][2]).intValue();
	    
	    // grab init value from list
	    textFields[i] = new TextField((String) initValues.nextElement(), 
					  width);

	    names.put(textFields[i],fields[i][1]);
	    
	    // fields start read-only; typing makes them editable
	    textFields[i].setEditable(false);
	    add(l);	    
	    
	    // TextField
	    gbc.gridwidth = GridBagConstraints.REMAINDER;
	    
	    // A fourth column places a label after the field, with both wrapped in a West/East panel
	    // by newPanel.
	    if (fields[i].length > 3) {
		Panel p = null;
		p = newPanel(textFields[i], new Label(fields[i][3]));
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(p,gbc); 
		add(p);
	    } else {
		gbc.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(textFields[i],gbc); 
		add(textFields[i]);
	    }	    
	}
    }

    public void addTail(GridBagLayout gbl, GridBagConstraints gbc) {
    }

    public boolean keyDown(Event evt, int key) {
	// on any key other than Enter, make text editable

	if (evt.target instanceof TextField) {
	    TextField t = (TextField) evt.target;
	    // Enter is excluded because Enter triggers action, which commits the value and locks the
	    // field.
	    if (key != Event.ENTER && !t.isEditable())
		t.setEditable(true);
	}
	// Returning false lets the key still reach the field.
	return false;
    }

    public boolean action(Event evt, Object arg) {

	// Only editable fields are committed, so pressing Enter in a field that was never typed in
	// sends nothing.
	if (evt.target instanceof TextField
	    && ((TextField) evt.target).isEditable()) {
	    // return pressed, set field, make text not editable
	    TextField t = (TextField) evt.target;
	    String field = (String) names.get(t);
	    if (field != null)
		if(setField(field, (String) arg)) {
		    fieldState = (String) arg;
		    t.setEditable(false);
		}
		// The event counts as handled whenever the field was editable, whether or not the set
		// succeeded; a failed set leaves the field editable so the user can try again.
		return true;
	    }
	return false;
    }

    /**
     * Sends the method with no arguments and collects the reply lines. A server failure shows a
     * status dialog and returns null, and an exception is printed and also returns null.
     */
    public Enumeration getInitValues (String method) {
	try {
	    // fields are simply listed one per line, grab them from server
	    AdminResponse resp = server.sendMessage(section, method, null);
	    if (!resp.success) {
		StatusDialog sd = 
		    new StatusDialog(Util.findFrame(this), 
				     section + " Initialize Status", 
				     resp.getStatusMsg());
		sd.show();
		return null;
	    }
	    DataInputStream is = new DataInputStream(resp.getInputStream());
	    Vector v = new Vector();
	    String line = is.readLine();
	    while (line != null) {
		v.addElement(line);
		line = is.readLine();
	    }
	    return v.elements();
	} catch (Exception e) { 
	    e.printStackTrace();
	}
	// could not get values from server
	return null;
    }

    /**
     * Sends a one-entry table mapping the field to the new value. It returns false only when the
     * server reports failure; an exception is printed and still returns true, so the caller locks
     * the field.
     */
    public boolean setField(String field, String arg) {
	Hashtable args = new Hashtable();
	args.put(field, arg);
	try {
	    AdminResponse resp = server.sendMessage(section, setMethod, args);
	    if (!resp.success) {
		StatusDialog sd = 
		    new StatusDialog(Util.findFrame(this), "Set "+field+" Status", 
				     resp.getStatusMsg());
		sd.show();
		return false;
	    }
	    // special case for port change: must restart
	    if (field.equals("server.port")) {
		StatusDialog sd = 
		    new StatusDialog(Util.findFrame(this), "Port Change", 
				     "Server must be restarted for port change to be effective");
		sd.show();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return true;
    }
}
