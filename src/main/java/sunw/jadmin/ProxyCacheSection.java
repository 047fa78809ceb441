/*
 * Shows and edits the proxy's disk cache settings: an on/off choice, a cache directory and a
 * maximum size. The constructor first reads three lines from the server's "getProxyCache" reply
 * into initValues, then builds the controls, which take their starting state from those strings.
 * Later, action turns each change into a Hashtable of settings and sends it with a "set" message,
 * showing a StatusDialog when the reply reports failure. The size slider is enabled only while the
 * cache is off, and keyDown makes the location field editable only then.
 */
package sunw.jadmin;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.TextField;
import java.io.DataInputStream;
import java.util.Hashtable;

import sunw.custom.BoxPanel;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.Slider;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.jot.Util;

public class ProxyCacheSection extends Panel {

    protected ServerStub server;

    // BodyPanel containing all UI Components
    private Panel		body;

    // Components
    private Checkbox 		cacheOnCheckbox;
    private Checkbox		cacheOffCheckbox;
    private TextField		cacheLocField;
    private Slider		maxCacheSlider;

    /**
     * Last slider value in Mb that was accepted, used to put the slider back when it is moved
     * while the cache is on.
     */
    private int 		maxCachePreviousSetting;

    // Remote interface specifics for proxy
    private static final String PROXY	= "proxy";
    private static final String GET	= "getProxyCache";
    private static final String SET	= "set";

    // Indexes of values returned with getProxyCache
    private static final int CACHE	= 0;
    private static final int LOCATION	= 1;
    private static final int SIZE	= 2;
    private static final int NUM_PARAMS	= 3;
    private static final boolean OFF    = false;
    private static final boolean ON     = true;

    // Container which holds init values
    String initValues[] = new String[3];


    /**
     * getInitValues has to run before initBody, because initCacheBox and makeSliderPanel read
     * initValues and would find null entries otherwise.
     */
    public ProxyCacheSection(ServerStub server) {
	this.server = server;

	setFont(StandardFonts.getSystemFont());
	setLayout(new BorderLayout());


	// Get initial values from server
	getInitValues();

	body = initBody();
	add("North", body);
    }

/*** COMMON METHODS ***/
    /**
     * initBody does the work of laying out the componenets.
     * 
     */
    private Panel initBody() {
      Panel panel = new Panel();
      GridBagLayout layout = new GridBagLayout ();
      StdGridBagConstraints constraints = new StdGridBagConstraints ();
      panel.setLayout (layout);
   
      int row = 0;


      // Cache Settings Box
      BoxPanel cache = initCacheBox();
      constraints.reset();
      constraints.gridx	= 0;
      constraints.gridy	= row++;
      constraints.weightx = 1;
      constraints.weighty = 0;
      constraints.insets  = new Insets(30,7,1,7);
      constraints.fill	= GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.add (layout, panel, cache);

	
     
   return panel;

    }


/*** PROXY CACHE SPECIFIC ***/
    private BoxPanel initCacheBox() {
	LabeledFieldList list = new LabeledFieldList();
	BoxPanel panel = new BoxPanel("Cache Settings");

	int row = 0;

        GridBagLayout layout = new GridBagLayout ();
        StdGridBagConstraints constraints = 
                                       new StdGridBagConstraints ();
	panel.setLayout (layout);

	// Caching true/false
	// setting individual bool representation low 
	// for further clarity at configure
	boolean cacheStorage; 

	Checkbox cacheButtons[] = new Checkbox[2];
	CheckboxGroup cacheGroup = new CheckboxGroup();


	// Only the exact string "true" selects On; anything else, including the empty string left
	// after a failed read, selects Off.
	if (initValues[CACHE].equals("true")) {
	    cacheOnCheckbox = new Checkbox(" On", cacheGroup, true);
	    cacheOffCheckbox = new Checkbox(" Off", cacheGroup, false);
	    cacheButtons[0] = cacheOnCheckbox;
	    cacheButtons[1] = cacheOffCheckbox;
            // cacheStorage is the argument for setControls, so it is the opposite of the cache
            // state: cache on gives false, which disables the slider.
            cacheStorage = OFF;
	} else {
	    cacheOnCheckbox = new Checkbox(" On", cacheGroup, false);
	    cacheOffCheckbox = new Checkbox(" Off", cacheGroup, true);
	    cacheButtons[0] = cacheOnCheckbox;
	    cacheButtons[1] = cacheOffCheckbox; 
	    cacheStorage    = ON;
	}
	list.addCheckboxes("Disk Cache:", cacheButtons, true);

	// Cache Location
        cacheLocField = list.addField ("Cache Location:", 30);
	// The location field starts read-only; keyDown unlocks it while the cache is off, and the
	// Enter handled in action sends the path and locks it again.
	cacheLocField.setText(initValues[LOCATION]);
	cacheLocField.setEditable(false);

        constraints.reset();
        constraints.gridx	= 0;
        constraints.gridy	= row++;
        constraints.weightx	= 0;
        constraints.weighty	= 0;
        constraints.fill	= GridBagConstraints.HORIZONTAL;
        constraints.anchor	= GridBagConstraints.WEST;
        constraints.add (layout, panel, list);

	Panel maxCacheSizePanel = makeSliderPanel();
        constraints.reset();
        constraints.gridx	= 0;
        constraints.gridy	= row++;
        constraints.weightx	= 0;
        constraints.weighty	= 0;
        constraints.fill	= GridBagConstraints.HORIZONTAL;
        constraints.anchor	= GridBagConstraints.WEST;
        constraints.add (layout, panel, maxCacheSizePanel);

	// Needs maxCacheSlider, which makeSliderPanel created above.
	setControls(cacheStorage);

	return panel;
    }


    private Panel makeSliderPanel() {
	    Panel panel = new Panel();
	    GridBagLayout layout = new GridBagLayout ();
	    StdGridBagConstraints constraints = 
				   new StdGridBagConstraints ();
	    panel.setLayout (layout);

	    Label maxCacheLabel = new Label("Max Cache Size:");
	    constraints.reset();
	    constraints.gridx	= 0;
	    constraints.gridy	= 0;
	    constraints.weightx	= 0;
	    constraints.weighty	= 0;
	    constraints.fill	= GridBagConstraints.NONE;
	    constraints.anchor	= GridBagConstraints.WEST;
	    constraints.add (layout, panel, maxCacheLabel);

	    // Determine slider value (Convert bytes to Mb)
	    maxCacheSlider = new Slider();
	    maxCacheSlider.setUnits("Mb");
	    maxCacheSlider.setMinimum(0);
	    // The slider works in whole Mb from 0 to 10.
	    maxCacheSlider.setMaximum(10);
	    int value;

	    // Check initValue and pick appropriate value
	    // If it is set at default it returns ""
	    if (initValues[SIZE].equals("")) {
		value = 0;
	    } else {
		// The server value is in bytes and integer division drops the remainder, so "5000000"
		// shows as 5 and "1500000" as 1. The empty string, the default, shows 0, and a non-numeric
		// value throws NumberFormatException out of the constructor.
		value = Integer.parseInt(initValues[SIZE]) / 1000000;
	    }
	    maxCacheSlider.setValue(value);
	    // Holder var for intermediate values (on/off)
	    maxCachePreviousSetting = value;

	    constraints.insets = Slider.neededInsets();
	    constraints.gridx = GridBagConstraints.RELATIVE;
	    constraints.weightx = 1;
	    constraints.fill = GridBagConstraints.HORIZONTAL;
	    constraints.add (layout, panel, maxCacheSlider);

	    return panel;
    }



    /**
     * Fills all three initValues entries: lines missing from the reply become "", and if an
     * exception is thrown part way, the shared index i lets the catch fill only the entries not
     * yet read. When the reply reports failure a StatusDialog is shown and reading still goes on.
     */
    public void getInitValues() {
	int i = 0;
	try{
	    // Get the proxy stuff
	    AdminResponse response;

	    response = server.sendMessage(PROXY, GET, null);
	    // Dialog on failure
	    if (response.success != true) { 
		new StatusDialog(Util.findFrame(this),
				 "proxy Initialize Status", 
				 response.getStatusMsg()).show();
	    }
	    // Read message with initial proxy values
	    DataInputStream proxyParams = 
				    new DataInputStream (response.getInputStream());
	    String inLine;
	    for (i = 0; i < NUM_PARAMS; i++) {
		inLine = proxyParams.readLine();
		if (inLine != null) {
		    initValues[i] = new String(inLine);
		} else {
		    initValues[i] = new String("");
		}
	    } 

	} catch (Exception e) {
	    e.printStackTrace();
	    for (; i < NUM_PARAMS; i++) {
		initValues[i] = new String("");
	    }
	}
    
    }

    /**
     * Builds one setting from the event target and sends it to the server, returning false only
     * when the reply reports failure. Events from any other target leave the table empty, and it
     * is still sent.
     */
    public boolean action(Event evt, Object arg) {
	Hashtable proxySettings = new Hashtable();


	// Either radio button sends the new disk cache flag, then enables the slider only when the
	// cache is off.
	if (evt.target == cacheOnCheckbox || 
	    evt.target == cacheOffCheckbox) {
	    if (cacheOnCheckbox.getState()) {
		proxySettings.put("enable.diskCache", "true");
		// Configure display
		setControls(false);
	    } else {
		proxySettings.put("enable.diskCache", "false");
		// Configure display
		setControls(true);
	    }
	} else if (evt.target == cacheLocField) {
	    proxySettings.put("DiskCachePath", cacheLocField.getText());
	    cacheLocField.setEditable(false);

	} else if (evt.target == maxCacheSlider) {
	    // While the cache is on the slider cannot be changed
	    // therefore value must be back at its previous value
	    if (cacheOnCheckbox.getState()) {
		// While the cache is on, a slider move is undone and nothing is sent.
		maxCacheSlider.setValue(maxCachePreviousSetting);
		return true;
	    }
	    // The accepted Mb value is stored for later undo and sent in bytes, so 3 becomes
	    // "3000000".
	    int currentMax = maxCacheSlider.getValue();
	    // for resetting when user sets it back to off
	    maxCachePreviousSetting = currentMax;
	    // Convert slider units (Mb) to storage units (bytes)
	    proxySettings.put("DiskCacheSize", 
			       Integer.toString(currentMax * 1000000));
	} 

	try {
	    AdminResponse response;
	    response = server.sendMessage(PROXY, SET, proxySettings);
	    // Dialog on failure
	    if (response.success != true) { 
		new StatusDialog(Util.findFrame(this),
				 "Set Proxy Cache Status", 
				 response.getStatusMsg()).show();
		return false;
	    }
	} catch (Exception e) {
	    // Exceptions from sending are printed and the method still returns true.
	    e.printStackTrace();
	}
	return true;
    }


    /**
     * True enables the size slider and false disables it; callers pass true when the cache is off.
     */
    private void setControls(boolean off) {
	if (off) {
	    maxCacheSlider.enable();
	} else {
	    maxCacheSlider.disable();
	}
    }

    // This allows you to edit the cache directory
    public boolean keyDown(Event evt, int key) {
	// Any key other than Enter in a read-only text field makes it editable while the cache is off;
	// returning false lets the key go on to normal handling.
	if (evt.target instanceof TextField) {
	    TextComponent obj = (TextField) evt.target;
	    if ((key != Event.ENTER) &&
		(obj.isEditable() != true) && 
	        cacheOnCheckbox.getState() != true) {
		obj.setEditable(true);
	    }
	}
	// UI envent was not handled
	return false;
	
    }
}
