/*
 * Builds the administration panel that lists servers and their services in a tree grid and lets
 * the user start, stop, restart, refresh and manage them. getInitValues asks the applet's admin
 * servlet for a listAll reply, reads it as properties and rebuilds every row, attaching a RowInfo
 * to each row as its rowUserObject. Tree events and button actions read that RowInfo back through
 * getSelectedRowInfo. The shared startSet flag decides both the Start/Restart label and which
 * command that button sends, and doServiceAction updates it after each successful command. The
 * constructor only lays out widgets; the tree stays empty until start or Refresh List calls
 * getInitValues.
 */
package sunw.server.admin;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Properties;

import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlResources;
import mlsoft.mct.MlTreeEvent;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.IconButton;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

/**
 * A panel for showing info about servers and services
 */
public class ServicePanel extends Panel {

    /**
     * Command names sent to the servlet by doServiceAction; the start/restart button picks
     * START_ACTION or RESTART_ACTION from startSet.
     */
    public static final String START_ACTION = "start";
    public static final String STOP_ACTION = "stop";
    public static final String RESTART_ACTION = "restart";

    // buttons
    private Button refreshButton;
    /**
     * Its label switches between Start and Restart to match startSet, and it begins labelled
     * Restart while startSet is false.
     */
    private Button startRestartButton;
    private Button stopButton;
    private Button manageButton;
    private Button helpButton;
    private Button logoutButton;
    private IconButton helpIconButton;
    private IconButton backIconButton;
    /**
     * Created in initServiceTree. Each row carries a RowInfo under rowUserObject and a rowExpands
     * flag that the panel reads to tell server rows from service rows.
     */
    private ServiceTree serviceTree;

    /**
     * The owning applet supplies the servlet client, code base, background colour and help, and
     * receives the manageSelected and ServicePanelGoBack events.
     */
    private AdminApplet parent;
    /**
     * Row icons for servers and services; they stay null if loading fails in the constructor.
     */
    private Image nonLeafImage;
    private Image leafImage;

    /*
     * Misc Constants
     */
    private static String RUN_STR = "Running";
    private static String NOT_RUN_STR = "Not Running";
    private static String START_STR = "Start";
    private static String STOP_STR = "Stop";
    private static String RESTART_STR = "Restart";
    /**
     * A service name that getInitValues never turns into a tree row.
     */
    private static String ADMIN_SERVICE = "adminservice";
    /**
     * True means the start/restart button reads Start and sends start; false means it reads
     * Restart and sends restart.
     */
    private boolean startSet = false;

    public ServicePanel(AdminApplet parent) {
	this.parent = parent;
	setFont(StandardFonts.getSystemFont());
	GridBagLayout gbl = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	setLayout(gbl);

	int row = 0;

        // If the icons fail to load, the error goes to standard error and the panel is still built
        // with null icons.
        try {
            nonLeafImage = CustomUtil.loadImage(parent, "images/TreeServerIcon.gif");
            leafImage = CustomUtil.loadImage(parent, "images/TreeServiceIcon.gif");
        } catch (IOException e) {
            System.err.println("Cannot load images: " + e);
        }

	// The whole UI sits in a single grid cell that takes all extra space in both directions.
	Panel mainPanel = initServiceSection();
	gbc.reset();
	gbc.gridy = row++;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.fill = gbc.BOTH;
	gbc.add(gbl, this, mainPanel);
    }

    public void start() {
	// The server round trip happens here rather than in the constructor.
	getInitValues();
    }

    /**
     * Builds a two-line banner: both labels use the system font, two points larger and bold, in
     * white on BannerBlue, stacked in one column and stretched to full width.
     */
    public static Panel createHeader(String title, String subtitle) {
	Panel headerPanel = new Panel();
	GridBagLayout gbl = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	headerPanel.setLayout(gbl);

	Component t1 = new Label(title, Label.CENTER);
	Component t2 = new Label(subtitle, Label.CENTER);

	Font font = StandardFonts.getSystemFont();
	int newSize = font.getSize() + 2;
	Font boldFont = new Font(font.getName(), Font.BOLD, newSize);
	Color bannerColor = CustomUtil.getColor("BannerBlue");

	t1.setFont(boldFont);
	t1.setBackground(bannerColor);
	t1.setForeground(Color.white);
	t2.setFont(boldFont);
	t2.setBackground(bannerColor);
	t2.setForeground(Color.white);

	gbc.reset();
	gbc.gridx = 0;
	gbc.gridy = gbc.RELATIVE;
	gbc.weighty = 0;
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.fill = gbc.HORIZONTAL;
	gbc.anchor = gbc.CENTER;
	gbc.add(gbl, headerPanel, t1);
	// The negative top inset pulls the subtitle two pixels up against the title, so the two labels
	// form one band.
	gbc.insets = new Insets(-2, 0, 0, 0);
	gbc.add(gbl, headerPanel, t2);
	return headerPanel;
    }

    /*
     * Return a list Strings describing the selected service's
     * server_name, server_desc, service_name, service_desc, status
     */
    public String[] getSelectedService() {
	int row = serviceTree.getSelectedRow();
	// With no selection the caller gets null rather than an array.
	if (row == -1) {
	    return null;
	}
        RowInfo info = (RowInfo) serviceTree.getRowValue(row,
            "rowUserObject");
	String info_array[] = new String[5];
        // A server row has no parent, so its own name and description go in slots 2 and 3, and
        // slots 0 and 1 hold empty strings.
        if (info.parent != null) {
            info_array[0] = info.parent.name;
            info_array[1] = info.parent.description;
        } else {
            info_array[0] = "";
            info_array[1] = "";
        }
	info_array[2] = info.name;
	info_array[3] = info.description;
	String status = (info.running ? "true" : "false");
	info_array[4] = status;
	return info_array;
    }

    public boolean handleEvent(Event evt) {
	// Only grid events with id 5016 from the tree are handled here; every other event goes to the
	// superclass.
	if ((evt.target == serviceTree) && (evt.id == 5016)) { // MlGridEvent
            CustomUtil.setBusy(true, this);
            MlGridEvent gevt = (MlTreeEvent) evt;

            Boolean expandable = (Boolean) serviceTree.getRowValue(gevt.row,
                "rowExpands");
            // Manage is enabled only for rows whose rowExpands is false.
            if (expandable.booleanValue()) {
                manageButton.enable(false);
            } else {
                manageButton.enable(true);
            }

	    // The buttons follow the currently selected row, not gevt.row. The startSet checks change
	    // the label only when the state differs: a running row shows Restart with Stop enabled,
	    // and a stopped row shows Start with Stop disabled.
	    RowInfo rowObj = getSelectedRowInfo();
            if (rowObj != null) {
                if (rowObj.running) {
                    if (startSet) {
                        startRestartButton.setLabel(RESTART_STR);
                        startSet = false;
                        stopButton.enable();
                    }
                } else {
                    if (!startSet) {
                        startRestartButton.setLabel(START_STR);
                        startSet = true;
                        stopButton.disable();
                    }
                }
            }
            CustomUtil.setBusy(false, this);
            return true;
        } else {
	    return super.handleEvent(evt);
	}
    }

    public boolean action(Event evt, Object what) {
	debug("received action: " + evt);
	debug("with arg: " + what);
	if (evt.target == refreshButton) {
            getInitValues();
	    return true;
	} else if (evt.target == startRestartButton) {
            // execute start or restart command based on flag
	    doServiceAction(startSet ? START_ACTION : RESTART_ACTION);
	    return true;
	} else if (evt.target == stopButton) {
	    doServiceAction(STOP_ACTION);
	    return true;
	} else if ((evt.target == manageButton) ||
	    (evt.target == serviceTree)) {
	    debug("received action on manageButton");
	    // only services (leaf rows) can be managed
	    int row = serviceTree.getSelectedRow();
	    Boolean expandable = (Boolean) serviceTree.getRowValue(row,
		"rowExpands");
	    if (!expandable.booleanValue()) {
		// The parent receives a new event whose target is this panel and whose arg is
		// manageSelected, keeping the original event id.
		Event e = new Event(this, evt.id, "manageSelected");
		parent.postEvent(e);
	    }
	    return true;
	} else if (evt.target == helpButton) {
	    showServiceHelp();
	    return true;
	} else if (evt.target == helpIconButton) {
	    parent.showHelp();
	    return true;
	} else if (evt.target == logoutButton) {
	    // Log Out does nothing locally; it only posts a ServicePanelGoBack action event to the
	    // parent.
	    parent.postEvent(new Event(this, Event.ACTION_EVENT,
		"ServicePanelGoBack")); 
	    return true;
	} else {
	    return super.action(evt, what);
	}
    }

    /*
     * do the start, stop, restart thing.
     */
    private void doServiceAction(String act) {
        // The busy state is cleared on every exit path below, including the early return when
        // nothing is selected.
        CustomUtil.setBusy(true, this);

	// The row index is kept so the status cell can be rewritten after a successful command.
	int row = serviceTree.getSelectedRow();
        RowInfo rowObj = getSelectedRowInfo();
        if (rowObj == null) {
            CustomUtil.setBusy(false, this);
            return;
        }

	AdminResponse response = null;
	ServletClient servletClient = parent.adminServlet;
	// Server rows send the command to the server target with an empty service name and the server
	// name in a Properties argument. Service rows send it with the service name and no properties.
	if (rowObj.parent == null) { // toplevel - server
            Properties p = new Properties();
            p.put("server", rowObj.name);
	    response = servletClient.sendMessage("", "server", act, p);
        } else {
	    response = servletClient.sendMessage(rowObj.name, "service", act, null);
        }

        // On failure the servlet's status message appears in a dialog, and the row, flag and
        // buttons are left unchanged.
        if (!response.success) {
	    StatusDialog sd;
	    sd = new StatusDialog(CustomUtil.findFrame(parent),
		"Problem Report", response.getStatusMsg());
	    sd.show();
        } else {
            boolean set = rowObj.running;
            // The old running state becomes the new flag. Stopping a running row sets startSet so
            // the next click sends start, and starting a stopped row clears it so the next click
            // sends restart.
            // For start and stop, the row's running flag flips and the status cell, label and Stop
            // button follow it. A restart leaves them as they were.
            if (!act.equals(RESTART_ACTION)) {
                startSet = set;
                rowObj.running = !set;
                String status = ((set) ? NOT_RUN_STR : RUN_STR);
                String label = ((set) ? START_STR : RESTART_STR);
                AdminGrid.setCellString(serviceTree, row, 1, status);
                startRestartButton.setLabel(label);
                // Stop ends up enabled exactly when the row is now running. For example, starting
                // a stopped row leaves it Running, labelled Restart, with Stop enabled.
                stopButton.enable(rowObj.running);
            }
        }
        CustomUtil.setBusy(false, this);
    }

    /**
     * Stacks four parts in one column: banner, description, tree and buttons. initServiceTree must
     * run before the tree is added, because it creates serviceTree.
     */
    private Panel initServiceSection() {
	Panel mainPanel = new Panel();
	GridBagLayout gbl = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	mainPanel.setLayout(gbl);

	int row = 0;
	int col = 0;

	Panel headerPanel = createHeader("Manage Servers and Services", "");
	gbc.reset();
	gbc.gridx = col;
	gbc.gridy = row++;
	gbc.weighty = 0;
	gbc.insets = new Insets(0, 1, 1, 1);
	gbc.fill = gbc.HORIZONTAL;
	gbc.anchor = gbc.CENTER;
	gbc.add(gbl, mainPanel, headerPanel);

	// Description of the servers
	Panel desPanel = createOverviewPanel();
	gbc.reset();
	gbc.gridx = col;
	gbc.gridy = row++;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.insets = new Insets(10, 0, 20, 0);
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.CENTER;
	gbc.add(gbl, mainPanel, desPanel);

	// ServiceTree
	initServiceTree();
	gbc.reset();
	gbc.gridx = col;
	gbc.gridy = row++;
	gbc.insets = new Insets(0, 20, 10, 20);
	gbc.fill = gbc.BOTH;
	gbc.add(gbl, mainPanel, serviceTree);

	// ButtonPanel
	ButtonPanel buttons = initButtonPanel();
	gbc.reset();
	gbc.gridx = col;
	gbc.gridy = row++;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.insets = new Insets(0, 25, 5, 17);	
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.CENTER;
	gbc.add(gbl, mainPanel, buttons);

	return mainPanel;
    }

    /**
     * Names the host from the applet's code base, and falls back to placeholder text when there is
     * no code base.
     */
    private Panel createOverviewPanel() {
	Panel desPanel = new Panel();
	GridBagLayout gbl = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	desPanel.setLayout(gbl);

	int row = 0;

        String host_name;
        if (parent.getCodeBase() != null) {
            host_name = parent.getCodeBase().getHost();
        } else {
            host_name = "<not available>";
        }

        Label serverDes1 = new Label("These are the servers and services available on "
            + host_name + ".", Label.CENTER);
        Label serverDes2 = new Label(
            "Servers run groups of services. Services handle requests from a port.", Label.CENTER);

	gbc.reset();
	gbc.gridx = 0;
	gbc.gridy = row++;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.CENTER;
	gbc.add(gbl, desPanel, serverDes1);
	gbc.gridy = row++;
	gbc.insets = new Insets(0, 0, 0, 0);
	gbc.add(gbl, desPanel, serverDes2);

	return desPanel;
    }

    /**
     * If an image fails to load, the failure is shown on the applet status line and the panel is
     * returned holding whichever buttons were added before it.
     */
    private Panel initIconButtons() {
	ButtonPanel buttonPanel = new ButtonPanel(2);
	try {
	    backIconButton = new IconButton("Log Out",
		"images/LogoutIcon.gif", parent);
	    backIconButton.setPushbutton(true);
	    buttonPanel.addButton(backIconButton);

	    helpIconButton = new IconButton("Help",
		"images/HelpIcon.gif", parent);
	    helpIconButton.setPushbutton(true);
	    buttonPanel.addButton(helpIconButton);

	} catch (IOException e) {
	    parent.showStatus("Cannot load images: " + e.getMessage());
	}
	return buttonPanel;
    }

    /**
     * Applies four groups of resources in order, each cleared and sent with its own setValues:
     * grid-wide settings, heading-row cell style, default cell style, and a column 0 override.
     * Layout stays frozen until the end.
     */
    private void initServiceTree() {
	serviceTree = new ServiceTree();

	MlResources values = new MlResources();

	serviceTree.setValue("layoutFrozen", true);

	// set grid values
	values.clear();
	values.add("columns", 4);
	values.add("headingRows", 1);
	// Four widths, one per column, in the same order as the four headings that follow.
	values.add("simpleWidths", "45c 18c 10c 12c");
	values.add("simpleHeadings",
	    "Servers and Services" + "|" +
	    "Status" + "|" +
	    "Port" + "|" +
	    "Version");
	values.add("horizontalSizePolicy", "SIZE_FIXED");
	values.add("vsbDisplayPolicy", "DISPLAY_ALWAYS");
	values.add("allowColumnResize", true);
	values.add("autoSelect", false);
        values.add("font", StandardFonts.getSystemFont());
        values.add("background", parent.getBackground());
        values.add("blankBackground", parent.getBackground());

        // make select colors a little lighter
        values.add("selectBackground", CustomUtil.getLighterGrayColor());
        values.add("selectForeground", Color.black);

	values.add("highlightThickness", 0);
	values.add("levelSpacing", 12);
	values.add("cellAlignment", "ALIGNMENT_LEFT");
	values.add("shadowType", "SHADOW_IN");

	serviceTree.setValues(values);

	values.clear();
	values.add("rowType", "HEADING");
	values.add("cellLeftBorderType", "BORDER_LINE");
	values.add("cellRightBorderType", "BORDER_LINE");
	values.add("cellTopBorderType", "BORDER_LINE");
	values.add("cellBottomBorderType", "BORDER_LINE");
	values.add("cellFont", StandardFonts.getSystemFont());
	values.add("cellAlignment", "ALIGNMENT_LEFT");
	values.add("cellBackground", parent.getBackground());
	values.add("cellLeftMargin", 2);
	values.add("cellRightMargin", 2);
	values.add("cellTopMargin", 4);
	values.add("cellBottomMargin", 4);
	serviceTree.setValues(values);

	values.clear();
	values.add("cellDefaults", true);
	values.add("cellBackground", parent.getBackground());
	values.add("cellRightMargin", 20);
	values.add("cellAlignment", "ALIGNMENT_LEFT");
	// Data cells default to the user font; the next group narrows the default to column 0 and
	// gives it the system font.
	values.add("cellFont", StandardFonts.getUserFont());
	serviceTree.setValues(values);

	values.clear();
	values.add("cellDefaults", true);
	values.add("column", 0);
	values.add("cellFont", StandardFonts.getSystemFont());
	serviceTree.setValues(values);

        serviceTree.setValue("layoutFrozen", false);
    }

    private ButtonPanel initButtonPanel() {
	// The order of addButton calls sets the on-screen order. The start/restart button is created
	// as Restart to match the initial startSet of false.
	ButtonPanel bp = new ButtonPanel(6);
	bp.setInsets(new Insets(0, 0, 0, 0));	
	manageButton = new Button("Manage");
	startRestartButton = new Button(RESTART_STR);
	stopButton = new Button(STOP_STR);
	refreshButton = new Button("Refresh List");
	logoutButton = new Button("Log Out");
	helpButton = new Button("Help");
	bp.addButton(startRestartButton);
	bp.addButton(stopButton);
	bp.addButton(refreshButton);
	bp.addButton(manageButton);
	bp.addButton(logoutButton);
	bp.addButton(helpButton);
	return bp;
    }

    private void showServiceHelp() {
        CustomUtil.setBusy(true, this);
	// The help page is a fixed path. A malformed URL is reported on the applet status line instead
	// of being thrown.
	String url = "/system/doc/administration/main.html";
	try {
	    CustomUtil.showPage(url, "Help", this);
	} catch (MalformedURLException mue) {
	    parent.showStatus("Cannot show documentation: " + mue.getMessage());
	}
        CustomUtil.setBusy(false, this);
    }

    /*
     * initialize the tree for servers and services.
     */
    private void getInitValues() {
        CustomUtil.setBusy(true, this);

        // save selection
        int select_row = serviceTree.getSelectedRow();

        // request info from web servlet
        AdminResponse response = parent.adminServlet.sendMessage("", "server", "listAll",
            null);
	if (!response.success) {
	    StatusDialog sd;
            sd = new StatusDialog("Problem Initializing",
                response.getStatusMsg());
	    sd.show();
            CustomUtil.setBusy(false, this);
            return;
	}

        // init the servicetree with response
        serviceTree.deleteAllRows();

        MlResources values = new MlResources();
        try {
            ExProperties prop = new ExProperties();
            prop.load(response.getInputStream());

            // A comma-separated list of server names, each used to build keys of the form
            // server.NAME.
            String serversList = prop.getProperty("servers");
            if (serversList == null) {
                StatusDialog sd;
                sd = new StatusDialog("Internal Problem Initializing",
                    "Cannot find servers in " + prop);
                sd.show();
                // The finally block still clears the busy state on this early return, but the
                // layout and reselection below are skipped.
                return;
            }
            String [] servers = CustomUtil.stringToArray(serversList, ",");

            int rowCount = 0; // current row

            // for each server, store the row and server info
            for (int i = 0; i < servers.length; i++) {
                // server info keys are of the form: server.NAME.description
                String key = "server." + servers[i] + ".";
                RowInfo serverRow = assignServerInfo(servers[i], key,
                    rowCount, prop);
                // rowCount grows only when a row is added, so row indices stay contiguous.
                // Example: for one server with serviceOrder "x,adminservice" and services
                // "adminservice,x,y", the rows are 0 for the server, 1 for x and 2 for y.
                rowCount++; // server row

                // get list of serviceNames from services, e.g., httpdaemon
                key = "server." + servers[i] + "." + "services";
                String slist = prop.getProperty(key);
                String [] services = CustomUtil.stringToArray(slist, ",");

                // get serviceOrder, e.g., admin, httpdaemon
                key = "server." + servers[i] + "." + "serviceOrder";
                String sOrderList = prop.getProperty(key);
                String [] serviceOrder = CustomUtil.stringToArray(sOrderList, ",");

                // avoid duplicates (prefer serviceOrder over services list)
                Hashtable services_hash = new Hashtable();

                // services in serviceOrder come first
                for (int j = 0; j < serviceOrder.length; j++) {
                    String serviceName = serviceOrder[j];
                    // Every name in serviceOrder is recorded, adminservice included, so the second
                    // loop skips both reordered names and the admin service.
                    services_hash.put(serviceName, "true");

                    // exclude adminservice
                    if (!serviceName.equals(ADMIN_SERVICE)) {
                        key = "server." + serverRow.name + ".service." +
                            serviceName + ".";
                        RowInfo serviceRow =
                            assignServiceInfo(serverRow, serviceName, key,
                                rowCount, prop);
                        rowCount++; // service row
                    }
                }

                // then the remaining services
                for (int j = 0; j < services.length; j++) {
                    String serviceName = services[j];

                    // if not a duplicate and not admin service
                    if (!services_hash.containsKey(serviceName) &&
                        !serviceName.equals(ADMIN_SERVICE)) {

                        key = "server." + serverRow.name + ".service." +
                            serviceName + ".";
                        RowInfo serviceRow =
                            assignServiceInfo(serverRow, serviceName, key,
                                rowCount, prop);
                        rowCount++; // service row
                    }
                }
            }
        } catch (IOException ioe) {
            StatusDialog sd;
            sd = new StatusDialog("Problem Initializing", ioe.getMessage());
            sd.show();
            // As with the early return above, the finally block clears the busy state and the
            // layout and reselection are skipped.
            return;
        } finally {
            // clear busy state
            CustomUtil.setBusy(false, this);
        }

        // force layout
        Dimension dim = serviceTree.preferredSize();
        // Sizing the tree to its preferred size right away makes it lay out the new rows.
        serviceTree.reshape(0, 0, dim.width, dim.height);

        // restore selection
        if (select_row == -1) {
            // With no earlier selection, row 1 is chosen: the first server's first service, or the
            // second server if the first has no services.
            select_row = 1;
        }
        serviceTree.selectRow(select_row, true);
        return;
    }

    /**
     * Assign server level info to row in tree.
     */
    private RowInfo assignServerInfo(String name, String key, int row,
        ExProperties prop) {
        // Server rows use the description property as their text with no fallback, and fill only
        // the status column.
        MlResources values = new MlResources();

        // servers
        String desc_str = prop.getProperty(key + "description");

        // add the row
        serviceTree.addRow(0, true, true, row, nonLeafImage, desc_str);

        // set status column
        boolean running = prop.getProperty(key + "running", false);
        // A missing running property counts as false, so that server shows Not Running.
        String status_str = ((running) ? RUN_STR : NOT_RUN_STR);
        AdminGrid.setCellString(serviceTree, row, 1, status_str);

        // create server object
        RowInfo serverObj = new RowInfo(null, name, desc_str, running);

        // server row user object
        values.clear();
        values.add("row", row);
        // The RowInfo stored here is what getSelectedRowInfo and getSelectedService read back, and
        // what doServiceAction changes.
        values.add("rowUserObject", serverObj);
        serviceTree.setValues(values);

        return serverObj;
    }

    /**
     * Assign service level info to row in tree.
     */
    private RowInfo assignServiceInfo(RowInfo parent, String name, String key, int row,
        ExProperties prop) {
        MlResources values = new MlResources();

        String desc_str = prop.getProperty(key + "description");
        if (desc_str == null) { // if not defined, use name
            // Example: with no server.S.service.web.description property, the row text is just
            // web.
            desc_str = name;
        }

        // add the row
        serviceTree.addRow(1, false, false, row, leafImage, desc_str);

        // a service row has status, port, version
        StringBuffer status_buf = new StringBuffer(50);

        // get running status (string), port (int), version string
        boolean running = prop.getProperty(key + "running", false);
        // Status, port and version are joined with the same | separator the headings use and
        // written starting at column 1. A missing port becomes 0, and a missing running flag
        // counts as false.
        status_buf.append((running ? RUN_STR : NOT_RUN_STR)).
            append("|");
        status_buf.append(String.valueOf(prop.getProperty(key + "port",
            0))).append("|");
        status_buf.append(prop.getProperty(key + "version")).
            append("|");

        AdminGrid.setCellString(serviceTree, row, 1, status_buf.toString());

        // create service object
        RowInfo obj = new RowInfo(parent, name, desc_str, running);

        // service row user object
        values.clear();
        values.add("row", row);
        values.add("rowUserObject", obj);
        serviceTree.setValues(values);

        return obj; // service row obj
    }

    /**
     * Returns null when no row is selected; callers check for this before using the result.
     */
    public RowInfo getSelectedRowInfo() {
        int row = serviceTree.getSelectedRow();
        if (row != -1) {
            return (RowInfo) serviceTree.getRowValue(row, "rowUserObject");
        } else {
            return null;
        }
    }

    private void debug(String msg) {
	// debugging is false, so debug prints nothing unless that field is changed.
	if (debugging) {
	    System.err.println("ServicePanel: " + msg);
	}
    }

    private boolean debugging = false;
}
