package sunw.server.util.awt;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
  *  Semi-generic 3D panel object.  If the object has "isRaised" set to
  * true, then the object will look like it is raised.
  */

public class ThreeDPanel extends Panel {
	
	public ThreeDPanel() {
		this(2, 2, 2, 2);
	}
	public ThreeDPanel(int top, int left, int bottom, int right) {
		setBackground(Color.lightGray);
		this.top = top;		this.left = left;
		this.bottom = bottom;	this.right = right;
	}

	/** Can set the padding around the first/last item. */

	public void setPadding(int ipadx, int ipady) {
		this.ipadx = ipadx;
		this.ipady = ipady;
	}

	/** What are the insets of this box? */

	public Insets insets() {
		// The insets come from the constructor and nothing here changes them later; setPadding
		// does not affect them.
		return new Insets(top, left, bottom, right);
	}

	/** These set/return the "raised" state of the panel. */

	public boolean getIsRaised() {
		return isRaised;
	}
	public void setIsRaised(boolean isRaised) {
		this.isRaised = isRaised;
	}

	/** Paint here! */

	public void paint(Graphics g) {
		g.setColor(getBackground());

		// The padding is taken from the width and height, so the 2,2 default draws the border 2
		// pixels short of the panel's right and bottom edges; 0,0 draws it out to the full size.
		int widthWOInsets = size().width - ipadx;
		int heightWOInsets = size().height - ipady;
		// The border is drawn in the background colour; only the shading of draw3DRect makes it
		// visible, and isRaised picks which edges are light.
		g.draw3DRect(0, 0, widthWOInsets, heightWOInsets, isRaised);
		g.setColor(getForeground());
	}

	int top, left, bottom, right;

	/** How much should make the panel "floating"?  0,0 is none. */

	int ipadx = 2, ipady = 2;
	
	/** Is the panel drawn raised? */

	boolean isRaised = false;
}
