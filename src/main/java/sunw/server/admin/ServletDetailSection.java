/*
 * Provides an admin applet section that shows, edits and removes the configuration of a single
 * servlet. The caller supplies the servlet's name and properties through setServletProperties and
 * its owning panel through setParent before start runs; init builds the form once. start derives
 * the key prefix, binds each widget to a prefixed property key, fills the widgets from a clone of
 * the properties and sets the remote-loading controls. action keeps the class file URL field in
 * step with the remote radio buttons and asks for confirmation before removeServlet runs. save
 * turns the changed properties into an "update" message for the "servlets" admin service, and
 * removeServlet sends a "remove" message and asks the parent to redisplay the servlet list.
 */
package sunw.server.admin;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.BoxPanel;
import sunw.server.util.awt.ButtonPanel;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.Divider;
import sunw.server.util.awt.LabeledFieldList;
import sunw.server.util.awt.StandardFonts;
import sunw.server.util.awt.StatusDialog;
import sunw.server.util.awt.StdGridBagConstraints;
import sunw.server.util.awt.YesNoDialog;

/**
 * The servlet detail section of the admin applet. This section
 * shows and edits the configuration of a single servlet,
 * including whether it is loaded remotely, and can remove
 * the servlet from the server.
 */

public class ServletDetailSection extends ConfigAppletImpl {

    /**
     * Column width shared by the class name, arguments and class file URL text fields.
     */
    private final static int       FIELD_LENGTH = 60;

    // service methods

    private final static String UPDATE_METHOD = "update";
    /**
     * Method names sent to the "servlets" admin service by save and removeServlet.
     */
    private final static String REMOVE_METHOD = "remove";

    // properties

    private final static String NAME = "name";
    /**
     * Suffixes appended to propPrefix, so for a servlet named snoop the code key is
     * "servlet.snoop.code".
     */
    public final static String CODE = "code";
    private final static String CODEBASE = "codebase";
    private final static String INITARGS = "initArgs";
    private final static String INFO = "info";
    private final static String AUTOLOADED = "autoloaded";
    private final static String LOADED = "loaded";
    private final static String LOCAL = "local";
    /**
     * The remote key is not taken from the server's properties; start derives it from whether a
     * codebase key exists.
     */
    private final static String REMOTE = "remote";

    public final static String PROPERTY_PREFIX = "servlet.";

    // services

    private ServletClient adminServlet;

    // parent

    private SectionsPanel           parent;

    // gui

    private Panel                   body;
    private String                  servletData;

    // top level fields

    private Label                   nameLabel;
    private TextField               classField;
    private TextField               classLocationField;
    private TextField               argumentField;
    private Label                   descriptionLabel;
    private CheckboxGroup           autoloadGroup;
    private Checkbox                autoloadOnCheckbox;
    private Checkbox                autoloadOffCheckbox;

    // lower level fields

    private CheckboxGroup           loadGroup;
    private Checkbox                loadOnCheckbox;
    private Checkbox                loadOffCheckbox;
    private CheckboxGroup           remoteGroup;
    private Checkbox                remoteOnCheckbox;
    private Checkbox                remoteOffCheckbox;

    // Properties for the servlet we're viewing:

    private ExProperties            servletProps;
    /**
     * Set by setServletProperties; start builds propPrefix from it and save sends it as the
     * unprefixed name entry.
     */
    private String                  servletName;

    /**
     * Built in start as PROPERTY_PREFIX plus the servlet name plus a dot; save uses it to rebuild
     * the full codebase key.
     */
    private String                  propPrefix;

    private Button                  deleteButton;

    // Dialog used for confirming any deletions:
    private YesNoDialog             removeDialog;	

    /**
     * Builds the body panel once and lets it fill the applet in both directions, with small side
     * insets.
     */
    @Override
    public void init() {
	debug( "init" );

	setHelpFile( "/system/doc/administration/servlet_load.html" );

        GridBagLayout           gridbag;
        StdGridBagConstraints   c;
        Panel                   panel;

        gridbag = new GridBagLayout();
        c = new StdGridBagConstraints();

        setLayout( gridbag );
        setFont( StandardFonts.getSystemFont() );

        //--- build body panel

        panel = initBody();

        // add body to container panel

        c.reset();
        c.gridx = 0;
        c.insets = new Insets( 0, 2, 0, 2 );
        c.fill = GridBagConstraints.BOTH;

        c.add( gridbag, this, panel );
    }

    /**
     * Relies on setServletProperties having run first; with a name of snoop, propPrefix becomes
     * "servlet.snoop.".
     */
    public void start() {
	debug( "starting" );

	adminServlet = getAdminServlet();

	propPrefix = PROPERTY_PREFIX + servletName + ".";

	setupFieldDescriptions( propPrefix );
	// Field bindings are set up even without properties, but no values are loaded and the remote
	// controls are left as they were.
	if( servletProps == null ) {
	    return;
	}

	// The name key is written into the caller's table before the clone below, so nameLabel can
	// show it from the current props.
	servletProps.put( propPrefix + NAME, servletName );
	// Fresh defaults with empty strings for the four editable keys, rebuilt on every start.
	setDefaultProps( new ExProperties() );
	getDefaultProps().setProperty_2( propPrefix + CODE, "" );
	getDefaultProps().setProperty_2( propPrefix + CODEBASE, "" );
	getDefaultProps().setProperty_2( propPrefix + INITARGS, "" );
	getDefaultProps().setProperty_2( propPrefix + AUTOLOADED, "" );

	// The clone is taken after the name was added, so the current props carry that key as well.
	setCurrentProps( (ExProperties)servletProps.clone() );

	String codeBase = servletProps.getProperty( propPrefix + CODEBASE );
	// True whenever any codebase key is present, even one whose value is "local".
	getCurrentProps().setProperty( propPrefix + REMOTE, codeBase != null );

	assignFieldValues( getCurrentProps() );
	// Filling the fields must not count as a user edit, so the section is marked unchanged
	// afterwards.
	setChanged( false, true );

	String codeBaseProp = servletProps.getProperty( propPrefix + CODEBASE );
	// An absent codebase or the literal "local" means local loading: the URL field is cleared and
	// locked and "No" is selected; any other value unlocks the field and selects "Yes".
	if( codeBaseProp == null || codeBaseProp.equals( "local" ) ) {
	    classLocationField.setText( "" );
	    classLocationField.setEditable( false );
	    classLocationField.disable();
	    remoteGroup.setCurrent( remoteOffCheckbox );
	} else {
	    classLocationField.setEditable( true );
	    classLocationField.enable();
	    remoteGroup.setCurrent( remoteOnCheckbox );
	}
    }

    /**
     * The confirmation dialog is created only on the first remove request, so it may not exist
     * yet.
     */
    @Override
    public void stop() {	
	if( removeDialog != null ) {
	    removeDialog.dispose();
	}
    }

    public void setParent( SectionsPanel parent ) {
        this.parent = parent;
    }

    public void setServletProperties( String name, ExProperties properties ) {
	debug( "setServletProperties" );

        servletName = name;
        servletProps = properties;
    }

    /**
     * Stacks the field list, the remote loading box, a divider and the button row in a single
     * column.
     */
    private Panel initBody() {
        Panel                   panel;
        GridBagLayout           gridbag;
        StdGridBagConstraints   c;
        LabeledFieldList        fieldPanel;
        Panel                   loadingPanel;
        ButtonPanel             buttonPanel;
        Divider                 divider;

        panel = new Panel();

        gridbag = new GridBagLayout();
        c = new StdGridBagConstraints();

        panel.setLayout( gridbag );

        //--- build field panel

        fieldPanel = initFieldPanel();

        // add field panel to body

        c.reset();
        c.gridx = 0;
        c.insets = new Insets( 8, 8, 0, 8 );
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.add( gridbag, panel, fieldPanel );

        //--- remote loading panel

        loadingPanel = initLoadingPanel();

        // add loading panel to body

        c.insets = new Insets( -4, 8, 0, 8 );
        // The negative top inset pulls the loading box up toward the field list above it.
        c.add( gridbag, panel, loadingPanel );

        //--- divider

        divider = new Divider();
        CustomUtil.addDivider( panel, divider, gridbag, c );

        //--- build button panel

        buttonPanel = new ButtonPanel( 3 );
        buttonPanel.addButton( saveButton );
        buttonPanel.addButton( revertButton );
        deleteButton = new Button( "Remove..." );
        buttonPanel.addButton( deleteButton );

        // The row holds the inherited save and revert buttons plus this section's own remove
        // button.
        mainButtonPanel = buttonPanel;

        // add button panel to body

        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.insets = new Insets( 0, 4, 0, 2 );
        c.add( gridbag, panel, buttonPanel );

        //--- return body

        return panel;
    }

    /**
     * Autoload starts on "No" until start assigns the stored value.
     */
    private LabeledFieldList initFieldPanel() {
        LabeledFieldList        fieldPanel;
	Checkbox                checkboxes[];

        fieldPanel = new LabeledFieldList();

	int fieldLength = FIELD_LENGTH;

        nameLabel = new Label();
        fieldPanel.addComponent( "Name:", nameLabel );
        descriptionLabel = new Label();
        fieldPanel.addComponent( "Description:", descriptionLabel );
	classField = fieldPanel.addField( "Class Name:", fieldLength );
	argumentField = fieldPanel.addField( "Arguments:", fieldLength );
	checkboxes = new Checkbox[2];
	autoloadGroup = new CheckboxGroup();
	checkboxes[0] = autoloadOnCheckbox =
	    new Checkbox( " Yes", autoloadGroup, false ); 
	checkboxes[1] = autoloadOffCheckbox =
	    new Checkbox( " No", autoloadGroup, true );
	fieldPanel.addCheckboxes( "Load at Startup:", checkboxes, true );
        return fieldPanel;
    }

    /**
     * Wraps the remote radio pair and the class file URL field in a titled box with its own
     * gridbag layout.
     */
    private Panel initLoadingPanel() {
        GridBagLayout           gridbag;
        StdGridBagConstraints   c;
        BoxPanel                panel;
        LabeledFieldList        p;
	Checkbox[]              checkboxes;

        gridbag = new GridBagLayout();
        c = new StdGridBagConstraints();

        // box panel

        panel = new BoxPanel( "Remote Servlet Loading" );

        panel.setLayout( gridbag );
        panel.setInternalMargin( new Insets( 4, 8, 8, 8 ) );

        // list
        p = new LabeledFieldList();

	checkboxes = new Checkbox[2];
	remoteGroup = new CheckboxGroup();

	remoteOnCheckbox = new Checkbox( " Yes", remoteGroup, false );
	remoteOffCheckbox = new Checkbox( " No", remoteGroup, true );

	checkboxes[0] = remoteOnCheckbox;
	checkboxes[1] = remoteOffCheckbox;
	p.addCheckboxes( "Load Remotely:", checkboxes, true );

	classLocationField = p.addField( "Class File URL:", FIELD_LENGTH );

        // add list to box panel

        c.reset();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weighty = 0.0;
        c.insets = new Insets( 0, 0, 0, 0 );
        c.add( gridbag, panel, p );

        return panel;
    }

    /**
     * Binds each widget to its full property key; for each radio group a Hashtable maps each
     * checkbox to the string "true" or "false" stored under the group's key.
     */
    private void setupFieldDescriptions( String prefix ) {
        Hashtable       mappings;

        // start calls this each time, so earlier bindings are cleared before new ones are added.
        clearFieldDescriptions();

        addFieldDescription( nameLabel, prefix + NAME );
	addFieldDescription( classField, prefix + CODE );
        addFieldDescription( descriptionLabel, prefix + INFO );
        addFieldDescription( argumentField, prefix + INITARGS );
        addFieldDescription( classLocationField, prefix + CODEBASE );

        mappings = new Hashtable();

        mappings.put( autoloadOnCheckbox, "true" );
        mappings.put( autoloadOffCheckbox, "false" );

        addFieldDescription( autoloadGroup, prefix + AUTOLOADED, mappings );

        mappings = new Hashtable();

        mappings.put( remoteOnCheckbox, "true" );
        mappings.put( remoteOffCheckbox, "false" );

        addFieldDescription( remoteGroup, prefix + REMOTE, mappings );
    }

    // action

    @Override
    public boolean action( Event event, Object arg ) {

	// Choosing "Yes" or "No" for remote loading unlocks or locks the URL field and marks the
	// section changed.
	if( event.target == remoteOnCheckbox ) {
	    classLocationField.setEditable( true );
	    classLocationField.enable();
	    setChanged( true );
	} else if( event.target == remoteOffCheckbox ) {
	    classLocationField.setEditable( false );
	    classLocationField.disable();
	    setChanged( true );
	} else if( event.target == remoteOnCheckbox ) {
	    classLocationField.setEditable( true );
	    classLocationField.enable();
	    setChanged( true );
	} else if( event.target == remoteGroup ) {
	    // For group events the argument is the selected checkbox; the field is editable, and
	    // enabled, only when it is "Yes".
	    classLocationField.setEditable( arg == remoteOnCheckbox );
	    classLocationField.enable( classLocationField.isEditable() );
	} else if( event.target == deleteButton ) {
	    // ask for confirmation before removing
	    String curServletName = nameLabel.getText();
	    String message = "Remove servlet " + curServletName + "?";
	    // The dialog is created once and reused, with only its message replaced on later requests.
	    if( removeDialog == null ) {
		removeDialog = new YesNoDialog( this, 
						"Remove Servlet", message );
	    } else {
		removeDialog.setMessage( message );
	    }
	    removeDialog.show();
	} else if( event.target == removeDialog ) {
	    // The dialog posts its result back to this section; only a "Yes" answer leads to removal.
	    if( removeDialog.clickedYes() ) {
		removeServlet();
	    }
	} else	
	    return super.action( event, arg );
	// Every branch above counts as handled; anything else goes to the superclass.
	return true;
    }

    /**
     * Sends the displayed name under the unprefixed key "name"; a failure shows the server's
     * status message, and a success makes the parent reload the servlet list with a null argument.
     */
    private void removeServlet() {
	CustomUtil.setBusy( true, this );
	String servletName = nameLabel.getText();
	Properties removeProps = new Properties();
	removeProps.put( NAME, servletName );
	AdminResponse response = 
	    adminServlet.sendMessage( getServiceName(),
				      "servlets", 
				      REMOVE_METHOD, removeProps );
	if( !response.success ) {
	    StatusDialog sd = 
		new StatusDialog( "Problem Removing Servlet", 
				 response.getStatusMsg() );
	    sd.show();
	} else {
	    // re-get the list of servlets, and redisplay:
	    parent.redisplayServlets(null);
	}
	CustomUtil.setBusy( false, this );
    }

    /**
     * Returns true when nothing changed, when the changes held nothing sendable, or when the
     * update succeeded; returns false on a server failure or an exception.
     */
    protected boolean save() {
	debug( "saving" );

        if( getChangedProps().size() == 0 ) {
            setChanged( false );
            showStatus( "Note: You have not made any changes." );
            return true;
        } else {			
	    Properties updateData = new Properties();
            Enumeration propKeys = getChangedProps().propertyNames();
            String propName;
            while( propKeys.hasMoreElements() ) {
                propName = (String)propKeys.nextElement();
		debug( "Changed prop " + propName );
                // Suffix tests on full keys such as "servlet.snoop.initArgs"; "autoloaded" also
                // ends with "loaded", and "codebase" does not end with "code", so it falls to the
                // next branch.
                if( propName.endsWith( CODE ) ||
                    propName.endsWith( INITARGS ) ||
                    propName.endsWith( LOADED ) ||
                    propName.endsWith( AUTOLOADED ) ) {
                    updateData.put( propName, getChangedProps().getProperty( propName ) );
		} else if( propName.endsWith( CODEBASE ) ) {
		    // Set this only if remoteGroup is set to on:
		    //
		    if( remoteGroup.getCurrent() == remoteOnCheckbox ) {
			updateData.put( propName, 
				   getChangedProps().getProperty( propName ) );
		    }
		} else if( propName.endsWith( REMOTE ) ) {
		    // When this prop has been changed:
		    // If we're setting it to remote, then send
		    // the remote path
		    //
		    // If we're setting to not remote, then
		    // set the remote path to an empty string

		    String codeBasePropName = propPrefix + CODEBASE;
		    // Switching to remote sends the changed codebase, or the URL field's text if none;
		    // switching off sends an empty string for the codebase key.
		    if( remoteGroup.getCurrent() == remoteOnCheckbox ) {
			updateData.put( codeBasePropName, 
				   getChangedProps().getProperty( 
				       codeBasePropName,
				       classLocationField.getText() ) );
		    } else {
			updateData.put( codeBasePropName, "" );
		    }
		}
            }

	    debug( "Update data = " + updateData );

	    // Changes only to keys such as name or info yield nothing to send, so the section is just
	    // marked unchanged.
	    if( updateData.size() == 0 ) {
		setChanged( false );
		return true;
	    }

	    AdminResponse response;

	    try {
		// Only place the servlet name once we know that
		// there's data to be updated:
		//
		updateData.put( NAME, servletName );
		debug( "update servlet with " + updateData );

		response = 
		    adminServlet.sendMessage( getServiceName(), 
					      "servlets", 
					      UPDATE_METHOD, updateData );

		if( !response.success ) {
		    StatusDialog sd = 
		      new StatusDialog( "Problem Updating Servlet", 
				       response.getStatusMsg() );
		    sd.show();
		    return false;
		} else {
                    // Current props absorb the changes only after the server accepts them, so a
                    // failed save keeps the edits pending.
                    getCurrentProps().merge( getChangedProps() );
                    setChanged( false );
		}
		return true;
	    } catch( Exception e ) {
		e.printStackTrace();
	    } finally {
		CustomUtil.setBusy( false, this );
	    }
        }
	// Reached only when the try block threw, after the stack trace was printed.
	return false;
    }

    /**
     * Prefixes each message with the class name and prints to standard error only while debugging
     * is set.
     */
    private void debug( String str ) {
	if( debugging ) {
	    System.err.println( "ServletDetailSection: " + str );
	}
    }

    private boolean debugging = false;

}
