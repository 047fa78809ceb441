/*
 * Configuration page that lists file aliases in a two-column grid, alias pathname against full
 * pathname, backed by the "aliases" property group and with its own help page.
 */
package sunw.server.admin;

public class FileAliasSection extends GridApplet {
    public void init() {
        debug("init");

        setHelpFile( "/system/doc/administration/file_alias.html" );
        // Sizes and names are parallel arrays with one entry per column, and they are set before
        // super.init() runs.
        setColumns( colSizes, colNames );
        setPropertyGroup("aliases");

        super.init();
    }

    private void debug( String msg ) {
        if ( debugging )
            System.err.println( "FileAliasSection: " + msg );
    }

    private boolean debugging = false;

    private String colNames[] = { "Alias Pathname",  "Full Pathname" };
    private String colSizes[] = {  "25c",            "30c" };
}
