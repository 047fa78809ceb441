package sunw.custom;

import sunw.jot.ColumnLayout;
import sunw.jot.LAYOUT_ALIGNMENT;

/**
 * Stacks the visible children of a container from the top, each as wide as the container and as
 * high as its preferred size. Hidden children (scrolled out of a GraphicItemList) take no room.
 */
public class ListLayout extends ColumnLayout {

	public ListLayout() {
		// EXPAND is what stretches every child to the container's full width.
		super(LAYOUT_ALIGNMENT.EXPAND, 0, 0);
	}
}
