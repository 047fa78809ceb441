/*
 * Builds the single Basic configuration panel: a port field with the restart button beside it,
 * service on/off and access-control choices, the index file, and the document root. Each control
 * is bound to a property key through addFieldDescription, so the inherited code in BasicConfigImpl
 * and its parent handles loading, reverting and saving. On save, the service.autostart choice is
 * not sent as a property; it becomes a start or stop request instead.
 */
package sunw.server.admin;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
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
 * A subclass of {@link BasicConfigImpl} to support a single <i>Basic</i> 
 * configuration section.
 */
public class BasicConfigSection extends BasicConfigImpl
{

	// default value constants
	private static final String defaultHttpPort = "8080";
	/**
	 * Defaults used by the Defaults button; enable.acls true corresponds to Control Page Access.
	 */
	private static final boolean defaultEnableAcls = true;
	private static final String defaultHomePage = "index.html";
	private static final String defaultDocRoot = "public_html";

	/*
	 * Methods to handle initialPanel
	 */
	public void init()
	{
		debug("init");

		// Must run first: it creates restartButton, autostartGroup and both autostart checkboxes,
		// which initFieldPanel places and which would otherwise still be null.
		super.init();

		setFont(StandardFonts.getSystemFont());
		setHelpFile("/system/doc/administration/basic.html");

		GridBagLayout gbl = new GridBagLayout();
		StdGridBagConstraints gbc = new StdGridBagConstraints();
		setLayout(gbl);

		// initialize default properties
		defaultProps = new ExProperties();
		defaultProps.setProperty_2("service.port", defaultHttpPort);
		defaultProps.setProperty("enable.acls", defaultEnableAcls);
		defaultProps.setProperty_2("welcome", defaultHomePage);
		defaultProps.setProperty_2("doc.root", defaultDocRoot);
		// By default the service is disabled; the inherited Defaults handler also records false
		// for this key as a change.
		defaultProps.setProperty(SERVICE_AUTOSTART, false);

		// — top portion

		Panel body = initBody();
		gbc.reset();
		gbc.gridx = 0;
		gbc.insets = new Insets(0, 8, 8, 8);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.add(gbl, this, body);

		// add divider
		gbc.insets = new Insets(0, 0, 0, 0);
		// The divider separates the fields above from the Save, Revert and Defaults buttons below.
		CustomUtil.addDivider(this, new Divider(), gbl, gbc);

		// — bottom portion

		// button panel
		ButtonPanel buttonPanel = new ButtonPanel(3);
		buttonPanel.addButton(saveButton);
		buttonPanel.addButton(revertButton);
		buttonPanel.addButton(defaultsButton);
		mainButtonPanel = buttonPanel;

		gbc.reset();
		gbc.weighty = 0;
		gbc.insets = new Insets(0, 4, 4, 4);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.add(gbl, this, buttonPanel);
	}

	/**
	 * Wraps the field list in a panel anchored to the top left that stretches only horizontally.
	 */
	private Panel initBody() {
	
		Panel panel = new Panel();
		GridBagLayout gbLayout = new GridBagLayout();
		StdGridBagConstraints gbConstraints = new StdGridBagConstraints();
		panel.setLayout(gbLayout);

		// reset properties
		int gridx = 0, gridy=0;

		// server port and control options
		LabeledFieldList listpanel = initFieldPanel();
			
		gbConstraints.reset();
		gbConstraints.gridx = gridx; gbConstraints.gridy = gridy++;
		gbConstraints.weightx = 0;
		gbConstraints.insets = new Insets(3,1,0,1);
		gbConstraints.anchor = GridBagConstraints.NORTHWEST;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.add(gbLayout, panel, listpanel);

		return panel;
	}

	private LabeledFieldList initFieldPanel() {
		LabeledFieldList listpanel = new LabeledFieldList();
		listpanel.setInsets(new Insets(8,0,0,0));

		// setup fields & descriptions 

		ButtonPanel hostpanel = new ButtonPanel(1);
		hostpanel.setPadding(3, 3);
		hostpanel.addButton(restartButton);
		
		// The one-button panel holding restartButton sits to the right of the port field.
		servicePort = listpanel.addField("Port:", 10, hostpanel);

		Checkbox cboxes[] = new Checkbox[2];
		cboxes[0] = autostartOnCheckbox;
		cboxes[1] = autostartOffCheckbox;
		// Both autostart boxes belong to the group made in super.init, so only one can be on at a
		// time.
		listpanel.addCheckboxes("Enable Service:", cboxes, true);

		cboxes = new Checkbox[2];
		accessGroup = new CheckboxGroup();
		// Control Page Access starts selected, matching the enable.acls default of true.
		accessOnCheckbox = new Checkbox(" Control Page Access", accessGroup, true);
		accessOffCheckbox = new Checkbox(" Allow All Access", accessGroup, false);
		cboxes[0] = accessOnCheckbox;
		cboxes[1] = accessOffCheckbox;
		listpanel.addCheckboxes("Access Control:", cboxes, true);

		// Home Page
		welcomeFile = listpanel.addField("Index.html File:", 25);

		// Home Page Directory
		StdGridBagConstraints gbConstraints = new StdGridBagConstraints();
		gbConstraints.reset();
		gbConstraints.insets = new Insets(12,0,0,0);
		gbConstraints.weightx = 0;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.fill = GridBagConstraints.NONE;
		// The label and its field are added as separate components so the field can take the full
		// width (weightx 1) under its label.
		listpanel.addComponent(new Label("Document Root Directory:"), gbConstraints);
		documentRoot = new TextField(50);
		gbConstraints.insets = new Insets(2,0,0,0);
		gbConstraints.weightx = 1;
		gbConstraints.anchor = GridBagConstraints.WEST;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		listpanel.addComponent(documentRoot, gbConstraints);

		Hashtable valueMappings = new Hashtable();
		// do service
		addFieldDescription(servicePort, "service.port");
		valueMappings = new Hashtable();
		// Each checkbox is paired with the string it stands for under the property key named in
		// the next call.
		valueMappings.put(autostartOnCheckbox, "true");
		valueMappings.put(autostartOffCheckbox, "false");
		addFieldDescription(autostartGroup, SERVICE_AUTOSTART, valueMappings);
		// do server
		valueMappings = new Hashtable();
		valueMappings.put(accessOnCheckbox, "true");
		valueMappings.put(accessOffCheckbox, "false");
		addFieldDescription(accessGroup, "enable.acls", valueMappings);
		addFieldDescription(welcomeFile, "welcome");
		addFieldDescription(documentRoot, "doc.root");

		return listpanel;
	}

	/*
	 * Debug Methods
	 */
	private void debug(String str) {
		if (debugging) System.err.println("BasicConfigSection: " + str);
	}

	/**
	 * Debug flag.
	 *
	 */
	private boolean debugging = false;

	private Panel body;
	private TextField servicePort;
	private TextField welcomeFile;
	private TextField documentRoot;
	private CheckboxGroup accessGroup;
	private Checkbox accessOnCheckbox;
	private Checkbox accessOffCheckbox;
}
