/*
 * Configures a two-column tree whose first column lists principals and permissions and whose
 * second shows whether each is allowed. init sends its settings through one reused resource
 * object, cleared before each batch, in four batches: tree-wide properties, the heading row,
 * normal-row defaults and column 0 defaults. The whole sequence sits between setting layoutFrozen
 * to true and back to false.
 */
package sunw.server.admin;

import java.applet.Applet;
import java.awt.Color;

import mlsoft.mct.MlResources;

import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StandardFonts;

/**
 * Tree that displays permission information and assigns permissions.
 */
public class PermissionTree extends AdminTree
{
    /**
     * Creates a PermissionTree object.
     */
    public PermissionTree(Applet applet) {
	super(applet);
    }


    /**
     * Intializes the tree's properties.
     */
    public void init() {
	debug("init");
	MlResources props = new MlResources();
	/*
	 * Set tree properties.
	 */
	setValue("layoutFrozen", true);
	// Font is set below
	props.clear();
	props.add("headingRows", 1);
	props.add("columns", 2);
	// The width list and the bar-separated heading list each hold one entry per column, so both
	// must change together with the column count of 2.
	props.add("simpleWidths", "50c 20c");
	props.add("simpleHeadings", "Principal/Permissions|Allowed?");
	props.add("horizontalSizePolicy", "SIZE_FIXED");
	props.add("vsbDisplayPolicy", "DISPLAY_ALWAYS");
	props.add("allowColumnResize", true);
	props.add("autoSelect", false);
	// Setting defaults
	props.add("font", StandardFonts.getSystemFont());
	props.add("background", CustomUtil.getDefaultGrayColor());
	props.add("blankBackground", CustomUtil.getDefaultGrayColor());
	props.add("selectBackground", CustomUtil.getLighterGrayColor());
	props.add("selectForeground", Color.black);
	props.add("highlightThickness", 0);
	props.add("levelSpacing", 12);
	props.add("cellAlignment", "ALIGNMENT_LEFT");
	props.add("shadowType", "SHADOW_IN");
	setValues(props);

	/*
	 * Set row properties.
	 */
	props.clear();
	// Heading row
	props.add("rowType", "HEADING");
	props.add("cellLeftBorderType", "BORDER_LINE");
	props.add("cellRightBorderType", "BORDER_LINE");
	props.add("cellTopBorderType", "BORDER_LINE");
	props.add("cellBottomBorderType", "BORDER_LINE");
	props.add("cellFont", StandardFonts.getSystemFont());
	props.add("cellAlignment", "ALIGNMENT_LEFT");
	props.add("cellBackground", CustomUtil.getDefaultGrayColor());
	props.add("cellLeftMargin", 2);
	props.add("cellRightMargin", 2);
	props.add("cellTopMargin", 4);
	props.add("cellBottomMargin", 4);
	setValues(props);
	// Normal rows
	props.clear();
	// The cellDefaults key marks this batch as cell defaults rather than tree properties; the next
	// batch repeats the key with column 0 to give that column the system font instead of the user
	// font set here.
	props.add("cellDefaults", true);
	props.add("cellBackground", CustomUtil.getDefaultGrayColor());
	props.add("cellRightMargin", 20);
	props.add("cellAlignment", "ALIGNMENT_LEFT");
	props.add("cellFont", StandardFonts.getUserFont());
	setValues(props);

	/*
	 * Set Column 0 default properties.
	 */
	props.clear();
	props.add("cellDefaults", true);
	props.add("column", 0);
	props.add("cellFont", StandardFonts.getSystemFont());
	setValues(props);

	// Unfreezes only after every batch is applied; an exception in an earlier step would leave
	// layoutFrozen at true.
	setValue("layoutFrozen", false);
    }


    //
    // MISC. DEBUGGING METHODS
    //

    private void debug(String msg) {
	if (debugging) {
	    System.err.println("PermissionTree: " + msg);
	}
    }

    private boolean debugging = false;
}
