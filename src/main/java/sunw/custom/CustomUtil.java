package sunw.custom;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Menu;
import java.awt.MenuBar;
import java.util.Vector;

public class CustomUtil {
	static public void addDivider(Container target,
										Divider d,
										GridBagLayout gbag,
										GridBagConstraints c) {
		GridBagConstraints dc;
		// Works on a clone so the caller's constraints stay unchanged; the insets are a fresh
		// object, so changing them leaves the caller's insets alone.
		dc = (GridBagConstraints)(c.clone());
		dc.insets = new Insets( 1, 1, 1, 1 );

		if (d.getOrientation() == Divider.HORIZONTAL) {
			// take care of inner padding (from bottom insets) and external padding
			dc.insets.top = c.insets.top;
			dc.insets.bottom = c.insets.bottom;

			dc.gridwidth = GridBagConstraints.REMAINDER; //end row
			dc.weighty = 0.0;  // don't grow vertically
			dc.anchor  = GridBagConstraints.WEST;
			dc.fill = GridBagConstraints.HORIZONTAL;
		}
		else {
			// take care of inner padding (from side insets) and external padding
			dc.insets.left = c.insets.left;
			dc.insets.right = c.insets.right;

			dc.gridheight = GridBagConstraints.REMAINDER; //end column
			dc.weightx = 0.0;  // don't grow horizontally
			dc.anchor  = GridBagConstraints.NORTH;
			dc.fill = GridBagConstraints.VERTICAL;
		}

		gbag.setConstraints( d, dc );
		target.add( d );
	}

	static public void clearMenu(Menu m) {
		int	count = m.countItems();

		// Always removes index 0, because the remaining items shift down after each removal; the
		// count is read once before the loop.
		for (int ii = 0; ii < count; ii++)
			m.remove( 0 );
	}

	/**
	 * Replace this menu in the menu bar with a replacement menu.
	 */
	static public void replaceMenu(MenuBar mb, Menu oldMenu, Menu newMenu) {
		// The menus are copied in order and then removed and added again so the replacement keeps
		// the old menu's position.
		int	numMenus = mb.countMenus();
		Menu	menus[] = new Menu[ numMenus ];

		// Save the menus IN ORDER (ugh!), swapping in the replacement
		for (int ii = 0; ii < numMenus; ii++) {
			if (mb.getMenu( ii ) == oldMenu)
				menus[ ii ] = newMenu;
			else
				menus[ ii ] = mb.getMenu( ii );
		}

		// clear the menubar
		for (int ii = 0; ii < numMenus; ii++)
			mb.remove( 0 );

		// Now, put them back again - ugh!
		for (int ii = 0; ii < numMenus; ii++)
			mb.add( menus[ ii ] );
	}

	static public Color getColor(String str) {
		// Names other than the two recognized ones fall back to white; a null name throws.
		Color c = Color.white;
		if (str.equalsIgnoreCase("turquoise4")) {
			c = new Color(0, 134, 139);
		} else if (str.equalsIgnoreCase("ivory")) {
			c = new Color(255, 255, 240);
		}
		return c;
	}

	/**
	 * 50% brighter, up to a limit of 220.
	 */
	static public Color topShadowOf( Color c ) {
		int	LIMIT = 220;
		// For example, 100 becomes 150, and 200 is held at 220 instead of 300.
		int r = (int) Math.min( Math.round(c.getRed() * 1.50), LIMIT );
		int g = (int) Math.min( Math.round(c.getGreen() * 1.50), LIMIT );
		int b = (int) Math.min( Math.round(c.getBlue() * 1.50), LIMIT );

		return new Color(r, g, b);
	}

	/**
	 * 50% darker
	 */
	static public Color bottomShadowOf( Color c ) {
		// For example, 200 becomes 100.
		int r = (int) Math.round(c.getRed() * 0.50);
		int g = (int) Math.round(c.getGreen() * 0.50);
		int b = (int) Math.round(c.getBlue() * 0.50);

		return new Color( r, g, b );
	}

	/**
	 * 65% of the original brightness, but no component below 50.
	 */
	static public Color disabledColor( Color c ) {
		int	floor = 50;
		// For example, 192 becomes 125, and 40 is raised to 50.
		int r = (int) Math.max( Math.round(c.getRed() * 0.65), floor );
		int g = (int) Math.max( Math.round(c.getGreen() * 0.65), floor );
		int b = (int) Math.max( Math.round(c.getBlue() * 0.65), floor );

		return new Color( r, g, b );
	}

    /**
     * Convert float to String, rounded to the given number of digits
     * to the right of the decimal point.
	 * @param in	input float
	 * @param pts	number of digits to the right of the decimal point
     */
    static public String truncateFloat(float in, int pts) {
        double oneTruncated = Math.pow(10, pts);
		// For example, 3.14159 with pts 2 gives 314.159, rounds to 314, and back to 3.14.
		oneTruncated = Math.round(in * oneTruncated) / oneTruncated;
		return Float.toString( (float)oneTruncated );
    }

    static public String addCommas(float in) {
        // Float.toString always adds a fractional part such as ".0", which is split off and added
        // back unchanged.
        String big = truncateFloat(in, 0);	// integer part only
		int dot = big.lastIndexOf( '.' );	// assuming there is one
		String rightSide = "";

		if (dot >= 0) {
			rightSide = big.substring( dot );
			big = big.substring( 0, dot );
		}

        String result = "";
		int jj = 0;
		// Works from the right in groups of three; for example, "1234567" gives "1,234,567".
		for (int ii = big.length(); ii > 0; ii -= 3) {
			String comma = "";
			if (ii > 3) {
				comma = ",";
			}
			jj = Math.max(ii - 3, 0);
			result = comma + big.substring(jj, ii) + result;
		}

		// The leading part is empty once the loop has run to index 0.
		return big.substring( 0, jj ) + result + rightSide;
    }

    /**
	 * Break a string into lines at spaces or newlines.  The first line
	 * is not indented; the following lines are indented by two spaces.
	 *
	 * @param str	The incoming String
	 * @param margin	The number of characters to wrap at
	 * @param indent	Unused
	 */
    static public String[] wordWrap(String str, int margin, int indent) {
        Vector v = new Vector();
        int le = str.length();
        int bp=0, cur=0;
        int br;
		boolean brk = true;
		String line = "";

        // Each pass cuts one line of at most margin characters, counting the two-space indent of
        // later lines.
        while (le > margin) {
            br = str.lastIndexOf("\n", (bp + margin - line.length()));
			// A break at or before the current start is ignored, so the search falls back to a
			// space and then to a hard cut.
			if ((br == -1) || (br <= bp)){
            	br = str.lastIndexOf(" ", (bp + margin - line.length()));
			}
            if ((br == -1) || (br <= bp)) {
                // With no newline or space to break at, the line is cut hard at margin - 1
                // characters, and no character is skipped.
                br = bp + margin - 1;
				brk = false;
				if (br > str.length()) {
					break;
				}
            }
            String part = str.substring(bp,br);
            le = le - part.length();
			part = line + part + "\n";
            v.addElement(part);
            bp = br;
            if (brk) {
                // Skips the newline or space used as the break point.
                bp++;
            }
			brk = true;
			line = "  ";
        }
		// The rest of the text, which fits within the margin, becomes the last line.
		v.addElement( line + str.substring(bp) + "\n" );
        String[] toReturn = new String[v.size()];
        v.copyInto(toReturn);
        return toReturn;
    }

}
