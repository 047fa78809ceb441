package sunw.jot;

/**
 * Lays the visible components out in one row, left to right and hgap apart (see ColumnLayout).
 */
public class RowLayout extends ColumnLayout {

    public RowLayout(LAYOUT_ALIGNMENT align, int hgap, int vgap) {
	super(align, hgap, vgap);
	// Switches the shared code to lay along x instead of y.
	row = true;
    }
}
