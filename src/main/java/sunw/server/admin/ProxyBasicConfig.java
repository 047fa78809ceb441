/*
 * Builds the proxy's basic settings form: a service port with a restart button beside it, an
 * on/off autostart choice and two host-list fields. Below them come a divider and a row of save,
 * revert and defaults buttons. init runs the base class's init, fills defaultProps with fallback
 * values, and lays out body, divider and buttons in one column. Each control is tied to a property
 * name through addFieldDescription.
 */
package sunw.server.admin;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Hashtable;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.Divider;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;

/**
 * Basic proxy server configuration settings.
 */
public class ProxyBasicConfig extends BasicConfigImpl
{
    // Constants
    // Property names
    private static final String INSIDEFIREWALL = "proxy.hosts.insidefirewall";
    private static final String LOCALHOSTS = "proxy.hosts.local";
    private static final String defaultHttpPort = "6060";


    public void init() {
	debug("init");
	super.init();

	setFont(StandardFonts.getSystemFont());
	setHelpFile("/system/doc/administration/proxy.html");

	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	setLayout(gridbag);

	// Default properties
	defaultProps = new ExProperties();
	// Service panel settings
	defaultProps.setProperty_2("service.port", defaultHttpPort);
	// Access panel settings
	defaultProps.setProperty_2(INSIDEFIREWALL, "");
	defaultProps.setProperty_2(LOCALHOSTS, "");
	// Autostart's default is stored as a boolean, while the other defaults go through
	// setProperty_2 as strings; its checkboxes map to "true" and "false" in initFieldPanel.
	defaultProps.setProperty("service.autostart", false);

	/*
	 * Create GUI.
	 */
	Panel body = initBody();
	c.reset();
	c.gridx = 0;
	c.insets = new Insets(0, 8, 8, 8);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.add(gridbag, this, body);
	// Divider
	c.insets = new Insets(0, 0, 0, 0);
	CustomUtil.addDivider(this, new Divider(), gridbag, c);
	// Main buttons
	ButtonPanel bp = new ButtonPanel(3);
	bp.addButton(saveButton);
	bp.addButton(revertButton);
	bp.addButton(defaultsButton);
	mainButtonPanel = bp;
	c.reset();
	// A weighty of 0 keeps extra vertical space away from the button row.
	c.weighty = 0;
	c.insets = new Insets(0, 4, 4, 4);
	c.anchor = GridBagConstraints.WEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.add(gridbag, this, bp);
    }


    //
    // Private
    //

    private Panel initBody() {
	Panel panel = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	panel.setLayout(gridbag);
	int x = 0;
	int y = 0;
	LabeledFieldList lfl;
	/*
	 * Add fields.
	 */
	// Proxy Service panel
	lfl = initFieldPanel();
	c.reset();
	c.gridx = x;
	// The post-increment puts the field list in row 0 and leaves y at 1.
	c.gridy = y++;
	c.weightx = 0;
	c.insets = new Insets(3, 1, 0, 1);
	c.anchor = GridBagConstraints.NORTHWEST;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.add(gridbag, panel, lfl);

	return panel;
    }

    private LabeledFieldList initFieldPanel() {
	LabeledFieldList lfl = new LabeledFieldList();
	lfl.setInsets(new Insets(8, 0, 0, 0));
	ButtonPanel bp = new ButtonPanel(1);
	bp.setPadding(3, 3);
        bp.addButton(restartButton);
	// Add API fields
	servicePort = lfl.addField("Port:", 10, bp);
        Checkbox autostartCb[] = new Checkbox[2];
        autostartCb[0] = autostartOnCheckbox;
        autostartCb[1] = autostartOffCheckbox;
        // The on and off autostart checkboxes are inherited rather than created here, and are
        // added as one labelled row.
        lfl.addCheckboxes("Enable Service:", autostartCb, true);
	// Add field descriptions
	addFieldDescription(servicePort, "service.port");
	Hashtable optionMap = new Hashtable();
	// Each checkbox maps to the string value of service.autostart it stands for.
	optionMap.put(autostartOnCheckbox, "true");
	optionMap.put(autostartOffCheckbox, "false");
	addFieldDescription(autostartGroup, "service.autostart", optionMap);
	serverNamesField = lfl.addField("Server Names:", 20);
	noProxyChainField = lfl.addField("No Proxy Chaining for:", 20);
	// Server Names is bound to proxy.hosts.local and No Proxy Chaining for to
	// proxy.hosts.insidefirewall; labels and property names differ, so match them by these two
	// lines.
	addFieldDescription(serverNamesField, LOCALHOSTS);
	addFieldDescription(noProxyChainField, INSIDEFIREWALL);

	return lfl;
    }


    //
    // MISC. DEBUGGING METHODS
    // 

    private void debug(String msg) {
	if (debugging) {
	    System.err.println("ProxyBasicConfig: " + msg);
	}
    }

    private boolean debugging = false;

    private Panel body;
    private TextField servicePort;
    private TextField serverNamesField;
    private TextField noProxyChainField;

}
