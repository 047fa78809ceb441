/*
 * Builds a two-tab proxy settings applet: one tab for the disk cache (on/off, location, maximum
 * size), one for HTTP and FTP host and port, with save, revert and defaults buttons below. init
 * creates the default, current and changed property sets, binds each control to a property name
 * and lays out the tabs. start then loads current values, fills the controls, matches the cache
 * controls to the cache setting and clears the changed flag. Choosing cache off disables the
 * location and size controls, both in start and on each click routed through action.
 */
package sunw.server.admin;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.io.IOException;
import java.util.Hashtable;

import mlsoft.mct.MlResources;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.Slider;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.server.util.awt.TabInsetPanel;

/**
 * Proxy configuration section: disk cache and host/port settings.
 */
public class ProxyConfigSection extends ConfigAppletImpl
{
    // Constants
    // Property names
    private static final String HTTP_HOST = "proxy.http.host";
    private static final String HTTP_PORT = "proxy.http.port";
    private static final String FTP_HOST = "proxy.ftp.host";
    private static final String FTP_PORT = "proxy.ftp.port";
    private static final String CACHE_ENABLE = "proxy.diskcache.enable";
    private static final String CACHE_PATH = "proxy.diskcache.path";
    private static final String CACHE_SIZE = "proxy.diskcache.size";
    private static final String RAMCACHE_ENTRYSIZE = "proxy.ramcache.entrysize";
    private static final String LOG_NAME = "proxy.log.name";
    private static final String LOG_LEVEL = "proxy.log.level";

    private ServletClient adminServlet;
    // GUI stuff
    private Panel body;
    private TabInsetPanel tabPanel;

    // Host/Port panel objects
    private TextField httpHostField;
    private TextField httpPortField;
    private TextField ftpHostField;
    private TextField ftpPortField;

    // Cache panel objects
    private CheckboxGroup cacheGroup;
    private Checkbox cacheOnCheckbox;
    private Checkbox cacheOffCheckbox;
    private TextField cacheLocField;
    private Slider maxCacheSlider;


    /**
     * Intializes the applet.
     */
    public void init() {
	debug("init");
	setHelpFile("/system/doc/administration/proxy.html");
	setFont(StandardFonts.getSystemFont());
	GridBagLayout gbl = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	setLayout(gbl);
	/*
	 * Load default properties.
	 */
	defaultProps = new ExProperties();
	defaultProps.setProperty_2(HTTP_HOST, "");
	defaultProps.setProperty_2(HTTP_PORT, "");
	defaultProps.setProperty_2(FTP_HOST, "");
	defaultProps.setProperty_2(FTP_PORT, "");
	defaultProps.setProperty_2(CACHE_ENABLE, "true");
	defaultProps.setProperty_2(CACHE_PATH, "cache");
	// A default size of 5000000 bytes shows on the megabyte slider as 5.
	defaultProps.setProperty_2(CACHE_SIZE, "5000000");
	defaultProps.setProperty_2(LOG_NAME, "logs/proxy_log");
	currentProps = new ExProperties();
	changedProps = new ExProperties();
	
	// The empty table is installed before any panel is built, so it is in place for the
	// addFieldDescription calls inside the init*Panel methods.
	setFieldDescriptions(new Hashtable());
	/*
	 * Create GUI.
	 */
	tabPanel = new TabInsetPanel();
	tabPanel.setFont(StandardFonts.getSystemFont());
	tabPanel.setHighlightColor(CustomUtil.getLighterGrayColor());
	MlResources r = new MlResources();
	r.add("marginWidth", 3);
	r.add("marginHeight", 3);
	r.add("autoSelect", false);
	tabPanel.setValues(r);

	Panel HCPanel = initCachePanel();
	Panel hpPanel = initHostAndPortPanel();

	StdGridBagConstraints c2 = new StdGridBagConstraints();
	c2.reset();
	c2.fill = GridBagConstraints.HORIZONTAL;
	c2.anchor = GridBagConstraints.NORTH;
	c2.insets = new Insets(25, 20, 20, 20);
	// The constraints are set before the two add calls below so they are in place when the pages
	// are added.
	tabPanel.setConstraints(c2);

	// Adding Disk Cache first makes it page 0, the page start opens when no tab is active.
	tabPanel.add("Disk Cache", HCPanel);
	tabPanel.add("Host and Port", hpPanel);

	c.reset();
	c.gridx = 0;
	c.insets = new Insets(8, 8, 8, 8);
	c.fill = GridBagConstraints.BOTH;
	c.add(gbl, this, tabPanel);
	// Buttons
	Panel bp = initButtonPanel();
	c.weighty = 0;
	c.weightx = 1;
	c.insets = new Insets(0, 4, 4, 4);
	c.anchor = GridBagConstraints.SOUTHWEST;
	c.add(gbl, this, bp);
    }


    /**
     * Starts this applet.  Called on entry (after init()).
     */
    public void start() {
	debug("start");
	super.start();
	try {
	    // On failure the error is printed and start carries on, filling the controls from whatever
	    // currentProps then holds.
	    loadProperties();
	}
	catch (IOException e) {
	    System.err.println("Cannot load data: " + e.getMessage());
	}
	// A value of -1 means no tab is active, as on the first start; a tab chosen earlier is left
	// showing on later starts.
	if (tabPanel.getIntValue("activeTabNum") == -1) {
	    tabPanel.showPage(0, false);
	}
	assignFieldValues(currentProps);
	// Runs after the fields are filled so the location field and slider match the loaded cache
	// setting.
	setCacheControls();
	// Cleared last, after the fields are filled, so the form starts out unchanged.
	setChanged(false);
    }


    //
    // Misc. private.
    //

    private Panel initButtonPanel() {
	ButtonPanel bp = new ButtonPanel(4);
	bp.addButton(saveButton);
	bp.addButton(revertButton);
	bp.addButton(defaultsButton);
	mainButtonPanel = bp;
	return bp;
    }


    // Host/Port panel

    private Panel initHostAndPortPanel() {
	Panel panel = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	panel.setLayout(gridbag);

	LabeledFieldList lfl = new LabeledFieldList();
	// HTTP
	httpHostField = lfl.addField("HTTP Host:", 40);
	httpPortField = lfl.addField("HTTP Port:", 8, 0);
	// FTP
	Insets savedInsets = lfl.getInsets();
	// Only the top inset is raised to 12, for the FTP Host row, to set the FTP pair apart from the
	// HTTP pair; the saved insets come back before FTP Port.
	lfl.setInsets(new Insets(12, savedInsets.left, savedInsets.bottom, savedInsets.right));
	ftpHostField = lfl.addField("FTP Host:", 40);
	lfl.setInsets(savedInsets);
	ftpPortField = lfl.addField("FTP Port:", 8, 0);
	// Add
	c.reset();
	c.gridx = 0;
	c.fill = GridBagConstraints.BOTH;
	c.add(gridbag, panel, lfl);

	// Add field descriptions
	addFieldDescription(httpHostField, HTTP_HOST);
	addFieldDescription(httpPortField, HTTP_PORT);
	addFieldDescription(ftpHostField, FTP_HOST);
	addFieldDescription(ftpPortField, FTP_PORT);

	return panel;
    }


    // HTTP panel

    private Panel initHttpPanel() {
	Panel panel = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	panel.setLayout(gridbag);

	LabeledFieldList lfl = new LabeledFieldList();
	// Assigns the same HTTP fields as initHostAndPortPanel and binds them to the same property
	// names, so calling both leaves the fields on whichever panel was built last.
	httpHostField = lfl.addField("HTTP Host:", 40);
	httpPortField = lfl.addField("HTTP Port:", 8, 0);

	c.reset();
	c.gridx = 0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.add(gridbag, panel, lfl);

	// Add field descriptions
	addFieldDescription(httpHostField, HTTP_HOST);
	addFieldDescription(httpPortField, HTTP_PORT);

	return panel;
    }


    // FTP panel

    private Panel initFtpPanel() {
	Panel panel = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	panel.setLayout(gridbag);

	LabeledFieldList lfl = new LabeledFieldList();
	ftpHostField = lfl.addField("FTP Host:", 40);
	ftpPortField = lfl.addField("FTP Port:", 8, 0);

	c.reset();
	c.gridx = 0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.add(gridbag, panel, lfl);

	// Add field descriptions
	addFieldDescription(ftpHostField, FTP_HOST);
	addFieldDescription(ftpPortField, FTP_PORT);

	return panel;
    }


    // Cache panel

    private Panel initCachePanel() {
	Panel panel = new Panel();
	LabeledFieldList lfl = new LabeledFieldList();
	// GridBag vars
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	int y = 0;
	panel.setLayout(gridbag);
	// Add on/off button group
	Checkbox cbs[] = new Checkbox[2];
	cacheGroup = new CheckboxGroup();
        // On starts selected, so the cache controls stay enabled until start applies the loaded
        // value.
        cacheOnCheckbox = cbs[0] = new Checkbox(" On", cacheGroup, true);
        cacheOffCheckbox = cbs[1] = new Checkbox(" Off", cacheGroup, false);
        lfl.addCheckboxes("Disk Cache:", cbs, true);
	// Add cache location field
	cacheLocField = lfl.addField("Cache Location:", 25);
	// Add it
	c.reset();
	c.gridx = 0;
	c.gridy = y++;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.add(gridbag, panel, lfl);

	Panel sliderPanel = initCacheSliderPanel();
	// Add it
	c.reset();
	c.gridx = 0;
	c.gridy = y++;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.add(gridbag, panel, sliderPanel);

	// Add field descriptions
	Hashtable optionMap = new Hashtable();
	optionMap.put(cacheOnCheckbox, "true");
	optionMap.put(cacheOffCheckbox, "false");
	// The selected box picks the string stored in proxy.diskcache.enable: "true" for On, "false"
	// for Off.
	addFieldDescription(cacheGroup, CACHE_ENABLE, optionMap);
	addFieldDescription(cacheLocField, CACHE_PATH);

	return panel;
    }


    // Cache slider panel

    private Panel initCacheSliderPanel() {
	Panel panel = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	panel.setLayout(gridbag);
	// Add slider label
	Label sliderLabel = new Label("Max Cache Size:");
	c.reset();
	c.gridx = 0;
	c.gridy = 0;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.add(gridbag, panel, sliderLabel);
	// Add slider
	maxCacheSlider = new Slider();
	maxCacheSlider.setUnits("Mb");
	maxCacheSlider.setMinimum(0);
	// With the conversion factor below, 0 to 10 Mb covers 0 to 10000000 bytes; a slider at 3
	// stands for 3000000.
	maxCacheSlider.setMaximum(10);
	c.insets = Slider.neededInsets();
	c.gridx = GridBagConstraints.RELATIVE;
	c.weightx = 1.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.add(gridbag, panel, maxCacheSlider);
	// Add field descriptions; the slider shows megabytes, the property holds bytes
	FieldDescription fd = addFieldDescription(maxCacheSlider, CACHE_SIZE);
	fd.setConversionFactor(1000000);

	return panel;
    }


    public boolean action(Event evt, Object obj) {
	if ((evt.target == cacheOnCheckbox) || (evt.target == cacheOffCheckbox)
	    || (evt.target == cacheGroup)) {
	    setCacheControls();
	}
	// Every event, cache clicks included, still reaches super.action, and its result is what this
	// method returns.
	return super.action(evt, obj);
    }


    //
    // MISC. PRIVATE METHODS
    // 

    private void setCacheControls() {
	// Only the On box compares equal, so a selected Off box or no selection at all both leave the
	// controls disabled.
	boolean enabled = (cacheGroup.getCurrent() == cacheOnCheckbox);
	if (enabled) {
	    maxCacheSlider.enable();
	    cacheLocField.setEditable(true);
	    cacheLocField.enable();
	}
	else {
	    maxCacheSlider.disable();
	    cacheLocField.setEditable(false);
	    cacheLocField.disable();
	}
    }


    //
    // MISC. DEBUGGING METHODS
    // 

    private void debug(String msg) {
	if (debugging) {
	    System.err.println("ProxyConfigSection: " + msg);
	}
    }

    private boolean debugging = false;

}
