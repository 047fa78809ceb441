/*
 * Shows every cipher suite the server offers as a checkbox in a one-column admin grid and lets the
 * user choose which are enabled. init builds the grid and the Save/Revert/Defaults row. start
 * reloads both the full list and the enabled list from the admin servlet each time and ticks the
 * matching boxes. Labels double as cipher names, and every comparison trims the padded label back
 * to the name. Saving sends the ticked names as one comma-separated value and restarts the service
 * when it is marked running; revert and defaults only re-tick boxes locally.
 */
package sunw.server.admin;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

/**
 * Ciphers section.
 */
public class CiphersSection extends ConfigAppletImpl
{
	public void init()
	{
		debug("init");
		GridBagLayout			gbl;
		StdGridBagConstraints	gbc;
		ButtonPanel				bp;

		setHelpFile("/system/doc/administration/ciphers.html");

		setFont(StandardFonts.getSystemFont());
		gbl = new GridBagLayout();
		gbc = new StdGridBagConstraints();
		setLayout(gbl);

		currentProps = new ExProperties();
		changedProps = new ExProperties();

		initCiphers();
		gbc.reset();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(8,8,8,8);
		gbc.gridx = 0;
		gbc.add(gbl, this, ciphers);

		bp = initButtonPanel();
		gbc.weighty = 0;
		gbc.weightx = 1;
		gbc.insets = new Insets(0,2,0,2);
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.add(gbl, this, bp);
	}

	public void start()
	{
		// Rows are deleted on every start, so returning to the section rebuilds the list instead
		// of appending a second copy of each row.
		ciphers.start();
		ciphers.deleteAllRows();

		enabled = getEnabledCiphers();
		// If either request fails, its dialog has already been shown and the grid stays empty,
		// while boxes keeps whatever an earlier start put in it.
		if (enabled == null)
			return;

		cipherlist = getCiphers();
		if (cipherlist == null)
			return;

		ciphers.addRows(cipherlist.size());
		boxes = new Checkbox[cipherlist.size()];

		// populate Ciphers grid
		Enumeration e = cipherlist.elements();
		while (e.hasMoreElements()) {
			// Compute correct index into structure.  This
			// is the position of the cipher in the original list.
			String s = " ".concat((String)e.nextElement());
			// trim removes the leading space added above, so idx is the first position in
			// cipherlist holding this name.
			int idx = cipherlist.indexOf(s.trim());

			//add spaces to extend checkbox
			if (s.length()<110) {
				// The bound is re-evaluated against the growing string, so a label of length L
				// gains ceil((110 - L) / 2) spaces: a 10-character label gets 50 and ends at 60.
				for (int i=0; i<110-s.length(); i++) {
					s=s.concat(" ");
				}
			}
			boxes[idx] = new Checkbox(s);

			ciphers.add(idx, 0, boxes[idx]);
		}

		// check the ones already enabled
		e = enabled.elements();
		while (e.hasMoreElements()) {
			String enabledcipher = (String) e.nextElement();
			// Each enabled name is compared with every trimmed label, so an enabled name that the
			// full list lacks ticks nothing.
			for (int i=0; i<boxes.length; i++) {
				if (boxes[i].getLabel().trim().equals(enabledcipher))
					boxes[i].setState(true);
			}

		}
		// Forcing the unchanged state disables Save and Revert even when the flag was already
		// false, since the boxes now mirror the server.
		setChanged(false, true);
	}

	private void initCiphers()
	{
		ciphers = new AdminGrid(AdminGrid.LIST);
		ciphers.setColumns(colSizes, colNames);
		ciphers.init();
	}
	
	private String[] colNames = { "Available Cipher Suites" };
	private String[] colSizes = { "60c" };
	private AdminGrid ciphers;
	private Checkbox[] boxes;

	/**
	 * The panel is also stored as mainButtonPanel, the component the base class flashes when
	 * unsaved changes block leaving the section.
	 */
	private ButtonPanel initButtonPanel()
	{
		ButtonPanel bp = new ButtonPanel(3);
		bp.addButton(saveButton);
		bp.addButton(revertButton);
		bp.addButton(defaultsButton);
		mainButtonPanel = bp;
		return bp;
	}

	/*
	* connect to the admin servlets
	*/
	private Vector getCiphers() {
		Properties props = new Properties();
		AdminResponse response =
			getAdminServlet().sendMessage(getServiceName(), CMD_CIPHERS,
			                              "getAllCiphers", props);
		if (!response.success) {
			(new StatusDialog("Problem Loading Ciphers",
			                  "Cannot load ciphers: " + response.getStatusMsg()))
			.show();
			return null;
		}
		return response.toVector();
	}

	private Vector getEnabledCiphers() {
		Properties props = new Properties();
		AdminResponse response =
			getAdminServlet().sendMessage(getServiceName(), CMD_CIPHERS,
			                              "getCiphers", props);
		if (!response.success) {
			(new StatusDialog("Problem Loading Enabled Ciphers",
			                  "Cannot load enabled ciphers: " + response.getStatusMsg()))
			.show();
			return null;
		}
		return response.toVector();
	}

	private Vector getDefaultCiphers() {
		AdminResponse response =
			getAdminServlet().sendMessage(getServiceName(), CMD_CIPHERS,
			                              "getDefaults", null);
		if (!response.success) {
			(new StatusDialog("Problem Loading Default Ciphers",
			                  "Cannot load default ciphers: " + response.getStatusMsg()))
			.show();
			return null;
		}
		return response.toVector();
	}

	public boolean action(Event evt, Object arg) {

		// Only checkbox clicks mark this section changed; it registers no field descriptions, so
		// the base handler's own change tracking finds nothing to match.
		if (evt.target instanceof Checkbox) {
			setChanged(true);
		}

		return super.action(evt, arg);
	}

	/*
	* send the enabled ciphers to the admin servlet
	*/
	protected boolean save()
	{
		// keep track of enabled
		String result = new String();

		// synthesize the cipher properties
		Properties props = new Properties();

		// boxes stays null until start has received a cipher list, and in that case there is
		// nothing to send.
		if (boxes == null) {
			showStatus("Note: There are no cipher suites selected.");
			setChanged(false);
			return true;
		}

		// The enabled vector is rebuilt from the ticked boxes before the request is sent, so a
		// later revert restores this selection. Ticked names A, B and C become the single property
		// value A,B,C.
		enabled.removeAllElements();
		for (int i=0; i<boxes.length;i++) {
			if (boxes[i].getState()) {
				enabled.addElement(boxes[i].getLabel().trim());
				if (result.length() != 0)
					result = result.concat(",");
				result = result.concat(boxes[i].getLabel().trim());
			}
		}

		props.put("ciphers", result);

		// send message to set the ciphers
		AdminResponse response =
			getAdminServlet().sendMessage(getServiceName(),
			                              CMD_CIPHERS, "setCiphers", props);
		// validate
		if (!response.success) {
			(new StatusDialog("Problem Enabling Ciphers",
			                  "Cannot enable ciphers: " + response.getStatusMsg())).show();
			return false;
		}
		// we have now saved it
		if (getParameter("admin.service.running").equals("true")) {
			// if server is running, restart it
			sendServiceAction("restart", "Restarting");
			showStatus("Saved enabled ciphers and restarted process.");
		}
		else {
			// server isn't running
			showStatus("Saved enabled ciphers.");
		}
		
		setChanged(false);
		return true;
	}

	/**
	 * Sends a service command such as restart and shows a failed response in a dialog titled with
	 * the label, for example Problem Restarting. It returns whether the servlet accepted the
	 * command.
	 */
	public boolean sendServiceAction(String actionName, String actionLabel)
	{
		boolean success = false;

		AdminResponse response = getAdminServlet().sendMessage(
		                                              getServiceName(),
		                                              CMD_SERVICE, actionName, null);
		if (!response.success) {
			(new StatusDialog("Problem " + actionLabel,
			                  response.getStatusMsg())).show();
		} else {
			success = true;
		}

		return success;
	}

	/**
	 * Re-ticks boxes from the enabled vector in memory, which is the list last loaded by start or
	 * last built by save, without contacting the server.
	 */
	protected void revert()
	{
		// just redraw the screen without reloading
		for (int i=0; i<boxes.length;i++) {
			boxes[i].setState(false);
			Enumeration e = enabled.elements();
			while (e.hasMoreElements()) {
				String enabledcipher = (String) e.nextElement();
				if (boxes[i].getLabel().trim().equals(enabledcipher)) {
					boxes[i].setState(true);
				}
			}
		}
		showRevertMessage();
	 }

	protected void defaults()
	{
		// get the defaults
		Vector defaultCiphers = getDefaultCiphers();
		// If the defaults cannot be fetched, the boxes are left as they were.
		if (defaultCiphers == null)
			return;
		// loop through the checkboxes
		for (int i=0; i<boxes.length;i++) {
			// set state to false
			boxes[i].setState(false);
			// loop through default ciphers
			Enumeration e = defaultCiphers.elements();
			while (e.hasMoreElements()) {
				String defcipher = (String) e.nextElement();
				if (boxes[i].getLabel().trim().equals(defcipher)) {
					// if default matches label, select
					boxes[i].setState(true);
				}
			}
		}
		showDefaultsMessage();
	}

	/** Debugging methods **/

	private boolean debugging = false;
	private void debug(String s) {
		if (debugging)
			System.err.println("CiphersSection: " + s);
	}

	/** UI Components **/
	private Vector cipherlist;
	private Vector enabled;

}
