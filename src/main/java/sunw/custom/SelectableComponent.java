package sunw.custom;

import java.awt.Panel;

/**
 * An item of a GraphicItemList: a container that can be selected. The list toggles it on a
 * mouse down and asks whether it is selected.
 */
public abstract class SelectableComponent extends Panel {

	boolean selected = false;

	public boolean isSelected() {
		return selected;
	}

	public void toggleSelected() {
		selected = !selected;
		// Repaint at once, because subclasses draw their look from the selected flag.
		repaint();
	}
}
