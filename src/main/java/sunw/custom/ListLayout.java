package sunw.custom;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible children of a container from the top, each as wide as the container and as
 * high as its preferred size. Hidden children (scrolled out of a GraphicItemList) take no room.
 */
public class ListLayout implements LayoutManager {

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.insets();
		int w = 0, h = 0;
		for (int i = 0; i < parent.countComponents(); i++) {
			Component c = parent.getComponent(i);
			if (c.isVisible()) {
				Dimension d = c.preferredSize();
				w = Math.max(w, d.width);
				h += d.height;
			}
		}
		return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.insets();
		int w = parent.size().width - in.left - in.right;
		int y = in.top;
		for (int i = 0; i < parent.countComponents(); i++) {
			Component c = parent.getComponent(i);
			if (c.isVisible()) {
				int h = c.preferredSize().height;
				c.reshape(in.left, y, w, h);
				y += h;
			}
		}
	}
}
