/*
 * Lets an administrator pick which server key is used for authentication and view that key's
 * certificates. start asks the admin servlet for every key name and the currently selected key. It
 * then fills a two-level tree with one expandable row per key, followed by one "Certificate n" row
 * for each certificate of that key. Clicking a row sets mycert to the owning key and draws the
 * chosen certificate's text beside the tree; save sends that key with setKey and restarts the
 * service. mycert is the working choice shared by getCerts, drawCertPanel and save, while
 * savedCert is what the server last held, which decides whether the section counts as changed.
 */
package sunw.server.admin;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import mlsoft.mct.MlResources;
import mlsoft.mct.MlTreeEvent;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

public class AuthenticationSection extends ConfigAppletImpl 
{
    /**
     * Tree of key rows, each followed by its certificate rows; handleEvent and revert find keys by
     * row position, so they depend on this key-then-certificates order.
     */
    private AdminTree certlist;
    private Panel certPanel;
    /**
     * Key names from the last getAllKeys request; getAllCerts clears this vector before replacing
     * it.
     */
    private Vector allcerts = new Vector();
    /**
     * Single read-only text area, 11 rows by 50 columns, reused by drawCertPanel for whichever
     * certificate is shown.
     */
    private TextArea t = new TextArea(11,50);
    /**
     * Key currently chosen in the tree; getCerts asks the server for this key's certificates and
     * save sends it as mykey. Null means nothing is selected.
     */
    private String mycert;
    /** Name of the key the server last reported or accepted. */
    private String savedCert;

    /**
     * Builds the layout once: the tree, the certificate panel and the Save/Revert buttons stacked
     * in one column. The tree has no rows yet; start fills it.
     */
    public void init() 
    {
        debug("init");

        setHelpFile("/system/doc/administration/authentication.html");

		setFont(StandardFonts.getSystemFont());

        GridBagLayout gb = new GridBagLayout();
        StdGridBagConstraints gbc = new StdGridBagConstraints();
        setLayout(gb);

		currentProps = new ExProperties();
		changedProps = new ExProperties();

        initCertList();

        gbc.reset();
        gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(8, 8, 4, 8);
        gbc.gridx = 0;
        gbc.add(gb, this, certlist);

		certPanel = new Panel();
		certPanel.setFont(StandardFonts.getSystemFont());
		// mycert is still null here, so getCerts returns an empty vector and the panel shows the
		// "No keys found" label until a row is clicked.
		drawCertPanel(0);
		gbc.insets = new Insets(4, 6, 8, 8);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.add(gb, this, certPanel);

        ButtonPanel buttonpanel = initButtonPanel();
        gbc.insets = new Insets(0, 2, 2, 2);
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.add(gb, this, buttonpanel);

    }

    /**
     * Rebuilds the tree from the server each time the section starts, using getAllKeys, then
     * getMyKey, then one getStrings request per key.
     */
    public void start() {
		allcerts = getAllCerts();
		if (allcerts.size() == 0) 
		{
			mycert = null;
			return;
		}
		mycert = getMyCert(); // know enough keys to update cert info
		savedCert = mycert;
		// When no selected key comes back, including when that request fails, the tree's rows are
		// left as they were.
		if (mycert == null) return;
		certlist.deleteAllRows();
		// rowNum tracks the tree index of each appended row, so selectRow hits the key's own row;
		// e.g. key A with 2 certificates fills rows 0-2 and key B starts at row 3.
		int rowNum = 0;
		Enumeration e = allcerts.elements();
		while (e.hasMoreElements()) 
		{
			String thiscert = (String) e.nextElement();
			certlist.addRow(0, true, thiscert);

			// if this is the current key, highlight it.
			if ((mycert != null) && (thiscert.equals(mycert))) 
			{
				certlist.selectRow(rowNum, true);
			}
			rowNum++;
			// getCerts reads only mycert, so mycert is pointed at each key in turn and restored
			// afterwards; without the restore, the current key would end up as the last key
			// listed.
			String keepCert = mycert;
			mycert = thiscert; // copy it in so getCerts does the right thing
			Vector thecerts = getCerts();
			for (int i = 0; i < thecerts.size(); i++) 
			{
				certlist.addRow(1, false, "Certificate " + (i + 1));
				rowNum++;
			}
			mycert = keepCert; // copy it back to keep current state
		}

		// Reached with no selection only when the server's selected key is not among the listed
		// keys, since a null key has already returned.
		if (certlist.getSelectedRow() == -1) 
		{
			// Must have an initial selection.
			mycert = (String) allcerts.elementAt(0);
			certlist.selectRow(0, true);
			// Pushes the first key to the server; on success this also restarts the service and
			// sets savedCert.
			save();
		}

		setChanged(false, true);
		invalidate(); validate(); repaint();
    }

    /**
     * Configures the grid in three passes, clearing the resource set each time: whole-grid
     * settings, the heading row's look, then defaults for every data cell. The final call
     * unfreezes the layout once everything is set.
     */
    private void initCertList() {
		certlist = new AuthTree(this);

        // initialize this grid
        MlResources res = new MlResources();
		res.clear();
        res.add("columns", 1);
		res.add("headingRows", 1);
		res.add("simpleWidths", "60c");
		res.add("simpleHeadings", "Select the Key to Use");
		res.add("horizontalSizePolicy", "SIZE_FIXED");
		res.add("vsbDisplayPolicy", "DISPLAY_ALWAYS");
		res.add("autoSelect", false);
		res.add("font", StandardFonts.getSystemFont());
		res.add("blankBackground", CustomUtil.getDefaultGrayColor());
		res.add("background", CustomUtil.getDefaultGrayColor());
		res.add("selectBackground", CustomUtil.getLighterGrayColor());
		res.add("selectForeground", Color.black);
		res.add("cellAlignment", "ALIGNMENT_LEFT");
		res.add("highlightThickness", 0);
		res.add("shadowType", "SHADOW_IN");
        certlist.setValues(res);

        // initialize heading rows and any cells that are overridden
        res.clear();
        res.add("rowType", "HEADING");
        res.add("cellLeftBorderType", "BORDER_LINE");
        res.add("cellRightBorderType", "BORDER_LINE");
        res.add("cellTopBorderType", "BORDER_LINE");
        res.add("cellBottomBorderType", "BORDER_LINE");
        res.add("cellFont", StandardFonts.getSystemFont());
        res.add("cellAlignment", "ALIGNMENT_LEFT");
        res.add("cellBackground", CustomUtil.getDefaultGrayColor());
        res.add("cellLeftMargin", 2);
        res.add("cellRightMargin", 2);
        res.add("cellTopMargin", 4);
        res.add("cellBottomMargin", 4);
        certlist.setValues(res);

        // now initialize the defaults for all cells
        res.clear();
        res.add("cellDefaults", true);
        res.add("cellRightMargin", 20);
        res.add("cellAlignment", "ALIGNMENT_LEFT");
        res.add("cellFont", StandardFonts.getUserFont());
        res.add("cellBackground", CustomUtil.getDefaultGrayColor());
        certlist.setValues(res);

        // now that we've set it up, unfreeze the layout
        certlist.setValue("layoutFrozen", false);
    }

    /**
     * Shows certificate i of mycert, one stored line per text line, fetching the certificates from
     * the server again on every call. It falls back to a "No keys found" label when the key has no
     * certificates or its first group is empty; i must be below the number of groups.
     */
    private void drawCertPanel(int i) {
	Vector vc = getCerts();
	certPanel.removeAll();
        GridBagLayout gb = new GridBagLayout();
        StdGridBagConstraints gbc = new StdGridBagConstraints();
	certPanel.setLayout(gb);

	if ((vc.isEmpty()) || (((Vector)vc.elementAt(0)).isEmpty())) {
		Component strangestring = new Label("No keys found", Label.CENTER);
		strangestring.setFont(StandardFonts.getSystemFont());
		gbc.reset();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.add(gb, certPanel, strangestring);
		return;
	}
	
	Vector certs = (Vector) vc.elementAt(i);
	// setText replaces the previously shown certificate; the remaining lines are appended after
	// the area is placed in the panel.
	t.setText( (String)certs.elementAt(0) + '\n');
	t.setEditable(false);
	gbc.reset();
	gbc.gridx = 0;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.add(gb, certPanel, t);
	for (int j =1; j< certs.size(); j++) {
		t.appendText( ((String)certs.elementAt(j)) + '\n');
	}
    }
	
    private ButtonPanel initButtonPanel() {
		ButtonPanel panel = new ButtonPanel(2);
		
		panel.addButton(saveButton);
		panel.addButton(revertButton);
		
		mainButtonPanel = panel;
		
		return panel;
    }

	/**
	 * On failure a dialog is shown and the just-emptied shared vector is returned, so callers see
	 * zero keys.
	 */
	private Vector getAllCerts() 
	{
			allcerts.removeAllElements();
			Properties props = new Properties();
			AdminResponse answer = getAdminServlet().sendMessage(getServiceName(), "authentication", "getAllKeys", props);
			if (!answer.success)
			{
			new StatusDialog("Problem Getting Keys", "Cannot get keys: " + answer.getStatusMsg()).show();

			}
			else allcerts = answer.toVector();
			return (allcerts);
	}

    /**
     * Returns mycert's certificates as a vector of groups, each group a vector of text lines. The
     * result is empty when mycert is null or the request fails.
     */
    private Vector getCerts() 
    {
		Vector thecerts = new Vector();
		if (mycert == null) return(thecerts);
		Properties props = new Properties();
		props.put("mykey", mycert);
		AdminResponse answer = getAdminServlet().sendMessage(getServiceName(), "authentication", "getStrings", props);
		if (!answer.success)
		{
		new StatusDialog("Problem Getting Certificates", "Cannot get certificates for key " + mycert + ": " + 
		answer.getStatusMsg()).show();
		return(thecerts);
		}

		// each certificate comes as a group of lines closed by an "end" line
			try 
			{
			DataInputStream ds = new DataInputStream(answer.getInputStream());
			// Lines up to each "end" form one group; e.g. lines a, b, end, c, end give [[a, b],
			// [c]]. Any exception while reading is printed, and the groups finished so far are
			// returned.
			String oneline = ds.readLine();
			while (oneline != null)
			{
				Vector perkeycerts = new Vector();
				while (!(oneline.equals("end")))
				{
					perkeycerts.addElement(oneline);
					oneline = ds.readLine();
				}
				thecerts.addElement(perkeycerts);
				oneline = ds.readLine();
			}
			}
			catch(Exception e) { e.printStackTrace(); }
		return(thecerts);
    }

    private String getMyCert() 
    {
		Properties props = new Properties();
		AdminResponse answer = getAdminServlet().sendMessage(getServiceName(), "authentication", "getMyKey", props);
	
		if (!answer.success) 
		{
			new StatusDialog("Problem Getting Selected Key", "Cannot get selected key: " + answer.getStatusMsg()).show();
			return null;
		}
	
		// The first string of the response is taken as the key name.
		String keyName = (answer.toStringArray())[0];
		return keyName;
    }

    // Save method for modifying mykey
	protected boolean save()
	{
		// Always returns true; when the server rejects the key, the changed state is left as it
		// was.
		Properties props = new Properties();

		if ( mycert == null )
		{
			showStatus("No keys selected.");
			setChanged(false);
			return true;
		}
		
		props.put("mykey", mycert);
		AdminResponse answer = getAdminServlet().sendMessage(getServiceName(), "authentication", "setKey", props);
	
		if (!answer.success) 
		{		
			new StatusDialog("Problem Setting Key", "Cannot set key: " + answer.getStatusMsg()).show();
		}
		else
		{		
			// Reboot the service
			sendServiceAction("restart", "Restarting");

			// show status that props have been saved
			showStatus("Saved selected key and restarted process.");
			savedCert = mycert;
			setChanged(false);
		}
		return true;
	}

    /**
     * Sends a service-level action, such as restart, for this section's service and returns false
     * after a dialog when the servlet reports failure.
     */
    public boolean sendServiceAction(String action, String operation) {
	AdminResponse answer = getAdminServlet().sendMessage(getServiceName(), "service", action, null);
	if (!answer.success) 
	{		
	    new StatusDialog("Problem " + operation, answer.getStatusMsg()).show();
	    return false;
	}
	return true;
    }

        public boolean handleEvent(Event e) 
        {
		// Only tree events with this id are handled here; every event still goes on to the parent
		// afterwards.
		if (e.id == 5016) {
			MlTreeEvent te = (MlTreeEvent) e;
			// if the user clicked on a certificate row, find the key row above it

			boolean keyChanged = false;
			int row;
			// A click on a certificate row walks upward to the nearest expanding row, which is its
			// key. Example: a key at row 3 with certificates at rows 4-6; clicking row 6 walks
			// back to 3, row then becomes 4, and certNum is 2, the third certificate. Clicking row
			// 3 itself gives certNum 0.
			if ((Boolean) certlist.getRowValue(te.row, "rowExpands")) {
				// row is an expand row
				row = te.row;
			} else {
				row = te.row - 1;
				while (true) {
					// Does this row expand?
					if ((Boolean) certlist.getRowValue(row, "rowExpands")) break;
					row--;
				}
			}

			// The section is marked changed only when the picked key differs from the one the
			// server last held, so browsing the saved key's certificates leaves it unchanged.
			String newSelKey = AdminGrid.getCellString(certlist, row, 0);

			// set mycert to the selection
			if ( savedCert == null || !savedCert.equals(newSelKey))
			{
				keyChanged = true;
			}
			mycert = newSelKey;

			// what cert in the list below should we draw?
			if (row != te.row) row++; // convert to relative position within list of certs for a particular key
			int certNum;
			certNum = te.row - row;

			// draw the certificate
			drawCertPanel(certNum);

			// mark the section changed if another key was picked
			setChanged(keyChanged);
		}
        	return super.handleEvent(e);  // must do this.
        }

    /**
     * Re-reads the selected key from the server and scans column 0 from row 0 until no cell string
     * comes back, selecting the matching row. If no row matches, mycert is cleared.
     */
    protected void revert() 
    {
		mycert = getMyCert(); // know enough keys to update cert info
		savedCert = mycert;
		String key;

		if (mycert == null)
		{
			showStatus("No keys selected.");
			return;
		}

		int rowNum = 0;
		while ((key = (String) certlist.getCellValue(rowNum, 0, "cellString")) != null) 
		{
			if (key.equals(mycert)) 
			{
				certlist.selectRow(rowNum, true);
				showRevertMessage();
				return;
			}
			rowNum++;
		}
		mycert = null;

		showStatus("No keys selected.");
    }

    private void debug(String str) 
    {
		if (debugging) System.err.println("AuthenticationSection: " + str);
    }

    private boolean debugging = false;
}
