/*
 * Builds an admin applet page for tuning server limits: seven sliders spread over three tabs, each
 * paired with a server property key, with defaults kept in defaultProps. init lays out the tabbed
 * body and the save, revert and defaults button row once. start then loads the current properties,
 * opens the first tab if none is active, copies the values into the sliders and clears the changed
 * flag. action keeps the minimum and maximum thread sliders consistent whenever either one is
 * moved, then passes the event on to the inherited handling.
 */
package sunw.server.admin;

import java.awt.Container;
import java.awt.Event;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.io.IOException;

import mlsoft.mct.MlResources;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.Slider;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.server.util.awt.TabInsetPanel;

/**
 * Sliders are kept in fields so that start and action can reach them after init has built the
 * tree.
 */
public class ServerTuningSection extends ConfigAppletImpl {
    private Panel body;

    // Commonly used child components that need to be accessed often
    private TabInsetPanel tabPanel;
    /**
     * action compares the two thread sliders with event.target by identity, so these fields must
     * hold the very instances that were added to the layout.
     */
    private Slider maxConnectionsSlider, maxCacheSlider, minHandlersSlider,
	      maxHandlersSlider, handlerTimeoutSlider, aliveCountSlider, aliveTimeoutSlider;

    /**
     * Each key names one server setting. It is seeded in defaultProps and paired with one slider
     * through addFieldDescription.
     */
    private final static String BACKLOG = "service.backlog";
    private final static String RAMCACHE = "ramcache.entry.size";
    private final static String MIN_THREAD = "service.min.threads";
    private final static String MAX_THREAD = "service.max.threads";
    private final static String HANDLER_TIMEOUT = "service.timeout";
    private final static String ALIVE_COUNT = "keepalive.count";
    private final static String ALIVE_TIMEOUT = "keepalive.timeout";

    /**
     * Every default lies inside its slider's range: 50 in 0..100 connections, 8000 in 0..10000
     * bytes, 10 and 50 in 0..100 threads, 60 in 0..360 seconds, 5 in 0..50 connections and 30 in
     * 0..360 seconds.
     */
    private final static int defaultMaxConnections = 50;
    private final static int defaultMaxCacheSize = 8000;
    private final static int defaultMinHandlers = 10;
    private final static int defaultMaxHandlers = 50;
    private final static int defaultHandlerTimeout = 60;
    private final static int defaultAliveCount = 5;
    private final static int defaultAliveTimeout = 30;


    /**
     * Runs before start, which depends on tabPanel; only initBody, called from here, creates it.
     */
    public void init () {

	setFont(StandardFonts.getSystemFont());
	setHelpFile("/system/doc/administration/tuning.html");

	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();

	setLayout(gridbag);

	// Set up the default property values
	defaultProps = new ExProperties();
	// Each key gets its default as an int, one for each slider built below.
	defaultProps.setProperty(BACKLOG, defaultMaxConnections);
	defaultProps.setProperty(RAMCACHE, defaultMaxCacheSize);
	defaultProps.setProperty(MIN_THREAD, defaultMinHandlers);
	// The default maximum is the declared default of 50 threads. That stays
	// inside the Maximum slider's 0..100 range and above the Minimum default.
	defaultProps.setProperty(MAX_THREAD, defaultMaxHandlers);
	defaultProps.setProperty(HANDLER_TIMEOUT, defaultHandlerTimeout);
	defaultProps.setProperty(ALIVE_COUNT, defaultAliveCount);
	defaultProps.setProperty(ALIVE_TIMEOUT, defaultAliveTimeout);

	// Create the body panel
	body = initBody();
	// The body sits in column 0 and stretches both ways, with an 8-pixel margin on every side.
	c.reset();
	c.gridx = 0;
	c.insets = new Insets(8,8,8,8);
	c.fill = StdGridBagConstraints.BOTH;
	c.add(gridbag, this, body);

	// saveButton, revertButton and defaultsButton are inherited fields. Assigning mainButtonPanel
	// records this row for the inherited applet code.
	ButtonPanel buttonPanel = new ButtonPanel(4);
	buttonPanel.addButton(saveButton);
	buttonPanel.addButton(revertButton);
	buttonPanel.addButton(defaultsButton);
	mainButtonPanel = buttonPanel;

	// With weighty at 0 the button row takes no extra height. It stays left-anchored and stretches
	// only horizontally below the body.
	c.weighty = 0.0;
	c.weightx = 1.0;
	c.insets = new Insets(0,4,4,4);
	c.anchor = StdGridBagConstraints.WEST;
	c.fill = StdGridBagConstraints.HORIZONTAL;
	c.add(gridbag, this, buttonPanel);
    }

    // Called when the admin server needs to be queried for its data
    public void start () {
	// If loading fails, the dialog shows the exception message and the method returns early. The
	// sliders then keep their previous values and the changed flag is left as it was.
	try {
	    loadProperties();
	} catch (IOException e) {
	    new StatusDialog("Problem Loading Data", e.getMessage()).show();
	    return;
	}

	// -1 means no tab is active, so page 0, the General tab, is shown.
	if (tabPanel.getIntValue("activeTabNum") == -1) {
	    tabPanel.showPage(0, false);
	}

	// currentProps has just been filled by loadProperties. Clearing the flag afterwards makes the
	// page start out unmodified, so only later edits count as changes.
	assignFieldValues(currentProps);
	setChanged(false);
    }

    /**
     * Creates tabPanel and its three pages, and returns tabPanel itself, which init then places in
     * its own layout.
     */
    private Panel initBody () {
	// Create the body panel
	Container body = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	body.setLayout(gridbag);

	tabPanel = new TabInsetPanel();
	tabPanel.setFont(StandardFonts.getSystemFont());
	tabPanel.setHighlightColor(CustomUtil.getLighterGrayColor());

	// Set the basic properties of the tabPanel, like the size of
	// the margins around the tabbed pages
	MlResources mResources = new MlResources();
	// Gives the tabbed pages 3-pixel margins on each side.
	mResources.add("marginWidth", 3);
	mResources.add("marginHeight", 3);
	mResources.add("autoSelect", false);
	tabPanel.setValues(mResources);

	// Incrementally add tabbed pages to tabPanel
	Panel general = initGeneralPanel();
	Panel handlers = initHandlersPanel();
	Panel threads = initThreadsPanel();

	// These constraints place the tab box at the top, stretched horizontally, with insets of 25
	// pixels above, 22 on each side and 1 below.
	StdGridBagConstraints tabBoxConstraints = new StdGridBagConstraints();
	tabBoxConstraints.reset();
	tabBoxConstraints.anchor = StdGridBagConstraints.NORTH;
	tabBoxConstraints.fill = StdGridBagConstraints.HORIZONTAL;
	tabBoxConstraints.insets = new Insets(25,22,1,22);
	tabPanel.setConstraints(tabBoxConstraints);

	// The tab order sets the page indexes. General is page 0, which start opens. Threads holds the
	// handler sliders, and Connection Persistence holds the keepalive sliders built by
	// initThreadsPanel.
	tabPanel.add("General", general);
	tabPanel.add("Threads",  handlers);
	tabPanel.add("Connection Persistence", threads);

	c.reset();
	c.fill = StdGridBagConstraints.BOTH;
	c.insets = new Insets(0,0,0,0);
	c.add(gridbag, body, tabPanel);

	return tabPanel;
    }


    // "General" tab
    private Panel initGeneralPanel() {
	// Each row puts a right-aligned label in column 0 and a slider in the next cell, stretched
	// horizontally. r advances one row per label.
	Panel p1 = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();

	p1.setLayout(gridbag);
	int r = 0;
	Label label = null;


	// Maximum connections
	label = new Label("Capacity:");
	c.reset();
	c.gridx = 0;
	c.gridy = r++;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = StdGridBagConstraints.NONE;
	c.anchor = StdGridBagConstraints.EAST;
	c.add (gridbag, p1, label);

	maxConnectionsSlider = new Slider();
	maxConnectionsSlider.setUnits("connections");
	maxConnectionsSlider.setMinimum(0);
	maxConnectionsSlider.setMaximum(100);
	// The cell borrows the slider's own needed insets, so the slider gets the space it asks for.
	c.insets = maxConnectionsSlider.neededInsets();
	c.gridx = StdGridBagConstraints.RELATIVE;
	c.weightx = 1;
	c.fill = StdGridBagConstraints.HORIZONTAL;
	c.anchor = StdGridBagConstraints.WEST;
	c.add (gridbag, p1, maxConnectionsSlider);
	// Pairs this 0..100 slider with the BACKLOG key.
	addFieldDescription(maxConnectionsSlider, BACKLOG);

	// Maximum cache size
	label = new Label("Memory Cache Entry:");
	c.reset();
	c.gridx = 0;
	c.gridy = r++;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = StdGridBagConstraints.NONE;
	c.anchor = StdGridBagConstraints.EAST;
	c.add (gridbag, p1, label);

	maxCacheSlider = new Slider();
	maxCacheSlider.setUnits("bytes");
	maxCacheSlider.setMinimum(0);
	maxCacheSlider.setMaximum(10000);
	c.insets = maxCacheSlider.neededInsets();
	c.gridx = StdGridBagConstraints.RELATIVE;
	c.weightx = 1;
	c.fill = StdGridBagConstraints.HORIZONTAL;
	c.anchor = StdGridBagConstraints.WEST;
	c.add (gridbag, p1, maxCacheSlider);
	// Pairs this 0..10000 byte slider with the RAMCACHE key.
	addFieldDescription(maxCacheSlider, RAMCACHE);

	return p1;
    }

    // "Threads" tab
    private Panel initHandlersPanel() {
	// Builds the Threads tab with rows for minimum, maximum and timeout. Minimum and maximum share
	// the range 0..100, so action can copy a value from one to the other without leaving either
	// range.
	Panel p1 = new Panel();
	int r = 0;
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();

	p1.setLayout(gridbag);
	Label label = null;


	// Minimum handlers
	label = new Label("Minimum:");
	c.reset();
	c.gridx = 0;
	c.gridy = r++;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = StdGridBagConstraints.NONE;
	c.anchor = StdGridBagConstraints.EAST;
	c.add (gridbag, p1, label);

	minHandlersSlider = new Slider();
	minHandlersSlider.setUnits("threads");
	minHandlersSlider.setMinimum(0);
	minHandlersSlider.setMaximum(100);
	c.insets = minHandlersSlider.neededInsets();
	c.gridx = StdGridBagConstraints.RELATIVE;
	c.weightx = 1;
	c.fill = StdGridBagConstraints.HORIZONTAL;
	c.add (gridbag, p1, minHandlersSlider);
	// Pairs the minimum slider with MIN_THREAD.
	addFieldDescription(minHandlersSlider, MIN_THREAD);

	// Maximum handlers
	label = new Label("Maximum:");
	c.reset();
	c.gridx = 0;
	c.gridy = r++;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = StdGridBagConstraints.NONE;
	c.anchor = StdGridBagConstraints.EAST;
	c.add (gridbag, p1, label);

	maxHandlersSlider = new Slider();
	maxHandlersSlider.setUnits("threads");
	maxHandlersSlider.setMinimum(0);
	maxHandlersSlider.setMaximum(100);
	c.insets = maxHandlersSlider.neededInsets();
	c.gridx = StdGridBagConstraints.RELATIVE;
	c.weightx = 1;
	c.fill = StdGridBagConstraints.HORIZONTAL;
	c.add (gridbag, p1, maxHandlersSlider);
	// Pairs the maximum slider with MAX_THREAD.
	addFieldDescription(maxHandlersSlider, MAX_THREAD);

	// Timeout
	label = new Label("Timeout:");
	c.reset();
	c.gridx = 0;
	c.gridy = r++;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = StdGridBagConstraints.NONE;
	c.anchor = StdGridBagConstraints.EAST;
	c.add (gridbag, p1, label);

	handlerTimeoutSlider = new Slider();
	handlerTimeoutSlider.setUnits("seconds");
	handlerTimeoutSlider.setMinimum(0);
	// The handler timeout runs from 0 to 360 seconds and is paired with HANDLER_TIMEOUT below.
	handlerTimeoutSlider.setMaximum(360);
	c.insets = handlerTimeoutSlider.neededInsets();
	c.gridx = StdGridBagConstraints.RELATIVE;
	c.weightx = 1;
	c.fill = StdGridBagConstraints.HORIZONTAL;
	c.add (gridbag, p1, handlerTimeoutSlider);

	addFieldDescription(handlerTimeoutSlider, HANDLER_TIMEOUT);

	return p1;
    }

    // "Connection Persistence" tab
    private Panel initThreadsPanel() {
	// Builds the Connection Persistence tab: a keepalive count of 0..50 connections and a
	// keepalive timeout of 0..360 seconds.
	Panel p1 = new Panel();
	int r = 0;
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();

	p1.setLayout(gridbag);
	Label label = null;


	// Connections
	label = new Label("How Many:");
	c.reset();
	c.gridx = 0;
	c.gridy = r++;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = StdGridBagConstraints.NONE;
	c.anchor = StdGridBagConstraints.EAST;
	c.add (gridbag, p1, label);

	aliveCountSlider = new Slider();
	aliveCountSlider.setUnits("connections");
	aliveCountSlider.setMinimum(0);
	aliveCountSlider.setMaximum(50);
	c.insets = aliveCountSlider.neededInsets();
	c.gridx = StdGridBagConstraints.RELATIVE;
	c.weightx = 1;
	c.fill = StdGridBagConstraints.HORIZONTAL;
	c.add (gridbag, p1, aliveCountSlider);

	// Pairs the count slider with ALIVE_COUNT.
	addFieldDescription(aliveCountSlider, ALIVE_COUNT);

	// Timeout
	label = new Label("Timeout After:");
	c.reset();
	c.gridx = 0;
	c.gridy = r++;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = StdGridBagConstraints.HORIZONTAL;
	c.anchor = StdGridBagConstraints.EAST;
	c.add (gridbag, p1, label);

	aliveTimeoutSlider = new Slider();
	aliveTimeoutSlider.setUnits("sec");
	aliveTimeoutSlider.setMinimum(0);
	aliveTimeoutSlider.setMaximum(360);
	c.insets = aliveTimeoutSlider.neededInsets();
	c.gridx = StdGridBagConstraints.RELATIVE;
	c.weightx = 1;
	c.fill = StdGridBagConstraints.HORIZONTAL;
	c.add (gridbag, p1, aliveTimeoutSlider);

	// Pairs the timeout slider with ALIVE_TIMEOUT.
	addFieldDescription(aliveTimeoutSlider, ALIVE_TIMEOUT);

	return p1;
    }


    // When Min or Max slider changes value, make sure the other one is still fine
    public boolean action(Event event, Object what) {
	if (event.target == minHandlersSlider) {
	    // The cast assumes a slider event carries its new value as an Integer. For example, moving
	    // the minimum to 70 while the maximum is 50 raises the maximum to 70.
	    int val = ((Integer) what).intValue();
	    if (maxHandlersSlider.getValue() < val) {
		maxHandlersSlider.setValue(val);
	    }
	}
	if (event.target == maxHandlersSlider) {
	    int val = ((Integer) what).intValue();
	    // For example, moving the maximum to 5 while the minimum is 10 lowers the minimum to 5.
	    if (minHandlersSlider.getValue() > val) {
		minHandlersSlider.setValue(val);
	    }
	}
	// Every event, including these two slider events, still reaches the inherited handler, and its
	// result is returned.
	return super.action (event, what);
    }

}
