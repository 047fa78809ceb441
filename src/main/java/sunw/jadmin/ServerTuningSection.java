/*
 * Builds a panel of seven sliders for server tuning values and keeps them in step with the admin
 * server through ServerStub. The constructor first calls getInitValues, which asks the "server"
 * category for "getTuning" and reads seven lines into initValues. Only after that does initBody
 * build the sliders, each seeded from its slot in that array. Later, each slider event reaches
 * action, which sends just the changed value under its property key with the "set" command. The
 * index constants tie response lines to sliders, so the server's line order has to match them.
 */
package sunw.jadmin;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.io.DataInputStream;
import java.util.Hashtable;

import sunw.custom.BoxPanel;
import sunw.server.util.awt.Slider;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.jot.Util;

public class ServerTuningSection extends Panel {
    /**
     * Connection to the admin server, used both for the initial read and for every later update.
     */
    protected ServerStub server;

    private Panel body;

    private Slider maxConnectionsSlider;
    private Slider minHandlersSlider;
    private Slider maxHandlersSlider;
    private Slider handlerTimeoutSlider;
    private Slider maxCacheSlider;
    private Slider aliveCountSlider;
    private Slider aliveTimeoutSlider;

    private static final String SERVER = "server";
    private static final String GET = "getTuning";
    private static final String SET = "set";

    private static final int BACKLOG = 0;
    private static final int MIN_HAND = 1;
    private static final int MAX_HAND = 2;
    private static final int HAND_TO = 3;
    private static final int CACHE_SZ = 4;
    private static final int ALIVE_CNT = 5;
    private static final int ALIVE_TO = 6;
    /**
     * Number of lines read from the reply and size of initValues.
     */
    private static int NUM_PARAMS = 7;
    private static int SKIP_PARAMS = 6;
    
    /**
     * Raw text lines from getTuning; getInitValues leaves no slot null, filling gaps with "0", so
     * the slider setup can parse every entry.
     */
    String[] initValues = new String[NUM_PARAMS];

    public ServerTuningSection(ServerStub server) {
	this.server = server;
	setFont(StandardFonts.getSystemFont());
	setLayout(new BorderLayout());
	// Must run before initBody, because the slider builders parse initValues and a null slot would
	// make Integer.parseInt throw.
	getInitValues();
	add("North", initBody());
    }

    private Panel initBody() {
	Panel p = new Panel();
	GridBagLayout g = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	p.setLayout(g);

	// Three rows stacked in one column: the sliders panel, the Handlers box, then the Threads box,
	// each stretched across the width but not vertically.
	int y = 0;
	
	// Initialize the sliders panel
	Panel p1 = initSlidersPanel();
	c.reset();
	c.gridx = 0;
	c.gridy = y++;
	c.weightx = 1.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.add(g, p, p1);

	// Initialize the handlers  box
	BoxPanel b2 = initHandlersBox();
	c.reset();
	c.gridx = 0;
	c.gridy = y++;
	c.weightx = 1.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.add(g, p, b2);
	
	// Initialize the threads box 
	BoxPanel b3 = initThreadsBox();
	c.reset();
	c.gridx = 0;
	c.gridy = y++;
	c.weightx = 1.0;
	c.weighty = 0.0;
	// A 20-pixel top gap separates the Threads box from the Handlers box above it.
	c.insets = new Insets(20, 1, 1, 1);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.CENTER;
	c.add(g, p, b3);
	
	return p;
    }

    private Panel initSlidersPanel() {

	Panel p = new Panel();
	GridBagLayout g = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	p.setLayout(g);

	int y = 0;
	Label l = new Label("Max Capacity:");
	c.reset();
	c.gridx = 0;
	c.gridy = y++;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.add(g, p, l);


	// The slider keeps the label's gridy, so RELATIVE puts it in the next column of the same row;
	// its weightx of 1.0 gives it all spare width while the label keeps its natural size.
	maxConnectionsSlider = new Slider();
	maxConnectionsSlider.setUnits("connections");
	maxConnectionsSlider.setMinimum(0);
	maxConnectionsSlider.setMaximum(100);
	// Each entry must hold a decimal integer; Integer.parseInt throws NumberFormatException
	// otherwise, and the constructor does not catch it.
	int init = Integer.parseInt(initValues[BACKLOG]);
	maxConnectionsSlider.setValue(init);
	c.insets = Slider.neededInsets();
	c.gridx = GridBagConstraints.RELATIVE;
	c.weightx = 1.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.add(g, p, maxConnectionsSlider);

	l = new Label("Memory Cache:");
	c.reset();
	c.gridx = 0;
	c.gridy = y++;
	c.weightx = 0.0;
	c.weighty = 0.0;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.EAST;
	c.add(g, p, l);

	maxCacheSlider = new Slider();
	maxCacheSlider.setUnits("bytes");
	maxCacheSlider.setMinimum(0);
	maxCacheSlider.setMaximum(10000);
	init = Integer.parseInt(initValues[CACHE_SZ]);
	maxCacheSlider.setValue(init);
	c.insets = Slider.neededInsets();
	c.gridx = GridBagConstraints.RELATIVE;
	c.weightx = 1.0;
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.WEST;
	c.add(g, p, maxCacheSlider);
	return p;
    }


    private BoxPanel initHandlersBox() {
	BoxPanel b = new BoxPanel("Handlers");
	b.setInternalMargin(new Insets(3, 8, 8, 8));
	int y = 0;

	GridBagLayout g1 = new GridBagLayout();
	StdGridBagConstraints c1 = new StdGridBagConstraints();
	b.setLayout(g1);
	
	Label l = new Label("Min Handlers:");
	c1.reset();
	c1.gridx = 0;
	c1.gridy = y++;
	c1.weightx = 0.0;
	c1.weighty = 0.0;
	c1.fill = GridBagConstraints.NONE;
	c1.anchor = GridBagConstraints.WEST;
	c1.add(g1, b, l);


	minHandlersSlider = new Slider();
	minHandlersSlider.setUnits("threads");
	minHandlersSlider.setMinimum(0);
	minHandlersSlider.setMaximum(100);
	int init = Integer.parseInt(initValues[MIN_HAND]);
	minHandlersSlider.setValue(init);
	c1.insets = Slider.neededInsets();
	c1.gridx = GridBagConstraints.RELATIVE;
	c1.weightx = 1.0;
	c1.fill = GridBagConstraints.HORIZONTAL;
	c1.add(g1, b, minHandlersSlider);

	l = new Label("Max Handlers:");
	c1.reset();
	c1.gridx = 0;
	c1.gridy = y++;
	c1.weightx = 0.0;
	c1.weighty = 0.0;
	c1.fill = GridBagConstraints.NONE;
	c1.anchor = GridBagConstraints.WEST;
	c1.add(g1, b, l);

	maxHandlersSlider = new Slider();
	maxHandlersSlider.setUnits("threads");
	maxHandlersSlider.setMinimum(0);
	maxHandlersSlider.setMaximum(100);
	init = Integer.parseInt(initValues[MAX_HAND]);
	maxHandlersSlider.setValue(init);
	c1.insets = Slider.neededInsets();
	c1.gridx = GridBagConstraints.RELATIVE;
	c1.weightx = 1.0;
	c1.fill = GridBagConstraints.HORIZONTAL;
	c1.add(g1, b, maxHandlersSlider);
	
	l = new Label("Handler Timeout:");
	c1.reset();
	c1.gridx = 0;
	c1.gridy = y++;
	c1.weightx = 0.0;
	c1.weighty = 0.0;
	c1.fill = GridBagConstraints.NONE;
	c1.anchor = GridBagConstraints.WEST;
	c1.add(g1, b, l);

	handlerTimeoutSlider = new Slider();
	handlerTimeoutSlider.setUnits("seconds");
	handlerTimeoutSlider.setMinimum(0);
	handlerTimeoutSlider.setMaximum(360);
	init = Integer.parseInt(initValues[HAND_TO]);
	handlerTimeoutSlider.setValue(init);
	c1.insets = Slider.neededInsets();
	c1.gridx = GridBagConstraints.RELATIVE;
	c1.weightx = 1.0;
	c1.fill = GridBagConstraints.HORIZONTAL;
	c1.add(g1, b, handlerTimeoutSlider);

	return b;
    }

    private BoxPanel initThreadsBox() {
	BoxPanel b3 = new BoxPanel("Threads");
	b3.setInternalMargin(new Insets(3, 8, 8, 8));


	int y = 0;

	GridBagLayout g3 = new GridBagLayout();
	StdGridBagConstraints c3 = new StdGridBagConstraints();
	b3.setLayout(g3);
	
	Label l = new Label("Keepalive Count:");
	c3.reset();
	c3.gridx = 0;
	c3.gridy = y++;
	c3.weightx = 0.0;
	c3.weighty = 0.0;
	c3.fill = GridBagConstraints.NONE;
	c3.anchor = GridBagConstraints.WEST;
	c3.add(g3, b3, l);


	aliveCountSlider = new Slider();
	aliveCountSlider.setUnits("connections");
	aliveCountSlider.setMinimum(0);
	aliveCountSlider.setMaximum(50);
	int init = Integer.parseInt(initValues[ALIVE_CNT]);
	aliveCountSlider.setValue(init);
	c3.insets = Slider.neededInsets();
	c3.gridx = GridBagConstraints.RELATIVE;
	c3.weightx = 1.0;
	c3.fill = GridBagConstraints.HORIZONTAL;
	c3.add(g3, b3, aliveCountSlider);

	l = new Label("Keepalive Timeout:");
	c3.reset();
	c3.gridx = 0;
	c3.gridy = y++;
	c3.weightx = 0.0;
	c3.weighty = 0.0;
	c3.fill = GridBagConstraints.HORIZONTAL;
	c3.anchor = GridBagConstraints.WEST;
	c3.add(g3, b3, l);

	aliveTimeoutSlider= new Slider();
	aliveTimeoutSlider.setUnits("sec");
	aliveTimeoutSlider.setMinimum(0);
	aliveTimeoutSlider.setMaximum(360);
	init = Integer.parseInt(initValues[ALIVE_TO]);
	aliveTimeoutSlider.setValue(init);
	c3.insets = Slider.neededInsets();
	c3.gridx = GridBagConstraints.RELATIVE;
	c3.weightx = 1.0;
	c3.fill = GridBagConstraints.HORIZONTAL;
	c3.add(g3, b3, aliveTimeoutSlider);
	return b3;
    }    
    
    public void getInitValues() {
	try {
	    AdminResponse resp = server.sendMessage(SERVER, GET, null);
	    // A failed reply only shows a dialog; the reply stream is still read afterwards, and lines
	    // it lacks become "0".
	    if (!resp.success) {
		StatusDialog sd =
		    new StatusDialog(Util.findFrame(this),
		    "server Initialize Status", resp.getStatusMsg());
		sd.show();
	    }
	    DataInputStream in = new DataInputStream(resp.getInputStream());
	    String s;
	    // Reads one value per line in index order; if the reply ends after four lines, for
	    // example, slots 4 to 6 are set to "0".
	    for (int i = 0; i < NUM_PARAMS; i++) {
		if ((s = in.readLine()) != null)
		    initValues[i] = new String(s);
		else
		    initValues[i] = new String("0");
	    }
	}
	catch (Exception e) 
	{e.printStackTrace();
	    // After any exception, slots already filled keep their text and the rest become "0", so
	    // the sliders can still be built.
	    for (int i = 0; i < NUM_PARAMS; i++)
		if (initValues[i] == null)
		    initValues[i] = new String("0");}
    }

    /**
     * Maps the event's target slider to one property key and sends a "set" message with that
     * single pair; moving Min Handlers to 10 sends server.min.threads=10. Events from other
     * components go to the superclass.
     */
    public boolean action(Event evt, Object arg) {
        Hashtable h = new Hashtable();
	if (evt.target == maxConnectionsSlider) {
	    h.put("server.backlog",
		  Integer.toString(maxConnectionsSlider.getValue()));
	}
	else if (evt.target == minHandlersSlider) {
	    h.put("server.min.threads",
		  Integer.toString(minHandlersSlider.getValue()));
	}
	else if (evt.target == maxHandlersSlider) {
	    h.put("server.max.threads",
		  Integer.toString(maxHandlersSlider.getValue()));
	}
	else if (evt.target == handlerTimeoutSlider) {
	    h.put("server.timeout",
		  Integer.toString(handlerTimeoutSlider.getValue()));
	}
	else if (evt.target == maxCacheSlider) {
	    h.put("ramcache.entry.size",
		  Integer.toString(maxCacheSlider.getValue()));
	}
	else if (evt.target == aliveCountSlider) {
	    h.put("keepalive.count",
		  Integer.toString(aliveCountSlider.getValue()));
	}
	else if (evt.target == aliveTimeoutSlider) {
	    h.put("keepalive.timeout",
		  Integer.toString(aliveTimeoutSlider.getValue()));
	}
	else
	    return super.action(evt, arg);

	try {
	    // Returns false only when the server reports failure; an exception is printed and the
	    // method still returns true.
	    AdminResponse resp = server.sendMessage(SERVER, SET, h);
	    if (!resp.success) {
		StatusDialog sd =
		    new StatusDialog(Util.findFrame(this),
				     "Set  Status", resp.getStatusMsg());
		sd.show();
		return false;
	    }
	} catch (Exception e){e.printStackTrace();}
	return true;
    }
}
