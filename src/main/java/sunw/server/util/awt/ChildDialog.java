package sunw.server.util.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;

/**
 * A ChildDialog is a class that can keep a dialog window centered
 * over the component that spawns the dialog window.
 */
public class ChildDialog extends Frame {
    /**
     * Should the dialog window be a popup when shown? (default = false)
     * @see isPopup
     * @see setPopup
     */
    private boolean popup;

    /**
     * Is this a modal dialog?
     *
     * A modal dialog will disable its owning component in addition to being
     * centered in its owning component.
     */
    private boolean modal;

    /**
     * The owning component.
     * @see findFrame
     */
    protected Component owner;

    /**
     * The reference frame used for centering.
     */
    protected Frame frame;

    /**
     * Set to true when the location is set to a suitable default
     * or determined by the user.
     */
    protected boolean moved;

    /**
     * Construct a child dialog.
     * @param owner	the owning component.
     * @param title	the title of the window.
     * @param modal	specifies if the dialog should behave modally.
     * @param popup     specifies if the dialog should behave like a popup.
     */
    public ChildDialog(Component owner, String title, boolean modal, boolean popup) {
	super(title);
	this.owner = owner;
	// A null result makes show() throw at frame.location(), so owner must be inside a Frame.
	this.frame = CustomUtil.findFrame(owner);
	this.modal = modal;
	this.popup = popup;
	// The dialog takes its font and colors from the owner; owner must not be null.
	setFont(owner.getFont());
	setBackground(owner.getBackground());
        setForeground(owner.getForeground());
	moved = false;
    }

    /**
     * Construct a child dialog.
     * @param owner	the owning component.
     * @param title	the title of the window.
     */
    public ChildDialog(Component owner, String title) {
	this(owner, title, false, false);
    }

    /**
     * Should the dialog window behave as a popup?
     * @return	the popup flag.
     */
    public boolean isPopup() {
	return popup;
    }

    /**
     * Set the popup mode of the dialog.
     * @param popup	true if the dialog window should behave like a
     *			popup window.
     */
    public void setPopup(boolean popup) {
	this.popup = popup;
    }

    /**
     * Returns an insets object describing the size of the dialog window's
     * border.  Extra room is left along the top to account for the title.
     */
    public Insets insets() {
	// Fixed insets: 40 pixels at the top for the title and 10 or 20 pixels on the other sides.
	return new Insets(40, 10, 20, 10);
    }

    /**
     * Overrides super.toFront() to show the dialog window, if it is not
     * visible yet, before it comes to the front.
     */
    public void toFront() {
	if (!isVisible())
	    super.show();
	super.toFront();
    }

    /**
     * Show the dialog above its owning window.
     */
    public void show() {
	if(modal)
            owner.enable(false);

	// Once the user has moved the window, it is shown where it is and not centered again.
	if (moved) {
	    super.show();
	    return;
	}
	Point fp = frame.location();
	Dimension fs = frame.size();
	Dimension size = size();
	int origX = 0;
	int origY = 0;
	int x;
	int y;
	// A frame at (0,0) is taken as not yet placed, so the dialog is centered on the screen. For
	// example, a 1024x768 screen and a 350x175 dialog give (337,296).
	if (fp.x == 0 && fp.y == 0) {
	    Dimension scrSize = getToolkit().getScreenSize();
	    origX = (scrSize.width - size.width) / 2;
	    origY = (scrSize.height - size.height) / 2;
	} else {
	    origX = (fs.width - size.width) / 2;
	    origY = (fs.height - size.height) / 2;
	}
	x = fp.x + origX;
	y = fp.y + origY;
	move(x, y);
	super.show();

	// Centering happens again on every show until a WINDOW_MOVED event sets this flag.
	moved = false;
    }

    public boolean handleEvent(Event evt) {
	if (evt.id == Event.WINDOW_DESTROY) {
	    if(modal)
		owner.enable(true);
	    hide();
	} else if (evt.id == Event.WINDOW_MOVED) {
	  moved = true;
	}
	return super.handleEvent(evt);
    }

    public boolean action(Event event, Object what) {
        if(modal)
            owner.enable(true);
        if (isPopup())
            hide();
        // The owner receives the action with this dialog as its target.
        Event evt = new Event(this, Event.ACTION_EVENT, what);
        owner.postEvent(evt);
        return true;
    }

    private void debug(String level) {
	if ( debugging == true )
	    System.err.println( "ChildDialog: " + level );
    }

    /** true iff debugging is turned on. */
    private boolean debugging = false;
}
