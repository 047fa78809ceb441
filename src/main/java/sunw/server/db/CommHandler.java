/*
 * A background thread that sends a request table to the servlet and reads the reply one decoded
 * line at a time. In list mode each line is added to an AWT List and the list's container is
 * revalidated. In text mode the lines are joined with a newline and two tabs, then passed with the
 * category and job id to the text handler, or an empty string if nothing came back. An animator,
 * if given, runs while the request is in progress.
 */
package sunw.server.db;

import java.awt.List;
import java.util.Hashtable;

public class CommHandler extends Thread {
    Hashtable ht;
    List list;
    String category;
    ServletMessage msg;
    Animator animator;
    TextHandler textHandler;
    int jobID;

    public CommHandler(ServletMessage msg, Hashtable ht, List list, Animator animator) {
	this.msg= msg;
	this.ht=ht;
	this.list =list;
	this.animator = animator;
    }

    public CommHandler(ServletMessage msg, Hashtable ht, String str, TextHandler textHandler, int jobID) {
	this.msg= msg;
	this.ht=ht;
	this.category = str;
	this.textHandler = textHandler;
	this.jobID = jobID;
	animator = null;
	list = null;
    }
    
    public void run() {
	boolean newItems = false;
	Object item=null;
	StringBuffer buff=null;
	if (animator != null)
	    animator.setAppletRun(true);
	DBResponse response = msg.sendMessage(ht);
	if (response != null) {
	    try {
		DBDataDecoder decoder = new DBDataSimpleDecoder(response.getInputStream());
		item = decoder.read();
		while(item != null) {
		    newItems = true;
		    if (list != null) {
			list.addItem((String) item);
		    } else {
			if (buff == null) {
			    buff= new StringBuffer((String)item);
			} else {
			    buff.append("\n\t\t"+ (String)item);
			}
		    }
		    item = decoder.read();
		}
	    } catch (Exception e) { 
		e.printStackTrace();
	    }
	}
	
	if (list == null) {
	    if (newItems) {
		textHandler.writeText(category, buff.toString(), jobID);
	    } else {
		textHandler.writeText(category, "", jobID);
	    }
	} else {
	    list.getParent().validate();
	}
	if (animator != null)
	    animator.setAppletRun(false);
    }
}
