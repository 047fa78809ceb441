/*
 * Static helpers for AWT code: adding a divider to a GridBag layout, rewriting menus, deriving
 * shaded colors, formatting numbers, word-wrapping and splitting strings, and finding the
 * enclosing Frame or Applet of a component. setCursor, setBusy and showPage rely on that
 * parent-chain search. Image loading keeps one static cache shared by all callers and blocks until
 * each image has finished loading.
 */
package sunw.server.util.awt;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Menu;
import java.awt.MenuBar;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CustomUtil {

    static Color defaultGrayColor = new Color( 192, 192, 192 );
    static Color lighterGrayColor = new Color( 229, 229, 229 );
    static Color darkerGrayColor = new Color( 159, 159, 159 );

    public static void addDivider( Container container, Divider divider,
				   GridBagLayout layout,
				   GridBagConstraints constraints )
    {
	// A fresh Insets object is assigned, so the edits below leave the caller's constraints and
	// insets untouched.
	GridBagConstraints gc = (GridBagConstraints)constraints.clone();
	gc.insets = new Insets( 0, 0, 0, 0 );

	// A horizontal divider keeps only the caller's top and bottom spacing, spans the rest of its
	// row and stretches horizontally without taking extra height. A vertical divider does the same
	// on the other axis.
	if ( divider.getOrientation() == Divider.HORIZONTAL ) {
	    gc.insets.top = constraints.insets.top;
	    gc.insets.bottom = constraints.insets.bottom;
	    gc.gridwidth = GridBagConstraints.REMAINDER;
	    gc.weighty = 0.0;
	    gc.anchor = GridBagConstraints.WEST;
	    gc.fill = GridBagConstraints.HORIZONTAL;
	} else {
	    gc.insets.left = constraints.insets.left;
	    gc.insets.right = constraints.insets.right;
	    gc.gridheight = GridBagConstraints.REMAINDER;
	    gc.weightx = 0.0;
	    gc.anchor = GridBagConstraints.NORTH;
	    gc.fill = GridBagConstraints.VERTICAL;
	}
	layout.setConstraints( divider, gc );
	container.add( divider );
    }

    public static void clearMenu( Menu menu ) {
	// The count is read once and index 0 is removed each time, because the remaining items shift
	// down after every removal.
	int numItems = menu.countItems();
	for (int i = 0; i < numItems; i++) {
	    menu.remove(0);
	}
    }

    public static void replaceMenu(MenuBar mb, Menu old, Menu swap) {
	int numMenus = mb.countMenus();
	Menu[] newMenus = new Menu[numMenus];
	// The new order is built first, with swap in old's slot. If old is not in the bar, the bar is
	// rebuilt unchanged.
	for (int i = 0; i < numMenus; i++) {
	    if (mb.getMenu(i) == old) 
		newMenus[i] = swap;
	    else
		newMenus[i] = mb.getMenu(i);
	}
	for (int i = 0; i < numMenus; i++) {
	    mb.remove(0);
	}
	for (int i = 0; i < numMenus; i++) {
	    mb.add(newMenus[i]);
	}
    }

    public static Color getColor(String name) {
	// Names match ignoring case, and any unknown name yields white.
	Color c = Color.white;
	if ( name.equalsIgnoreCase( "turquoise4" ) ) {
	    c = new Color(0,134,139);
	} else if ( name.equalsIgnoreCase( "ivory" ) ) {
	    c = new Color( 255, 255, 240 );
	} else if ( name.equalsIgnoreCase( "BannerBlue" ) ) {
	    c = new Color( 57, 66, 132 );
	}
	return c;
    }

    public static Color topShadowOf( Color c )
    {
	int maxBrightness = 220;
	// Each channel is scaled by 1.5 and capped at 220. Example: 100 becomes 150, and 192 becomes
	// 288, which is capped to 220.
	int r = (int)Math.min(Math.round( ((double)c.getRed()) * 1.5 ), maxBrightness );
	int g = (int)Math.min(Math.round( ((double)c.getGreen()) * 1.5 ), maxBrightness );
	int b = (int)Math.min(Math.round( ((double)c.getBlue()) * 1.5 ), maxBrightness );
	return new Color( r, g, b );
    }

    public static Color bottomShadowOf( Color c )
    {
	// Each channel is halved and rounded. Example: 192 becomes 96.
	int r = (int)Math.round( ((double)c.getRed()) * 0.5 );
	int g = (int)Math.round( ((double)c.getGreen()) * 0.5 );
	int b = (int)Math.round( ((double)c.getBlue()) * 0.5 );
	return new Color( r, g, b );
    }

    public static Color disabledColor( Color c )
    {
	int minBrightness = 50;
	// Each channel is scaled by 0.65 with a floor of 50. Example: 192 becomes 124.8, rounded to
	// 125, and 40 becomes 26, raised to 50.
	int r = (int)Math.max(Math.round( ((double)c.getRed()) * 0.65 ), minBrightness );
	int g = (int)Math.max(Math.round( ((double)c.getGreen()) * 0.65 ), minBrightness );
	int b = (int)Math.max(Math.round( ((double)c.getBlue()) * 0.65 ), minBrightness );
	return new Color( r, g, b );
    }

    public static Color getLighterGrayColor() {
	return lighterGrayColor;
    }

    public static Color getDarkerGrayColor() {
	return darkerGrayColor;
    }

    public static Color getDefaultGrayColor() {
	return defaultGrayColor;
    }

    public static String
    truncateFloat(float f, int places)
    {
	double factor = Math.pow(10, places);
	// Rounds to the given number of decimal places. Example: 3.14159 with 2 places becomes
	// 314.159, rounds to 314, and divides back to 3.14.
	f = (float)((double)Math.round(f * factor) / factor);
	return Float.toString(f);
    }

    public static String
    addCommas(float f) 
    {
	// Rounds to a whole number, so fs usually ends in ".0", which is split off and re-attached
	// unchanged.
	String fs = truncateFloat(f, 0);

	int ndx = fs.lastIndexOf('.');
	String fa;
	String fb;
	if (ndx >= 0) {
	    fb = fs.substring(ndx);
	    fa = fs.substring(0, ndx);
	} else {
	    fa = fs;
	    fb = "";
	}

	String fu = "";
	int lpoint = 0;
	// Groups digits in threes from the right. Example: for "1234567" the pieces taken are "567",
	// then "234", then "1", giving "1,234,567".
	for (int i = fa.length(); i > 0; i -= 3) {
	    String prepend = ((i > 3) ? "," : "");
	    lpoint = Math.max((i - 3), 0);
	    fu = prepend + fa.substring(lpoint, i) + fu;
	}

	return fa.substring(0, lpoint) + fu + fb;
    }

    // Break the lines of the supplied string into an array of
    // strings so that each string breaks on a word boundary
    // and contains some small number of characters.
    public static String[]
    wordWrap(String s, int cpl)
    {
	int wlim = cpl;
	int lastpos = 0;
	int breakpos = 0;
	int length = s.length();
	int llim = length;
	boolean spaceBreak = true;
	String indent = "";
	Vector lineList = new Vector();

	// Keeps cutting lines while the remaining text is longer than cpl characters. Whatever is left
	// becomes the final line.
	while (llim > wlim) {
	    breakpos = s.indexOf("\n", lastpos);

	    // A newline is used as the break point only if it lies after lastpos and within the width.
	    // Otherwise the last space at or before the width limit is used.
	    if (breakpos == -1 || breakpos <= lastpos
		|| breakpos > lastpos + wlim - indent.length()) {
		breakpos = s.lastIndexOf(" ", lastpos + wlim - indent.length());
	    }

	    // handle lines with no spaces
	    if (breakpos == -1 || breakpos <= lastpos) {
		// When there is no usable space, the line is cut hard at one character less than the
		// width, and the character at the break is kept for the next line.
		breakpos = lastpos + wlim - 1;
		spaceBreak = false;
		if (breakpos > length) {
		    break;
		}
	    }
	    String line1 = s.substring(lastpos, breakpos);
	    llim -= line1.length();
	    lineList.addElement(indent + line1);
	    lastpos = breakpos;
	    // After a break at a space or newline, that character is skipped. Example: "aaa bbb ccc"
	    // with cpl 5 gives "aaa", "bbb" and "ccc".
	    if (spaceBreak)
		lastpos++;
	    spaceBreak = true;
	}
	lineList.addElement(indent + s.substring(lastpos));

	// copy over our handy-dandy vector.
	String[] result = new String[lineList.size()];
	lineList.copyInto(result);
	return result;
    }

    public static String arrayToString( String[] array, String sep )
    {
	// The separator goes only between elements, so an empty array gives an empty string.
	StringBuffer buf = new StringBuffer( 100 );
	String nextSep = "";
	for ( int i = 0; i < array.length; i++ ) {
	    buf.append( nextSep );
	    buf.append( array[i] );
	    nextSep = sep;
	}
	return buf.toString();
    }

    public static String[] stringToArray(String str, String sep) {
	if (str == null) return null;
	if (sep == null) sep = " ";
	// StringTokenizer treats each character of sep as a delimiter and drops empty tokens. Example:
	// "a,,b" with "," gives ["a", "b"].
	StringTokenizer st = new StringTokenizer( str, sep );
	String[] result = new String[st.countTokens()];
	int cur = 0;
	while ( st.hasMoreTokens() ) {
	    result[cur++] = st.nextToken();
	}
	return result;
    }

    public static Frame findFrame( Component c )
    {
	// Walks up the parent chain, returning c itself if it is a Frame, or null if no ancestor is
	// one.
	while ( c != null && ! ( c instanceof Frame ) ) {
	    c = c.getParent();
	}
	return (Frame) c;
    }

    public static Applet findApplet( Component c ) {
	while ( c != null && ! ( c instanceof Applet ) ) {
	    c = c.getParent();
	}
	return (Applet) c;
    }

    public static void setCursor(int type, Component comp) {
	Frame frame = findFrame(comp);
	if (frame != null)
	    frame.setCursor(type);
    }
	
    // setBusy switches your cursor to a wait cursor and back.
    public static void setBusy(boolean isBusy, Component comp) {
	if (isBusy)
	    setCursor(Frame.WAIT_CURSOR, comp);
	else 
	    setCursor(Frame.DEFAULT_CURSOR, comp);
	// The component is validated and repainted after the cursor change.
	comp.validate();
	comp.repaint();
    }

    public static void showPage( String filename, String window,
				 Component comp )
	    throws MalformedURLException
    {
	URL url = null;
	Applet a = findApplet( comp );
	// Without an enclosing applet this does nothing. The filename is resolved against the code
	// base, and showDocument is skipped when the result equals the document base.
	if ( a != null )
	{
	    a.showStatus( filename );
	    URL origUrl = a.getDocumentBase();
	    url = new URL( a.getCodeBase(), filename );
	    if ( ! url.equals( origUrl ) ) {
		a.getAppletContext().showDocument( url, window );
	    }
	}
    }

    /**
     * Keyed by URL and shared by all callers; this class never removes entries.
     */
    private static Hashtable imageCache = new Hashtable();

    public static Image loadImage(Applet a, URL url)
	throws IOException
    {
	Image i = (Image) imageCache.get(url);
	
	if (i == null) {
	    i = a.getImage(url);
	    imageCache.put(url, i);
	}
	MediaTracker tracker = new MediaTracker(a);
	tracker.addImage(i, 0);
	// Blocks until loading finishes. An interrupt ends the wait silently, and a load error becomes
	// an IOException.
	try {
	    tracker.waitForID(0);
	} catch (InterruptedException e) { }

	if ( (tracker.statusAll(true) & MediaTracker.ERRORED) != 0 )
	    throw new IOException("Cannot find image " + url);

	return i;	
    }

    public static Image loadImage(Applet a, String filename)
	throws IOException
    {
	if (a == null) {
	    throw new IOException("No applet provided");
	}
	URL base = a.getDocumentBase();
	if (base == null) {
	    throw new IOException("Applet has no document base");
	}
	// The filename is resolved relative to the applet's document base.
	URL url = new URL(base, filename);
	return loadImage(a, url);
    }

    private void debug(String level) {
	if ( debugging == true )
	    System.err.println( "CustomUtil: " + level );
    }

    /** true iff debugging is turned on. */
    private boolean debugging = false;
}
