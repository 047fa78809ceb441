/*
 * Declares the names of the applet parameters the configuration applets read and the command names
 * sent to the admin servlet to select which area a request touches. It also declares the calls a
 * host makes on a section: whether it may be left, and which help page belongs to it.
 */
package sunw.server.admin;

public interface ConfigApplet {

	static String PARAM_SERVER = "admin.server";
	static String PARAM_SERVICE = "admin.service";
	static String PARAM_SERVICE_RUNNING = "admin.service.running";
	static String PARAM_ADMIN_SERVLET = "admin.servlet";
	static String PARAM_ADMIN_SERVLET_PORT = "admin.servlet.port";
	static String PARAM_USERNAME = "admin.username";
	static String PARAM_PASSWORD = "admin.password";
    static String PARAM_UI_CATEGORY = "admin.ui.category";
    static String PARAM_UI_SECTION = "admin.ui.section";

	static String CMD_SERVER = "server";
	static String CMD_SERVICE = "service";
	static String CMD_PROPERTIES = "properties";
	static String CMD_ACLS = "acls";
	static String CMD_GROUPS = "groups";
	static String CMD_USERS = "users";
	static String CMD_SERVLETS = "servlets";
	static String CMD_AUTHENTICATION = "authentication";
	static String CMD_CIPHERS = "ciphers";
	static String CMD_CERTIFICATES = "certificates";

	boolean okToStop();

	void setHelpFile(String path);
	String getHelpFile();

}
