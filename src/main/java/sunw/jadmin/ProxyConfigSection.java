package sunw.jadmin;

import sunw.server.util.awt.StandardFonts;

/**
 * Proxy Configuration: the hosts and ports of the HTTP and FTP proxies this server forwards to,
 * read with "proxy getConfig" and set one field at a time with "proxy set".
 */
class ProxyConfigSection extends FieldSection {

    /**
     * Each row pairs a label with a config key; only the port rows carry a third entry.
     */
    static String[][] proxyStrings = {
	{ "HTTP Proxy Host:", "proxy.http.host" },
	{ "HTTP Proxy Port:", "proxy.http.port", "6" },
	{ "FTP Proxy Host:", "proxy.ftp.host" },
	{ "FTP Proxy Port:", "proxy.ftp.port", "6" }
    };

    public ProxyConfigSection(ServerStub server) {
	super(server, StandardFonts.getSystemFont(), StandardFonts.getSystemFont(),
	      "proxy", "getConfig", "set", proxyStrings);
    }
}
