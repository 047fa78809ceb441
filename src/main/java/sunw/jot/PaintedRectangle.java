package sunw.jot;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * PaintedRectangle:  a Rectangle object which can be painted
 * in the interior of a Component using a lighted or shadowed
 * thickness to define its boundary.
 */
public class PaintedRectangle extends Rectangle {
    private static String _sccsID = "@(#)PaintedRectangle.java	1.4    96/05/22 SMI"; 

    protected Component drawInto;

    private int thick = 2;
    private SHADOW shadow = SHADOW.RAISED;

    private Color dark;
    private Color light;

    /**
     * Creates a PaintedRectangle for the specified Component.
     */
    public PaintedRectangle(Component drawInto) {
	this(drawInto, 0, 0, 0, 0);
    }

    /**
     * Creates a PaintedRectangle for the specified Component.
     */
    public PaintedRectangle(Component drawInto, int x, int y,
		int width, int height) {
	this.drawInto = drawInto;
	reshape(x, y, width, height);
    }

    /**
     * Creates a PaintedRectangle for the specified Component.
     */
    public PaintedRectangle(Component drawInto, int x, int y,
		int width, int height, SHADOW shadow, int thick) {
	this.drawInto = drawInto;
	this.thick = thick;
	this.shadow = shadow;
	reshape(x, y, width, height);
    }

    /**
     * Get SHADOW.
     */
    public SHADOW getShadow() {
	return this.shadow;
    }

    /**
     * Sets the desired border thickness to the specified thick.
     */
    public void setThickness(int thick) {
	this.thick = thick;
    }

    /**
     * Return the border thickness.
     */
    public int getThickness() {
	return this.thick;
    }

    /**
     * Clear the exterior and interior of the rectangle.
     */
    public void clear() {
	clearExterior();
	clearInterior();
    }

    /**
     * Clear the border.
     */
    public void clearExterior() {
	Graphics g = this.drawInto.getGraphics();
	Color bg = drawInto.getBackground();

	if (g != null) {
	    drawTopLeftLines(g, bg);
	    drawBottomRightLines(g, bg);
	    this.shadow = SHADOW.FLAT;
	}
    };

    /**
     * Clear the interior.
     */
    public void clearInterior() {
	Graphics g = this.drawInto.getGraphics();
	if (g != null) {
	    Rectangle inner = getInnerBounds();
	    g.setColor(this.drawInto.getBackground());
	    g.fillRect(inner.x, inner.y, inner.width, inner.height);
	}
    };

    /**
     * Paint the rectangle using the current shadow setting.
     */
    public void paint () {
	paint(this.shadow);
    }

    /**
     * Paint the rectangle using the specified shadow.
     */
    public void paint (SHADOW shadow) {
	Graphics g = drawInto.getGraphics();

	if (g != null) {
	    setShadingColors();

	    if (shadow == SHADOW.INSET) {
		drawTopLeftLines(g, this.dark);
		drawBottomRightLines(g, this.light);
		this.shadow = SHADOW.INSET;
	    } else if (shadow == SHADOW.FLAT) {
		drawTopLeftLines(g, this.dark);
		drawBottomRightLines(g, this.dark);
		this.shadow = SHADOW.FLAT;
	    } else if (shadow == SHADOW.RAISED) {
		drawTopLeftLines(g, this.light);
		drawBottomRightLines(g, this.dark);
		this.shadow = SHADOW.RAISED;
	    }
	}
    }

    /**
     * Get the bounds of the interior.
     */
    public Rectangle getInnerBounds() {
	// The width and height can be negative if thick is more than half of them.
	return new Rectangle(x + this.thick, y + this.thick,
	    this.width - (this.thick * 2),
	    this.height - (this.thick * 2));
    }

    /**
     * Return string representation of PaintedRectangle.
     */
    public String toString() {
	return getClass().getName() +
	    "  Bounds:  " +
	    super.toString() +
	    " Thickness:  " +
	    this.thick;
    }

    /**
     * Draw top and left lines using the specified top and left color.
     */
    protected void drawTopLeftLines(Graphics g, Color top) {

        g.setColor(top);

        // The top and left lines are drawn from the outside in. Each inner line is one pixel
        // shorter at the far end so it does not overlap the bottom and right lines.
        for (int i = 0; i < this.thick; i++) {
	    // draw top line
	    g.drawLine(x + i, y + i,
		x + this.width - (i + 1), y + i);

	    // draw left line
	    g.drawLine(x + i, y + i + 1,
		x + i, y + this.height - (i + 1));
        }

    };

    /**
     * Draw bottom and right lines using the specified bottom and right color.
     */
    protected void drawBottomRightLines(Graphics g, Color bottom) {

        g.setColor(bottom);

        // Same inset pattern as the top and left lines. Line i is drawn i pixels from the bottom
        // and right edges.
        for (int i = 1; i <= this.thick; i++) {
	    // draw bottom line
	    g.drawLine(x + i - 1, y + this.height - i,
		x + this.width - i,
		y + this.height - i);

	    // draw right line
	    g.drawLine(x + this.width - i, y + i - 1,
		x + this.width - i, y + this.height - i);
        }

    };

    /**
     * Set the dark and light colors to be used in drawing
     * the raised/inset effect.
     */
    private void setShadingColors() {

        Color c = this.drawInto.getBackground();
	this.dark = c.darker();
	this.light = c.brighter();
    }

    /**
     * Get class version.
     */
    public String getClassVersion() {
	return _sccsID;
    }

}
