/*
 * Shows one image at its natural size. setImage resizes the canvas to the image, or to zero for
 * null, wipes its current area to the background and repaints. paint draws the image at the
 * origin.
 */
package sunw.jot;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas extends Canvas {
    private static String _sccsID = "@(#)ImageCanvas.java	1.7    96/05/24 SMI"; 

    private Image image;

    public ImageCanvas(Image image) {
	setImage(image);
    }

    public Image getImage() {
	return image;
    }

    public synchronized void setImage(Image image) {
        this.image = image;

        if (image != null) {
            Util.waitForImage(this, image);
            // Image.getWidth and getHeight return -1 until the dimensions are known, so the wait
            // comes first.
            resize(image.getWidth(this), image.getHeight(this));
        } else {
            resize(0,0);
        }

        Graphics g = getGraphics();
        if (g != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, size().width, size().height);
        }

        repaint();
    }

    public void paint(Graphics g) {
	if (image != null)
	    g.drawImage(image, 0, 0, this);
    }

    /**
     * Skips the default background clear before painting.
     */
    public void update(Graphics g) {
	paint(g);
    }

    /**
     * Get class version.
     */
    public String getClassVersion() {
	return _sccsID;
    }

    protected String paramString() {
	return super.paramString() + 
	    ",image=" + this.image;
    }

}
