/*
 * Displays a single logo image in a panel of fixed size. The panel reports the same fixed size as
 * both its preferred and minimum size, and paints the logo against the right edge, centred
 * vertically.
 */
package sunw.server.admin;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class LogoPanel extends Panel {
    private boolean	outlined = true;		// draw an outline

    public LogoPanel (Image logoImage) {
        this (logoImage, null, null, true);
    }

    public LogoPanel (Image logoImage, Dimension logoSize, Dimension fullSize, 
                boolean outlined) {
        // Without an explicit logo size, the image's own dimensions are used; AWT reports -1 for
        // these while the image is still loading.
        if (logoSize == null)
            logoSize = new Dimension (logoImage.getWidth (this), logoImage.getHeight (this));
        if (fullSize == null)
            fullSize = logoSize;
        this.logoImage = logoImage;
        this.logoSize = logoSize;
        this.fullSize = fullSize;
        this.outlined = outlined;
    }
    
    public boolean isOutlined () {
        return outlined;
    }

    public void setOutlined (boolean flag) {
        outlined = flag;
    }

    /**
     * Preferred and minimum size are the same, so layouts cannot shrink the panel below the full
     * size.
     */
    public Dimension preferredSize () {
        return fullSize;
    }
    
    public Dimension minimumSize () {
        return fullSize;
    }
    
    public void paint (Graphics g) {
        super.paint (g);
        g.setColor (getBackground ());

        int lastX = (fullSize.width - logoSize.width) / 2 - 4;
        int lastY = (fullSize.height - logoSize.height) / 2;

        // For a 200x50 panel and a 100x30 logo, this gives x=100 and y=10.
        int x = fullSize.width - logoSize.width;
        int y = (fullSize.height - logoSize.height) / 2;

        g.drawImage (logoImage, x, y, this);
    }

    /**
     * Calling paint directly skips the default background clear before repainting.
     */
    public void update (Graphics g) {
        paint (g);
    }

    private Image	logoImage;			// the image to draw
    private Dimension	logoSize;			// the size of the logo 
    private Dimension	fullSize;			// the size of the whole panel
}
