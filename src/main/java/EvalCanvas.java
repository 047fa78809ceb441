import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

class EvalCanvas extends Canvas {
    private Image image;

    public EvalCanvas (Image theImage){
	super();
	this.image = theImage;
    }

    // draw the image onto the canvas
    public void update(Graphics g) {
	// Draws at a fixed x offset of 290 pixels, so the image starts right of the canvas's left
	// edge.
	g.drawImage(image, 290, 0, this);
    }

    // update the canvas when paint is called
    public void paint(Graphics g) {
	update(g);
    }  

    /**
     * Replaces the image and repaints at once rather than waiting for an AWT repaint.
     */
    public void redrawEval(Image img) {
	this.image = img;
	update(this.getGraphics());
    }
}
