package sunw.server.admin;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StatusDialog;

/**
 * This panel handles virtual server names. Each row in the grid corresponds to
 * a host name and a document root path. Any document root key without the
 * host prefix is shown under the name <code>Default</code>.
 *
 * <p>The <code>VirtualHostSection</code> operates as follows: the
 * <code>doc</code> property group is read in, containing the hostname and
 * document root values. The panel creates a conversion table to convert from
 * the property keys to the host names shown in the grid, using the
 * <code>doc.root.</code> prefix.
 *
 * @see	sunw.server.admin.GridApplet
 * @see	sunw.server.util.ExProperties
 * @see	java.util.Properties
 */
public class VirtualHostSection extends GridApplet {
    /////////////////////////////////////////////////////////////////////////
    // instance variables
    /////////////////////////////////////////////////////////////////////////

    /**
     * Table headers.
     */
    private String colNames[] = { "Host", "Document Root" };

    /**
     * Table sizes.
     */
    private String colSizes[] = { "25c", "30c" };

    /**
     * The current contents.
     */
    private ExProperties docProps = new ExProperties();

    /**
     * Maps property keys to the host names shown in the grid.
     */
    private Properties hostNamesTable;

    /////////////////////////////////////////////////////////////////////////
    // constants
    /////////////////////////////////////////////////////////////////////////

    /**
     * The prefix of the per-host document root properties.
     */
    private final static String PREFIX = "doc.root.";

    /**
     * The name for the default document root entry in the grid.
     */
    private final static String DEFAULT = "Default";

    /////////////////////////////////////////////////////////////////////////
    // methods
    /////////////////////////////////////////////////////////////////////////	

    /**
     * Initialize the class.
     */
    public void init() {
	debug("init");
	setHelpFile("/system/doc/administration/hosts.html");
	setColumns(colSizes, colNames);
	setPropertyGroup("doc");
   	try {
	    debug("Load " + getPropertyGroup());
	    // The plain "doc.root" key is dropped before the conversion table is built, so it never
	    // gets a grid row.
	    loadGroupProperties(getPropertyGroup());
	    // The plain "doc.root" entry is not shown here
	    currentProps.remove("doc.root");
	} catch (IOException e) {
	    // A load failure does not stop init; the table is built from whatever properties are
	    // present.
	    new StatusDialog(CustomUtil.findFrame(this), "Error",
			     e.getMessage());
	}
	// The table and prefix are set before super.init().
	hostNamesTable = createConversionTable();
	setConversionTable(hostNamesTable);
	setConversionString(PREFIX);
	super.init();
    }

    /**
     * Create the conversion table to convert keys in the properties file
     * (eg, <code>doc.root.www.host.example</code>) to host names
     * (<code>www.host.example</code>) for use in the grid.
     */
    private Properties createConversionTable() {
	Properties table = new Properties();

	// Strip the prefix; any other key is the default root
	for (Enumeration e = currentProps.propertyNames(); e.hasMoreElements(); ) {
	    // Table keys are the trimmed property names.
	    String key = ((String)e.nextElement()).trim();
	    String value;
	    if (key.startsWith(PREFIX))
		value = key.substring(PREFIX.length());
	    else {
		value = DEFAULT;
	    }
	    table.put(key, value);
	}		
	return table;
    }
		
    /**
     * Print debugging statements.
     */
    private void debug(String msg) {
	if (debugging)
	    System.err.println("VirtualHostSection: " + msg);
    }

    /**
     * Whether to enable debugging.
     */
    private boolean debugging = false;
}
