package sunw.jadmin;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**********************************************************
 * PerfMeter extends Applet and polls the server for performance
 * parameters using the AdminServlet API and displays them in a text area.
 *
 **********************************************************/



public class
PerfMeter extends Applet implements Runnable
{

// Constructor variables

    Font		f = new Font("TimesRoman", Font.BOLD, 36);
    int			statistic;
    Thread		runner;
    /**
     * Poll period in seconds; run() multiplies it by 1000, so the default 5 gives a 5000 ms sleep.
     */
    int			interval = 5;

// AWT Components/Variables
    Panel		p1;
    Label 		l1;
    TextField 		tf1;
    Panel		p2;
    Label 		l2;
    TextArea		ta;
    String		report;



/** 
* PerfMeter initialization method where GUI components are created
* and layed out.
*		   
* @return    None
*/

public void
	init()
    {
	// Create thread
	runner	= new Thread (this);

	// Panel 1
	setLayout(new BorderLayout());
	
	p1	= new Panel();
	p1.setLayout(new FlowLayout(FlowLayout.LEFT));

	l1	= new Label("Enter update interval and hit return" );
	p1.add(l1);
	tf1	= new TextField(Integer.toString(interval),3);

	p1.add(tf1);
	add("North", p1);
	
	// Panel 2
	p2	= new Panel();
	p2.setLayout(new BorderLayout());
	l2	= new Label("Server Performance Statistics");
	p2.add("North", l2);
	// Static content
	ta = new TextArea();
	ta.setEditable(false);
	p2.add("Center",ta);

	add("Center", p2);
    }


/** 
* PerfMeter action handler method for taking action on events
* from interval text field.
*
* @param    Event evt is the event fired
* @param    Object arg is the event argument
* @return    always true.
*/

    public boolean
	action(Event evt, Object arg)
    {
	/** Handle the interval text field input **/
	if (evt.target instanceof TextField)
	{
	    // Starts at the current value; interval is assigned only after a successful parse.
	    int		newInterval=interval;
	    try {
		/** parse & set the interval **/
		newInterval = Integer.parseInt(tf1.getText());
		interval = newInterval;
	    } catch (NumberFormatException nfe) {
		// On non-numeric text the previous interval stays in force and the field keeps the text as
		// typed.
		System.err.println("PerfMeter.setInterval: NumberFormatException");
	    }
	}
	/** Event was handled **/
	return true;
    }
/** 
* PerfMeter start control calls thread start.
*		   
* @return    None
*/

    public void
	start()
    {
	// A fresh Thread is created on each start(), since a stopped Thread cannot be started again.
	runner = new Thread (this);
	runner.start();
    }
/** 
* PerfMeter stop control calls thread stop.
*		   
* @return    None
*/

    public void
	stop()
    {
	runner.stop();
    }

/** 
* PerfMeter run method which gets fresh performance data
* and repaints the screen, sleeps for interval seconds and repeats.
*		   
* @return    None
*/

    public void
	run()
    {
	// The loop has no exit of its own; polling ends only when stop() halts the thread.
	while(true)
	{
	    report = createReport();
	    repaint();
	    try {
		// interval is read on every pass, so a new value takes effect after the current sleep
		// ends. Thread.sleep rejects a negative argument with IllegalArgumentException.
		Thread.sleep(interval*1000);
	    } catch (InterruptedException e) {}
	}
    }

/** 
* PerfMeter paint method that gets a fresh string and sets the content
* of a text area for veiw.
*		   
* @param    Graphics g is a reference to the graphics object used for painting
* @return    None
*/

    public void
	paint(Graphics g)
    {
	// The display is updated by copying the latest report into the text area rather than by
	// drawing on g.
	ta.setText(report);
    }

/** 
* PerfMeter method which uses getPerfParam to format performance
* statistics into a string and return it.
*		   
* @return    String being formated performance statistics information.
*/

    public String
	createReport()
    {
	// A statistic that could not be fetched shows as "null", since string concatenation renders a
	// null reference that way.
	String tmp = "";

	// Get total requests
	tmp += "TotalRequests: " + getPerfParam("TotalRequests") + "\n";
	// Get tot GET requests
	tmp += "GetRequests: " + getPerfParam("GetRequests") + "\n";
	// Get Total memory
	tmp += "TotalMemory: " + getPerfParam("TotalMemory") + "\n";
	// Get Free Memory
	tmp += "FreeMemory: " + getPerfParam("FreeMemory") + "\n";

	return tmp;
    }

/** 
* PerfMeter method which uses AdminServlet API to retrieve
* the performance statistic.  Returns the value as returned by the
* AdminServlet.  Returns null on error.
*		   
* @return    String performance statistic
*/

    public String
	getPerfParam(String param)
    {
	String		returnValue = null;
	// Queries go back to the host and port the applet was loaded from. getPort() gives -1 when the
	// codebase has no explicit port, and URL then uses the protocol's default port.
	URL		codebase	= getCodeBase();
	String		protocol	= codebase.getProtocol();
	String		host		= codebase.getHost();
	int		port		= codebase.getPort();

	try {
	    URL nextURL = new URL(protocol, host, port,
				  "/admin/adminservlet?" +
				  "category=serverMonitoring" +
				  "&name=" + param);
	    DataInputStream is = new DataInputStream(nextURL.openStream());
	    // Only the first line of the servlet's reply is used as the value.
	    try {
		returnValue = is.readLine();
	    } finally {
		is.close();
	    }
	} catch (MalformedURLException mue) {
	    System.err.println("PerfMeter.getNext: MalformedURLException");
	} catch (IOException ioe) {
	    System.err.println("PerfMeter.getNext: IOException");
	    ioe.printStackTrace();
	}
	// Stays null if the URL could not be built or the read failed.
	return returnValue;
    }
}
