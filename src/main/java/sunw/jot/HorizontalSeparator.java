package sunw.jot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Horizontal separator
 */
public class HorizontalSeparator extends Separator {
    /**
     * The default thickness is 2 pixels.
     */
    private static String _sccsID = "@(#)HorizontalSeparator.java	1.3    96/05/08 SMI"; 

    /**
     * Create a HorizontalSeparator.  Initial settings are a
     * thickness of 2 pixels, and the default etching.
     */
    public HorizontalSeparator() {
	this(2, _defaultEtching);
    }

    /**
     * Creates a HorizontalSeparator with the specified thickness.
     * The default etching is used.
     */
    public HorizontalSeparator(int thick) {
	this(thick, _defaultEtching);
    }

    /**
     * Creates a HorizontalSeparator with the specified etching.
     * A thickness of 2 pixels is used.
     */
    public HorizontalSeparator(ETCHING etch) {
	this(2, etch);
    }

    /**
     * Create a HorizontalSeparator with the specified thickness and etching.
     */
    public HorizontalSeparator(int thick, ETCHING etch) {
	super(etch);
	// Only the height is set here. The width comes from the preferred size of the parent class.
	resize(preferredSize().width, thick);
    }

    /**
     * Paint etching for rectangle using specified top and bottom colors.
     */
    public void paint(Graphics g, Rectangle r, Color top, Color bottom) {

	// The top colour fills the upper half and the bottom colour the lower half. With an odd
	// height, the last row is left unpainted. For example, a height of 3 paints rows 0 and 1 only.
	int height = r.height / 2;

	g.setColor(top);
	g.fillRect(0, 0, r.width, height);
	g.setColor(bottom);
	g.fillRect(0, height, r.width, height);
    };

    /**
     * Get class version.
     */
    public String getClassVersion() {
	return _sccsID;
    }

}
