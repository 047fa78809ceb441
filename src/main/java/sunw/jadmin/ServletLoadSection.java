/*
 * Shows the servlets configured on the admin server in a six-column table and lets the user add or
 * remove one. updateTable fills the table from the "servlets" category's "get" reply, six lines
 * per servlet. The form below has one text field for each of the first four columns and a Yes/No
 * choice for loading at startup. Add sends the form through addEntry and, on success, clears and
 * refetches the whole table; Delete sends the selected row's name through deleteEntry and, on
 * success, removes only that row locally. The Delete button is enabled only while a row is
 * selected.
 */
package sunw.jadmin;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import sunw.custom.ButtonPanel;
import sunw.custom.CustomUtil;
import sunw.custom.Divider;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.jot.Table;
import sunw.jot.Util;

public class ServletLoadSection extends Panel {

    protected ServerStub server;

    private Panel body;

    Button addBtn;
    Button deleteBtn;
    private Table theList;
    // the input items
    private TextField servletField;
    private TextField classField;
    private TextField classLocationField;
    private TextField argumentField;
    private Checkbox loadOnCheckbox,  loadOffCheckbox;

    /**
     * Form inputs for the first four columns in columnStrings order; index i pairs with keyName[i]
     * when an entry is sent.
     */
    TextField[] textFields;

    String[] columnStrings = {"Servlet Name",
			      "Class Name",
			      "Class Location",
			      "Arguments",
			      "Servlet Info",
			      "Load at Startup"};
    String[] keyName = {"name", "code", "codebase", "initArgs"};
    /**
     * Per-column width in characters: the longer of the header and the widest value read so far.
     */
    int[] widths;
    int maxWidth;
	
    private static final String CATEGORY = "servlets";
    private static final String GET = "get";
    private static final String ADD = "load";
    private static final String DELETE = "remove";
    /**
     * Six, which is both the number of columns and the number of lines per servlet in the get
     * reply.
     */
    private final int FIELDCNT = columnStrings.length;
    
    public ServletLoadSection(ServerStub server) {
        this.server =server ;
	setFont(StandardFonts.getSystemFont());
	setLayout(new BorderLayout());
        add("North", initBody());
    }

    private Panel initBody(){
      Panel p = new Panel();

      GridBagLayout g = new GridBagLayout();
      StdGridBagConstraints c = new StdGridBagConstraints();

      p.setLayout(g);

      int x = 0;
      int y = 0;
      
      // Builds and fills the table before the layout code below adds theList, which would
      // otherwise still be null.
      initHostList();
      LabeledFieldList constraints = initFieldPanel();

      Panel buttons = initButtonPanel();
      
	c.reset();
	c.gridx = x;
	c.gridy = y++;
	c.weightx = 1;
	c.weighty = 1;
	c.insets = new Insets(5, 1, 1, 1);
	c.fill = GridBagConstraints.BOTH;
	c.anchor = GridBagConstraints.NORTH;
	c.add(g, p, theList);
	
	c.reset();
	c.gridx = x;
	c.gridy = y++;
	c.weightx = 0;
	c.weighty = 0;
	c.insets = new Insets(20, 1, 1, 1);
	c.anchor = GridBagConstraints.NORTH;
	c.add(g, p, constraints);
	
	
	c.reset();
	c.weightx = 0;
	c.weighty = 0;
	c.gridy = y++;
	c.insets = new Insets(15, 1, 1, 1);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.add(g, p, buttons);

	return p;
    }

    private void initHostList() {
      theList = new Table(6);
      theList.setNumColumns(FIELDCNT);

      Vector names = new Vector();

      widths = new int[FIELDCNT];
        
      for (int i = 0; i < FIELDCNT; i++) {
	    names.addElement(columnStrings[i]);
	    // Headers set the starting widths, so the "Arguments" column, for instance, starts at 9
	    // characters.
	    widths[i] = columnStrings[i].length();
	    maxWidth = Math.max(maxWidth, widths[i]);
      }
      theList.setColumnLabels(names);
      updateTable();
    }

    private LabeledFieldList initFieldPanel() {

	LabeledFieldList lfl = new LabeledFieldList();
        // Servlet Info and Load at Startup get no text field
	textFields = new TextField[FIELDCNT - 2];
	int count = FIELDCNT - 2;
	
	for (int i = 0; i < count; i++)
	    textFields[i] = lfl.addField(columnStrings[i] + ":", 20);
	
	Checkbox[] checkBoxes = new  Checkbox[2];
	CheckboxGroup group = new CheckboxGroup();
	checkBoxes[0] = loadOnCheckbox =
	    new Checkbox(" Yes", group, false);
	// No starts selected, matching the state the form returns to after an add or delete.
	checkBoxes[1] = loadOffCheckbox =
	    new Checkbox(" No", group, true);
	lfl.addCheckboxes("Load at Startup:", checkBoxes, true);

	return lfl;
    }
    

 private Panel initButtonPanel() {
     Panel p = new Panel();
     GridBagLayout g = new GridBagLayout();
     StdGridBagConstraints c = new StdGridBagConstraints();
     p.setLayout(g);

     c.reset();
     c.fill = GridBagConstraints.HORIZONTAL;
     CustomUtil.addDivider(p, new Divider(), g, c);

     c.reset();
     c.add(g, p, createButtonPanel());
     return p;
 }

    private ButtonPanel createButtonPanel() {
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new StdGridBagConstraints();
	
	addBtn = new Button(" Add ");
	deleteBtn = new Button(" Delete ");
	// Starts disabled because no row is selected yet; handleEvent turns it on.
	deleteBtn.enable(false);

	ButtonPanel btnPanel = new ButtonPanel();
	btnPanel.addButton(addBtn);
	btnPanel.addButton(deleteBtn);
	c.anchor = GridBagConstraints.CENTER;
	gridbag.setConstraints(btnPanel, c);
	return btnPanel;
    }
    

	protected void updateTable() {
	    try {
		AdminResponse resp = server.sendMessage(CATEGORY, GET, null);
		DataInputStream in = new DataInputStream(resp.getInputStream());
		// Reads lines six at a time; the loop ends when a record's first line is null, meaning the
		// reply has no more servlets.
		String[]fields = new String[FIELDCNT];         
		for (int i=0; i<fields.length; i++) {
		    fields[i] = in.readLine(); 
		} 
		while (fields[0] != null) {
		    Vector v = new Vector();
		    for (int i=0; i<fields.length; i++) {
			v.addElement(fields[i]);
			// A record cut short leaves a later field null. Its length call then throws, and the
			// catch prints the error. Rows already added stay, and the width step below is
			// skipped.
			int len = fields[i].length();
			widths[i] = Math.max(widths[i], len);
			maxWidth = Math.max(maxWidth, widths[i]); 
		    }
		    theList.addRow(v);
		    for (int i=0; i < fields.length; i++) 
			fields[i] = in.readLine();
		}
		// Each column gets its widest text plus one, so a column whose longest value has 15
		// characters becomes 16 wide.
		for (int i = 0; i < FIELDCNT; i++) 
		    theList.setColumnWidthInChars(i, widths[i] + 1);
	    }
	    catch (Exception e) {e.printStackTrace();}
	}
	
    public boolean handleEvent(Event ev) {
	    if (ev.id == Event.LIST_SELECT) {
		deleteBtn.enable(theList.getSelectedIndex() > -1);
		return true;
	    }
	    else return super.handleEvent(ev);
    }
	
    /**
     * Handles the Add and Delete buttons and returns true for them; any other target returns
     * false, so AWT passes the event on to the container.
     */
    public boolean action(Event evt, Object arg){
	if (evt.target == addBtn) {
	    boolean blankFields = true;
	    String[] vals;
	    vals = new String[textFields.length];
	    for (int i = 0; i < textFields.length; i++){
		vals[i] = textFields[i].getText();
		if (!(vals[i].equals("")))
		    blankFields = false;
	    }
	    // A form with every text field empty is ignored without contacting the server.
	    if (blankFields)
		return true;
	    if (addEntry(vals)) { 
		// Refetches rather than appending, so the new row shows the server's reply, including the
		// Servlet Info column, which has no form field.
		theList.clear();
		updateTable();
		for (int i = 0; i < textFields.length; i++) 
		    textFields[i].setText("");
		loadOnCheckbox.setState(false);
		loadOffCheckbox.setState(true);
	    }
	    return true;
	}
	else if (evt.target == deleteBtn) {
	    if (theList.getSelectedIndex() == -1)
		return true;
	    // Column 0 holds the servlet name, which is the only value deleteEntry sends.
	    if (deleteEntry((String)theList.getItem(theList.getSelectedIndex(),
						    0))) { 
		theList.deleteRow(theList.getSelectedIndex());
		for (int i = 0; i < textFields.length; i++)
		    textFields[i].setText("");
		loadOnCheckbox.setState(false);
		loadOffCheckbox.setState(true);
		deleteBtn.enable(false);
	    }
	    return true;
	}
	else return false;
    }
    		
	
    /**
     * Sends the four field values plus initLoad "on" or "off". It returns false when the
     * server reports failure or the request throws.
     */
    protected boolean addEntry(String[] vals) {
		Hashtable h = new Hashtable();
	// Servlet Name goes out as name, Class Name as code, Class Location as codebase and Arguments
	// as initArgs.
	for (int i = 0; i < textFields.length; i++) 
	    h.put(keyName[i], vals[i]);
	if (loadOnCheckbox.getState()) {
		h.put("initLoad", "on");
	}
	else { 
		h.put("initLoad", "off");
	}
     
	try {
	    AdminResponse resp = server.sendMessage(CATEGORY, ADD, h);
	    if (!resp.success) {
		StatusDialog sd =
		    new StatusDialog(Util.findFrame(this),
			"Add File Alias Status", resp.getStatusMsg());
		sd.show();
		return false;
	    }
	}
	catch (Exception e){e.printStackTrace(); return false;}
	return true;
    }

    protected boolean deleteEntry(String name) {
	Hashtable h = new Hashtable();
	// The servlet to remove is identified by its name alone.
	h.put(keyName[0], name);
	try {
	    AdminResponse resp = server.sendMessage(CATEGORY, DELETE, h);
	    if (!resp.success) {
		StatusDialog sd =
		    new StatusDialog(Util.findFrame(this),
				     "Remove Entry Failed", resp.getStatusMsg());
		sd.show();
		return false;
	    }
	}
	catch (Exception e){e.printStackTrace(); return false;}
	return true;
    }
}
