package sunw.jot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out in one column, top to bottom and vgap apart, each at its
 * preferred height (RowLayout: in one row, left to right and hgap apart, at the preferred width).
 * Across the line, EXPAND stretches them to the container; LEFT/TOP, CENTER and RIGHT/BOTTOM place
 * them at their preferred size.
 */
public class ColumnLayout implements LayoutManager {

    LAYOUT_ALIGNMENT align;
    int hgap, vgap;
    /**
     * Set true only by RowLayout; swaps which dimension runs along the line and which across.
     */
    boolean row = false;

    public ColumnLayout(LAYOUT_ALIGNMENT align, int hgap, int vgap) {
	this.align = align;
	this.hgap = hgap;
	this.vgap = vgap;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
	Insets in = parent.insets();
	int along = 0, across = 0, n = 0;
	for (int i = 0; i < parent.countComponents(); i++) {
	    Component c = parent.getComponent(i);
	    if (c.isVisible()) {
		Dimension d = c.preferredSize();
		along += row ? d.width : d.height;
		across = Math.max(across, row ? d.height : d.width);
		n++;
	    }
	}
	if (n > 1)
	    along += (row ? hgap : vgap) * (n - 1);
	// The across size gets a gap margin on each side, e.g. widest 100 and hgap 5 give 110.
	across += 2 * (row ? vgap : hgap);
	return new Dimension((row ? along : across) + in.left + in.right,
			     (row ? across : along) + in.top + in.bottom);
    }

    /**
     * Minimum equals preferred; the layout has no smaller arrangement.
     */
    public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
	Insets in = parent.insets();
	int gap = row ? vgap : hgap;
	// room is the across space left after the insets and a gap margin on each side; a small
	// container can make it negative.
	int room = row ? parent.size().height - in.top - in.bottom - 2 * gap
	    : parent.size().width - in.left - in.right - 2 * gap;
	int at = row ? in.left : in.top;
	for (int i = 0; i < parent.countComponents(); i++) {
	    Component c = parent.getComponent(i);
	    if (c.isVisible()) {
		Dimension d = c.preferredSize();
		// Clamped to room, so a component does not overhang across; EXPAND takes room exactly.
		int size = Math.min(row ? d.height : d.width, room);
		if (align == LAYOUT_ALIGNMENT.EXPAND)
		    size = room;
		int across = (row ? in.top : in.left) + gap;
		if (align == LAYOUT_ALIGNMENT.CENTER)
		    across += (room - size) / 2;
		else if (align == LAYOUT_ALIGNMENT.RIGHT || align == LAYOUT_ALIGNMENT.BOTTOM)
		    across += room - size;
		if (row)
		    c.reshape(at, across, d.width, size);
		else
		    c.reshape(across, at, size, d.height);
		// Along the line each component keeps its preferred size; nothing is stretched or shrunk
		// to fit.
		at += (row ? d.width + hgap : d.height + vgap);
	    }
	}
    }
}
