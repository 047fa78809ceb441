package sunw.server.admin;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Event;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Properties;

import sunw.server.util.ExProperties;
import sunw.server.util.awt.CustomUtil;
import sunw.server.util.awt.StatusDialog;

/**
 * A class supporting <i>Basic</i> configuration.
 */
public class BasicConfigImpl extends ConfigAppletImpl
{
	
	/**
	 * Kept only in the local property sets. save() turns it into a start or stop request and
	 * removes it before the properties are sent.
	 */
	protected static final String SERVICE_AUTOSTART = "service.autostart";
	private static final String SERVICE_START = "start";
	private static final String SERVICE_STOP = "stop";
	private static final String SERVICE_RESTART = "restart";
	private static final String SERVICE_GET_ROOT = "getRoot";

	// default value constants
	private static final String defaultHttpPort = "8080";

	/*
	 * Methods to handle initialPanel
	 */
	public void init()
	{
		debug("init");

		// The reply lines come back joined with trailing spaces. An empty string stands in on
		// failure so serverRoot is never null afterwards.
		serverRoot = sendServiceRequest(SERVICE_GET_ROOT);
		if (serverRoot == null) serverRoot = "";

		// initialize various components
		restartButton = new Button("Restart Service");

		autostartGroup = new CheckboxGroup();
		// Autostart is on only when the parameter is exactly "true".
		boolean autostart = getParameter("admin.service.running").equals("true");
		autostartOnCheckbox = new Checkbox(" Yes (Always Run)", autostartGroup,
			autostart);
		autostartOffCheckbox = new Checkbox(" No (Do Not Run)", autostartGroup,
			!autostart);
	}

	public void start() {
		String prop = getParameter("admin.service.running");
		try {
			// The parameter is put into the current props after loading, so the autostart
			// checkboxes follow it rather than the loaded values.
			loadProperties();
			// load the extra parameter into the current props
			getCurrentProps().put(SERVICE_AUTOSTART, prop);
		} catch (IOException e) {
			System.err.println("Cannot load data: " + e.getMessage());
		}
		assignFieldValues(getCurrentProps());
		setChanged(false);
		
		boolean autostart = prop.equals("true");
		debug("in start: Setting restart button to: " + prop);
		// Restarting is offered only while the service is set to run.
		restartButton.enable(autostart);
	}
	
	protected boolean save() {
		// First restart whatever operations need it
		ExProperties chgProps = getChangedProps();
		debug("chgProps are: " + chgProps);
		if (chgProps.containsKey(SERVICE_AUTOSTART)) {
			boolean autostart = chgProps.getProperty(SERVICE_AUTOSTART, false);

			if (autostart)
				sendServiceAction(SERVICE_START);
			else
				sendServiceAction(SERVICE_STOP);

			debug("in save: Setting restart button to: " + autostart);
			restartButton.enable(autostart);
			// remove the parameter from here because we don't really expect/want 
			// it to go across to the other end---it's more of a local thing.
			chgProps.remove(SERVICE_AUTOSTART);
		}
		// If we had changed stuff then save everything
		if (chgProps.size() > 0) {
			return super.save();
		} else {
			setChanged(false);
			return true;
		}
	}

	/**
	 * Handles the restart, revert, defaults and autostart controls;
	 * everything else is passed up to the parent.
	 */
	public boolean action(Event evt, Object what)
	{
		if (evt.target == restartButton)
		{
			/*
			 * Early saving to ensure all changes are in place before starting
			 * up the service.  The "save" will just be a no-op if there
			 * aren't any really changes.
			 */
			prepareForSave(getCurrentProps(), getChangedProps());
			save();
			sendServiceAction(SERVICE_RESTART);
			showStatus("Service is now restarting.");
			return true;}
		else 
		if (evt.target == revertButton) 
		{						
			revert();								
			setChanged(false);	
			// make sure restart button is enabled appropriately
			restartButton.enable(autostartOnCheckbox.getState());
			return true;
		}
		else
		if (evt.target == defaultsButton) 
		{						
			defaults();
			// Defaults always switch autostart off, so the next save stops the service.
			getChangedProps().setProperty(SERVICE_AUTOSTART, false);
			setChanged(true);	
			// make sure restart button is enabled appropriately
			restartButton.enable(autostartOnCheckbox.getState());
			return true;
		}
		else if (evt.target == autostartOnCheckbox || evt.target == autostartOffCheckbox) {
			boolean autostart = autostartOnCheckbox.getState();
			// record the choice in the changedProps
			getChangedProps().setProperty(SERVICE_AUTOSTART, autostart);
			// enable restart button if we're going to auto-start
			restartButton.enable(autostart);
			debug("In action(): changedProps are: " + getChangedProps());
		}
		// The autostart checkboxes also reach here, so the parent still sees their events.
		return super.action(evt, what);  // let parent handle other events
	}

	/*	Send a service action and return its response lines joined by spaces */
	public String sendServiceRequest( String uri)
	{
		try 
			{
			AdminResponse answer = sendServiceAction(uri);
			if ( answer == null )
			{
				return null;
			}

			// collect the response lines, each followed by a space

			DataInputStream ds = new DataInputStream(answer.getInputStream());
			StringBuffer ss = new StringBuffer();
			String oneline = ds.readLine();

			while (oneline != null)
				{
				ss.append(oneline + " ");
				oneline = ds.readLine();
				}
				return(ss.toString());
			}
		catch(Exception e) 
			{
			e.printStackTrace();
			return (null);
			}
	}

	public AdminResponse sendServiceAction(String action) 
	{
		return sendServiceAction(action , null);
	}

	/**
	 * Shows a busy state for the call and clears it in finally. It returns null after a failure
	 * dialog or an exception.
	 */
	public AdminResponse sendServiceAction(String action, Properties props) 
	{
	try 
		{
		AdminResponse answer;
		CustomUtil.setBusy(true, this);
		answer = getAdminServlet().sendMessage(getParameter("admin.service"), "service", action, props);
		if (!answer.success) {
			new StatusDialog("Problem Report", answer.getStatusMsg()).show();
			return null;
		}
		return answer;
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
		CustomUtil.setBusy(false, this);
		}
		return null;
	}

	private void debug(String str) {
		if (debugging) System.err.println("BasicConfigImpl: " + str);
	}


	/**
	 * Set in init, never null afterwards.
	 */
	protected String serverRoot;

	protected Button restartButton;
	protected CheckboxGroup autostartGroup;
	protected Checkbox autostartOnCheckbox;
	protected Checkbox autostartOffCheckbox;

	/**
	 * Debug flag.
	 *
	 */
	private boolean debugging = false;
}
