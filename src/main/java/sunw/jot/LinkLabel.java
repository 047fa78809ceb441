/*
 * Canvas that draws underlined text and acts as a hyperlink. setGeometry measures the text with
 * the current font and places a hit rectangle, activeArea, inside the current size by alignment.
 * It reruns on every change of text, font, alignment or bounds, and paint and handleEvent both
 * depend on it. Pressing inside activeArea highlights the text, releasing inside follows the link,
 * and hovering sets the cursor and status line.
 */
package sunw.jot;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.util.Hashtable;

public class LinkLabel extends Canvas {
    private static String _sccsID = "@(#)LinkLabel.java	1.3    96/05/08 SMI"; 

    private String text;
    private int ascent;
    private int labelWidth;
    private int labelHeight;
    private int hmargin = 5;
    private int vmargin = 2;
    private ALIGNMENT alignment = ALIGNMENT.LEFT;
    private Font font = Context.getFontProperty("labelFont");
    private Rectangle activeArea;
    private boolean active = false;
    private Color activeColor = Context.getColorProperty("linkActive");
    private String urlstring;
    private String classname;
    private Hashtable parameters;

    public LinkLabel(String text, String urlstring) {
	this.text = text;
	this.urlstring = urlstring;
	setForeground(Context.getColorProperty("linkInactive"));
	setGeometry();
	// Initial size is the text plus a margin on each side; the five-argument constructor stores
	// its margins only after this runs, so that size uses the defaults 5 and 2.
	resize(labelWidth + 2 * hmargin, labelHeight + 2 * vmargin);
    }

    public LinkLabel(String text, ALIGNMENT alignment, String urlstring) {
	this(text, urlstring);
	setAlignment(alignment);
    }

    public LinkLabel(String text, ALIGNMENT alignment, String urlstring,
			int hmargin, int vmargin) {
	this(text, urlstring);
	setAlignment(alignment);
	this.hmargin = hmargin;
	this.vmargin = vmargin;
    }

    public LinkLabel(String text, String urlstring,
		String classname, Hashtable parameters) {
	this(text, urlstring);
	this.classname = classname;
	this.parameters = parameters;
    }

    public Color getActiveColor() {
	return this.activeColor;
    }
 
    public ALIGNMENT getAlignment() {
	return this.alignment;
    }
 
    public Font getFont() {
	return this.font;
    }
 
    public String getText() {
	return this.text;
    }
 
    public String getURL() {
	return this.urlstring;
    }
 
    public synchronized void setActiveColor(Color activeColor) {
	this.activeColor = activeColor;
    }
 
    public synchronized void setURL(String urlstring) {
	this.urlstring = urlstring;
    }
 
    public synchronized void setAlignment(ALIGNMENT alignment) {
	this.alignment = alignment;
	// Only moves activeArea; the component size is left as is.
	setGeometry();
    }
 
    public synchronized void setFont(Font font) {
	this.font = font;
	setGeometry();

	// Example: text 80 wide and 16 high with margins 5 and 2 needs 90 x 20; at a current size of
	// 100 x 18 the height falls short, so the canvas becomes 90 x 20 and also narrows, while at
	// 100 x 24 nothing changes.
	Dimension d = size();
	int width = this.labelWidth + 2 * hmargin;
	int height = this.labelHeight + 2 * vmargin;
	if (width > d.width || height > d.height)
	    resize(width, height);
    }
 
    public synchronized void
	setParameters(String classname, Hashtable parameters) {
	    this.classname = classname;
	    this.parameters = parameters;
    }

    public synchronized void setText(String text) {
	this.text = text;
	setGeometry();

	Dimension d = size();
	int width = this.labelWidth + 2 * hmargin;
	int height = this.labelHeight + 2 * vmargin;
	if (width > d.width || height > d.height)
	    resize(width, height);
    }
 
    public void paint(Graphics g) {
	Dimension d = size();
	g.clearRect(0, 0, d.width, d.height);
	g.setFont(this.font);
	g.setColor(this.active? this.activeColor : getForeground());
	int x = this.activeArea.x;
	// The baseline is one pixel above activeArea.y + ascent, and the underline runs labelWidth
	// pixels, two below it.
	int y = this.activeArea.y + this.ascent - 1;
	g.drawString(this.text, x, y);
	g.drawLine(x, y + 2, x + labelWidth, y + 2);
    }

    public void update(Graphics g) {
	paint(g);
    }

    public boolean handleEvent(Event evt) {
	int x = evt.x;
	int y = evt.y;

	switch (evt.id) {
	    case Event.MOUSE_DOWN:
			if (this.activeArea.inside(x, y)) {
			    this.active = true;
			    repaint();
			}
			break;

	    case Event.MOUSE_UP:
			// Release follows the link only when the press also landed inside; any release clears
			// active, so dragging out before releasing cancels.
			if (this.active && this.activeArea.inside(x, y)) {
			    // Parameters go to Context only when both classname and parameters are set, and
			    // before showPage is called.
			    if (this.classname != null &&
				this.parameters != null)
				Context.
                                    setParameters(
                                    this.classname,
                                    this.parameters);

			    try {
				Util.showPage(this.urlstring, this);
			    } catch (MalformedURLException exc) {
				Applet applet;

				if ((applet =
				    Util.findApplet(this)) != null)
				    applet.showStatus(
				    "Invalid URL " + this.urlstring);
			    }
			}

			this.active = false;
			repaint();
			break;

	    case Event.MOUSE_ENTER:
	    case Event.MOUSE_EXIT:
	    case Event.MOUSE_MOVE:
	    case Event.MOUSE_DRAG:

			// The cursor and status line follow whether the point is over the text, not the whole
			// canvas.
			if (this.activeArea.inside(x, y)) {
			    Util.setCursor(Frame.HAND_CURSOR, this);
			    Applet applet;

			    if ((applet =
				Util.findApplet(this)) != null)
				applet.showStatus(this.urlstring);
			} else {
			    Util.setCursor(Frame.DEFAULT_CURSOR, this);
			    Applet applet;

			    if ((applet =
				Util.findApplet(this)) != null)
				applet.showStatus("");
			}
			break;

	    default:
			return super.handleEvent(evt);
	}

	// The four mouse cases return true, consuming those events; all others go to the superclass
	// handler.
	return true;
    }

    public void reshape(int x, int y, int width, int height) {
	super.reshape(x, y, width, height);
	// activeArea depends on the component size, so it is recomputed after every move or resize.
	setGeometry();
    }
 
    /**
     * Get class version.
     */
    public String getClassVersion() {
	return _sccsID;
    }

    protected String paramString() {
	String str = ",align=";
	if (this.alignment == ALIGNMENT.LEFT)
	    str += "left";
	else if (this.alignment == ALIGNMENT.CENTER)
	    str += "center";
	else if (this.alignment == ALIGNMENT.RIGHT)
	    str += "right";
	return super.paramString() + str + ",label=" + this.text;
    }

    /**
     * Example at size 120 x 20 with text 80 wide and 16 high and hmargin 5: LEFT puts x at 5,
     * CENTER at 20 and RIGHT at 35, and y is 2 for all three. If no font metrics come back, the
     * previous geometry stays.
     */
    private void setGeometry() {

        FontMetrics fm = this.getToolkit().getFontMetrics(this.font);
        if (fm != null) {
            this.ascent = fm.getAscent();
	    this.labelWidth = fm.stringWidth(this.text);
	    this.labelHeight = fm.getHeight();
	    Dimension d = size();
	    int x = 0;
	    if (this.alignment == ALIGNMENT.LEFT)
	        x = hmargin;
	    else if (this.alignment == ALIGNMENT.CENTER)
	        x = (d.width - this.labelWidth) / 2;
	    else if (this.alignment == ALIGNMENT.RIGHT)
	        x = d.width - this.labelWidth - hmargin;
	    int y = (d.height - this.labelHeight) / 2;
	    this.activeArea = new Rectangle(x, y, this.labelWidth, this.labelHeight);
	}
    }

}
