/*
 * Stand-in for gjt.ImageButtonController of the Graphic Java Toolkit (not served by any
 * registry): the base of the controllers that turn mouse events on an ImageButton into its look.
 * The button's users act on the mouse events themselves, so arming, disarming and activating
 * change nothing more here; every handler returns false so the event goes on to the container.
 */
package gjt;

import java.awt.Event;

public class ImageButtonController {
    private final ImageButton button;

    public ImageButtonController(ImageButton button) {
        this.button = button;
    }

    public ImageButton getButton() {
        return button;
    }

    public void armButton(Event evt) {
    }

    public void disarmButton(Event evt) {
    }

    public void activateButton(Event evt) {
    }

    public boolean mouseDown(Event evt, int x, int y) {
        return false;
    }

    public boolean mouseUp(Event evt, int x, int y) {
        return false;
    }

    public boolean mouseDrag(Event evt, int x, int y) {
        return false;
    }
}
