/*
 * Extends the table section with a certificate list, one labelled text input per certificate
 * field, one checkbox per toggle, and Add and Delete buttons. addBody only stores the layout and
 * constraints it receives. The constructor then builds the table and the inputs with addBodyNow
 * and addTailNow, after the field arrays are assigned. Both of those methods reuse the single
 * constraints object, so settings carry from one widget to the next unless they are reset.
 * Pressing Add sends the first input and first toggle as a readCertificate request, then appends
 * the entry as a table row.
 */
package sunw.jadmin;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.util.Hashtable;
import java.util.Vector;

import sunw.jot.Table;
import sunw.jot.Util;

public class CertificateSection extends TableSection {

  String[][] certificateInputFields;
  String[][] toggleFields;
  Checkbox checkBoxes[];
  GridBagLayout gridbag;
  GridBagConstraints c;
  public CertificateSection(ServerStub server, Font p, Font b,
    String headString, String subString, String category, String tail, 
    String[][] fields, String[][] certificateInputFields, String[][] toggleFields) {
    super(server, p, b, headString, subString, category, tail, fields);
    this.certificateInputFields = certificateInputFields;
    this.toggleFields = toggleFields;
    // Both calls need the gridbag and constraints captured by addBody, and the field arrays
    // assigned just above.
    addBodyNow(); addTailNow();
  }

    /**
     * Only keeps the layout and constraints for addBodyNow and addTailNow; no widgets are added
     * here.
     */
    public void addBody(GridBagLayout l, GridBagConstraints c) {
         this.gridbag = l;
         this.c = c;
    }
    public void addTail(GridBagLayout l, GridBagConstraints c) {}

    ///////////////////////////////////////////////////////////////////
    // Table of certificate entries
    public void addBodyNow() {
      int i;
      t = new Table(10);
      // Columns are the display fields followed by the toggle fields. widths starts at each
      // label's length, and maxWidth tracks the longest label for sizing the text inputs later.
      t.setNumColumns(fields.length + toggleFields.length);

      Vector labels = new Vector();
      widths = new int[fields.length + toggleFields.length];
      maxWidth = 0;
      for (i=0; i < fields.length; i++) {
        labels.addElement(fields[i][0]);
        widths[i] = fields[i][0].length();
        maxWidth = Math.max(maxWidth,widths[i]);
      }
      for (i=0;i<toggleFields.length;i++) {
        labels.addElement(toggleFields[i][0]);
        widths[fields.length + i] = toggleFields[i][0].length();
        maxWidth = Math.max(maxWidth, widths[fields.length + i]);
      }
      t.setColumnLabels(labels);
      updateTable();

      // Weights of 1.0 with BOTH let the table take the spare space; addTailNow resets weighty and
      // fill on the same constraints.
      c.insets = new Insets(0,0,0,0);
      c.gridwidth = GridBagConstraints.REMAINDER; 
      c.weightx = 1.0;
      c.weighty = 1.0;
      c.fill = GridBagConstraints.BOTH;
      gridbag.setConstraints(t, c);
      add(t);
    }

    public void addTailNow() {
      int i;
      c.weighty = 0.0;
      c.fill = GridBagConstraints.NONE;
      Insets smallTab = new Insets(0, 75, 0, 0);
      Insets bigTab = new Insets(10, 0, 0, 0);

      textFields = new TextField[certificateInputFields.length];
      for (i=0;i<certificateInputFields.length;i++) {
	 Component comp = new Label(certificateInputFields[i][0] + ":");
	 comp.setFont(new Font("Dialog", Font.BOLD, 12));
	 // The label takes one cell and the input ends the row with REMAINDER, giving one label and
	 // input per line.
	 c.gridwidth = 1; 
	 c.anchor = GridBagConstraints.WEST;
         c.insets = smallTab;
	 gridbag.setConstraints(comp, c);
	 add(comp);
	 // Inputs are as wide as the longest column label, capped at 20; for example, a longest label
	 // of 12 characters gives 12-column fields.
	 maxWidth = Math.min(20,maxWidth);
	 textFields[i] = new TextField(maxWidth);
	 c.gridwidth = GridBagConstraints.REMAINDER; 
	 c.anchor = GridBagConstraints.WEST;
         c.insets = bigTab;
	 gridbag.setConstraints(textFields[i], c);
	 add(textFields[i]);
      }

      checkBoxes = new Checkbox[toggleFields.length];
      for (i=0;i<toggleFields.length;i++) {
		 Component comp = new Label(toggleFields[i][0] + ":");
		 comp.setFont(new Font("Dialog", Font.BOLD, 12));
	  	c.gridwidth = 1; 
		c.anchor = GridBagConstraints.WEST;
         	c.insets = smallTab;
		gridbag.setConstraints(comp, c);
		add(comp);
		checkBoxes[i] = new Checkbox();
		// Toggles start checked, so a new entry records "true" unless the box is unticked.
		checkBoxes[i].setState(true);
	 	c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.WEST;
         	c.insets = bigTab;
		gridbag.setConstraints(checkBoxes[i], c);
		add(checkBoxes[i]);
      }

      // Tail with a line of Add and Delete buttons
      c.insets = new Insets(15,0,0,0);
      addButton = new Button(" Add ");
      c.gridwidth = 1; 
      c.anchor = GridBagConstraints.CENTER;
      gridbag.setConstraints(addButton, c);
      add(addButton);

      deleteButton = new Button("Delete");
      c.gridwidth = GridBagConstraints.REMAINDER; 
      gridbag.setConstraints(deleteButton, c);
      add(deleteButton);
      deleteButton.enable(false);
    }

    public boolean action(Event evt, Object arg) {
	int i;
	Hashtable hash;

	if (evt.target == addButton) {
	   // p holds the text inputs first, then "true" or "false" for each toggle.
	   String[] p = new String[certificateInputFields.length + checkBoxes.length];
           boolean s1 = true;
           for (i=0;i<certificateInputFields.length;i++) {
                p[i] = textFields[i].getText();
                // Any non-empty input clears s1; when every input is empty, Add does nothing but
                // still reports the event as handled.
                if (!p[i].equals(""))
                        s1 = false;
           }
           // nothing entered
           if (s1)
                return true;

	   for (i=0;i<checkBoxes.length;i++) {
		p[certificateInputFields.length + i] = (checkBoxes[i].getState() ? "true": "false");
	   }

           hash = new Hashtable();
           // Only the first text input and the first toggle state are sent to the server.
           hash.put("certURL", p[0]);
           hash.put("certEnable", p[certificateInputFields.length]);

           if (sendAction("readCertificate", hash))
             confirm();
	   // The row is added whatever sendAction returned; the inputs are cleared after addEntry,
	   // which always returns true here.
	   if (addEntry(p)) {
              updateTable();
	      for (i=0;i<textFields.length;i++) 
	      	textFields[i].setText("");
	   }
           return true;
	}
	return super.action(evt, arg);
    }

    /**
     * Sends message with params under this section's category. It returns true on a success
     * status, and false after a failure dialog or a printed exception.
     */
    public boolean sendAction(String message, Hashtable params) {
	try {
           AdminResponse response = server.sendMessage(category, message, params);
           if (response.success == false) {
	  	StatusDialog dialog = new 
		  StatusDialog(Util.findFrame(this),
		  "Server " + message + " Status",
		  response.getStatusMsg());
       		dialog.show();
		return false;
           }
  	} catch (Exception e) {
       		e.printStackTrace();
       		return false;
  	}
  	return true;
    }

    private boolean confirm() {
	return true;
    }

    /**
     * Appends the entry as one table row, then sets each column's width to that entry's value
     * length plus one, so widths follow the latest row; for example, "abc" sets its column to 4
     * characters.
     */
    protected boolean addEntry(String[] entry) {
        int i;
        Vector tuple= new Vector();
        for (i=0;i<entry.length;i++) {
	   tuple.addElement(entry[i]);
        }
	t.addRow(tuple);

	for (i=0;i<entry.length;i++) {
	    t.setColumnWidthInChars(i,entry[i].length()+1);
        }

	return true;
    }

    protected boolean deleteEntry(String entry) {
       return true;
    }
    protected void updateTable() {
    }

}
