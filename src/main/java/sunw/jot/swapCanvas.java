/*
 * Makes an image canvas act as a link button. addNotify loads the up and down images by name and
 * shows the up image. Pressing shows the down image. Releasing inside the canvas restores it and
 * opens url through Util.showPage. While the button is held, leaving and re-entering swap the
 * image back and forth. Hovering shows a hand cursor.
 */
package sunw.jot;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Image;

class swapCanvas extends ImageCanvas {

    String up, down;
    Image upImage, downImage;
    boolean isDown;
    String url;

    public swapCanvas(String up, String down, String url) {
	super((Image)null);
	this.up = up;
	this.down = down;
	this.url = url;
    }

    public boolean mouseDown(Event e, int x, int y) {
	if (downImage != null) setImage(downImage);
	isDown = true;
	return true;
    }
    
    public boolean mouseUp(Event e, int x, int y) {
	isDown = false;
	if (upImage != null) setImage(upImage);
	// The page opens only if the release point is still inside the canvas, so dragging out cancels
	// the click. Load errors are ignored.
	if (inside(x, y) && url != null) {
	    try {
		Util.showPage(url, this);
	    } catch (Exception ex) {
	    }
	}
	return true;
    }
    
    public boolean mouseExit(Event e, int x, int y) {
	// Shows the up image while the button is held outside, so re-entering can restore the down
	// image.
	if (isDown && (upImage != null)) setImage(upImage);
	Frame frame = Util.findFrame(this);
	if (frame != null) frame.setCursor(Frame.DEFAULT_CURSOR);
	return true;
    }
    
    public boolean mouseEnter(Event e, int x, int y) {
	if (isDown && (downImage != null)) setImage(downImage);
	Frame frame = Util.findFrame(this);
	if (frame != null) frame.setCursor(Frame.HAND_CURSOR);
	return true;
    }

    public void addNotify() {
	upImage = null;
	downImage = null;
	try {
	    upImage = Context.getImage(up, this);
	    downImage = Context.getImage(down, this);
	} catch (Exception ex) {
	}
	if (upImage != null) setImage(upImage);
	super.addNotify();
    }
}
