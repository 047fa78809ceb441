/*
 * Base for the configuration section applets: it keeps default, current and pending property sets,
 * maps registered AWT controls to property names, and tracks one changed flag that enables or
 * disables Save and Revert. A section loads values from the admin servlet into currentProps,
 * assignFieldValues fills the controls from a property set, and edits set the flag through action
 * or keyDown. Save has each description copy its control into changedProps, sends only those, and
 * merges them into currentProps. While changes are pending, okToStop refuses to let the section be
 * left.
 */
package sunw.server.admin;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Container;
import java.awt.Event;
import java.awt.TextField;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StatusDialog;

/**
* A base class defining methods and variables for the
* implementation of a configuration applet
*/
public class ConfigAppletImpl extends Applet
	implements ConfigApplet, Runnable
{

	// basic menus items
    protected ExProperties defaultProps;
    /**
     * currentProps holds the values last loaded from or saved to the server. changedProps collects
     * only the edits waiting to be sent and is emptied whenever the applet is marked unchanged.
     */
    protected ExProperties currentProps;
    protected ExProperties changedProps;
	/**
	 * Set by subclasses to their Save/Revert/Defaults row; okToStop flashes it only when it is not
	 * null.
	 */
	protected Container mainButtonPanel;

	protected Button saveButton;
	protected static final String SAVE_BUTTON_LABEL = "Save";
	protected Button revertButton;
	protected static final String REVERT_BUTTON_LABEL = "Revert";
	protected Button defaultsButton;
	protected static final String DEFAULTS_BUTTON_LABEL = "Defaults";

	protected String helpFile;

	/**
	* ConfigAppletImpl
	*/
	public ConfigAppletImpl()
	{
		super();

		// basic menu buttons
		saveButton = new Button(SAVE_BUTTON_LABEL);
		revertButton = new Button(REVERT_BUTTON_LABEL);
		defaultsButton = new Button(DEFAULTS_BUTTON_LABEL);
	}


	private String currentServiceName;
	/**
	 * Get the current service name
	 *
	 *      @return The name of the current service
	 */
	public String getServiceName() {
		// Read from the applet parameter and cached; a null result is not cached, so the lookup
		// repeats until the parameter exists.
		if (currentServiceName == null)
			currentServiceName = getParameter(PARAM_SERVICE);
		return currentServiceName;
	}


	/**
	* getDefaultProps
	*/
    protected ExProperties getDefaultProps() {
		return defaultProps;
	}


	/**
	* setDefaultProps
	*
	*      @param props
	*/
    protected void setDefaultProps(ExProperties props) {
		defaultProps = props;
	}


	/**
	* getCurrentProps
	*/
    protected ExProperties getCurrentProps() {
		if (currentProps == null)
			currentProps = new ExProperties();
		return currentProps;
	}


	/**
	* setCurrentProps
	*
	*      @param props
	*/
    protected void setCurrentProps(ExProperties props) {
		currentProps = props;
	}


	/**
	* getChangedProps
	*/
    protected ExProperties getChangedProps() {
		if (changedProps == null)
			changedProps = new ExProperties();
		return changedProps;
	}


	/**
	* setChangedProps
	*
	*      @param props
	*/
    protected void setChangedProps(ExProperties props) {
		changedProps = props;
	}


	/**
	* okToStop
	*/
	public boolean okToStop()
	{
		// The first refusal raises flashCount to 1 and starts a thread that flashes the button
		// panel. Any later refusal, or one made while flashing, shows a dialog instead. flashCount
		// drops back to 0 once changes are saved or reverted.
		if (!changed) {
			flashCount = 0;
			return true;
		}

		showStatus("You have unsaved changes. " + "Please save or revert your changes.");

		if (mainButtonPanel != null) {
			synchronized (this) {
				if ((flashCount > 0) || flashing) {
					(new StatusDialog(
						"Unsaved Changes",
						"You have unsaved changes. "
						+ "Click on Save or Revert to continue.")).show();

				} else if (flashing == false) {
					flashCount++;
					(new Thread(this)).start();
				}
			}
		}

		return false;
	}

	//
	// the following flashes the background of the main button panel
	//
	private boolean flashing = false;
	/**
	 * Alternates the panel between a lighter gray and its own color twice, 475 ms per phase with
	 * no pause after the last restore, so one flash lasts about 1425 ms.
	 */
	public void run()
	{
		synchronized (this) {
			flashing = true;
		}

		Color bg = mainButtonPanel.getBackground();

		if (bg == null)
			bg = getBackground();

		Color fg = CustomUtil.getLighterGrayColor();

		int rate = 475; // msecs
		int length = 2;

		for (int i = 0; i < length; i++) {
			mainButtonPanel.setBackground(fg);
			sleep(rate);

			mainButtonPanel.setBackground(bg);

			if (i != (length - 1))
				sleep(rate);
		}

		synchronized (this) {
			flashing = false;
		}

	}

	private static void sleep(int msec)
	{
		try {
			Thread.sleep(msec);
		} catch (InterruptedException e) {
			// nothing to do
		}
	}

	private ServletClient adminServlet;

	/**
	 * Builds the client on first use from the servlet name and port parameters and caches it. On
	 * any failure a dialog is shown, null is returned and nothing is cached, so the next call
	 * tries again; callers must handle null.
	 */
	public ServletClient getAdminServlet() {
		if (adminServlet == null) {
			String servlet = getParameter(PARAM_ADMIN_SERVLET);

			if (servlet == null)
				return null;

			int port = 0;
			String p = getParameter(PARAM_ADMIN_SERVLET_PORT);
			// Without a port parameter, the port of the page's URL is used; URL.getPort returns -1
			// when that URL names no port.
			if (p != null) {
				port = Integer.parseInt(p);
			} else {
				// use same port as applet docBase
				port = getDocumentBase().getPort();
			}

			try {
				adminServlet = ServletClient.getServlet(this, servlet, port);

				// nonce is a static field, so the first applet that connects fetches it and every
				// other applet in the same JVM shares it.
				if (AdminResponse.nonce == null)
					AdminResponse.nonce = adminServlet.getNonce();

				adminServlet.setAuthorization(
					getParameter(PARAM_USERNAME),
					getParameter(PARAM_PASSWORD));

			} catch (IllegalAccessException e) {
				// could not run.
				(new StatusDialog(
					CustomUtil.findFrame(this),
					"Configuration Applet",
					e.getMessage())).show();
				adminServlet = null;
				return null;
			} catch (Exception e) {
				// could not run.
				(new StatusDialog(
					CustomUtil.findFrame(this),
					"Configuration Applet",
					"Cannot connect to the administration servlet "
							+ servlet + ": " + e.getMessage()))
						.show();
				adminServlet = null;
				return null;
			}
		}

		return adminServlet;
	}

	public void setAdminServlet(ServletClient adminServlet) {
		this.adminServlet = adminServlet;
	}


	/**
	* getFieldDescriptions
	*/
	public Hashtable getFieldDescriptions()
	{
		if (fieldDescriptions == null) {
			fieldDescriptions = new Hashtable();
		}

		return fieldDescriptions;

	}


	/**
	* setFieldDescriptions
	*
	*      @param fd
	*/
	public void setFieldDescriptions(Hashtable fd)
	{
		fieldDescriptions = fd;
	}


	/**
	* clearFieldDescriptions
	*/
	public void clearFieldDescriptions()
	{
		if (fieldDescriptions != null) {
			fieldDescriptions.clear();
		}
	}


	/**
	* addFieldDescription
	*
	*      @param field
	*      @param propertyName
	*/
	public FieldDescription addFieldDescription(Object field, String propertyName)
	{
		// Descriptions are keyed by the control itself, so registering the same control again
		// replaces its earlier entry.
		FieldDescription fd = new FieldDescription(field, propertyName);
		getFieldDescriptions().put(field, fd);
		return fd;
	}


	/**
	* addFieldDescription
	*
	*      @param field
	*      @param propertyName
	*      @param radioGroupMapping
	*/
	public FieldDescription addFieldDescription(CheckboxGroup field, String propertyName, Hashtable radioGroupMapping)
	{
		// Radio buttons are keyed by their CheckboxGroup rather than by each Checkbox, which is
		// why action looks up a clicked checkbox's group.
		FieldDescription fd = addFieldDescription(field, propertyName);
		fd.setRadioGroupMapping(radioGroupMapping);
		return fd;
	}


	/**
	* assignFieldValues
	*
	*      @param props
	*
	*/
	protected void assignFieldValues(ExProperties props)
	{
		// Each description writes its property's value from props into its control; revert and
		// defaults refill the form this way.
		for (Enumeration e = getFieldDescriptions().elements();
				e.hasMoreElements();) {
			FieldDescription fd = (FieldDescription) e.nextElement();
			debug("setting value on field: " + fd.getPropertyName());
			fd.setValue(props);
		}
	}


	/**
	* loadProperties
	*/
    protected void loadProperties()
		throws IOException
	{
		// Unlike loadGroupProperties, this requires defaults, because the default set is sent with
		// the request.
		if (getDefaultProps() == null)
			throw new IOException("No default properties specified");

		ServletClient servletClient = getAdminServlet();
		if (servletClient == null)
			throw new IOException("Cannot connect to the administration servlet");
		AdminResponse response =
				servletClient.getProperties(
					getServiceName(), getDefaultProps());

		if (!response.success)
			throw new IOException(response.getStatusMsg());

		ExProperties result = new ExProperties();
		result.load(response.getInputStream());
		// The current set is emptied and rebuilt with the defaults first and the server's reply
		// second, so keys missing from the reply keep their default values.
		getCurrentProps().clear();

		// merge the defaults
		getCurrentProps().merge(defaultProps);
		// merge in the actual values
		getCurrentProps().merge(result);

		// Forcing the unchanged state also disables Save and Revert on first load, when changed is
		// already false and a plain setChanged(false) would do nothing.
		setChanged(false, true);
	}


	/**
	* loadGroupProperties
	*
	*      @param group
	*/
    protected void loadGroupProperties(String group)
		throws IOException
	{
		// Follows the same flow as loadProperties, but defaults are optional and the request names
		// a property group instead of sending the default set.
		ServletClient servletClient = getAdminServlet();
		if (servletClient == null)
			throw new IOException("Cannot connect to the administration servlet");
		AdminResponse response =
				servletClient.getGroupProperties(
					getServiceName(), group);

		if (!response.success)
			throw new IOException(response.getStatusMsg());

		ExProperties result = new ExProperties();
		result.load(response.getInputStream());

		// clear out the currentProps
		getCurrentProps().clear();

		// merge the defaults
		if (defaultProps != null)
			getCurrentProps().merge(defaultProps);
		// merge in the actual values
		getCurrentProps().merge(result);

		setChanged(false, true);
	}


	/**
	*      changed
	*
	*      define this boolean as a field so that we can also change the
	*      state of whatever control provides save/revert facilities.
	*/
	private boolean changed = false;
	private int flashCount;


	/** handle GUI events for save, revert and defaults buttons **/
	/**
	* action
	*
	*      @param evt
	*      @param arg
	*/
	public boolean action(Event evt, Object arg)
	{

		// reset statusbar
		showStatus("");

		 // prepareForSave copies edited control values into changedProps before save checks its
		 // size; without it, save would report that there are no changes.
		 if (evt.target == saveButton) {
			 prepareForSave(getCurrentProps(), getChangedProps());
			 save();
		 }
	 else if (evt.target == revertButton) {
			 revert();

			 setChanged(false);
		 }
	 else if (evt.target == defaultsButton) {
			 defaults();
			 // Loading defaults into the controls counts as an unsaved edit, so Save and Revert
			 // become available.
			 setChanged(true);
		 }
	 else if (fieldDescriptions == null)
			 return super.action(evt, arg);
	 else if (fieldDescriptions.containsKey(evt.target))
			 setChanged(true);
	 else if (evt.target instanceof Checkbox) {
			 CheckboxGroup cbg = ((Checkbox) evt.target).getCheckboxGroup();

			 if ((cbg != null) && fieldDescriptions.containsKey(cbg))
				 setChanged(true);
		 }

		// Every event that gets here is reported as handled even if it changed nothing; only an
		// applet without field descriptions passes events on to Applet.
		return true;

	}


	/**
	*      keyDown
	*
	*      @param evt
	*      @param key
	*/
	public boolean keyDown(Event ev, int key)
	{

		// Only typing into an enabled, editable, registered text field counts as a change, and
		// returning false lets the key still reach the field.
		if (ev.target instanceof TextField &&
		    ((TextField) ev.target).isEnabled() &&
		    ((TextField) ev.target).isEditable() &&
		    fieldDescriptions != null &&
		    fieldDescriptions.containsKey(ev.target))
			setChanged(true);

		return false;

	}


	/**
	* isChanged
	*/
	protected boolean isChanged()
	{
		return changed;
	}


	/**
	* setChanged
	*
	*      @param changed
	*/
	protected void setChanged(boolean changed)
	{
		setChanged(changed, false);
	}


	/**
	* setChanged
	*
	*      @param newChanged
	*      @param overrideFlag
	*/
	protected void setChanged(boolean newChanged, boolean overrideFlag)
	{

		// overrideFlag re-applies the button states even when the flag already matches, as after a
		// load.
		if (overrideFlag || changed != newChanged) {
			if (saveButton != null)
				saveButton.enable(newChanged);

			if (revertButton != null)
				revertButton.enable(newChanged);

			// Returning to unchanged drops pending edits and resets the flash counter, so the next
			// okToStop starts by flashing again.
			if (newChanged == false) {
				flashCount = 0;
				getChangedProps().clear();
			}

			changed = newChanged;
		}
	}


	/**
	* prepareForSave
	*
	*      @param currentProps
	*      @param changedProps
	*/
	protected void prepareForSave(ExProperties currentProps, ExProperties changedProps)
	{
		if (fieldDescriptions == null)
			return;
		Enumeration e = fieldDescriptions.elements();

		while (e.hasMoreElements()) {
			FieldDescription fd = (FieldDescription) e.nextElement();

			fd.storeChangedValue(currentProps, changedProps);
		}
	}


	/**
	* save
	*/
	protected boolean save()
	{

		// An empty changedProps sends nothing, resets the buttons and still counts as a successful
		// save.
		if (getChangedProps().size() == 0) {
			setChanged(false);
			showStatus("Note: You have not made any changes.");
			return true;
		}

		try {
			debug("Update props " + changedProps);

			CustomUtil.setBusy(true, this);

			// The busy state is cleared in finally even if the request throws. A thrown exception
			// is printed, and save returns false.
			AdminResponse response = getAdminServlet()
    				.changeProperties(getServiceName(), changedProps);

			// If getAdminServlet returned null, the call above throws and the catch handles it. On
			// success the edits are merged into currentProps, so a later revert restores the saved
			// values rather than the old ones.
			if (response.success) {
				// merge the changed with the current props
				getCurrentProps().merge(getChangedProps());

				setChanged(false);
				showSaveMessage();
			} else {
				(new StatusDialog(
						CustomUtil.findFrame(this),
						"Problem Saving",
						response.getStatusMsg())).show();

				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			CustomUtil.setBusy(false, this);
		}


		return true;
	}


	/**
	* revert
	*/
	protected void revert()
	{
		// Refills the controls from currentProps, the last loaded or saved values; action then
		// clears the changed flag.
		assignFieldValues(getCurrentProps());
		showRevertMessage();
	}


	/**
	* defaults
	*/
	protected void defaults()
	{
		assignFieldValues(getDefaultProps());
		showDefaultsMessage();
	}


	/**
	* showSaveMessage
	*/
	protected void showSaveMessage()
	{
		showStatus("Saved changes.");
	}


	/**
	* showRevertMessage
	*/
	protected void showRevertMessage()
	{
		showStatus("Reverted changes.");
	}


	/**
	* showDefaultsMessage
	*/
	protected void showDefaultsMessage()
	{
		showStatus("Changed to default settings.");
	}

	public void setHelpFile(String helpf) {
		helpFile = helpf;
	}

	public String getHelpFile() {
		return helpFile;
	}

	/** Debugging methods **/

	private boolean debugging = false;
	private void debug(String s) {
		if (debugging)
			System.err.println("ConfigAppletImpl: " + s);
	}

	private Hashtable fieldDescriptions;

}
