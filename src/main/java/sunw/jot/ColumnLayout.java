package sunw.jot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the components out in one column, top to bottom, vgap apart, each at its preferred height.
 * EXPAND stretches them to the width of the container; LEFT, CENTER and RIGHT place them at their
 * preferred width.
 */
public class ColumnLayout implements LayoutManager {

    LAYOUT_ALIGNMENT align;
    int hgap, vgap;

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
	int w = 0, h = 0, n = 0;
	for (int i = 0; i < parent.countComponents(); i++) {
	    Component c = parent.getComponent(i);
	    if (c.isVisible()) {
		Dimension d = c.preferredSize();
		w = Math.max(w, d.width);
		h += d.height;
		n++;
	    }
	}
	if (n > 1)
	    h += vgap * (n - 1);
	return new Dimension(w + 2 * hgap + in.left + in.right, h + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
	Insets in = parent.insets();
	int width = parent.size().width - in.left - in.right - 2 * hgap;
	int y = in.top;
	for (int i = 0; i < parent.countComponents(); i++) {
	    Component c = parent.getComponent(i);
	    if (c.isVisible()) {
		Dimension d = c.preferredSize();
		int w = align == LAYOUT_ALIGNMENT.EXPAND ? width : Math.min(d.width, width);
		int x = in.left + hgap;
		if (align == LAYOUT_ALIGNMENT.CENTER)
		    x += (width - w) / 2;
		else if (align == LAYOUT_ALIGNMENT.RIGHT)
		    x += width - w;
		c.reshape(x, y, w, d.height);
		y += d.height + vgap;
	    }
	}
    }
}
