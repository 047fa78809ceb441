/*
 * Enumeration of six alignment constants that carry no data and are told apart only by identity,
 * so callers compare them with ==. The private constructor allows no other instances.
 */
package sunw.jot;

/**
 * LAYOUT_ALIGNMENT: Layout alignment enumeration.
 */
public class LAYOUT_ALIGNMENT {
    private static String _sccsID = "@(#)LAYOUT_ALIGNMENT.java	1.2    96/05/08 SMI"; 

    public static final LAYOUT_ALIGNMENT CENTER = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT LEFT = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT RIGHT = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT TOP = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT BOTTOM = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT EXPAND = new LAYOUT_ALIGNMENT();

    private LAYOUT_ALIGNMENT() {
    }

    /**
     * Get class version.
     */
    public String getClassVersion() {
	return _sccsID;
    }
}
