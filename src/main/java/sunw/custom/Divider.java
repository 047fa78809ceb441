package sunw.custom;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Panel that draws a sunken 3D line across its width or down its height, with no insets.
 */
public class Divider extends Panel {
	public static final int	HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	private int	orientation;

	/**
	 * The width (in pixels) of the line drawn by this Divider.
	 */
	private int	lineWidth = 1;

	public Divider(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Default is horizontal orientation.
	 */
	public Divider() {
		this( Divider.HORIZONTAL );
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int o) {
		orientation = o;
	}

	@Override
	public Insets insets() {
		// No insets, so the line can reach the edges of the panel.
		return new Insets( 0, 0, 0, 0 );
	}

	/**
	 * Get the pixel width of the line drawn by this Divider.
	 */
	public int getLineWidth() {
		return lineWidth;
	}

	/**
	 * Set the pixel width of the line drawn by this Divider.
	 */
	public void setWidth( int lineWidth ) {
		// Sets the line thickness, not the component's width.
		this.lineWidth = lineWidth;
	}

	/**
	 * Draw a sunken 3D line along the Divider's orientation.
	 */
	@Override
	public void paint(Graphics g) {
		// The 3D edges take their shading from the background color; the foreground color is set
		// back afterwards.
		g.setColor( getBackground() );
		if (orientation == Divider.HORIZONTAL) {
			g.draw3DRect( 0, 0, size().width, lineWidth, false );
		}
		else {
			g.draw3DRect( 0, 0, lineWidth, size().height, false );
		}

		g.setColor( getForeground() );
	}
}
