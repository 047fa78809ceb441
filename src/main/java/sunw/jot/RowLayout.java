package sunw.jot;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the components out in one row, left to right, hgap apart, each at its preferred width.
 * TOP, CENTER and BOTTOM place them vertically at their preferred height; EXPAND stretches them to
 * the height of the container.
 */
public class RowLayout implements LayoutManager {

    LAYOUT_ALIGNMENT align;
    int hgap, vgap;

    public RowLayout(LAYOUT_ALIGNMENT align, int hgap, int vgap) {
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
		w += d.width;
		h = Math.max(h, d.height);
		n++;
	    }
	}
	if (n > 1)
	    w += hgap * (n - 1);
	return new Dimension(w + in.left + in.right, h + 2 * vgap + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent) {
	return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent) {
	Insets in = parent.insets();
	int height = parent.size().height - in.top - in.bottom - 2 * vgap;
	int x = in.left;
	for (int i = 0; i < parent.countComponents(); i++) {
	    Component c = parent.getComponent(i);
	    if (c.isVisible()) {
		Dimension d = c.preferredSize();
		int h = align == LAYOUT_ALIGNMENT.EXPAND ? height : Math.min(d.height, height);
		int y = in.top + vgap;
		if (align == LAYOUT_ALIGNMENT.CENTER)
		    y += (height - h) / 2;
		else if (align == LAYOUT_ALIGNMENT.BOTTOM)
		    y += height - h;
		c.reshape(x, y, d.width, h);
		x += d.width + hgap;
	    }
	}
    }
}
