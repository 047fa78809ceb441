package sunw.server.admin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;

import mlsoft.mct.MlGrid;
import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlResources;
import mlsoft.mct.MlUtil;

import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StandardFonts;

import unnamed.Ml30Key;

/**
 * A Spreadsheet/List Grid built for the MLGrid.
 */

public class AdminGrid extends MlGrid
{
    /**
     * Constants for grid appearance.
     */
    public static int SPREADSHEET = 1;
    public static int LIST = 2;
    
    /**
     * The number of columns in the Grid.
     */
    protected int numCols;

    /**
     * The type of grid.
     */
    protected int gridType;

    /**
     * The alignment of the Grid cells, by column.
     */
    protected int[] alignment;

    /**
     * Whether the Grid cells are editable, by column.
     */
    protected boolean[] editable;

    /**
     * The current focus cell.
     */
    private int focusRow = -1;
    private int focusColumn = -1;

    /**
     * The cell currently being edited.
     */
    private int editRow = -1;
    private int editColumn = -1;

    /**
     * Toggled on each TAB/ENTER key. When it is set, the next
     * TAB/ENTER is passed on unhandled.
     */
    private boolean autoTab = false;
    
    /**
     * Column widths and headings converted to Strings for use
     * with the Grid resources.
     */
    private String simpleWidthsString;
    private String simpleHeadingsString;

    /**
     * Set to true once start() has configured the grid.
     */
    private boolean initialized = false;

    /**
     * Create a spreadsheet grid.
     */
    AdminGrid ()
    {
        this (SPREADSHEET);
    }
    
    /**
     * Create a grid of the specified type.
     */
    AdminGrid (int type)
    {
        gridType = type;

        // enable the grid with the Ml30Key
        enable (new Ml30Key());
    }

    /**
     * Initialize the grid parameters. This method does NOT set
     * colors or specify column headers and widths - it gets numbers
     * in place and stuff that won't need to be changed for a long
     * time.
     */
    public void init ()
    {
        debug ("init");

        MlResources attr = new MlResources();

        // Freezing the layout batches the resource changes below into one relayout; it must be
        // unfrozen at the end of the method or the grid stays frozen.
        setValue ("layoutFrozen", true);
      
        attr.add ("horizontalSizePolicy", "SIZE_FIXED");
        attr.add ("verticalSizePolicy", "SIZE_FIXED");
        attr.add ("vsbDisplayPolicy", "DISPLAY_ALWAYS");

        if (gridType == SPREADSHEET)
        {
            attr.add ("highlightRowMode", false);
            attr.add ("highlightColor", Color.cyan);
        }
        else
        {
            attr.add ("highlightThickness", 0);
        }
        
        attr.add ("selectionPolicy", "SELECT_BROWSE_ROW");
        attr.add ("allowColumnResize", true);
        attr.add ("shadowThickness", 1);
        
        setValues (attr);

        attr.clear();

        attr.add ("rowType", "CONTENT");

        // initialize to default values
        attr.add ("cellDefaults", true);

        // set to non-System font
        attr.add ("cellFont", StandardFonts.getUserFont());
        attr.add ("cellAlignment", "ALIGNMENT_LEFT");

        if (gridType == SPREADSHEET)
        {
            debug ("setting up for Spreadsheet");
            attr.add ("cellLeftBorderType", "BORDER_LINE");
            attr.add ("cellTopBorderType", "BORDER_LINE");
        }
        else
        {
            debug ("setting up for List");
            attr.add ("cellLeftMargin", 2);
            attr.add ("cellRightMargin", 2);
            attr.add ("cellLeftBorderType", "BORDER_NONE");
            attr.add ("cellTopBorderType", "BORDER_NONE");
            attr.add ("cellRightBorderType", "BORDER_NONE");
            attr.add ("cellBottomBorderType", "BORDER_NONE");
        }
        
        setValues (attr);

        setValue ("layoutFrozen", false);
    }

    /**
     * Configure the display of the Grid.
     */
    public void start ()
    {
        // Runs only once per instance. Column definitions set after the first call are never
        // applied to the grid.
        if (initialized)
        {
            debug ("start already called");
            return;
        }
        
        debug ("start");

        initialized = true;

        MlResources attr = new MlResources();

        Color rowBackgroundColor = null;
        Color rowForegroundColor = Color.black;
        // Used for both the selection background and, in a spreadsheet, the background of the edit
        // field.
        Color selectionBackgroundColor = CustomUtil.getColor ("BannerBlue");
       
        setValue ("layoutFrozen", true);
          
        Component parent = getParent();
        
        if (parent != null)
        {
           // Grid areas with no rows, and the heading rows, take the parent's background. If there
           // is no parent yet, they use the default gray.
           rowBackgroundColor = parent.getBackground();
        }
        
        if (rowBackgroundColor == null)
        {
           rowBackgroundColor = CustomUtil.getDefaultGrayColor();
        }
        
        Color gridBackgroundColor = rowBackgroundColor;
                
        // change selection colors depending on the type of Grid.
        // These are hard coded; all Grids of the same type
        // have the same color

        if (gridType == SPREADSHEET)
        {
           // Only content cells in a spreadsheet become white; gridBackgroundColor has already
           // captured the parent color for the blank area and headings.
           rowBackgroundColor = Color.white;
           attr.add ("selectBackground", selectionBackgroundColor);
           attr.add ("selectForeground", Color.white);
        }
        else if (gridType == LIST)
        {
           attr.add ("selectBackground", CustomUtil.getLighterGrayColor());
           attr.add ("selectForeground", Color.black);
        }

        attr.add ("foreground", rowForegroundColor);
        attr.add ("blankBackground", gridBackgroundColor);
        setValues (attr);

        attr.clear();

        attr.add ("rowType", "CONTENT");

        attr.add ("cellDefaults", true);
        attr.add ("cellForeground", rowForegroundColor);
        attr.add ("cellBackground", rowBackgroundColor);
        
        setValues (attr);

        attr.clear();

        attr.add ("headingRows", 1);
        
        // numCols and the strings come from setColumns. If setColumns has not been called, the
        // grid has zero columns, the width and heading strings are null, and the per-column loop
        // below does nothing.
        attr.add ("columns", numCols);
        attr.add ("rows", 13);

        attr.add ("simpleWidths", simpleWidthsString);
        attr.add ("simpleHeadings", simpleHeadingsString);
        
        setValues (attr);

        attr.clear();

        attr.add ("rowType", "HEADING");
        attr.add ("cellBackground", gridBackgroundColor);
        attr.add ("blankBackground", gridBackgroundColor);
        attr.add ("cellAlignment", "ALIGNMENT_CENTER");
        attr.add ("cellLeftMargin", 2);
        attr.add ("cellRightMargin", 2);
        attr.add ("cellTopMargin", 4);
        attr.add ("cellBottomMargin", 4);
        attr.add ("cellFont", StandardFonts.getSystemFont());
        
        attr.add ("cellLeftBorderType", "BORDER_LINE");
        attr.add ("cellRightBorderType", "BORDER_LINE");
        attr.add ("cellTopBorderType", "BORDER_LINE");
        attr.add ("cellBottomBorderType", "BORDER_LINE");
        
        setValues (attr);

        // set column type

        for (int i=0; i<numCols; i++)
        {
            attr.clear();

            attr.add ("cellDefaults", true);

            attr.add ("column", i);
            // editable and alignment are sized by setColumns to numCols, so they always match the
            // loop bound.
            attr.add ("cellEditable", editable[i]);
            attr.add ("cellAlignment", alignment[i]);
            
            setValues (attr);
        }

        setValue ("layoutFrozen", false);

        if (gridType == SPREADSHEET)
        {
            // change the edit cell color
            _text.setBackground (selectionBackgroundColor);
            _text.setForeground (Color.white);
        }
    }

    /**
     * Return number of columns in Grid.
     */
    public int getNumCols()
    {
        return numCols;
    }
    
    /**
     * Define the columns, default version. Cells are editable
     * only in a spreadsheet, and use alignment 0.
     */
    public void setColumns (String[] columnWidths,
                            String[] columnHeadings)
    {
        // The number of columns comes from the headings; columnWidths is not checked against it.
        numCols = columnHeadings.length;

        boolean[] cellEditables = new boolean[numCols];
        int[] cellAlignments = new int[numCols];

        for (int i=0; i<numCols; i++)
        {
            // Cells are editable by default only in a spreadsheet; a list grid gets all columns
            // read-only.
            cellEditables[i] = (gridType == SPREADSHEET);
            cellAlignments[i] = (0);
        }

        // call the other method
        setColumns (columnWidths, columnHeadings, cellEditables, cellAlignments);
    }

    /**
     * Define the columns. The specified values are saved here
     * but not used until start() has been called.
     */
    public void setColumns (String[] columnWidths,
                            String[] columnHeadings,
                            boolean[] cellEditables,
                            int[] cellAlignments)
    {
        numCols = columnHeadings.length;
        
        editable = new boolean [numCols];
        alignment = new int [numCols];

        // copy arrays to local scope
        System.arraycopy (cellEditables, 0, editable, 0, numCols);

        System.arraycopy (cellAlignments, 0, alignment, 0, numCols);
        
        // convert arrays from input to the exactly correct format
        // String so we can pass them to Grid resources.
        // Use 1 space for column widths, 1 | for column headings

        simpleWidthsString = CustomUtil.arrayToString
	    (columnWidths, " ");
       
        simpleHeadingsString = CustomUtil.arrayToString
	    (columnHeadings, "|");
    }

    /**
     * Scroll the specified row into view, and select it.
     */
    public void scrollTo (int index)
    {
        scrollTo (index, false);
    }

    public void scrollTo (int index, boolean select)
    {
       scrollTo (this, index, select);
    }

    /**
     * Return the currently selected cell value.
     */
    public String getSelectedCellString (int column)
    {
       return getSelectedCellString (this, column);
    }
    
    /**
     * Return the cell value.
     */
    public String getCellString (int row, int column)
    {
       return getCellString (this, row, column);
    }

    /**
     * Set the cell value.
     */
    public void setCellString (int row, int column, String value)
    {
       setCellString (this, row, column, value);
    }

    /**
     * Given a Grid, lay out the columns. The last column is
     * always made to fill the rest of the Grid's width.
     */
    public static void doLayout (MlGrid grid)
    {
        // subtract a magic 20 from the grid width
        
        int wwidth = grid.bounds().width - 20;

        // can't do this on a 0-width grid
        
        if (wwidth == -20)
        {
            return;
        }
        
        int columns = grid.getColumns();

        int column = 0;
        int width = wwidth;
        boolean sawProportionalWidth = false;

        MlResources attr = new MlResources();
        
        for (int i=0; i<columns; i++)
        {
            // Holds the stored width of column i; for a proportional column this is rescaled below
            // before it is used.
            column = ((Integer)grid.getColumnValue (i, "columnWidth")).intValue();
        
            // check if this is a fixed or proportional width
            // column; a proportional width is converted to pixels
          
            if (((Integer)grid.getColumnValue (i, "columnSizePolicy")).intValue() != 0)
            {
               sawProportionalWidth = true;
               // A proportional width counts characters, so it is scaled by the font's character
               // width into pixels. Example: 10 characters at 7 pixels wide gives 70 pixels, and
               // 70 is what is subtracted from the remaining width.
               column *= MlUtil.getFontDimensions (grid.getFont(), grid.getBooleanValue ("useAverageFontWidth")).width;
            }
        
            width -= column;
        
            // if this is not the last column
            // fix its width
        
            if (i != columns-1)
            {
               // set to SIZE_FIXED once a proportional column was seen
              
               if (sawProportionalWidth == true)
               {
                  // Once a proportional column has been seen, every later column except the last
                  // is pinned to its pixel width, whether its own policy was fixed or
                  // proportional. The attribute set is not cleared between these calls, so it
                  // keeps adding to the same set.
                  attr.add ("column", i);
                  attr.add ("columnSizePolicy", "SIZE_FIXED");
                  attr.add ("columnWidth", column);
              
                  grid.setValues (attr);
               }
            }
            else
            {
                // the last column gets its width + any extra space
                // plus 2 pixels, then is fixed

                int extra = 2;

                attr.clear();
                attr.add ("column", i);
                attr.add ("columnSizePolicy", "SIZE_FIXED");
                // Yields the stored width plus all leftover space plus 2, so the columns sum to
                // the grid width minus 18. Example: a 420-pixel grid gives 400 to share; with 100
                // and 150 pixels used by earlier columns and 60 by this one, it gets 60 + 90 + 2 =
                // 152. If earlier columns overflow, the leftover is negative and this column
                // shrinks.
                attr.add ("columnWidth", column + width + extra);
                grid.setValues (attr);
            }
        }
    }
    
    public static void scrollTo (MlGrid grid, int index, boolean select)
    {
        // Indexes at or past the row count are ignored. Negative indexes are not checked here.
        if (index < grid.getIntValue ("rows"))
        {
            grid.selectRow (index, select);
            
           if (!grid.rowIsVisible (index))
           {
              // Scrolls so that the target row lands near the bottom of the view. If index is
              // smaller than visibleRows - 1, the value passed is negative.
              grid.setValue ("scrollRow", index - grid.getIntValue ("visibleRows") + 1);
           }
        }
    }

    public static String getSelectedCellString (MlGrid grid, int column)
    {
        int row = grid.getSelectedRow();
        
        // Returns null when no row is selected, so callers must check for null before using the
        // string.
        if (row == -1)
        {
            return null;
        }

        return (String)grid.getCellValue (row, column, "cellString");
    }

    public static String getCellString (MlGrid grid, int row, int column)
    {
        return (String)grid.getCellValue (row, column, "cellString");
    }

    public static void setCellString (MlGrid grid, int row, int column, String value)
    {
        // Writes a single cell: one row starting at row, and one column starting at column.
        grid.setStrings (1, row, 1, column, value);
    }

    public void layout()
    {
        doLayout (this);
        super.layout();
    }

    public boolean handleEvent (Event evt)
    {
        if (evt instanceof MlGridEvent)
        {
            MlGridEvent gridEvent = (MlGridEvent)evt;
            
            // A resize event is consumed here, so the superclass never sees it; layout()
            // recomputes the column widths before handing off to the superclass layout.
            if (gridEvent.id == 5011)
            {
                // grid resized
                layout();
                return true;
            }

            if (gridEvent.id == 5001)
            {
                // save focus row and column - used when a
                // TAB/ENTER is handled here

                focusRow = gridEvent.row;
                focusColumn = gridEvent.column;
            }
            else if (gridEvent.id == 5006 ||
                     gridEvent.id == 5009)
            {
                editRow = gridEvent.row;
                editColumn = gridEvent.column;
            }
            else if (gridEvent.id == 5008 ||
                     gridEvent.id == 5007)
            {
                editRow = -1;
                editColumn = -1;
            }
        }
        else if (evt.key == Event.TAB ||
                 evt.key == Event.ENTER)
        {
            // only every second TAB/ENTER is handled here; the
            // other one is passed on unhandled

            if (autoTab == true)
            {
                autoTab = false;
                return false;
            }
            else
            {
                autoTab = true;
            }

            boolean backwards = evt.shiftDown();

            boolean startEdit = true;

            if (!backwards)
            {
                // Moving forward past the last column wraps to column 0 of the next row. At the
                // last cell of the last row the focus does not move, but the key is still
                // consumed.
                if (focusColumn < numCols-1)
                {
                    focusColumn++;
                }
                else if (focusRow < (getIntValue ("rows")-1))
                {
                    focusRow++;
                    focusColumn = 0;

                    // Moving to a different row turns off continued editing, so the new row is
                    // selected below instead.
                    startEdit = false;
                }
            }
            else
            {
                if (focusColumn > 0)
                {
                    focusColumn--;
                }
                else if (focusRow > 0)
                {
                    focusRow--;
                    // Moving backward from column 0 wraps to the last column of the previous row.
                    // At row 0, column 0 the focus stays where it is.
                    focusColumn = numCols-1;

                    startEdit = false;
                }
            }

            int row = focusRow;
            int column = focusColumn;

            // complete the current edit, and continue editing
            // in the next cell if it is in the same row

            if (editRow != -1)
            {
                editComplete();

                // ENTER ends the edit without moving the focus or selection, even though focusRow
                // and focusColumn have already been advanced above.
                if (evt.key == Event.ENTER)
                {
                    return true;
                }

                if (startEdit == true)
                {
                    editBegin (true, row, column);
                }
            }

            // select the row if we have entered an entirely new row

            if (startEdit == false)
            {
                selectRow (row, false);
            }

            setFocus (row, column);
            return true;
        }
        
        return super.handleEvent (evt);
    }
    
    public boolean action (Event evt, Object what)
    {
        if (evt.target instanceof MlGrid)
        {
            // This cast relies on the target being a grid, which means the event is an
            // MlGridEvent; any other Event subclass would throw a ClassCastException here.
            MlGridEvent gridEvent = (MlGridEvent)evt;
            
            // a user action event; start editing the cell
            
            if (evt.key != Event.ENTER)
            {
                editBegin (true, gridEvent.row, gridEvent.column);
                return true;
            }
        }
        
        return super.action (evt, what);
    }

    private void debug (String s)
    {
        if (debugging)
        {
            System.err.println ("AdminGrid: "+s);
        }
    }

    private boolean debugging = false;
}
