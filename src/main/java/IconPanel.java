/*
 * Holds one IconCanvas built from the given NBarConfig.
 */
import java.awt.Panel;

class IconPanel extends Panel {

	// ----- Instance variables
	NBarConfig c;
	IconCanvas ic;

	// ----- Methods

	IconPanel(NBarConfig c) {
		this.c = c;
		ic = new IconCanvas(c);

		add(ic);
	}
}
