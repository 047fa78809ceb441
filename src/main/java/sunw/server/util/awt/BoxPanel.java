package sunw.server.util.awt;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Class is similar to a BorderPanel with the exception that it has multiple
 * points of origin and thus may be more advantageous to use in various
 * situations.
 *
 */
public class BoxPanel extends Panel
{
    /** The top of the box is this many pixels down from the top of the panel. */
    int top;

    /** The left side of the box is this many pixels from the left edge of
     * the panel. */
    int left;

    /** The bottom of the box is this many pixels up from the bottom edge of the
     * panel. */
    int bottom;

    /** The right side of the box is this many pixels from the right edge of
     * the panel. */
    int right;

    /** This many pixels of internal margin is observed inside the box. */
    Insets internalMargin;

    /** The title */
    String title;
    /**
     * Cached on first use and never refreshed, so a later font change does not update the title
     * height.
     */
    FontMetrics fm;

    /** The color to draw the title in */
    Color textForeground = Color.black;

    /** The color to draw the box in */
    Color textBackground = Color.lightGray;

    /** The original foreground color (used for enable/disable) */
    Color origForeground = Color.black;

    public
    BoxPanel()
    {
        this(null);
    }

    public
    BoxPanel( String title )
    {
        // Two pixels of space between the panel edge and the box on every side.
        this( title, 2, 2, 2, 2);
    }

    /**
     * @param top The distance from the top of the enclosing space to the
     * top of the box.
     *
     * @param left The distance from the left side of the enclosing space to
     * the left side of the box.
     *
     * @param bottom The distance from the bottom of the enclosing space to the
     * bottom of the box.
     *
     * @param right The distance from the right side of the enclosing space to
     * the right side of the box.
     */
    public
    BoxPanel( String title, int top, int left, int bottom, int right)
    {
        setBackground( textBackground );
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.title = title;
        this.internalMargin = new Insets(3, 3, 3, 3);
    }
    /**
     * Called when we want to gray and disable the Box. Makes the
     * title text gray. Nothing else.
     *
     */
    public synchronized void disable()
    {
        // The title is drawn in a darkened copy of the background; for example, lightGray
        // (192,192,192) gives (125,125,125).
        textForeground = CustomUtil.disabledColor( getBackground() );
        repaint();
    }

    /**
     * Called when we want to enable the Box. Makes the the title text
     * black. Nothing else.
     *
       */
    public synchronized void enable()
    {
        textForeground = origForeground;
        repaint();
    }

    /**
     * Returns the title of this BoxPanel.
     *
     * @return the title of this BoxPanel, <code>null</code> if there is no title.
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Sets the title for this BoxPanel to the argument title.
     *
     * @param title the title displayed in the BoxPanel.
     */
    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Returns the current internal margins.
     */
    public Insets getInternalMargin()
    {
        return internalMargin;
    }

    /**
     * Sets the internal margins.
     */
    public void setInternalMargin(Insets newInsets)
    {
        this.internalMargin = newInsets;
    }

    /**
     * Children are laid out inside the box: the outer offset plus the internal margin, with the
     * title height added at the top only when a title is set.
     */
    public Insets
    insets()
    {
        int titleHeight = 0;
        if ( title != null ) {
            if (fm == null) fm = getFontMetrics( getFont() );
            titleHeight = fm.getHeight();
        }

        return new Insets(top + internalMargin.top + titleHeight,
                          left + internalMargin.left,
                          bottom + internalMargin.bottom,
                          right + internalMargin.right);
    }

    public void
    paint( Graphics g )
    {
        int fmTail = 0;
        int fmHeight = 0;

        if ( title != null ) {
            if (fm == null) fm = getFontMetrics( getFont() );
            fmTail = fm.getMaxDescent();
            fmHeight = fm.getHeight();
        }
		
        g.setColor( textBackground );

        int gutter =        15; // pixels on each side of the title
        int borderUsage =   1;  // pixels for each border
        int titleUsage =    3;  // pixels for each side of the title
        int textStartX =    0;  // starting pixel for enclosing box
        // The box's top edge runs through the middle of the title line, so the title sits on the
        // border.
        int textStartY =    fmHeight / 2; // starting pixel for enclosing box
        int textEndX =      size().width - 2;   // ending pixel for enclosing box
        int textEndY =      size().height - 2;   // ending pixel for enclosing box

        g.draw3DRect( textStartX, textStartY,
                      textEndX, textEndY - textStartY, false );
        g.fill3DRect( textStartX + borderUsage, textStartY + borderUsage,
                      textEndX - borderUsage, textEndY - textStartY - borderUsage,
                      true );

        if ( title != null ) {
            // Clears the background behind the title so the border line does not show through the
            // text.
            g.fillRect( gutter - titleUsage, 0,
                        gutter + fm.stringWidth( title ) - titleUsage,
                        textStartY + titleUsage * 2);
            g.setColor( textForeground );
            g.drawString( title, gutter + titleUsage, fmHeight - fmTail );
        }
    }
}
