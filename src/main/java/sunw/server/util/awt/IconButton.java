package sunw.server.util.awt;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Button component with text and icon labels
 */
public class IconButton extends ThreeDPanel {

    /**
     * Label drawn under the icon; getLabel returns it unchanged.
     */
    private String		label;
    private Image 		image;
    private boolean		highlighted;
    private Rectangle		iconRect;
	private Rectangle	labelRect;
    private Dimension		buttonSize;
    private Font		labelFont;
    private FontMetrics	metrics;

	private boolean	actsAsPushbutton;
	private boolean mouseCurrentlyDown;
	private boolean mouseInsideButton;

    /**
     * Throws only what the label setup does; a failed image load is caught and leaves a label-only
     * button.
     */
    public IconButton(String s, String imageFilename, Applet a)
		throws MalformedURLException, IOException
    {
		label = s;
		iconRect = new Rectangle();

		try {
	    	image = CustomUtil.loadImage(a, imageFilename);

	    	// Sizes read through this component as observer; an image not yet loaded may report -1
	    	// here.
	    	iconRect.width = image.getWidth(this);
	    	iconRect.height = image.getHeight(this); 
		}
		catch (IOException e) {
			// Zero-sized icon rect so the size math below counts only the label.
			iconRect.width = iconRect.height = 0;
			a.showStatus(null);
		}

		highlighted = false;

		// Use a standard SmallGUI font in this case..
		labelFont = StandardFonts.getStatusFont();
		labelFont = StandardFonts.resizeFont(labelFont, -2); // Hackola

		setIsRaised(true);

	    // Metrics must come from the resized font, or the label rect would not match what paint
	    // draws.
	    metrics = getFontMetrics(labelFont);
	    labelRect = new Rectangle();
	    labelRect.width = metrics.stringWidth(label);
	    labelRect.height = metrics.getHeight();

	    buttonSize = new Dimension();

		/*
			By default, the button is big enough so that the border is 5px wide
			EXCEPT the top, which is 3 so the text will fit nicely
		 */
		int widthBorderPadding = 10;
		int heightBorderPadding = 8;
	    // Example: 32px icon and 50px label give max(36, 50) + 10 = 60 wide.
	    buttonSize.width = Math.max(iconRect.width + 4, labelRect.width) + widthBorderPadding; // HACKOLA!!!
		// Example: 32px icon, 14px text line and 8 padding give 54 high.
		buttonSize.height = iconRect.height + labelRect.height + heightBorderPadding;
    }

    /**
     * Stores the size for preferredSize and minimumSize only; nothing here resizes the peer.
     */
    public void setSize(int w, int h) {
		buttonSize = new Dimension(w, h);
    }

	public Dimension getSize() {
		return buttonSize;
	}

	public boolean isPushbutton() {
		return actsAsPushbutton;
	}

	public void setPushbutton(boolean b) {
		actsAsPushbutton = b;
	}

	public String getLabel() {
		return label;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

    /**
     * A highlighted button is drawn sunken. Pushbuttons keep the background set by the mouse
     * handlers; toggles switch between lighter and default gray.
     */
    public void setHighlight(boolean highlighted) {

		this.highlighted = highlighted;

		/*
			Various ways of indicating state...
		 */
		setIsRaised(!this.highlighted);

		if (!actsAsPushbutton) {
		    if (this.highlighted)
				setBackground(CustomUtil.getLighterGrayColor());
		    else
				setBackground(CustomUtil.getDefaultGrayColor());
		}

		repaint();
	}

    /**
     * Background is set first because setHighlight(false) leaves a pushbutton's background as it
     * was.
     */
    public void reset() {
		setBackground(CustomUtil.getDefaultGrayColor());
		setHighlight(false);
    }

    public void buttonAction() {
		getParent().postEvent(new Event(this, Event.ACTION_EVENT, null));
    }

    /**
     * Centers the icon 5px from the top and puts the text baseline 5px plus max descent above the
     * bottom edge.
     */
    public void layout() {
		iconRect.x = (size().width - iconRect.width) / 2;
		iconRect.y = 5;
	
		labelRect.x = (size().width - labelRect.width) / 2 - 1;
		labelRect.y = size().height - metrics.getMaxDescent() - 5;
    }

    /**
     * Paints over without clearing, so the repaint from setHighlight does not flash.
     */
    public void update(Graphics g) {
		paint(g);
    } 

    public void paint(Graphics g) {    
		super.paint(g);

		if (highlighted)
		    g.setColor(CustomUtil.getLighterGrayColor());
		else
		    g.setColor(CustomUtil.getDefaultGrayColor());

		int x = iconRect.x;
		int y = iconRect.y;

		// A pushbutton's icon shifts 1px right and down while pressed.
		if (actsAsPushbutton && highlighted) {
	    	x += 1;
	    	y += 1;
		}

		g.setColor(getBackground());
		g.fillRect(2, 2, size().width - 6, size().height - 6);
		if (image != null)
	    	g.drawImage(image, x, y, this);
		g.setColor(Color.black);
		g.setFont(labelFont);
		// The Label Rectangle is an invisible rectangle containing the String that labels
		// the button.  By drawing the string at it's location, we can position it no matter
		// how big or small the rectangle
		g.drawString(label, labelRect.x, labelRect.y);
    }

    /**
     * Pushbuttons record the press for the enter and exit handling; toggles only lighten until
     * mouseUp flips their state.
     */
    public boolean mouseDown(Event evt, int x, int y) {

		/*
	    	Visual feedback that the button has been pressed
		 */
		if (actsAsPushbutton) {
	    	mouseCurrentlyDown = true;
	    	setBackground(CustomUtil.getDarkerGrayColor());
	    	setHighlight(true);
		}
		else {
	    	setBackground(CustomUtil.getLighterGrayColor());
		}

		/*
	    	Singalling we cover our region will keep the parent from checking our position
	    	on our various members.  There is some special handling of scrollbars, etc.
	    	which we'd rather not put up with for a single button.
		 */
		return true;
    }

    /**
     * A pushbutton fires only if released inside itself; a toggle flips and fires on every
     * release.
     */
    public boolean mouseUp(Event evt, int x, int y) {

		if (actsAsPushbutton) {
			mouseCurrentlyDown = false;
			reset();
			if (mouseInsideButton)
				buttonAction();
		}
		else {
	    	setHighlight(!isHighlighted());
			buttonAction();
		}
		return true;
    }

	/**
	 * Leaving a pushbutton pops it back up; re-entering while the button is held presses it again.
	 */
	public boolean handleEvent(Event evt) {

		if (evt.id == Event.MOUSE_EXIT) {
			if (actsAsPushbutton) {
				mouseInsideButton = false;
				reset();
			}
	    	return true;
		}
		if (evt.id == Event.MOUSE_ENTER) {
	    	mouseInsideButton = true;
			if (actsAsPushbutton && mouseCurrentlyDown) {
				setBackground(CustomUtil.getDarkerGrayColor());
				setHighlight(true);
			}
			return true;
		}

		return super.handleEvent(evt);
	}

    public Dimension minimumSize() {
	return preferredSize();
    }

    public Dimension preferredSize() {
	// Returns a copy so callers cannot change the stored size.
	return new Dimension(buttonSize);
    }

    public String toString() {
	return super.toString() + "[label=" + label + ",image=" + image + "]";
    }

    private void debug(String msg) {
		if (debugging) {
	    	System.err.println("IconButton: " + msg);
		}
    }
    private boolean debugging = false;

}
