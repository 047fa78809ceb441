/*
 * Sends admin commands from an applet to the admin servlet as GET requests on a URL and returns
 * each reply as an AdminResponse. sendMessage is the common path. It URL-encodes category, method
 * and properties into the query and adds a digest authorization that makeAuthHeader builds from
 * the user, the password and AdminResponse.nonce. Connection and server failures become a locally
 * built failure response. The property helpers and getNonce all funnel into sendMessage. A
 * password change recorded through the static methods is shared by every instance and is applied
 * by the next sendMessage on any of them.
 */
package sunw.server.admin;

import java.applet.Applet;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Properties;

import sunw.server.admin.security.MD5Digest;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StatusDialog;

public // An HTTP servlet client

class ServletClient implements Runnable {

    /**
     * Base URL of the servlet; each request appends its own query string to it.
     */
    private URL servlet;
    private Applet applet;
    private String user, pass;
    /**
     * Set during a renegotiation resend, so a nonce error at that point, including one from the
     * getNonce call it makes, is reported instead of retried again.
     */
    private boolean renegotiating = false;

    private static final String MUST_RESTART =
	"The Java Server is not running. You must start the Java Server process.";

    public
    ServletClient(URL servlet, Applet applet) {
	this.servlet = servlet;
	this.applet = applet;
    }

    public void
    setAuthorization(String user, String pass) {
	this.user = user;
	this.pass = pass;
    }

    public String
    getUsername() {
	return user;
    }

    public String
    getPassword() {
	return pass;
    }

    public AdminResponse
    sendMessage(String service, String category, String method,
	    Properties props) {

	// attempts only serves as a flag that the response is missing or unsuccessful; the count
	// itself is never compared beyond zero.
	int attempts = 0;
	AdminResponse response = null;

	new Thread(this).start(); // shows "Please wait..." in the status line

	// A caller's Properties object is modified here: the service entry is written into it.
	if (props == null)
	    props = new Properties();
	props.put("service", service);

	String errorMsg = "";
	try {
	    // Password changed? Get "next" nonce
	    boolean changed = isPasswordChanged();
	    // The pending flag is cleared before getNonce because getNonce calls sendMessage itself;
	    // if the flag were still set, that inner call would see the change again and recurse
	    // without end.
	    if (changed) {
		pass = getNewPassword();
		setPasswordUnchanged();
		getNonce();
	    }
	    // Send request and get response.
	    URL url = new URL(servlet + "?" + toEncodedString(category, method, props));
	    InputStream is = url.openStream();
	    response = new AdminResponse(is);

	} catch (IllegalAccessException e) {
	    ++attempts;
	    errorMsg = "You have changed the password for the current user. Please log in again.";
	} catch (FileNotFoundException e) { // when no connection to server
	    ++attempts;
	    errorMsg = MUST_RESTART;
	} catch (IOException e) {
		++attempts;
		if (response != null)
		    errorMsg = response.getStatusMsg() + " ";
		errorMsg += e.getMessage();
	}
	if (response == null) { // no connection probably
	    ++attempts;
	}
	    else if (response.success) {
	    applet.showStatus("");
	} else {
		++attempts;
		String failureMsg = response.getStatusMsg();
		if (failureMsg == null) {
			errorMsg = "Internal problem: Command failed but provided no problem description.";
		} else if (!renegotiating && (failureMsg.indexOf("Invalid nonce") != -1
		  || failureMsg.indexOf("Client address has changed") != -1)) {
		// Nonce no longer accepted -- renegotiate and resend
		renegotiating = true;
		// Fetches a new nonce, then resends the same request once; the resend builds its header
		// from AdminResponse.nonce, not from getNonce's return value. The finally clears the flag
		// after the resend returns, so a later call can renegotiate again.
		try {
		try {
				getNonce();
		} catch (IllegalAccessException e) {
				errorMsg = "You have changed the password for the current user. Log in again.";
			}
			return sendMessage(service, category, method, props);
		} finally {
			renegotiating = false;
		}
		} else if (failureMsg.indexOf("Stale nonce") != -1) {
				errorMsg = "Your session has timed out. Please log out and back in to continue work.";
		} else
			errorMsg = failureMsg;
	}

	if (attempts > 0) {
	    // Refused connections and closed streams are reported as the server process being down.
	    if (errorMsg.indexOf("Connection refused") != -1 || errorMsg.indexOf("stream closed") != -1) {
		errorMsg = MUST_RESTART;
	    }
	    // fake a failure response from the server
	    String data =
		"Version: Beta 1.0\n" +
		"nonce\n" +
		"failure\n" +
		errorMsg;
	    // The error text follows a version line, a nonce line and a "failure" line and is parsed
	    // by AdminResponse; if that parse throws, response keeps its earlier value.
	    StringBufferInputStream is = new StringBufferInputStream(data);
	    try {
		response = new AdminResponse(is);
	    } catch (IOException e) {}
	}

        applet.showStatus("");

	return response;
    }


    /**
     * Runs on the thread started by sendMessage, so the wait message is posted without holding up
     * the request; sendMessage clears the status line when it finishes.
     */
    public void run() {
	applet.showStatus("Please wait...");

    	applet.repaint();
    }



    public AdminResponse
    getProperties(String service, Properties props) {
	// Requests only the named properties: names are joined by single spaces and values are
	// ignored, e.g. keys a and b give properties="a b" in propertyNames order.
	StringBuffer propString = new StringBuffer();
	Enumeration names = props.propertyNames();
	String sep = "";
	while (names.hasMoreElements()) {
	    String name = (String) names.nextElement();
	    propString.append(sep).append(name);
	    sep = " ";
	}
	Properties argProps = new Properties();
	argProps.put("properties", propString.toString());
	return sendMessage(service, "properties",
		"get", argProps);
    }

    public AdminResponse
    getProperties(String service, String prefix) {
	Properties argProps = new Properties();
	argProps.put("properties", prefix);
	return sendMessage(service, "properties",
		"get", argProps);
    }

    public AdminResponse
    getGroupProperties(String service, String group) {
	Properties argProps = new Properties();
	argProps.put("group", group);
	return sendMessage(service, "properties",
		"get", argProps);
    }

    public AdminResponse
    changeProperties(String service, Properties props) {
	Properties argProps = new Properties();
	argProps.put("properties", propsToString(props));
	return sendMessage(service, "properties",
		"set", argProps);
    }

    public AdminResponse
    changeGroupProperties(String service, String group,
	    Properties addProps, Properties changeProps, Properties delProps) {
	// Each non-null set is flattened by propsToString into its own argument; a null set is left
	// out of the request.
	Properties argProps = new Properties();
	argProps.put("group", group);
	if (addProps != null)
	    argProps.put("addProperties", propsToString(addProps));
	if (changeProps != null)
	    argProps.put("changeProperties", propsToString(changeProps));
	if (delProps != null)
	    argProps.put("deleteProperties", propsToString(delProps));
	return sendMessage(service, "properties",
		"set", argProps);
    }

    public String
    getNonce() throws IllegalAccessException {
        try {
	    // The first line of a successful reply is returned. Null means the server reported ACLs
	    // disabled. Any other failure, or a read error, becomes IllegalAccessException, which
	    // sendMessage reports as a changed password.
	    AdminResponse adminResp = sendMessage("", "acls",
		"getAuthScheme", null);
	    if (adminResp.success) {
		InputStream stream = adminResp.getInputStream();
		String scheme = new DataInputStream(stream).readLine();
	        applet.showStatus("");
		return scheme;
	    } else {
		String errMsg = adminResp.getStatusMsg();
		if (errMsg.equals("ACLs disabled at server")) {
	            applet.showStatus("");
		    return null;
                } else {
	            applet.showStatus("");
		    throw new IllegalAccessException("Cannot connect to server: " +
			errMsg);
		}
	    }
	} catch (IOException e) {
	    applet.showStatus("");
	    throw new IllegalAccessException("Cannot get MD5 nonce: " + e.getMessage());
	}
    }

    public static ServletClient
    getServlet(Applet applet, String name, int port) {
        URL docBase = applet.getDocumentBase();
	String host = docBase.getHost();
	String protocol = docBase.getProtocol();
	try {
	    // Uses the protocol and host of the page the applet came from, with the given port and
	    // path; a malformed URL shows a dialog and yields null.
	    URL url = new URL(protocol, host, port, name);
	    return new ServletClient(url, applet);
	} catch (MalformedURLException e) {
	    String errorMsg = "Cannot connect to servlet " + name + " on " + host + ":" +
		port + ".";
	    new StatusDialog(CustomUtil.findFrame(applet), "Internal Problem", errorMsg).show();
	    return null;
	}
    }

    public static ServletClient
    getAdminServlet(Applet applet, int port) {
	return getServlet(applet, "/admin/adminservlet", port);
    }

    public static ServletClient
    getAdminServlet(Applet applet) {
	// getPort returns -1 when the page URL has no explicit port, and the URL constructor then uses
	// the protocol's default port.
	return getAdminServlet(applet, applet.getDocumentBase().getPort());
    }

    public static void
    changePassword(String newPassword) {
	// Static and shared by all clients: the next sendMessage on any instance adopts this password
	// and clears the flag.
	ServletClient.newPassword = newPassword;
	haveNewPassword = true;
    }

    public static String
    getNewPassword() {
	return haveNewPassword? newPassword: null;
    }

    public static boolean
    isPasswordChanged() {
	return haveNewPassword;
    }

    public static void
    setPasswordUnchanged() {
	haveNewPassword = false;
    }

    private static String newPassword;
    private static boolean haveNewPassword;

    private String
    propsToString(Properties props) {
	StringBuffer propString = new StringBuffer();
	Enumeration names = props.propertyNames();
	String sep = "";
	while (names.hasMoreElements()) {
	    String name = (String) names.nextElement();
	    // Serializes the set as name=value lines joined by newlines, e.g. {a=1, b=2} gives
	    // "a=1\nb=2" in propertyNames order.
	    propString.append(sep).append(name).append("=");
	    propString.append(props.getProperty(name));
	    sep = "\n";
	}
	return propString.toString();
    }

    // MD5 Authentication
    private String authHeader = "null";

    private String
    toEncodedString(String category, String method, Properties props) {
	String s = "";
	    authHeader = makeAuthHeader();
	// The Authorization value is already URL-encoded by makeAuthHeader, so it goes in as is. For
	// example, category servlets and method add give
	// category=servlets&method=add&Authorization=..., followed by one &name=value per property.
	s = "category" + "=" + URLEncoder.encode(category) + "&" +
	    "method" + "=" + URLEncoder.encode(method) + "&" +
	    "Authorization" + "=" + authHeader;

	StringBuffer buf = new StringBuffer(100);
	buf.append(s);
	if (props != null) {
	    Enumeration names = props.propertyNames();
	    while (names.hasMoreElements()) {
		String name = (String) names.nextElement();
		buf.append(new String("&" + URLEncoder.encode(name) + "=" +
		    URLEncoder.encode(props.getProperty(name))));
	    }
	}
	return buf.toString();
    }

    private String
    makeAuthHeader() {
	String header, response;
	// The digest covers the user, the password, the fixed realm, GET, the admin servlet path and
	// the current nonce. It is formatted like an HTTP Digest Authorization header but travels as a
	// query parameter.
	MD5Digest datatype = new MD5Digest();
	header = AdminResponse.nonce;
        String realm = "adminRealm", uri = "/admin/adminservlet";
	response = datatype.computeDigest(getUsername(), getPassword(),
					realm, "GET", uri, header);
	authHeader =
	    "Digest username=" + "\"" + getUsername() + "\", " +
               "response=" + "\"" + response +  "\", " +
               "nonce=" + "\"" + header + "\", " +
               "realm=" + "\"" + realm + "\"" + ", " +
	       "uri=" + "\"" + uri + "\"";
	authHeader = URLEncoder.encode(authHeader);
	return authHeader;
    }


    private boolean debugging = false;
    private void debug(String msg) {
        if (debugging)
            System.err.println("ServletClient: " + msg);
    }

}
