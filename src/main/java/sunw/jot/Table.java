package sunw.jot;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.util.Vector;

/**
 * A table of text rows under a heading line. The columns (ColumnData) are padded to their width in
 * characters in a fixed-width font; the rows are kept in a Data. Picking a row posts the list's
 * LIST_SELECT event up to the table's parent.
 */
public class Table extends Panel {

    ColumnData[] columns = new ColumnData[0];
    /**
     * rows and list hold the same rows in the same order; every change touches both so their
     * indexes agree.
     */
    Data rows = new Data(new Vector[0]);
    Label heading = new Label();
    List list;

    public Table(int visibleRows) {
	Font font = new Font("Monospaced", Font.PLAIN, 12);
	list = new List(visibleRows, false);
	list.setFont(font);
	heading.setFont(new Font("Monospaced", Font.BOLD, 12));
	setLayout(new BorderLayout());
	add("North", heading);
	add("Center", list);
    }

    public void setNumColumns(int n) {
	columns = new ColumnData[n];
	for (int i = 0; i < n; i++)
	    columns[i] = new ColumnData();
	redraw();
    }

    public void setColumnLabels(Vector labels) {
	// Extra labels are ignored; columns without a label keep what they had.
	for (int i = 0; i < columns.length && i < labels.size(); i++)
	    columns[i].label = (String) labels.elementAt(i);
	redraw();
    }

    public void setColumnWidthInChars(int column, int width) {
	columns[column].width = width;
	redraw();
    }

    public void addRow(Vector row) {
	rows.add(row);
	list.addItem(format(row));
    }

    public void deleteRow(int row) {
	// A row out of range throws here, before list is changed.
	rows.getVectorData().removeElementAt(row);
	list.delItem(row);
    }

    public void clear() {
	rows.getVectorData().removeAllElements();
	list.clear();
    }

    public int getSelectedIndex() {
	return list.getSelectedIndex();
    }

    public Object getItem(int row, int column) {
	return ((Vector) rows.getVectorData().elementAt(row)).elementAt(column);
    }

    /** Lays the heading and every row out again, after a change of the columns. */
    void redraw() {
	Vector labels = new Vector();
	for (int i = 0; i < columns.length; i++)
	    labels.addElement(columns[i].label);
	heading.setText(" " + format(labels));
	// The selection is kept by index across the rebuild, since removeAll clears it.
	int selected = list.getSelectedIndex();
	list.removeAll();
	Vector[] data = rows.getData();
	for (int i = 0; i < data.length; i++)
	    list.addItem(format(data[i]));
	if (selected >= 0)
	    list.select(selected);
    }

    String format(Vector row) {
	StringBuffer sb = new StringBuffer();
	// Cells past the column count are dropped; a short row just ends early.
	for (int i = 0; i < columns.length && i < row.size(); i++) {
	    String s = String.valueOf(row.elementAt(i));
	    sb.append(s);
	    // Pads each cell to its column width. Text as long as the width or longer gets one space,
	    // so cells never touch, e.g. at width 4 "ab" becomes "ab  " and "abcdef" becomes "abcdef
	    // ".
	    for (int n = s.length(); n < columns[i].width; n++)
		sb.append(' ');
	    if (s.length() >= columns[i].width)
		sb.append(' ');
	}
	return sb.toString();
    }
}
