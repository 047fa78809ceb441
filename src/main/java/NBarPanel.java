/*
 * Lays out the iconbar as an icon strip above a card area and routes their events. Pointer
 * movement over an icon shows that item's description, and leaving the icon shows the locator
 * again. Clicking an icon opens a fixed list page, and a locator entry is resolved against the
 * document base and opened.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * The iconbar.
 * It contains IconPanel and CardPanel panels.
 */
class NBarPanel extends Panel {
    NBarConfig c;
    IconPanel ip;
    CardPanel cp;
    
    NBarPanel(NBarConfig c) {
 	this.c = c;
    
 	/* Construct the iconbar. */
 	setLayout(new BorderLayout());
    	ip = new IconPanel(c);
    	add("North", ip);
    	cp = new CardPanel(c);
    	add("South", cp);
    }

    /* Process icon events. */
    public boolean handleEvent (Event evt) {
    	NBarItem itm;
    	if (evt.target instanceof IconCanvas) {
    	    itm = (NBarItem) evt.arg;
    	    switch (evt.id) {
    	    // Falls through so that entering also takes the MOUSE_MOVE update; both cases report
    	    // the event as handled.
    	    case Event.MOUSE_ENTER:
      		cp.setMessage(itm.desc);
      		cp.showMessage();
      		/* falls through */
    	    case Event.MOUSE_MOVE:
      		cp.setMessage(itm.desc);
      	break;
    	    case Event.MOUSE_EXIT:
      		cp.showLocator();
      	break;
    	    case Event.ACTION_EVENT: 
      		handleCmd(itm);
      	break;
    	    default:
      		return super.handleEvent(evt);
    	    }
    	    return true;
      	} else if (evt.target instanceof LocatorPanel) {
    	    switch (evt.id) {
    	    case Event.ACTION_EVENT: 
      		cp.setLocator((String) evt.arg);
      		handleLocator((String)evt.arg);
      	return(true);
    	    default:
      		return super.handleEvent(evt);
    	    }
    	} else {
    	    return super.handleEvent(evt);
    	}
    }
     
    public void handleCmd(NBarItem itm) {
    	URL itmURL;
    	try {
System.out.println("in handle command");
	  // The host comes from the mail.site system property, with a fixed default; the page opens in
	  // the browser window or frame named "list".
	  itmURL = new URL("http://" + System.getProperty("mail.site", "listserver.example:3535") + "/listfolders");
	  ((Applet) this.getParent()).getAppletContext().showDocument(
              itmURL, "list");
    	} catch (MalformedURLException e) {
System.out.println(e);
	  	System.exit(1);
    	}
    } 
     
    public void handleLocator(String s) {
    	URL itmURL;
    	try {
	  // Relative entries resolve against the document base, not the last opened URL; a malformed
	  // entry is shown in the message area instead of ending the program.
	  itmURL = new URL(c.base, s);
	  c.currURL = itmURL;
	  ((Applet) this.getParent()).getAppletContext().showDocument(
              itmURL, "view");
    	} catch (MalformedURLException e) {
System.out.println(e);
	  	cp.setMessage(e.toString());
	  	cp.showMessage();
    	}
    } 
}
