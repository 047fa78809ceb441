package sunw.jot;

/**
 * This class is used to define the etching of a UI component.
 *
 */
public class ETCHING {

	// Public methods

    /**
     * Get this classes version as a string from SCCS ID.
     * @return String
     */
    public String getClassVersion() {
		return _sccsID;
    }

	// Public variables
	public static final ETCHING OUT = new ETCHING();
	/**
	 * These two instances are the only values, because the constructor is private. Compare them by
	 * identity, as HorizontalSeparator callers pass them.
	 */
	public static final ETCHING IN = new ETCHING();

	// Private methods and variables
	private ETCHING() {}

    private static String _sccsID = 
        "@(#)ETCHING.java\t1.2    96/05/08 SMI";
}
