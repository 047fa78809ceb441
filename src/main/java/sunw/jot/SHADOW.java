package sunw.jot;

/**
 * SHADOW: border shadow enumeration of a PaintedRectangle, compared by identity.
 */
public class SHADOW {

    public static final SHADOW RAISED = new SHADOW();
    public static final SHADOW INSET = new SHADOW();
    public static final SHADOW FLAT = new SHADOW();

    /**
     * Private, so only RAISED, INSET and FLAT exist; compare with ==.
     */
    private SHADOW() {
    }
}
