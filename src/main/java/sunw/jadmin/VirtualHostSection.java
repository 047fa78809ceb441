package sunw.jadmin;

import sunw.server.util.awt.StandardFonts;

/**
 * Virtual Hosts: a table of host names and the document root each is served from, read with
 * "hosts get", added with "hosts add" and deleted with "hosts remove".
 */
class VirtualHostSection extends TableSection {

    /**
     * Each pair is a column heading and its key; the order fixes the column order.
     */
    static String[][] hostStrings = {
	{ "Host Name", "host" },
	{ "Document Root", "docRoot" }
    };

    public VirtualHostSection(ServerStub server) {
	super(server, StandardFonts.getSystemFont(), StandardFonts.getSystemFont(),
	      "hosts", "get", "add", "remove", hostStrings);
    }
}
