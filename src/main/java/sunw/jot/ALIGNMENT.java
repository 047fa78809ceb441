package sunw.jot;

/**
 * ALIGNMENT: horizontal alignment enumeration, compared by identity.
 */
public class ALIGNMENT {

    public static final ALIGNMENT LEFT = new ALIGNMENT();
    public static final ALIGNMENT CENTER = new ALIGNMENT();
    public static final ALIGNMENT RIGHT = new ALIGNMENT();

    /**
     * Private, so these three are the only instances and == compares them.
     */
    private ALIGNMENT() {
    }
}
