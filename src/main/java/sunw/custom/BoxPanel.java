/*
 * A panel that paints a sunken 3D border with an optional title set into its top edge, and reports
 * insets that keep child components inside that border and below the title. insets() and paint()
 * both fetch the font metrics into fm on first use and reuse them afterwards, while disable() and
 * enable() switch the title colour and then repaint.
 */
package sunw.custom;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public
class BoxPanel extends Panel {
	/**
	 * Font metrics for the panel's font, fetched on first need by insets() or paint() and reused
	 * afterwards.
	 */
	FontMetrics	fm;
	/**
	 * origForeground holds the title colour that enable() restores after disable() has replaced
	 * textForeground.
	 */
	Color			textForeground, textBackground, origForeground;
	/**
	 * The title drawn in the top border of the box.
	 */
	String			title;


	/**
	 * Border widths in pixels; the constructor takes them in the order top, left, bottom, right.
	 */
	int			top, bottom, right, left;

	Insets		internalMargin;

	public BoxPanel() {
		this(null);
	}

	public BoxPanel(String title) {
		this( title, 2, 2, 2, 2 );
	}

	public BoxPanel(String title,
						int top, int left, int bottom, int right) {
		super();

		textForeground = Color.black;
		textBackground = Color.lightGray;
		origForeground = textForeground;

		setBackground( textBackground );

		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;

		this.title = title;

		internalMargin = new Insets( 3, 3, 3, 3 );
	}

	/**
	 * Disables the box by drawing the title in a <em>disabled</em>
	 * color, derived from the background color.
	 */
	@Override
	synchronized public void disable() {
		textForeground = CustomUtil.disabledColor( getBackground() );

		repaint();
	}
	/**
	 * Enables the box by drawing the title in its original
	 * foreground color again.
	 */
	@Override
	synchronized public void enable() {
		textForeground = origForeground;

		repaint();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle( String title ) {
		this.title = title;
	}

	public Insets getInternalMargin() {
		return internalMargin;
	}

	public void setInternalMargin( Insets newInsets ) {
		internalMargin = newInsets;
	}

	@Override
	public Insets insets() {
		int	titleHeight = 0;
		if (title != null) {
			if (fm == null)
				fm = getFontMetrics( getFont() );

			titleHeight = fm.getHeight();
		}

		// The title height is added only to the top inset; for example, a border of 2, a title
		// height of 15 and a margin of 3 give a top inset of 20.
		return new Insets( top + titleHeight + internalMargin.top, left + internalMargin.left, bottom + internalMargin.bottom, right + internalMargin.right );
	}

	/**
	 * Paint the 3D box and, if set, its title.
	 */
	@Override
	public void paint(Graphics g) {
		int	maxDescent = 0;
		int	strHeight = 0;

		if (title != null) {
			if (fm == null)
				fm = getFontMetrics( getFont() );

			maxDescent = fm.getMaxDescent();

			strHeight = fm.getHeight();
		}
		g.setColor( textBackground );

// 3D rectangle constants
		final int UPPERLEFT_X = 0;
		// The border starts at half the title height, so its top line runs through the middle of
		// the title text.
		final int UPPERLEFT_Y = strHeight / 2;

		final int	YMARGIN = 2;
		final int	HEIGHT = (size().height - YMARGIN);
		final int	WIDTH = (size().width - YMARGIN);

		final int	TITLE_STARTX = 15;
		final int	TITLE_YMARGIN = 3;

		final int	BOX_DEPRESS = 1;

		g.draw3DRect( UPPERLEFT_X, UPPERLEFT_Y,
					  WIDTH, (HEIGHT - UPPERLEFT_Y),
					  false );

		g.fill3DRect( UPPERLEFT_X + BOX_DEPRESS, UPPERLEFT_Y + BOX_DEPRESS,
					  WIDTH - BOX_DEPRESS, (HEIGHT - UPPERLEFT_Y - BOX_DEPRESS),
					  true );

		if (title != null) {
			// Fills a band of background colour behind the title so the border line does not show
			// through the text.
			g.fillRect( TITLE_STARTX - TITLE_YMARGIN ,
						0,
						(TITLE_STARTX
							+ fm.stringWidth( title )
							- TITLE_YMARGIN),
						(UPPERLEFT_Y + 2 * TITLE_YMARGIN) );

			g.setColor( textForeground );
			// The baseline sits at the line height minus the maximum descent, so descenders stay
			// within the first text line.
			g.drawString( title,
						  TITLE_STARTX + TITLE_YMARGIN,
						  (strHeight - maxDescent) );
		}
	}
}
