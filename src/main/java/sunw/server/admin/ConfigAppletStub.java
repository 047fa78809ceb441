/*
 * Acts as the AppletStub for configuration applets hosted inside an AdminApplet. The document
 * base, code base and applet context come from the parent, while parameters live in this stub's
 * own table, filled through setParameter. Resize requests are only logged.
 */
package sunw.server.admin;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Properties;

/**
 * Applet stub for configuration applets
 */
class ConfigAppletStub implements AppletStub {

    public ConfigAppletStub(AdminApplet parent) {
		this.parent = parent;
		this.params = new Properties();
    }

    public boolean isActive() {
		return active;
    }

    public URL getDocumentBase() {
		return parent.getDocumentBase();
    }

    public URL getCodeBase() {
		return parent.getCodeBase();
    }

    public String getParameter(String name) {
		return params.getProperty(name);
    }

    public AppletContext getAppletContext() {
		return parent.getAppletContext();
    }

    public void appletResize(int width, int height) {
        System.err.println("AppletStub: Applet resize to " + width + "x" + height);
    }

    public void setParameter(String name, String value) {
        // A pair with a null name or value is skipped, since Properties rejects null keys and
        // values.
        if ((name != null) && (value != null)) {
            params.put(name, value);
        }
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	private AdminApplet parent;
	private boolean active;
	private Properties params;

}
