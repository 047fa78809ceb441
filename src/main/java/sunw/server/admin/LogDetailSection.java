package sunw.server.admin;

import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Event;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.BoxPanel;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.Slider;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StdGridBagConstraints;

/**
 * Config section for one named log. setLogProperties must be called before start, since start
 * reads logName and logProps and builds every property key from "log." plus the log name.
 */
public class LogDetailSection extends ConfigAppletImpl {

    public void init() {
	debug("init");
	setHelpFile("/system/doc/administration/log.html");
	GridBagLayout gb = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	setLayout(gb);
	setFont(StandardFonts.getSystemFont());
	
	// initialize the main body piece
	Panel body = initBody();

	// layout the body
	gbc.reset();
	gbc.gridx = 0;
	gbc.insets = new Insets(0,2,0,2);
	gbc.fill = gbc.BOTH;
	gbc.add(gb, this, body);

    }

    /**
     * Does nothing beyond setting the name label and field descriptions when logProps is null. The
     * order below matters: default and current properties must exist before any field change is
     * handled, and the choice indexes must be set before the synthetic destination event is
     * posted.
     */
    public void start() {
	debug("starting");
        adminServlet = this.getAdminServlet();
        
	// if editing a log - set up the option fields with current properties
	logNameLabel.setText(logName);
	
	// For a log named "access" the prefix is "log.access", so the level key is "log.access.level"
	// and the rolling file name key is "log.access.rolling_logfile.filename".
	propPrefix = PROPERTY_PREFIX+logName;
	
	setupFieldDescriptions (propPrefix);
	
	if (logProps != null) {
	    // set the default properties for this section describing the 
	    // types and values of log properties
	    defaultProps = new ExProperties();
	    // Defaults hold the rolling file name as DIR+logName+LOG, for example
	    // "logs/WebPageService/access_log", with a 1000000 rollover and a 512 buffer.
	    defaultProps.setProperty_2(propPrefix+DESCRIPTION_KEY,"");
	    defaultProps.setProperty_2(propPrefix+DESTINATION_KEY,ROLLFILE_KEY);
	    defaultProps.setProperty_2(propPrefix+"."+ROLLFILE_KEY+
				     FILENAME, DIR+logName+LOG);
	    defaultProps.setProperty_2(propPrefix+"."+ROLLFILE_KEY+
				     ROLLOVER, ROLLSIZE);
	    defaultProps.setProperty_2(propPrefix+"."+ROLLFILE_KEY+
				     BUFFER, BUFFSIZE);
	    defaultProps.setProperty_2(propPrefix+"."+SINGLEFILE_KEY+
				     FILENAME, DIR+logName+LOG);
	    defaultProps.setProperty_2(propPrefix+"."+SOCKET_KEY+
				     HOST, HOSTNAME);
	    defaultProps.setProperty_2(propPrefix+"."+SOCKET_KEY+
				     PORT, PORTNUM);
	    
	    // set up the current properties - this must be done
	    // before any changes to fields are processed
	    setCurrentProps((ExProperties)defaultProps.clone());
	    getCurrentProps().merge(logProps);
	    
	    // set up the changedProps to retrieve any changes made
	    // as a result of using this section
	    changedProps = new ExProperties();
	    
	    // get the list of log levels from the properties file
	    String maxKey = new String(propPrefix+LEVEL+".max");
	    if (debugging)
		debug("getting property for "+maxKey);
	    String maxStr = 
		logProps.getProperty(propPrefix+LEVEL+".max");
	    if (debugging)
		debug("getProperty returned "+maxStr);
	    
	    // The ".level.max" property must be present and numeric. A missing value or non-numeric
	    // text throws here and the rest of setup is skipped.
	    int max = Integer.parseInt(maxStr);
	    
	    // Levels are numbered 0..max, so max 3 gives four entries read from ".level.0" to
	    // ".level.3". Any entry that is absent is stored as null.
	    String[] errLevels = new String[max+1];
	    for (int i=0; i<=max; i++) {
		String errLevel = String.valueOf(i);
		errLevels[i] = logProps.getProperty(propPrefix+LEVEL+
							"."+errLevel);
	    }
	    
	    createReportingChoice(errLevels);
	    
	    // get which error levels to display - this assumes that 
	    // the error levels have been set up on the reporting choices
	    // select the indicated error level on the Reporting option
	    // menu - set the savedIndex value at the same time
	    

	    invalidate();
	    validate();
	    repaint();
	    show();
	    
	    // The current level must parse as an integer and be a valid index into the freshly built
	    // reporting choice. Because the same value goes into all three indexes, revert has nothing
	    // to undo straight after start.
	    String errLevel = logProps.getProperty(propPrefix+LEVEL);
	    if (debugging)
		debug("select level on reportingChoice is: "+errLevel);
	    Integer num = new Integer(errLevel);
	    int i = num.intValue();
	    reportingChoice.select(i);
	    reportChoiceSelIndex = i;
	    reportChoicePrevIndex = i;
	    reportChoiceSavedIndex = i;
	    
	    // select the type of log destination to be used to display
	    // the appropriate subpanel on the Log To choice card panel
	    // this needs to be done to ensure the correct card panel
	    // is displayed as well
	    
	    // set the choice item number
	    // set the savedIndex values as well
	    
	    String dType = logProps.getProperty(propPrefix+
						DESTINATION_KEY);
	    
	    // This order must match both the destinationChoice item order and the switch in action. An
	    // unrecognised destination leaves i holding the reporting level index from above.
	    if (dType.equals(ROLLFILE_KEY))
		i = 0;
	    else if (dType.equals(SINGLEFILE_KEY))
		i = 1;
	    else if (dType.equals(SOCKET_KEY))
		i = 2;
	    else if (dType.equals(STDOUTPUT_KEY))
		i = 3;
	    else if (dType.equals(ERROUTPUT_KEY))
		i = 4;
	    else if (dType.equals(CLASS_KEY))
		i = 5;
	    
	    // Selecting the item does not by itself show the matching card. The posted event below is
	    // what flips the card panel.
	    destinationChoice.select(i);
	    destChoiceSelIndex = i;
	    destChoicePrevIndex = i;
	    destChoiceSavedIndex = i;
	    
	    // generate a fake destination choice event to ensure that the
	    // current card is displayed on the screen.
	    
	    // must include the "InitSetupConfig" mark so that the proper
	    // processing can be done for initial set-up of the fields
	    
	    postEvent(new Event(destinationChoice, Event.ACTION_EVENT, 
				"InitSetupConfig"));
	    
	    // Field values are assigned after the card is shown so the active subpanel holds the
	    // current settings. Marking the section unchanged afterwards keeps this setup from
	    // counting as a user edit.
	    assignFieldValues(currentProps);
	    
	    setChanged(false, true);
	}
    }

    // method creates (or re-creates) the reporting choice menu items

    private void createReportingChoice(String[] items) {

	// Always true after initFieldPanel, so every call removes the placeholder or previous
	// reporting choice before adding the new one.
	if (reportingChoiceAdded) {
	    fieldList.removeChoice(reportingLabel, reportingChoice);
	    fieldList.removeChoice(destinationLabel, destinationChoice);
	    fieldList.remove(cardPanel);
	}

	reportingChoice = new Choice();
	for (int n = 0; n < items.length; n++) {
	    reportingChoice.addItem(items[n]);
	}
	// add the reporting and log to choices back along with the card panel
	Insets origInsets = fieldList.getInsets();
	fieldList.addChoice(reportingLabel, reportingChoice);
	reportingChoiceAdded = true;
	Insets newInsets = new Insets(16, 1, 0, 1);
	// The destination row alone gets a 16-pixel top gap, then the original insets are put back for
	// later rows.
	origInsets = fieldList.setInsets(newInsets);
	fieldList.addChoice(destinationLabel, destinationChoice);
	fieldList.setInsets(origInsets);
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	gbc.reset();
	gbc.insets = new Insets(4, 4, 0, 4);
	gbc.fill = gbc.BOTH;
	fieldList.addComponent(cardPanel, gbc);
	
	fieldList.invalidate();
	fieldList.validate();
	fieldList.repaint();
	fieldList.show();
    }

    public void setLogProperties(String logName, ExProperties logProps) {
	debug("setLogProperties");
	this.logName = logName;
	this.logProps = logProps;
    }
    
    /**
     * Records choice edits into changedProps and tracks three indexes per choice: the current
     * selection, the previous one, and the one last saved. Revert and save are passed on to the
     * superclass after the indexes are updated.
     */
    public boolean action(Event evt, Object data) {
	if (evt.target == reportingChoice) {
	    // reportingChoice event
	    int selection = reportingChoice.getSelectedIndex();
	    // Picking the already selected item again records nothing.
	    if (selection != reportChoiceSelIndex) {
		changedProps.put(propPrefix+LEVEL, String.valueOf(selection));
		setChanged(true);
		reportChoicePrevIndex = reportChoiceSelIndex;
		reportChoiceSelIndex = selection;
	    }
	    return true;
	}
	
	if (evt.target == destinationChoice) {
	    // get item string
	    String itemString = destinationChoice.getSelectedItem();
	    
	    // The synthetic event from start only shows the card. It must not write a destination or
	    // mark the section changed.
	    if (!data.equals("InitSetupConfig")) {
		// get item number because of translation
		int selection = destinationChoice.getSelectedIndex();
		
		// send the proper string to the properties file if this 
		// is a non-auto generated event and it is different than the 
		// last time it was generated
		
		if (selection != destChoiceSelIndex) {
		    // Index to key mapping must stay in the same order as the items added in
		    // initFieldPanel.
		    switch (selection) {
		    case 0:
			changedProps.put(propPrefix+DESTINATION_KEY, 
					 ROLLFILE_KEY);
			break;
		    case 1:
			changedProps.put(propPrefix+DESTINATION_KEY, 
					 SINGLEFILE_KEY);
			break;
		    case 2:
			changedProps.put(propPrefix+DESTINATION_KEY, 
					 SOCKET_KEY);
			break;
		    case 3:
			changedProps.put(propPrefix+DESTINATION_KEY, 
					 STDOUTPUT_KEY);
			break;
		    case 4:
			changedProps.put(propPrefix+DESTINATION_KEY, 
					 ERROUTPUT_KEY);
			break;
		    case 5:
			changedProps.put(propPrefix+DESTINATION_KEY, 
					 CLASS_KEY);
			break;
		    default:
			changedProps.put(propPrefix+DESTINATION_KEY, 
					 ROLLFILE_KEY);
		    }
		    setChanged(true);
		    destChoicePrevIndex = destChoiceSelIndex;
		    destChoiceSelIndex = selection;
		}
	    }
	    
	    // show the appropriate card
	    CardLayout cl = (CardLayout)cardPanel.getLayout();
	    // Card names are the display strings added in initCardPanel, so the selected item text
	    // picks the card directly.
	    cl.show(cardPanel, itemString);
	    
	    return true;
	}
	    
	// Only the choices are restored here. changedProps is not touched in this method, and text
	// fields are left to the superclass.
	if (evt.target == revertButton) {
	    
	    // restore the choices to the last saved selections

	    // only do something if the current selection differs from 
	    // the last saved one
	    if (reportChoiceSavedIndex != reportChoiceSelIndex) {
		reportingChoice.select(reportChoiceSavedIndex);
		reportChoiceSelIndex = reportChoiceSavedIndex;
		reportChoicePrevIndex = reportChoiceSavedIndex;
	    }
	    
	    // only do something if the current selection differs from 
	    // the last saved one
	    if (destChoiceSavedIndex != destChoiceSelIndex) {
		destinationChoice.select(destChoiceSavedIndex);
		destChoiceSelIndex = destChoiceSavedIndex;
		destChoicePrevIndex = destChoiceSavedIndex;
		
		// show the appropriate card
		String itemString = destinationChoice.getSelectedItem();
		CardLayout cl = (CardLayout)cardPanel.getLayout();
		cl.show(cardPanel, itemString);
	    }
		
	} else if (evt.target == saveButton) {
	    // verify that the appropriate destination has had a file
	    // name entered if the type is the rollfile or the
	    // single file based logging

	    int selected = destinationChoice.getSelectedIndex();

	    // Saving with the rolling or single file destination requires a non-empty file name.
	    // Otherwise the save is stopped before the superclass sees it and the saved indexes stay
	    // as they were.
	    if (((rollFilenameField.getText().equals("")) 
		 && (selected == 0)) ||
		((singleFilenameField.getText().equals("")) 
		 && (selected == 1))) {	
		sunw.server.util.awt.StatusDialog fileNameAlert =
		    new sunw.server.util.awt.StatusDialog("No File Name Entered","Please enter the log file name.");

		fileNameAlert.show();
		return true;
	    }
	    
	    // update the saved indexes
	    
	    reportChoiceSavedIndex = reportChoiceSelIndex;
	    reportChoicePrevIndex = reportChoiceSelIndex;
	    
	    destChoiceSavedIndex = destChoiceSelIndex;
	    destChoicePrevIndex = destChoiceSelIndex;
	}
	
	// send event to superclass for processing
	return super.action(evt, data);
    }
    
    private Panel initBody() {
	Panel body = new Panel();
	GridBagLayout gb = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	body.setLayout(gb);
	Panel mainPanel = initFieldPanel();
	gbc.reset();
	gbc.gridx = 0;
	gbc.insets = new Insets(4,4,2,4);
	gbc.fill = gbc.BOTH;
	gbc.add(gb, body, mainPanel);
	ButtonPanel buttonPanel = new ButtonPanel(2);
	buttonPanel.addButton(saveButton);
	buttonPanel.addButton(revertButton);
	mainButtonPanel = buttonPanel;
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.CENTER;
	gbc.weighty = 0;
	gbc.insets = new Insets(0, 4, 2, 2);
	gbc.add(gb, body, buttonPanel);

	return body;
    }

    private Panel initFieldPanel() {
	fieldList = new LabeledFieldList();
	int bodyWidth = 30;
	logNameLabel = new Label();
	fieldList.addComponent("Log Name:", logNameLabel);
	descriptionField = fieldList.addField("Description:", bodyWidth);

	reportingLabel = new Label("Which Messages:");
	reportingChoice = new Choice();
	// The empty placeholder is replaced by createReportingChoice once the levels are known in
	// start.
	reportingChoice.addItem(""); // placeholder until the levels are loaded
	reportingChoiceAdded = true;
	fieldList.addChoice(reportingLabel, reportingChoice);

	// initialize the destination type choices
	destinationLabel = new Label("Log To:");
	destinationChoice = new Choice();
	
	// This item order defines the destination indexes 0 to 5 used in start and action.
	destinationChoice.addItem(ROLL_FILE);
	
	destinationChoice.addItem(SINGLE_FILE);
	
	destinationChoice.addItem(SOCKET);
	
	destinationChoice.addItem(STD_OUTPUT);
	
	destinationChoice.addItem(ERR_OUTPUT);
	
	destinationChoice.addItem(CLASS);
	
	destinationChoice.setFont(StandardFonts.getSystemFont());
	fieldList.addChoice(destinationLabel, destinationChoice);

	// initialize the cardpanel
	initCardPanel();
	
	// now lay it out
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	gbc.reset();
	gbc.insets = new Insets(4, 4, 0, 4);
	gbc.fill = gbc.BOTH;
	fieldList.addComponent(cardPanel, gbc);

	return fieldList;
    }

    private void initCardPanel() {
	cardPanel = new BoxPanel();
	((BoxPanel)cardPanel).setInternalMargin(new Insets(2,4,2,4));
	cardPanel.setLayout(new CardLayout());

	// create each subpanel
	Panel p1 = createRollPanel();
	Panel p2 = createFilePanel();
	Panel p3 = createSocketPanel();
	Panel p4 = createStdoutPanel();
	Panel p5 = createStderrPanel();
	Panel p6 = createClassPanel();

	// add the panels to the cardpanel
	cardPanel.add(ROLL_FILE, p1);
	cardPanel.add(SINGLE_FILE, p2);
	cardPanel.add(SOCKET, p3);
	cardPanel.add(STD_OUTPUT, p4);
	cardPanel.add(ERR_OUTPUT, p5);
	cardPanel.add(CLASS, p6);
    }

    private Panel createRollPanel() {
	Panel rollPanel = new Panel();
	GridBagLayout gb = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	rollPanel.setLayout(gb);

	int row = 0;
	// add a panel containing the rolling file stuff
	int bodyWidth = 30;
	Label filenameLabel = new Label("File Name:");
	rollFilenameField = new TextField(bodyWidth);
	rollFilenameField.setFont(StandardFonts.getUserFont());
	Insets labelInsets2 = new Insets(0, 2, 16, 8);
	Insets labelInsets = new Insets(4,4,4,0);

	gbc.reset();
	gbc.gridx = 0;
	gbc.gridy = row++;
	gbc.insets = labelInsets;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.EAST;
	gbc.add(gb, rollPanel, filenameLabel);
	
	gbc.gridx = gbc.RELATIVE;
	gbc.insets = new Insets(4, 0, 4, 4);
	gbc.weightx = 1;
	gbc.anchor = gbc.WEST;
	gbc.gridwidth = gbc.REMAINDER;
	gbc.fill = gbc.HORIZONTAL;
	gbc.add(gb, rollPanel, rollFilenameField);

	Label logSizeLabel = new Label("Rollover File Size:");

	gbc.reset();
	gbc.gridx = 0;
	gbc.gridy = row++;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.insets = labelInsets;
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.EAST;
	gbc.add(gb, rollPanel, logSizeLabel);
	
	rolloverSlider = new Slider();
	rolloverSlider.setUnits("KB");
	// The range is in KB, 100 to 10000. The rollover description uses a factor of 1000, so for
	// example 1000 KB is stored as 1000000.
	rolloverSlider.setMinimum(100);
	rolloverSlider.setMaximum(10000);
	
	gbc.insets = labelInsets2;
	gbc.gridx = gbc.RELATIVE;
	gbc.weightx = 1;
	gbc.fill = gbc.HORIZONTAL;
	gbc.anchor = gbc.WEST;
	gbc.add(gb, rollPanel, rolloverSlider);
	
	Label bufferLabel = new Label("Buffer Size:");
	
	gbc.reset();
	gbc.gridx = 0;
	gbc.gridy = row++;
	gbc.weightx = 0;
	gbc.weighty = 0;
	gbc.insets = labelInsets;
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.EAST;
	gbc.add(gb, rollPanel, bufferLabel);
	
	bufferSlider = new Slider();
	bufferSlider.setUnits("KB");
	// The range is 0 to 16 KB. The buffer description uses a factor of 1024, so 16 is stored as
	// 16384.
	bufferSlider.setMinimum(0);
	bufferSlider.setMaximum(16);
	gbc.insets = labelInsets2;
	gbc.gridx = gbc.RELATIVE;
	gbc.weightx = 1;
	gbc.fill = gbc.HORIZONTAL;
	gbc.anchor = gbc.WEST;
	gbc.add(gb, rollPanel, bufferSlider);

	// end of creating this subpanel

	return rollPanel;
    }

    private Panel createSocketPanel() {
	LabeledFieldList socketPanel = new LabeledFieldList();
	
	int bodyWidth = 15;
	hostField = socketPanel.addField("Socket Host:", bodyWidth);
	portField = socketPanel.addField("Socket Port:", bodyWidth);
	
	return socketPanel;
    }

    private Panel createFilePanel() {
	LabeledFieldList filePanel = new LabeledFieldList();
	
	int bodyWidth = 30;
	singleFilenameField = filePanel.addField("File Name:", bodyWidth);
	
	return filePanel;
    }

    private Panel createStdoutPanel() {
	Panel stdoutPanel = new Panel();
	GridBagLayout gb = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	stdoutPanel.setLayout(gb);

	Label l = new Label("Logging is being written to Standard Output");
	
	gbc.reset();
	gbc.insets = new Insets(4,4,4,4);
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.CENTER;
	gbc.add(gb, stdoutPanel, l);
	
	return stdoutPanel;
    }

    private Panel createStderrPanel() {
	Panel stderrPanel = new Panel();
	GridBagLayout gb = new GridBagLayout();
	StdGridBagConstraints gbc = new StdGridBagConstraints();
	stderrPanel.setLayout(gb);

	Label l = new Label("Logging is being written to Error Output");

	gbc.reset();
	gbc.insets = new Insets(4,4,4,4);
	gbc.fill = gbc.NONE;
	gbc.anchor = gbc.CENTER;
	gbc.add(gb, stderrPanel, l);

	return stderrPanel;
    }

    private Panel createClassPanel() {
	LabeledFieldList classPanel = new LabeledFieldList();
	
	classLabel = new Label();
	classPanel.addComponent("Class File:", classLabel);
	
	return classPanel;
    }

    /**
     * The parameter receives the full property prefix, not the bare log name. Descriptions are
     * cleared first so a second start does not leave keys from the previous log behind.
     */
    private void setupFieldDescriptions(String logName) {
	clearFieldDescriptions();

	FieldDescription fd = 
	    addFieldDescription(descriptionField, 
				logName+DESCRIPTION_KEY );
	fd.setQuotedString(true);

	fd = addFieldDescription(rollFilenameField, 
				 logName+"."+ROLLFILE_KEY+FILENAME);
	
	fd = addFieldDescription(rolloverSlider,
				 logName + "." + ROLLFILE_KEY + 
				 ROLLOVER);
	fd.setConversionFactor(1000);
     
	fd = addFieldDescription(bufferSlider, 
				 logName + "." + ROLLFILE_KEY +
				 BUFFER);
	fd.setConversionFactor(1024);

	fd = addFieldDescription (singleFilenameField,
				  logName + "." + SINGLEFILE_KEY +
				  FILENAME);

	// The class label gets a description, so the shown value reflects the formatclass property.
	fd = addFieldDescription (classLabel, 
				  logName + "." + CLASS_KEY);
	
	fd = addFieldDescription (portField, 
				  logName + "." + SOCKET_KEY +
				  PORT);

	fd = addFieldDescription (hostField, 
				  logName + "." + SOCKET_KEY +
				  HOST);
    }

    private void debug(String msg) {
	if (debugging)
	    System.err.println("LogDetailSection: "+msg);
    }
    
    // Instance variables

    private ServletClient adminServlet;    

    private Panel body;
    private Label logNameLabel;
    private TextField descriptionField;
    private TextField singleFilenameField;
    private TextField rollFilenameField;
    
    private LabeledFieldList fieldList;

    private Label reportingLabel;
    private Choice reportingChoice;
    // flag to indicate whether the log to stuff has been added
    private boolean reportingChoiceAdded = false;
    private int reportChoiceSelIndex;
    private int reportChoicePrevIndex;
    private int reportChoiceSavedIndex;
    private Label destinationLabel;
    private Choice destinationChoice;
    private int destChoiceSelIndex;
    private int destChoicePrevIndex;
    private int destChoiceSavedIndex;
    private Slider rolloverSlider;
    private Slider bufferSlider;
    private Label classLabel;
    private TextField hostField;
    private TextField portField;

    private Panel cardPanel;
    private ExProperties logProps;
    private String logName;
    private String propPrefix;
    
    private final static String PROPERTY_PREFIX = "log.";
    private final static String DOT = ".";

    private final static String ROLL_FILE = "Rolling File";
    private final static String SINGLE_FILE = "Single File";
    private final static String SOCKET = "Socket";
    private final static String STD_OUTPUT = "Standard Output";
    private final static String ERR_OUTPUT = "Error Output";
    private final static String CLASS = "Special Class File";

    private final static String DESCRIPTION_KEY = ".description";
    private final static String DESTINATION_KEY = ".destination";
    private final static String ROLLFILE_KEY = "rolling_logfile";
    private final static String SINGLEFILE_KEY = "file";
    private final static String SOCKET_KEY = "socket";
    private final static String STDOUTPUT_KEY = "stdout";
    private final static String ERROUTPUT_KEY = "stderr";
    private final static String CLASS_KEY = "formatclass";

    private final static String FILENAME = ".filename";
    private final static String ROLLOVER = ".rollover";
    private final static String BUFFER = ".buffer";
    private final static String HOST = ".host";
    private final static String PORT = ".port";
    private final static String LEVEL = ".level";

    private final static String DIR = "logs/WebPageService/";
    private final static String LOG = "_log";
    
    private final static String BUFFSIZE = "512";
    private final static String ROLLSIZE = "1000000";
    private final static String PORTNUM = "777";
    private final static String HOSTNAME = "localhost";

    private boolean debugging = false;
}
