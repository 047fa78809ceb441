package sunw.jot;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Base of the separators: an etched line. ETCHING.IN draws the dark colour over the light one,
 * ETCHING.OUT the light over the dark; the subclass paints the shape.
 */
public abstract class Separator extends Canvas {

    /**
     * A shared default for subclasses; the constructor here does not fall back to it.
     */
    protected static ETCHING _defaultEtching = ETCHING.IN;

    protected ETCHING etching;

    public Separator(ETCHING etch) {
	etching = etch;
    }

    public void paint(Graphics g) {
	Color bg = getBackground();
	Rectangle r = new Rectangle(0, 0, size().width, size().height);
	// Any etching other than IN, null included, paints as OUT.
	if (etching == ETCHING.IN)
	    paint(g, r, bg.darker(), bg.brighter());
	else
	    paint(g, r, bg.brighter(), bg.darker());
    }

    /**
     * top and bottom arrive already ordered for the etching.
     */
    public abstract void paint(Graphics g, Rectangle r, Color top, Color bottom);
}
