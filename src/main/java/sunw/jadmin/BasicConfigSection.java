/*
 * Shows and edits the server's basic settings (protocol, port, access control and welcome file)
 * and offers restart and shutdown buttons. The constructor first loads four settings lines from
 * the server and asks whether a site certificate exists, and only then builds the widgets, because
 * the field panel reads initValues and httpsEnabled. Each change to a field or radio group is sent
 * at once as a set request holding only the changed keys. Text fields start read-only: a keystroke
 * other than Enter unlocks one, and Enter sends its value and locks it again.
 */
package sunw.jadmin;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.TextField;
import java.io.DataInputStream;
import java.util.Hashtable;

import sunw.custom.ButtonPanel;
import sunw.custom.CustomUtil;
import sunw.custom.Divider;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.jot.Util;

public class BasicConfigSection extends Panel {

   protected ServerStub server;
   private Panel body;
   /**
    * Set from the haveCert reply and stays false if that check throws; it decides whether the
    * HTTPS radio can be chosen.
    */
   private boolean httpsEnabled;
   Button restart;
   Button shutdown;
   private Checkbox httpCheckbox;
   private Checkbox httpsCheckbox;
   private CheckboxGroup protoGroup;
   private TextField serverPort;
   private TextField welcomeFile;
   private Checkbox accessOnCheckbox;
   private Checkbox accessOffCheckbox;
   private CheckboxGroup accessGroup;

   private static final String SERVER = "server";
   private static final String GET = "getBasic";
   private static final String SET = "set";
   private static final String TCP = "tcp";
   private static final String SSL = "ssl";

   /**
    * Written into the port field and sent with the transport whenever the protocol radio changes,
    * replacing any port typed before.
    */
   private static final String defaultHttpsPort = "7070";
   private static final String defaultHttpPort = "8080";

   /**
    * Indexes into initValues, in the order the getBasic reply lists its lines: transport, port,
    * welcome file, access control.
    */
   private static final int HTTPS = 0;
   private static final int PORT = 1;
   private static final int WELCOME = 2;
   private static final int ACCESS = 3;
   private static int NUM_PARAMS = 4;

   String[] initValues = new String[NUM_PARAMS];
   
   public BasicConfigSection(ServerStub server) {
	this.server = server;
	setFont(StandardFonts.getSystemFont());

	setLayout(new BorderLayout());
	getInitValues();

	// Find out if HTTPS enabled
	checkHttps();

	add("North", initBody());  // Add the body to North
   }
   
    // Recheck https and act on new results
   public void refreshPanel () {
	checkHttps();
	// Only the availability of the HTTPS choice changes here; the selected protocol and the port
	// shown are left as they are.
	if (httpsEnabled)
	    httpsCheckbox.enable();
	else
	    httpsCheckbox.disable();
   }

    private Panel initBody() {
	Panel body = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	body.setLayout(gridbag);


	int column = 0;
	int row = 0;
	
	// Put the field panels into custom panels
	LabeledFieldList fpanel = initFieldPanel();
	Panel buttonPanel = initButtonPanel();

	// Add fpanel
        c.reset();
        c.gridx = column;
        c.gridy = row++;
        c.weightx = 0.0;
	c.weighty = 0.0;
	c.insets = new Insets(50,10,0,0);
	c.anchor = GridBagConstraints.NORTH;
        c.add(gridbag, body, fpanel);
	    
	// Add panel with the server buttons below
	c.reset();
        c.weightx = 0.0;
	c.weighty = 0.0;
        c.gridy = row++;
	c.insets = new Insets(15,1,1,1);
	c.fill = GridBagConstraints.HORIZONTAL;
        c.add(gridbag, body, buttonPanel);

	return body;
    }

    /**
     * Must run after getInitValues and checkHttps, since it reads initValues and httpsEnabled to
     * set the starting radio states and texts.
     */
    private LabeledFieldList initFieldPanel() {

	// variables to set up the left hand column of the panel (the labels).

	LabeledFieldList fpanel = new LabeledFieldList();

	// variables to set up the right hand column of the panel (the data fields).
	Checkbox[] cbgroup = new Checkbox [2];
	protoGroup = new CheckboxGroup();
	cbgroup[0] = httpCheckbox = new Checkbox(" HTTP", protoGroup, false); 
	cbgroup[1] = httpsCheckbox = new Checkbox(" HTTPS", protoGroup, false); 

	// If https is not enabled, then can only set http.
	if (!httpsEnabled) {
	    httpCheckbox.setState(true);
	    httpsCheckbox.disable();
	}
	// If https is enabled, set it according to the server's transport
	else
	    if (initValues[HTTPS].equals(TCP)) 
		httpCheckbox.setState(true);
	    else 
		httpsCheckbox.setState(true);
	

	// Add field 'panel' which contains radiobutton
	// also, the port field starts uneditable
	fpanel.addCheckboxes("Protocol:", cbgroup, true);
	serverPort = fpanel.addField("Port:", 10);
	serverPort.setText(initValues[PORT]);
	// Read-only until keyDown unlocks it; pressing Enter then sends the value through action.
	serverPort.setEditable(false);

	Checkbox[] acbgroup = new Checkbox [2];
	
	// Put radiobutton entries into a group, according to the server's access control value
	accessGroup = new CheckboxGroup();
	// Only the exact string "on" starts with On selected; an empty or any other value shows Off.
	if (initValues[ACCESS].equals("on")) {
	    acbgroup[0] = accessOnCheckbox = new Checkbox(" On", accessGroup, true); 
	    acbgroup[1] = accessOffCheckbox = new Checkbox(" Off", accessGroup, false); 
	} else {
	    acbgroup[0] = accessOnCheckbox = new Checkbox(" On", accessGroup, false); 
	    acbgroup[1] = accessOffCheckbox = new Checkbox(" Off", accessGroup, true); 
	} 
	// Add 'panel' with radiobuttons
	fpanel.addCheckboxes("Access Control:", acbgroup, true);

	welcomeFile = fpanel.addField("Welcome File:", 20);
	welcomeFile.setText(initValues[WELCOME]);
	welcomeFile.setEditable(false);

	return fpanel;
    }

    private Panel initButtonPanel() {
	Panel body = new Panel();
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints constraints = new StdGridBagConstraints();
	body.setLayout(gridbag);

	// Create the 'divider'
	constraints.reset();
        constraints.fill = GridBagConstraints.HORIZONTAL;
	CustomUtil.addDivider(body, new Divider(), gridbag, constraints);

	// Put buttons into a custom panel
	ButtonPanel panel1 = createButtonPanel();

	constraints.reset();
	constraints.add(gridbag, body, panel1);

	return body;
    }

    private ButtonPanel createButtonPanel() {
	GridBagLayout buttonGridbag = new GridBagLayout();
	GridBagConstraints constraints = new StdGridBagConstraints();

	restart = new Button("Restart Server");
	shutdown = new Button("Shutdown Server");

	ButtonPanel panel = new ButtonPanel();
        panel.addButton(restart);
	panel.addButton(shutdown);

	constraints.anchor = GridBagConstraints.CENTER;
	buttonGridbag.setConstraints(panel, constraints);

        return panel;
    }

    // Get the basic values from the server
    public void getInitValues() {

	// The getBasic reply carries one setting per line, read in index order below.
	try {

	    AdminResponse response = server.sendMessage(SERVER, GET, null);
	    if (! response.success) {
		StatusDialog dialog = new StatusDialog(Util.findFrame(this),
		    "server Initialize Status",
		    response.getStatusMsg());
		dialog.show();
	    }
	    DataInputStream szin = new DataInputStream(response.getInputStream());
	    String tmp = "";
	    // A missing line becomes "" so the later equals calls get a string. A failure status is
	    // shown, but the body is still read. An exception sets any entries still null to "".
	    for (int i = 0; i < NUM_PARAMS; i++) {
		tmp = szin.readLine();
		if (tmp != null)
		    initValues[i] = new String(tmp);
		else
		    initValues[i] = new String("");
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    for (int i = 0; i < NUM_PARAMS; i++) {
		if (initValues[i] == null)
		    initValues[i] = "";
	    }
	}

    }

   // We can only support https if user has installed a certificate
   private void checkHttps() {
	// Any line other than exactly "yes" disables HTTPS, and a missing line counts as "no". If an
	// exception is thrown, httpsEnabled keeps its earlier value, which is false on first use.
	String haveCert = "";  // expects 'yes' or 'no'
       try {
           AdminResponse response = server.sendMessage("siteCertificate", "haveCert", null);
           if (response.success == false) {
		System.err.println("Cannot determine if there is a site certificate.");
           }
           DataInputStream szin = new DataInputStream(response.getInputStream());
           String tmp = szin.readLine();
	   if (tmp != null)
	   	haveCert = new String(tmp);
	   else {
		System.err.println("Cannot determine if there is a site certificate.");
	   	haveCert = new String("no");
	   }
	   if (haveCert.equals("yes"))
	       httpsEnabled = true;
	   else
	       httpsEnabled = false;
       } catch (Exception e) {
	   e.printStackTrace();
       }
	return;
   }

   /**
    * Each branch fills hash with only the keys its control changes, and one set request then
    * carries them. Restart and shutdown return early through sendAction instead. Example: choosing
    * HTTPS shows 7070 in the port field and sends server.transport=ssl with server.port=7070. A
    * failure status shows a dialog and returns false; an exception is only printed and still
    * returns true. Unmatched events go to the Panel default handler without contacting the server.
    */
   public boolean action(Event evt, Object obj) {

	Hashtable hash = new Hashtable();
	if (evt.target == restart) {
	    sendAction("restart");
	    return true;
	}
	else if (evt.target == shutdown) {
	    sendAction("shutdown");
	    return true;
	}
	else if (evt.target == httpCheckbox || evt.target == httpsCheckbox) {
	    // Both radios share one group, so the HTTP state alone tells which protocol is now
	    // selected, whichever button was clicked.
	    if (httpCheckbox.getState()) {
		serverPort.setText(defaultHttpPort);
		hash.put("server.transport", TCP);
		hash.put("server.port", defaultHttpPort);
	    } else {
		serverPort.setText(defaultHttpsPort);
		hash.put("server.transport", SSL);
		hash.put("server.port", defaultHttpsPort);
	    }
	}
	else if (evt.target == serverPort) {
	    hash.put("server.port", serverPort.getText());
	    // Relocking after Enter means the next keystroke must unlock the field before further
	    // edits.
	    serverPort.setEditable(false);
	}	
	else if (evt.target == welcomeFile) {
	    hash.put("welcome", welcomeFile.getText());
	    welcomeFile.setEditable(false);
	}
	else if (evt.target == accessOnCheckbox 
		|| evt.target == accessOffCheckbox) {
	    if (accessOnCheckbox.getState()) {
		hash.put("enable.acls", "on");
	    }
	    else {
		hash.put("enable.acls", "off");
	    }
	}
	else
	    return super.action(evt, obj);

	try {
	    AdminResponse response = server.sendMessage(SERVER, SET, hash);
	    if (response.success == false) {
		    StatusDialog dialog = new StatusDialog(Util.findFrame(this),
			"Set  Status",
			response.getStatusMsg());
		    dialog.show();
		    return false;
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return true;
    }

    /**
     * Sends a command with no parameters to the server category and returns true only on a success
     * status. A failure shows a dialog titled with the command name, and an exception is printed.
     */
    public boolean sendAction(String message) {
       try {
           AdminResponse response = server.sendMessage(SERVER, message, null);
           if (response.success == false) {
                StatusDialog dialog = new StatusDialog(Util.findFrame(this),
			 "Server " + message + " Status",
			 response.getStatusMsg());
		 dialog.show();
		 return false;
           }
       } catch (Exception e) {
           e.printStackTrace();
           return false;
       }
       return true;

   }

    /**
     * Always returns false, so the key is never consumed here. A non-Enter key on a read-only
     * field makes it editable. Enter and keys in editable fields pass through unchanged, so Enter
     * still raises the action event that sends the value and relocks the field.
     */
    public boolean keyDown(Event evt, int key) {
	TextField tex;

	if (evt.target instanceof TextField) {
	    tex = (TextField) evt.target;
	}
	else
	    return false;

	if (key == Event.ENTER || tex.isEditable())
	    return false;
	else {
	    tex.setEditable(true);
	    return false;
	}

    }
 
}
