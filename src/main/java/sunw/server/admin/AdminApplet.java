/*
 * Runs the administration front end as an applet that shows one panel at a time: authentication,
 * then the service list, then the sections of a chosen service. Panels signal moves by action
 * events, and action removes every component, picks currentSection and lays it out again through
 * loadPanel. The banner shows only with the authentication panel; paintBanner decides whether
 * loadPanel puts it in the top row. One ServletClient, built in init for the adminservlet path on
 * the document's host, is passed to the panels.
 */
package sunw.server.admin;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

/**
 * Java Server Administration Application.
 * Manages multiple services shown in successive panels
 *
 */

public class AdminApplet extends Applet {
    URL servlet;
    public ServletClient adminServlet;

    private AuthenticatePanel authenticatePanel;
    private ServicePanel servicePanel;
    private SectionsPanel sectionsPanel;
    private Panel jeevesPanel;
    private Image jeevesImage;
    private boolean authenticated = false;
    private Panel currentSection;
    private Image banner ;
    /**
     * True while the banner should sit above the current panel; loadPanel reads it.
     */
    private boolean paintBanner = true;
    private LogoPanel bannerPanel;

    /**
     * Guards the one-time setup in init and is set back to false when setup throws.
     */
    private boolean initialized = false;

    /**
     * Only the first successful call builds anything; a failure shows a dialog, stops and destroys
     * the applet, and leaves initialized false so a later init would try again.
     */
    public void init() {
        setFont(StandardFonts.getSystemFont());
	if (!initialized) {
	    initialized = true;
	    setBackground(CustomUtil.getDefaultGrayColor());
	    try {
		servlet = new URL(getDocumentBase(), "/admin/adminservlet");
		adminServlet = new ServletClient(servlet, this);
		// set owner for status dialogs
		StatusDialog.setOwner(this);
		banner = CustomUtil.loadImage(this, "system/images/banner.gif");
		bannerPanel = new LogoPanel(banner);
		bannerPanel.setOutlined(false);
	    } catch (Exception e) {
		new StatusDialog("Problem Initializing", "Cannot start: " + e.getMessage()).show();
		initialized = false;
	    }
	    if (!initialized) {
		stop();
		destroy();
	    }
	    else {
		initLayout();
	    }
	}
    }

    /**
     * Called once login succeeds: the banner is taken off and an action event targeted at the
     * applet itself is posted, which action handles by showing the service panel.
     */
    public void authenticated() {
        authenticated = true;
	paintBanner = false;
	remove(bannerPanel);
        postEvent(new Event(this, Event.ACTION_EVENT, "authenticated"));
    }

    /**
     * The first branch matches any action event whose target is the applet, whatever its argument,
     * so it is tested before the string arguments. Panels are created on first use and kept; each
     * branch clears all components before loadPanel adds the new one.
     */
    public boolean action(Event e, Object arg) {
        if (e.target instanceof AdminApplet) { // leave
	    CustomUtil.setBusy(true, this);
            removeAll();
	    if (servicePanel == null) {
		debug("Loading ServicePanel");
		servicePanel = new ServicePanel(this);
	    }
	    paintBanner = false;
	    currentSection = servicePanel;
	    servicePanel.start();
	    loadPanel();
	    CustomUtil.setBusy(false, this);
	    return true;
        } else if ("ServicePanelGoBack".equals(arg)) { // return
	    CustomUtil.setBusy(true, this);
	    removeAll();
	    currentSection = authenticatePanel;
	    paintBanner = true;
	    loadPanel();
	    CustomUtil.setBusy(false, this);
	    return true;
        } else if (e.target instanceof SectionsPanel) { // return
	    CustomUtil.setBusy(true, this);
	    removeAll();
	    currentSection = servicePanel;
	    servicePanel.start();
	    loadPanel();
	    CustomUtil.setBusy(false, this);
	    return true;
        } else if ("manageSelected".equals(arg)) {  // manage
	    CustomUtil.setBusy(true, this);
	    debug("received action on manageSelected");
	    if (sectionsPanel == null) {
		debug("Loading SectionsPanel");
		sectionsPanel = new SectionsPanel(this, adminServlet);
	    }
	    removeAll();
	    currentSection = sectionsPanel;
	    loadPanel();
	    debug("Call start on sections");
	    String [] selectedService = servicePanel.getSelectedService();
	    sectionsPanel.start(selectedService[0], selectedService[1], selectedService[2], 
				selectedService[3], selectedService[4]);
	    CustomUtil.setBusy(false, this);
	    return true;
        }
        return super.action(e, arg);
    }

    /**
     * Returns null when the logo cannot be loaded, after putting the message on the status line,
     * so callers must handle null.
     */
    public LogoPanel createAboutButton() {
	String resource = "images/JavaServerLogo.gif";
	int firstWidth = 5;
	int firstHeight = 15;
	int secondWidth = 15;
	int secondHeight = 35;
        try {
            jeevesImage = CustomUtil.loadImage(this, resource);
            return new LogoPanel(jeevesImage, 
				 new Dimension(firstWidth, firstHeight), 
				 new Dimension(secondWidth, secondHeight),
				 false);
        } catch (IOException e) {
            showStatus(e.getMessage());
            return null;
        }
    }

    //
    // Help
    //
    public void showHelp() {
        // A malformed page address is reported on the status line rather than in a dialog.
        CustomUtil.setBusy(true, this);
        String page = "/system/doc/administration/index.html";
        try {
            CustomUtil.showPage(page, "Help", this);
        } catch (MalformedURLException e) {
            showStatus("Cannot show documentation: " + e.getMessage());
        }
        CustomUtil.setBusy(false, this);
    }

    /**
     * Installs the GridBagLayout that loadPanel and addBannerPanel cast getLayout to, so it must
     * run before either of them.
     */
    private void initLayout() {
	setLayout(new GridBagLayout());
	authenticatePanel = new AuthenticatePanel(adminServlet, this);
	currentSection = (Panel) authenticatePanel;
	loadPanel();
    }
    
    private void addBannerPanel() {
	StdGridBagConstraints constraints = new StdGridBagConstraints();
	GridBagLayout gbag = (GridBagLayout) getLayout();
	int row = 0;
	constraints.reset();
	constraints.gridx = 0;
	constraints.gridy = row;
	constraints.weightx = 0;
	constraints.weighty = 0;
	constraints.insets = new Insets(0, 0, 5, 0);
	constraints.fill = constraints.HORIZONTAL;
	constraints.anchor = constraints.CENTER;
	constraints.add(gbag, this, bannerPanel);
    }
    
    /**
     * With the banner, the banner takes row 0 and the panel goes in row 1 with a 30-pixel top gap;
     * without it the panel fills row 0.
     */
    private void loadPanel() {
	StdGridBagConstraints constraints = new StdGridBagConstraints();
	GridBagLayout gbag = (GridBagLayout) getLayout();
	constraints.reset();
	constraints.gridx = 0;
	if (paintBanner) {
	    addBannerPanel();
	    constraints.insets = new Insets(30, 0, 0, 0);
	    constraints.gridy = 1;
	}
	else {
	    constraints.insets = new Insets(0, 0, 0, 0);
	    constraints.gridy = 0;
	}
	constraints.fill = constraints.BOTH;
	constraints.add(gbag, this, currentSection);
    }

    /**
     * Prints only while debugging is set, and the field below starts false.
     */
    private void debug(String message) {
        if (debugging) {
	    System.err.println("AdminApplet: " + message);
	}
    }
    
    private boolean debugging = false;
}
