package sunw.jot;

import java.awt.Graphics;
import java.awt.Panel;

/**
 * A panel without a layout manager that leaves its painting to its parent.
 */

public class ViewPanel extends Panel {

    /**
     * Get hold on the versioning id for this class.
     */

    public String getClassVersion() {
        return _sccsID;
    }

    static private String _sccsID =
    "@(#)ViewPanel.java	1.1    96/05/23 SMI";

    public ViewPanel() {
        setLayout(null);
    }

    /**
     * Asks the parent to repaint instead of drawing, so whatever the parent paints shows through;
     * getParent() must not be null when this runs.
     */
    public void paint(Graphics g) {
        // Painting is done by the parent container.
        getParent().repaint(); 
    }

    /**
     * Overridden so the default background clear does not happen before painting is handed to the
     * parent.
     */
    public void update(Graphics g) {
        paint(g);
    }

}
