/*
 * Stand-in for gjt.ImageButton of the Graphic Java Toolkit (an image button library that no
 * registry serves): a canvas that draws its image inside a raised or inset border. A
 * SpringyImageButtonController paints it in on a mouse press and out on the release; the mouse
 * events themselves go on to the container, whose handleEvent acts on them.
 */
package gjt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class ImageButton extends Canvas {
    private static final int BORDER = 2;
    private final Image image;
    private boolean raised = true;
    private final ImageButtonController controller;

    public ImageButton(Image image) {
        this.image = image;
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(image, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
        }
        controller = new SpringyImageButtonController(this);
    }

    public Dimension getPreferredSize() {
        return new Dimension(image.getWidth(this) + 2 * BORDER, image.getHeight(this) + 2 * BORDER);
    }

    public void paint(Graphics g) {
        Dimension d = getSize();
        g.drawImage(image, BORDER, BORDER, this);
        g.setColor(getBackground());
        for (int i = 0; i < BORDER; i++)
            g.draw3DRect(i, i, d.width - 2 * i - 1, d.height - 2 * i - 1, raised);
    }

    public boolean isRaised() {
        return raised;
    }

    public boolean isInside(int x, int y) {
        return inside(x, y);
    }

    public void paintRaised() {
        raised = true;
        repaint();
    }

    public void paintInset() {
        raised = false;
        repaint();
    }

    public boolean mouseDown(Event evt, int x, int y) {
        return controller.mouseDown(evt, x, y);
    }

    public boolean mouseUp(Event evt, int x, int y) {
        return controller.mouseUp(evt, x, y);
    }

    public boolean mouseDrag(Event evt, int x, int y) {
        return controller.mouseDrag(evt, x, y);
    }
}
