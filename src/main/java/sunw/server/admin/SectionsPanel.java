/*
 * Builds the administration screen for one server and service: a header, a row of category icon
 * buttons with Go Back and Help, and a selector area with a section tree beside a section panel.
 * The constructor only prepares the tree. start() must run before any clicks are handled, because
 * it fetches the per-service AdminUI, lays out the screen when the server or service changes, and
 * fires the selected category button. A category click fills the tree through showCategory, and
 * selecting a tree row calls showSection. showSection passes connection parameters to an applet
 * through a ConfigAppletStub, stops the previous applet and places the new one in sectionPanel.
 * Servlet and log rows come from property sets fetched through adminServlet, and currentApplet and
 * currentAppletStub track what is on display.
 */
package sunw.server.admin;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import mlsoft.mct.MlGridEvent;
import mlsoft.mct.MlIconMaker;
import mlsoft.mct.MlResources;
import mlsoft.mct.MlTree;
import mlsoft.mct.MlTreeEvent;
import mlsoft.mct.MlTreeRowDefinition;

import sunw.server.util.ExProperties;
import sunw.server.util.Sort;
import sunw.server.util.awt.BoxPanel;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.Divider;
import sunw.server.util.awt.IconButton;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

//
// Lay out a GUI for server administration.
//

public class SectionsPanel extends Panel
{
	/**
	 * Shared by all instances; when debugging is on, timeMsg prints the milliseconds elapsed since
	 * prevTime and then moves prevTime forward.
	 */
	static long startTime = System.currentTimeMillis();
	static long prevTime = startTime;

     //
     // Create the first screen for one server's administration.
     //
	public SectionsPanel (AdminApplet parent, ServletClient adminServlet)
	{
          super();

		debug("init");

          this.parent = parent;
		this.adminServlet = adminServlet;
		font = getFont();

		timeMsg("create tree");
		// The tree is created once here and kept across server or service changes; initLayout
		// places this same instance into each new layout.
		sectionTree = new SectionTree();
		timeMsg("init tree");
		initSectionTree(sectionTree);

		debug("SectionPanel: Loaded in " + (System.currentTimeMillis()-startTime) + " milliseconds");
	}

	public void start (String serverName, String serverDescription, String serviceName, String serviceDescription, String serviceRunning)
	{
		debug("Start with " + serverName + "/" + serviceName);

		// The screen is rebuilt only on the first call or when the server or service name differs
		// from the last call; otherwise the existing buttons and tree are reused and only the
		// running flag is refreshed.
		if (this.serverName == null || this.serviceName == null ||
			!this.serverName.equals(serverName) || !this.serviceName.equals(serviceName)) {

			debug("New server/service");

			// The fields must be set before getAdminUI and initLayout run, because the AdminUI
			// cache is keyed by serviceName and the header uses both descriptions.
			removeAll();

			this.serverName = serverName;
			this.serverDescription = serverDescription;
			this.serviceName = serviceName;
			this.serviceDescription = serviceDescription;

			adminUI = getAdminUI();

			initLayout();
		}

		// serviceRunning must not be null; any value other than "true" counts as stopped, and the
		// result is later handed to each applet as admin.service.running.
		this.serviceRunning = serviceRunning.equals("true");
			
		show();
		validate();
		sectionTree.show();

		// -1 means no category has been chosen yet for this AdminUI, so the first button is used;
		// since AdminUI objects are cached per service, returning to a service restores its last
		// category.
		int category = adminUI.getSelectedCategory();
		if (category == -1) {
			category = 0;
			adminUI.setSelectedCategory(category);
		}
		debug("Show default category " + category);
		// The button is highlighted before it fires because action treats a highlighted button,
		// not already handled, as a new category selection.
		iconButtons[category].setHighlight(true);
		iconButtons[category].buttonAction();

		sectionPanel.show();
		validate();

		repaint();
	}
	//
	// Respond when the user clicks on the category icons
	//
	public boolean action (Event event, Object arg)
	{
		if (event.target instanceof IconButton) {
			IconButton button = (IconButton) event.target;

			//
			// Handle Help button
			//
			if (button == helpButton) {
				// Help is page-specific only for ConfigApplet sections; a missing help file or a
				// malformed URL falls back to the parent's general help.
				if (currentApplet instanceof ConfigApplet) {
					String helpFile = ((ConfigApplet) currentApplet).getHelpFile();
					if (helpFile != null) {
						CustomUtil.setBusy(true, this);
						try {
							CustomUtil.showPage(helpFile, "Help", this);
						} catch (MalformedURLException e) {
							// If there is no help file, just show general help topic
							parent.showHelp();
						}
						CustomUtil.setBusy(false, this);
					} else {
						parent.showHelp();
					}
				}

				// Help is a push button, so it is reset at once and the selected category is not
				// touched.
				helpButton.reset();
				return true;

			//
			// Handle Services and category buttons
			//
			} else if (button == backButton || button.isHighlighted()) {
				// Before switching category or going back, the current applet may veto; if it
				// does, the clicked button loses its highlight and the screen stays as it was.
				if (!okToStop()) {
					button.setHighlight(false);
					return true;
				}

				// Every other button is reset, and the clicked button's index becomes the category
				// only if it is below categories.length, so Go Back and Help, in the last two
				// slots, leave category at -1.
				int category = -1;
				for (int index=0; index<iconButtons.length; index++) {
					IconButton b = iconButtons[index];
					if (button != b) {
						b.reset();
					} else {
						if (index < categories.length) {
							category = index;
							adminUI.setSelectedCategory(category);
						}
					}
				}
				CustomUtil.setBusy(true, this);
				if (category >= 0) {
					showCategory(categories[category]);
				} else if (button == backButton) {
					// Go Back clears the tree, unhighlights the stored category's button and posts
					// a plain ACTION_EVENT from this panel to the parent applet, which handles the
					// navigation.
					sectionTree.deleteAllRows();
					iconButtons[adminUI.getSelectedCategory()].reset();
					parent.postEvent(new Event(this, Event.ACTION_EVENT, null));
				}
				// (Applet replaced in showSection method, when something is selected)
				CustomUtil.setBusy(false, this);

			// Button already selected
			} else {
				// A click on the category already shown only restores its highlight and leaves the
				// tree and section unchanged.
				debug("Category reclicked");
				button.setHighlight(true);
			}

			return true;
		} else {
			return super.action(event, arg);
		}
	}
    	//
     // Add or remove a servlet name, then redisplay so the selection marker stays
     // next to the item in the list that the user selected before.
     // If a name is passed, that item is selected and shown.
     //
	public void redisplayServlets (String special)
	{
    		// If the remembered row was the last row, it moves up one so it stays in range after a
    		// removal shortens the list; for example, with 10 rows and row 9 selected, row 8 is
    		// kept.
    		ConfigCategory category = categories[adminUI.getSelectedCategory()];
    		int rows = sectionTree.getIntValue("rows");
    		int row = category.getSelectedRow();
    		if (row == rows-1) {
    			category.setSelectedRow(--row);
    		}

    		// showCategory rebuilds every row from fresh server data and reselects the category's
    		// remembered row.
    		showCategory(category);
    		sectionTree.scrollTo(row);

    		// After removing a servlet, help the user pick the next one.
    		if (special != null) {
    			// The rebuilt rows are searched by their column-0 text for the given name, and the
    			// first match is selected and shown; if none matches, the selection from above
    			// stands.
    			int newRows = sectionTree.getIntValue("rows");
    			for (int ii=0; ii<newRows; ii++) {
    				String servletName = (String) sectionTree.getCellValue(ii, 0, "cellString");
    				if (special.equals(servletName)) {
    					row = ii;
    					category.setSelectedRow(row);
    					sectionTree.scrollTo(row);
    					showSection(row);
    					break;
    				}
    			}
    		}
	}
	public boolean handleEvent (Event event)
	{
		//
		// Display section, if applet initialization succeeds
		//
		if (event.target == sectionTree) {
			// Row selected in the tree
			if (event.id == 5016) {
				CustomUtil.setBusy(true, this);
				// Only the row index of the event is used, through its MlGridEvent type.
				MlGridEvent ev = (MlTreeEvent) event;

				ConfigCategory category = categories[adminUI.getSelectedCategory()];
				// Expandable rows are headings; they show a prompt only when no applet is on
				// display, and otherwise the current section stays visible.
				Boolean expandable = (Boolean) sectionTree.getRowValue(ev.row, "rowExpands");
				if (expandable.booleanValue()) {
					if (currentApplet == null) {
						Component noSelectionLabel = new Label("Click on one of the " + category.getLabel() + " items.", Label.CENTER);
						replaceSection(noSelectionLabel);
					}
				} else if (okToStop()) {
					// A leaf row is shown only if the current applet agrees to stop; otherwise the
					// previous row is reselected so the tree highlight matches the section still
					// displayed.
					category.setSelectedRow(ev.row);
					showSection(ev.row);
				} else {
					sectionTree.selectRow(category.getSelectedRow(), false);
				}
				CustomUtil.setBusy(false, this);
			}
			// Every event aimed at the tree is consumed here, including ids other than row
			// selection.
			return true;
		} else {
			return super.handleEvent(event);
		}
	}
	private boolean okToStop ()
	{
		// Only a ConfigApplet can refuse to stop; with no applet, or any other applet type,
		// switching is allowed.
		if (currentApplet != null && currentApplet instanceof ConfigApplet) {
 			if (!((ConfigApplet) currentApplet).okToStop()) {
				return false;
			}
		}

		return true;
	}

     //
     // Show the contents of a directory in a tree.
     //
	private void showCategory (ConfigCategory category)
	{
		debug("Show category " + category.getLabel());

		// Row 0 is the category heading with nonLeafImage, and each ConfigSection follows at row
		// ii+1 with itself stored as rowUserObject so showSection can fetch it from the row.
		ConfigSection[] sections = category.getConfigSections();
		MlTreeRowDefinition[] rowDefs	= new MlTreeRowDefinition[1];

		// These two category labels get extra rows built from server data after the fixed
		// sections.
		boolean isServlets = category.getLabel().equals("Servlets");
		boolean isSetup = category.getLabel().equals("Setup");

		sectionTree.deleteAllRows();
		
		// getNonLeafIcon sets the nonLeafImage field as a side effect, and the heading row added
		// next uses it.
		getNonLeafIcon(category.getImagePath());
		sectionTree.addRow(0, true, true, 0, nonLeafImage, category.getLabel());
		
		MlResources settings = new MlResources();

		int validateLoops = 3;
		for (int ii=0; ii<sections.length; ii++) {
			ConfigSection section = sections[ii];

			rowDefs[0] = new MlTreeRowDefinition();

			rowDefs[0].level = section.getTreeLevel();
			rowDefs[0].expands = section.hasChildren();
			rowDefs[0].isExpanded = true;
			// A section with an empty label is shown as a row of spaces instead.
			if (section.getLabel().equals(""))
				rowDefs[0].string = "        ";
			else
				rowDefs[0].string = section.getLabel();
			rowDefs[0].image = leafImage;

			// For Servlets and Setup, the last fixed section is forced into an expanded level-1
			// heading, and the servlet or log names added after the loop follow it.
			if (isServlets && ii == sections.length-1) {
				rowDefs[0].expands = true;
				rowDefs[0].isExpanded = true;
				rowDefs[0].image = leafImage;
				rowDefs[0].level = 1;
			}

			if (isSetup && ii == sections.length-1) {
				rowDefs[0].expands = true;
				rowDefs[0].isExpanded = true;
				rowDefs[0].image = leafImage;
				rowDefs[0].level = 1;
			}

			sectionTree.addRows(rowDefs, -1);

			// The panel is validated after every third section (ii = 3, 6, 9 and so on) while rows
			// are added.
			if (ii > 0 && (ii % validateLoops) == 0) {
				validate();				// Allow UI tools to update themselves
			}

			// The row index is ii+1 because the heading holds row 0; the settings are cleared
			// after each use so the next setValues carries only the next row's pair.
			settings.add("row", ii+1);
			settings.add("rowUserObject", sections[ii]);
			sectionTree.setValues(settings);
			settings.clear();
		}

     // Add names of installed servlets
     if (isServlets) {
    		addServletNames(category, settings);
     }
     
     // Add names of available log files
     if (isSetup) {
    		addLogNames(category, settings);
     }

    	// Make sure something is selected.
    	int row = category.getSelectedRow();
    	debug("Category selected row " + row);
		if (row == -1) {
			row = 0;
			currentApplet = null;
		}
		sectionTree.selectRow(row, true);		// Force selection of current item
	}
     //
     // Create a label object for each servlet that is loaded.
     // When one is selected, it's object can be used to display
     // the panel for customizing that servlet.
     //
	private void addServletNames (ConfigCategory category, MlResources settings)
	{
		// Get the servlet names
		loadServletProps();

		Vector vector = new Vector();
		// servlets.names is a whitespace-separated list; if it is missing, no rows are added, and
		// the names are sorted, so "snoop file" gives file, then snoop.
		String servlets = servletProps.getProperty("servlets.names");
		debug("Got servlet names " + servlets);
		if (servlets == null) {
			return;
		}

		StringTokenizer tokenizer = new StringTokenizer(servlets);
		while (tokenizer.hasMoreElements()) {
			vector.addElement((String) tokenizer.nextElement());
		}
		String[] names = new String[vector.size()];
		vector.copyInto(names);
		Sort.quickSort(names);

		// The row count before appending is the index of the first new row, so name ii lands at
		// row + ii; one position array is shared by every section created here.
		int row = sectionTree.getIntValue("rows");
		int[] position = { 0 };

		for (int ii=0; ii<names.length; ii++) {
			sectionTree.addRow(2, false, false, -1, leafImage, names[ii]);

			// Each servlet row stores a section naming ServletDetailSection, which showSection
			// later turns into an applet through getApplet.
			ConfigSection section = new ConfigSection(category.getLabel(), position, names[ii], "sunw.server.admin.ServletDetailSection");

			settings.add("row", row + ii);
			settings.add("rowUserObject", section);
			sectionTree.setValues(settings);
			settings.clear();
		}
	}
     //
     // Create a label object for each log file that is loaded.
     // When one is selected, it's object can be used to display
     // the panel for customizing that file.
     //
	private void addLogNames (ConfigCategory category, MlResources settings)
	{
		// Get the log names
		loadLogProps();

		// getLogNames derives each log name from the property keys that loadLogProps just fetched.
		String logs = getLogNames();
		debug("Got log names " + logs);
		if (logs == null) {
			return;
		}

		Vector vector = new Vector();
		StringTokenizer tokenizer = new StringTokenizer(logs);
		while (tokenizer.hasMoreElements()) {
			vector.addElement((String) tokenizer.nextElement());
		}
		String[] names = new String[vector.size()];
		vector.copyInto(names);
		Sort.quickSort(names);

		int row = sectionTree.getIntValue("rows");
		int[] position = { 0 };

		for (int ii=0; ii<names.length; ii++) {
			sectionTree.addRow(2, false, false, -1, leafImage, names[ii]);

			ConfigSection section = new ConfigSection(category.getLabel(), position, names[ii], "sunw.server.admin.LogDetailSection");

			settings.add("row", row + ii);
			settings.add("rowUserObject", section);
			sectionTree.setValues(settings);
			settings.clear();
		}
	}
	private String getLogNames ()
	{
		// Takes the second dot-separated token of each key ending in "description", so
		// "log.access.description" yields "access"; the result is space-separated and empty when
		// there are no matches.
		Enumeration names = logProps.propertyNames();
		StringBuffer buffer = new StringBuffer();
		String suffix = "description";

		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();

			if (name.endsWith(suffix)) {
				StringTokenizer tokenizer = new StringTokenizer(name, ".");
				tokenizer.nextToken();
				buffer.append(tokenizer.nextToken());
				buffer.append(" ");
			}
		}

		return buffer.toString();
	}
	private void loadServletProps ()
	{
		AdminResponse response;

		// On a failed request a dialog is shown and servletProps keeps its previous contents; on
		// success it is cleared first so removed servlets do not remain.
		response = adminServlet.sendMessage(serviceName, "servlets", "get", null);
		if (!response.success) {
			StatusDialog dialog = new StatusDialog("Internal Problem", "Cannot load servlets: " + response.getStatusMsg());
			dialog.show();
			return;
		}
		try {
			servletProps.clear();
			servletProps.load(response.getInputStream());
		} catch (IOException e) {
			StatusDialog dialog = new StatusDialog("Internal Problem", "Cannot read servlet data: " + e.getMessage());
			dialog.show();
		}
	}
	private void loadLogProps ()
	{
		AdminResponse response;

		// Fetches only properties matching "log.*"; on failure logProps keeps its previous
		// contents.
		response = adminServlet.getProperties(serviceName, "log.*");
		if (!response.success) {
			StatusDialog dialog = new StatusDialog("Internal Problem", "Cannot load log names: " + response.getStatusMsg());
			dialog.show();
			return;
		}

		try {
			logProps.clear();
			logProps.load(response.getInputStream());
		} catch (IOException e) {
			StatusDialog dialog = new StatusDialog("Internal Problem", "Cannot read log data: " + e.getMessage());
			dialog.show();
		}
	}
     //
     // Show an Applet subclass
     //
	private void showSection (int row)
	{
		// The row object was stored by showCategory, addServletNames or addLogNames when the row
		// was built.
		ConfigSection section = (ConfigSection) sectionTree.getRowValue(row, "rowUserObject");

		debug("Show section " + section.getLabel() + " on row " + row);

		// A section without a class name shows the shared noScreenLabel instead of an applet.
		if (section.getClassName().equals("")) {
			debug("Section has no class name.");

			// Display a label saying there is no section rather than leaving the section area blank.

			replaceSection(noScreenLabel);

		} else {
			// A password change made elsewhere is applied to adminServlet before its credentials
			// are copied into the stub, and the flag is cleared so this happens once.
			if (ServletClient.isPasswordChanged()) {
				debug("Admin password changed");
				adminServlet.setAuthorization(adminServlet.getUsername(), ServletClient.getNewPassword());
				ServletClient.setPasswordUnchanged();
			}

			try {
				Applet applet;
				ConfigAppletStub stub;
				ConfigCategory category = categories[adminUI.getSelectedCategory()];

				boolean replaceSection = true;

				//
				// Create the AppletStub and Applet objects
				//
				stub = new ConfigAppletStub(parent);
				// These parameters are what the section applet reads through its stub to reach the
				// admin servlet and learn its context.
				stub.setParameter("admin.servlet", "/admin/adminservlet");
				stub.setParameter("admin.username", adminServlet.getUsername());
				stub.setParameter("admin.password", adminServlet.getPassword());
				stub.setParameter("admin.server", serverName);
				stub.setParameter("admin.service", serviceName);
				stub.setParameter("admin.service.running", serviceRunning ? "true" : "false");
				stub.setParameter("admin.ui.category", category.getLabel());
				stub.setParameter("admin.ui.section", section.getLabel());

				// getApplet may throw the three reflection exceptions caught below; in that case
				// currentApplet is left unchanged.
				applet = section.getApplet(stub);

				// When a detail applet of the same kind is already displayed, the new instance is
				// dropped and the old applet and stub are reused without replacing the panel; only
				// fresh properties are pushed in, so moving from item to item updates in place.
				if (applet instanceof ServletDetailSection) {
					if (currentApplet instanceof ServletDetailSection) {
						replaceSection = false;
						applet = currentApplet;
						stub = currentAppletStub;
					}
					loadServletProps();
					ServletDetailSection servletApplet = (ServletDetailSection) applet;
					servletApplet.setParent(this);
					servletApplet.setServletProperties(section.getLabel(), servletProps);
				} else if (applet instanceof ServletAddSection) {
					ServletAddSection servletApplet = (ServletAddSection) applet;
					servletApplet.setParent(this);
				} else if (applet instanceof LogDetailSection) {
					if (currentApplet instanceof LogDetailSection) {
						replaceSection = false;
						applet = currentApplet;
						stub = currentAppletStub;
					}
					loadLogProps();
					LogDetailSection logApplet = (LogDetailSection) applet;
					logApplet.setLogProperties(section.getLabel(), logProps);
				}

				//
				// Stop existing applet before starting new one
				//
				if (currentApplet != null) {
					// The old applet is stopped and its stub deactivated before the new one
					// starts; in the reuse case the same applet is stopped and then started again.
					currentApplet.stop();
					currentAppletStub.setActive(false);
				}
				currentApplet = applet;
				currentAppletStub = stub;

				//
				// Start new applet
				//
				if (replaceSection) {
					// Only a newly created applet is swapped into sectionPanel, and its stub is
					// activated before start is called.
					replaceSection(applet);
				}
				stub.setActive(true);
				applet.start();
				applet.show();
				validate();

			} catch (ClassNotFoundException e) {
				// Reflection failures only appear in the parent's status line, so the previous
				// section stays visible.
				parent.showStatus("Warning: Cannot find class " + section.getClassName());
			} catch (InstantiationException e) {
				parent.showStatus("Warning: Cannot instantiate class " + section.getClassName() + ": " + e.getMessage());
			} catch (IllegalAccessException e) {
				parent.showStatus("Warning: Access not allowed to class " + section.getClassName());
			}
		}
	}
	private void replaceSection (Component component)
	{
		// sectionPanel always holds exactly one component, which fills it in both directions.
		sectionPanel.removeAll();
		GridBagLayout layout = (GridBagLayout) sectionPanel.getLayout();
		StdGridBagConstraints constraints = new StdGridBagConstraints();

		// Put applet in top pane and show it
		constraints.reset();
		constraints.fill = StdGridBagConstraints.BOTH;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.add(layout, sectionPanel, component);

		// The panel is invalidated and validated before resize so preferredSize reflects the
		// component just added.
		sectionPanel.invalidate();		// Changed by setting parameter
		sectionPanel.validate();		// Update size preference

		sectionPanel.resize(sectionPanel.preferredSize());	
		sectionPanel.repaint();

		sectionPanel.show();
	}
     //
     // Get the AdminUI object.
     // If cached for this service, use it.
     // Otherwise, request it from the AdminServlet.
     //
	private Hashtable cachedUI;
	AdminUI getAdminUI ()
	{
		// The cache is created on first use and lasts as long as this panel, so each service's
		// AdminUI, including its selected category, is fetched once.
		if (cachedUI  == null)
			cachedUI = new Hashtable();

		AdminUI adminUI = (AdminUI) cachedUI.get(serviceName);
		if (adminUI != null)
			return adminUI;

		String uiName = "admin.ui.";

		debug("getAdminUI: Service name "+serviceName + ", prefix " + uiName);

		//
		// Get the UI resources for the AdminUI
		//
		AdminResponse response = adminServlet.getProperties(serviceName, uiName + "*");
		// A failed request or a failed read is only logged; an AdminUI is still built from
		// whatever was loaded, possibly nothing, and cached for the service.
		if (!response.success)
			System.err.println("adminUI fetch failed: " + response.getStatusMsg());

		ExProperties properties = new ExProperties();
		try {
			properties.load(response.getInputStream());
		} catch (IOException e) {
			System.err.println("Cannot get adminUI: " + e.getMessage());
		}

		adminUI = new AdminUI(properties, uiName);

		cachedUI.put(serviceName, adminUI);

		return adminUI;
	}
     //
     // Do the layout.
     //
	private void initLayout ()
	{
		// The header, button panel and selector panel are stacked in column 0 with RELATIVE rows;
		// the constraints are not reset before the button panel, so it keeps gridx 0, the RELATIVE
		// row and zero vertical weight.
		GridBagLayout layout = new GridBagLayout();
		StdGridBagConstraints constraints = new StdGridBagConstraints();
		setLayout(layout);

		// leafImage must exist before any tree rows are added, since showCategory and the name
		// loaders use it.
		getLeafIcon();

		MlResources settings = new MlResources();

          // Header
          String server = "Server: " + serverDescription;
          String service = "Service: " + serviceDescription;
          Panel header = ServicePanel.createHeader(server, service);
          constraints.reset();
          constraints.gridx = 0;
          constraints.weighty = 0.0;			// No vertical stretch
          constraints.gridy = GridBagConstraints.RELATIVE;
          constraints.insets = new Insets(0, 5, 0, 3);
          constraints.fill = GridBagConstraints.HORIZONTAL;
          constraints.anchor = GridBagConstraints.CENTER;
          constraints.add(layout, this, header);

          // Adornments
		Panel buttonPanel = initButtonPanel();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.insets = new Insets(3, 1, 0, 0);
		constraints.add(layout, this, buttonPanel);

		// Panel for file and window panes
		selectorPanel = initSelectorPanel(sectionTree);
		constraints.reset();
		constraints.gridx = 0;
		constraints.insets = new Insets(3, 5, 3, 3);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.add(layout, this, selectorPanel);
	}

	private Panel	initButtonPanel ()
	{
		Panel panel = new Panel();
		GridBagLayout layout = new GridBagLayout();
		StdGridBagConstraints constraints = new StdGridBagConstraints();
		panel.setLayout(layout);

		categories = adminUI.getConfigCategories();
		// The categories take the first slots, Go Back takes length-2 and Help takes length-1;
		// action tells them apart by checking index < categories.length.
		iconButtons = new IconButton[categories.length+2];

		try {
			//
			// Create category buttons
			//
			for (int ii=0; ii<categories.length; ii++) {
				ConfigCategory category = categories[ii];
				IconButton button = new IconButton(category.getLabel(), category.getImagePath(), parent);
				iconButtons[ii] = button;
			}

			//
			// Create system buttons
			//
			ButtonPanel buttonPanel = null;
			// The Go Back and Help push buttons are grouped here and anchored at the east end of
			// the row.
			buttonPanel = new ButtonPanel(2);
			buttonPanel.setPadding(12, 6);
			String serviceImage = "images/ServicesIcon.gif";

			backButton = new IconButton("Go Back", "images/UpIcon.gif", parent);
			backButton.setPushbutton(true);
			iconButtons[iconButtons.length-2] = backButton;
			buttonPanel.addButton(backButton);

			helpButton = new IconButton("Help", "images/HelpIcon.gif", parent);
			helpButton.setPushbutton(true);
			iconButtons[iconButtons.length-1] = helpButton;
			buttonPanel.addButton(helpButton);

			//
			// Assemble buttons
			//
			categoryButtonPanel = initIconButtons(iconButtons, categories.length);

			constraints.reset();
			constraints.gridy = 0;
			constraints.insets = new Insets(0, 4, 0, 0);
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.add(layout, panel, categoryButtonPanel);

			constraints.anchor = GridBagConstraints.EAST;
			constraints.insets = new Insets(0, 0, 0, -2);
			// The negative right inset lets the system buttons extend 2 pixels past the panel
			// edge.
			constraints.add(layout, panel, buttonPanel);
		} catch (IOException e) {
			parent.showStatus("Cannot load images: "  + e.getMessage());
		}

		return panel;
	}
	Panel initIconButtons (IconButton[] iconButtons, int markedButtons)
	{
		Panel panel = new Panel();
		GridBagLayout layout = new GridBagLayout();
		StdGridBagConstraints constraints = new StdGridBagConstraints();
		panel.setLayout(layout);

		//
		// Find tallest and widest buttons
		//
		int maxWidth = 0;
		int maxHeight = 0;
		// The largest width and height are taken over every button, including Go Back and Help,
		// but only the first markedButtons (the categories) are resized to that common size.
		for (int ii=0; ii<iconButtons.length; ii++) {
			Dimension size = iconButtons[ii].getSize();
			maxWidth = Math.max(maxWidth, size.width);
			maxHeight = Math.max(maxHeight, size.height);
		}
		int maxSize = Math.max(maxWidth, maxHeight);

		//
		// Adjust button sizes so that whole image shows properly
		//
		for (int ii=0; ii<markedButtons; ii++) {
			iconButtons[ii].setSize(maxWidth, maxHeight);
		}

		constraints.reset();
		constraints.insets = new Insets(4, 0, 4, 0);
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.SOUTHWEST;

		constraints.ipadx = 4;		// space out the columns
		constraints.ipady = 4;		// space out the rows

		// All category buttons share gridy 0, so they form one left-to-right row.
		for (int ii=0; ii<markedButtons; ii++) {
			constraints.add(layout, panel, iconButtons[ii]);
		}

		return panel;
	}
	void initSectionTree (MlTree tree)
	{
		MlResources settings = new MlResources();

		// Layout stays frozen while both batches of settings are applied and is unfrozen at the
		// end.
		tree.setValue("layoutFrozen", true);

		settings.add("horizontalSizePolicy", "SIZE_FIXED");
		settings.add("background", parent.getBackground());
		settings.add("blankBackground", parent.getBackground());
		settings.add("highlightThickness", 0);
		settings.add("selectForeground", Color.black);
		settings.add("selectBackground", CustomUtil.getLighterGrayColor());
		settings.add("levelSpacing", 6);
		settings.add("autoSelect", false);

		settings.add("shadowRegions", 0);

		tree.setValues(settings);
		settings.clear();

		// The second batch is sent with cellDefaults set, separately from the tree-wide settings
		// above.
		settings.add("cellDefaults", true);
		settings.add("cellBackground", parent.getBackground());
		settings.add("cellRightMargin", 3);
		settings.add("cellFont", StandardFonts.getSystemFont());
		tree.setValues(settings);
		tree.setValue("layoutFrozen", false);
	}

     /**
      * Create a selector panel
      */
	private Panel initSelectorPanel (MlTree sectionTree)
	{
		// The tree sits on the left with zero horizontal weight, followed by a divider and then
		// sectionPanel, which takes all the extra space.
		BoxPanel selectorPanel = new BoxPanel();
		GridBagLayout layout = new GridBagLayout();
		StdGridBagConstraints constraints = new StdGridBagConstraints();
		selectorPanel.setLayout(layout);
		selectorPanel.setInternalMargin(new Insets(0, 0, 1, 0));

		constraints.reset();
		constraints.gridy = 0;
		constraints.weightx = 0.0;		// Do not allow horizontal stretching
		constraints.insets = new Insets(4, 4, 1, 4);
		constraints.fill = GridBagConstraints.VERTICAL;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.add(layout, selectorPanel, sectionTree);

			Divider divider = new Divider(1);
			constraints.insets = new Insets(0, 0, 0, 0);
			CustomUtil.addDivider(selectorPanel, divider, layout, constraints);

			//
			// Panel to hold optional service-specific applet
			//
			sectionPanel = new Panel();
			sectionPanel.setLayout(new GridBagLayout());
			// The negative left inset pulls sectionPanel 7 pixels toward the divider.
			constraints.insets = new Insets(0, -7, 0, 0);
			constraints.weightx = 1.0;		// Allow horizontal stretching in section panel
			constraints.weighty = 1.0;		// Allow vertical stretching in section panel
			constraints.fill = GridBagConstraints.BOTH;
			constraints.add(layout, selectorPanel, sectionPanel);

		return selectorPanel;
	}
     //
     // Get an MlTree-compatible icon file based on the filename,
     // by prefixing the file name with Tree, as in TreeServerAdminIcon.gif.
     // Falls back to the diamond icon if that cannot be loaded.
     //
	private void getNonLeafIcon (String filePath)
	{
		// For example, "images/ServerAdminIcon.gif" becomes "images/TreeServerAdminIcon.gif"; if
		// both that and the diamond icon fail, nonLeafImage keeps its previous value.
		File file = new File(filePath);
		File treeFile = new File(file.getParent(), "Tree" + file.getName());

		try {
			nonLeafImage = CustomUtil.loadImage(parent, treeFile.getPath());
		} catch (IOException e) {
			try {
				nonLeafImage = CustomUtil.loadImage(parent, "images/TreeDiamondIcon.gif");
			} catch (IOException e2) {
				System.err.println("Cannot load image: " + e2);
			}
		}
	}
	private void getLeafIcon ()
	{
		// Leaf rows use this generated one-by-one image instead of a loaded file.
		MlIconMaker iconMaker = new MlIconMaker();
		iconMaker.clear();
		iconMaker.setDimensions(1, 1);
		iconMaker.setPixels(" ");
		leafImage = iconMaker.createImage(this);
	}
	private void timeMsg(String msg)
	{
		// Nothing is measured or printed unless debugging is true.
		if (debugging) {
			long thisTime = System.currentTimeMillis();
			debug((thisTime - prevTime) + ": " + msg);
			prevTime = thisTime;
		}
	}

     /**
      * Instance variables
      */
	private AdminApplet parent;
	private ServletClient adminServlet;
	private AdminUI adminUI;
	private Font font;
	private boolean serviceRunning;

	private String serverName;
	private String serverDescription;
	private String serviceName;
	private String serviceDescription;
	private ConfigCategory[]  categories;

	private IconButton[] iconButtons;
	Hashtable imageCache = new Hashtable();
	IconButton backButton;
	IconButton helpButton;

	private Panel categoryButtonPanel;
	private ButtonPanel systemButtonPanel;
	private Image nonLeafImage;
	private Image leafImage;
	private Panel selectorPanel;
	private SectionTree sectionTree;

     // Some areas are optional
	private Panel sectionPanel;
	/**
	 * The applet in sectionPanel and its stub; showSection always updates them together, while
	 * showCategory may clear currentApplet on its own.
	 */
	private Applet currentApplet;
	private ConfigAppletStub currentAppletStub;
	/**
	 * One shared label instance, moved into sectionPanel whenever a section has no class name.
	 */
	private Label noScreenLabel = new Label("There is no screen available for this choice.", Label.CENTER);

     // Servlet List
	ExProperties servletProps = new ExProperties();
	
    // Log List
	ExProperties logProps = new ExProperties();
	
     ////////////////////////////////////////////////////////////////
     //
     // DEBUGGING
     //
     ///////////////////////////////////////////////////////////////
     private void debug (String s)
	{
		// Debug output goes to standard error and appears only when debugging is true.
		if (debugging)
			System.err.println ("SectionsPanel: " + s);
	}
	/**
	 * Both debug and timeMsg check this flag, which is never set to true here.
	 */
	private boolean debugging = false;

}
