package sunw.jadmin;

import java.applet.Applet;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import sunw.server.admin.security.MD5Digest;

/**
 * The applet's end of the admin servlet: each message is a GET of the servlet URL with the
 * category, the method, the Authorization (the MD5Digest of the user, the password and the nonce
 * of the last reply) and the parameters, and the reply is read as an AdminResponse.
 */
public class ServerStub {

    static final String REALM = "adminRealm";

    URL servlet;
    Applet applet;
    String user;
    String password;

    public ServerStub(URL servlet, Applet applet) {
	this.servlet = servlet;
	this.applet = applet;
    }

    public void setAuthorization(String user, String password) {
	this.user = user;
	this.password = password;
    }

    public AdminResponse sendMessage(String category, String method, Hashtable params)
	    throws IOException {
	StringBuffer query = new StringBuffer();
	query.append("?category=" + URLEncoder.encode(category));
	query.append("&method=" + URLEncoder.encode(method));
	query.append("&Authorization=" + URLEncoder.encode(authorization()));
	if (params != null) {
	    for (Enumeration e = params.keys(); e.hasMoreElements();) {
		// Keys and values must be Strings, or the casts throw ClassCastException.
		String key = (String) e.nextElement();
		query.append("&" + URLEncoder.encode(key) + "="
			     + URLEncoder.encode((String) params.get(key)));
	    }
	}
	// The query is appended to the servlet's own file, so its path is kept; host and port come
	// from servlet.
	URL url = new URL(servlet, servlet.getFile() + query);
	return new AdminResponse(url.openStream());
    }

    String authorization() {
	// The digest covers only the servlet path, without this query, and the nonce last stored in
	// AdminResponse.nonce.
	String uri = servlet.getFile();
	String response = new MD5Digest().computeDigest(user, password, REALM, "GET", uri,
							  AdminResponse.nonce);
	return "Digest username=\"" + user + "\", response=\"" + response
	    + "\", nonce=\"" + AdminResponse.nonce + "\", realm=\"" + REALM
	    + "\", uri=\"" + uri + "\"";
    }
}
