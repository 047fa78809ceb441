/*
 * Configures GridApplet to show the "rules" property group as a two-column table of URL pathnames
 * and invoked servlets, setting columns and group before calling super.init().
 */
package sunw.server.admin;

// Servlet alias section

public class
ServletAliasSection extends GridApplet {

    private String[] colNames = new String[] {
	"URL Pathname",
	"Servlet Invoked"
    };

    private String[] colSizes = new String[] {
	"40c",
	"15c"
    };

    public void init() {
        debug("init");
        setHelpFile("/system/doc/administration/servlet_alias.html");
	setColumns(colSizes, colNames);
	setPropertyGroup("rules");
	super.init();
    }

    private boolean debugging = false;
    private void debug(String msg)
    {
        if (debugging)
            System.err.println("ServletAliasSection: " + msg);
    }
}
