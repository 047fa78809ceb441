package sunw.server.util.awt;

import java.awt.Font;

/**
  * The StandardFonts is used to define a series of fonts which will be used
  * throughout the program.  They are named generically as "[System]Font"
  * rather than by their actual appearance because their use is defined by
  * the program, not the appearance.  For example, the "statusFont" is used
  * for status messages displayed by the program.
  *
  * "statusFontBold", as an example, is the bold version of the "statusFont".
  * "monospaceFontBold" is similar.
  */

public class StandardFonts {

	/**
	  * Each of the fonts in this class are derived from the "base size".
	  * This size can be adjusted as needed using the "adjustBaseSize()"
	  * function.
	  */

	static private int baseSize = 12;


	/**
	  * These are the fonts used for status messages (such as those returned
	  * to the client by the server).
	  */

	static Font statusFont = new Font("DialogInput", Font.PLAIN, baseSize);
	/**
	 * Only the initial values use baseSize directly; after any size change rebuildFonts replaces
	 * every field, so the faces, styles and sizes it picks are the ones in effect from then on.
	 */
	static Font statusFontBold = new Font("Dialog", Font.BOLD, baseSize);

	/**
	  * This is the font used for system messages (such as those shown on
	  * labels).
	  */

	static Font systemFont = new Font("Helvetica", Font.PLAIN, baseSize);

	/**
	  * This is the font used for data entry by the user.
	  */

	static Font userFont = new Font("Dialog", Font.PLAIN, baseSize);

	/**
	  * These fonts are used where a guarantee of mono-spaced font space is
	  * required (such as when columnar data is displayed).
	  */

	static Font monospaceFont = new Font("DialogInput", Font.PLAIN, baseSize);
	static Font monospaceFontBold = new Font("DialogInput", Font.BOLD, baseSize);

	/**
	  * These methods can be used to set/retrieve the base font size for the
	  * fonts defined above.  Note that changing the base size causes all
	  * of the fonts defined in the class to be re-calculated (so this method
	  * should be called sparringly).
	  */

	public static void adjustBaseSize(int howMuch) {
		// The change is relative and unchecked: from 12, adjustBaseSize(-3) gives 9, and a
		// negative total is passed straight on to the Font constructors.
		baseSize += howMuch;
		rebuildFonts();
	}

	public static int getBaseSize() {
		return baseSize;
	}

	public static void setBaseSize(int newSize) {
		baseSize = newSize;
		rebuildFonts();
	}

	/**
	  * This rebuilds all of the fonts contained in this class.  It is called
	  * whenever the base font size changes.
	  */

	private static void rebuildFonts() {
		// Only the status fonts keep the initial face, style and size here; the others become
		// baseSize + 2 and system and user change face or style, so from 12, setBaseSize(12) moves
		// systemFont from plain 12 to bold 14.
		statusFont = new Font("DialogInput", Font.PLAIN, baseSize);
		statusFontBold = new Font("Dialog", Font.BOLD, baseSize);
		systemFont = new Font("Helvetica", Font.BOLD, baseSize + 2);
		userFont = new Font("Helvetica", Font.PLAIN, baseSize + 2);
		monospaceFont = new Font("DialogInput", Font.PLAIN, baseSize + 2);
		monospaceFontBold = new Font("DialogInput", Font.BOLD, baseSize + 2);
	}

	/**
	  * This utility function can be used to adjust a font so that it is larger
	  * or smaller than the original.
	  */

	public static Font resizeFont(Font font, int delta) {
		// Name and style are kept and only the point size moves, so a 14 point font with delta 2
		// becomes 16; a null font fails here and the result is never cached.
		return new Font(font.getName(), font.getStyle(), font.getSize() + delta);
	}

	/**
	  * These methods retrieve the various fonts created above from this
	  * class.
	  */

	public static Font getStatusFont() {
		// Each getter reads the field at call time, so a font fetched before a base size change
		// keeps its old size.
		return statusFont;
	}

	public static Font getStatusFontBold() {
		return statusFontBold;
	}

	public static Font getSystemFont() {
		return systemFont;
	}

	public static Font getUserFont() {
		return userFont;
	}

	public static Font getMonospaceFont() {
		return monospaceFont;
	}

	public static Font getMonospaceFontBold() {
		return monospaceFontBold;
	}
}
