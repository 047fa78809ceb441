package sunw.jot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Distribute a number of buttons evenly in a row. Every button is given
 * the width of the widest button. Buttons that do not fit in the
 * available width are wrapped onto a new row.
 * <DL COMPACT ALIGN="center" WIDTH="70%">
 * <DT>hgap</DT>
 * <DD>    the horizontal gap between components.</DD>
 * <DT>vgap</DT>
 * <DD>    the vertical gap between components.</DD>
 * </DL>
 */
public class ButtonLayout implements LayoutManager {

    int hgap;
    int vgap;

    /* If the panel is larger than the required space, position the buttons
       to the right or to the left of the
       panel (the third option is to center the buttons in the panel) */
    ALIGNMENT align;

    /**
     * Construct a new Button Layout with a default horizontal and vertical
     * gap of 5 pixels and centered buttons.
     */
    public ButtonLayout() {

		// Gaps are in pixels and are added on both outer edges as well as between buttons.
		this(ALIGNMENT.CENTER, 5, 5);

    }

    /**
     * Construct a new Button Layout with a default horizontal and vertical
     * gap of 5 pixels and the given alignment.
     */
    public ButtonLayout(ALIGNMENT align) {

		this(align, 5, 5);

    }

    /**
     * Construct a new Button Layout with the specified alignment and
     * horizontal and vertical gap.
     */
    public ButtonLayout(ALIGNMENT align, int hgap, int vgap) {

		this.align = align;
		this.hgap = hgap;
		this.vgap = vgap;

    }

    /**
     * Required method in the LayoutManager interface used by the layout
     * manager.
     * @see java.awt.LayoutManager#addLayoutComponent
     * @see java.awt.LayoutManager
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    /**
     * Required method in the LayoutManager interface used by the layout
     * manager.
     * @see java.awt.LayoutManager#removeLayoutComponent
     * @see java.awt.LayoutManager
     */
    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Returns the preferred size of this layout (the max. preferred button
     * height and the max. preferred width of a button times the number
     * of buttons, plus gaps and insets) for some
     * widget container arrangement.
     * @see java.awt.LayoutManager#preferredLayoutSize
     * @see java.awt.LayoutManager
     */
    public Dimension preferredLayoutSize(Container target) {

	Dimension dim = new Dimension(0, 0);
	int nmembers = target.countComponents();

	for (int i = 0; i < nmembers ; i++) {
	    Component m = target.getComponent(i);
	    if (m.isVisible()) {
		Dimension d = m.preferredSize();
		dim.height = Math.max(dim.height, d.height);
		dim.width = Math.max(dim.width, d.width);
	    }
	}

	// Every component is counted here, even hidden ones, and the expression adds hgap times the
	// count, less one pixel. With 3 buttons of width 60 and hgap 5 the width is 60*3 + (15-1) =
	// 194, before insets and edge gaps.
	dim.width = dim.width * nmembers + (hgap * nmembers - 1);

	Insets insets = target.insets();
	// One hgap is added on each side, matching the edge margin that layoutContainer leaves.
	dim.width += insets.left + insets.right + hgap * 2;
	dim.height += insets.top + insets.bottom + vgap * 2;

	return dim;
    }

    /**
     * Returns the minimum size of this layout (the max. minimum button
     * height and the max. minimum width of a button times the number
     * of buttons, plus gaps and insets) for some widget container arrangement.
     * @see java.awt.LayoutManager#minimumLayoutSize
     * @see java.awt.LayoutManager
     */
    public Dimension minimumLayoutSize(Container target){

	// The same rule as the preferred size, but built from minimum sizes.
	Dimension dim = new Dimension(0, 0);
	int nmembers = target.countComponents();
	
	// Find the largest width and height of all the buttons.
	for (int i = 0; i < nmembers ; i++) {
	    Component m = target.getComponent(i);
	    if (m.isVisible()) {
		Dimension d = m.minimumSize();
		dim.height = Math.max(dim.height, d.height);
		dim.width = Math.max(dim.width, d.width);
	    }
	}

	// The width of the panel is the number of buttons times the
	// width of the largest button.
	dim.width = dim.width * nmembers + (hgap * nmembers - 1);

	// add insets in the height and width
	Insets insets = target.insets();
	dim.width += insets.left + insets.right + hgap * 2;
	dim.height += insets.top + insets.bottom + vgap * 2;

	return dim;
    }

    /**
     * The width argument is the space left over in the row. LEFT ignores it, CENTER moves the row
     * by half of it, and RIGHT moves it by all of it. For example, 40 left over under CENTER moves
     * the row 20 pixels to the right.
     */
    private void moveComponents(Container target, int x, int y, 
                                int width, int height,
				int rowStart, int rowEnd) {

	// Move the component left, center or right
	if (align != ALIGNMENT.LEFT) {
		if (align == ALIGNMENT.CENTER) x += width / 2;
		else if (align == ALIGNMENT.RIGHT) x += width;
	}

	for (int i = rowStart ; i < rowEnd ; i++) {
	    Component m = target.getComponent(i);
	    if (m.isVisible()) {
		Dimension md = m.size();
		// Each button is centred vertically in a row of the given height, so shorter buttons sit
		// lower by half the difference.
		m.move(x, y + (height - md.height) / 2);
		// This step uses the button's current width. layoutContainer has already resized every
		// visible button to the common width before calling here.
		x += hgap + md.width;
	    }
	}
    }

    /**
     * Lays out the container in the specified container.
     * Every button is resized to the width of the widest button
     * (by minimum size) and its own preferred height; each row is
     * vertically centered on its tallest button.
     * @see java.awt.LayoutManager#layoutContainer
     * @see java.awt.LayoutManager
     */
    public void layoutContainer(Container target) {

	// Calculate the useable width
	Insets insets = target.insets();
	// This is the usable row width after the insets and one hgap on each side. It can be zero or
	// negative in a small container.
	int maxwidth = target.size().width - (insets.left + insets.right + hgap * 2);
	int nmembers = target.countComponents();

	int x = 0, y = insets.top + vgap;
	int rowh = 0, start = 0;

	// Find the largest width of some component
	Dimension biggest = new Dimension(0, 0);
	// The common width comes from the largest minimum size, not the largest preferred size.
	for (int i = 0; i < nmembers ; i++) {
	    Component m = target.getComponent(i);
	    if (m.isVisible()) {
		Dimension d = m.minimumSize();
		biggest.width = Math.max(biggest.width, d.width);
	    }
	}

	// Set all of the buttons to the biggest width
	for (int i = 0; i < nmembers ; i++) {
	    Component m = target.getComponent(i);

	    if (m.isVisible()) {

		// Set the width of the button to the max. and its own preferred height.
		Dimension d = m.preferredSize();
		m.resize(biggest.width, d.height);
		
		// Move to a new line if some button falls off end
		if ((x == 0) || ((x + biggest.width) <= maxwidth)) {
		    if (x > 0) {
			x += hgap;
		    }
		    x += biggest.width;
		    rowh = Math.max(rowh, d.height);
		} else {
		    // Once a button overflows, the finished row covering components start to i-1 is
		    // positioned. The new row then starts with this button already counted in x.
		    moveComponents(target, insets.left + hgap, y, 
						   maxwidth - x, rowh, start, i);
		    x = biggest.width;
		    y += vgap + rowh;
		    rowh = d.height;
		    start = i;
		}
	    }
	}

	// This places the last row, which is still pending when the loop ends. It also runs with an
	// empty range when there are no components.
	moveComponents(target, insets.left + hgap, y, maxwidth - x, rowh, start, nmembers);
    }

    /**
     * Returns the String representation of this ButtonLayout's values.
     * @return a String representation of this ButtonLayout.
     */
    public String toString() {
		String str = "";
		if (align == ALIGNMENT.LEFT) str = ",align=left";
		else if (align == ALIGNMENT.RIGHT) str = ",align=right";
		else if (align == ALIGNMENT.CENTER) str = ",align=center";
		// If align is null, the alignment text is left out.
		return getClass().getName() + "[hgap="+hgap+",vgap="+vgap+str+"]";
    }

    /**
     * Get this classes version as a string from SCCS ID.
     */
    public String getClassVersion() {
		return _sccsID;
    }
    
    private static String _sccsID = 
        "@(#)ButtonLayout.java\t1.2    96/05/14 SMI";
}
