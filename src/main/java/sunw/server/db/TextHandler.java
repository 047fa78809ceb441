package sunw.server.db;

import java.awt.TextArea;
import java.util.Hashtable;

/*
 * Fills the information area: each updateInfo asks the servlet for some
 * columns of one row, and the answers of the current job are written out
 * as they come; the animator runs while answers are awaited.
 */
public class TextHandler {

    TextArea text;
    ServletMessage msg;
    Animator animator;
    int jobID = 0;
    int pending = 0;

    public TextHandler(TextArea text, ServletMessage msg, Animator animator) {
	this.text = text;
	this.msg = msg;
	this.animator = animator;
    }

    /**
     * Starts a new job: answers still on their way for an older one are dropped.
     */
    public synchronized void init() {
	// Answers tagged with an older jobID are ignored by writeText and leave pending alone.
	jobID++;
	pending = 0;
    }

    /**
     * Asks for the columns of table whose keyColumn equals quotedKey, a value
     * already quoted for SQL.
     */
    public synchronized void updateInfo(String table, String columns, String quotedKey, String keyColumn) {
	Hashtable h = new Hashtable();
	h.put("action", "query");
	h.put("sqlquery", "SELECT " + columns + " FROM " + table +
	      " WHERE " + keyColumn + " = '" + quotedKey + "'");
	// The animator starts with the first outstanding request and stops when pending is back at
	// zero.
	if (pending++ == 0)
	    animator.setAppletRun(true);
	// jobID is captured now so a late answer can be matched to its job.
	new CommHandler(msg, h, table, this, jobID).start();
    }

    public synchronized void writeText(String category, String text, int jobID) {
	if (jobID != this.jobID)
	    return;
	// the label takes two tabs, like the lines after the first
	if (!text.equals(""))
	    this.text.appendText(category + (category.length() < 7 ? ":\t\t" : ":\t") + text + "\n");
	if (--pending == 0)
	    animator.setAppletRun(false);
    }
}
