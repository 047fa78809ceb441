package sunw.server.admin;

import java.awt.Button;
import java.awt.Event;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlGridPos;

import sunw.server.util.ExProperties;
import sunw.server.util.Sort;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

/**
 * An applet that edits properties as name/value pairs in a grid.
 */

public class GridApplet extends ConfigAppletImpl {

  protected AdminGrid grid;
  protected int       layoutStyle = AdminGrid.SPREADSHEET;
  protected Button    addButton;
  protected Button    deleteButton;
  protected Button    modifyButton;

  protected ExProperties  addedProps;
  protected ExProperties  deletedProps;
  protected String[]      colNames;
  protected String[]      colSizes;

  // Saved so we can properly mark and add/change rows
  protected String[]  sortedPropNames;
  protected Vector    originalPropNames = new Vector();
  protected Vector    addedRows         = new Vector();
  protected Vector    changedRows       = new Vector();

  private Panel body;
  
  
  // Group name
  private String groupName;

  /**
    * Column in the table where name is located; 0 origin
   */
  private static final int NAME_COLUMN = 0;
  
  /**
    * Column in the table where value is located; 0 origin
   */
  private static final int VALUE_COLUMN = 1;

  private boolean debugging = false;

  // Row of the last insertion, so save() can scroll back to it; -1 if none.
  private int lastAddedRow = -1;

  /**
    * Conversion table
   */
    private Properties conversionTable = null;

    /**
      * Conversion string to be appended for doing look-ups on the conversion table.
     */
      private String conversionString;


  /**
    * Initialize the applet, which just involves creating all the button
    * and list components and laying them out.
   */

  public void init() {
    debug("init");
    super.init();

    setFont(StandardFonts.getSystemFont());

    GridBagLayout gb = new GridBagLayout();
    StdGridBagConstraints gbc = new StdGridBagConstraints();
    setLayout(gb);

    // Top half is a scrolling grid
    Panel body = initBody();
    gbc.reset();
    gbc.gridx=0;
    gbc.insets = new Insets(8,8,8,8);
    gbc.fill = gbc.BOTH;
    gbc.add(gb, this, body);

    // Bottom half is a button panel
    ButtonPanel buttonPanel = new ButtonPanel(5);
    buttonPanel.addButton(addButton=new Button("Add"));
    buttonPanel.addButton(modifyButton=new Button("Modify"));
    buttonPanel.addButton(deleteButton=new Button("Remove"));
    buttonPanel.addButton(saveButton);
    buttonPanel.addButton(revertButton);
    mainButtonPanel = buttonPanel;
    gbc.weighty = 0;
    gbc.insets = new Insets(0,4,4,4);
    gbc.anchor = gbc.WEST;
    gbc.fill = gbc.HORIZONTAL;
    gbc.add(gb, this, buttonPanel);
  }

  /*--------------------------------------------------------------
   * Operations
   *--------------------------------------------------------------
   */

  /**
   * Fetch the initial data
   */

  public void start() {
    super.start();
    if (grid != null)
      grid.start();

    // Without a group name nothing can be fetched, so the grid stays empty.
    if (groupName == null) {
      debug("No group set");
      return;
    }
    try {
      debug("Load " + getPropertyGroup());
      // An applet given a conversion table does not load its group here; its current properties
      // are expected to be set already.
      if (conversionTable==null)
        loadGroupProperties(getPropertyGroup());
      fillGrid();
    } catch (IOException ex) {
      new StatusDialog("Problem Loading Data", ex.getMessage()).show();
    }
  }


  public void enable(boolean val) {
    super.enable(val);
    if (addButton != null)
      addButton.enable(val);
    if (deleteButton != null)
      deleteButton.enable(val);
    if (saveButton != null)
      saveButton.enable(val);
    if (revertButton != null)
      revertButton.enable(val);
  }



  /*--------------------------------------------------------------
   * Property conversion routines
   *--------------------------------------------------------------
   */

  /**
    * Get the group that the properties in the grid are part of.
    * This determines which properties to fetch initially
   */

  public String getPropertyGroup() { return groupName; }

  /**
    * Set the group that the properties in the grid are part of.
    * This determines which properties to fetch initially
   */

  public void setPropertyGroup(String name) { groupName = name; }



  /**
   * Get the "conversion table" that maps property names to the names shown in the grid.
   */

  public Properties getConversionTable() { return conversionTable; }


  /**
   * Get the key in the conversion table whose value equals the given value,
   * or null if there is none.
   */

  public String getConversionTableKey(String value) {
    Enumeration en;
    int found=0;
    String k = null;
    
    // Without a conversion table no mapping exists, so callers get null.
    if (conversionTable == null)
      return null;  

    en = conversionTable.propertyNames();
    while (en.hasMoreElements()) {
      k = (String)en.nextElement();
      // Returns the first key whose value matches; with duplicate values the enumeration order
      // decides which key is found.
      if (conversionTable.getProperty(k).equals(value)) {
	found=1;
	break;
      }
    }
    if (found==1) 
      return k; // key
    return null;
  }

  /**
   * Set the "conversion table"
   */

  public void setConversionTable(Properties table) { conversionTable = table; }


  /**
    * Update the property names saved in the conversion table with the 
    * deleted, added and changed properties when saving the GridApplet
    */

  private void updateConversionTable() {
    Enumeration deletedPN, addedPN, changedPN;

    deletedPN = getDeletedProps().propertyNames();
    addedPN = getAddedProps().propertyNames();
    changedPN = getChangedProps().propertyNames();

    // delete requested mappings from the conversionTable
    String nextPropName, nextPropValue;
    while (deletedPN.hasMoreElements()) {
      nextPropName = (String)deletedPN.nextElement();
      if (conversionTable.containsKey(nextPropName)) {
	conversionTable.remove(nextPropName);
      }
    }

    // add new mappings to the conversionTable
    while (addedPN.hasMoreElements()) {
      nextPropName = (String)addedPN.nextElement();
      // Added names carry the conversion prefix from getPropertyName, so stripping its length
      // gives the displayed name; e.g. prefix "x." and "x.port" maps to "port".
      nextPropValue = nextPropName.substring(conversionString.length());
      conversionTable.put(nextPropName, nextPropValue);
    }

    // add mappings for changed properties not yet in the table
    while (changedPN.hasMoreElements()) {
      nextPropName = (String)changedPN.nextElement();
      // Existing mappings are kept; only names not yet in the table get a new entry.
      if (!(conversionTable.containsKey(nextPropName))) {
	nextPropValue = nextPropName.substring(conversionString.length());
	conversionTable.put(nextPropName, nextPropValue);
      }
    }
  }





  public String getConversionString() { return conversionString; }


  public void setConversionString(String value) { conversionString = value; }




  /**
   * The additional properties that have been added.
   */

  protected ExProperties getAddedProps() {
    if (addedProps == null)
      addedProps = new ExProperties();
    return addedProps;
  }

  protected void setAddedProps(ExProperties props) {
    addedProps = props;
  }

  /**
   * The additional properties that have been deleted.
   */

  protected ExProperties getDeletedProps() {
    if (deletedProps == null)
      deletedProps = new ExProperties();
    return deletedProps;
  }

  protected void setDeletedProps(ExProperties props) {
    deletedProps = props;
  }

  /*--------------------------------------------------------------
   * Property conversion routines
   *--------------------------------------------------------------
   */

  /**
   * Convert the given property name/value pair to a row to display in the grid.
   * MUST override this for non name|value scenarios
   */

  protected void propertyToRow(int row, String name, String value) {
    grid.setStrings(row, name + "|" + value);
  }

  /**
   * Convert the values in the given row to property name/value pair.
   */

  protected ExProperties getProperty(int row) {
    String name  = getPropertyName(row);
    String value = getPropertyValue(row);

    // A row with an empty name yields no property, so it is skipped by track().
    if (name == null)
      return null;
    // A missing value is stored as an empty string.
    if (value == null)
      value = "";

    ExProperties propsForRow = new ExProperties();
    propsForRow.put(name,value);

    return propsForRow;
  }

  /**
   * Convert the values in the given row to the property name.
   */

  protected String getPropertyName(int row) {
    String name = grid.getCellString(row, NAME_COLUMN).trim();   
    if (name == null || name.length() == 0)
      return null;

    String retval;

    // A displayed name found as a table value maps back to its key; an unknown name becomes a new
    // key by prefixing the conversion string.
    if (conversionTable != null) {
      retval = getConversionTableKey(name.trim());

      if (retval == null) {
	retval = new String(getConversionString()+name);
      }
    } else {
      retval = name.trim();
    }
    
    return retval;
  }

  /**
   * Convert the values in the given row to the property value.
   */

  protected String getPropertyValue(int row) {
    return grid.getCellString(row, VALUE_COLUMN);
  }

  /**
   * Returns the property name, that was set when filling the grid.
   */
  protected String getOriginalPropertyName(int row) {
    String retval;

    // Throws if row is past the end of originalPropNames, so callers must keep it aligned with the
    // grid.
    retval = (String)originalPropNames.elementAt(row);
    if (conversionTable != null) {
      retval = getConversionTableKey(retval);
    }
    return retval;
  }


  /*--------------------------------------------------------------
   * Grid editing routines
   *--------------------------------------------------------------
   */

  /**
   * Fill the grid with the desired property list.
   */

  protected void fillGrid() {
    // To track where we were. Not nice but works
    int selectedRow = grid.getSelectedRow();

    // Rows are rebuilt from scratch, so tracking based on old row indices must be cleared by the
    // caller afterwards.
    grid.deleteAllRows(1);
    grid.addRows(getCurrentProps().size());

    int index = 0;

    Enumeration en;

    // With a conversion table, the names shown come from the table
    // instead of the property list.
    int size = getCurrentProps().size();
    sortedPropNames = new String[size];
    // With a table, the grid shows the table's values (display names) and looks each property up
    // through its key.
    if (conversionTable != null)   
      en = getConversionTable().elements();
    else 
      en = getCurrentProps().propertyNames();

    String name;

    while(en.hasMoreElements()) {
      name = (String) en.nextElement();
      sortedPropNames[index++] = name;
    }

    Sort.quickSort(sortedPropNames);

    originalPropNames.removeAllElements();
    for(int i=0; i<size; i++) {
      name = sortedPropNames[i];
      originalPropNames.addElement(name);

      if (conversionTable != null) {  
	name = getCurrentProps().getProperty(getConversionTableKey(name));
      }
      else
	name = getCurrentProps().getProperty(name);

      propertyToRow(i, sortedPropNames[i], name);
    }

    // then restore the displayed row to where we were
    int r =  Math.min(Math.max(selectedRow, 0), size - 1);
    grid.scrollTo(r);
  }

  /**
   * Merge the property in the given row into the given property list.
   */
  

 protected void track(int row, ExProperties additions) {
    ExProperties exp = getProperty(row);
    if (exp != null)
      additions.merge(exp);
  }

  /**
   * Insert a row after the given row, and move the tracked rows below it down.
   */

  protected void addRow(int after) {
    setChanged(true);

    // item is inserted after the currently selected row
    after++;

    int size = Math.max(after, originalPropNames.size());
    // The size is padded first so the insert index is never past the end; e.g. after=5 with 3
    // names grows the vector to 6, then the insert makes it 7 with null at index 5, so rows added
    // past the loaded data still index correctly.
    originalPropNames.setSize(size+1);
    // The null entry marks a row with no original name; changeCell never reads it because added
    // rows are excluded there.
    originalPropNames.insertElementAt(null, after);

    // Tracked rows at or below the new position shift down by one so addedRows and changedRows
    // keep pointing at the same entries; this must run before the new index is recorded or the new
    // row itself would be shifted.
    adjustRowsAbove(after-1, addedRows, +1);
    adjustRowsAbove(after-1, changedRows, +1);

    addedRows.addElement(new Integer(after));

    grid.addRows(1, after, 1);
    grid.scrollTo(after);
    grid.editBegin(true, after, NAME_COLUMN);
  }

  /**
   * Delete the current row
   */

  protected void deleteRow(int row) {
    // originalPropNames is removed first so it stays index-aligned with the grid rows after
    // grid.deleteRows below.
    originalPropNames.removeElementAt(row);

    Integer num = new Integer(row);
    // A row that was never saved has nothing on the server, so only previously loaded rows are
    // recorded as deletions.
    if (!addedRows.contains(num)) {
      setChanged(true);
      track(row, getDeletedProps());
    }
    grid.deleteRows(1, row, 1);
    addedRows.removeElement(num);
    while (changedRows.removeElement(num))
      ;

    // Indices above the removed row move up by one; the removed index itself was already dropped
    // from both vectors above.
    adjustRowsAbove(row, addedRows, -1);
    adjustRowsAbove(row, changedRows, -1);

    // Rather than tracking the values, just check whether
    // anything is left to save
    if (addedRows.size() == 0  &&
        changedRows.size() == 0 &&
        getDeletedProps().size() == 0)
      setChanged(false);
  }

  /**
   * Fix up tracking vectors after insertion/deletion of row
   */

  private void adjustRowsAbove(int startRow, Vector v, int delta) {
    for(int i=0; i< v.size(); i++) {
      Integer idx = (Integer) v.elementAt(i);
      Integer adj = new Integer(idx.intValue() + delta);
      // Only indices strictly greater than startRow move; addRow passes after-1 so the row at the
      // insert point also shifts.
      if (idx.intValue() > startRow)
        v.setElementAt(adj, i);
    }
  }

  /**
   * Update tracking when the user edits an entry of the grid.
   */

  protected void changeCell(int row, int col) {
    setChanged(true);
    
    String propName = getPropertyName(row);
    if (propName != null) {
      debug("Changed row " + row + ", key " + propName);
      Integer index = new Integer(row);
      // Edits to newly added rows are picked up at save time through addedRows, so they are not
      // tracked as changes.
      if (!addedRows.contains(index)) {
        String origName = getOriginalPropertyName(row);
        // A renamed row must delete the old key on save, otherwise both the old and new names
        // would remain.
        if (!propName.equals(origName))
          getDeletedProps().put(origName, "");
        // The same row can be appended more than once; save() merges it repeatedly, which yields
        // the same properties.
        changedRows.addElement(index);
      }
    }
  }
    

  /**
   * Update to set "changed" status without mangling tracking fields
   */
  
  protected void setChanged(boolean b, boolean overrideTest) {
    // Tracking is cleared only when moving to unchanged, either from a changed state or when
    // overrideTest forces it.
    if ((overrideTest || isChanged() != b) && !b) { // reverting has been done.
      addedRows.removeAllElements();
      changedRows.removeAllElements();
      getAddedProps().clear();
      getDeletedProps().clear();
    }
    super.setChanged(b, overrideTest);
  }

  /*
   * Hook for subclasses to add properties before a save.
   * The default implementation here does nothing.
   *   <currentProps> a reference to the current property list.
   *   <addedProps>   an object to which to add additional properties
   *                  being changed.
   */

  protected void prepareForSave(ExProperties currentProps,
				ExProperties addedProps) {}
  
  /**
   * Save current contents of dialog.
   */

  protected boolean save() {
    grid.editComplete();
    
    // Every row needs a name before anything is sent; the first empty one stops the save and opens
    // it for editing.
    int rows = grid.getIntValue("rows");
    for(int i=0; i<rows; i++) {
      if (getPropertyName(i) == null) {
	new StatusDialog("Missing Data",
			 "Please enter a value in the first column of row " + i + ".").show();
	grid.scrollTo(i);
	grid.editBegin(false, i, NAME_COLUMN);
	return false;
      }
    }
    
    try {
      // First need to figure out what has changed
      for(int i=0; i<addedRows.size(); i++)
	track((Integer)addedRows.elementAt(i), getAddedProps());
      
      for(int i=0; i<changedRows.size(); i++)
	track((Integer)changedRows.elementAt(i), getChangedProps());
      
      debug("Add props " + getAddedProps() + ", change " +
	    getChangedProps() + ", delete " + getDeletedProps());
      
      CustomUtil.setBusy(true, this);

      AdminResponse stat =
	getAdminServlet().changeGroupProperties(getParameter("admin.service"),
						getPropertyGroup(),
						getAddedProps(),
						getChangedProps(),
						getDeletedProps());
      if (stat.success) {

	// Update the conversion table
	if (conversionTable != null)
	  updateConversionTable(); 

	// All worked, so fill these into the local property list
	debug("Before merge: " + getCurrentProps());
	// Order matters: changes and additions are merged before deletions, so a renamed key whose old
	// name was deleted ends up only under the new name.
	getCurrentProps().merge(getChangedProps());
	getCurrentProps().merge(getAddedProps());
	getCurrentProps().delete(getDeletedProps());
	debug("After merge: " + getCurrentProps());

	String newName = null;

	// If we saved an insertion...
	if (lastAddedRow != -1) {
	    // The inserted row's display name is read before fillGrid re-sorts the rows, then searched
	    // for afterwards to scroll to its new position.
	    newName = AdminGrid.getCellString(grid, lastAddedRow, 0);
	    lastAddedRow = -1;
	}

	// Now force a reset so everything reflects the change
	fillGrid();

	// Scroll to the row where the inserted entry ended up
	if (newName != null) {
	    for (int i = 0; i < sortedPropNames.length; i++) {
		if (newName.equals(sortedPropNames[i])) {
		    grid.scrollTo(i);
		    break;
		}
	    }
	}
	    
	// Clears the tracking vectors and added/deleted properties now that the server holds them.
	setChanged(false); // updates the list of properties.
	showSaveMessage();
      } else  {
	new StatusDialog("Problem Updating Data", stat.getStatusMsg()).show();
	return false;
      }
    } catch (Exception ex) {
      new StatusDialog("Internal Problem", "Unexpected error saving data: " + ex).show();
      ex.printStackTrace();
      return false;
    } finally {
      // The busy cursor is always cleared, including after a failed or thrown save.
      CustomUtil.setBusy(false, this);
    }
    return true;
  }

  protected void revert() {
    fillGrid();
    setChanged(false);
    showRevertMessage();
 }
  /**
   * The last value to pass to AdminGrid as the "style" for the table (passed
   * unchanged).  This call must be done before init()
   */

  public void setLayoutStyle(int value) {
    layoutStyle = value;
  }

  /**
   * The sizes and name of the columns of the table. This must be
   * called before init
   */

  public void setColumns(String[] colSize, String[] colNames) {
    // The column-name array sets the length; colSize must have at least that many entries or
    // arraycopy throws.
    int size = colNames.length;
    this.colSizes = new String[size];
    this.colNames = new String[size];
    System.arraycopy(colSize, 0, this.colSizes, 0, size);
    System.arraycopy(colNames, 0, this.colNames, 0, size);
  }

  public boolean action(Event evt, Object what) {

    showStatus("");

    if (evt.target == addButton) {
      int row = grid.getSelectedRow();
      addRow(row);
      // Set this so next save() will be able to find the row.
      // It's the current + 1, since item added after it
      lastAddedRow = row + 1;  
      return true;
    }

    if (evt.target == modifyButton) {
      MlGridPos gpos = grid.getFocusPos();
      // With no focused cell, editing starts on the name column of the selected row, if any.
      if (gpos.row == -1) {
        gpos.row = grid.getSelectedRow();
        gpos.column = NAME_COLUMN;
      }
      if (gpos.row != -1)
        grid.editBegin(true, gpos.row, gpos.column);
      return true;
    }

    if (evt.target == deleteButton) {
      int row = grid.getSelectedRow();
      if (row != -1) {
        deleteRow(row);
        // Keeps the scroll position within range after the row count drops.
        int r = Math.min(row, grid.getIntValue("rows") - 1);
        grid.scrollTo(r);
      }
      return true;
    }

    return super.action(evt, what);
  }

  public boolean handleEvent(Event evt) {
    if (evt.target instanceof MlGrid && evt instanceof MlGridEvent) {

      MlGridEvent ml = (MlGridEvent)evt;
      // These numbers are grid event ids; the comments in each branch give the meaning used here.
      if (ml.id == 5008) {
        // cell text changed
        changeCell(ml.row, ml.column);
	addButton.enable();
	deleteButton.enable();
        return true;

      } else if (ml.id == 5007) {
        // selection changed
	addButton.enable();
	deleteButton.enable();
        return true;

      } else if (ml.id == 5006 ||
                 ml.id == 5009) {
        // editing in progress
	addButton.disable();
	deleteButton.disable();
        return true;
      }
      return false;
    }
 
    return super.handleEvent(evt);
  }

  /*--------------------------------------------------------------
   * User interface creation
   *--------------------------------------------------------------
   */

  private Panel initBody() {
    Panel p = new Panel();
    GridBagLayout gb = new GridBagLayout();
    StdGridBagConstraints gbc = new StdGridBagConstraints();
    p.setLayout(gb);

    int col = 0, row = 0;

    // Table
    grid = new AdminGrid(layoutStyle);
    grid.setColumns(colSizes, colNames);
    grid.init();
    gbc.reset();
    gbc.gridx = col;
    gbc.gridy = row++;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.anchor = gbc.NORTH;
    gbc.fill = gbc.BOTH;
    gbc.add(gb, p, grid);

    return p;
  }

  /*--------------------------------------------------------------
   * Lowest level
   *--------------------------------------------------------------
   */

  private void debug(String msg) {
    if (debugging)
      System.err.println("GridApplet: " + msg);
  }

}
