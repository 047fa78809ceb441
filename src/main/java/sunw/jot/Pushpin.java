package sunw.jot;

import java.awt.Event;
import java.awt.Image;

/**
 * This class implements a pin button which sets whether the
 * enclosing JotApplet is sticky.
 */
public class Pushpin extends ImageCanvas {
    private static String _sccsID = "@(#)Pushpin.java	1.2    96/05/24 SMI"; 

    private Image in;
    private Image inActive;
    private Image out;
    private Image outActive;
    private Image images[]; 

    private boolean pinned = false;
    private boolean state = false;
    private boolean pushed = false;

    /**
     * Return the class version string.
     */
    public String getClassVersion() {
	return _sccsID;
    }

    /**
     * Default constructor.
     */
    public Pushpin(){
        super(null);
    };

    /**
     * Loads the default images used by the pushpin to represent
     * the various states of the button.
     */
    public void addNotify() {

        // The index is pushed (bit 0) plus state (bit 2). If loading fails, the affected entries
        // stay null, and the canvas collapses to zero size.
        images = new Image[4];

        try {
            images[0] = Context.getImage("images/1_pin.gif", this);
            images[1] = Context.getImage("images/2_pin.gif", this);
            images[2] = Context.getImage("images/3_pin.gif", this);
            images[3] = Context.getImage("images/4_pin.gif", this);
        } catch (Exception e) {}

        setImage(images[0]);
        super.addNotify();
    }

    /**
     * Reverse state and change button image if the user was pushing
     * the button down and moves the mouse back inside the button bounds.
     */
    public boolean mouseEnter(Event evt, int x, int y) {
        // While the mouse is held, the preview state flips back to the opposite of pinned on
        // re-entry. It reverts to pinned on exit, so releasing outside cancels.
        if (pushed) {
            if (state == pinned) {
                state = !pinned;
                updateImage();
            }
        }
        return true;
    }

    /**
     * Reverse state and change button image if the user was pushing
     * the button down and moves the mouse outside of the button bounds.
     */
    public boolean mouseExit(Event evt, int x, int y) {
        if (pushed) {
            if (state != pinned) {
                state = pinned;
                updateImage();
            }
        }
        return true;
    }

    /**
     * Reverse state and change button image.
     */
    public boolean mouseUp(Event evt, int x, int y) {
        // Only a release while pushed commits the previewed state. The enclosing applet is cast to
        // JotApplet, so any other applet class throws ClassCastException.
        if (pushed) {
            pinned = state;

            // Get a reference to the jot applet.
            JotApplet jotapp = (JotApplet) Util.findApplet(this);

            if (jotapp != null)
                jotapp.setSticky(pinned);
        }

        state = pinned;
        pushed = false;
        updateImage();
        return true;
    }

    /**
     * Reverse and change button image.
     */
    public boolean mouseDown(Event evt, int x, int y) {

        // A second mouse down while already pushed is not consumed.
        if (!pushed) {
            pushed = true;
            state = !pinned;
            updateImage();
	    return true;
	}
	return false;
    }

    /**
     * Compute an index from pushed and state, then fetch the
     * appropriate image and set it.
     */
    public void updateImage() {
        int image = 0;
        if (pushed) image |= 1;
        if (state)  image |= 2;
        setImage(images[image]);
    }

}
