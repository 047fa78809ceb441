package sunw.jot;

import java.util.Observable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Maintains a set of <code>Observers</code> that are updated when the
 * underlying data changes. The class object manages multiple lines
 * of data and the data can be set and manipulated on a row-by-row basis.
 */
public class Data extends Observable implements Cloneable {

    /**
     * Creates a Data with an array of rows.
     * @param rows each Vector in this array represents one row of data.
     */
    public Data(Vector[] rows) {
	// Copy the elements in the array into the Vector.
	for (int i=0; i<rows.length; i++) {
	    // Each row Vector is shallow-copied. The caller's later changes to the row lists do not
	    // affect this object, but the cell objects are shared.
	    data.addElement(rows[i].clone());
	}
    }

    /**
     * Creates a Data with an array of data strings.
     * @param rowData an array of strings, each string in this array is one row
     *         of data. The fields of data inside of a row are separated by a
     *         separator token, which must be passed in.
     * @param separator the token that will separate the fields of data in each
     *        row.
     */
    public Data(String[] rowData, String separator) {
	for (int i=0; i<rowData.length; i++) {
	    Vector newRow = new Vector();
	    // StringTokenizer merges consecutive separators and treats each character of separator as
	    // a delimiter, so empty fields are dropped. For example, "a,,b" with "," gives two fields,
	    // not three.
	    StringTokenizer token = new StringTokenizer(rowData[i], separator);
	    while (token.hasMoreTokens()) {
		newRow.addElement(token.nextToken());
	    }
	    data.addElement(newRow);
	}
    }

    /**
     * Changes the underlying data array to a new set of data.
     * @param values each Vector in this array represents one row of data.
     */
    public synchronized void replace(Vector[] values) {
	// Discard everything from the old Vector.
	data.removeAllElements();
	// Copy the elements in the array into the Vector.
	for (int i=0; i<values.length; i++) {
	    data.addElement(values[i].clone());
	}
	// Notify all the observers that the data has changed.
	setChanged();
	notifyObservers();
    }

    /**
     * Changes the underlying data array to a new set of data.
     * @param rowData an array of strings, each string in this array is one row
     *         of data. The fields of data inside of a row are separated by a
     *         separator token, which must be passed in.
     * @param separator the token that will separate the fields of data in each
     *        row.
     */
    public synchronized void replace(String[] rowData, String separator) {
	// Discard everything from the old Vector.
	data.removeAllElements();
	// Copy the elements in the array into the Vector.
	for (int i=0; i<rowData.length; i++) {
	    Vector newRow = new Vector();
	    StringTokenizer token = new StringTokenizer(rowData[i], separator);
	    while (token.hasMoreTokens()) {
		newRow.addElement(token.nextToken());
	    }
	    data.addElement(newRow);
	}
	// Notify all the observers that the data has changed.
	setChanged();
	notifyObservers();
    }

    /**
     * Adds a new row of data to the table.
     * @param newRow the row to add to the table
     */
    public synchronized void add(Vector newRow) {
	// Unlike the constructor and replace, the row is stored as given, not cloned.
	data.addElement(newRow);
	setChanged();
	notifyObservers();
    }

    /**
     * Adds a new set of data to the table.
     * @param rowData a single string, that contains several different
     *         fields of data. The fields of data inside of a row are separated
     *         by a separator token, which must be passed in.
     * @param separator the token that will separate the fields of data in each
     *        row.
     */
    public synchronized void add(String rowData, String separator) {
	Vector newRow = new Vector();
	StringTokenizer token = new StringTokenizer(rowData, separator);
	while (token.hasMoreTokens()) {
	    newRow.addElement(token.nextToken());
	}
	data.addElement(newRow);
	setChanged();
	notifyObservers();
    }

	/**
	 * Creates a copy of the current Object.
	 * @return A copy of the current Object.
	 */
    public synchronized Object clone() {
	// getData returns the live rows, and the constructor then clones each one, so the copy has its
	// own row Vectors.
	return new Data(getData());
    }

    /**
     * Returns an array of <code>Vector</code> objects that represent
     * the underlying data.
     * @return an array of <code>Vector</code> objects that represent
     * the underlying data.
     */
    public Vector[] getData() {
	// The array is new, but its elements are the stored row Vectors themselves. Changing them
	// changes this Data without notifying observers.
	Vector[] newVector = new Vector[data.size()];

	for (int i=0; i<newVector.length; i++) {
	    newVector[i] = (Vector)data.elementAt(i);
	}
	return newVector;
    }

    /**
     * This returns the internal Vector itself, not a copy, and it bypasses synchronization and
     * observer notification.
     */
    public Vector getVectorData() {
		return data;
    }

    /**
     * The data stored as a vector of rows.
     */
    private Vector data = new Vector();

	/**
	 * Return this classes version as a string from SCCS ID.
	 */
	public String getClassVersion() {
		return _sccsID;
	}

	private static String _sccsID = 
	    "@(#)Data.java\t1.3    96/06/12 SMI";

}
