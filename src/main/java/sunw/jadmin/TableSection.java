/*
 * Builds an AWT panel that shows a server-side list as a multi-column table, with one labelled
 * text field per input column and Add/Delete buttons beneath it. The constructor runs addBody then
 * addTail; addBody creates the table and fills it through updateTable, which also widens the
 * per-column widths and maxWidth that addTail later caps to size the text fields. Add collects the
 * field texts, sends them with addMethod, and on success clears and reloads the whole table.
 * Delete sends the selected row's first cell with deleteMethod and removes that row locally. All
 * server traffic goes through the shared ServerStub under one category.
 */
package sunw.jadmin;

import java.awt.Button;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import sunw.jot.Table;
import sunw.jot.Util;

public class TableSection extends Panel {

	Table		t;
	Button		addButton;
	Button		deleteButton;
	TextField[]	textFields;
	protected ServerStub	server;
	protected String	category;
	protected String 	addMethod;
	protected String 	getMethod;
	protected String 	deleteMethod;
	/**
	 * Column descriptors: element [i][0] is the column heading, the only part of each entry this
	 * class reads.
	 */
	String[][]	fields;
	/**
	 * Input descriptors: [i][0] labels the text field and [i][1] is the parameter key sent on add;
	 * the first key also names the value sent on delete.
	 */
	String[][]	inputFields;
	/**
	 * Per-column character widths, seeded from heading lengths in addBody and widened by each row
	 * read in updateTable.
	 */
	int[]		widths;
	/**
	 * Widest column seen so far; addTail caps it at 20 and uses it as the width of every input
	 * field.
	 */
	int		maxWidth;

	public TableSection(ServerStub server, Font labelF, Font sectionF,
	    String category, String getMethod, String addMethod,
	    String deleteMethod, String[][] fields) {

		// Uses the displayed columns as the input fields too, so each column gets a text box keyed
		// by its second entry.
		this(server, labelF, sectionF, category, getMethod, addMethod,
		     deleteMethod, fields, fields);

	}

	public TableSection(ServerStub server, Font labelF, Font sectionF,
	    String category, String getMethod, String addMethod,
	    String deleteMethod, String[][] fields, String[][] inputFields) {

		super();
		this.server = server;
		this.category = category;
		this.getMethod = getMethod;
		this.addMethod = addMethod;
		this.deleteMethod = deleteMethod;
		this.fields = fields;
		this.inputFields = inputFields;

		GridBagLayout	gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(gbl);

		// addBody must run first, because it sets widths and maxWidth, which addTail reads.
		addBody(gbl, gbc);
		addTail(gbl, gbc);

	}

	public void addBody(GridBagLayout gbl, GridBagConstraints gbc) {

		t = new Table(10);
		t.setNumColumns(fields.length);
		int i;

		Vector labels = new Vector();
		widths = new int[fields.length];
		maxWidth = 0;
		for (i = 0; i < fields.length; i++) {
			labels.addElement(fields[i][0]);
			widths[i] = fields[i][0].length();
			maxWidth = Math.max(maxWidth, widths[i]);
		}

		t.setColumnLabels(labels);
		// Loads the rows now so the widths reflect the data before the input fields are sized.
		updateTable();

		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.fill = GridBagConstraints.BOTH;
		gbl.setConstraints(t, gbc);
		this.add(t);

	}

	public void addTail(GridBagLayout gbl, GridBagConstraints gbc) {

		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.NONE;
		Label		pathText;

		Insets		leftIndent = new Insets(0, 75, 0, 0);
		Insets		topIndent = new Insets(10, 0, 0, 0);

		textFields = new TextField[inputFields.length];
		for (int i = 0; i < inputFields.length; i++) {
			pathText = new Label(inputFields[i][0] + ":");
			pathText.setFont(new Font("Dialog", Font.BOLD, 12));
			gbc.gridwidth = 1;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = leftIndent;
			gbl.setConstraints(pathText, gbc);
			this.add(pathText);

			// Caps the field width at 20 columns; e.g. a widest value of 35 characters gives 20, a
			// widest of 8 gives 8.
			maxWidth = Math.min(20, maxWidth);
			textFields[i] = new TextField(maxWidth);
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = topIndent;
			gbl.setConstraints(textFields[i], gbc);
			this.add(textFields[i]);

		}
		gbc.insets = new Insets(15, 0, 0, 0);

		addButton = new Button(" Add ");
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(addButton, gbc);
		this.add(addButton);

		deleteButton = new Button("Delete");
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(deleteButton, gbc);
		this.add(deleteButton);
		// Delete starts disabled until a row is selected (see handleEvent).
		deleteButton.enable(false);

	}

	public boolean keyDown(Event e, int k) {

		// Enter on the Add button acts like clicking it.
		if ((e.target == addButton) && (k == '\n'))
			return action(e, null);

		if ((e.target instanceof TextField) && (k == '\n')) {

			// Enter in a text field moves focus to the next field, and from the last one to Add,
			// so entries can be typed in order without the mouse.
			for (int i = 0; i < textFields.length; i++) {
				if (e.target == textFields[i]) {
					if (i == textFields.length - 1)
						addButton.requestFocus();
					else
						textFields[i + 1].requestFocus();
				}
			}
			return true;
		}
		return false;

	}

	public boolean handleEvent(Event e) {

		if (e.id == Event.LIST_SELECT) {
			// Enables Delete only while a row is actually selected.
			deleteButton.enable(t.getSelectedIndex() > -1);
			return true;
		} else
			return super.handleEvent(e);

	}

	public boolean action(Event e, Object arg) {
		String[]		newEntry;

		if (e.target == addButton) {
			boolean		userEmpty = true;
			newEntry = new String[textFields.length];
			for (int i = 0; i < textFields.length; i++) {
				newEntry[i] = textFields[i].getText();
				if (!newEntry[i].equals(""))
					userEmpty = false;
			}
			// Nothing is sent if every field is empty; an entry with only some fields blank is
			// still sent.
			if (userEmpty)
				return true;

			if (addEntry(newEntry)) {
				// On success the table is cleared and re-read from the server rather than
				// appending the new row, so it shows what the server holds.
				t.clear();
				updateTable();
				for (int i = 0; i < textFields.length; i++)
					textFields[i].setText("");
			}
			return true;
		}
		if (e.target == deleteButton) {
			if (t.getSelectedIndex() == -1)
				return true;
			// The key sent is the first cell of the selected row, and the row is removed from the
			// table only if the server reports success.
			if (deleteEntry((String) t.getItem(t.getSelectedIndex(), 0))) {
				t.deleteRow(t.getSelectedIndex());
				deleteButton.enable(false);
			}
			return true;
		}
		return false;

	}

	protected void updateTable() {

		try {
			AdminResponse ad = server.sendMessage(category, 
			    getMethod, null);
			DataInputStream dis = new DataInputStream(ad.getInputStream());
			String[]	lines = new String[fields.length];
			for (int i = 0; i < lines.length; i++)
				lines[i] = dis.readLine();
			while (lines[0] != null) {
				Vector	l = new Vector();
				for (int i = 0; i < lines.length; i++) {
					l.addElement(lines[i]);
					// Each cell can widen its column; widths never shrink across reloads.
					widths[i] = Math.max(widths[i],
					    lines[i].length());
					maxWidth = Math.max(maxWidth, widths[i]);
				}
				t.addRow(l);
				for (int i = 0; i < lines.length; i++)
					lines[i] = dis.readLine();
			}
			for (int i = 0; i < fields.length; i++) {
				// The extra character leaves one spare column of spacing.
				t.setColumnWidthInChars(i, widths[i] + 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected boolean addEntry(String[] newEntry) {

		Hashtable	h = new Hashtable();
		// Pairs each input key with the matching typed value.
		for (int i = 0; i < textFields.length; i++)
			h.put(inputFields[i][1], newEntry[i]);
		try {
			AdminResponse ad = 
			    server.sendMessage(category, addMethod, h);
			// A refused request shows the server's status message and returns false, so action
			// keeps the typed values in the fields.
			if (!ad.success) {
				new StatusDialog(Util.findFrame(this), 
				    "Add File Alias Status", ad.getStatusMsg()).show();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

	protected boolean deleteEntry(String alias) {
		Hashtable	h = new Hashtable();
		// Only the first input key is sent, carrying the row's first cell.
		h.put(inputFields[0][1], alias);
		try {
			AdminResponse ad = 
			    server.sendMessage(category, deleteMethod, h);
			if (!ad.success) {
				new StatusDialog(Util.findFrame(this), 
				    "Remove Entry Failed", ad.getStatusMsg()).show();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;

	}

}
