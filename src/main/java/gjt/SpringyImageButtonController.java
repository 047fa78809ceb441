/*
 * Makes an image button spring back: an unmodified press paints it inset and arms it, release
 * repaints it raised and activates it, and dragging out of or back into its bounds toggles
 * raised/disarmed and inset/armed.
 */
package gjt;

import java.awt.Event;

public class SpringyImageButtonController extends ImageButtonController {
  public SpringyImageButtonController(ImageButton button) {
    super(button);
  }

    public boolean mouseDown(Event evt, int x, int y) {
	if (evt.modifiers == 0) {
	    getButton().paintInset();
	    // widget emulation
	    armButton(evt);
	}
	return false;
    }

  public boolean mouseUp(Event evt, int x, int y) {
      // A drag outside already repainted the button raised, so releasing there skips activation.
      if (evt.modifiers == 0 && !getButton().isRaised()) {
	  getButton().paintRaised();
	  // widget emulation
	  activateButton(evt);
      }
      return false;
  }

  public boolean mouseDrag(Event evt, int x, int y) {
      if  (evt.modifiers == 0) {
	  if (getButton().isInside(x, y)) {
	      if (getButton().isRaised()) {
		  getButton().paintInset();
		  // widget emulation
		  armButton(evt);
	      }
	  } else if (!getButton().isRaised()) {
	      getButton().paintRaised();
	      // widget emulation	      
	      disarmButton(evt);
	  }
      }
      // Always false, whichever branch ran.
      return false;
  }
}
