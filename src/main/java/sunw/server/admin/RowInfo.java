package sunw.server.admin;

/**
 * A package-private class for encapsulating row information in a
 * MlTree.
 */
class RowInfo {
    /**
     * All fields are public and mutable; the constructor only stores its arguments.
     */
    public RowInfo parent;
    public String name;
    public String description;
    public boolean running;

    RowInfo(RowInfo parent, String name, String desc, boolean running) {
	this.parent = parent;
	this.name = name;
	this.description = desc;
	this.running = running;
    }
}
