/*
 * Shows hit counts fetched from a log-analysis servlet as a pie chart, bar chart or table on a
 * ChartCanvas. The Draw Chart button starts a worker thread that sends an "update" request
 * carrying the current offset and passes the offset the server returns to returnOffset.
 * returnOffset either refetches from zero or stores the offset and redraws through sortData.
 * sortData calls sortByDomain or sortByTime, which send a "count" request through countPatterns
 * using the range held in dataType. The offset, waiting, dataType and canvas fields are shared
 * between the event handler and the worker thread.
 */
package sunw.server.admin;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import sunw.server.db.ChartCanvas;
import sunw.server.db.DBDataDecoder;
import sunw.server.db.DBDataSimpleDecoder;
import sunw.server.db.DBResponse;
import sunw.server.db.ServletMessage;
import sunw.server.util.ExProperties;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;

public class LogAnalyzerSection extends ConfigAppletImpl implements Runnable {
    /**
     * Row 0 is the "Domain" field name followed by four suffixes. Row 1 is the "Hour" field name
     * followed by eight three-hour bands. Row 2 holds the 24 two-digit hours, and band i of row 1
     * covers hours (i-1)*3 to (i-1)*3+2 of row 2.
     */
    public final String categories[][] = {
        /* 0 */
        { "Domain", "edu", "com", "gov", "net" },
        /* 1 */
        { "Hour", "12a-03a", "03a-06a", "06a-09a", "09a-12p",
                  "12p-03p", "03p-06p", "06p-09p", "09p-12a" },
        /* 2 */
        { "00", "01", "02", "03", "04", "05", "06", "07", "08", "09",
          "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
          "20", "21", "22", "23" }
    };

    /**
     * sortByDomain picks colors[i-1], while sortByTime and sortByBusyPage pick colors[i] and wrap
     * to i % 8 once i reaches 8.
     */
    public final Color colors[] = {
        Color.blue, Color.cyan, Color.green, Color.orange,
        Color.red, Color.pink, CustomUtil.getLighterGrayColor(), Color.yellow, 
    };

    /**
     * These are the values of dataType; countPatterns sends 1, 2 and 3 as day, week and month and
     * any other value as all.
     */
    public static final int ALL   = 0;
    public static final int DAY   = 1;
    public static final int WEEK  = 2;
    public static final int MONTH = 3;

    /**
     * Both stay null when init fails to build the URL or the message.
     */
    URL servlet;
    ServletMessage msg;

    Vector   entries;
    /**
     * This is the log position sent with each "update" request; only returnOffset changes it after
     * init.
     */
    long     offset;

    TextField searchField;

    ChartCanvas  canvas;

    Button  refreshButton;

    /**
     * Set when Refresh is pressed and cleared by returnOffset after a redraw; while it is set,
     * clicks on the sort-by group are ignored.
     */
    boolean waiting = false;

    /**
     * Starts at DAY to match the preselected Day checkbox.
     */
    int     dataType = DAY;

    // --- GUI

    private CheckboxGroup sortByGroup;
    private Checkbox sortByDomainCheckbox;
    private Checkbox sortByTimeCheckbox;
    private Checkbox sortByBusyPageCheckbox;

    private CheckboxGroup dataGroup;
    private Checkbox dataTodayCheckbox;
    private Checkbox dataWeekCheckbox;
    private Checkbox dataMonthCheckbox;
    private Checkbox dataAllCheckbox;

    private CheckboxGroup chartGroup;
    private Checkbox chartPieCheckbox;
    private Checkbox chartBarCheckbox;
    private Checkbox chartTableCheckbox;

    public void init() {
	try {
	    // The servlet path is resolved against the applet's document base, so it lands on the same
	    // host; if this fails, init returns before any layout is built.
	    servlet = new URL(getDocumentBase(), "/servlet/loganalyzer");
	    msg = new ServletMessage(servlet);
	} catch (Exception e) {
	    System.err.println("Cannot load servlet: " + e);
	    return;
	}
	setHelpFile("/system/doc/administration/log_stats.html");
	initLayout();

	entries = new Vector();
	offset = 0;
    }

    /*
     * get new data packet from server
     */
    public void run() {
	// This runs on the thread started by updateEntries, so the busy cursor is cleared on that
	// thread too.
	CustomUtil.setBusy(true, this);

	Hashtable ANTable = new Hashtable();
	ANTable.put("action", "update");
	ANTable.put("offset", Long.toString(offset));
	ANTable.put("service", getServiceName());
	DBResponse response = msg.sendMessage(ANTable, 0);
	if (response != null) {
	    try {
		// A decoder is built on the response stream before the properties are read from that same
		// stream; the decoder itself is not kept.
		new DBDataSimpleDecoder(response.getInputStream());
		ExProperties props = new ExProperties();
		props.load(response.getInputStream());
		String error = props.getProperty("errorMessage");
		if (error != null) {
		    new StatusDialog("Problem Loading Data",
		      "Cannot load data: " + error).show();
		} else {
		    // When no offset comes back, nothing is redrawn and only the busy state is cleared.
		    String Soffset = props.getProperty("offset");
		    if (Soffset != null) {
			returnOffset(Long.parseLong(Soffset));
		    }
		}
	    } catch (Exception e) {
		new StatusDialog("Problem Loading Data",
		  "Cannot load data: " + e).show();
	    }
	}
	CustomUtil.setBusy(false, this);
    }

    /**
     * Stacks the control panel, the canvas and the button row in column 0; only the canvas has
     * weighty 1, so it takes all the extra height.
     */
    private void initLayout() {
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	setLayout(gridbag);
	setFont(StandardFonts.getSystemFont());

	Panel controlPanel = initControlPanel();
	c.reset();
	c.gridx = 0;
	c.insets = new Insets(4, 4, 4, 4);
	c.fill = GridBagConstraints.HORIZONTAL;
	c.anchor = GridBagConstraints.NORTHWEST;
	c.weighty = 0;
	c.add(gridbag, this, controlPanel);

        canvas = new ChartCanvas();
        // Pie mode matches the Pie Chart checkbox, which starts selected.
        canvas.setPieGraphPresentation();
	canvas.resize(canvas.preferredSize());
	c.fill = GridBagConstraints.BOTH;
	c.insets = new Insets(4, 8, 4, 8);
	c.weighty = 1;
	c.add(gridbag, this, canvas);

        ButtonPanel buttonPanel = new ButtonPanel(2);
	// sortData relabels this button "Refresh Data" after its first redraw.
	refreshButton = new Button("Draw Chart");
	buttonPanel.addButton(refreshButton);
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.SOUTHEAST;
	c.weighty = 0;
	c.add(gridbag, this, buttonPanel);
    }

    /**
     * Builds three groups side by side, each a label with its checkboxes below it;
     * GridBagConstraints.RELATIVE for gridy stacks each new component under the last one in its
     * column.
     */
    private Panel initControlPanel() {
	Panel panel = new Panel();
	panel.setFont(StandardFonts.getUserFont());
	GridBagLayout gridbag = new GridBagLayout();
	StdGridBagConstraints c = new StdGridBagConstraints();
	Component label;
	Checkbox checkboxes[] = new Checkbox[2];
	Checkbox checkboxes2[];
	Checkbox checkboxes3[];
	// The 16-pixel right inset separates the groups; some cells switch to zero insets so paired
	// checkboxes sit close together.
	Insets insets = new Insets(0, 0, 0, 16);
	panel.setLayout(gridbag);

	/* sortBy */
	c.reset();
	c.insets = insets;
	c.weightx = 0;
	c.weighty = 0;
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
	c.gridx = 0;
	c.gridy = GridBagConstraints.RELATIVE;
	label = new Label("Sort by:");
	label.setFont(StandardFonts.getSystemFont());

	sortByGroup = new CheckboxGroup();
	sortByDomainCheckbox = new Checkbox(" Domain", sortByGroup, true);
	sortByTimeCheckbox = new Checkbox(" Time",   sortByGroup, false);
	checkboxes[0] = sortByDomainCheckbox;
	checkboxes[1] = sortByTimeCheckbox;

	c.add(gridbag, panel, label);
	c.add(gridbag, panel, checkboxes[0]);
	c.add(gridbag, panel, checkboxes[1]);

	/* chart data range */
	c.gridx++;
	c.gridy = GridBagConstraints.RELATIVE;
	label = new Label("Chart Data For:");
	label.setFont(StandardFonts.getSystemFont());
	dataGroup = new CheckboxGroup();
	dataTodayCheckbox = new Checkbox(" Day", dataGroup, true);
	dataWeekCheckbox = new Checkbox(" Week", dataGroup, false);
	dataMonthCheckbox = new Checkbox("  Month", dataGroup, false);
	dataAllCheckbox = new Checkbox(" All", dataGroup, false);
	checkboxes2 = new Checkbox[4];
	checkboxes2[0] = dataTodayCheckbox;
	checkboxes2[1] = dataWeekCheckbox;
	checkboxes2[2] = dataMonthCheckbox;
	checkboxes2[3] = dataAllCheckbox;
	// The range label spans two columns: Day and Week stack under it, and Month and All are pinned
	// to rows 1 and 2 of the next column.
	c.gridwidth = 2;
	c.add(gridbag, panel, label);
	c.gridwidth = 1;
	c.insets = new Insets(0, 0, 0, 0);
	c.add(gridbag, panel, checkboxes2[0]);
	c.add(gridbag, panel, checkboxes2[1]);
	c.insets = insets;
	c.gridx++;
	c.gridy = 1;
	c.add(gridbag, panel, checkboxes2[2]);
	c.gridy = 2;
	c.add(gridbag, panel, checkboxes2[3]);

	/* display style */
	c.gridx++;
	c.gridy = GridBagConstraints.RELATIVE;
	c.insets = new Insets(0, 0, 0, 0);
	label = new Label("Display As:");
	label.setFont(StandardFonts.getSystemFont());
	chartGroup = new CheckboxGroup();
	chartPieCheckbox = new Checkbox(" Pie Chart", chartGroup, true);
	chartBarCheckbox = new Checkbox(" Bar Chart", chartGroup, false);
	chartTableCheckbox = new Checkbox(" Table", chartGroup, false);
	checkboxes3 = new Checkbox[3];
	checkboxes3[0] = chartPieCheckbox;
	checkboxes3[1] = chartBarCheckbox;
	checkboxes3[2] = chartTableCheckbox;
	c.add(gridbag, panel, label);
	c.add(gridbag, panel, checkboxes3[0]);
	c.add(gridbag, panel, checkboxes3[1]);
	c.add(gridbag, panel, checkboxes3[2]);

	return panel;
    }

    private void updateEntries() {
	// Each call starts a new thread, so the network round trip in run stays off the AWT event
	// thread.
	new Thread(this).start();
    }

    /**
     * Returns the server's counts keyed by pattern, or null. On a server error or a read failure
     * it shows a dialog first; a null response returns null without one. For example, WEEK is sent
     * as "week".
     */
    private ExProperties countPatterns(String patterns, String field) {
	Hashtable ANTable = new Hashtable();
	ANTable.put("action", "count");
	ANTable.put("service", getServiceName());
	ANTable.put("patterns", patterns);
	ANTable.put("field", field);
	ANTable.put("type", dataType == 1 ? "day"
		  : dataType == 2 ? "week"
		  : dataType == 3 ? "month"
		  : "all");
	DBResponse response = msg.sendMessage(ANTable, 0);
	if (response != null) {
	    try {
		new DBDataSimpleDecoder(response.getInputStream());
		ExProperties props  = new ExProperties();
		props.load(response.getInputStream());
		String error = props.getProperty("errorMessage");
		if (error != null) {
		    new StatusDialog("Problem Loading Histogram",
		      "Cannot load histogram: " + error).show();
		} else {
		    return props;
		}
	    } catch (Exception e) {
		new StatusDialog("Problem Loading Histogram",
		  "Cannot load histogram: " + e).show();
	    }
	}
	return null;
    }

    // --- SORTING -----------------------------------------------------

    /**
     * sort by domain
     */
    private void sortByDomain() {
	String category = categories[0][0];
	canvas.reset();
	canvas.setCategory(category);

	int len = categories[0].length;
	String value = "";
	StringBuffer buf = new StringBuffer();
	// The separator starts empty and becomes a comma after the first pass, giving
	// "edu,com,gov,net".
	for (int i = 1 ; i < len ; i++) {
	    buf.append(value).append(categories[0][i]);
	    value = ",";
	}
	Properties props = countPatterns(buf.toString(), category);
	if (props == null) {
	    canvas.repaint();
	    return;
	}
	// Slot 0 stays unused so that indexes line up with categories[0]; a suffix the server leaves
	// out counts as zero.
	int    values[] = new int[len];
	String prop;
	boolean isZero = true;
	for (int i = 1 ; i < len ; i++) {
	    prop = props.getProperty(categories[0][i]);
	    if (prop == null) {
		values[i] = 0;
	    } else {
		values[i] = Integer.parseInt(prop);
		if (values[i] > 0) {
		    isZero = false;
		}
	    }
	}
	// If every count is zero, the canvas is repainted empty after the reset, with no items added.
	if (isZero) {
	    canvas.repaint();
	    return;
	}

	for (int i = 1 ; i < len ; i++) {
	    String key = categories[0][i];
	    canvas.addItem(key, values[i], colors[i - 1]);
	}
	canvas.repaint();
    }

    /**
     * sort by time
     */
    private void sortByTime() {
	String category = categories[1][0];
	canvas.reset();
	canvas.setCategory(category);

	int len = categories[1].length;
	StringBuffer buf  = new StringBuffer();
	String       value = "";
	// Lists all 24 hours in order, "00,01,...,23", with three per band; for i=3, start is 6 and
	// the hours are 06, 07 and 08.
	for (int i = 1 ; i < len ; i++) {
	    int start = (i - 1) * 3;
	    int end   = start + 3;
	    for (int n = start ; n < end ; n++) {
		buf.append(value).append(categories[2][n]);
		value = ",";
	    }
	}
	Properties props = countPatterns(buf.toString(), category);
	if (props == null) {
	    canvas.repaint();
	    return;
	}
	boolean isZero = true;
	int     values[] = new int[len];
	for (int i = 1 ; i < len ; i++) {
	    int color = (i >= colors.length) ? (i % colors.length) : i;
	    int sum = 0;
	    int start = (i - 1) * 3;
	    int end   = start + 3;
	    for (int n = start ; n < end ; n++) {
		String hour = props.getProperty(categories[2][n]);
		// An hour the server omits counts as zero.
		if (hour != null) {
		    sum += Integer.parseInt(hour);
		}
	    }
	    // Each band's value is the sum of its three hourly counts; for example, counts 2, 0 and 5
	    // give 7.
	    values[i] = sum;
	    if (sum > 0) {
		isZero = false;
	    }
	}
	if (isZero) {
	    canvas.repaint();
	    return;
	}
	for (int i = 1 ; i < len ; i++) {
	    // Bands 1 to 7 use colors 1 to 7, and band 8 wraps to 8 % 8 = 0, which is blue.
	    int color = (i >= colors.length) ? (i % colors.length) : i;
	    canvas.addItem(categories[1][i], values[i], colors[color]);
	}

	canvas.repaint();
    }

    /**
     * sort by busy web pages
     */
    private void sortByBusyPage() {
	// Unlike the two sort methods above, this one does not reset the canvas, so the new items are
	// added to whatever it already holds.
	Hashtable ANTable = new Hashtable();
	ANTable.put("action", "hotpage");
	DBResponse response = msg.sendMessage(ANTable, 0);
	if (response != null) {
	    try {
		DBDataDecoder decoder =
		  new DBDataSimpleDecoder(response.getInputStream());
		// Reads exactly ten page/count pairs; colors wrap for i of 8, 9 and 10 to indexes 0, 1 and
		// 2. A read failure is only printed.
		for (int i = 1 ; i <= 10 ; i++) {
		    int color = (i >= colors.length) ? (i % colors.length) : i;
		    String page = (String)decoder.read();
		    int value = Integer.parseInt(decoder.read().toString());
		    Color c = colors[color];
		    canvas.addItem(page, value, c);
		}
		canvas.setCategory("Hot Pages");
		canvas.repaint();
	    } catch (Exception e) {
		System.out.println("Cannot get busy pages: " + e);
	    }
	}
    }

    private void sortData() {
	// This runs on whichever thread calls it: the event thread from action, or the worker through
	// returnOffset.
	CustomUtil.setBusy(true, this);
	Checkbox checkbox = sortByGroup.getCurrent();
	if (checkbox == sortByTimeCheckbox) {
	    sortByTime();
	}
	else if (checkbox == sortByDomainCheckbox) {
	    sortByDomain();
	}
	CustomUtil.setBusy(false, this);
	refreshButton.setLabel("Refresh Data");
    }

    // --- UTILITY METHODS ---------------------------------------------

    public synchronized void returnOffset(long newOffset) {
	// A returned offset equal to the stored one resets the offset to zero and starts another fetch
	// without redrawing, so waiting stays set.
	if (offset == newOffset) {
	    offset = 0;
	    updateEntries();
	    return;
	}
	// Otherwise the new offset is kept, the chart is redrawn, and both the status line and waiting
	// are cleared.
	offset = newOffset;
	sortData();
	showStatus("");
	waiting = false;
    }

    public boolean action(Event evt, Object arg) {
	// The group's current checkbox is read instead of the event target, so the selection that
	// actually holds decides what happens.
	if (evt.target instanceof Checkbox) {
	    Checkbox checkbox = (Checkbox)evt.target;
	    CheckboxGroup group = checkbox.getCheckboxGroup();
	    checkbox = group.getCurrent();
	    // Choosing a presentation switches the canvas mode and then falls through to sortData,
	    // which fetches the counts again.
	    if (group == chartGroup) {
		if (checkbox == chartTableCheckbox) {
		    canvas.setTablePresentation();
		}
		else if (checkbox == chartPieCheckbox) {
		    canvas.setPieGraphPresentation();
		}
		else if (checkbox == chartBarCheckbox) {
		    canvas.setBarGraphPresentation();
		}
	    }
	    else if (group == sortByGroup) {
		if (waiting) {
		    return true;
		}
	    }
	    else if (group == dataGroup) {
		// After this, sortData sends the new range in the next count request.
		if (checkbox == dataTodayCheckbox) {
		    dataType = DAY;
		}
		else if (checkbox == dataWeekCheckbox) {
		    dataType = WEEK;
		}
		else if (checkbox == dataMonthCheckbox) {
		    dataType = MONTH;
		}
		else if (checkbox == dataAllCheckbox) {
		    dataType = ALL;
		}
	    }
	    sortData();
	}
	else if (evt.target == refreshButton) {
	    // The status text stays until returnOffset clears it after a redraw.
	    showStatus("Please wait...");
	    updateEntries();
	    waiting = true;
	}
	else {
	    return false;
	}
	return true;
    }

    private void debug(String message) {
	// Prints only while the debugging field is true, and it is initialised to false.
	if (debugging) {
	    System.err.println("LogAnalyzerSection: " + message);
	}
    }

    private boolean debugging = false;

}
