/*
 * Grid-based section that edits the "mime" property group as two columns: file extensions and
 * their type/subtype. The columns and property group are set before the superclass init runs.
 */
package sunw.server.admin;

public class MimeTypeSection extends GridApplet {

    private String[] colNames = { "Extension", "Type/Subtype" };
    private String[] colSizes = { "15c", "40c" };
    
    public void init() {
	debug("init");
	setHelpFile("/system/doc/administration/mime.html");
	setColumns(colSizes, colNames);
	setPropertyGroup("mime");
	super.init();
    }

    private void debug(String msg) {
	if (debugging)
	    System.err.println("MimeTypeSection: "+msg);
    }

    private boolean debugging = false;
}
