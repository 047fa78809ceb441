package sunw.server.util.awt;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Divider is a panel and can be used a visual divider of various content
 * in another panel.
 */
public class Divider extends Panel
{
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private int orientation;
    private int lineWidth = 1;

    public Divider( int orientation )
    {
	this.orientation = orientation;
    }

    /**
     * The default divider is a horizontal divider.
     */
    public Divider()
    {
	this( HORIZONTAL );
    }

    public int getOrientation()
    {
	return orientation;
    }

    public void setOrientation( int orientation )
    {
	this.orientation = orientation;
    }

    public Insets insets()
    {
	return new Insets(0,0,0,0);
    }

    public int getLineWidth() {
	return lineWidth;
    }

    public void setWidth(int width) {
	lineWidth = width;
    }

    public void paint( Graphics g )
    {
	g.setColor(getBackground());

	// The line is drawn as a sunken 3D bevel in the background color; lineWidth sets its
	// thickness.
	if ( orientation == HORIZONTAL )
	    g.draw3DRect( 0, 0, size().width, lineWidth, false );
	else
	    g.draw3DRect( 0, 0, lineWidth, size().height, false );
	// Restores the foreground color after the background color was used for drawing.
	g.setColor(getForeground());
    }
}
